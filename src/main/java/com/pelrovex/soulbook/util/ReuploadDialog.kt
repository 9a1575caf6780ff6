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
 * The entity and callback are constructor arguments, so they are lost if the system recreates the
 * fragment, which needs a no-argument constructor.
 */
class ReuploadDialog(private val messageEntity: MessageEntity,
                     private val callback: Callback) : BottomSheetDialogFragment() {
    interface Callback {
        fun onReupload(messageEntity: MessageEntity)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.item_reupload_bottom_sheet, container, false)
        view.findViewById<TextView>(R.id.textCreateNewClip)?.setOnClickListener {
            onReuploadClick(it)
        }
        return view
    }

    private fun onReuploadClick(v: View) {
        // The sheet is dismissed before the callback runs, so the callback does not depend on the
        // sheet still showing.
        dismiss()
        callback.onReupload(messageEntity)
    }


}
