/*
 * Extension on OnBoardingPresenter that fetches the current user's profile with a GET carrying a
 * profile-domain token and a MaxRetryCountInterceptor of 2. A successful response is parsed into a
 * Profile, merged with local values, saved through SharedPrefUtils and handed to the callback.
 * Network errors go to callback.onError, and exceptions thrown while building or starting the
 * request go to callback.onException. The callback is nullable, so with a null callback the
 * profile is still saved.
 */
package com.pelrovex.soulbook.registration.presenter

import com.dorvavio.Utils.SharedPrefUtils
import com.dorvavio.model.Profile
import com.dorvavio.model.User
import com.dorvavio.restapi.core.RestNetworkBuilder
import com.dorvavio.restapi.core.RestNetworkListener
import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.headers.FetchDefaultHeader
import com.dorvavio.restapi.utils.Callback
import com.dorvavio.restapi.utils.DomainType
import com.dorvavio.restapi.utils.Logger
import com.dorvavio.restapi.utils.MaxRetryCountInterceptor
import com.dorvavio.restapi.utils.RestRequestType
import com.dorvavio.tokenmanager.TokenProvider
import com.google.gson.JsonElement
import com.evrilor.chatsdk.xmpp.messageparser.GsonParser
import com.pelrovex.soulbook.networkservice.NetworkConstants
import com.pelrovex.soulbook.util.SharedPreferenceUtil
import kotlin.jvm.internal.Ref

/**
 * These method used for fetch the user information from Server end
 * @param callback: listen Server response and errors
 * */
@Suppress("FunctionName")
internal suspend fun OnBoardingPresenter.getProfile(
        callback: Callback<Any>? ,
        user: Ref.ObjectRef<User>
) {

    try {
        // A null token makes the !! below throw, and the catch reports that through onException.
        val token = TokenProvider.getToken(DomainType.PROFILE)
        RestNetworkBuilder()
                .setRequestType(RestRequestType.GET)
                .setHeaderParams(
                        FetchDefaultHeader.buildHeaders(token!!)
                )
                .setBaseUrl("https://profileapi.app.example/")
                .setUrl("api/Users/MyProfile")
                .addInterceptor(
                        MaxRetryCountInterceptor(2)
                )
                .execute(object : RestNetworkListener {
                    override fun onError(error: NetworkError) {
                        Logger.logError("Error on when clear data on network call")
                        callback?.onError(error)
                    }

                    override fun onSuccess(response: JsonElement?, requestCode: Int) {
                        val profileDetails = GsonParser.getInstance().getGSON()
                                .fromJson(response.toString(), Profile::class.java)
                        // userId and updateAt are taken from the user reference as it holds when
                        // the response arrives, and they replace whatever the server sent for
                        // those fields.
                        profileDetails.userId = user.element.userId
                        profileDetails.language =
                                SharedPreferenceUtil.getInstance().radioButtonIndex
                        profileDetails.updateAt = user.element.updateAt
                        SharedPrefUtils
                                .getInstance()
                                .saveUser(profileDetails)
                        // The server's requestCode is not passed on, so the callback always gets
                        // UNUSED_RESPONSE_CODE.
                        callback?.onSuccess(profileDetails, NetworkConstants.UNUSED_RESPONSE_CODE)
                    }
                })
    } catch (e: Exception) {
        Logger.logError("Exception on when clear data")
        callback?.onException(e)
    }
}
