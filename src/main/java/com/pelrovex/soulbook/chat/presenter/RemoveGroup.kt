/*
 * Posts a request for a user to leave a group, sending groupId, userId and an occupants list with
 * one map per member holding member, memberName and memberImage. Headers come from the
 * profile-domain token, and nothing is sent when that token is null or empty. Outcomes go to
 * RemoveGroupListener. An exception outside the inner body-building try is reported through
 * notifyRemoveGroupException on the presenter's ioScope.
 */
package com.pelrovex.soulbook.chat.presenter

import android.text.TextUtils
import com.dorvavio.Utils.Logger
import com.dorvavio.restapi.core.RestNetworkBuilder
import com.dorvavio.restapi.headers.FetchDefaultHeader
import com.dorvavio.restapi.utils.Callback
import com.dorvavio.restapi.utils.DomainType
import com.dorvavio.restapi.utils.MaxRetryCountInterceptor
import com.dorvavio.restapi.utils.RestRequestType
import com.dorvavio.tokenmanager.TokenProvider
import com.pelrovex.soulbook.chat.model.AddGroupUserData
import com.pelrovex.soulbook.chat.model.GroupResponseModel
import kotlinx.coroutines.launch

suspend fun removeGroup(
    groupId: String,
    userId: String,
    members: ArrayList<AddGroupUserData>?,
    presenter: ChatProfilePresenter,
    callback: Callback<GroupResponseModel>,
) {
    try {
        val token = TokenProvider.getToken(DomainType.PROFILE)

        if (!TextUtils.isEmpty(token)) {

            val headerParams: HashMap<String, String> =
                FetchDefaultHeader.buildHeaders(token!!);
            val bodyParams = HashMap<String, Any>()
            // Failures in this block are only logged, so the POST below still runs with whatever
            // keys were put before the failure.
            try {
                bodyParams.put("groupId", groupId)
                bodyParams.put("userId", userId)
                val occupanctsList: ArrayList<HashMap<String, Any?>> = ArrayList()
                // A null members list makes members!! throw; the inner catch logs it, and the
                // request goes out with groupId and userId but no occupants key.
                for (user in members!!) {
                    if (user != null) {
                        val userMap = HashMap<String, Any?>()
                        userMap.put("member", user.member)
                        userMap.put("memberName", user.memberName)
                        userMap.put("memberImage", user.memberImage)
                        occupanctsList.add(userMap)
                    }
                }

                // An empty members list still adds occupants, as an empty list.
                bodyParams.put("occupants", occupanctsList)
            } catch (e: Exception) {
                Logger.logException(e)
            }


            RestNetworkBuilder()
                .setRequestType(RestRequestType.POST)
                .setHeaderParams(headerParams)
                .setBodyParams(bodyParams)
                .setBaseUrl("https://chatapi.example/")
                .setUrl("api/group/members/leave")
                .addInterceptor(MaxRetryCountInterceptor(2))
                .execute(RemoveGroupListener(presenter, callback))
        }
    } catch (e: Exception) {
        presenter.ioScope.launch {
            notifyRemoveGroupException(callback, e)
        }
    }
}
