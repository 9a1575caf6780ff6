/*
 * Runs the chat detail screen's network and storage work off the main thread. Most public methods
 * launch on ioScope or a standalone IO scope. deleteMessage, uploadFile and addRecipients build
 * their REST calls here, using the profile token from TokenProvider, while the others hand off to
 * helper functions. Results built in this class reach the caller's Callback through uiScope.
 * Failed media work is reset through updateUploadMediaError, which retryFileDownload uses when
 * fresh download details can't be had. addRecipients checks a group update message's members
 * against the local group before posting them and, if asked, storing them.
 */
package com.pelrovex.soulbook.chat.presenter

import android.text.TextUtils
import com.dorvavio.model.Article
import com.dorvavio.restapi.core.RestNetworkBuilder
import com.dorvavio.restapi.core.RestNetworkListener
import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.headers.FetchDefaultHeader
import com.dorvavio.restapi.utils.Callback
import com.dorvavio.restapi.utils.DomainType
import com.dorvavio.restapi.utils.MaxRetryCountInterceptor
import com.dorvavio.restapi.utils.RestRequestType
import com.dorvavio.tokenmanager.TokenProvider
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.evrilor.chatsdk.messaging.roomdb.GroupAndMemberRelationEntity
import com.evrilor.chatsdk.messaging.roomdb.GroupMemberEntity
import com.evrilor.chatsdk.messaging.roomdb.GroupMemberModel
import com.evrilor.chatsdk.messaging.roomdb.GroupRepo
import com.evrilor.chatsdk.messaging.roomdb.ContactRepo
import com.evrilor.chatsdk.messaging.roomdb.MessageEntity
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import com.pelrovex.soulbook.chat.model.DeleteMessageInputRequest
import com.pelrovex.soulbook.chat.model.GroupUserList
import com.pelrovex.soulbook.chat.model.ImageContent
import com.pelrovex.soulbook.chat.uploadservice.DownloadMediaFileData
import com.pelrovex.soulbook.chat.uploadservice.FileDownloadService
import com.pelrovex.soulbook.chat.utils.ChatWrapUtils
import com.pelrovex.soulbook.SoulBookApplication
import com.pelrovex.soulbook.util.SharedPreferenceUtil
import org.json.JSONObject
import java.io.File
import com.pelrovex.soulbook.contact.ContactsSyncRepository
import com.pelrovex.soulbook.networkservice.NetworkCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ChatDetailPresenter {

    /**
     * Parent of every coroutine launched on ioScope, so cancelling it stops them all; uiScope and
     * the standalone scopes below are not tied to it.
     */
    private val job = Job()

    // Network and storage work runs here; results are delivered on uiScope.
    internal val ioScope = CoroutineScope(Dispatchers.IO + job)
    internal val uiScope = CoroutineScope(Dispatchers.Main)

    /**
     * Resets each given message in memory first, so callers holding these objects see the reset at
     * once, then persists a copy of the list in the background; an empty list changes nothing but
     * still launches the save.
     */
    internal fun updateUploadMediaError(messages: List<MessageEntity>) {
        messages.forEach {
            it.mediaProgress = 0
            it.mediaState = MessageEntity.MediaState.NONE.mediaValue
        }
        // A fresh scope rather than ioScope, so this save is not cancelled along with job.
        CoroutineScope(Dispatchers.IO).launch {
            insertUploadMediaErrors(messages.toMutableList())
        }
    }

    /**
     * Writes the same connection value 2 for the thread to both ContactRepo and
     * ContactsSyncRepository, in that order, so the two stores agree; being suspend, it must be
     * called from a coroutine.
     */
    internal suspend fun updateUnBlockInStorage(threadId: String) {
        ContactRepo.getInstance().updateConnectStatus(threadId, 2)
        ContactsSyncRepository.instance.updateConnectionState2(threadId, 2)
    }

    /**
     * Sends a DELETE with receiverId, messageIds and isAdmin in the body, with a
     * MaxRetryCountInterceptor of 2, and passes the answer to the callback on the main thread.
     */
    fun deleteMessage(
        deleteMessage: DeleteMessageInputRequest, callback: Callback<JsonElement>
    ) {
        ioScope.launch {
            try {
                val accessToken = TokenProvider.getToken(DomainType.PROFILE)
                // With a null or empty token nothing is sent and the callback is never called.
                if (!TextUtils.isEmpty(accessToken)) {
                    val bodyParams: HashMap<String, Any> = HashMap()
                    bodyParams["receiverId"] = deleteMessage.receiverId
                    bodyParams["messageIds"] = deleteMessage.messageIds
                    bodyParams["isAdmin"] = deleteMessage.isAdmin
                    RestNetworkBuilder()
                        .setRequestType(RestRequestType.DELETE)
                        .setHeaderParams(
                            FetchDefaultHeader
                                .buildHeaders(accessToken!!)
                        )
                        .setBodyParams(bodyParams)
                        .setBaseUrl("https://chatapi.service.example/")
                        .setUrl("api/message")
                        .addInterceptor(MaxRetryCountInterceptor(2))
                        .execute(object : RestNetworkListener {
                            // The listener may be invoked off the main thread, so each outcome is
                            // relaunched on uiScope before the callback sees it.
                            override fun onSuccess(response: JsonElement?, responseCode: Int) {
                                uiScope.launch { callback.onSuccess(response, responseCode) }
                            }

                            override fun onError(error: NetworkError) {
                                uiScope.launch { callback.onError(error) }
                            }
                        })
                }
            } catch (e: Exception) {
                // Anything thrown while getting the token or building and executing the request
                // ends up here and goes to onException on the main thread.
                uiScope.launch { callback.onException(e) }
            }
        }
    }

    /**
     * Hands the whole unblock request to unBlockUserRequest on ioScope.
     */
    fun unBlockUser(threadId: String, callback: Callback<String>) {
        ioScope.launch {
            unBlockUserRequest(threadId, callback)
        }
    }

    fun getGroupMembers(
        groupId: String, roomId: String?, callback: Callback<GroupUserList>
    ) {
        // Passes this presenter to fetchGroupMembers along with the callback.
        ioScope.launch {
            fetchGroupMembers(
                groupId,
                this@ChatDetailPresenter,
                callback
            )
        }
    }

    fun getLinkSummary(url: String, callback: Callback<Article>) {
        ioScope.launch {
            fetchLinkSummary(url, this@ChatDetailPresenter, callback)
        }
    }

    /**
     * Uses a standalone IO scope, so this lookup is not cancelled with job; both linkId and
     * callback may be null and are passed on unchanged.
     */
    fun getGroupDetailsByLink(linkId: String?, callback: NetworkCallback?) {
        CoroutineScope(Dispatchers.IO).launch {
            getGroupDetailsByLinkTask(linkId, callback)
        }
    }

    fun downloadFile(contact: MessageAndContact?, callback: Callback<ImageContent>) {
        ioScope.launch {
            downloadFileTask(contact, callback)
        }
    }

    /**
     * The message is marked "uploading" on the caller's thread before anything is launched. The
     * state is set even when no token is found and no request is made.
     */
    fun uploadFile(messageEntity: MessageEntity, callback: Callback<JsonElement>) {
        messageEntity.state = "uploading"
        ioScope.launch {
            try {
                val accessToken = TokenProvider.getToken(DomainType.PROFILE)
                if (!TextUtils.isEmpty(accessToken)) {
                    // Only fetches an upload address with a GET; UploadFileListener receives this
                    // presenter, the callback and the message to carry the upload on.
                    RestNetworkBuilder()
                        .setRequestType(RestRequestType.GET)
                        .setHeaderParams(
                            FetchDefaultHeader
                                .buildHeaders(accessToken!!)
                        )
                        .setBaseUrl("https://chatapi.service.example/")
                        .setUrl("api/azure/upload/url")
                        .addInterceptor(MaxRetryCountInterceptor(2))
                        .execute(UploadFileListener(this@ChatDetailPresenter, callback, messageEntity))
                }
            } catch (e: Exception) {
                uiScope.launch {
                    // Exceptions are handed to reportUploadException on the main thread rather
                    // than straight to the callback.
                    reportUploadException(callback, e)
                }
            }
        }
    }

    fun getMultipleUploadUrls(
        messages: List<MessageEntity>, callback: Callback<JsonElement>
    ) {
        ioScope.launch {
            requestMultipleUploadUrls(
                messages, callback
            )
        }
    }

    /**
     * A new InboxPresenter is made on every call and does the lookup itself.
     */
    fun getGroupUsersByLink(link: String, callback: Callback<GroupUserList>) {
        InboxPresenter().getGroupDetailsByLink(link, callback)
    }

    /**
     * Downloads a message's media again after a failed try: the entry the failure left in the
     * cache is cleared, fresh download details are fetched and the file is queued on
     * FileDownloadService under the same naming as a first download (body_time.extension in the
     * download folder). A failure to get the details sets the message back to no media state.
     */
    fun retryFileDownload(message: MessageEntity) {
        // The message is wrapped with no contact, which is all downloadFile and
        // DownloadMediaFileData are given here.
        val contact = MessageAndContact(message, null)
        SoulBookApplication.getInstance().clearMediaProgress(message.messageId)
        downloadFile(contact, object : Callback<ImageContent> {
            override fun onSuccess(data: ImageContent, requestCode: Int) {
                // Without a url nothing is queued and the message state is left as it is.
                if (data.url == null) return
                // A "documentSharing" message whose additionalInfo is {"doc_type":"pdf"} gets
                // "pdf". A null additionalInfo makes JSONObject("") throw, and a missing key makes
                // getString throw; both give "", so the name ends in a bare dot.
                val extension = when (message.type) {
                    "externalShareVideo", "video" -> "mp4"
                    "audioSharing", "audioVoiceNotes" -> "mp3"
                    "documentSharing" -> try {
                        JSONObject(message.additionalInfo ?: "").getString("doc_type")
                    } catch (e: Exception) {
                        ""
                    }
                    else -> "jpg"
                }
                val downloadDir = File(ChatWrapUtils().getDownloadDir().path)
                // A "video" message with body "clip" at time 1234 becomes clip_1234.mp4 in the
                // download folder.
                val attachment = File(downloadDir, message.message + "_" + System.currentTimeMillis() + "." + extension)
                // As in the first download, a body that leads outside the download folder is not fetched.
                if (!attachment.canonicalPath.startsWith(downloadDir.canonicalPath + File.separator)) return
                // The target path is cached under the message id before the download is queued.
                SoulBookApplication.getInstance().putCachedImage(message.messageId, attachment.absolutePath)
                FileDownloadService().downloadFile(DownloadMediaFileData(data, contact, attachment))
            }

            // Network errors and exceptions alike send the message back through
            // updateUploadMediaError, clearing its progress and media state.
            override fun onError(error: NetworkError) {
                updateUploadMediaError(listOf(message))
            }

            override fun onException(exception: Exception) {
                updateUploadMediaError(listOf(message))
            }
        })
    }

    /**
     * "Message all" on a group update message: the members it names (MessageEntity.members, a
     * JSON list of GroupMemberModel) that the group's local member list holds are posted to the
     * group's member update as occupants, so what is sent to the group reaches each of them; the
     * message's sender wrote the list, so anyone else it names is left out. With storeLocally they
     * are also written to the group's local member list once the server accepts them.
     */
    fun addRecipients(groupId: String, members: String?, storeLocally: Boolean) {
        // A null or empty list returns at once, without launching anything.
        if (members.isNullOrEmpty()) return
        ioScope.launch {
            try {
                // The ids of the group's stored members; only names that appear here are kept.
                val groupMemberIds = GroupRepo.getInstance.getGroupMemberDetails(groupId).memberEntity.map { it.memberId }
                // If Gson returns null (the text "null"), nothing is sent. Malformed JSON throws
                // and is caught below.
                val memberList: List<GroupMemberModel> =
                    Gson().fromJson<List<GroupMemberModel>>(members, object : TypeToken<List<GroupMemberModel>>() {}.type)
                        ?.filter { it.id in groupMemberIds } ?: return@launch
                val accessToken = TokenProvider.getToken(DomainType.PROFILE)
                // Without a profile token nothing is posted.
                if (TextUtils.isEmpty(accessToken)) return@launch
                val bodyParams: HashMap<String, Any> = HashMap()
                bodyParams["groupId"] = groupId
                bodyParams["userId"] = SharedPreferenceUtil.getInstance2().getUserId()
                // Each occupant is sent as member (the id), memberName (platformName) and
                // memberImage.
                bodyParams["occupants"] = memberList.map {
                    mapOf("member" to it.id, "memberName" to it.platformName, "memberImage" to it.image)
                }
                RestNetworkBuilder()
                    .setRequestType(RestRequestType.POST)
                    .setHeaderParams(FetchDefaultHeader.buildHeaders(accessToken!!))
                    .setBodyParams(bodyParams)
                    .setBaseUrl("https://chatapi.example/")
                    .setUrl("api/group/members/update")
                    .addInterceptor(MaxRetryCountInterceptor(2))
                    .execute(object : RestNetworkListener {
                        override fun onSuccess(response: JsonElement?, responseCode: Int) {
                            // Without storeLocally a successful post changes nothing on the
                            // device.
                            if (!storeLocally) return
                            // For each member, the member row and its link to the group are
                            // written, in that order.
                            ioScope.launch {
                                for (member in memberList) {
                                    GroupRepo.getInstance.insertGroupMemberDetail(
                                        GroupMemberEntity(member.id, member.name, member.platformName, member.image)
                                    )
                                    GroupRepo.getInstance.insertGroupAndMemberId(GroupAndMemberRelationEntity(groupId, member.id))
                                }
                            }
                        }

                        // The menu waits for no answer, so a refused update only leaves the group as it was.
                        override fun onError(error: NetworkError) {}
                    })
            } catch (e: Exception) {
                // Failures are only printed; the caller is told nothing.
                e.printStackTrace()
            }
        }
    }
}
