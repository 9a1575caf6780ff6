/*
 * A custom card view for the clip that is currently playing. Each constructor inflates the same
 * layout binding. refresh binds one clip: it switches the action button between a spinner, a pause
 * icon and a play icon, loads the profile picture through Glide, and attaches a seek-bar listener
 * that reports drags back through CardActionListener. updateProgress is called separately with the
 * playback position to move the bar and the remaining-time label. AsyncTransaction is a Realm
 * transaction that turns a 0–100 percentage into a stored position and writes the clip.
 */
package com.selrario.app.audiorecorder.app.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.SeekBar

import androidx.annotation.RequiresApi

import com.selrario.app.R
import com.selrario.app.database.model.ClipsData
import com.selrario.app.databinding.AudioclipPlayingCardBinding
import com.selrario.app.utils.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

import io.realm.Realm

class PlayingAudioClipCard : RelativeLayout {

    /**
     * Binding inflated with attachToRoot true, so the layout's children become children of this
     * card; every constructor assigns it, so the non-null var needs no initializer.
     */
    var view: AudioclipPlayingCardBinding

    constructor(context: Context?) : super(context) {
        view = AudioclipPlayingCardBinding
            .inflate(LayoutInflater.from(getContext()), this, true)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        view = AudioclipPlayingCardBinding
            .inflate(LayoutInflater.from(getContext()), this, true)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        view = AudioclipPlayingCardBinding
            .inflate(LayoutInflater.from(getContext()), this, true)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        view = AudioclipPlayingCardBinding
            .inflate(LayoutInflater.from(getContext()), this, true)
    }


    /**
     * Call this again whenever the clip or its state changes. The context must be non-null,
     * because both image branches pass it to Glide.with through !!.
     */
    fun refresh(
        context: Context?,
        listener: CardActionListener,
        clipData: ClipsData,
        isLoading: Boolean,
        isPlaying: Boolean
    ) {
        view.clipsData = clipData

        // Loading wins over isPlaying: the spinner replaces the icon, and the icon keeps whatever
        // click listener an earlier call gave it.
        if (isLoading) {
            view.ivAction?.visibility = View.GONE
            view.progressIndicator?.visibility = View.VISIBLE
        } else {

            if (isPlaying) {
                view.ivAction?.visibility = View.VISIBLE
                view.progressIndicator?.visibility = View.GONE
                view.ivAction?.setImageResource(R.drawable.ic_selrario_pause)
                view.ivAction?.setOnClickListener {
                    listener.onPauseClicked(clipData)
                }
            } else {
                view.ivAction?.visibility = View.VISIBLE
                view.progressIndicator?.visibility = View.GONE

                view.ivAction?.setImageResource(R.drawable.ic_selrario_play)
                view.ivAction?.setOnClickListener {
                    listener.onPlayClicked(clipData)
                }

            }
        }

        // The next button forwards no clip, so the listener decides what comes next.
        view.ivNextClip?.setOnClickListener {
            listener.onNextClicked()
        }

        // Disk cache all, error and placeholder images, center crop then circle crop
        val requestOptionsImageRequest: RequestOptions = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .error(R.drawable.ic_channel_placeholder)
            .placeholder(R.drawable.ic_channel_placeholder)
            .transform(CenterCrop(), CircleCrop())

        // Check if profile pic is available or not
        val profileData = clipData.profileData
        // The framed look (a grey circle background with 2dp padding) is used only when the clip
        // has a profile with a picture URL and a non-empty description; every other case shows the
        // unframed placeholder.
        if (profileData != null && !TextUtils.isEmpty(clipData.profileData!!.profilePicUrl) &&
            !TextUtils.isEmpty(clipData.description)
        ) {
            //Add background to image
            view.ivProfile.background = context?.getDrawable(R.drawable.circle_whitish_grey)
            val padding = Utils.convertDptoPixels(2F, context)
            view.ivProfile.setPadding(padding, padding, padding, padding)
            try {
                Glide.with(context!!)
                    .applyDefaultRequestOptions(requestOptionsImageRequest)
                    .load(clipData.profileData?.profilePicUrl)
                    .listener(object : RequestListener<Drawable?> {
                        // On failure the frame is removed so the error placeholder looks the same
                        // as in the no-picture branch; returning false lets Glide still put the
                        // error drawable into the view.
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable?>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Removing Background and Padding
                            view.ivProfile.background = null
                            view.ivProfile.setPadding(0, 0, 0, 0)
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable?>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false leaves Glide to set the loaded drawable into
                            // ivProfile itself.
                            return false
                        }
                    })
                    .into(view.ivProfile)

            } catch (e: Exception) {
                // Errors thrown while the request is being built are logged, not rethrown, so the
                // rest of refresh still runs.
                Log.e("Image Loading", e.message!!)
            }
        } else {
            // Removing Background and Padding
            view.ivProfile.background = null
            view.ivProfile.setPadding(0, 0, 0, 0)
            Glide.with(context!!).applyDefaultRequestOptions(
                requestOptionsImageRequest
            ).load(R.drawable.ic_channel_placeholder).into(view.ivProfile)
        }


        // Each refresh replaces the previous listener, so a drag always acts on the clipData from
        // the latest refresh call.
        view.seekClipsPlayProgress.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            var progress = 0
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                if (fromUser) {
                    this.progress = progress
                }
                Log.d("Progress change", "onProgressChanged - $progress - $fromUser")

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                Log.d("Progress change", "onStartTrackingTouch")

            }

            // A position is sent only when the user lets go, not during the drag.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                Log.d("Progress change", "onStopTrackingTouch")
                if (seekBar != null) {
                    if (Utils().isNetworkOnline(seekBar.context)) {
                        // The bar works as a 0–100 percentage, matching updateProgress. With
                        // progress 40 and duration 300, the multiplication comes first, giving
                        // 40*300/100 = 120; dividing first in integer math would lose precision.
                        // When the device is offline the drag is not reported.
                        clipData.currentProgress = (seekBar.progress * clipData.duration / 100)
                        listener?.onProgressUpdated(clipData)
                    }
                }
            }

        })

    }

    /**
     * The label treats progress and duration as seconds in the same unit. For duration 185 and
     * progress 60, the bar gets (60/185)*100 = 32.4, truncated to 32; diff 125 gives "- 2:05",
     * since %2d pads the minutes with a space. With duration 0 the float division gives NaN or
     * Infinity, which toInt turns into 0 or Int.MAX_VALUE.
     */
    fun updateProgress(progress: Long, clipsData: ClipsData) {
        val duration = clipsData.duration
        view.seekClipsPlayProgress.progress = ((progress.toFloat() / duration) * 100).toInt();
        val diff = duration - progress

        view.tvTimeRemainingPlaying.text = "-" + String.format(
            "%2d:%02d", diff / 60, diff % 60
        )
    }

    /**
     * Callbacks are implemented by the screen hosting the card; the clip-carrying ones receive the
     * same ClipsData instance that was passed to refresh.
     */
    interface CardActionListener {
        fun onPlayClicked(clipData: ClipsData)
        fun onPauseClicked(clipData: ClipsData)
        fun onNextClicked()
        fun onProgressUpdated(clipData: ClipsData)
    }

    /**
     * mProgress is a percentage of the clip's duration, not a position.
     */
    class AsyncTransaction(var mClipsData: ClipsData, var mProgress: Int) :
        Realm.Transaction {

        override fun execute(realm: Realm) {
            // For duration 300 and mProgress 25: (300*25)/100 = 75. Multiplying first keeps
            // integer precision.
            val newProgress = (mClipsData.duration * mProgress) / 100
            mClipsData.currentProgress = newProgress
            // Writes the changed object into the Realm, inserting it or updating the stored copy.
            realm.copyToRealmOrUpdate(mClipsData)
        }

    }

}
