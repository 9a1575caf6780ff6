/*
 * Runs the on-screen side of one audio or video call, while the call itself lives in a bound
 * CurrentCallService. onCreate stops the ringtone, lets the window wake the screen and show over
 * the lock screen, and then either closes at once (when the remote side has already rejected) or
 * runs init. init picks a layout from the call type, wires the views, reads caller data from the
 * intent, starts the service if it is not running and, once permissions pass, binds to it. Once
 * bound, the activity registers itself as the service's CallsActivityInterface, and the service
 * then calls back into the status, timer, audio-device and video-switch methods below. Switching
 * between audio and video re-inflates the layout and reruns initViews and initCallerData, so every
 * view field is replaced. Video reaches the two renderers only by adding and removing WebRTC sinks
 * on the service's local and remote tracks.
 */
package com.pritelor.android;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Rational;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.pritelor.android.app.Constants.Constants;
import com.pritelor.android.app.models.CallBundle;
import com.pritelor.android.app.services.RingtoneService;
import com.pritelor.android.app.services.SignallingClient;
import com.pritelor.android.app.utils.AnalyticsProvider;
import com.pritelor.android.app.utils.AppRTCAudioManager;
import com.pritelor.android.app.utils.AppUtils;
import com.pritelor.android.app.utils.ContactEntityUpdator;
import com.pritelor.android.app.utils.Logger;
import com.pritelor.android.app.utils.TextChangeTimer;
import com.pritelor.android.app.widget.CircleImageView;
import com.pritelor.android.app.widget.CircleSurfaceViewRenderer;
import com.pritelor.android.app.widget.DisappearingRelativeLayout;
import com.pritelor.android.core.CoreActivity;
import com.pritelor.android.core.service.CurrentCallService;
import com.pritelor.android.network.NetworkProcessor;
import com.pritelor.android.network.util.VideoResolutionPopup;

import java.util.ArrayList;
import java.util.Set;

import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoTrack;

/**
 * Holds no call state of its own beyond UI and intent data: connection flags, tracks, the audio
 * manager and the switch-request flags are read from and written to currentCallService, which must
 * be bound before most handlers run.
 */
public class CallsActivity extends CoreActivity implements CurrentCallService.CallsActivityInterface {
    /**
     * Call kind carried in the EXTRA_CALL_TYPE intent extra; it chooses the layout, the permission
     * set and whether picture-in-picture is offered.
     */
    public enum CallType {
        VIDEO,
        AUDIO;

        /**
         * A null string yields AUDIO; otherwise the text is upper-cased before the enum lookup, so
         * "video", "Video" and "VIDEO" all map to VIDEO.
         */
        public static CallType valueOfType(String callType) {
            if (callType != null) {
                CallType call = valueOf(callType.toUpperCase());
                if (call != null)
                    return call;
            }
            return AUDIO;
        }

        /**
         * Lower-cased constant name, e.g. VIDEO gives "video"; this form is written back into
         * EXTRA_CALL_TYPE and into the service's callType string and is compared with equals or
         * equalsIgnoreCase elsewhere.
         */
        public String getValue() {
            return name().toLowerCase();
        }
    }

    /**
     * Request codes let onRequestPermissionsResult tell the three permission flows apart: 1 for
     * the initial call permissions, 2 for a local request to move to video, 3 for accepting the
     * opponent's request to move to video.
     */
    private final int VIDEO_SWITCH_PERMISSION_REQUEST_CODE = 2;
    private final int VIDEO_RECEIVER_SWITCH_PERMISSION_REQUEST_CODE = 3;
    private final int CURRENT_CALL_PERMISSION_REQUEST_CODE = 1;

    /**
     * Permission sets chosen by getPermissionsToCheck; the "_12" variants add BLUETOOTH_CONNECT
     * and are used on API level S and above. The video-switch flows check
     * MANDATORY_VIDEO_CALL_PERMISSIONS on every API level.
     */
    public static final String[] MANDATORY_AUDIO_CALL_PERMISSIONS = new String[]{Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.RECORD_AUDIO, Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE};
    public static final String[] MANDATORY_AUDIO_CALL_12_PERMISSIONS = new String[]{Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.RECORD_AUDIO, Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE, Manifest.permission.BLUETOOTH_CONNECT};
    public static final String[] MANDATORY_VIDEO_CALL_12_PERMISSIONS = new String[]{Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.RECORD_AUDIO, Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH_CONNECT};
    public static final String[] MANDATORY_VIDEO_CALL_PERMISSIONS = new String[]{Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.RECORD_AUDIO, Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA};
    /**
     * Intent extra keys read by init and initCallerData; setService copies the whole intent into
     * the service start intent, so the service receives the same keys.
     */
    public static final String EXTRA_MY_USER_ID = "MyUserID";
    public static final String EXTRA_MY_NAME = "MyContactName";
    public static final String EXTRA_IS_PROFILEUPDATED = "profileUpdated";
    public static final String EXTRA_MY_PROFILE_PIC = "MyProfilePic";
    public static final String EXTRA_OPPONENT_USER_ID = "OpponentUserID";
    public static final String EXTRA_OPPONENT_NAME = "ContactOpponentName";
    public static final String EXTRA_OPPONENT_PROFILE_PIC = "OpponentProfilePic";
    public static final String EXTRA_IS_OUTGOING_CALL = "OutgoingCall";
    public static final String EXTRA_CALL_TYPE = "call_type";
    public static final String EXTRA_CALL_ENDED = "callEnded";
    public static final String DUMMY_CALL = "dummy_call";
    public static final String EXTRA_ROOMID = "ROOMID";
    /**
     * Intent that currently describes the call: it starts as the launch intent, can be replaced by
     * the service's call-screen intent when its room id differs, and has EXTRA_CALL_TYPE rewritten
     * on each audio/video switch.
     */
    Intent mIntent;
    private String OpponentUserId;
    private String OpponentName;
    private String OpponentProfilePic;
    private String mCurrentUserId;
    /**
     * Room id taken from EXTRA_ROOMID; it addresses every signalling emit, the room availability
     * check and the masked analytics fields.
     */
    private String mRoomId;
    private boolean isOutgoingCall;
    /**
     * Set from the intent in init and changed only by convertToVideo and convertVideoToAudio,
     * which also rewrite the service's callType so both sides agree.
     */
    private CallType callType;
    /**
     * Small renderer; which track it shows depends on the service's isVideoSwitched flag (see
     * switchRemoteLocalVideo). Either renderer can be absent from an inflated layout, hence the
     * many null checks.
     */
    private CircleSurfaceViewRenderer localSurfaceView;
    /**
     * Large renderer; before the call connects it shows the local camera preview mirrored, after
     * connection it shows whichever track switchRemoteLocalVideo assigns to it.
     */
    private SurfaceViewRenderer remoteSurfaceViewRenderer;
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected; many click handlers
     * dereference it without a check, so they rely on the binding already being in place.
     */
    private CurrentCallService currentCallService;
    TextView tvName;
    /**
     * A new Handler is created on each start of the room status check; clearRoomStatusCheckHandler
     * removes the pending runnable from the current one only.
     */
    private Handler roomStatusCheckHandler;
    private CircleImageView ivProfilePic;
    private ImageView button_call_switch_camera;
    private ImageView button_video_call_switch;
    private ImageView button_call_toggle_mic;
    private ImageView ibToggleSpeaker;
    private ImageView ibToggleBlueTooth;
    private TextView textCameraOff;
    private ImageView ibVideoCallTransfer;
    private LinearLayout layoutRequestToSwitchToVideo;
    private TextView textRequestCancel;
    private DisappearingRelativeLayout touchLayoutCall;
    TextView textVideoResolution;
    /**
     * Used as the Glide signature, so a new timestamp from the contact lookup gives a new cache
     * key and forces the picture to reload.
     */
    private long profileUpdatedAt = 0;
    ImageView minimizeView;
    /**
     * Registered in onStart and unregistered and nulled in onStop, so the reject broadcast only
     * closes the screen while it is started.
     */
    ActionBroadCastReciever actionBroadCastReciever;
    private TextView tvDuration;
    private VideoResolutionPopup videoResolutionPopup;
    /**
     * Layout params of the small renderer saved on entering picture-in-picture and put back on
     * leaving it.
     */
    RelativeLayout.LayoutParams mLayoutParamsLocalVideoLayout;
    boolean isDummyCall = false;

    /**
     * Updated only for video calls in onPictureInPictureModeChanged; while true, the control bar
     * animations and the camera-off text are suppressed.
     */
    boolean mIsInPictureInPictureMode = false;
    public Activity activity;

    /**
     * True between onResume and onPause; showVideoSwitchAlert uses it to bring the call screen
     * forward instead of showing a dialog on a hidden activity.
     */
    boolean isActive = false;
    /**
     * Posted once by startRoomStatusCheck with a 30-second delay; it asks signalling whether the
     * room still exists and does not repost itself, so each start yields at most one check.
     */
    Runnable roomStatusCheckRunnable = new Runnable() {
        @Override
        public void run() {
            SignallingClient.getInstance().checkRoomAvailable(mRoomId);
            Logger.e("Room Status check timer called");
        }
    };

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        // Registers this activity for callbacks first, so anything initCalls triggers reaches it.
        // If the service's call intent names another room, the activity adopts that intent and
        // reloads caller data. Then it handles three cases: no local peer yet (start the call),
        // already connected (restore mic, speaker, video, resolution and pending switch UI), or
        // still connecting on a video call (show the camera preview and the last status text).
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                CurrentCallService.CallServiceBinder callServiceBinder = (CurrentCallService.CallServiceBinder) service;
                currentCallService = callServiceBinder.getService();
                currentCallService.registerCallInterface(CallsActivity.this);
                Intent currentCallIntent = currentCallService.getCallScreenIntent();
                // Example: launched for room "A" while the service holds room "B":
                // isValidIntentData("B") is false, so mIntent becomes the service's intent and all
                // caller fields are read again from it.
                String thisRoomId = currentCallIntent.getStringExtra(EXTRA_ROOMID);
                if (!isValidIntentData(thisRoomId)) {
                    mIntent = currentCallIntent;
                    initCallerData();
                }
                // A null localPeer means the service has not started the call yet, so this
                // activity kicks it off.
                if (currentCallService.localPeer == null) {
                    currentCallService.initCalls();
                } else {
                    if (currentCallService.isCallConnected) {
                        String timerstring = currentCallService.getCallDuration();
                        // "00:00" means the service timer has not counted yet, so the current
                        // status text is kept rather than replaced with a zero duration.
                        if (!timerstring.equalsIgnoreCase("00:00")) {
                            tvDuration.setText(timerstring);
                        }
                        toggleMicIcon(currentCallService.isMicEnabled());
                        changeSpeakerIcon(currentCallService.audioManager.getSelectedAudioDevice());
                        enableDisableMuteVideoButton(true);
                        showVideoQualityResolution();
                        enableVideoCallButton();
                        // Re-initialises the renderers with the shared EGL context before
                        // setVideoStream reattaches sinks, because this may be a fresh activity
                        // instance with new views.
                        initPeerAndGetUserMedia();
                        setVideoStream(currentCallService.getRemoteVideoTrack());

                        // Restores a switch left pending while the screen was gone: an opponent
                        // request on an audio call re-shows the prompt; a local request on a video
                        // call re-enters video and shows the cancel banner again.
                        if (currentCallService.isOpponentAcceptedChangeToVideo && callType == CallType.AUDIO) {
                            showVideoSwitchAlert();
                        } else if (currentCallService.isLocalChangeAudioToVideo && callType == CallType.VIDEO) {
                            convertToVideo();
                            handleRejectVideoSwitching();
                        }
                    } else if (currentCallService.callType.equalsIgnoreCase(CallType.VIDEO.getValue())) {
                        initializeVideoCaptureFunctionality();

                        if (currentCallService.getLocalVideoTrack() != null && remoteSurfaceViewRenderer != null) {
                            currentCallService.getLocalVideoTrack().addSink(remoteSurfaceViewRenderer);
                            currentCallService.getLocalVideoTrack().setEnabled(true);
                        }
                        if (remoteSurfaceViewRenderer != null) {
                            remoteSurfaceViewRenderer.setMirror(true);
                        }
                        setCallerStatus(currentCallService.getCallConnectionStatus());
                    }
                }
            } catch (Exception e) {
                Logger.e(e.getLocalizedMessage());
            }
        }

        // Unregisters from the service and drops the reference so handlers that check for null
        // stop calling into it.
        @Override
        public void onServiceDisconnected(ComponentName name) {
            currentCallService.deRegisterCallInterface(CallsActivity.this);
            currentCallService = null;
        }

        @Override
        public void onBindingDied(ComponentName name) {

        }
    };

    private void disablePictureInPictureMode() {
        if (mIsInPictureInPictureMode) {
            moveTaskToBack(true);
            Toast.makeText(this, "Picture in Picture mode disabled", Toast.LENGTH_SHORT).show();
        }
    }

    //----------------------------------------------------------------//
    // ----------------------- Activity Life Cycle
    //----------------------------------------------------------------//
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs a process-wide uncaught-exception handler that logs a drop_call analytics event
        // with reason "app issue", finishes this activity and then hands the error to the
        // previously installed handler.
        super.onCreate(savedInstanceState);

        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            Logger.e(e.getMessage());
            Logger.e("Signalling", e.toString());
            try {
                // getCallBundle reads currentCallService, so if the crash happens before binding,
                // the resulting exception is caught here and only logged.
                CallBundle session = getCallBundle();
                session.addCustomParam("reason", "app issue");
                AnalyticsProvider.getInstance().event("drop_call", session.getBundle());
            } catch (Exception ex) {
                Logger.e(e.getMessage());
            }

            finish();
            // Chaining to the earlier handler keeps the platform's normal crash handling after the
            // event is logged.
            if (previousHandler != null) {
                previousHandler.uncaughtException(t, e);
            }
        });

        // Stops the ringtone as soon as the call screen is created, for both incoming and outgoing
        // calls.
        RingtoneService.stopService(this);
        // These flags keep the screen on and let the window wake the device and appear over the
        // lock screen during a call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        mIntent = this.getIntent();
        // If signalling already recorded a remote rejection, nothing is inflated; the service is
        // stopped and the activity finishes.
        if (SignallingClient.getInstance().isRemoteRejectedCall()) {
            isCallRejectedByRemote();
        } else {
            init();
        }
    }

    /**
     * Checks the rejection flag again, stops CurrentCallService using the intent its static
     * stopService helper returns, and finishes.
     */
    private void isCallRejectedByRemote() {
        if (SignallingClient.getInstance().isRemoteRejectedCall()) {
            stopService(CurrentCallService.stopService(CallsActivity.this));
            finish();
        }
    }

    /**
     * Case-insensitive match of a room id against mRoomId; it needs mRoomId to be set, which
     * initCallerData does from the intent.
     */
    public boolean isValidIntentData(String roomId) {
        return mRoomId.equalsIgnoreCase(roomId);
    }

    /**
     * Returns true as soon as any listed permission is not granted, and false when all are granted
     * or the array is empty.
     */
    private boolean checkPermissionFailure(String permissions[]) {
        for (String permission : permissions) {
            if (checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Picks the set by call type and API level; for example, a video call on API level S or later
     * returns MANDATORY_VIDEO_CALL_12_PERMISSIONS.
     */
    private String[] getPermissionsToCheck() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return callType == CallType.AUDIO ? MANDATORY_AUDIO_CALL_12_PERMISSIONS : MANDATORY_VIDEO_CALL_12_PERMISSIONS;
        }
        return callType == CallType.AUDIO ? MANDATORY_AUDIO_CALL_PERMISSIONS : MANDATORY_VIDEO_CALL_PERMISSIONS;
    }

    /**
     * Order matters: callType is read before setContentView because it picks the layout, views are
     * found before initCallerData uses tvName and the mic button, and binding happens last. When
     * permissions are missing, binding waits until onRequestPermissionsResult runs init again,
     * which re-inflates the layout and sends the accept broadcast a second time.
     */
    private void init() {
        isDummyCall = mIntent.getBooleanExtra(DUMMY_CALL, false);

        callType = CallType.valueOfType(mIntent.getStringExtra(EXTRA_CALL_TYPE));
        if (callType == CallType.VIDEO) {
            setContentView(R.layout.activity_v_calls);
        } else {
            setContentView(R.layout.activity_av_calls);
        }
        isOutgoingCall = mIntent.getBooleanExtra(EXTRA_IS_OUTGOING_CALL, false);

        // Broadcasts the accept action on every init, for any receiver in the app that reacts to
        // the call being taken.
        sendBroadcast(new Intent("com.pritelor.android.ACTION_ACCEPT"));

        disableLockScreen();
        // ---- Initialization ----//
        initViews();
        initCallerData();

        //-----Init Service------//
        if (checkPermissionFailure(getPermissionsToCheck())) {
            requestPermissions(getPermissionsToCheck(), CURRENT_CALL_PERMISSION_REQUEST_CODE);
        } else {
            Intent currentCallIntent = new Intent(CallsActivity.this, CurrentCallService.class);
            bindService(currentCallIntent, serviceConnection, Service.BIND_AUTO_CREATE);
        }
    }

    /**
     * Reloads every caller field from mIntent; it runs from init, from onServiceConnected when the
     * room differs, and after each audio/video switch. For an incoming call it logs an accept_call
     * event with the opponent as caller and this user as receiver, ids masked.
     */
    private void initCallerData() {
        mCurrentUserId = mIntent.getStringExtra(EXTRA_MY_USER_ID);
        String currentName = mIntent.getStringExtra(EXTRA_MY_NAME);
        String currentProfile = mIntent.getStringExtra(EXTRA_MY_PROFILE_PIC);
        OpponentUserId = mIntent.getStringExtra(EXTRA_OPPONENT_USER_ID);
        OpponentName = mIntent.getStringExtra(EXTRA_OPPONENT_NAME);
        OpponentProfilePic = mIntent.getStringExtra(EXTRA_OPPONENT_PROFILE_PIC);
        button_call_toggle_mic.setVisibility(View.VISIBLE);

        mRoomId = mIntent.getStringExtra(EXTRA_ROOMID);
        isDummyCall = mIntent.getBooleanExtra(DUMMY_CALL, false);
        if (!isOutgoingCall) {
            CallBundle bundle = new CallBundle();
            bundle.setStatus(CallBundle.Status.CONNECTING);
            bundle.setcallType(callType.getValue());
            bundle.setcallerID(AppUtils.maskString(OpponentUserId));
            bundle.setreceiverID(AppUtils.maskString(mCurrentUserId));
            bundle.setRoomID(AppUtils.maskString(mRoomId));
            AnalyticsProvider.getInstance().event("accept_call", bundle.getBundle());
        }
        Logger.e("Name:" + currentName + ",Profile Picture:" + currentProfile + "opponentName:" + OpponentName + "opponentProfileProfile:" + OpponentProfilePic);


        showInfoCtrls();
        // setService is called before the binding in init, so the service is started with the call
        // extras even while permissions are still being requested.
        setService();
        tvName.setText(OpponentName);
        // The picture is loaded first with the intent's URL, then again inside the contact
        // callback with the stored URL and update timestamp when a contact entity is found.
        updateProfilePic();
        ContactEntityUpdator.getInstance().getContactEntity(OpponentUserId, OpponentName, itemRoomEntity -> {
            if (itemRoomEntity != null) {
                profileUpdatedAt = itemRoomEntity.updatedAt;
                OpponentProfilePic = itemRoomEntity.ProfilePicture;
                tvName.setText(itemRoomEntity.ProfileName);
            }
            updateProfilePic();

        });

        // Initial status text: "calling" for outgoing calls, "incoming video call" or "incoming
        // voice call" for incoming ones, until setCallerStatus or callConnected overwrite it.
        if (isOutgoingCall) {
            if (tvDuration != null) {
                tvDuration.setVisibility(View.VISIBLE);
                tvDuration.setText(R.string.call_calling);
            }
        } else {
            if (tvDuration != null) {
                tvDuration.setVisibility(View.VISIBLE);
                if (callType == CallType.VIDEO)
                    tvDuration.setText(R.string.incoming_video_call);
                else
                    tvDuration.setText(R.string.incoming_voice_call);
            }
        }
    }

    /**
     * Finds every control in the current layout and attaches listeners; it must rerun after each
     * setContentView because old references point into the discarded view tree. Controls missing
     * from a layout stay null and are skipped.
     */
    private void initViews() {
        tvDuration = findViewById(R.id.tvDuration);
        ibVideoCallTransfer = findViewById(R.id.ibVideoCallTransfer);
        textCameraOff = findViewById(R.id.textCameraOff);
        textRequestCancel = findViewById(R.id.textRequestCancel);
        layoutRequestToSwitchToVideo = findViewById(R.id.layoutRequestToSwitchToVideo);
        RelativeLayout rlCallInfo = findViewById(R.id.rlCallInfo);
        tvName = findViewById(R.id.tvName);
        ivProfilePic = findViewById(R.id.ivProfilePic);
        RelativeLayout disconnectLayout = findViewById(R.id.disconnect_layout);
        touchLayoutCall = findViewById(R.id.touchLayoutCall);
        ibToggleSpeaker = findViewById(R.id.ibToggleSpeaker);
        textVideoResolution = findViewById(R.id.textVideoResolution);
        ibToggleBlueTooth = findViewById(R.id.ibToggleBlueTooth);
        button_call_switch_camera = findViewById(R.id.button_call_switch_camera);
        button_video_call_switch = findViewById(R.id.button_video_call_switch);
        if (button_video_call_switch != null)
        {
            // The video mute button stays disabled until the call connects and
            // enableDisableMuteVideoButton or enableVideoCallButton turns it on.
            button_video_call_switch.setEnabled(false);
        }
        button_call_toggle_mic = findViewById(R.id.button_call_toggle_mic);
        minimizeView = findViewById(R.id.minimizeView);
        remoteSurfaceViewRenderer = findViewById(R.id.remoteSurfaceView);

        button_call_switch_camera = findViewById(R.id.button_call_switch_camera);
        localSurfaceView = findViewById(R.id.localSurfaceView);


        if (minimizeView!=null)
        minimizeView.setOnClickListener(v -> setPictureInPicture());

        // Ending the call logs end_call with DISTURBED when the connection was interrupted, else
        // CONTINUOUS, and reason "sender" or "receiver" by call direction; the service then ends
        // the call, or the activity just finishes when no service is bound.
        disconnectLayout.setOnClickListener(v -> {
            Logger.e("disconnect button clicked");
            try{
                CallBundle bundle = getCallBundle();
                bundle.setStatus(currentCallService.isConnectionInterrupted? CallBundle.Status.DISTURBED : CallBundle.Status.CONTINUOUS);
                bundle.addCustomParam("reason",isOutgoingCall? "sender":"receiver");
                AnalyticsProvider.getInstance().event("end_call",bundle.getBundle());
            }catch (Exception e)
            {
                Logger.e(e.getMessage());
            }

            if (currentCallService != null) currentCallService.finishActivity(true);
            else finish();
        });

        if (ibToggleSpeaker != null) {
            ibToggleSpeaker.setOnClickListener(v -> {
                if (currentCallService != null) currentCallService.SpeakerOn();
            });
        }

        if (ibToggleBlueTooth != null) {
            ibToggleBlueTooth.setOnClickListener(v -> {
                if (currentCallService != null) {
                    currentCallService.bluetoothToggle();
                }
            });
        }
        if (ibVideoCallTransfer != null) {
            // The switch-to-video button is inert until enableVideoCallButton gives it a listener
            // after connection.
            ibVideoCallTransfer.setEnabled(false);
            ibVideoCallTransfer.setOnClickListener(null);
        }

        if (button_call_switch_camera != null) {
            button_call_switch_camera.setOnClickListener(v -> currentCallService.switchCamera());
            button_call_switch_camera.setEnabled(true);
        }
        if (button_call_toggle_mic != null) {
            // ToggleMic returns the state passed to toggleMicIcon, where true selects the mic-off
            // icon.
            button_call_toggle_mic.setOnClickListener(view -> toggleMicIcon(currentCallService.ToggleMic()));
        }
        if (button_video_call_switch != null) {
            button_video_call_switch.setOnClickListener(view -> {
                    switchMuteVideo();
            });
        }

        if (remoteSurfaceViewRenderer != null && touchLayoutCall != null) {
            remoteSurfaceViewRenderer.setOnClickListener(v -> touchLayoutCall.stop());
        }

        if (rlCallInfo != null) {
            rlCallInfo.setOnClickListener(v -> {
                if (touchLayoutCall != null) touchLayoutCall.stop();
            });
        }

        // Tapping the small view flips the service's isVideoSwitched flag and reassigns the sinks,
        // so the local and remote pictures trade renderers.
        if (localSurfaceView != null) {
            localSurfaceView.setOnClickListener(v -> {
                currentCallService.setIsVideoSwitched(!currentCallService.isVideoSwitched());
                switchRemoteLocalVideo();
            });
        }

        if (ivProfilePic != null) {
            // Initial ring around the profile picture reflects whether signalling is running when
            // the view is built; socketConnectionStatus updates it later.
            boolean isRunning = SignallingClient.getInstance().isRunning();
            ivProfilePic.setBackgroundResource(isRunning ? R.drawable.profile_pic_background_round : R.drawable.profile_pic_background_alpha);
        }
        // The resolution label stays hidden until showVideoQualityResolution. A tap opens a popup
        // seeded with the service's current resolution; a choice updates the label, tells the
        // opponent through signalling and changes local capture.
        if (textVideoResolution != null) {
            textVideoResolution.setVisibility(View.GONE);
            textVideoResolution.setOnClickListener(view -> {
                if (currentCallService != null) {
                    // Any popup already on screen is dismissed first so only one is open at a
                    // time.
                    if (videoResolutionPopup != null && videoResolutionPopup.getDialog() != null && videoResolutionPopup.getDialog().isShowing())
                        videoResolutionPopup.dismiss();
                    videoResolutionPopup = new VideoResolutionPopup(currentCallService.resolutionString, s -> {
                        // Cancels TextChangeTimer first so the label set below is the one that
                        // stays.
                        TextChangeTimer.cancel();
                        if (s.equalsIgnoreCase(Constants.RESOLUTION_HIGH)) {
                            textVideoResolution.setText(R.string.high);
                        } else if (s.equalsIgnoreCase(Constants.RESOLUTION_LOW)) {
                            textVideoResolution.setText(R.string.low);
                        } else if (s.equalsIgnoreCase(Constants.RESOLUTION_MEDIUM)) {
                            textVideoResolution.setText(R.string.medium);
                        } else if (s.equalsIgnoreCase(Constants.RESOLUTION_HD)) {
                            textVideoResolution.setText(R.string.hd);
                        } else {
                            textVideoResolution.setText(R.string.high);
                        }

                        SignallingClient.getInstance().changeCallResolution(s, mRoomId);

                        if (currentCallService != null) {
                            try {
                                currentCallService.changeResolution(s);
                            } catch (InterruptedException e) {
                                Logger.e(e);
                                // When changing capture is interrupted, the user is told and the
                                // label falls back to "high", although the opponent was already
                                // sent the new value.
                                Toast.makeText(this, "failed to change resolution", Toast.LENGTH_SHORT).show();
                                textVideoResolution.setText(R.string.high);
                            }
                        }
                    });
                    videoResolutionPopup.show(getSupportFragmentManager(), "video_resolution_tag");
                }
            });
        }
    }

    //----------------------------------------------------------------//
    // ----------------------- Callbacks from Components
    //----------------------------------------------------------------//
    @Override
    public void onBackPressed() {
        // Back does not close the screen; it tries picture-in-picture first and otherwise falls
        // back as setPictureInPicture decides.
        setPictureInPicture();
    }

    /**
     * If picture-in-picture is not entered, a video call sends the task to the background while an
     * audio call finishes this activity.
     */
    private void setPictureInPicture() {
        boolean isPictureInPicture = softPictureInPicture();
        if (!isPictureInPicture) {
            if (callType.getValue().equals(CallType.VIDEO.getValue())) {
                moveTaskToBack(true);
            } else {
                finish();
            }
        }
    }

    /**
     * Offers picture-in-picture only for video calls with all call permissions granted, device
     * support for the feature and the app op allowed. It builds params with a 9:16 aspect ratio
     * and one RemoteAction whose PendingIntent (request code 1001) relaunches this activity's
     * intent, and returns whether entry was requested. onPause calls it too, so leaving a video
     * call can shrink it automatically.
     */
    private boolean softPictureInPicture() {
        if (callType.getValue().equals(CallType.VIDEO.getValue())) {
            if (checkPermissionFailure(getPermissionsToCheck())) {
                return false;
            }

            final boolean isSupported = getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
            final boolean hasPip = hasPIPPermission();

            if (isSupported && hasPip) {
                PictureInPictureParams.Builder pictureInPictureParamsBuilder = new PictureInPictureParams.Builder();

                ArrayList<RemoteAction> actions = new ArrayList<>();
                Icon icon = Icon.createWithResource(this, R.drawable.empty_icon);
                RemoteAction remoteAction = new RemoteAction(icon, "", "", PendingIntent.getActivity(this, 1001, getIntent(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                actions.add(remoteAction);
                pictureInPictureParamsBuilder.setActions(actions);
                pictureInPictureParamsBuilder.setAspectRatio(new Rational(9, 16));
                enterPictureInPictureMode(pictureInPictureParamsBuilder.build());
                return true;
            }
        }
        return false;
    }

    /**
     * Starts the service with all of mIntent's extras only when it is not running, so an existing
     * call is not started again.
     */
    private void setService() {
        Intent currentCallIntent1 = new Intent(this, CurrentCallService.class);
        if (!CurrentCallService.isRunning(this)) {
            currentCallIntent1.putExtras(mIntent);
            startService(currentCallIntent1);
        }
    }

    /**
     * Reads the picture-in-picture app op for this process's uid and the package name from
     * NetworkProcessor; API level Q and above use unsafeCheckOpNoThrow, older levels
     * checkOpNoThrow. Any exception leaves the result false.
     */
    private boolean hasPIPPermission() {
        boolean pipPermission = false;
        try {
            AppOpsManager appOpsMgr = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                pipPermission = appOpsMgr.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, android.os.Process.myUid(), NetworkProcessor.getInstance().getPackageName()) == AppOpsManager.MODE_ALLOWED;
            } else {
                pipPermission = appOpsMgr.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, android.os.Process.myUid(), NetworkProcessor.getInstance().getPackageName()) == AppOpsManager.MODE_ALLOWED;
            }

        } catch (Exception e) {

        }
        return pipPermission;
    }

    /**
     * Created once and reused so the same lock can be re-enabled in onDestroy.
     */
    private KeyguardManager.KeyguardLock mKeyguardLock;

    /**
     * Disables the keyguard for the life of the call screen; onDestroy calls reenableKeyguard on
     * the same lock.
     */
    private void disableLockScreen() {
        KeyguardManager myKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        if (mKeyguardLock == null)
            mKeyguardLock = myKeyguardManager.newKeyguardLock("keyguard");
        mKeyguardLock.disableKeyguard();
    }

    private void showInfoCtrls() {
        tvDuration.setVisibility(View.VISIBLE);
    }

    private void setVisibleLocalSurfaceview() {
        if (localSurfaceView != null)
            localSurfaceView.setVisibility(View.VISIBLE);
    }

    /**
     * Enables or disables the video mute button when it exists in the current layout.
     */
    public void enableDisableMuteVideoButton(boolean enabled) {
        if (button_video_call_switch != null) {
            button_video_call_switch.setEnabled(enabled);
        }
    }

    //----------------------------------------------------------------//
    // ----------------------- Callbacks from Current Call Service
    //----------------------------------------------------------------//
    @Override
    public void setCallerStatus(int callingStatus) {
        // Maps the service's integer status to the text in tvDuration. Statuses 0, 1, 8 and 9 do
        // not overwrite the "receiver on another call" text, and 8 and 9 also keep "ringing": for
        // example, after 1 shows ringing, a later 8 leaves it in place. Status 2 also stops the
        // room check, 4 shows "not answered" only on outgoing calls, 7 disables the video switch
        // controls, and unlisted codes change nothing.
        switch (callingStatus) {
            case 0:
                if (tvDuration != null) {
                    tvDuration.setVisibility(View.VISIBLE);
                    if (!tvDuration.getText().toString().equalsIgnoreCase(getString(R.string.call_reciever_on_another_call))) {
                        tvDuration.setText(R.string.call_calling);
                    }
                }
                Logger.e("==calllog", "==event in calling");

                break;
            case 8:
                if (tvDuration != null) {
                    tvDuration.setVisibility(View.VISIBLE);
                    if (!tvDuration.getText().toString().equalsIgnoreCase(getString(R.string.call_ringing)) && !tvDuration.getText().toString().equalsIgnoreCase(getString(R.string.call_reciever_on_another_call))) {
                        tvDuration.setText(R.string.call_calling_);
                    }
                }
                Logger.e("==calllog", "==event in calling..");
                break;
            case 9:
                if (tvDuration != null) {
                    tvDuration.setVisibility(View.VISIBLE);
                    if (!tvDuration.getText().toString().equals(getString(R.string.call_ringing)) && !tvDuration.getText().toString().equalsIgnoreCase(getString(R.string.call_reciever_on_another_call))) {
                        tvDuration.setText(R.string.call_calling__);
                    }
                }
                Logger.e("==calllog", "==event in calling..");
                break;
            case 2:
                startRoomStatusCheck(false);
                if (tvDuration != null) {
                    tvDuration.setVisibility(View.VISIBLE);
                    tvDuration.setText(R.string.call_reciever_on_another_call);
                }
                Logger.e("signalling", "reciever on another call");
                break;
            case 1:
                if (tvDuration != null) {
                    tvDuration.setVisibility(View.VISIBLE);
                    if (!tvDuration.getText().toString().equalsIgnoreCase(getString(R.string.call_reciever_on_another_call))) {
                        tvDuration.setText(R.string.call_ringing);
                    }
                }
                Logger.e("signalling", "phone started ringing on other phone");
                break;
            case 4:
                if (tvDuration != null) {
                    tvDuration.setVisibility(View.VISIBLE);
                    if (isOutgoingCall) {
                        tvDuration.setText(R.string.call_not_answered);
                    }
                }
                Logger.e("signalling", "user hasnt answered");
                break;
            case 5:
                if (tvDuration != null) {
                    tvDuration.setVisibility(View.VISIBLE);
                    tvDuration.setText(R.string.call_ended);
                }
                Logger.e("signalling", "Call Ended");
                break;
            case 7:
                if (tvDuration != null) {
                    tvDuration.setVisibility(View.VISIBLE);
                    tvDuration.setText(R.string.call_reconnecting);
                }
                disableVideoCallTransfer();
                Logger.e("signalling", "user has put on hold");
                break;
            case 6:
                if (tvDuration != null) {
                    tvDuration.setVisibility(View.VISIBLE);
                    tvDuration.setText(R.string.call_connecting);
                }
                Logger.e("signalling", "Call Ended");
                break;
        }
    }

    /**
     * Called once the call is connected: the switch-to-video button requests video permissions
     * with code 2 if any are missing, otherwise shows the switch prompt unless the activity is
     * finishing; the video mute button is enabled too.
     */
    public void enableVideoCallButton() {
        if (ibVideoCallTransfer != null) {
            ibVideoCallTransfer.setEnabled(true);
            ibVideoCallTransfer.setOnClickListener(view -> {
                if (checkPermissionFailure(MANDATORY_VIDEO_CALL_PERMISSIONS)) {
                    requestPermissions(MANDATORY_VIDEO_CALL_PERMISSIONS, VIDEO_SWITCH_PERMISSION_REQUEST_CODE);
                } else {
                    if (!isFinishing())
                        showVideoCallAlert();
                }
            });
        }

        if (button_video_call_switch != null) {
            button_video_call_switch.setEnabled(true);
        }

    }

    /**
     * Toggles the local video track. Muting swaps the icon, disables camera switching and emits
     * the mute state; if the remote video is muted as well, the call drops to audio. Unmuting
     * reverses the icon and button and emits false. It needs a bound service with a local track.
     */
    private void switchMuteVideo() {
        if (currentCallService.getLocalVideoTrack().enabled()) {
            currentCallService.getLocalVideoTrack().setEnabled(false);
            button_video_call_switch.setImageResource(R.drawable.ic_video_mute_on);
            button_call_switch_camera.setEnabled(false);
            SignallingClient.getInstance().emitVideoMute(mRoomId, true);

            if (currentCallService.isRemoteVideoMuted) {
                convertVideoToAudio();
            }
        } else {
            currentCallService.getLocalVideoTrack().setEnabled(true);
            button_video_call_switch.setImageResource(R.drawable.ic_video_mute_off);
            button_call_switch_camera.setEnabled(true);
            SignallingClient.getInstance().emitVideoMute(mRoomId, false);
        }
    }

    @Override
    public void setVideoStreamBeforeCallConnection() {
        if (callType == CallType.VIDEO) {
            currentCallService.getLocalVideoTrack().addSink(remoteSurfaceViewRenderer);
            remoteSurfaceViewRenderer.setMirror(true);
        }
    }

    @Override
    public void setVideoStream(VideoTrack mVideoTrack) {
        try {
            mVideoTrack.setEnabled(true);
            if (remoteSurfaceViewRenderer != null && localSurfaceView != null) {
                setVisibleLocalSurfaceview();
                Logger.e("CallsActivity------>" + ((currentCallService.getLocalVideoTrack() != null) ? "not null" : "null"));
                switchRemoteLocalVideo();
                if (callType == CallType.VIDEO && ivProfilePic != null) {
                    ivProfilePic.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            Logger.e("CallsActivity------>" + e.getLocalizedMessage());
            Logger.e(e.getMessage());
        }
    }

    // Swaps which renderer shows the local and which the remote video.
    private void switchRemoteLocalVideo() {
        // Switched: local track to the small view and remote to the large one; otherwise the
        // reverse. Sinks are removed before being added so neither track stays attached to the
        // renderer it is leaving, and only the renderer showing the local track takes the camera's
        // mirror flag.
        if (currentCallService.isVideoSwitched()) {
            currentCallService.getLocalVideoTrack().removeSink(remoteSurfaceViewRenderer);
            currentCallService.getRemoteVideoTrack().removeSink(localSurfaceView);
            currentCallService.getLocalVideoTrack().addSink(localSurfaceView);
            currentCallService.getRemoteVideoTrack().addSink(remoteSurfaceViewRenderer);
            localSurfaceView.setMirror(currentCallService.isCameraswitched());
            remoteSurfaceViewRenderer.setMirror(false);
        } else {
            currentCallService.getLocalVideoTrack().removeSink(localSurfaceView);
            currentCallService.getRemoteVideoTrack().removeSink(remoteSurfaceViewRenderer);
            currentCallService.getLocalVideoTrack().addSink(remoteSurfaceViewRenderer);
            currentCallService.getRemoteVideoTrack().addSink(localSurfaceView);
            localSurfaceView.setMirror(false);
            remoteSurfaceViewRenderer.setMirror(currentCallService.isCameraswitched);
        }
    }

    @Override
    public void switchCamera(boolean isFrontfacing, boolean onLocalSurfaceView) {
        button_call_switch_camera.setImageResource(isFrontfacing ? R.drawable.ic_camera_off : R.drawable.ic_camera_on);

        if (onLocalSurfaceView) {
            remoteSurfaceViewRenderer.setMirror(isFrontfacing);
        } else {
            localSurfaceView.setMirror(isFrontfacing);
        }
    }

    /**
     * On connection: cancels the room check, shows the resolution label, enables video mute, shows
     * "connected", starts the service timer and updates its notification text for voice or video.
     * The auto-hiding control layout then slides the small view up 85 dp over 300 ms when controls
     * hide and plays that animation backwards when they reappear.
     */
    @Override
    public void callConnected() {
        clearRoomStatusCheckHandler();
        showVideoQualityResolution();
        enableDisableMuteVideoButton(true);
        tvDuration.setText(R.string.call_connected);
        if (currentCallService != null) {
            currentCallService.startTimer();
            currentCallService.updateNotification((callType.getValue().equals(CallType.AUDIO.getValue()) ? getString(R.string.ongoing_voice_call) : getString(R.string.ongoing_video_call)), CallsActivity.class);

            if (touchLayoutCall != null) {
                touchLayoutCall.start();
                touchLayoutCall.setLayoutListener(new DisappearingRelativeLayout.CallBck() {
                    @Override
                    public void disappeared() {
                        // Skipped in picture-in-picture because the small view is then pinned to
                        // the corner by onPictureInPictureModeChanged.
                        if (!mIsInPictureInPictureMode) {
                            Animation animation = new TranslateAnimation(
                                    0, 0,
                                    0, -toDP(85));
                            animation.setFillAfter(true);
                            animation.setDuration(300);
                            localSurfaceView.setAnimation(animation);
                            localSurfaceView.animate();
                        }
                    }

                    @Override
                    public void visible() {
                        Animation rotate = localSurfaceView.getAnimation();
                        if (rotate != null) {
                            if (!mIsInPictureInPictureMode) {
                                // The interpolator |value - 1| plays the stored slide backwards:
                                // at progress 0.25 it returns 0.75, so the view moves back down,
                                // and on end the animation is cleared.
                                rotate.setInterpolator(value -> {
                                    return Math.abs(value - 1);
                                });
                                rotate.start();
                                rotate.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        localSurfaceView.setAnimation(null);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });

                            }
                        }

                    }
                });
            }
        }
        // Runs even when no service is bound, so the switch-to-video controls are enabled once the
        // connected callback arrives.
        enableVideoCallButton();

    }

    /**
     * Opponent accepted this side's request: the cancel banner is hidden, the flag is cleared and
     * the layout moves to video.
     */
    @Override
    public void acceptSwitchToVideo() {
        if (layoutRequestToSwitchToVideo != null) {
            layoutRequestToSwitchToVideo.setVisibility(View.GONE);
        }
        currentCallService.isOpponentAcceptedChangeToVideo = false;
        convertToVideo();
    }

    /**
     * True schedules one room check 30 seconds later on the main looper; false cancels the pending
     * one.
     */
    @Override
    public void startRoomStatusCheck(boolean isStart) {
        if (isStart) {
            Logger.e("Room Status check starts");
            roomStatusCheckHandler = new Handler(Looper.getMainLooper());
            roomStatusCheckHandler.postDelayed(roomStatusCheckRunnable, 30000L);
        } else {
            clearRoomStatusCheckHandler();
        }

    }

    /**
     * Safe to call before any check was started, since a null handler is skipped.
     */
    private void clearRoomStatusCheckHandler() {
        if (roomStatusCheckHandler != null)
            roomStatusCheckHandler.removeCallbacks(roomStatusCheckRunnable);
    }

    /**
     * Service-driven close: the pending room check is removed before finishing so it cannot run
     * after the screen is gone.
     */
    @Override
    public void finishActivity() {
        clearRoomStatusCheckHandler();
        finish();
    }

    /**
     * The timer can call from another thread, so the text change is posted to the UI thread.
     */
    @Override
    public void timerUpdate(String time) {
        runOnUiThread(() -> tvDuration.setText(time));
    }

    /**
     * Real metrics include system bar areas, giving the full physical display size in pixels.
     */
    private DisplayMetrics getDisplayMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    /**
     * Returns {width, height}: the remote renderer's size when it is visible, otherwise the full
     * display, e.g. {1080, 2400} on such a screen while the renderer is hidden.
     */
    @Override
    public int[] getRemoteVideoHeight() {
        int arr[] = new int[2];
        if (remoteSurfaceViewRenderer != null && remoteSurfaceViewRenderer.getVisibility() == View.VISIBLE) {
            arr[0] = remoteSurfaceViewRenderer.getWidth();
            arr[1] = remoteSurfaceViewRenderer.getHeight();
        } else {
            DisplayMetrics metrics = getDisplayMetrics();
            arr[0] = metrics.widthPixels;
            arr[1] = metrics.heightPixels;
        }
        return arr;
    }

    /**
     * Ring style shows the path and socket state: dotted rings for a relay connection, round rings
     * otherwise, each with an alpha variant while disconnected.
     */
    @Override
    public void socketConnectionStatus(boolean isConnected) {
        if (ivProfilePic != null) {
            if (currentCallService != null && currentCallService.isRelayConnection) {
                if (isConnected)
                    ivProfilePic.setBackgroundResource(R.drawable.ic_circle_dotted);
                else
                    ivProfilePic.setBackgroundResource(R.drawable.ic_circle_dotted_alpha);
            } else {
                if (isConnected)
                    ivProfilePic.setBackgroundResource(R.drawable.profile_pic_background_round);
                else
                    ivProfilePic.setBackgroundResource(R.drawable.profile_pic_background_alpha);
            }
        }
    }

    /**
     * For video calls the renderers are initialised before the local preview is attached; the mic
     * icon is refreshed only when the service reports the mic disabled.
     */
    @Override
    public void initPeerAndGetUserMedia() {
        if (callType == CallType.VIDEO) {
            initializeVideoCaptureFunctionality();
        }
        setVideoStreamBeforeCallConnection();
        if (!currentCallService.isMicEnabled()) {
            button_call_toggle_mic.setImageDrawable(ContextCompat.getDrawable(this, currentCallService.isMicEnabled() ? R.drawable.ic_mic_off : R.drawable.ic_mic_on));
        }

    }

    /**
     * Only for video calls with a bound service: outside picture-in-picture the "turned off
     * camera" text with the opponent's name is shown while the remote video is muted; inside
     * picture-in-picture it is hidden.
     */
    @Override
    public void textCameraOffStatus() {
        if (currentCallService != null) {
            if (callType.getValue().equals(CallType.VIDEO.getValue())) {
                if (!mIsInPictureInPictureMode) {
                    if (textCameraOff != null) {
                        textCameraOff.setVisibility(currentCallService.isRemoteVideoMuted ? View.VISIBLE : View.GONE);
                        textCameraOff.setText(String.format(getString(R.string.turned_off_camera), OpponentName));
                    }
                } else {
                    textCameraOff.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Moves the screen to video unless this switch was rejected: rewrites the call type in the
     * intent, the field and the service, re-inflates the video layout and rebuilds views and
     * caller data, defaults audio to the speaker, initialises renderers, starts capture and shows
     * the mirrored preview, then refreshes mic and Bluetooth state and logs switch_call_type.
     */
    public void convertToVideo() {
        if (((currentCallService.rejectedSwitchToVideo))) return;

        mIntent.putExtra(EXTRA_CALL_TYPE, CallType.VIDEO.getValue());
        callType = CallType.VIDEO;

        currentCallService.callType = CallType.VIDEO.getValue();

        // setContentView discards the old views, so initViews and initCallerData must follow
        // before any view field is used.
        setContentView(R.layout.activity_v_calls);
        initViews();
        initCallerData();

        if (currentCallService.audioManager != null)
            currentCallService.audioManager.setDefaultAudioDevice(AppRTCAudioManager.AudioDevice.SPEAKER_PHONE);
        initializeVideoCaptureFunctionality();
        currentCallService.startCameraCapture();
        if (currentCallService.getLocalVideoTrack() != null && remoteSurfaceViewRenderer != null) {
            currentCallService.getLocalVideoTrack().addSink(remoteSurfaceViewRenderer);
            currentCallService.getLocalVideoTrack().setEnabled(true);
        }
        if (remoteSurfaceViewRenderer != null) {
            remoteSurfaceViewRenderer.setMirror(true);
        }
        toggleMicIcon(currentCallService.isMicEnabled());
        // Cleared because a fresh switch starts with the opponent's video assumed on.
        currentCallService.isRemoteVideoMuted = false;


        currentCallService.checkBluetoothCall();

        try {
            CallBundle bundle = getCallBundle();
            bundle.addCustomParam("user_id_switch_call_type", AppUtils.maskString(mCurrentUserId));
            AnalyticsProvider.getInstance().event("switch_call_type", bundle.getBundle());
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * Both renderers share the service's EGL context; it needs both renderers present, so it is
     * only called with the video layout inflated.
     */
    private void initializeVideoCaptureFunctionality() {
        remoteSurfaceViewRenderer.init(currentCallService.getRootEglBase().getEglBaseContext(), null);
        localSurfaceView.init(currentCallService.getRootEglBase().getEglBaseContext(), null);
    }

    /**
     * Builds the common analytics fields: for outgoing calls this user is the caller and the
     * opponent the receiver, for incoming the reverse; status is PICKED once connected, else
     * CONNECTING; ids are masked. It needs a bound service.
     */
    private CallBundle getCallBundle() {
        CallBundle bundle = new CallBundle();
        bundle.setRoomID(AppUtils.maskString(mRoomId));
        bundle.setreceiverID(AppUtils.maskString(isOutgoingCall ? OpponentUserId : mCurrentUserId));
        bundle.setcallerID(AppUtils.maskString(isOutgoingCall ? mCurrentUserId : OpponentUserId));
        bundle.setStatus(currentCallService.isCallConnected ? CallBundle.Status.PICKED : CallBundle.Status.CONNECTING);
        bundle.setcallType(callType.getValue());
        return bundle;
    }

    /**
     * Returns to audio: leaves picture-in-picture, rewrites the call type everywhere, detaches
     * every track from every renderer before the views are discarded, inflates the audio layout,
     * defaults to the earpiece, stops capture, refreshes the mic icon, tells the service through
     * peerConnectionCallConnected and logs switch_call_type.
     */
    @Override
    public void convertVideoToAudio() {
        disablePictureInPictureMode();
        mIntent.putExtra(EXTRA_CALL_TYPE, CallType.AUDIO.getValue());
        callType = CallType.AUDIO;

        currentCallService.callType = CallType.AUDIO.getValue();
        if (currentCallService.getLocalVideoTrack() != null && localSurfaceView != null) {
            currentCallService.getLocalVideoTrack().removeSink(localSurfaceView);
            if (remoteSurfaceViewRenderer != null)
                currentCallService.getLocalVideoTrack().removeSink(remoteSurfaceViewRenderer);
        }
        if (currentCallService.getRemoteVideoTrack() != null && remoteSurfaceViewRenderer != null) {
            currentCallService.getRemoteVideoTrack().removeSink(remoteSurfaceViewRenderer);
            if (localSurfaceView != null)
                currentCallService.getRemoteVideoTrack().removeSink(localSurfaceView);
        }
        setContentView(R.layout.activity_av_calls);
        initViews();
        initCallerData();


        if (currentCallService.audioManager != null)
            currentCallService.audioManager.setDefaultAudioDevice(AppRTCAudioManager.AudioDevice.EARPIECE);
        if (currentCallService.videoCapturer != null) {
            try {
                currentCallService.videoCapturer.stopCapture();
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching InterruptedException cleared, so
                // callers further up can still see it.
                Thread.currentThread().interrupt();
            }
        }
        toggleMicIcon(currentCallService.isMicEnabled());

        currentCallService.peerConnectionCallConnected();

        try {
            CallBundle bundle = getCallBundle();
            bundle.addCustomParam("user_id_switch_call_type", AppUtils.maskString(mCurrentUserId));
            AnalyticsProvider.getInstance().event("switch_call_type", bundle.getBundle());
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * Disables both video controls; used on hold (status 7) and when no network is available.
     */
    @Override
    public void disableVideoCallTransfer() {
        if (ibVideoCallTransfer != null) ibVideoCallTransfer.setEnabled(false);
        if (button_video_call_switch != null) button_video_call_switch.setEnabled(false);
    }


    /**
     * Cancels the switch dialog if one was created and hides the request banner.
     */
    @Override
    public void removeAlertForAudioVideoSwitch() {

        if(videoSwitchAlert != null){
            videoSwitchAlert.cancel();
        }

        if (layoutRequestToSwitchToVideo != null) {
            layoutRequestToSwitchToVideo.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when the request banner is missing or not visible, and false only while it is
     * on screen.
     */
    @Override
    public boolean isLayoutRequestToSwitchNow() {
        if (layoutRequestToSwitchToVideo == null || layoutRequestToSwitchToVideo.getVisibility() != View.VISIBLE)
            return true;
        else return false;
    }

    AlertDialog speakerShowAlert;

    /**
     * The Bluetooth icon is reset to disabled first, so only a BLUETOOTH device shows it as
     * active; SPEAKER_PHONE lights the speaker icon and every other device shows it off. Errors
     * are logged, not thrown.
     */
    @Override
    public void changeSpeakerIcon(AppRTCAudioManager.AudioDevice device) {
        if (speakerShowAlert != null) {
            speakerShowAlert.cancel();
        }

        try {
            if (ibToggleBlueTooth != null)
                ibToggleBlueTooth.setImageResource(R.drawable.ic_loudspeaker_bluetooth_disabled);
            if (device.equals(AppRTCAudioManager.AudioDevice.SPEAKER_PHONE)) {

                ibToggleSpeaker.setImageResource(R.drawable.ic_loudspeaker_on);
            } else if (device.equals(AppRTCAudioManager.AudioDevice.BLUETOOTH)) {

                if (ibToggleBlueTooth != null)
                    ibToggleBlueTooth.setImageResource(R.drawable.ic_loudspeaker_bluetooth);

                ibToggleSpeaker.setImageResource(R.drawable.ic_loudspeaker_off);

            } else {

                ibToggleSpeaker.setImageResource(R.drawable.ic_loudspeaker_off);
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }

    }

    /**
     * The Bluetooth toggle is visible only while the reported device set contains BLUETOOTH.
     */
    @Override
    public void checkBluetoothCall(Set<AppRTCAudioManager.AudioDevice> audioDevices) {
        if (audioDevices.contains(AppRTCAudioManager.AudioDevice.BLUETOOTH)) {
            ibToggleBlueTooth.setVisibility(View.VISIBLE);
        } else {
            ibToggleBlueTooth.setVisibility(View.GONE);
        }
    }

    //----------------------------------------------------------------//
    // ----------------------- Supporting Methods
    //----------------------------------------------------------------//

    @Override
    protected void onDestroy() {
        // Restores the keyguard disabled in init and cancels any pending room check.
        super.onDestroy();
        isActive = false;
        clearRoomStatusCheckHandler();
        if (mKeyguardLock != null)
            mKeyguardLock.reenableKeyguard();
    }


    /**
     * Leaving the screen during a video call tries picture-in-picture, e.g. pressing Home shrinks
     * the call rather than hiding it.
     */
    @Override
    public void onPause() {
        super.onPause();
        isActive = false;
        softPictureInPicture();
    }

    /**
     * Detaches both tracks from both renderers; run from onStop through stopThreads so nothing
     * renders into views that are no longer shown.
     */
    public void removeSinks() {
        if (currentCallService != null && currentCallService.getLocalVideoTrack() != null) {
            currentCallService.getLocalVideoTrack().removeSink(remoteSurfaceViewRenderer);
            currentCallService.getLocalVideoTrack().removeSink(localSurfaceView);
        }
        if (currentCallService != null && currentCallService.getRemoteVideoTrack() != null) {
            currentCallService.getRemoteVideoTrack().removeSink(remoteSurfaceViewRenderer);
            currentCallService.getRemoteVideoTrack().removeSink(localSurfaceView);
        }
    }

    /**
     * On return, video is reattached unless a local switch request is pending, and an opponent's
     * switch request still pending on an audio call brings the prompt back.
     */
    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
        if (currentCallService != null) {
            if (currentCallService != null && !currentCallService.isLocalChangeAudioToVideo) {
                if (callType == CallType.VIDEO) {
                    setVideoStream(currentCallService.getRemoteVideoTrack());
                }
            }
            if (currentCallService != null && currentCallService.isOpponentAcceptedChangeToVideo && callType == CallType.AUDIO) {
                showVideoSwitchAlert();
            }

        }
    }

    /**
     * Converts dp to whole pixels for the current density, e.g. 85 dp at density 3.0 gives 255 px.
     */
    private int toDP(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }


    /**
     * The reject receiver is registered as not exported on API level O and above, so only this
     * app's broadcasts reach it.
     */
    @Override
    public void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.pritelor.android.ACTION_REJECT");
        actionBroadCastReciever = new ActionBroadCastReciever();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(actionBroadCastReciever, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(actionBroadCastReciever, filter);
        }
    }

    /**
     * Removes the resolution observer for video calls, detaches sinks and unbinds when a service
     * is held, then unregisters the reject receiver; failures in each group are logged so the
     * others still run.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            if (callType == CallType.VIDEO) {
                TextChangeTimer.getCompletionLiveData().removeObserver(videoCallTextChangeObserver);
            }
            stopThreads();
            if (currentCallService != null && serviceConnection != null) {
                unbindService(serviceConnection);
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }


        if (actionBroadCastReciever != null) {
            try {
                unregisterReceiver(actionBroadCastReciever);
            } catch (Exception ex) {
                Logger.e(ex.getLocalizedMessage());
            }
            actionBroadCastReciever = null;
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();

    }

    /**
     * Only detaches video sinks from the renderers.
     */
    @Override
    public void stopThreads() {
        removeSinks();
    }


    /**
     * A headset hook press ends the call through the service and consumes the event; other keys
     * take the default path.
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK) {
            Logger.e("disconnect button clicked");
            currentCallService.finishActivity(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Video calls only: entering picture-in-picture stops the slide animation, saves the small
     * view's params and pins it to the bottom right at 40 by 53 dp with 6 dp margins, hiding the
     * control layer; leaving restores both. The camera-off text is then re-evaluated for the new
     * mode.
     */
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, @NonNull Configuration config) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, config);
        if (callType.getValue().equals(CallType.VIDEO.getValue())) {
            mIsInPictureInPictureMode = isInPictureInPictureMode;
            if (isInPictureInPictureMode) {
                localSurfaceView.setAnimation(null);
                mLayoutParamsLocalVideoLayout = (RelativeLayout.LayoutParams) localSurfaceView.getLayoutParams();
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(toDP(40), toDP(53));
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.rightMargin = toDP(6);
                layoutParams.bottomMargin = toDP(6);
                localSurfaceView.setLayoutParams(layoutParams);
                if (touchLayoutCall != null) touchLayoutCall.setVisibility(View.GONE);
            } else {
                if (mLayoutParamsLocalVideoLayout != null) {
                    localSurfaceView.setLayoutParams(mLayoutParamsLocalVideoLayout);
                }
                if (touchLayoutCall != null) touchLayoutCall.setVisibility(View.VISIBLE);
            }

            textCameraOffStatus();
        }
    }

    /**
     * Shows the "waiting for the other side" banner; its cancel action marks the switch rejected,
     * clears the local-request flag, tells the opponent, removes the prompt and goes back to
     * audio.
     */
    private void handleRejectVideoSwitching() {
        if (layoutRequestToSwitchToVideo != null) {
            layoutRequestToSwitchToVideo.setVisibility(View.VISIBLE);
            textRequestCancel.setOnClickListener(view -> {
                currentCallService.rejectedSwitchToVideo = true;
                currentCallService.isLocalChangeAudioToVideo = false;
                SignallingClient.getInstance().rejectChangeToVideo(mRoomId);
                removeAlertForAudioVideoSwitch();

                convertVideoToAudio();
            });
        }
    }

    /**
     * Declines the opponent's request: rejectedSwitchToVideo blocks switchToVideo and
     * convertToVideo until showVideoCallAlert resets it, the opponent is told, the prompt is
     * removed and reject_update_call is logged.
     */
    private void cancelVideoSwitchRequest() {
        currentCallService.isOpponentAcceptedChangeToVideo = false;
        currentCallService.rejectedSwitchToVideo = true;
        SignallingClient.getInstance().rejectChangeToVideo(mRoomId);
        removeAlertForAudioVideoSwitch();

        try {
            CallBundle bundle = getCallBundle();
            bundle.addCustomParam("user_id_reject_update_call", AppUtils.maskString(mCurrentUserId));
            AnalyticsProvider.getInstance().event("reject_update_call", bundle.getBundle());
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }

    }

    /**
     * convertToVideo runs first in both paths, so the layout changes at once. Answering an
     * opponent's request sends an accept, hides the banner, clears the flag and re-signals the
     * connection; starting a new request emits convert, marks the local request and shows the
     * cancel banner. Each path logs its own analytics event.
     */
    private void switchToVideo() {
        if (currentCallService.rejectedSwitchToVideo)
            return;

        convertToVideo();
        if (currentCallService.isOpponentAcceptedChangeToVideo) {
            SignallingClient.getInstance().acceptConversionToVideo(mRoomId);
            if (layoutRequestToSwitchToVideo != null) {
                layoutRequestToSwitchToVideo.setVisibility(View.GONE);
                textRequestCancel.setOnClickListener(null);
            }

            currentCallService.isOpponentAcceptedChangeToVideo = false;
            currentCallService.peerConnectionCallConnected();

            try {
                CallBundle bundle = getCallBundle();
                bundle.addCustomParam("user_id_accept_update_call", AppUtils.maskString(mCurrentUserId));
                AnalyticsProvider.getInstance().event("accept_update_call", bundle.getBundle());
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
        } else {
            SignallingClient.getInstance().emitConvertToVideo(mRoomId);
            currentCallService.isLocalChangeAudioToVideo = true;
            handleRejectVideoSwitching();
            try {
                CallBundle bundle = getCallBundle();
                bundle.addCustomParam("user_id_request_update_call", AppUtils.maskString(mCurrentUserId));
                AnalyticsProvider.getInstance().event("request_update_call", bundle.getBundle());
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
        }


    }

    /**
     * A locally started switch clears both flags first, so the prompt's Switch button takes the
     * request path in switchToVideo.
     */
    private void showVideoCallAlert() {
        currentCallService.isOpponentAcceptedChangeToVideo = false;
        currentCallService.rejectedSwitchToVideo = false;
        showVideoSwitchAlert();
    }

    AlertDialog videoSwitchAlert;

    /**
     * Does nothing without network or while the call is on hold. When the activity is not in the
     * foreground it only brings the call screen forward, leaving onResume to show the prompt.
     * Otherwise it shows a non-cancelable dialog whose Switch button rechecks network (falling
     * back to audio), permissions (request code 3) and hold before switching.
     */
    @Override
    public void showVideoSwitchAlert() {
        if (checkInternet()) {
            if (currentCallService != null && currentCallService.isCallHold()) {
                return;
            }

            if (!isActive) {
                if (currentCallService != null) {
                    Intent intent = currentCallService.getCallScreenIntent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                    return;
                }
            }


            if (isFinishing())
                return;


            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.switch_to_video_call);
            builder.setCancelable(false);
            builder.setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
                cancelVideoSwitchRequest();
            });
            builder.setPositiveButton(R.string.switch_, (dialogInterface, i) -> {
                if (!checkInternet()) {
                    convertVideoToAudio();
                    return;
                }
                if (checkPermissionFailure(MANDATORY_VIDEO_CALL_PERMISSIONS)) {
                    requestPermissions(MANDATORY_VIDEO_CALL_PERMISSIONS, VIDEO_RECEIVER_SWITCH_PERMISSION_REQUEST_CODE);
                } else {
                    if (currentCallService != null && currentCallService.isCallHold()) {
                        removeAlertForAudioVideoSwitch();
                    } else {
                        switchToVideo();
                    }
                }
            });
            videoSwitchAlert = builder.show();
        }

    }

    /**
     * Without network this toasts, disables the video controls and returns false.
     */
    boolean checkInternet() {
        if (!AppUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            disableVideoCallTransfer();
            return false;
        }
        return true;
    }

    /**
     * Inner receiver that closes this screen when the reject broadcast arrives while it is
     * registered.
     */
    public class ActionBroadCastReciever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.pritelor.android.ACTION_REJECT")) {
                finish();
            }
        }
    }

    /**
     * Copies each value from the TextChangeTimer LiveData into the resolution label, but only
     * while a service is bound.
     */
    Observer<String> videoCallTextChangeObserver = new Observer<String>() {
        @Override
        public void onChanged(String s) {
            if (textVideoResolution != null && currentCallService != null) {
                textVideoResolution.setText(s);
            }

        }
    };

    /**
     * Video calls only: shows the label with the "select lower quality" hint, starts
     * TextChangeTimer with the current resolution and 15000, and observes its LiveData for this
     * activity's lifecycle; errors are logged under the CallsVideoQuality tag.
     */
    public void showVideoQualityResolution() {
        try {
            if (textVideoResolution == null) return;

            if (callType == CallType.VIDEO) {
                if (textVideoResolution != null) {
                    textVideoResolution.setVisibility(View.VISIBLE);
                    textVideoResolution.setText(R.string.if_call_lags_select_lower_quality);

                    TextChangeTimer.init(this);
                    LiveData<String> videoCallTextChangeLiveData = TextChangeTimer.start(currentCallService.resolutionString, 15000);
                    videoCallTextChangeLiveData.observe(this, videoCallTextChangeObserver);
                }
            }
        } catch (Exception e) {
            Log.e("CallsVideoQuality", e.getLocalizedMessage());
        }
    }

    /**
     * The opponent changed resolution: the label names them with the chosen quality, then
     * TextChangeTimer is started with the short quality name and 2000; unknown values are treated
     * as high.
     */
    @Override
    public void setVideoResolutionStatus(String status) {

        if (textVideoResolution != null) {
            if (status.equalsIgnoreCase(Constants.RESOLUTION_HD)) {
                textVideoResolution.setText(String.format(getString(R.string.hd_call_quality_selected_by), OpponentName));
                TextChangeTimer.start(getString(R.string.hd), 2000);
            } else if (status.equalsIgnoreCase(Constants.RESOLUTION_HIGH)) {
                textVideoResolution.setText(String.format(getString(R.string.high_call_quality_selected_by), OpponentName));
                TextChangeTimer.start(getString(R.string.high), 2000);
            } else if (status.equalsIgnoreCase(Constants.RESOLUTION_LOW)) {
                textVideoResolution.setText(String.format(getString(R.string.low_call_quality_selected_by), OpponentName));
                TextChangeTimer.start(getString(R.string.low), 2000);
            } else if (status.equalsIgnoreCase(Constants.RESOLUTION_MEDIUM)) {
                textVideoResolution.setText(String.format(getString(R.string.medium_call_quality_selected_by), OpponentName));
                TextChangeTimer.start(getString(R.string.medium), 2000);
            } else {
                textVideoResolution.setText(String.format(getString(R.string.high_call_quality_selected_by), OpponentName));
                TextChangeTimer.start(getString(R.string.high), 2000);
            }

        }

    }

    /**
     * true selects the mic-off icon and false the mic-on icon.
     */
    @Override
    public void toggleMicIcon(boolean isMicOff) {
        button_call_toggle_mic.setImageDrawable(ContextCompat.getDrawable(this, (isMicOff ? R.drawable.ic_mic_off : R.drawable.ic_mic_on)));
    }

    /**
     * Loads the opponent's picture with the placeholder used both while loading and on error; the
     * profileUpdatedAt signature makes a changed timestamp reload instead of reusing the cache.
     */
    private void updateProfilePic() {
        try {
            RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_profile_placeholder).error(R.drawable.ic_profile_placeholder);
            Glide.with(ivProfilePic).applyDefaultRequestOptions(options).load(OpponentProfilePic).signature(new ObjectKey(profileUpdatedAt)).into(ivProfilePic);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * Code 2 shows the switch prompt once video permissions are granted, doing nothing if denied.
     * Code 3 switches on grant and declines the opponent's request on denial. Code 1 on denial
     * sets a canceled result and ends the call via the service, or broadcasts reject and finishes
     * when unbound; on grant init runs again to bind.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == VIDEO_SWITCH_PERMISSION_REQUEST_CODE) {
            if (!checkPermissionFailure(MANDATORY_VIDEO_CALL_PERMISSIONS)) {
                showVideoCallAlert();
            }
        } else if (requestCode == VIDEO_RECEIVER_SWITCH_PERMISSION_REQUEST_CODE) {
            if (!checkPermissionFailure(MANDATORY_VIDEO_CALL_PERMISSIONS)) {
                switchToVideo();
            } else {
                cancelVideoSwitchRequest();
            }
        } else if (requestCode == CURRENT_CALL_PERMISSION_REQUEST_CODE) {
            if (checkPermissionFailure(getPermissionsToCheck())) {
                setResult(RESULT_CANCELED);
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                if (currentCallService != null) {
                    currentCallService.finishActivity(false);
                } else {
                    sendBroadcast(new Intent("com.pritelor.android.ACTION_REJECT"));
                    finish();
                }
            } else {
                init();
            }
        }
    }


}
