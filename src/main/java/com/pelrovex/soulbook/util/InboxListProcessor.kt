/*
 * Builds a merged "frequent contacts" list from recent inbox conversations and, optionally, the
 * latest phone contacts, and delivers it through a callback. getAllInboxList does the work on the
 * IO dispatcher. It filters inbox rows by chat type, block status and group role, appends phone
 * contacts, removes duplicate ids and posts the result on the main dispatcher. Both sources are
 * turned into FrequentlyContact by one shared conversion lambda. The avatar and title helpers
 * choose between contact data and inbox data depending on the inbox type.
 */
package com.pelrovex.soulbook.util

import com.evrilor.chatsdk.messaging.data.MessageModelConstant
import com.evrilor.chatsdk.messaging.listener.ResultCallback
import com.evrilor.chatsdk.messaging.roomdb.GroupEntity
import com.evrilor.chatsdk.messaging.roomdb.GroupRepo
import com.evrilor.chatsdk.messaging.roomdb.InboxEntity
import com.evrilor.chatsdk.messaging.roomdb.InboxRepo
import com.evrilor.chatsdk.messaging.roomdb.PhoneContactEntity
import com.evrilor.chatsdk.messaging.roomdb.relations.InboxAndContact
import com.pelrovex.soulbook.chat.model.FrequentlyContact
import com.pelrovex.soulbook.contact.ContactsSyncRepository
import com.evrilor.chatsdk.xmpp.service.BlockingService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object InboxListProcessor {

    /**
     * The type match ignores case. A chat inbox passes only when the blocking service reports its
     * id as not blocked.
     */
    private val isPersonalInboxType: (InboxEntity) -> Boolean = { inbox ->
        inbox.type.equals("chat", ignoreCase = true)
                && BlockingService.getInstance()?.isBlocked(inbox.id)!!.not()
    }

    private val isGroupInboxType: (InboxEntity) -> Boolean = { inbox ->
        inbox.type.equals("groupchat", ignoreCase = true)
    }

    /**
     * A restricted group passes only when its id is also in the admin list. A member who is not an
     * admin of an only-admin group is excluded.
     */
    private val isAdminOfRestrictedGroup:
                (List<GroupEntity>, List<GroupEntity>, InboxEntity) -> Boolean =
        { onlyAdminGroups, adminGroups, inbox ->
            onlyAdminGroups.any { it.groupId == inbox.id } &&
                    adminGroups.any { it.groupId == inbox.id }
        }

    /**
     * Any group missing from the only-admin list passes when its id is among the occupied groups.
     */
    private val isMemberOfNonRestrictedGroup:
                (List<GroupEntity>, List<GroupEntity>, InboxEntity) -> Boolean =
        { onlyAdminGroups, occupiedGroups, inbox ->
            onlyAdminGroups.none { it.groupId == inbox.id } &&
                    occupiedGroups.any { it.groupId == inbox.id }
        }

    /**
     * When the inbox argument is non-null, it wins and the phone contact is ignored. The trailing
     * value is 2 for inbox rows and 3 for phone contacts.
     */
    private val convertToFrequentlyContact: (
        InboxAndContact?,
        PhoneContactEntity?
    ) -> FrequentlyContact =
        { inboxAndContact, phoneContactEntity ->
            if (inboxAndContact != null) {
                FrequentlyContact(
                    inboxAndContact.inbox.id,
                    inboxAndContact.computeAvatar(),
                    inboxAndContact.contact?.updatedAt ?: 0L,
                    inboxAndContact.computeTitle(),
                    inboxAndContact.inbox.type ?: "",
                    false,
                    false,
                    2
                )
            } else {
                // Phone contacts are always typed as chat, and a missing or blank name falls back
                // to "Dorvavio".
                FrequentlyContact(
                    phoneContactEntity?.contactEntity?.id,
                    phoneContactEntity?.contactEntity?.profilePhoto?.ifEmpty {
                        ""
                    } ?: "",
                    phoneContactEntity?.contactEntity?.updatedAt ?: 0L,
                    phoneContactEntity?.contactEntity?.name?.trim()?.ifEmpty {
                        "Dorvavio"
                    } ?: "Dorvavio",
                    "chat",
                    false,
                    false,
                    3
                )
            }
        }

    /**
     * Group inboxes prefer the inbox image; other inboxes prefer the contact photo. A blank
     * contact photo counts as missing, so a group with an empty image and contact photo " a.png "
     * gets "a.png".
     */
    private fun InboxAndContact.computeAvatar(): String {
        val contactPhoto = contact?.profilePhoto?.trim()?.ifEmpty { null }
        return when (inbox.type) {
            "groupchat" -> inbox.image?.ifEmpty { null } ?: contactPhoto ?: ""
            else -> contactPhoto ?: inbox.image ?: ""
        }
    }

    /**
     * This mirrors computeAvatar: group titles come from the inbox first, and other titles come
     * from the trimmed contact name first.
     */
    private fun InboxAndContact.computeTitle(): String {
        val contactName = contact?.name?.trim()?.ifEmpty { null }
        return when (inbox.type) {
            "groupchat" -> inbox.title?.ifEmpty { null } ?: contactName ?: ""
            else -> contactName ?: inbox.title ?: ""
        }
    }

    /**
     * Each call starts a fresh, unscoped coroutine, so nothing cancels it if the caller goes away.
     * The callback always runs on the main dispatcher.
     */
    @JvmStatic
    fun getAllInboxList(
        syncContacts: Boolean,
        callback: ResultCallback<List<FrequentlyContact>>
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            // Inbox results are placed first so that distinctBy keeps the inbox version when a
            // phone contact shares its id.
            val combinedLists = getRecentInboxEntityList() + getPhoneContactList(syncContacts)
            // Inbox entries come first, so they win over phone contacts with the same id
            val filteredLists = combinedLists.distinctBy { it.id }.toList()
            CoroutineScope(Dispatchers.Main).launch {
                callback.onResult(filteredLists)
            }
        }
    }

    private suspend fun getPhoneContactList(
        syncContacts: Boolean
    ): List<FrequentlyContact> {
        // When syncing is off, the result is inbox entries only.
        if (!syncContacts) return emptyList()

        return ContactsSyncRepository.getInstance()
            .getLatestPhoneContactList(limit = 3)
            .filter { it.contactEntity?.id?.isNotEmpty() == true }
            .map { convertToFrequentlyContact(null, it) }
    }

    private suspend fun getRecentInboxEntityList(): List<FrequentlyContact> {
        val allInboxList = InboxRepo.getAllInboxAndContactList()
        val occupiedGroupList = GroupRepo.getInstance.getOccupiedGroupList()
        val adminGroupList = GroupRepo.getInstance.getGroupListInAdmin()
        // Only-admin groups are taken from the occupied list, so a restricted group the user does
        // not occupy never passes either group predicate.
        val onlyAdminGroups = occupiedGroupList.filter {
            it.groupType == MessageModelConstant.GroupType.ONLY_ADMIN.typeValue
        }

        val filteredInboxList = allInboxList.mapNotNull { inboxAndContact ->
            val inbox = inboxAndContact.inbox

            // Personal chats are checked before groups. Any other inbox type is discarded.
            when {
                isPersonalInboxType(inbox) -> inboxAndContact

                isGroupInboxType(inbox) -> {
                    val isAdminForRestrictedGroup =
                        isAdminOfRestrictedGroup.invoke(
                            onlyAdminGroups,
                            adminGroupList,
                            inbox
                        )
                    val isMemberOfNonRestricted =
                        isMemberOfNonRestrictedGroup.invoke(
                            onlyAdminGroups,
                            occupiedGroupList,
                            inbox
                        )

                    // A group is kept when it is restricted with the user as admin, or
                    // unrestricted with the user as occupant.
                    if (isAdminForRestrictedGroup || isMemberOfNonRestricted) {
                        inboxAndContact
                    } else {
                        null
                    }
                }

                else -> null
            }
        }.map { convertToFrequentlyContact(it, null) }

        return filteredInboxList.toList()
    }

}
