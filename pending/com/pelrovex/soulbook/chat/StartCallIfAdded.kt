/*
 * Starts an audio or video call from the chat thread through the fragment's call launcher. The
 * call carries the current user's id, name and picture from shared preferences, along with the
 * thread id, the receiver name and the photo.
 */
package com.pelrovex.soulbook.chat

import com.pritelor.android.CallsActivity
import com.evrilor.chatsdk.messaging.roomdb.ContactEntity
import com.pelrovex.soulbook.util.CallUtils
import com.pelrovex.soulbook.util.SharedPreferenceUtil
import `in`.dorvavio.mobile.R

@Suppress("DEPRECATION")
private suspend fun startCallIfAdded(
    fragment: ThreadDetailFragment,
    myContact: ContactEntity?,
    isAudioCall: Boolean
) {
    val contact = myContact
    // Stops early once the fragment is detached, because requireActivity and getString below need
    // an attached fragment.
    if (!fragment.isAdded) return

    val callType = if (isAudioCall) CallsActivity.CallType.AUDIO.value else CallsActivity.CallType.VIDEO.value

    // Safely get the receiver name for the call UI
    val receiverName = contact?.name?.takeIf { it.isNotEmpty() }
        ?: fragment.getString(R.string.dorvavio_user)

    fragment.launchPermissionAction(fragment.permissionAction)

    // Typing is marked active only for video calls; an audio call passes false.
    fragment.setTypingActive(!isAudioCall)

    // Initiate call using launcher
    CallUtils.startCallWithLauncher(
        fragment.callLauncher,
        fragment.requireActivity(),
        contact?.connectionStatus ?: 0,
        callType,
        SharedPreferenceUtil.getInstance2().userId,
        SharedPreferenceUtil.getInstance2().user.fullName,
        SharedPreferenceUtil.getInstance2().user.profilePicture,
        getThreadId(fragment),
        receiverName,
        getPhoto(fragment)
    )
}
