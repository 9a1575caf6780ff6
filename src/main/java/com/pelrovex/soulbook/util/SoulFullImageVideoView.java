/*
 * Shows either a still picture or a video in one area by switching visibility between an image
 * view and an ExoPlayer-backed player view. The DASH and progressive play methods store the url,
 * aspect, media type, auto-play and stream flags. They build the player the first time it is
 * needed, give it a cached media source and attach a state listener that drives the progress bar,
 * the pause and replay buttons and an optional callback. Detaching from the window saves the
 * position and releases the player, and attaching again rebuilds it from the stored fields and
 * seeks back. Mute and unmute share a saved volume, and losing window focus pauses playback and
 * stores the position under the url in AutoPlayVideoUtil.
 */
package com.pelrovex.soulbook.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dorvavio.Utils.Logger;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.pelrovex.soulbook.feedpost.util.AutoPlayVideoUtil;
import com.pelrovex.soulbook.stories.listeners.ImageListener;

import in.dorvavio.mobile.R;

public class SoulFullImageVideoView extends RelativeLayout implements View.OnLongClickListener, View.OnTouchListener {
    private Context context;
    private StyledPlayerView playerView;
    private ExoPlayer player;
    private boolean autoPlay;
    private SoulImageView imageView;
    private RelativeLayout container;
    private ProgressBar progressBar;
    ImageButton replayButton;
    private View dummyView;
    private LinearLayout controllerLayout;
    /**
     * Set to uri.toString() at the end of each play call. It is the key for saved positions, and
     * when it is non-null restorePlayback has something to rebuild.
     */
    private String url;
    private VideoEditingView.MEDIATYPE mediaType;
    /**
     * True after playDash and false after playProgressive, so restorePlayback recreates the same
     * kind of source.
     */
    private boolean streamMode;
    /**
     * Once hideControls sets it, the ready state keeps the play/pause button gone; no method here
     * sets it back to false.
     */
    private boolean controllerHidden = false;
    /**
     * Position in milliseconds that is reapplied after a rebuild. seekTo2, detaching and the
     * idle-state recovery write it.
     */
    private long seekPosition = 0;
    /**
     * 0 means fit; 1, 2 and 3 choose resize modes as traced in playDash.
     */
    private int aspectType = 0;
    /**
     * The last source given to the player, reused when the listener recovers from an idle state.
     */
    MediaSource mediaSource;
    boolean muted = false;
    /**
     * Volume held before mute. A value of 0 makes unmute fall back to the system music stream
     * volume.
     */
    float savedVolume = 0;
    ImageView muteView;
    View imagePlayButton;
    /**
     * Kept so that setVideoFinishCallback can remove the previous listener before adding a new
     * one.
     */
    private Player.Listener stateListener;
    private VideoFinishCallback videoFinishCallback;

    public SoulFullImageVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Every view field is null until initViews runs, so it must finish before any other method
        // is used.
        initViews(context);
    }

    public Bitmap getBitmap() {
        // Only valid when the image view holds a BitmapDrawable. Any other drawable makes the cast
        // throw ClassCastException, and no drawable gives a NullPointerException.
        return ((BitmapDrawable) imageView.getDrawable()).getBitmap();
    }

    public Drawable getDrawable() {
        return imageView.getDrawable();
    }

    public long getDuration() {
        // Returns 0 when there is no player. With a player whose duration is not yet known,
        // ExoPlayer returns C.TIME_UNSET, not 0.
        return player != null ? player.getDuration() : 0;
    }

    public ImageView getImageView() {
        // Besides returning the view, this switches the widget into image mode. loadImage relies
        // on that to make its picture visible.
        if (imageView != null && playerView != null) {
            imageView.setVisibility(VISIBLE);
            playerView.setVisibility(GONE);
        }
        return imageView;
    }

    public void hideControls() {
        controllerLayout.setVisibility(GONE);
        // Also read by the ready state in the player listener, which then keeps the play/pause
        // button hidden.
        controllerHidden = true;
    }

    public void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot true, so the layout's children hang directly under this view,
        // and findViewById on either view finds them.
        View view = inflater.inflate(R.layout.soulfullimagevideoview, this, true);
        imageView = view.findViewById(R.id.soulImageView);
        // A software layer turns off hardware acceleration for this image view's drawing only.
        imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        dummyView = view.findViewById(R.id.dummyView);
        playerView = view.findViewById(R.id.souldVideoView);
        imagePlayButton = findViewById(R.id.imagePlayButton);
        progressBar = view.findViewById(R.id.progressBarVideo);
        container = view.findViewById(R.id.Container);
        muteView = view.findViewById(R.id.mute_player);
        replayButton = view.findViewById(R.id.exo_replay);
        controllerLayout = view.findViewById(R.id.controllerLayout);
        // The overlay starts hidden. Its touch handler returns false, so touches it gets are
        // passed on.
        dummyView.setVisibility(GONE);
        dummyView.setOnTouchListener(this);

        muteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle is decided by the player's current volume, not the muted field, and
                // it assumes a player exists. The flag passed to FeedVolumeUtil is false on unmute
                // and true on mute.
                if (player.getVolume() == 0) {
                    unmute();
                    FeedVolumeUtil.getInstance().setVolumeEnabled(false);
                } else {
                    mute();
                    FeedVolumeUtil.getInstance().setVolumeEnabled(true);
                }
            }
        });
        replayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The play/pause button is made visible before startPlayback runs, because
                // startPlayback only clicks that button while it is VISIBLE.
                replayButton.setVisibility(GONE);
                View pauseButton = playerView.findViewById(R.id.exo_play_pause);
                if (pauseButton != null) {
                    pauseButton.setVisibility(VISIBLE);
                    startPlayback();
                }
            }
        });

    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void mute() {
        if (player != null) {
            // The volume is remembered before it is zeroed so unmute can restore it. Two mutes in
            // a row store 0, so unmute then falls back to the system volume.
            savedVolume = player.getVolume();
            player.setVolume(0);
            if (muteView != null) {
                muteView.setImageResource(R.drawable.ic_mute_video);
            }
        }
    }

    public void pauseAndSavePosition() {
        if (playerView != null && player != null && player.isPlaying()) {
            // Pauses by clicking the controller's play/pause button, so the controller's icon
            // changes together with the player.
            if (playerView.findViewById(R.id.exo_play_pause) != null) {
                playerView.findViewById(R.id.exo_play_pause).performClick();
            }
            long position = player.getCurrentPosition();
            // Only a position above 0 is stored, so pausing at the very start never overwrites a
            // position saved earlier.
            if (position > 0) {
                AutoPlayVideoUtil.getInstance().savePosition(url, position);
            }
        }
    }

    @Override
    public boolean onLongClick(View view) {
        return true;
    }

    /**
     * Rebuilds the player from the remembered url, settings and callback after a detach released
     * it; the stream flag picks DASH or progressive so the same kind of source is recreated.
     */
    public void restorePlayback() {
        // Rebuilds only when a url is known and the player was released, so attaching more than
        // once does not create a second player.
        if (url != null && this.player == null) {
            if (streamMode) {
                playDash(Uri.parse(url), autoPlay, aspectType, mediaType, videoFinishCallback);
            } else {
                playProgressive(Uri.parse(url), autoPlay, aspectType, mediaType, videoFinishCallback);
            }
            // The play methods seek to 0 after preparing, so the seek back to the saved place has
            // to come after them.
            if (seekPosition > 0) {
                seekTo2(seekPosition);
            }
        }
    }

    public void play() {
        if (player != null && !player.isPlaying()) {
            // Expects the controller's play/pause button to exist, and clicks it to start
            // playback.
            playerView.findViewById(R.id.exo_play_pause).performClick();
        }
    }

    public void startPlayback() {

        if (player != null && !player.isPlaying()) {
            View pauseButton = playerView.findViewById(R.id.exo_play_pause);
            // Nothing happens while the button is hidden. For example, after hideControls the
            // ready state hides it, and this call then does not start playback.
            if (pauseButton != null && pauseButton.getVisibility() == VISIBLE) {
                pauseButton.performClick();
            }

        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Has an effect only if an earlier detach released the player or seekPosition and url are
        // set.
        restorePlayback();
    }

    /**
     * Saves the position before releasing, because releasePlayer sets the player to null and the
     * position is lost afterwards; restorePlayback seeks back to it on the next attach.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (player != null && url != null) {
            long position = player.getCurrentPosition();
            seekPosition = position;
            if (position > 0) {
                AutoPlayVideoUtil.getInstance().savePosition(url, position);
            }
        }
        // Releasing comes after the position is read, since the player is null afterwards. The
        // superclass call comes last.
        releasePlayer();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
            motionEvent.getAction();
        }
        // Returning false leaves the touch unconsumed, so other handlers still get it.
        return false;
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        Logger.logError("visibility changed " + visibility);
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        Logger.logError("hasWindowFocus -- > " + hasWindowFocus);
        // Losing focus pauses and saves the position. Getting focus back does not resume playback.
        if (!hasWindowFocus) {
            pauseAndSavePosition();
        }

    }

    public void seekTo2(long position) {
        // Stored even when there is no player, so restorePlayback can apply it once the player is
        // rebuilt.
        seekPosition = position;
        if (player != null)
            player.seekTo(position);
    }

    public void keepScreenOn() {
        if (playerView != null && player != null) {
            View pauseButton = playerView.findViewById(R.id.exo_play_pause);
            // Expects the play/pause view to exist. Android keeps the screen on while a view with
            // this flag is visible in the window.
            pauseButton.setKeepScreenOn(true);
        }
    }

    public void setRepeatAll() {
        if (player != null) {
            // The player is built with REPEAT_MODE_OFF, so this only takes effect when called
            // after a play call; without a player it is ignored.
            player.setRepeatMode(Player.REPEAT_MODE_ALL);
        }
    }

    public void playStream(Uri uri,
                           boolean autoPlay,
                           int aspectType,
                           VideoEditingView.MEDIATYPE mediaType) {


        // Passes a null callback. The play method still installs the state listener; it just has
        // no callback to notify.
        playDash(uri, autoPlay, aspectType, mediaType, null);
    }

    public void setAutoPlay(boolean autoPlay) {
        if (player != null) {
            // Only changes the current player. The next play call sets play-when-ready again from
            // its own argument.
            player.setPlayWhenReady(autoPlay);
        }
    }

    /**
     * Set Image Drawable
     *
     * @param imageDrawable as Drawable
     */
    public void setImageDrawable(Drawable imageDrawable) {
        // Switches to image mode. The player is neither stopped nor released here.
        imagePlayButton.setVisibility(GONE);
        playerView.setVisibility(GONE);
        imageView.setVisibility(VISIBLE);
        imageView.setImageDrawable(imageDrawable);
    }

    /**
     * Set Image Preview Uri
     *
     * @param imageUri as Uri
     */
    public void setImagePreViewUri(Uri imageUri) {
        imagePlayButton.setVisibility(GONE);
        // A null uri leaves everything as it was except that the play overlay stays hidden.
        if (imageUri != null) {
            try {
                playerView.setVisibility(GONE);
                imageView.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                imageView.requestFocus();
                imageView.setImageUrl(String.valueOf(imageUri));
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    /**
     * Set Image Uri
     *
     * @param imageUri as Uri
     */
    public void setImageUri(Uri imageUri) {
        imagePlayButton.setVisibility(GONE);
        if (imageUri != null) {
            try {
                playerView.setVisibility(GONE);
                imageView.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                imageView.requestFocus();
                imageView.setImageUrl(String.valueOf(imageUri));
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    public void setPlayerFullScreen(boolean fullScreen) {
        if (fullScreen) {
            // Passing false does not change the resize mode, so the last one chosen stays.
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        }
    }

    public void setStreamUrl(String url) {
        // A non-empty url is streamed as DASH without auto-play, with aspect 0, which means
        // RESIZE_MODE_FIT, and no callback.
        if (url != null && !TextUtils.isEmpty(url)) {
            playStream(Uri.parse(url), false, 0, null);
        }

    }

    /**
     * Registers a listener for player state changes and errors; the callback is kept so
     * restorePlayback gives it to the rebuilt player.
     */
    public void setVideoFinishCallback(VideoFinishCallback videoFinishCallback) {
        this.videoFinishCallback = videoFinishCallback;
        if (player != null) {
            // Each call replaces the listener added by the one before, so a play call that reuses
            // the player leaves one listener. The callback (may be null) hears onStart when the
            // player is ready and onFinish when it ends.
            if (stateListener != null)
                player.removeListener(stateListener);
            stateListener = new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int state) {
                    Player.Listener.super.onPlaybackStateChanged(state);
                    // An idle state after preparation without a player error, for example after
                    // a stop, re-attaches the last media source and resumes from the position
                    // saved for this url, so playback recovers without the caller doing anything.
                    // After an error the player stays idle, so a failing source is not retried
                    // over and over.
                    if (state == Player.STATE_IDLE) {
                        Logger.logError("player idle");
                        if (player != null && mediaSource != null && player.getPlayerError() == null) {
                            player.setMediaSource(mediaSource);
                            player.prepare();
                            Long savedPosition = AutoPlayVideoUtil.getInstance().getPosition(url);
                            if (savedPosition != null && savedPosition > 0) {
                                seekPosition = savedPosition;
                                player.seekTo(seekPosition);
                            }
                        }
                    }
                    if (state == Player.STATE_READY) {
                        Logger.logError("player ready");
                        if (progressBar != null) {
                            progressBar.setVisibility(GONE);
                        }
                        ImageButton pauseButton = findViewById(R.id.exo_play_pause);
                        if (pauseButton != null) {
                            // While controls are hidden the button stays GONE even when playback
                            // is ready to resume.
                            pauseButton.setVisibility(controllerHidden ? GONE : VISIBLE);
                            replayButton.setVisibility(GONE);
                            findViewById(R.id.textReplay).setVisibility(GONE);
                        }
                        if (playerView != null) {
                            playerView.hideController();
                        }
                        if (videoFinishCallback != null) {
                            videoFinishCallback.onStart();
                        }
                    }
                    if (state == Player.STATE_ENDED) {
                        Logger.logError("ended");
                        if (videoFinishCallback != null) {
                            videoFinishCallback.onFinish();
                        }
                        ImageView pauseButton = findViewById(R.id.exo_play_pause);
                        if (progressBar != null) {
                            progressBar.setVisibility(GONE);
                        }

                        if (pauseButton != null) {
                            replayButton.setVisibility(VISIBLE);
                            findViewById(R.id.textReplay).setVisibility(VISIBLE);
                            pauseButton.setVisibility(GONE);
                        }
                    }
                    if (state == Player.STATE_BUFFERING) {
                        Logger.logError("Buffering");
                        // The spinner and the hidden controller are applied only once some data is
                        // buffered. The first buffering at position 0, with nothing buffered,
                        // shows no spinner.
                        long buffered = player.getBufferedPosition();
                        if (playerView != null && buffered > 0) {
                            playerView.hideController();
                        }
                        if (progressBar != null && buffered > 0) {
                            progressBar.setVisibility(VISIBLE);
                        }
                    }
                }

                @Override
                public void onPlayerError(PlaybackException error) {
                    // Errors are only logged. Because getPlayerError is then non-null, the
                    // idle-state recovery above does not run.
                    Logger.logError("Player Error:" + error.toString());
                }
            };
            player.addListener(stateListener);
        }
    }

    /**
     * Set Video Uri
     */
    public void setVideoUri(Uri uri) {
        // Progressive playback without auto-play, with aspect 0 so the video fits the view, and no
        // callback.
        playVideo(uri, false, 0, null);
    }

    /**
     * Set Video Uri and play it when ready
     */
    public void setVideoUriAutoPlay(Uri uri) {
        playVideo(uri, true, 0, null);
    }

    /**
     * Set Video Url
     */
    public void setVideoUrl(String url) {
        // Null or empty urls are ignored and the current content is left unchanged.
        if (url == null || TextUtils.isEmpty(url)) return;
        setVideoUri(Uri.parse(url));
    }


    /**
     * Play DASH video on View
     *
     * @param uri         as Uri
     * @param autoPlay    As boolean
     * @param aspectType  As Int
     * @param mediaType   As MEDIA
     */
    public void playDash(Uri uri, boolean autoPlay, int aspectType, VideoEditingView.MEDIATYPE mediaType, VideoFinishCallback videoFinish) {
        if (uri != null) {
            try {
                playerView.setVisibility(VISIBLE);
                imageView.setVisibility(GONE);
                playerView.requestFocus();
                Logger.debug("Selected Aspect --> " + aspectType);
                this.autoPlay = autoPlay;
                this.aspectType = aspectType;
                this.mediaType = mediaType;
                this.streamMode = true;

                // Fill is used only when the aspect matches the media type. For example, aspect 2
                // with LANDSCAPE gives FILL, aspect 2 with PORTRAIT gives FIXED_WIDTH, aspect 0
                // gives FIT, and aspect 4 changes nothing, so the previous mode stays.
                if (aspectType > 0 && mediaType != null && ((aspectType == 1 && mediaType == VideoEditingView.MEDIATYPE.SQUARE)
                        || (aspectType == 2 && mediaType == VideoEditingView.MEDIATYPE.LANDSCAPE)
                        || (aspectType == 3 && mediaType == VideoEditingView.MEDIATYPE.PORTRAIT))) {
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                } else if (aspectType > 0) {
                    if (aspectType == 1) {
                        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                    } else if (aspectType == 2) {
                        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
                    } else if (aspectType == 3) {
                        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
                    }
                } else {
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                }

                // The player is built once and reused by later play calls; the 15 s seek
                // increments and the audio attributes are only set at that time, while each call
                // sets whether it plays when ready.
                if (player == null) {
                    player = new ExoPlayer.Builder(context).setSeekBackIncrementMs(15000).setSeekForwardIncrementMs(15000).build();
                    // A new player starts at 0 with repeat off. setRepeatAll can change the repeat
                    // mode after this.
                    player.seekTo(0);
                    player.setRepeatMode(Player.REPEAT_MODE_OFF);
                    AudioAttributes audioAttributes = new AudioAttributes.Builder()
                            .setUsage(C.USAGE_MEDIA)
                            .setContentType(C.CONTENT_TYPE_MOVIE)
                            .build();
                    // Passing true lets ExoPlayer manage audio focus, pausing and resuming
                    // playback when other apps take focus.
                    player.setAudioAttributes(audioAttributes, true);
                    playerView.setPlayer(player);
                    keepScreenOn();
                }
                player.setPlayWhenReady(autoPlay);
                // With an empty encoded path no source is built, and the previous source, if any,
                // stays on the player. The url and listener are still updated.
                if (!TextUtils.isEmpty(uri.getEncodedPath())) {
                    VideoCache videoCache = VideoCache.getInstance(context);
                    // The same cache-backed factory serves both the manifest request and the chunk
                    // requests.
                    mediaSource = new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(videoCache), videoCache).createMediaSource(new MediaItem.Builder().setUri(uri).build());
                    player.setMediaSource(mediaSource);
                    player.prepare();
                    // Each new source starts from the beginning. Callers such as restorePlayback
                    // seek afterwards.
                    player.seekTo(0);
                }
                // The url is stored after the source is set up, so an exception thrown earlier
                // leaves the previous url in place.
                url = uri.toString();
                // Comes last because the listener can only be attached once the player exists.
                setVideoFinishCallback(videoFinish);
            } catch (Exception e) {
                // Any failure is logged and skips the remaining steps of this call.
                Logger.logException(e);
            }
        }
    }

    /**
     * Play video on View
     *
     * @param uri        as Uri
     * @param autoPlay   As boolean
     * @param aspectType As Int
     * @param mediaType  As MEDIA
     */
    public void playVideo(Uri uri, boolean autoPlay, int aspectType, VideoEditingView.MEDIATYPE mediaType) {
        playProgressive(uri, autoPlay, aspectType, mediaType, null);
    }

    /**
     * Play video on View
     *
     * @param uri         as Uri
     * @param autoPlay    As boolean
     * @param aspectType  As Int
     * @param mediaType   As MEDIA
     * @param videoFinish As VideoFinishCallback
     */
    public void playProgressive(Uri uri, boolean autoPlay, int aspectType, VideoEditingView.MEDIATYPE mediaType, VideoFinishCallback videoFinish) {
        if (uri != null) {
            try {
                playerView.setVisibility(VISIBLE);
                imageView.setVisibility(GONE);
                playerView.requestFocus();
                Logger.debug("Selected Aspect --> " + aspectType);
                this.autoPlay = autoPlay;
                this.aspectType = aspectType;
                this.mediaType = mediaType;
                streamMode = false;

                if (aspectType > 0 && mediaType != null && ((aspectType == 1 && mediaType == VideoEditingView.MEDIATYPE.SQUARE)
                        || (aspectType == 2 && mediaType == VideoEditingView.MEDIATYPE.LANDSCAPE)
                        || (aspectType == 3 && mediaType == VideoEditingView.MEDIATYPE.PORTRAIT))) {
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                } else if (aspectType > 0) {
                    if (aspectType == 1) {
                        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                    } else if (aspectType == 2) {
                        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
                    } else if (aspectType == 3) {
                        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
                    }
                } else {
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                }

                // Same one-time player setup as in playDash, so both paths give the player
                // identical seek increments and audio attributes.
                if (player == null) {
                    player = new ExoPlayer.Builder(context).setSeekBackIncrementMs(15000).setSeekForwardIncrementMs(15000).build();
                    player.seekTo(0);
                    player.setRepeatMode(Player.REPEAT_MODE_OFF);
                    AudioAttributes audioAttributes = new AudioAttributes.Builder()
                            .setUsage(C.USAGE_MEDIA)
                            .setContentType(C.CONTENT_TYPE_MOVIE)
                            .build();
                    player.setAudioAttributes(audioAttributes, true);
                    playerView.setPlayer(player);
                    keepScreenOn();
                }
                player.setPlayWhenReady(autoPlay);
                if (!TextUtils.isEmpty(uri.getEncodedPath())) {
                    // A single-file source read through the cache-backed factory, unlike the
                    // manifest-based source used in playDash.
                    mediaSource = new ProgressiveMediaSource.Factory(VideoCache.getInstance(context)).createMediaSource(new MediaItem.Builder().setUri(uri).build());
                    player.setMediaSource(mediaSource);
                    player.prepare();
                    player.seekTo(0);
                }
                url = uri.toString();
                setVideoFinishCallback(videoFinish);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    /**
     * Release ExoPlayer for global memory release
     */
    public void releasePlayer() {
        if (player != null) {
            // Stopped and then released. After the field is set to null, most control methods do
            // nothing, and restorePlayback can build a new player.
            player.stop();
            player.release();
            player = null;
            if (playerView != null) {
                // The player view is unlinked so it no longer refers to the released player.
                playerView.setPlayer(null);
            }
        }
    }

    /**
     * UnMute ExoPlayer
     */
    public void unmute() {
        if (savedVolume == 0) {
            // Used when nothing was saved, for example unmuting before any mute, or after two
            // mutes in a row.
            savedVolume = ((AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        if (player != null) {
            player.setVolume(savedVolume);
        }
        if (muteView != null) {
            muteView.setImageResource(R.drawable.ic_unmute_video_player);
        }
    }

    public String getUrl() {
        return url;
    }

    /**
     * The parameter type is the nested interface below, not View.OnLongClickListener, so this is
     * an overload and the view's own long-click handling is unaffected.
     */
    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {

    }

    public interface OnLongClickListener {

    }

    /**
     * Shows the picture at url over a black or given background, the placeholder image meanwhile;
     * the listener's onLoadCleared tells the picture is on screen.
     */
    public void loadImage(String url, String placeholder, ImageListener listener, ImageView.ScaleType scaleType, int backgroundColor) {
        // Switching to image mode first makes the image view visible and hides the player view.
        ImageView image = getImageView();
        image.setScaleType(scaleType);
        image.setBackgroundColor(backgroundColor);
        // The placeholder loads as a thumbnail alongside the main request and shows until the full
        // image replaces it.
        Glide.with(this).load(url).thumbnail(Glide.with(this).load(placeholder))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        listener.onLoadFailed();
                        // Returning false lets Glide go on and apply its normal failure handling
                        // to the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        listener.onLoadCleared();
                        return false;
                    }
                }).into(image);
    }
}
