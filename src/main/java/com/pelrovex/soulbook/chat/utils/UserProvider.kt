/*
 * Builds display text for chat messages. CurrentUser decides whether an id belongs to the
 * signed-in user, and nameOf turns an id into a contact name. getSenderName combines both into a
 * localized sentence chosen by the message's subType. Contact lookups go through ContactRepo as
 * suspend calls, so getSenderName must run in a coroutine. getCurrentUser returns a new
 * CurrentUser on every call, and UserProvider keeps no fields, so none of these carry state
 * between calls.
 */
package com.pelrovex.soulbook.chat.utils

import android.content.Context
import com.evrilor.chatsdk.messaging.data.MessageModelConstant
import com.evrilor.chatsdk.messaging.roomdb.ContactRepo
import com.evrilor.chatsdk.messaging.roomdb.MessageEntity
import com.evrilor.chatsdk.xmpp.XMPPClient
import com.pelrovex.soulbook.util.SharedPreferenceUtil
import `in`.dorvavio.mobile.R

/**
 * Names the people in chat messages from the user's point of view: the user is "You", everyone
 * else goes by the name in their contact, and a group change reads as a sentence.
 */
class UserProvider {

    class CurrentUser {
        fun isCurrentUser(userId: String?): Boolean {
            if (userId.isNullOrEmpty()) return false
            // An id counts as the current user when it matches either the XMPP client's USER or
            // the id saved in shared preferences.
            return userId == XMPPClient.USER || userId == SharedPreferenceUtil.getInstance().userId
        }
    }

    /**
     * The sentence for a group change ("Ann added Bob, Carl"). Its subType says what changed; its
     * message holds the ids of the members it concerns, separated by commas. An unknown kind of
     * change shows the message as it came.
     */
    suspend fun getSenderName(message: MessageEntity, context: Context): String? {
        // For anyone else, the actor takes the name carried by the message and looks it up only
        // when that name is null or empty.
        val actor = if (getCurrentUser().isCurrentUser(message.sender)) {
            context.getString(R.string.you)
        } else {
            message.senderName?.takeIf { it.isNotEmpty() } ?: nameOf(message.sender, context)
        }
        // For example, the message "a, b,,c " gives the ids [a, b, c]; blank parts are dropped. A
        // null message gives no targets.
        val targets = message.message.orEmpty().split(",").map { it.trim() }.filter { it.isNotEmpty() }
        val targetNames = StringBuilder()
        for (id in targets) {
            // Each target's name is resolved in turn and passed, together with the shared builder,
            // to UserProviderMessageStringBuilder. targetNames then fills the member list in the
            // sentences below.
            UserProviderMessageStringBuilder(targetNames, nameOf(id, context))
        }
        // Several kinds have a _CSV twin that gives the same sentence. Admin changes name only the
        // targets, not the actor.
        return when (message.subType) {
            MessageModelConstant.GROUP_UPDATE_TYPE_GROUP_CREATED,
            MessageModelConstant.GROUP_UPDATE_TYPE_GROUP_CREATED_CSV ->
                context.getString(R.string.group_update_created, actor)
            MessageModelConstant.GROUP_UPDATE_TYPE_ADD_MEMBER,
            MessageModelConstant.GROUP_UPDATE_TYPE_ADD_MEMBER_CSV ->
                context.getString(R.string.group_update_added, actor, targetNames)
            MessageModelConstant.GROUP_UPDATE_TYPE_JOIN_MEMBER ->
                context.getString(R.string.group_update_joined, actor)
            MessageModelConstant.GROUP_UPDATE_TYPE_REMOVE_MEMBER ->
                context.getString(R.string.group_update_removed, actor, targetNames)
            MessageModelConstant.GROUP_UPDATE_TYPE_EXIT_GROUP ->
                context.getString(R.string.group_update_left, actor)
            MessageModelConstant.GROUP_UPDATE_TYPE_MAKE_ADMIN,
            MessageModelConstant.GROUP_UPDATE_TYPE_MAKE_ADMIN_CSV ->
                context.getString(R.string.group_update_admin, targetNames)
            MessageModelConstant.GROUP_UPDATE_TYPE_REMOVE_ADMIN,
            MessageModelConstant.GROUP_UPDATE_TYPE_REMOVE_ADMIN_CSV ->
                context.getString(R.string.group_update_not_admin, targetNames)
            // The new group name comes from message.groupName, not from the id list.
            MessageModelConstant.GROUP_UPDATE_TYPE_GROUP_NAME ->
                context.getString(R.string.group_update_name, actor, message.groupName.orEmpty())
            MessageModelConstant.GROUP_UPDATE_TYPE_GROUP_IMAGE ->
                context.getString(R.string.group_update_image, actor)
            MessageModelConstant.GROUP_UPDATE_TYPE_GROUP_DESCRIPTION_ADDED,
            MessageModelConstant.GROUP_UPDATE_TYPE_GROUP_DESCRIPTION_UPDATED ->
                context.getString(R.string.group_update_description, actor)
            MessageModelConstant.GROUP_UPDATE_TYPE_GROUP_SETTING ->
                context.getString(R.string.group_update_setting, actor)
            else -> message.message
        }
    }

    private suspend fun nameOf(userId: String?, context: Context): String {
        // An empty id gives an empty name without any lookup.
        if (userId.isNullOrEmpty()) return ""
        if (getCurrentUser().isCurrentUser(userId)) return context.getString(R.string.you)
        val contact = ContactRepo.getInstance().getContactById(userId)
        // Falls back from the contact name to the platform name to the bare id, so an unknown id
        // still shows something.
        return contact?.contactName?.takeIf { it.isNotEmpty() }
            ?: contact?.platformName?.takeIf { it.isNotEmpty() }
            ?: userId
    }

    companion object {
        @JvmStatic
        fun getInstance(): UserProvider = UserProviderCompanionInstance()

        @JvmStatic
        fun getCurrentUser(): CurrentUser = CurrentUser()
    }
}
