/*
 * Receives the result of the server group lookup and runs updateGroupAfterResolve with it on the
 * main dispatcher in the fragment's lifecycle scope.
 */
package com.pelrovex.soulbook.chat

import androidx.lifecycle.lifecycleScope
import com.evrilor.chatsdk.messaging.roomdb.GroupEntity
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun onGroupResolved(
    fragment: ThreadDetailFragment,
    messageAndContact: MessageAndContact,
    groupObj: GroupEntity?,
    s: String
) {
    fragment.lifecycleScope.launch(Dispatchers.Main) {
        updateGroupAfterResolve(fragment, groupObj, messageAndContact)
    }
}
