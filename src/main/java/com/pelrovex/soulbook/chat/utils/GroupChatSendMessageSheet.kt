/*
 * Bottom sheet for choosing between two integer settings, 0 (all participants) and 1 (only
 * admins). The caller passes the current value and a listener through the secondary constructor.
 * onCreateView reads the value back from the arguments to check the matching radio button. A tap
 * on either button dismisses the sheet and then reports that button's value, while the close icon
 * only dismisses.
 */
package com.pelrovex.soulbook.chat.utils

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import `in`.dorvavio.mobile.R

/**
 * The context argument is never stored or used. The selected setting is kept in the arguments, so
 * the framework can re-create the sheet through the no-argument constructor; the listener is held
 * only in a field, so after re-creation it is null and taps just dismiss the sheet.
 */
class GroupChatSendMessageSheet() : BottomSheetDialogFragment() {

    private var listener: SettingSelectionListener? = null

    constructor(context: Context, selectedSetting: Int, listener: SettingSelectionListener) : this() {
        // Stored under the "selectedSetting" key, the same key onCreateView reads.
        arguments = Bundle().apply { putInt("selectedSetting", selectedSetting) }
        this.listener = listener
    }

    interface SettingSelectionListener {
        fun onSettingSelected(setting: Int)
    }

    /**
     * The two values are reachable only through these getters, which both the initial check state
     * and the reported selection use.
     */
    object SendMessageSetting {
        private const val ALL_PARTICIPANTS = 0
        private const val ONLY_ADMINS = 1

        fun getAllParticipants(): Int {
            return ALL_PARTICIPANTS
        }

        fun getOnlyAdmins(): Int {
            return ONLY_ADMINS
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.group_chat_send_message_sheet, container, false)

        val radioAllParticipants: RadioButton? = view.findViewById(R.id.radioAllParticipants)
        val radioOnlyAdmins: RadioButton? = view.findViewById(R.id.radioOnlyAdmins)
        val imageCloseButton: ImageView? = view.findViewById(R.id.imageCloseButton)
        // Null when the sheet was built with the no-argument constructor and given no arguments;
        // null equals neither 0 nor 1, so both buttons then stay unchecked.
        val selectedSetting = arguments?.getInt("selectedSetting")

        Log.e("imageCloseButton -->", "onCreate: "+selectedSetting)
        // For example, selectedSetting 1 checks only radioOnlyAdmins, and any value other than 0
        // or 1 leaves both unchecked.
        radioAllParticipants?.isChecked = selectedSetting == SendMessageSetting.getAllParticipants()
        radioOnlyAdmins?.isChecked = selectedSetting == SendMessageSetting.getOnlyAdmins()

        // Each view is nullable because findViewById returns null when the id is not in the
        // layout; a missing view simply gets no listener.
        radioAllParticipants?.setOnClickListener { onAllParticipantsClicked(it) }
        radioOnlyAdmins?.setOnClickListener { onOnlyAdminsClicked(it) }
        imageCloseButton?.setOnClickListener { onCloseClicked(it) }

        return view
    }


    private fun onAllParticipantsClicked(view: View) {
        // The listener is called even if the tapped button was already checked, so it may receive
        // the same value it passed in.
        dismiss()
        listener?.onSettingSelected(SendMessageSetting.getAllParticipants())
    }

    private fun onOnlyAdminsClicked(view: View) {
        dismiss()
        listener?.onSettingSelected(SendMessageSetting.getOnlyAdmins())
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }
}
