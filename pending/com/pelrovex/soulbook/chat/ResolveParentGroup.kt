/*
 * Looks up the local group entity for the reply hint's group id. It then launches
 * moveToParentMessageFromGroup on the main dispatcher in the fragment's lifecycle scope, so the UI
 * work runs on the main thread and is cancelled with that lifecycle.
 */
package com.pelrovex.soulbook.chat

import androidx.lifecycle.lifecycleScope
import com.evrilor.chatsdk.messaging.roomdb.GroupRepo
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import com.evrilor.chatsdk.xmpp.messageparser.ReplyHintData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun resolveParentGroup(
    fragment: ThreadDetailFragment,
    messageAndContact: MessageAndContact,
    replyHintData: ReplyHintData
) {

    // Resolve the group object
    val groupObj = GroupRepo.getInstance.getGroupEntity(replyHintData?.grpId)
    fragment.lifecycleScope.launch(Dispatchers.Main) {
        moveToParentMessageFromGroup(
            groupObj, fragment, messageAndContact,
            replyHintData
        )
    }
}
