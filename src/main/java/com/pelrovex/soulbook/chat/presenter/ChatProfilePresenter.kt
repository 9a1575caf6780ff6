/*
 * Exposes chat profile operations such as admin changes, member updates, group creation and
 * removal, blocking, clearing messages, settings and image uploads, most of which launch on an IO
 * coroutine scope and report through a Callback. Request work is handed to helper classes and
 * functions that receive this presenter. Network listeners post results back through mainScope, so
 * callbacks run on the main dispatcher. Several methods build a REST call directly: they read a
 * profile-domain token, skip the request when it is empty, and retry through
 * MaxRetryCountInterceptor. Exceptions thrown inside those launches are caught and forwarded to
 * the callback on mainScope.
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
import com.evrilor.chatsdk.messaging.roomdb.ContactRepo
import com.pelrovex.soulbook.chat.model.AddGroupUserData
import com.pelrovex.soulbook.chat.model.GroupResponseModel
import com.pelrovex.soulbook.chat.model.GroupUserList
import com.pelrovex.soulbook.chat.model.ImageContent
import com.pelrovex.soulbook.contact.ContactsSyncRepository
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ChatProfilePresenter {
    /**
     * Parent job for ioScope only; mainScope is created without it, so cancelling this job would
     * stop IO work but not pending main-thread callbacks.
     */
    private val job: CompletableJob = Job()
    /**
     * Internal so listeners and helpers in this package can switch back to the main dispatcher
     * before invoking callbacks.
     */
    internal val mainScope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    internal val ioScope: CoroutineScope = CoroutineScope(Dispatchers.IO + job)
    /**
     * Used here only to delegate group member fetching.
     */
    private val chatDetailPresenter = ChatDetailPresenter()

    fun updateBackgroundImageInServer(url: String, callback: Callback<String>) {
        ioScope.launch {
            BackgroundImageUpload(url, this@ChatProfilePresenter, callback).run()
        }
    }

    fun removeAsAdmin(groupId: String, occupants: java.util.ArrayList<String>, callback: Callback<String>) {
        ioScope.launch {
            removeASAdmin(groupId, occupants, this@ChatProfilePresenter, callback)
        }
    }

    fun makeAsAdmin(groupId: String, occupants: java.util.ArrayList<String>, callback: Callback<GroupResponseModel>) {
        ioScope.launch {
            MakeASAdminAction(groupId, occupants, this@ChatProfilePresenter, callback)()
        }
    }


    /**
     * objectId becomes the group image value in the request body; see buildGroupParams for how
     * isRemoved overrides it.
     */
    fun participantUpdate(userId: String,groupId: String,list:  ArrayList<AddGroupUserData>?,objectId: String, groupName: String, isRemoved: Boolean, callback: Callback<GroupResponseModel>) {
        ioScope.launch {
            try {
                val headerToken = TokenProvider.getToken(DomainType.PROFILE) as String?
                if (!TextUtils.isEmpty(headerToken)) {
                    val param = buildGroupParams(userId, groupId, list, objectId, groupName, isRemoved)
                    RestNetworkBuilder()
                        .setRequestType(RestRequestType.POST)
                        .setHeaderParams(FetchDefaultHeader.buildHeaders(headerToken!!))
                        .setBodyParams(param)
                        .setBaseUrl("https://chatapi.example/") // with ending slash
                        .setUrl("api/group/members/update")
                        .addInterceptor(MaxRetryCountInterceptor(2))
                        .execute(
                            ParticipantUpdateListener(
                                this@ChatProfilePresenter,
                                callback
                            )
                        )
                }
            } catch (e: Exception) {
                // Any exception from token lookup, parameter building or request setup is reported
                // on the main dispatcher rather than the IO thread.
                mainScope.launch {
                    ParticipantUpdateFailure(callback, e)()
                }
            }
        }
    }


    /**
     * Unlike the other operations this does not launch on ioScope; it calls the delegate directly
     * from the caller's thread.
     */
    fun fetchGroupUsers(threadId: String, connectionRequestId: String?, callback: Callback<GroupUserList>) {
        chatDetailPresenter.getGroupMembers(threadId, connectionRequestId, callback)
    }

    /**
     * Method used to delete/clear all message in chat
     */
    fun clearAllMessages(threadId: String, type: String, callback: Callback<String>) {
        ioScope.launch {
            clearAllMessagesRequest(threadId, type, this@ChatProfilePresenter, callback)
        }
    }

    /**
     * Method used to block chat user
     */
    fun blockUser(threadId: String, callback: Callback<String>) {
        ioScope.launch {
            blockUserCoroutine(threadId, callback)
        }
    }

    /**
     * Method used to remove / leave group chat
     */
    fun removeGroup(groupId: String,userListValue: java.util.ArrayList<AddGroupUserData>?,userId: String, callback: Callback<GroupResponseModel>) {
        ioScope.launch {
            removeGroup(groupId,userId,userListValue, this@ChatProfilePresenter, callback)
        }
    }

    /**
     * Method used to update group description
     */
    fun updateGroupDescription(query: String?, description: String, callback: Callback<String>) {
        ioScope.launch {
            // The request object takes description before query, the reverse of this method's
            // parameter order.
            UpdateGroupDescriptionRequest(description, query, this@ChatProfilePresenter, callback).perform()
        }
    }

    /**
     * Method used to update single / group chat setting
     */
    fun updateGroupChatSetting(query: String?, setting: Int, callback: Callback<String>) {
        ioScope.launch {
            GroupSettingUpdate(setting, query, this@ChatProfilePresenter, callback).run()
        }
    }

    /**
     * Method used to get group profile image upload link from azure
     */
    fun getGroupProfileUploadLink(callback: Callback<ImageContent>) {
        ioScope.launch {
            try {
                val headerToken = TokenProvider.getToken(DomainType.PROFILE) as String?
                if (!TextUtils.isEmpty(headerToken)) {
                    RestNetworkBuilder()
                        .setRequestType(RestRequestType.GET)
                        .setHeaderParams(FetchDefaultHeader.buildHeaders(headerToken!!))
                        .setBaseUrl("https://chatapi.example/") // with ending slash
                        .setUrl("api/azure/upload/group/url")
                        .addInterceptor(MaxRetryCountInterceptor(2))
                        .execute(GroupProfileUploadListener(this@ChatProfilePresenter, callback))
                }
            } catch (e: Exception) {
                mainScope.launch {
                    groupProfileUploadException(callback, e)
                }
            }
        }
    }

    /**
     * Method used to get chat backGround image upload link from azure
     */
    fun uploadChatBackgroundImage(filePath: String, callback: Callback<String>) {
        ioScope.launch {
            try {
                val headerToken = TokenProvider.getToken(DomainType.PROFILE) as String?
                if (!TextUtils.isEmpty(headerToken)) {
                    RestNetworkBuilder()
                        .setRequestType(RestRequestType.GET)
                        .setHeaderParams(FetchDefaultHeader.buildHeaders(headerToken!!))
                        .setBaseUrl("https://chatapi.example/") // with ending slash
                        .setUrl("api/azure/upload/chatBackground")
                        .addInterceptor(MaxRetryCountInterceptor(2))
                        .execute(UploadChatBackgroundListener(this@ChatProfilePresenter, callback, filePath))
                }
            } catch (e: Exception) {
                mainScope.launch {
                    UploadChatBackgroundExceptionReporter(callback, e).report()
                }
            }
        }
    }

    /**
     * Method used to create a new group chat
     */
    fun addGroupChat(userId: String,image: String,subject: String,userData:  java.util.ArrayList<AddGroupUserData>?, callback: Callback<String>) {
        ioScope.launch {
            addGroupChatCoroutine(userId, image,subject,userData, callback)
        }
    }

    /**
     * Writes the same connection status 3 for userId to both the chat contact store and the synced
     * contacts repository, in that order.
     */
    internal suspend fun updateBlockedUserFor(userId: String) {
        ContactRepo.getInstance().updateConnectStatus(userId, 3)
        ContactsSyncRepository.instance.updateConnectionState2(userId, 3)
    }

    /**
     * Builds the POST body for participantUpdate. Example: isRemoved true gives image as an empty
     * string; isRemoved false with file_path "abc" gives image "abc"; isRemoved false with an
     * empty file_path leaves the image key out entirely.
     */
    private fun  buildGroupParams(userId: String,
                                  groupId: String,
                                  occupants: ArrayList<AddGroupUserData>?,
                                  file_path: String,
                                  groupName: String, isRemoved: Boolean)  : HashMap<String, Any> {
        val pa = HashMap<String, Any>()
        try {
            pa["groupId"] = groupId
            pa["userId"] = userId
            pa["subject"] = groupName

            if (isRemoved) {
                pa["image"] = ""
            } else {

                if (!TextUtils.isEmpty(file_path)) {
                    pa["image"] = file_path
                }
            }

            // Each occupant becomes a map with member, memberName and memberImage keys, in list
            // order.
            val memberList = ArrayList<Any?>()
            // A null occupants list throws here; the catch below then returns the map holding only
            // groupId, userId, subject and any image, without an occupants key.
            for (user in occupants!!) {
                // Null entries are skipped, so the output list can be shorter than the input.
                if (user != null) {
                    val data: MutableMap<String, String> = HashMap()

                    data["member"] = user.member
                    data["memberName"] = user.memberName
                    data["memberImage"] = user.memberImage

                    memberList.add(data)
                }
            }
            pa["occupants"] = memberList
        } catch (e: Exception) {
            // Failures are logged and swallowed, so callers always get a map, possibly missing
            // later keys.
            Logger.logException(e)
        }

        return pa
    }
}
