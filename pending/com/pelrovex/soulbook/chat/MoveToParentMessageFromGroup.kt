/*
 * Jumps from a reply to its parent message in a group chat. A local group with a non-empty id
 * updates the fragment at once. Otherwise a wait loader is shown and the view model fetches the
 * group from the server by the reply hint's group id, handing the result to onGroupResolved.
 */
package com.pelrovex.soulbook.chat

import com.evrilor.chatsdk.messaging.roomdb.GroupEntity
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import com.evrilor.chatsdk.xmpp.messageparser.ReplyHintData
import com.pelrovex.soulbook.util.AppProgressLoader

suspend fun moveToParentMessageFromGroup(
    groupObj: GroupEntity?,
    fragment: ThreadDetailFragment,
    messageAndContact: MessageAndContact,
    replyHintData: ReplyHintData
) {
    if (groupObj != null && groupObj.groupId.isNotEmpty()) {
        fragment.updateGroupEntity(groupObj, messageAndContact.message.messageId)
    } else {
        // updateGroupAfterResolve dismisses this loader once the server lookup returns.
        AppProgressLoader.getInstance().showPleaseWait(fragment.activity)
        val viewModel = fragment.threadDetailViewModel

        viewModel.getGroupDetailsFromServer2(
            replyHintData?.grpId,
            fragment.activity,
            messageAndContact.message.messageId,
           { groupObj, s ->
                onGroupResolved(fragment, messageAndContact, groupObj, s)

            })
    }
}
