/*
 * Bottom sheet that offers to re-upload one message. The caller supplies the MessageEntity and a
 * Callback. Tapping the create-new-clip text closes the sheet and hands the same entity back
 * through onReupload.
 */
package com.pelrovex.soulbook.util

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.evrilor.chatsdk.messaging.roomdb.MessageEntity
import `in`.dorvavio.mobile.R

/**
 * The entity and callback are constructor arguments. The system recreates the fragment through the
 * no-argument constructor without them, so a recreated sheet closes itself.
 */
class ReuploadDialog() : BottomSheetDialogFragment() {
    private lateinit var messageEntity: MessageEntity
    private lateinit var callback: Callback

    constructor(messageEntity: MessageEntity, callback: Callback) : this() {
        this.messageEntity = messageEntity
        this.callback = callback
    }

    interface Callback {
        fun onReupload(messageEntity: MessageEntity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both fields are set together by the secondary constructor, so checking callback alone is
        // enough to spot a sheet recreated without them.
        if (!::callback.isInitialized) {
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.item_reupload_bottom_sheet, container, false)
        view.findViewById<TextView>(R.id.textCreateNewClip)?.setOnClickListener {
            onReuploadClick(it)
        }
        return view
    }

    private fun onReuploadClick(v: View) {
        // Dismisses first and then passes the stored entity to the callback; the click listener
        // exists only if the layout contains textCreateNewClip.
        dismiss()
        callback.onReupload(messageEntity)
    }


}
