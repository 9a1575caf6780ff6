/*
 * Acts on a granted permission for ThreadDetailFragment, choosing by the PermissionEnum value the
 * action was built with. MENUOPTIONS reloads the fragment's messages. GIF shows and refreshes the
 * Giphy grid, hides the keyboard and clears focus from the message input. Any other value does
 * nothing.
 */
package com.pelrovex.soulbook.chat

import android.view.View
import com.pelrovex.soulbook.base.BaseFragment
import com.pelrovex.soulbook.chat.utils.PermissionEnum
import com.pelrovex.soulbook.util.Utils

class StoragePermissionAction(private val permission: PermissionEnum, private val fragment: ThreadDetailFragment) : BaseFragment.RequestPermissionAction {

    override fun onPermissionGranted() {
        if (permission == PermissionEnum.MENUOPTIONS) {
            ThreadDetailFragment.reloadMessages(fragment)
        } else if (permission == PermissionEnum.GIF) {
            this.fragment.binding.inputLayInclude.soulGiphyGridView.visibility = View.VISIBLE
            this.fragment.binding.inputLayInclude.soulGiphyGridView.refreshContent()
            val activity = this.fragment.activity
            // activity is null when the fragment is detached, and the keyboard is then left alone.
            if (activity != null) {
                Utils.hideKeyboard(activity)
            }
            this.fragment.binding.inputLayInclude.messageInput.inputEditText.clearFocus()
        }
    }
}
