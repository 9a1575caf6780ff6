/*
 * Dialog showing a linear progress bar with a cancel label. onCreate inflates the layout and binds
 * the views, so the progress setters work only once the dialog has been created. Cancel closes the
 * dialog, then tells the listener.
 */
package com.pelrovex.soulbook.views

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView

import com.google.android.material.progressindicator.LinearProgressIndicator

import `in`.dorvavio.mobile.R

class ProgressUpdatePopup(context: Context, private val actionsListener: ActionsListener,private val cancelable :Boolean) : AlertDialog(context) {

    interface ActionsListener {
        fun onCancel()
    }

    lateinit var progressText:TextView
    lateinit var tvCancel:TextView
    lateinit var linearProgress:LinearProgressIndicator
    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before setContentView, which runs below.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        // Outside taps never dismiss; the back key does only when cancelable is true.
        setCancelable(cancelable)
        setContentView(R.layout.progress_update_popup)
        progressText = findViewById(R.id.tvProgress)
        tvCancel = findViewById(R.id.tvCancel)
        linearProgress = findViewById(R.id.linearProgress)
        tvCancel.setOnClickListener { view -> handleCancelClick(view) }
    }

    private fun handleCancelClick(view: View) {
        this.dismiss()
        actionsListener.onCancel()
    }

    public fun setProgress2(progress:Int){
        linearProgress.setProgress(progress)
    }

    public fun updateProgressPercent(current: Int, total: Int) {
        // Float division keeps the fraction: 3 of 4 gives 75, and 1 of 3 truncates to 33.
        val progress = ((current.toFloat() / total) * 100).toInt()
        this.linearProgress.progress= progress
    }
}
