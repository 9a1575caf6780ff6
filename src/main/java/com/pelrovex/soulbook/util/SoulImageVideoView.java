/*
 * Shows either a still picture or a video in one slot by switching visibility between a
 * SoulImageView and an ExoPlayer-backed StyledPlayerView. The constructor inflates the layout and
 * fills the view fields that later calls read. Picture methods hide the player and play button and
 * pass a URL, URI or drawable to the image view. Thumbnail methods show a frame decoded from a
 * video under a play button whose click goes through setVideoUrl to playUri. The one player is
 * built lazily by playUri and dropped by releasePlayer, loadImage, the thumbnail methods and
 * detach, so the next playback builds a fresh player.
 */
package com.pelrovex.soulbook.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dorvavio.Utils.Logger;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.util.EventLogger;
import com.pelrovex.soulbook.chat.PreviewActivity;

import in.dorvavio.mobile.R;

public class SoulImageVideoView extends RelativeLayout {

    private SoulImageView imageView;
    private StyledPlayerView playerView;
    /**
     * Null means no video is loaded; isPlaying, getDuration and setAutoPlay check it and fall back
     * to false, 0 or doing nothing.
     */
    private ExoPlayer player;
    private ProgressBar progressBar;
    private LinearLayout controllerLayout;
    private RelativeLayout container;
    /**
     * Kept for building the ExoPlayer and the VideoCache data source in playUri.
     */
    private Context context;
    float alpha = 0;
    /**
     * Overlay made visible only by the thumbnail methods; the image-loading methods hide it again.
     */
    View imagePlayButton;

    public SoulImageVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Must run before anything else, because the other methods read the view fields it fills.
        initViews(context);
    }

    /**
     * Hides the custom controller layout and the play/pause button, then installs a listener that
     * hides the player controller again whenever it turns visible, so taps on the video cannot
     * bring the controls back.
     */
    public void setupPlayerControls() {
        controllerLayout.setVisibility(GONE);
        playerView.findViewById(R.id.exo_play_pause).setVisibility(GONE);
        if (playerView != null) {
            playerView.hideController();
            playerView.setControllerVisibilityListener((StyledPlayerControlView.VisibilityListener) visibility -> {
                if (playerView != null && visibility == View.VISIBLE) {
                    playerView.hideController();
                }
            });
        }
    }

    public void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;
        // When the view sits inside a PreviewActivity a different layout is inflated; both layouts
        // must contain the ids looked up below.
        if (context instanceof PreviewActivity)
            view = inflater.inflate(R.layout.soul_chat_image_video_view, this, true);
        else
            view = inflater.inflate(R.layout.soulimagevideoview, this, true);
        imageView = view.findViewById(R.id.soulImageView);
        playerView = view.findViewById(R.id.souldVideoView);
        // Because attachToRoot is true, inflate returns this view itself, so view.findViewById and
        // findViewById search the same tree.
        imagePlayButton = findViewById(R.id.imagePlayButton);
        progressBar = view.findViewById(R.id.progressBarVideo);
        controllerLayout = view.findViewById(R.id.controllerLayout);
        container = view.findViewById(R.id.Container);
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();

    }

    /**
     * Pauses by clicking the player's play/pause button instead of calling the player; the
     * isPlaying guard makes sure the toggle lands on pause.
     */
    public void pausePlayback() {
        if (player != null && player.isPlaying()) {
            playerView.findViewById(R.id.exo_play_pause).performClick();
        }
    }

    /**
     * Mirror of pausePlayback: the click only happens while the player is paused, so the toggle
     * lands on play.
     */
    public void resumePlayback() {
        if (player != null && !player.isPlaying()) {
            playerView.findViewById(R.id.exo_play_pause).performClick();
        }
    }

    /**
     * Needs the current drawable to be a BitmapDrawable; any other drawable type makes the cast
     * throw ClassCastException.
     */
    public Bitmap getBitmap() {
        return ((BitmapDrawable) imageView.getDrawable()).getBitmap();
    }

    public Drawable getDrawable() {
        return imageView.getDrawable();
    }

    /**
     * Returns 0 when no player exists; otherwise whatever ExoPlayer reports, which can be
     * C.TIME_UNSET before the media duration is known.
     */
    public long getDuration() {
        if (player != null) {
            return player.getDuration();
        }
        return 0;
    }

    /**
     * Besides returning the image view, switches the slot to picture mode by showing it and hiding
     * the player.
     */
    public ImageView getImageView() {
        if (imageView != null && playerView != null) {
            imageView.setVisibility(VISIBLE);
            playerView.setVisibility(GONE);
        }
        return imageView;
    }

    /**
     * Resets the slot to the square placeholder picture without touching the player.
     */
    public void showImage() {
        imagePlayButton.setVisibility(GONE);
        playerView.setVisibility(GONE);
        imageView.setVisibility(VISIBLE);
        imageView.showPlaceholder();
    }

    public void loadImage(String url, ImageView.ScaleType scaleType, long signature) {
        imagePlayButton.setVisibility(GONE);
        // A null or empty url leaves the current picture and visibility as they are; only the play
        // button is hidden.
        if (url != null && !TextUtils.isEmpty(url)) {
            playerView.setVisibility(GONE);
            imageView.setVisibility(VISIBLE);
            imageView.loadSquareImage(url, signature);
            imageView.setScaleType(scaleType);
            progressBar.setVisibility(GONE);
        }
        // Runs whether or not a picture was loaded, so any video is stopped and freed after the
        // switch.
        if (player != null) {
            releasePlayer();
        }
    }

    /**
     * Drops any player, then shows a frame decoded from url; the height argument becomes the
     * scaled width inside SoulImageView.setVideoThumbnail.
     */
    public void setVideoThumbnail(String url, int width, int height) {
        releasePlayer();
        if (imageView != null) {
            if (playerView != null) {
                playerView.hideController();
            }
            imageView.setVideoThumbnail(url, height);
            imageView.setVisibility(VISIBLE);
            imagePlayButton.setVisibility(VISIBLE);
            // The click starts playback in place: setVideoUrl builds the player with repeat-one
            // and setAutoPlay(true) makes it start as soon as it is ready.
            imagePlayButton.setOnClickListener(view -> {
                if (playerView != null) {
                    imagePlayButton.setVisibility(GONE);
                    setVideoUrl(url);
                    setAutoPlay(true);
                }
            });
        }
    }

    /**
     * Shows a picture in a fixed 400dp square centered in this layout, using centerInside scaling
     * from setThumbnailImageUrl.
     */
    public void setThumbnailImage(String url, Context context) {
        imagePlayButton.setVisibility(GONE);
        if (url != null && !TextUtils.isEmpty(url)) {
            playerView.setVisibility(GONE);
            imageView.setVisibility(VISIBLE);
            // Changes the image view's existing params in place, which needs them to be
            // RelativeLayout params; the size stays changed for later loads too.
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
            layoutParams.width=(int) Utils.dpToPx(400,context);
            layoutParams.height=(int) Utils.dpToPx(400,context);
            layoutParams.addRule(CENTER_IN_PARENT);
            imageView.setLayoutParams(layoutParams);
            imageView.setThumbnailImageUrl(url);
            progressBar.setVisibility(GONE);
        }
    }

    /**
     * Switches to video mode and shows the spinner, then plays uri through a player that is built
     * only when none exists yet.
     */
    public void playUri(Uri uri, int repeatMode) {
        if (uri != null) {
            try {
                progressBar.setVisibility(VISIBLE);
                playerView.setVisibility(VISIBLE);
                imageView.setVisibility(GONE);
                playerView.requestFocus();
                // Repeat mode, play-when-ready and audio attributes are set only here, so a later
                // call with an existing player keeps the earlier repeat mode.
                if (player == null) {
                    player = new ExoPlayer.Builder(context)
                            .setSeekBackIncrementMs(15000)
                            .setSeekForwardIncrementMs(15000)
                            .build();
                    player.setPlayWhenReady(true);
                    player.setRepeatMode(repeatMode);
                    // EventLogger writes the player's analytics events to the log; null passes no
                    // tag.
                    player.addAnalyticsListener(new EventLogger((String) null));
                    AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(C.USAGE_MEDIA).setContentType(3).build();
                    // Passing true lets the player request and give up audio focus by itself.
                    player.setAudioAttributes(audioAttributes, true);
                    playerView.setPlayer(player);
                }

                // A URI with an empty encoded path gets no media source, so the player is built
                // but nothing is prepared and the spinner stays up.
                if (!TextUtils.isEmpty(uri.getEncodedPath())) {
                    // The factory from VideoCache serves as the data source, so the progressive
                    // stream is read through it.
                    ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(VideoCache.getInstance(context)).createMediaSource(MediaItem.fromUri(uri));
                    player.setMediaSource(mediaSource);
                    player.prepare();
                }
                // Adds a listener that hides the spinner when playback reaches READY; every call
                // adds one more listener to the same player.
                setVideoFinishCallback(null);
            } catch (Exception e) {
                // Any failure is only logged; the views stay switched to video mode.
                Logger.logException(e);
            }
        }
    }

    /**
     * Null or empty url is ignored; otherwise the parsed URI goes to playUri with the caller's
     * repeat mode.
     */
    public void playUrl(String url, int repeatMode) {
        if (url != null && !TextUtils.isEmpty(url)) {
            playUri(Uri.parse(url), repeatMode);
        }
    }

    /**
     * Same as setVideoThumbnail, except that the controller layout and the player view are hidden
     * instead of only the controller.
     */
    public void showVideoPreview(String url, int width, int height) {
        releasePlayer();
        if (imageView != null) {
            if (playerView != null) {
                controllerLayout.setVisibility(GONE);
                playerView.setVisibility(GONE);
            }
            imageView.setVideoThumbnail(url, height);
            imageView.setVisibility(VISIBLE);
            imagePlayButton.setVisibility(VISIBLE);
            imagePlayButton.setOnClickListener(view -> {
                if (playerView != null) {
                    imagePlayButton.setVisibility(GONE);
                    setVideoUrl(url);
                    setAutoPlay(true);
                }
            });
        }
    }

    /**
     * Stops, releases and clears the player, so the next playUri builds a new one.
     */
    public void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * Frees the player when the view leaves the window so its decoders and threads do not outlive
     * the view.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (player != null)
            player.release();
        player = null;
    }

    /**
     * Has no effect before playUri has built a player.
     */
    public void setAutoPlay(boolean autoPlay) {
        if (player != null) {
            player.setPlayWhenReady(autoPlay);
        }
    }

    public void setImageDrawable(Drawable drawable) {
        imagePlayButton.setVisibility(GONE);
        playerView.setVisibility(GONE);
        imageView.setVisibility(VISIBLE);
        imageView.setImageDrawable(drawable);
    }

    /**
     * Same steps as setImageUri: the URI's string form is loaded by Glide with centerCrop.
     */
    public void setImagePreViewUri(Uri uri) {
        imagePlayButton.setVisibility(GONE);
        if (uri != null) {
            try {
                playerView.setVisibility(GONE);
                imageView.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                imageView.requestFocus();
                imageView.setImageUrl(String.valueOf(uri));
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    public void setImageUri(Uri uri) {
        imagePlayButton.setVisibility(GONE);
        if (uri != null) {
            try {
                playerView.setVisibility(GONE);
                imageView.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                imageView.requestFocus();
                imageView.setImageUrl(String.valueOf(uri));
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    /**
     * Null or empty url changes nothing apart from hiding the play button.
     */
    public void setImageUrl(String url) {
        imagePlayButton.setVisibility(GONE);
        if (url != null && !TextUtils.isEmpty(url)) {
            playerView.setVisibility(GONE);
            imageView.setVisibility(VISIBLE);
            imageView.setImageUrl(url);
            progressBar.setVisibility(GONE);
        }
    }

    /**
     * Only true does anything, filling the view and ignoring the video's aspect ratio; false keeps
     * the current resize mode.
     */
    public void setPlayerFullScreen(boolean fullScreen) {
        if (fullScreen) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        }
    }

    /**
     * Adds a listener that hides the spinner once the player reaches READY and logs playback
     * errors; without a player nothing is added.
     */
    public void setVideoFinishCallback(VideoFinishCallback videoFinishCallback) {
        if (player != null) {
            player.addListener(new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int playbackState) {
                    if (playbackState == Player.STATE_READY && progressBar != null) {
                        progressBar.setVisibility(GONE);
                    }
                }

                @Override
                public void onPlayerError(PlaybackException error) {
                    Logger.logError("EventLogger---->" + error.getMessage());
                }
            });
        }
    }
    /**
     * Always asks playUri for REPEAT_MODE_ONE, which applies only when this call is the one that
     * builds the player.
     */
    public void setVideoUrl(String url) {
        if (url != null && !TextUtils.isEmpty(url)) {
            playUri(Uri.parse(url), Player.REPEAT_MODE_ONE);
        }
    }

}
