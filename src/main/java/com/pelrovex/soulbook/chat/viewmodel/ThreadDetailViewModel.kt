/*
 * Backs a chat thread screen by exposing the thread's messages as a paged flow and as a plain list
 * flow, and the thread's group and its members as LiveData. getGroupDetails works on the IO scope:
 * it asks the server for the group when the network is up and always starts a listener that posts
 * every group entity the database emits. A server success is stored through GroupRepo and
 * InboxRepo by saveGroupDetails, then the stored group goes to a response callback, which by
 * default loads the members and posts both LiveData values. Network errors reach ErrorCodes on the
 * main thread only when an activity was given.
 */
package com.pelrovex.soulbook.chat.viewmodel

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.utils.Callback
import com.dorvavio.restapi.utils.Logger
import com.dorvavio.tokenmanager.InvalidTokenException
import com.evrilor.chatsdk.messaging.data.MessageModelConstant
import com.evrilor.chatsdk.messaging.roomdb.ContactEntity
import com.evrilor.chatsdk.messaging.roomdb.ContactRepo
import com.evrilor.chatsdk.messaging.roomdb.GroupAndMemberRelationEntity
import com.evrilor.chatsdk.messaging.roomdb.GroupEntity
import com.evrilor.chatsdk.messaging.roomdb.GroupMemberEntity
import com.evrilor.chatsdk.messaging.roomdb.GroupRepo
import com.evrilor.chatsdk.messaging.roomdb.GroupUserListModel
import com.evrilor.chatsdk.messaging.roomdb.InboxEntity
import com.evrilor.chatsdk.messaging.roomdb.InboxRepo
import com.evrilor.chatsdk.messaging.roomdb.MessageEntity
import com.evrilor.chatsdk.messaging.roomdb.MessageRepo
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import com.pelrovex.soulbook.constants.ErrorCodes
import com.pelrovex.soulbook.util.NetworkUtil
import com.pelrovex.soulbook.util.SharedPreferenceUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class ThreadDetailViewModel(threadId: String) : ViewModel() {
    /**
     * Parent of scope, so cancelling it in onCleared stops every coroutine launched on scope,
     * including the group listener.
     */
    private val job = Job()
    private val scope = CoroutineScope(Dispatchers.IO + job)
    /**
     * Main-dispatcher scope used to post LiveData and to call the ErrorCodes handlers that take an
     * Activity; it is cancelled separately in onCleared.
     */
    private val backgroundScope = CoroutineScope(Dispatchers.Main)
    private val groupDetail: MutableLiveData<GroupEntity> = MutableLiveData()
    /**
     * Starts as an empty list so observers get a non-null list before any members are loaded.
     */
    private val groupMembers: MutableLiveData<List<GroupMemberEntity>> =
        MutableLiveData<List<GroupMemberEntity>>().apply {
            this.value = ArrayList()
        }
    /**
     * The first load and each later page hold 200 rows, and the next page is requested within 50
     * items of the edge; maxSize Int.MAX_VALUE means loaded pages are never dropped. cachedIn
     * keeps loaded pages in viewModelScope, so a new collector after a configuration change reuses
     * them.
     */
    private val messageList: Flow<PagingData<MessageAndContact>> =
        Pager(config = PagingConfig(
            pageSize = 200,  //Takes initial load size param as well
            prefetchDistance = 50, // when load should be triggered before we reach here
            enablePlaceholders = false,
            maxSize = Int.MAX_VALUE
        ), pagingSourceFactory = { MessageRepo.getAllMessageContactsNoElymInstNoLocalDel(threadId) }).flow.cachedIn(
            viewModelScope
        )

    private val messages: Flow<List<MessageAndContact>> =
        MessageRepo.getAllMessageAndContact(threadId)
    /**
     * Default response callback: marks private replies, reads the group's members from GroupRepo
     * on IO, then posts group and members together on the main scope.
     */
    private val groupResponseInvoke: (GroupEntity?, String?) -> Unit =
        { groupDetails, callbackId ->
            scope.launch {
                // Mutates the entity before it is posted; a callback id of "abc" gives true, while
                // null or "" gives false.
                groupDetails?.isPrivateReplyEnabled = !callbackId.isNullOrEmpty()
                // A null group still triggers a member lookup, with an empty id.
                val groupId = groupDetails?.groupId ?: ""
                val groupMemberDetail = GroupRepo.getInstance.getGroupMemberDetails(groupId)
                val memberEntity = groupMemberDetail.memberEntity
                Logger.logError("Get the member list count ${memberEntity.size}")
                backgroundScope.launch {
                    groupDetail.postValue(groupDetails)
                    groupMembers.postValue(memberEntity)
                }

            }
        }

    /**
     * Resolves the id in order: a non-empty groupId, then model.id, then a non-null groupId, then
     * "". For example, groupId "g1" gives "g1", and groupId null with model.id "m2" gives "m2".
     */
    private fun buildGroupEntity(
        model: GroupUserListModel,
        isMember: Boolean,
        isGroupAdmin: Boolean,
        groupType: Int,
        groupId: String? = null
    ): GroupEntity {
        val entity = GroupEntity()
        val resolvedGroupId = when {
            !groupId.isNullOrEmpty() -> groupId
            model.id != null -> model.id
            groupId != null -> groupId
            else -> ""
        }

        entity.groupId = resolvedGroupId
        entity.description = model.description
        entity.image = model.image
        entity.isMember = isMember
        entity.name = model.name
        entity.shortLink = model.shortLink
        entity.link = model.link
        entity.groupType = groupType
        entity.groupAdmin = isGroupAdmin

        return entity
    }

    /**
     * Merges a server member into the stored contact, or into a new ContactEntity keyed by the
     * member id. Id, platform name, image and admin flag come from the server, while friend
     * status, handle name and the other fields keep their local values.
     */
    private suspend fun groupMemberDetail(member: GroupUserListModel.Member): GroupMemberEntity {
        val contactRepo = ContactRepo.instance
        val contact = contactRepo.getContactById(member.member) ?: ContactEntity(member.member)
        contact.id = member.member
        contact.name
        contact.platformName = member.memberName
        contact.image = member.memberImage
        contact.isAdmin = member.isAdmin

        return GroupMemberEntity(
            contact.id,
            contact.contactName,
            contact.platformName,
            contact.image,
            contact.isFriend,
            contact.isRosterUpdate,
            contact.updatedAt,
            contact.isAdmin,
            contact.handleName,
            contact.lastName,
            contact.profilePhoto,
            contact.profileThumbNailUrl,
            contact.connectionStatus,
            contact.isInvalid,
            contact.phoneContactId
        )
    }
    /**
     * With members, each member and its group link are stored before the group, and then the inbox
     * entry is refreshed. Without members the group is stored as an all-participants group and the
     * method returns early, leaving the inbox untouched.
     */
    private suspend fun saveGroupDetails(groupId:String?,model: GroupUserListModel) {
        if (model.members.isNotEmpty()) {
            // normal group
            for (member in model.members) {
                // add contact detail
                val contact = groupMemberDetail(member)
                GroupRepo.getInstance.insertGroupMemberDetail(contact)
                val groupAndMemberRelationEntity =
                    GroupAndMemberRelationEntity(model.id, contact.memberId)
                GroupRepo.getInstance.insertGroupAndMemberId(groupAndMemberRelationEntity)
            }
            // The user id comparison ignores case; admin status counts only when the matching
            // entry itself is an admin.
            val isMember = model.members
                .any { it.member.equals(SharedPreferenceUtil.getInstance2().getUserId(), ignoreCase = true) }
            val isGroupAdmin = model.members.any {
                it.member.equals(SharedPreferenceUtil.getInstance2().getUserId(), ignoreCase = true) && it.isAdmin
            }
            val groupEntity =
                buildGroupEntity(model, isMember, isGroupAdmin, model.groupType)
            GroupRepo.getInstance.insertGroupEntity(groupEntity)
        } else {
            // group contain S# all participants
            if (model.id.isNotEmpty()) {
                val allParticipantEntity = buildGroupEntity(
                    model,
                    false,
                    false,
                    MessageModelConstant.GroupType.ALL_PARTICIPANTS.getTypeValue())
                GroupRepo.getInstance.insertGroupEntity(allParticipantEntity)
                return
            } else {
                val emptyGroupEntity = buildGroupEntity(
                    model,
                    false,
                    false,
                    MessageModelConstant.GroupType.ALL_PARTICIPANTS.getTypeValue(),
                    groupId
                )
                GroupRepo.getInstance.insertGroupEntity(emptyGroupEntity)
                return
            }
        }
        // An empty group name stores a null inbox title rather than "".
        val title = when {
            model.name.isNotEmpty() -> model.name
            else -> null
        }
        // Looks up the inbox by the requested groupId, but a newly created entry is keyed by the
        // server's model.id.
        val inboxEntity = InboxRepo.getInboxDetail(groupId ?: "")
            ?: InboxEntity(id = model.id, title = model.name, image = model.image)

        inboxEntity.title = title
        inboxEntity.image = model.image
        InboxRepo.insert(inboxEntity)
    }


    private fun updateListenerForGroupDetails(groupId: String?) {
        // collectLatest posts each database emission until scope is cancelled.
        scope.launch {
            GroupRepo.getInstance.getLatestGroupEntity(groupId ?: "")
                .collectLatest { groupDetail.postValue(it) }
        }
    }

    fun getGroupDetail(): MutableLiveData<GroupEntity> {
        return groupDetail
    }

    /**
     * The server fetch runs only when the network is available, but the database listener starts
     * either way, so stored data still reaches observers offline.
     */
    fun getGroupDetails(
        groupId: String?,
        activity: Activity?,
        callbackArg: String? = null,
        responseCallback: (GroupEntity?, String?) -> Unit = groupResponseInvoke
    ) {
        scope.launch {
            val localGroupEntity = GroupRepo.getInstance.getGroupEntity(groupId ?: "")
            if (NetworkUtil.isNetworkAvailable(activity)) {
                getGroupDetailsFromServer(groupId,activity,callbackArg,responseCallback)
            }
            updateListenerForGroupDetails(groupId)
        }

    }

    suspend fun getGroupDetailsFromServer(
        groupId: String?,
        activity: Activity?,
        callbackArg: String?,
        responseCallback: (GroupEntity?, String?) -> Unit?
    ) {
        // A null groupId is sent as "".
        GroupRepo.getInstance.getGroupDetailsFromServer(
            groupId ?: "",
            "https://chatapi.example/",
            "api/group/details/",
            object : Callback<GroupUserListModel> {
                override fun onSuccess(response: GroupUserListModel, statusCode: Int) {
                    // Saves first, then rereads the group, so the callback receives the stored
                    // entity with its resolved type and flags rather than the raw response.
                    scope.launch {
                        saveGroupDetails(groupId,response)
                        val groupDetails = GroupRepo.getInstance.getGroupEntity(groupId ?: "")
                        responseCallback(groupDetails, callbackArg)
                    }
                }

                override fun onError(e: NetworkError) {
                    // Without an activity, errors are dropped.
                    if (activity == null) return
                    backgroundScope.launch { ErrorCodes.handleNetworkError(activity, e) }
                }

                override fun onException(throwable: Exception) {
                    if (activity == null) return
                    backgroundScope.launch {
                        // Only token failures are handled; other exceptions are ignored.
                        if (throwable is InvalidTokenException) {
                            ErrorCodes.handleTokenError(
                                activity,
                                throwable.networkError
                            )
                        }
                    }
                }
            })
    }


    fun getGroupMembers(): MutableLiveData<List<GroupMemberEntity>> {
        return groupMembers
    }

    fun getMessages(): Flow<List<MessageAndContact>> {
        return messages
    }

    fun updateProgress(messageId: String, progressVal: Int, totalVal: Int) {
        // Runs in its own scope, not under job, so onCleared does not cancel it.
        CoroutineScope(Dispatchers.IO).launch {
            MessageRepo.updateMediaProgress(messageId,progressVal,totalVal)
        }
    }

    fun insertMessage(entity: MessageEntity?) {
        // A null entity is ignored.
        entity?.let {
            MessageRepo.insert(it)
        }
    }

    fun insertMessageAndContact(messageAndContact: MessageAndContact) {
        MessageRepo.insert(messageAndContact)
    }

    override fun onCleared() {
        // Stops the IO work and any pending main-thread posts before the ViewModel is cleared; the
        // paged flow is released through viewModelScope.
        job.cancel()
        backgroundScope.cancel()
        super.onCleared()
    }
}
