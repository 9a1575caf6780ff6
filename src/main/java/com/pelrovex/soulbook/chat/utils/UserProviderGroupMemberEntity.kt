/*
 * Builds the GroupMemberEntity for a group member, reusing the stored entity when one exists and
 * otherwise creating a new one from the model. In both cases the contact name comes from the
 * contact lookup by member id, and platform name and image come from the model.
 */
package com.pelrovex.soulbook.chat.utils

import com.evrilor.chatsdk.api.service.ContactService
import com.evrilor.chatsdk.messaging.roomdb.GroupMemberEntity
import com.evrilor.chatsdk.messaging.roomdb.GroupMemberModel
import com.evrilor.chatsdk.messaging.roomdb.GroupRepo

 suspend fun getGroupMemberEntity(
    memberId: String,
    memberModel: GroupMemberModel
): GroupMemberEntity {

    val memberEntity = GroupRepo.getInstance.getMemberEntity(memberId)
    return if (memberEntity != null) {
        val contact = ContactService.getContactEntity(memberId)
        // A missing contact leaves an empty name here, whereas the new-entity branch passes null.
        memberEntity.contactName = contact?.contactName ?: ""
        memberEntity.platformName = memberModel.platformName
        memberEntity.image = memberModel.image
        memberEntity
    } else {
        val contact = ContactService.getContactEntity(memberId)
        GroupMemberEntity(
            memberModel.id,
            contact?.contactName,
            memberModel.platformName,
            memberModel.image,
            profileThumbNailUrl = memberModel.image
        )
    }
}
