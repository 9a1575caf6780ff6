/*
 * Shows a top banner for clip uploads, driven by refresh. Each refresh reloads pending upload
 * records and the AUDIO_CAST_STATE flag: while records remain it shows a posting state and, 5 s
 * later, asks ClipsCallbackManager to check the newest clip, whose callback deletes the record
 * once transcoded and calls refresh again, so the banner polls until the list empties. With no
 * records but the flag set, it shows success and a 5-second countdown hides it.
 */
package com.selrario.app.audiorecorder.app.widget

import android.content.Context
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.selrario.app.ClipsCallbackManager
import com.selrario.app.R
import com.selrario.app.audiorecorder.util.AudioSharedPrefUtil
import com.selrario.app.database.ClipsDataBaseManager
import com.selrario.app.database.ClipsDataProvider
import com.selrario.app.database.model.ClipsStatusCheck

import io.realm.OrderedRealmCollectionChangeListener
import io.realm.RealmResults

import java.util.Timer
import java.util.TimerTask

class TopAudioUploadView : RelativeLayout {

    var timer: Timer? = null
    /**
     * Latest snapshot of pending upload records; the last element is taken as the newest clip for
     * both the description and the status check.
     */
    private var uploadingClipsData: List<ClipsStatusCheck> = emptyList()

    /**
     * Keeps the success message up for 5 s; its running flag stops refresh from hiding the banner
     * sooner.
     */
    private val uploadDialogHidingtimer = UploadDialogHidingtimer()
    var mProgressBar: ProgressBar? = null
    var mTextViewUpload: TextView? = null
    var mTextDescription: TextView? = null
    var mImageview: ImageView? = null
    var deleteDialogUploading: ImageView? = null

    /**
     * Each constructor inflates the same layout into this view and binds the same five children; a
     * missing id leaves its field null.
     */
    constructor(context: Context?) : super(context) {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.upload_view_audio_top, this, true)
        mProgressBar = view.findViewById(R.id.progressUploading)
        mTextViewUpload = view.findViewById(R.id.textAudioUploading)
        mTextDescription = view.findViewById(R.id.textDescription)
        mImageview = view.findViewById(R.id.imageSelraRio)
        deleteDialogUploading = view.findViewById(R.id.deleteDialogUploading)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.upload_view_audio_top, this, true)
        mProgressBar = view.findViewById(R.id.progressUploading)
        mTextViewUpload = view.findViewById(R.id.textAudioUploading)
        mTextDescription = view.findViewById(R.id.textDescription)
        mImageview = view.findViewById(R.id.imageSelraRio)
        deleteDialogUploading = view.findViewById(R.id.deleteDialogUploading)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.upload_view_audio_top, this, true)
        mProgressBar = view.findViewById(R.id.progressUploading)
        mTextViewUpload = view.findViewById(R.id.textAudioUploading)
        mTextDescription = view.findViewById(R.id.textDescription)
        mImageview = view.findViewById(R.id.imageSelraRio)
        deleteDialogUploading = view.findViewById(R.id.deleteDialogUploading)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context, attrs, defStyleAttr, defStyleRes
    ) {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.upload_view_audio_top, this, true)
        mProgressBar = view.findViewById(R.id.progressUploading)
        mTextViewUpload = view.findViewById(R.id.textAudioUploading)
        mTextDescription = view.findViewById(R.id.textDescription)
        mImageview = view.findViewById(R.id.imageSelraRio)
        deleteDialogUploading = view.findViewById(R.id.deleteDialogUploading)
    }


    /**
     * Changes views, so it must run on the main thread; CheckClipsStatusCallback posts it there.
     */
    fun refresh() {
        uploadingClipsData = ClipsDataProvider().uploadClipsCount
        val selraRioState = AudioSharedPrefUtil.getInstance()
            .getBoolean("AUDIO_CAST_STATE", false)
        Log.e("uploadingClipsResults -->", "refresh: ${uploadingClipsData.size}")
        // Example: no records and flag true gives the success state; one or more records gives the
        // posting state whatever the flag; no records and flag false hides the banner.
        if (uploadingClipsData.isNotEmpty() || selraRioState) {

            if (uploadingClipsData.isEmpty()&& selraRioState) {
                visibility = View.VISIBLE
                uploadDialogHidingtimer.startNow()
                // Clearing the flag means the next refresh with no records falls to the hiding
                // branch, where the running countdown keeps the banner visible until it ends.
                AudioSharedPrefUtil.getInstance().setBoolean("AUDIO_CAST_STATE", false)
                mProgressBar?.isIndeterminate = false
                mProgressBar?.progress = 100
                mTextViewUpload?.text = context.getString(R.string.clips_posted_successfully)
                mTextDescription?.visibility = View.GONE
                mImageview?.setImageResource(R.drawable.ic_check_with_circle)
                deleteDialogUploading?.visibility = View.VISIBLE
                deleteDialogUploading?.setOnClickListener {
                    uploadDialogHidingtimer.cancelNow()
                    visibility = View.GONE
                }
            } else {
                visibility = View.VISIBLE
                mProgressBar?.progress = 50
                // Indexing is safe here: this branch is reached only when the list is non-empty,
                // because empty plus flag is handled above.
                val description = uploadingClipsData[uploadingClipsData.size - 1].description
                mTextViewUpload?.text = context.getString(R.string.posting_clips)
                if (!TextUtils.isEmpty(description)) {
                    mTextDescription?.visibility = View.VISIBLE
                    mTextDescription?.apply {
                        text = "$description "
                    }
                }
                mImageview?.setImageResource(R.drawable.selrario_selector_nav)
                deleteDialogUploading?.visibility = View.GONE
                // Check the status of the latest clip after a short delay
                Timer().schedule(object : TimerTask() {
                    // Runs on the Timer's background thread; the list is checked again because it
                    // may have been replaced during the 5 s, and the newest id is read at that
                    // moment. Each refresh here schedules its own check on a new Timer.
                    override fun run() {
                        if (uploadingClipsData.isNotEmpty()) {
                            val clipsId = uploadingClipsData[uploadingClipsData.size - 1].id
                            ClipsCallbackManager.getInstance().clipsUICallback.checkClipsStatus(clipsId,
                                CheckClipsStatusCallback(clipsId, this@TopAudioUploadView))
                        }
                    }
                }, 5000)
            }
        } else {
            // While the success countdown runs, the banner stays visible so the message lasts the
            // full 5 s.
            if (!uploadDialogHidingtimer.isRunning()) {
                setVisibility(View.GONE)
            }
        }
    }

    /**
     * Fires onFinish once after 5000 ms; the 1000 ms ticks are ignored. mIsRunning is kept by hand
     * because CountDownTimer exposes no running state.
     */
    inner class UploadDialogHidingtimer : CountDownTimer(5000, 1000) {
        var mIsRunning = false
        override fun onFinish() {
            setVisibility(View.GONE)
            mIsRunning = false
        }

        fun isRunning(): Boolean {
            return mIsRunning
        }

        /**
         * Clearing the flag lets a later refresh hide the banner at once.
         */
        fun cancelNow() {
            mIsRunning = false
            cancel()
        }

        override fun onTick(millisUntilFinished: Long) {}
        fun startNow() {
            mIsRunning = true
            start()
        }
    }

    /**
     * copyFromRealm detaches the results into plain objects that can be read off the Realm thread;
     * refresh then reloads the list from ClipsDataProvider.
     */
    private val clipsStatusCheckListener = OrderedRealmCollectionChangeListener<RealmResults<ClipsStatusCheck>> { clipsLists, changeSet ->
            uploadingClipsData = if (clipsLists.isValid && clipsLists.isNotEmpty()) {
                ClipsDataBaseManager.getInstance()
                    .realm
                    .copyFromRealm(clipsLists)
            } else {
                emptyList()
            }
            refresh()
        }
}
