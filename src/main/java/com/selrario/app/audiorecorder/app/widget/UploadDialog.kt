/*
 * A non-cancelable dialog showing upload progress that can switch to an error message with dismiss
 * and optional retry actions. Views are bound only in onCreate, so setters called before the
 * dialog is first shown reach no views, except setIndeterminate, whose flag onCreate applies.
 */
package com.selrario.app.audiorecorder.app.widget

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import com.selrario.app.R

class UploadDialog(context: Context) : Dialog(context) {
    var mCallback: Callback? = null
    var mIsIntermediate = false
    var mProgressBar: ProgressBar? = null
    var mTextDismiss: TextView? = null
    var mTextRetry: TextView? = null
    var mTextView: TextView? = null

    interface Callback {
        fun retry()
    }

    fun setCallback(callback: Callback) {
        mCallback = callback
    }

    /**
     * Hides the progress bar and shows the message with dismiss; z decides whether retry appears.
     */
    fun setError(message: String, z: Boolean) {
        mProgressBar?.visibility = View.GONE
        mTextView?.visibility = View.VISIBLE
        mTextView?.text = message
        mTextDismiss?.visibility = View.VISIBLE
        mTextRetry?.visibility = if (z) View.VISIBLE else View.GONE
    }

    fun setIndeterminate() {
        mIsIntermediate = true
    }

    /**
     * Does nothing before onCreate, while the bar is still null.
     */
    fun setProgress(i: Int) {
        mProgressBar?.progress = i
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        requestWindowFeature(1)
        window?.setBackgroundDrawable(ColorDrawable(0))
        setContentView(R.layout.dialog_upload)
        mProgressBar = findViewById(R.id.progressUpload)
        mTextView = findViewById(R.id.txt_progress)
        mTextDismiss = findViewById(R.id.text_dismiss)
        mTextRetry = findViewById(R.id.text_retry)
        setCancelable(false)
        mTextView?.visibility = View.VISIBLE
        mTextDismiss?.visibility = View.GONE
        mProgressBar?.visibility = View.VISIBLE
        mTextView?.text = context.getString(R.string.uploading_progress)
        mTextDismiss?.setOnClickListener { cancel() }
        // Retry calls the callback first, then cancels; with no callback set it only cancels.
        mTextRetry?.setOnClickListener { mCallback?.retry();cancel() }
        mProgressBar?.isIndeterminate = mIsIntermediate
        mProgressBar?.scrollBarStyle
    }
}
