package com.evrilor.chatsdk.api.service

import com.evrilor.chatsdk.messaging.data.MessageModelConstant
import com.evrilor.chatsdk.messaging.roomdb.GroupRepo

/**
 * Member-left (left group) processor.
 * Sets isMember=false and groupType=ALL_PARTICIPANTS.
 */
class MemberLeftProcessor(
    private val groupId: String
) {

    suspend fun invoke() {
        val groupEntity = GroupRepo.getInstance.getGroupEntity(groupId)
        // An unknown groupId does nothing. The entity is re-inserted with the user marked as no
        // longer a member and the group type set to ALL_PARTICIPANTS.
        groupEntity?.run {
            isMember = false
            groupType = MessageModelConstant.GroupType.ALL_PARTICIPANTS.typeValue
            GroupRepo.getInstance.insertGroupEntity(this)
        }
    }
}
