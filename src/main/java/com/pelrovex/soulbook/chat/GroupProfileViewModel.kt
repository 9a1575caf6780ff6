/*
 * Loads a group's profile for the chat screens and keeps the local database in step with the
 * server. When a network is available, getGroupDetails asks GroupRepo for the group's details from
 * the server. On success, saveGroupDetails stores the group, its members, the member links and the
 * inbox row. groupResponseInvoke then reads the stored group and members back and publishes them
 * through the two LiveData fields and the caller's callback. Independently, the stored group
 * entity is observed and each emission is posted to groupEntityLiveData. Database and network work
 * runs on the IO scope, while LiveData setValue calls and callbacks run on the main scope.
 */
package com.pelrovex.soulbook.chat

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.utils.Callback
import com.dorvavio.restapi.utils.Logger
import com.dorvavio.tokenmanager.InvalidTokenException
import com.evrilor.chatsdk.messaging.data.MessageModelConstant
import com.evrilor.chatsdk.messaging.listener.ResultCallback
import com.evrilor.chatsdk.messaging.roomdb.ContactEntity
import com.evrilor.chatsdk.messaging.roomdb.ContactRepo
import com.evrilor.chatsdk.messaging.roomdb.GroupAndMemberRelationEntity
import com.evrilor.chatsdk.messaging.roomdb.GroupEntity
import com.evrilor.chatsdk.messaging.roomdb.GroupMemberEntity
import com.evrilor.chatsdk.messaging.roomdb.GroupRepo
import com.evrilor.chatsdk.messaging.roomdb.GroupUserListModel
import com.evrilor.chatsdk.messaging.roomdb.InboxEntity
import com.evrilor.chatsdk.messaging.roomdb.InboxRepo
import com.pelrovex.soulbook.constants.ErrorCodes
import com.pelrovex.soulbook.util.NetworkUtil
import com.pelrovex.soulbook.util.SharedPreferenceUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class GroupProfileViewModel : ViewModel() {
    /**
     * Parent job of backgroundScope; cancelling it in onCleared stops every background coroutine,
     * including the flow collection started in getGroupDetails.
     */
    private val viewModelJob = Job()
    private val backgroundScope = CoroutineScope(Dispatchers.IO + viewModelJob)
    /**
     * Not a child of viewModelJob, so onCleared does not cancel coroutines launched here.
     */
    private val uiScope = CoroutineScope(Dispatchers.Main)

    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }

    val groupEntityLiveData = MutableLiveData<GroupEntity>()
    val groupMembersLiveData = MutableLiveData<List<GroupMemberEntity>>()

    /**
     * The server is asked only when a network is available, but the stored entity is observed
     * either way, so an offline device still shows cached data.
     */
    fun getGroupDetails(threadId: String, activity: Activity?, callback : ResultCallback<GroupEntity>?) {
        backgroundScope.launch {
            if (NetworkUtil.isNetworkAvailable(activity)) {
                getGroupDetailsFromServer(threadId, activity,callback,groupResponseInvoke)
            }
            // collectLatest keeps this coroutine alive for as long as the flow emits or until
            // viewModelJob is cancelled; postValue is used because this runs off the main thread.
            GroupRepo.getInstance
                .getLatestGroupEntity(threadId)
                .collectLatest {
                    groupEntityLiveData.postValue(it)
                }
        }
    }

    /**
     * Never hands the callback a null: a missing group yields a fresh GroupEntity carrying only
     * the thread id. The result is delivered on the main thread.
     */
    fun getGroupEntity(threadId: String,callback : ResultCallback<GroupEntity>) {
        backgroundScope.launch {
            var groupEntity = GroupRepo.getInstance.getGroupEntity(threadId)
            if (groupEntity == null) {
                groupEntity = GroupEntity(threadId)
            }
            uiScope.launch {
                callback.onResult(groupEntity)
            }
        }
    }

    /**
     * Passed to getGroupDetailsFromServer as its responseCallback. A null entity makes the member
     * lookup use an empty group id, and the callback still receives that null.
     */
    private val groupResponseInvoke: (GroupEntity?, ResultCallback<GroupEntity>?) -> Unit = { groupEntity : GroupEntity?,callback : ResultCallback<GroupEntity>? ->
        backgroundScope.launch {
            val groupId = groupEntity?.groupId ?: ""
            val groupMemberDetail = GroupRepo.getInstance.getGroupMemberDetails(groupId)
            val groupMemberEntityList = groupMemberDetail.memberEntity
            Logger.logError("Get the member list count "+groupMemberEntityList.size)
            uiScope.launch {
                // setValue must run on the main thread, which is why these updates are launched on
                // uiScope after the member query finishes in the background.
                groupEntityLiveData.setValue(groupEntity)
                groupMembersLiveData.setValue(groupMemberEntityList)
                if (callback != null) {
                    callback.onResult(groupEntity)
                }
            }
        }
    }

    private suspend fun getGroupDetailsFromServer(
        threadId: String,
        activity: Activity?,
        callback : ResultCallback<GroupEntity>?,
        responseCallback : (GroupEntity?, ResultCallback<GroupEntity>?) -> Unit
    ){
        // The Callback reports one of three outcomes: a parsed response, a NetworkError, or an
        // exception.
        GroupRepo.getInstance.getGroupDetailsFromServer(threadId,
            "https://chatapi.example/",
            "api/group/details/",object : Callback<GroupUserListModel> {
                override fun onSuccess(response: GroupUserListModel, statusCode: Int) {
                    // The response is saved first and then read back, so the UI gets the stored
                    // row with the membership and admin flags computed by buildGroupEntity.
                    backgroundScope.launch {
                        saveGroupDetails(threadId,response)
                        val groupEntity = GroupRepo.getInstance.getGroupEntity(threadId)
                         responseCallback(groupEntity,callback)
                    }
                }

                override fun onError(error: NetworkError) {
                    // Error handling needs an Activity, so errors are dropped when none was given.
                    if (activity == null) return
                    uiScope.launch {
                        ErrorCodes.handleNetworkError(activity, error)
                    }
                }

                override fun onException(exception: Exception) {
                    if (activity == null) {
                        return
                    }
                    uiScope.launch {
                        // Exceptions other than InvalidTokenException are ignored.
                        if (exception is InvalidTokenException) {
                            val networkError = (exception as InvalidTokenException).networkError
                            ErrorCodes.handleTokenError(activity, networkError)
                        }
                    }
                }

            })
    }



    /**
     * type defaults to -1 when the caller does not pass a group type.
     */
    private fun buildGroupEntity(groupDetails: GroupUserListModel, isSelfMember: Boolean, isSelfAdmin: Boolean, type: Int = -1,threadId: String? = null): GroupEntity {
        val groupEntity = GroupEntity()
        // A non-empty thread id takes precedence over the id sent by the server
        groupEntity.groupId = (if (threadId.isNullOrEmpty()) groupDetails.id else null) ?: threadId ?: ""
        groupEntity.description = groupDetails.description
        groupEntity.image = groupDetails.image
        groupEntity.name = groupDetails.name
        groupEntity.shortLink = groupDetails.shortLink
        groupEntity.link = groupDetails.link
        groupEntity.objectId = groupDetails.objectId ?: ""
        groupEntity.groupType = type
        groupEntity.groupAdmin = isSelfAdmin
        groupEntity.isMember = isSelfMember
        return groupEntity
    }


    /**
     * Writes one server response into the group, member, relation and inbox tables.
     */
    private suspend fun saveGroupDetails(threadId: String?, groupDetails: GroupUserListModel){
        val groupRepo = GroupRepo.getInstance
        // A member-less response stores only the group, typed ALL_PARTICIPANTS, with both self
        // flags false. It is keyed by the server id when that id is present, otherwise by
        // threadId, and it leaves the inbox untouched.
        if (groupDetails.members.isEmpty()) {
            if (groupDetails.id.isNotEmpty()) {
                groupRepo.insertGroupEntity(
                    buildGroupEntity(
                        groupDetails,
                        false,
                        false, MessageModelConstant.GroupType.ALL_PARTICIPANTS.typeValue
                    )
                )
            }
            else {
                groupRepo.insertGroupEntity(
                    buildGroupEntity(
                        groupDetails,
                        false,
                        false, MessageModelConstant.GroupType.ALL_PARTICIPANTS.typeValue,
                        threadId
                    )
                )
                return
            }
            return
        }
        // Copies a contact's fields into a group member row.
        val createGroupMemberEntity = {contactEntity : ContactEntity->
            GroupMemberEntity(contactEntity.id,
                contactEntity.contactName,
                contactEntity.platformName,
                contactEntity.image,
                contactEntity.isFriend,
                contactEntity.isRosterUpdate,
                contactEntity.updatedAt,
                contactEntity.isAdmin,contactEntity.handleName,
                contactEntity.lastName,contactEntity.profilePhoto,
                contactEntity.profileThumbNailUrl,
                contactEntity.connectionStatus,
                contactEntity.isInvalid,
                contactEntity.phoneContactId)
        }
        // Overwrites id, platformName, image and isAdmin on the contact object with the server's
        // member data before converting it. In this code the contact itself is not written back to
        // ContactRepo.
        val updateContactEntityDetails = {memberDetail : GroupUserListModel.Member ,contactEntity: ContactEntity ->
            contactEntity.id = memberDetail.member
            contactEntity.name
            contactEntity.platformName = memberDetail.memberName
            contactEntity.image = memberDetail.memberImage
            contactEntity.isAdmin = memberDetail.isAdmin
            createGroupMemberEntity(contactEntity)
        }
        // Uses the stored contact when there is one, otherwise a new ContactEntity with only the
        // member id.
        val groupMemberDetail: suspend (GroupUserListModel.Member) -> GroupMemberEntity = { member ->
            val contactEntity = ContactRepo.getInstance().getContactById(member.member) ?: ContactEntity(member.member)
            updateContactEntityDetails(member,contactEntity)
        }

        // Every listed member is stored and linked to the server's group id, even if the link
        // already exists.
        for (member in groupDetails.members) {
            val groupMemberEntity = groupMemberDetail(member)
            groupRepo.insertGroupMemberDetail(groupMemberEntity)
            groupRepo.insertGroupAndMemberId(GroupAndMemberRelationEntity(groupDetails.id, groupMemberEntity.memberId))
        }
        // Matches the stored user id without regard to case. Admin status requires that the same
        // entry is flagged isAdmin, so an admin entry for another user does not count.
        val isGroupMember = groupDetails.members.any { it.member.equals(SharedPreferenceUtil.getInstance().userId, ignoreCase = true) }
        val isSelfAdmin = groupDetails.members.any { it.member.equals(SharedPreferenceUtil.getInstance().userId, ignoreCase = true) && it.isAdmin }
        // threadId is not passed, so this row is keyed by the server's group id and carries the
        // server's group type.
        groupRepo.insertGroupEntity(buildGroupEntity(groupDetails, isGroupMember, isSelfAdmin, groupDetails.groupType))
        // Members the server no longer lists (removed, or gone) are unlinked from the group.
        groupRepo.getGroupMemberDetails(groupDetails.id).memberEntity
            .filter { old -> groupDetails.members.none { it.member == old.memberId } }
            .forEach { groupRepo.deleteGroupAndMemberId(groupDetails.id, it.memberId) }
        // An empty server name leaves this null, so the inbox title is cleared rather than set to
        // an empty string.
        var groupName : String? = null
        if (groupDetails.name.isNotEmpty()) {
            groupName = groupDetails.name
        }
        // The existing inbox row is found by threadId, but a new row is created under the server's
        // group id.
        val inboxEntity = InboxRepo.getInboxDetail(threadId?:"") ?: InboxEntity(groupDetails.id,groupDetails.name, image = groupDetails.image)
        inboxEntity.title = groupName
        inboxEntity.image = groupDetails.image
        // Saves the inbox row with the refreshed title and image.
        InboxRepo.insert(inboxEntity)
    }



}
