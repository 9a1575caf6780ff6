/*
 * A layout that shows either an image or an ExoPlayer video, building the player lazily when a
 * source is set and releasing it when the view leaves the window. setVideoUri loads progressive
 * media through the shared VideoCache, while playStream loads DASH; both reset the resume position
 * and install a single state listener. That listener toggles the progress bar and prepares the
 * source again after an idle drop. On ready it captures the player view's size and resizes it for
 * the requested media type, compared against the default type. Play and pause go through the
 * player view's own control buttons.
 */
package com.pelrovex.soulbook.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dorvavio.Utils.Logger;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import in.dorvavio.mobile.R;

public class VideoEditingView extends RelativeLayout implements View.OnLongClickListener, View.OnTouchListener {
    public enum MEDIATYPE {SQUARE, LANDSCAPE, PORTRAIT}

    private PlayerView playerView;
    /**
     * Milliseconds that idle recovery resumes from. Each new source resets it to 0, and it only
     * grows, because recovery requires the current position to exceed it.
     */
    private long resumePosition = 0;
    private ExoPlayer player;
    /**
     * Kept so the previous listener can be removed before a new one is added, which leaves one
     * listener on the player.
     */
    private Player.Listener stateListener;
    /**
     * The media type whose layout restores the captured player size with fit mode; any other
     * requested type gets the reduced or zoomed layouts.
     */
    private MEDIATYPE defaultMediaType = null;
    View playButton;
    private SoulImageView imageView;
    private View dummyView;
    private RelativeLayout container;
    /**
     * Requested type, applied by applyResizeMode when the player reaches ready; null leaves the
     * layout untouched.
     */
    private MEDIATYPE mediaType = null;
    private ProgressBar progressBar;
    private Context context;
    MediaSource mediaSource;

    // player view dimensions
    private int videoWidth;
    /**
     * Both are captured once, on the first applyResizeMode call while they are still 0, and are
     * then reused as the reference size.
     */
    private int videoHeight;


    // device dimensions
    private int screenHeight;
    /**
     * Filled by getDisplayDetails from system display metrics in pixels; resizeToSquare reads the
     * width.
     */
    private int screenWidth;


    public VideoEditingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    boolean prepared = false;
    float aspectRatio = 0.0f;

    /**
     * Playing means a player exists, is neither ended nor idle, and has playWhenReady set, so
     * buffering with playWhenReady true counts as playing.
     */
    private boolean isViewPlaying() {
        if (player == null || player.getPlaybackState() == Player.STATE_ENDED) {
            return false;
        } else
            return (player.getPlaybackState() != Player.STATE_IDLE && player.getPlayWhenReady());


    }


    private void setPreDefinedResizeMode(MEDIATYPE mediatype) {
        switch (mediatype) {
            case SQUARE:
                resizeToSquare();
                break;
            case LANDSCAPE:
                resizeToLandscape();
                break;
            case PORTRAIT:
                resizeToPortrait();
                break;
        }
    }

    public void initView(Context context) {
        // Inflated with attachToRoot true, so the returned view is this layout and the lookups
        // search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.video_editing_view, this, true);
        imageView = view.findViewById(R.id.soulImageView);
        dummyView = view.findViewById(R.id.dummyView);
        playerView = view.findViewById(R.id.souldVideoView);
        playButton = findViewById(R.id.imagePlayButton);
        progressBar = view.findViewById(R.id.progressBarVideo);
        container = view.findViewById(R.id.Container);
        dummyView.setVisibility(GONE);
        dummyView.setOnTouchListener(this);
        // A tap on the video surface toggles playback, with isViewPlaying choosing between pause
        // and start.
        playerView.getVideoSurfaceView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (VideoEditingView.this.isViewPlaying()) pausePlayback();
                else startPlayback();
            }
        });
        getDisplayDetails();
    }


    public Bitmap getBitmap() {
        // Throws if the image view's drawable is null or is not a BitmapDrawable.
        return ((BitmapDrawable) imageView.getDrawable()).getBitmap();
    }

    /**
     * Method  to get device display details
     */
    public void getDisplayDetails() {
        screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;  //Getting device height
        screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;  //Getting device width
    }

    public Drawable getDrawable() {
        return imageView.getDrawable();
    }


    public long getDuration() {
        // Reports 0 before any player exists and after detach releases it.
        if (player != null)
            return player.getDuration();
        else
            return 0;
    }

    public void pausePlayback() {
        // Pausing clicks the player view's own pause button, so the controls stay in step with the
        // player; the click happens only when that button is visible and the player counts as
        // playing.
        if (playerView != null && player != null
                && playerView.findViewById(R.id.exo_pause) != null
                && playerView.findViewById(R.id.exo_pause).getVisibility() == View.VISIBLE) {
            if (isViewPlaying()) {
                playerView.findViewById(R.id.exo_pause).performClick();
            }
        }
    }

    public void startPlayback() {
        if (player != null) {
            // Clicks the player view's play button so that the built-in controls drive the state
            // change.
            playerView.findViewById(R.id.exo_play).performClick();
        }
    }

    public void applyResizeMode() {
        // Size is read only when both stored values are 0. For example, a view first laid out at
        // 1080 by 1920 keeps those values, and a later layout change does not update them.
        if (videoHeight == 0 && videoWidth == 0) {
            videoWidth = playerView.getWidth();
            videoHeight = playerView.getHeight();
        }
        if (mediaType != null) {
            setPreDefinedResizeMode(mediaType);
        }
    }

    public void keepScreenOn() {
        // Keeping the player view's screen-on flag set stops the display from sleeping while this
        // view is shown.
        if (playerView != null && player != null)
            playerView.setKeepScreenOn(true);
    }

    public void resizeToLandscape() {
        // Edits the player view's existing layout params object. Example: with a captured height
        // of 1200 and a default type other than landscape, the height becomes 600 with fixed-width
        // resizing.
        RelativeLayout.LayoutParams finalLp = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
        if (defaultMediaType == MEDIATYPE.LANDSCAPE) {
            finalLp.height = videoHeight;
            finalLp.width = videoWidth;
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        } else {
            finalLp.height = videoHeight / 2;
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
        }
    }

    public void resizeToPortrait() {
        // Both branches keep the captured height; only the default-portrait branch also restores
        // the width, reassigns the params and fits the video.
        RelativeLayout.LayoutParams finalLp = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
        if (defaultMediaType == MEDIATYPE.PORTRAIT) {
            finalLp.height = videoHeight;
            finalLp.width = videoWidth;
            playerView.setLayoutParams(finalLp);
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        } else {
            finalLp.height = videoHeight;
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
        }
    }

    public void resizeToSquare() {
        RelativeLayout.LayoutParams finalLp = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
        Logger.debug("Video aspect--->  Display metrics wt - " + screenWidth + "; ht - " + screenHeight);
        if (defaultMediaType == MEDIATYPE.SQUARE) {
            finalLp.height = videoHeight;
            finalLp.width = videoWidth;
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        } else {
            // Height becomes the screen width minus the side margins, which makes a square box for
            // a full-width view. Example: a width of 1080 with 24-pixel margins gives 1032. Zoom
            // then crops the video to fill the box.
            finalLp.height = screenWidth - finalLp.leftMargin - finalLp.rightMargin;
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        }
    }


    /**
     * Loads the URI as DASH. The player is built once, so autoPlay only counts on the call that
     * creates it. Exceptions are logged and dropped, and the progress bar stays visible.
     */
    public void playStream(Uri uri, boolean autoPlay) {
        if (uri != null) {
            try {
                progressBar.setVisibility(View.VISIBLE);
                playerView.setVisibility(VISIBLE);
                imageView.setVisibility(GONE);
                playerView.requestFocus();
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                if (player == null) {
                    // The seek buttons step 15,000 ms. With handleAudioFocus set to true, the
                    // player takes and releases audio focus itself.
                    player = new ExoPlayer.Builder(context).setSeekBackIncrementMs(15 * 1000).setSeekForwardIncrementMs(15 * 1000).build();
                    player.setPlayWhenReady(autoPlay);
                    player.seekTo(0);
                    player.setRepeatMode(Player.REPEAT_MODE_OFF);
                    final AudioAttributes audioAttributes = new AudioAttributes.Builder()
                            .setUsage(C.USAGE_MEDIA)
                            .setContentType(C.CONTENT_TYPE_MOVIE)
                            .build();
                    player.setAudioAttributes(audioAttributes, true);
                    playerView.setPlayer(player);
                    keepScreenOn();
                }
                // An empty encoded path keeps the current source, yet the image is still hidden
                // and the player shown.
                if (!TextUtils.isEmpty(uri.getEncodedPath())) {
                    // Produces DataSource instances through which media data is loaded.
                    DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "mediaPlayerSample"));
                    mediaSource = new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(dataSourceFactory), dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
                    resumePosition = 0;
                    player.setMediaSource(mediaSource);
                    player.prepare();
                    player.seekTo(0);
                }
                // Each call replaces the state listener on the player.
                setVideoFinishCallback(null);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the reference makes the next setVideoUri or playStream build a fresh player.
        if (player != null) {
            player.release();
        }
        player = null;
    }

    public interface OnLongClickListener {

    }

    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {


        if (event.getAction() == MotionEvent.ACTION_UP) {

        } else if (event.getAction() == MotionEvent.ACTION_UP) {

        }
        return false;
    }


    @Override
    public boolean onLongClick(View v) {

        return true;
    }


    /**
     * The type is recorded after loading starts, but ready arrives later through the listener, so
     * applyResizeMode sees this type. A null type keeps the previous one.
     */
    public void setVideoSource(String path, MEDIATYPE type) {
        if (path != null && !TextUtils.isEmpty(path)) {
            setVideoUri(Uri.parse(path));

        }
        if (type != null)
            this.mediaType = type;
    }

    public void setAutoPlay(boolean autoPlay) {
        // Has no effect before a player exists. setVideoUri builds the player paused, so calling
        // this afterwards starts playback once the player is ready.
        if (player != null)
            player.setPlayWhenReady(autoPlay);
    }

    public void setPlayerFullScreen(boolean isVisible) {
        if (isVisible)
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
    }

    public void setStreamUrl(String path) {
        if (path != null && !TextUtils.isEmpty(path)) {
            // Streams opened here always start paused.
            playStream(Uri.parse(path), false);
        }
    }

    public void setVideoFinishCallback(VideoFinishCallback videoFinishCallback) {
        // Does nothing before a player exists.
        if (player != null) {
            if (stateListener != null)
                player.removeListener(stateListener);
            stateListener = new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int playbackState) {
                    Player.Listener.super.onPlaybackStateChanged(playbackState);
                    // On idle, the stored source is prepared again, resuming from the last known
                    // position, only when playback moved past the last resume position.
                    if (playbackState == Player.STATE_IDLE) {
                        // Re-prepare the same source and resume where playback stopped
                        if (player != null && mediaSource != null
                                && player.getCurrentPosition() > resumePosition) {
                            // Example: with resumePosition at 0 and the player idle at 42,000 ms,
                            // the source is prepared again and seeks to 42,000. A second idle at
                            // 42,000 is not greater, so the retrying stops there.
                            resumePosition = player.getCurrentPosition();
                            player.setMediaSource(mediaSource);
                            player.prepare();
                            player.seekTo(resumePosition);
                        }
                    }
                    // Ready is where the reference size is captured, the media-type layout is
                    // applied and the spinner is hidden.
                    if (playbackState == Player.STATE_READY) {
                        applyResizeMode();
                        Logger.logError("player ready");
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                    if (playbackState == Player.STATE_ENDED) {
                        Logger.logError("ended");
                        pausePlayback();
                    }
                    if (playbackState == Player.STATE_BUFFERING) {
                        Logger.logError("Buffering");
                        if (progressBar != null) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    }
                }


            };
            player.addListener(stateListener);
        }
    }

    public void setVideoUri(Uri path) {
        // Loads the URI as progressive media read through the shared VideoCache. A newly built
        // player starts paused, and errors are logged and dropped.
        if (path != null) {
            try {
                progressBar.setVisibility(View.VISIBLE);
                playerView.setVisibility(VISIBLE);
                imageView.setVisibility(GONE);
                playerView.requestFocus();
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                if (player == null) {
                    player = new ExoPlayer.Builder(context).setSeekBackIncrementMs(15 * 1000).setSeekForwardIncrementMs(15 * 1000).build();
                    player.setPlayWhenReady(false);
                    player.seekTo(0);
                    player.setRepeatMode(Player.REPEAT_MODE_OFF);
                    final AudioAttributes audioAttributes = new AudioAttributes.Builder()
                            .setUsage(C.USAGE_MEDIA)
                            .setContentType(C.CONTENT_TYPE_MOVIE)
                            .build();
                    player.setAudioAttributes(audioAttributes, true);

                    playerView.setPlayer(player);
                    keepScreenOn();
                }
                if (!TextUtils.isEmpty(path.getEncodedPath())) {
                    DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "mediaPlayerSample"));
                    mediaSource = new ProgressiveMediaSource.Factory(VideoCache.getInstance(context)).createMediaSource(MediaItem.fromUri(path));
                    resumePosition = 0;
                    player.setMediaSource(mediaSource);
                    player.prepare();
                    player.seekTo(0);
                }
                setVideoFinishCallback(null);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    public MEDIATYPE getDefaultMediaType() {
        return defaultMediaType;
    }

    public void setDefaultMediaType(MEDIATYPE defaultMediaType) {
        // The resize methods compare against this value, so set it before the player reaches
        // ready.
        this.defaultMediaType = defaultMediaType;
    }

}
