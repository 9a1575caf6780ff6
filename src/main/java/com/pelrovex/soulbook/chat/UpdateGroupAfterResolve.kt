/*
 * Finishes the server group lookup. It dismisses the wait loader on the UI thread in every case,
 * then opens the group chat at the message only when a group came back.
 */
package com.pelrovex.soulbook.chat

import com.evrilor.chatsdk.messaging.roomdb.GroupEntity
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import com.pelrovex.soulbook.util.AppProgressLoader

fun updateGroupAfterResolve(
    fragment: ThreadDetailFragment,
    groupObj: GroupEntity?,
    messageAndContact: MessageAndContact
) {
    AppProgressLoader.getInstance().dismissOnUiThread(fragment.activity)
    if (groupObj != null) {
        fragment.openGroupChat(groupObj, messageAndContact.message.messageId)
    }
}
