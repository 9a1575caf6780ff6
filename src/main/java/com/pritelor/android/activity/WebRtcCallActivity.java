/*
 * Drives one call screen out of four layouts: incoming audio, incoming video, active audio and
 * active video. The intent's view-type extra picks the layout, and a JSON recipient model fills
 * it. Incoming screens show the caller and run a three-minute auto-decline timer; incoming video
 * also starts a Camera2 preview on a background HandlerThread. Active screens bind
 * WebRtcCallService and register this activity as its callback interface. The service then pushes
 * status, timer, audio-device and video-switch events back here, and this class routes the local
 * and remote WebRTC tracks between two renderers. Sticky CallState events from EventBus close the
 * screen. onStop unbinds the service and onRestart binds it again.
 */
package com.pritelor.android.activity;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Icon;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Process;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Rational;
import android.util.Size;
import android.util.TypedValue;
import android.view.Display;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.pritelor.android.R;
import com.pritelor.android.app.Constants.Constants;
import com.pritelor.android.app.models.CallBundle;
import com.pritelor.android.app.services.SignallingClient;
import com.pritelor.android.app.utils.AnalyticsProvider;
import com.pritelor.android.app.utils.AppRTCAudioManager;
import com.pritelor.android.app.utils.AppUtils;
import com.pritelor.android.app.utils.AutoFitTextureView;
import com.pritelor.android.app.utils.ContactEntityUpdator;
import com.pritelor.android.app.utils.ExitTimer;
import com.pritelor.android.app.utils.Logger;
import com.pritelor.android.app.utils.TextChangeTimer;
import com.pritelor.android.app.widget.CircleImageView;
import com.pritelor.android.app.widget.CircleSurfaceViewRenderer;
import com.pritelor.android.app.widget.DisappearingRelativeLayout;
import com.pritelor.android.audio.DorvavioAudioManager;
import com.pritelor.android.dependencies.ApplicationDependencies;
import com.pritelor.android.manager.CallState;
import com.pritelor.android.network.NetworkProcessor;
import com.pritelor.android.network.util.VideoResolutionPopup;
import com.pritelor.android.service.WebRtcCallService;
import com.pritelor.android.telecomUtil.RecipientCallModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoTrack;

public class WebRtcCallActivity extends AppCompatActivity implements WebRtcCallService.CallsActivityInterface {

    /**
     * Permission lists checked before a call can proceed. Every list, audio ones included,
     * contains CAMERA. The *_12_* variants add BLUETOOTH_CONNECT and are returned by
     * getPermissionsToCheck on API 31 (S) and above. The audio and video lists of the same API
     * level hold identical entries.
     */
    public static final String[] MANDATORY_AUDIO_CALL_PERMISSIONS = new String[]{Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.RECORD_AUDIO, Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA};
    public static final String[] MANDATORY_AUDIO_CALL_12_PERMISSIONS = new String[]{Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.RECORD_AUDIO, Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH_CONNECT};
    public static final String[] MANDATORY_VIDEO_CALL_12_PERMISSIONS = new String[]{Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.RECORD_AUDIO, Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH_CONNECT};
    public static final String[] MANDATORY_VIDEO_CALL_PERMISSIONS = new String[]{Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.RECORD_AUDIO, Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA};
    /**
     * Intent actions and extras are prefixed with the canonical class name. The view-type values
     * that follow use the simple class name. processIntent and the other branches compare viewType
     * with equalsIgnoreCase.
     */
    public static final String ANSWER_VIDEO_ACTION = WebRtcCallActivity.class.getCanonicalName() + ".ANSWER_VIDEO_ACTION";
    public static final String EXTRA_ENABLE_VIDEO_IF_AVAILABLE = WebRtcCallActivity.class.getCanonicalName() + ".ENABLE_VIDEO_IF_AVAILABLE";
    public static final String EXTRA_STARTED_FROM_FULLSCREEN = WebRtcCallActivity.class.getCanonicalName() + ".STARTED_FROM_FULLSCREEN";
    public static final String DENY_ACTION = WebRtcCallActivity.class.getCanonicalName() + ".DENY_ACTION";
    public static final String END_CALL_ACTION = WebRtcCallActivity.class.getCanonicalName() + ".END_CALL_ACTION";
    public static final String EXTRA_CALL_VIEW_TYPE = WebRtcCallActivity.class.getCanonicalName() + ".SCREEN_VIEW_TYPE";
    public static final String EXTRA_CALL_USER_DETAILS = WebRtcCallActivity.class.getCanonicalName() + ".CALL_USER_DETAILS";
    public static final String INCOMING_AUDIO_CALL = WebRtcCallActivity.class.getSimpleName() + ".INCOMING_AUDIO_CALL";
    public static final String INCOMING_VIDEO_CALL = WebRtcCallActivity.class.getSimpleName() + ".INCOMING_VIDEO_CALL";
    public static final String ACTIVE_AUDIO_CALL = WebRtcCallActivity.class.getSimpleName() + ".ACTIVE_AUDIO_CALL";
    public static final String ACTIVE_VIDEO_CALL = WebRtcCallActivity.class.getSimpleName() + ".ACTIVE_VIDEO_CALL";
    public static final String NONE_CALL_TYPE = WebRtcCallActivity.class.getSimpleName() + ".NONE_CALL_TYPE";
    public static final String ANSWER_ACTION = WebRtcCallActivity.class.getCanonicalName() + ".ANSWER_ACTION";
    /**
     * Request codes tie each requestPermissions call to a branch in onRequestPermissionsResult.
     * AUDIO_RECORD_PERMISSION_REQUEST_CODE is also reused as the PendingIntent request code of the
     * picture-in-picture action.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 300;
    private final int AUDIO_RECORD_PERMISSION_REQUEST_CODE = 1001;
    private final int VIDEO_RECORD_PERMISSION_REQUEST_CODE = 2001;
    private final int VIDEO_SWITCH_PERMISSION_REQUEST_CODE = 200201;
    private final int VIDEO_RECEIVER_SWITCH_PERMISSION_REQUEST_CODE = 3002201;
    private final int CURRENT_CALL_PERMISSION_REQUEST_CODE = 100201;
    /**
     * Holds one of the five view-type constants and starts as NONE_CALL_TYPE. processIntent sets
     * it from the intent, and switchToVideoCall, convertToVideo and convertVideoToAudio rewrite
     * it. initActiveCallView, the exit timer, PiP entry and permission handling all branch on it,
     * so it must be updated before those run.
     */
    public String viewType = NONE_CALL_TYPE;
    private RelativeLayout incomingAudioContainer;
    private RelativeLayout incomingVideoContainer;
    private RelativeLayout activeAudioContainer;
    private RelativeLayout activeVideoContainer;
    /**
     * Receives text from TextChangeTimer's LiveData and copies it into the resolution label, but
     * only while the service is bound. showVideoQualityResolution registers it and
     * clearCallListener removes it for video calls.
     */
    Observer<String> videoCallTextChangeObserver = new Observer<String>() {
        @Override
        public void onChanged(String text) {
            if (videoResolutionView != null && webRtcCallService != null) {
                videoResolutionView.setText(text);
            }
        }
    };
    /**
     * Parsed from the intent's JSON extra, then replaced by the service's model in
     * onServiceConnected when that model is non-null. changeRecipientCallModel and
     * convertVideoToAudio mutate it in place through setVideoCall, so every holder of the same
     * object sees the call-type change.
     */
    private RecipientCallModel recipientCallModel;
    private AppCompatImageView videoCallTransferView;
    private RelativeLayout callHangup;
    private AppCompatTextView callDurationView;
    private CircleSurfaceViewRenderer localSurfaceView;
    private DisappearingRelativeLayout touchLayoutCall;
    private CircleImageView recipientImage;
    private AppCompatTextView recipientName;
    private AppCompatImageView toggleSpeaker;
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected. The click handlers check it
     * for null before forwarding to the service.
     */
    private WebRtcCallService webRtcCallService;
    private AppCompatImageView videoMuteView;
    private AppCompatImageView switchCamera;
    private AppCompatTextView cameraOffTextView;
    private AutoFitTextureView incomingCallLocalSurfaceView;
    private AppCompatTextView videoResolutionView;
    /**
     * clearRoomStatusCheckHandler removes roomStatusCheckRunnable from this handler when the
     * handler exists.
     */
    private Handler roomStatusCheckHandler;
    private AlertDialog videoSwitchAlert;
    private LinearLayout videoRequestSwitchLayout;
    private AppCompatTextView videoRequestCancel;
    private AppCompatImageView toggleBluetooth;
    private AppCompatImageView toggleMic;
    /**
     * Asks the signalling client whether the current recipient's room is still available. It reads
     * recipientCallModel on each run, so it relies on the model being set.
     */
    Runnable roomStatusCheckRunnable = new Runnable() {
        @Override
        public void run() {
            SignallingClient.getInstance().checkRoomAvailable(recipientCallModel.getRoomId());
            Logger.e("Room Status check timer called");
        }
    };
    /**
     * Both incoming branches of initIncomingCallView start it with 180000 ms (three minutes). When
     * it completes, the call is declined only if the screen is still an incoming view, so a call
     * answered or converted meanwhile is left alone. acceptCall and onDestroy cancel it.
     */
    ExitTimer exitTimer = new ExitTimer() {
        @Override
        public void completed() {
            if (viewType.equalsIgnoreCase(INCOMING_AUDIO_CALL) || viewType.equalsIgnoreCase(INCOMING_VIDEO_CALL)) {
                declineCall(WebRtcCallActivity.this);
            }
        }
    };
    /**
     * pipBuilderParams is rebuilt each time initializePictureInPictureParams runs.
     * mLayoutParamsLocalVideoLayout saves the small renderer's layout before it is shrunk for PiP,
     * so it can be restored when PiP ends. isPictureInPictureMode mirrors the last PiP callback
     * for video calls and suppresses the slide animations.
     */
    private PictureInPictureParams.Builder pipBuilderParams;
    private RelativeLayout.LayoutParams mLayoutParamsLocalVideoLayout;
    private boolean isPictureInPictureMode = false;
    private SurfaceViewRenderer remoteSurfaceViewRenderer;
    private VideoResolutionPopup videoResolutionPopup;
    /**
     * Thread and handler for the Camera2 repeating preview request. processIncomingCallView starts
     * them, and updatePreview posts to the handler.
     */
    private HandlerThread mBackgroundThread;
    private Handler mBackgroundHandler;
    /**
     * Default preview buffer size. openCamera replaces it with the result of getOptimalPreviewSize
     * when the camera reports SurfaceTexture output sizes.
     */
    private Size imageDimension = new Size(1000, 800);
    private String mCameraId;
    /**
     * Set by stateCallback.onOpened; closeCamera and onError close it and reset it to null.
     * createCameraPreview's session callback checks it for null to detect a camera closed while
     * the session was being configured.
     */
    protected CameraDevice cameraDevice;
    /**
     * Local binding to WebRtcCallService. The binder is cast to the service's own binder class, so
     * the service must run in this process.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        // Syncs the screen with whatever state the service already holds, picking one of four
        // paths. With no local peer yet, the WebRTC frameworks are initialised. For a connected
        // call, icons, timer, renderers and any pending audio-to-video handshake are restored. For
        // an unconnected video call, the local preview is shown. For an unconnected audio call,
        // only the icons are set. Any exception is logged, which can leave the screen partly set
        // up.
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            try {
                WebRtcCallService.WebRTCCallServiceBinder mLocalBinder = (WebRtcCallService.WebRTCCallServiceBinder) binder;

                webRtcCallService = mLocalBinder.getService();
                webRtcCallService.registerCallInterface(WebRtcCallActivity.this);

                // The service's model wins over the intent's copy because the service may have
                // changed it, for example by converting the call to video.
                RecipientCallModel recipientCallModel = webRtcCallService.getRecipientCallModel();

                if (recipientCallModel != null) {
                    WebRtcCallActivity.this.recipientCallModel = recipientCallModel;
                }
                populateUIData();

                if (webRtcCallService.localPeer == null) {
                    webRtcCallService.initWebRTCFrameworks();
                } else if (webRtcCallService.isCallConnected) {
                    String callDuration = webRtcCallService.getCallDuration();
                    // Skips the zero reading so the status text is not replaced by a timer that
                    // has not yet ticked.
                    if (!callDuration.equalsIgnoreCase("00:00")) {
                        callDurationView.setText(callDuration);
                    }

                    toggleMicIcon(webRtcCallService.isMicEnabled());
                    changeSpeakerIcon(webRtcCallService.getSelectedDevice());
                    enableDisableMuteVideoButton(true);
                    enableVideoCallButton();
                    // Renderers must be initialised before setVideoStream adds the remote track as
                    // a sink. initPeerAndGetUserMedia also places the local preview.
                    initPeerAndGetUserMedia();
                    setVideoStream(webRtcCallService.getRemoteVideoTrack());


                    // Resumes an audio-to-video handshake that was in progress while the activity
                    // was away. If the opponent asked for video and the model is still audio, the
                    // prompt is shown again. If this side asked and the model already says video,
                    // the video UI is rebuilt and the cancel banner is shown again.
                    if (webRtcCallService.isOpponentAcceptedChangeToVideo && !WebRtcCallActivity.this.recipientCallModel.isVideoCall()) {
                        showVideoSwitchAlert();
                    } else {
                        if (webRtcCallService.isLocalChangeAudioToVideo && WebRtcCallActivity.this.recipientCallModel.isVideoCall()) {
                            convertToVideo();
                            handleRejectVideoSwitching();
                        }
                    }
                } else if (webRtcCallService.getRecipientCallModel().isVideoCall()) {
                    // Before the call connects, the local camera track is drawn on the large
                    // remote renderer and mirrored, so it acts as a full-screen self preview.
                    initializeVideoCaptureFunctionality();
                    if (webRtcCallService.getLocalVideoTrack() != null && remoteSurfaceViewRenderer != null) {
                        webRtcCallService.getLocalVideoTrack().addSink(remoteSurfaceViewRenderer);
                        webRtcCallService.getLocalVideoTrack().setEnabled(true);
                    }

                    if (remoteSurfaceViewRenderer != null)
                        remoteSurfaceViewRenderer.setMirror(true);

                    setCallerStatus(webRtcCallService.getCallConnectionStatus());
                } else {
                    toggleMicIcon(webRtcCallService.isMicEnabled());
                    changeSpeakerIcon(webRtcCallService.getSelectedDevice());
                }
                webRtcCallService.checkForBluetoothDevice();
            } catch (Exception e) {
                Logger.e(e.getLocalizedMessage());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only reached when the service process dies or is killed. An ordinary unbindService
            // call does not invoke it.
            webRtcCallService.deRegisterCallInterface(WebRtcCallActivity.this);
            webRtcCallService = null;
        }

        @Override
        public void onBindingDied(ComponentName name) {

        }
    };

    /**
     * Declining is delegated to the call manager; this activity does not finish itself here.
     */
    private void declineCall(Context context) {
        ApplicationDependencies.getDorvavioCallManager().declineCall(context);
    }

    private KeyguardManager.KeyguardLock keyguardLock;

    /**
     * The KeyguardLock is created once and reused on later calls. onDestroy re-enables the
     * keyguard through the same lock.
     */
    private void disableLockScreen() {
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardLock == null)
            keyguardLock = keyguardManager.newKeyguardLock("keyguard");
        keyguardLock.disableKeyguard();
    }

    /**
     * The background thread is needed only by updatePreview, and only the incoming video view
     * starts the camera preview.
     */
    private void processIncomingCallView() {
        initIncomingCallView();
        startBackgroundThread();
    }

    /**
     * Sets up an active call screen, bailing out first if the remote side has already rejected the
     * call. Missing permissions are requested with CURRENT_CALL_PERMISSION_REQUEST_CODE. When
     * granted, onRequestPermissionsResult runs processIntent again, which re-enters this method.
     * Only with every permission granted does it install the crash handler, bind the service and
     * size the small renderer.
     */
    private void processActiveCallView() {
        if (SignallingClient.getInstance().isRemoteRejectedCall()) {
            declineCall(WebRtcCallActivity.this);
            return;
        }
        disableLockScreen();

        initActiveCallView();
        populateUIData();

        if (checkPermissionFailure(getPermissionsToCheck())) {
            requestPermissions(getPermissionsToCheck(), CURRENT_CALL_PERMISSION_REQUEST_CODE);
        } else {
            // Wraps the current default handler, so a crash on any thread reports drop_call,
            // disconnects or declines the call, and finishes the task before the previous handler
            // sees the crash. Each run of this branch wraps whatever handler is current at that
            // moment.
            Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {

                Logger.e(throwable.getMessage());
                Logger.e("Signalling", throwable.toString());
                try {
                    CallBundle bundle = getCallBundle();
                    // Without a recipient model there is nothing to report or disconnect, so the
                    // crash is passed on before finishAndRemoveTask.
                    if (bundle == null) {
                        if (previousHandler != null) {
                            previousHandler.uncaughtException(thread, throwable);
                        }
                        return;
                    }
                    // getCallBundle reads webRtcCallService.isCallConnected. If the service is not
                    // bound, it throws, and the catch below skips the analytics and disconnect.
                    // finishAndRemoveTask and the chained handler still run.
                    bundle.addCustomParam("reason", "app issue");
                    AnalyticsProvider.getInstance().event("drop_call", bundle.getBundle());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (webRtcCallService != null)
                                webRtcCallService.disconnectCall(false);
                            else
                                ApplicationDependencies.getDorvavioCallManager().declineCall(WebRtcCallActivity.this);
                        }
                    });
                } catch (Exception ex) {
                    Logger.e(throwable.getMessage());
                }
                finishAndRemoveTask();
                if (previousHandler != null) {
                    previousHandler.uncaughtException(thread, throwable);
                }
            });

            // BIND_AUTO_CREATE starts the service if it is not running. The rest of the setup
            // continues asynchronously in onServiceConnected.
            bindService(new Intent(WebRtcCallActivity.this, WebRtcCallService.class), serviceConnection, Context.BIND_AUTO_CREATE);

            // If the call manager reports PiP already active, for example when the activity is
            // recreated inside the PiP window, the small renderer is shrunk and the controls
            // hidden, just as onPictureInPictureModeChanged does. Otherwise it takes the layout
            // params of the placeholder view duplicatelocalSurfaceView.
            if (ApplicationDependencies.getDorvavioCallManager().isPictureInPictureMode() && localSurfaceView != null && recipientCallModel.isVideoCall()) {
                localSurfaceView.setAnimation(null);
                mLayoutParamsLocalVideoLayout = (RelativeLayout.LayoutParams) localSurfaceView.getLayoutParams();
                // Example: on a density 2.0 screen, 40x53 dp becomes 80x106 px, with 12 px margins
                // from the right and bottom edges.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(toDP(40), toDP(53));
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.rightMargin = toDP(6);
                params.bottomMargin = toDP(6);
                localSurfaceView.setLayoutParams(params);
                if (touchLayoutCall != null) {
                    touchLayoutCall.setVisibility(View.GONE);
                }
            } else if ((findViewById(R.id.duplicatelocalSurfaceView) != null) && recipientCallModel.isVideoCall()) {
                localSurfaceView.setLayoutParams(findViewById(R.id.duplicatelocalSurfaceView).getLayoutParams());
                if (touchLayoutCall != null) {
                    touchLayoutCall.setVisibility(View.VISIBLE);
                }
                enableVideoCallButton();
            }
        }
    }

    /**
     * Fills whichever incoming layout viewType names, wires answer and decline, starts the
     * auto-decline timer and answers busy if another call is running. It then asks for
     * permissions, or opens the camera preview for a video call. The audio and video branches
     * differ only in view ids, status text and how the timer is started.
     */
    private void initIncomingCallView() {

        if (viewType.equalsIgnoreCase(INCOMING_AUDIO_CALL)) {
            ImageButton answerButton = findViewById(R.id.incoming_audio_answer);
            ImageButton declineButton = findViewById(R.id.incoming_audio_decline);
            TextView callerName = findViewById(R.id.incoming_audio_caller_name);
            TextView callStatus = findViewById(R.id.incoming_audio_caller_status);
            CircleImageView callerImage = findViewById(R.id.incoming_audio_profile_image);

            callStatus.setText(getString(R.string.incoming_voice_call));
            callerName.setText(recipientCallModel.getRecipientName());
            setProfilePic(callerImage, recipientCallModel.getRecipientImage(), 0);
            // Replaces the intent's name and picture with the stored contact once it is found. The
            // name is written back into the model so later screens and the camera-off text use it.
            // updatedAt becomes the Glide signature, so a changed contact picture bypasses the
            // image cache.
            ContactEntityUpdator.getInstance().getContactEntity(recipientCallModel.getRecipientId(), recipientCallModel.getRecipientName(), model -> {
                if (model != null) {
                    callerName.setText(model.ProfileName);
                    setProfilePic(callerImage, model.ProfilePicture, model.updatedAt);
                    if (recipientCallModel != null) {
                        recipientCallModel.setRecipientName(model.ProfileName);
                    }
                }
            });

            answerButton.setOnClickListener(view -> acceptCall(WebRtcCallActivity.this));
            declineButton.setOnClickListener(view -> declineCall(WebRtcCallActivity.this));

            exitTimer.start(180000);

            // When a room exists and another call is ongoing, busy is sent to the caller's room
            // and the decline listener is triggered through performClick. That listener must
            // therefore be set before this point.
            if (!TextUtils.isEmpty(recipientCallModel.getRoomId()) && AppUtils.isOngoingCall(WebRtcCallActivity.this)) {
                SignallingClient.getInstance().emitUserBusy(recipientCallModel.getRoomId());
                declineButton.performClick();
            }

        } else {
            ImageButton answerButton = findViewById(R.id.incoming_video_answer);
            ImageButton declineButton = findViewById(R.id.incoming_video_decline);
            TextView callerName = findViewById(R.id.incoming_video_caller_name);
            TextView callStatus = findViewById(R.id.incoming_video_caller_status);
            CircleImageView callerImage = findViewById(R.id.incoming_video_profile_image);

            callStatus.setText(getString(R.string.incoming_video_call));
            callerName.setText(recipientCallModel.getRecipientName());
            setProfilePic(callerImage, recipientCallModel.getRecipientImage(), 0);
            ContactEntityUpdator.getInstance().getContactEntity(recipientCallModel.getRecipientId(), recipientCallModel.getRecipientName(), model -> {
                if (model != null) {
                    callerName.setText(model.ProfileName);
                    setProfilePic(callerImage, model.ProfilePicture, model.updatedAt);
                    if (recipientCallModel != null) {
                        recipientCallModel.setRecipientName(model.ProfileName);
                    }
                }
            });

            answerButton.setOnClickListener(view -> acceptCall(WebRtcCallActivity.this));
            declineButton.setOnClickListener(view -> declineCall(WebRtcCallActivity.this));

            // Cancelling first makes a repeated onNewIntent restart the 180000 ms countdown from
            // zero.
            if (exitTimer != null) {
                exitTimer.cancel();
                exitTimer.start(180000);
            }

            if (!TextUtils.isEmpty(recipientCallModel.getRoomId()) && AppUtils.isOngoingCall(WebRtcCallActivity.this)) {
                SignallingClient.getInstance().emitUserBusy(recipientCallModel.getRoomId());
                declineButton.performClick();
            }
        }

        // Audio uses CURRENT_CALL_PERMISSION_REQUEST_CODE and video uses
        // VIDEO_RECORD_PERMISSION_REQUEST_CODE. Both result branches run processIntent again when
        // granted and decline when denied. The video preview opens only when nothing is missing.
        if (this.viewType.equalsIgnoreCase(INCOMING_AUDIO_CALL)) {
            if (checkPermissionFailure(getPermissionsToCheck())) {
                requestPermissions(getPermissionsToCheck(), CURRENT_CALL_PERMISSION_REQUEST_CODE);
            }
        } else if (this.viewType.equalsIgnoreCase(INCOMING_VIDEO_CALL)) {
            if (checkPermissionFailure(getPermissionsToCheck())) {
                requestPermissions(getPermissionsToCheck(), VIDEO_RECORD_PERMISSION_REQUEST_CODE);
            } else {
                initIncomingCallCamera();
            }
        }

    }

    /**
     * Checks run in order. An empty room id does nothing. An ongoing call sends busy, shows a
     * toast and keeps the screen. A remote rejection closes the task. Only then is the exit timer
     * cancelled and the call handed to the call manager; an exception there is logged.
     */
    private void acceptCall(Context context) {
        if (TextUtils.isEmpty(recipientCallModel.getRoomId())) {
            return;
        }

        if (AppUtils.isOngoingCall(context)) {
            SignallingClient.getInstance().emitUserBusy(recipientCallModel.getRoomId());
            Toast.makeText(context, "There is an other call ongoing.", Toast.LENGTH_SHORT).show();
            return;
        }

        if (SignallingClient.getInstance().isRemoteRejectedCall()) {
            Toast.makeText(context, "Call Was Rejected.", Toast.LENGTH_SHORT).show();
            finishAndRemoveTask();
            return;
        }
        try {
            exitTimer.cancel();
            ApplicationDependencies.getDorvavioCallManager().acceptCall(context, recipientCallModel);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * Returns true at the first permission not granted. An empty array returns false.
     */
    private boolean checkPermissionFailure(String[] permissions) {
        for (String permission : permissions) {
            if (checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * All four containers are hidden before one is shown, so switching view types through
     * onNewIntent leaves only one visible. A missing or null JSON extra makes Gson return null,
     * which forces NONE_CALL_TYPE: a toast, then finishAndRemoveTask.
     */
    private void processIntent(Intent intent) {
        incomingAudioContainer.setVisibility(View.GONE);
        incomingVideoContainer.setVisibility(View.GONE);
        activeAudioContainer.setVisibility(View.GONE);
        activeVideoContainer.setVisibility(View.GONE);
        viewType = intent.getStringExtra(EXTRA_CALL_VIEW_TYPE);
        recipientCallModel = new Gson().fromJson(intent.getStringExtra(EXTRA_CALL_USER_DETAILS), RecipientCallModel.class);
        if (recipientCallModel == null) {
            viewType = NONE_CALL_TYPE;
        }

        if (viewType.equalsIgnoreCase(ACTIVE_AUDIO_CALL)) {
            activeAudioContainer.setVisibility(View.VISIBLE);
            processActiveCallView();
        } else if (viewType.equalsIgnoreCase(ACTIVE_VIDEO_CALL)) {
            activeVideoContainer.setVisibility(View.VISIBLE);
            processActiveCallView();
        } else if (viewType.equalsIgnoreCase(INCOMING_VIDEO_CALL)) {
            incomingVideoContainer.setVisibility(View.VISIBLE);
            processIncomingCallView();
        } else if (viewType.equalsIgnoreCase(INCOMING_AUDIO_CALL)) {
            incomingAudioContainer.setVisibility(View.VISIBLE);
            processIncomingCallView();
        } else {
            Toast.makeText(this, "Unable to find the call type", Toast.LENGTH_SHORT).show();
            finishAndRemoveTask();
        }
        // Runs after the view is built, so a notification's answer action can accept a call whose
        // incoming view is already set up.
        handleIntentAction(intent);

    }

    /**
     * accepts the incoming call when the intent carries an answer action
     */
    private void handleIntentAction(Intent intent) {
        try {
            if (intent != null && intent.getAction() != null) {
                if ((ANSWER_ACTION.equals(intent.getAction()) || ANSWER_VIDEO_ACTION.equals(intent.getAction()))) {
                    if (viewType.equalsIgnoreCase(INCOMING_AUDIO_CALL) || viewType.equalsIgnoreCase(INCOMING_VIDEO_CALL)) {
                        // The 500 ms delay posted on a view lets the incoming view finish its
                        // setup, including the busy check, before acceptCall runs. Both answer
                        // actions are ignored unless the screen is an incoming view.
                        incomingAudioContainer.postDelayed(() -> acceptCall(WebRtcCallActivity.this), 500);
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    /**
     * populate UI data in current screen with calle's profile pic and name
     */
    private void populateUIData() {
        // With no model there is nothing to show.
        if (recipientCallModel == null) {
            return;
        }

        // For incoming calls an accept_call event is sent each time this method runs. It runs from
        // processActiveCallView, onServiceConnected and the video/audio conversions.
        if (!recipientCallModel.isOutGoingCall()) {
            CallBundle bundle = new CallBundle();
            bundle.setStatus(CallBundle.Status.CONNECTING);
            bundle.setcallType((recipientCallModel.isVideoCall() ? CallType.VIDEO : CallType.AUDIO).getValue());
            // For an incoming call the recipient is the caller and the local user the receiver.
            // Every id is passed through AppUtils.maskString before it is logged.
            bundle.setcallerID(AppUtils.maskString(recipientCallModel.getRecipientId()));
            bundle.setreceiverID(AppUtils.maskString(recipientCallModel.getUserId()));
            bundle.setRoomID(AppUtils.maskString(recipientCallModel.getRoomId()));
            AnalyticsProvider.getInstance().event("accept_call", bundle.getBundle());
        }

        if (callDurationView != null) {
            callDurationView.setVisibility(View.VISIBLE);
        }

        recipientName.setText(recipientCallModel.getRecipientName());
        setProfilePic(recipientImage, recipientCallModel.getRecipientImage(), 0);
        ContactEntityUpdator.getInstance().getContactEntity(recipientCallModel.getRecipientId(), recipientCallModel.getRecipientName(), model -> {
            if (model != null) {
                recipientName.setText(model.ProfileName);
                setProfilePic(recipientImage, model.ProfilePicture, model.updatedAt);
                if (recipientCallModel != null) {
                    recipientCallModel.setRecipientName(model.ProfileName);
                }
            }
        });

        // The initial status text is later overwritten by setCallerStatus, callConnected and the
        // service's timer updates.
        if (recipientCallModel.isOutGoingCall()) {
            if (callDurationView != null) {
                callDurationView.setVisibility(View.VISIBLE);
                callDurationView.setText(R.string.call_calling);
            }
        } else {
            if (callDurationView != null) {
                callDurationView.setVisibility(View.VISIBLE);
                if (recipientCallModel.isVideoCall()) {
                    callDurationView.setText(R.string.incoming_video_call);
                } else {
                    callDurationView.setText(R.string.incoming_voice_call);
                }
            }
        }
    }

    /**
     * Loading is skipped once the activity is finishing. Glide's placeholder and error drawable
     * cover a null or failing URL. The signature value (0 for the model's own image) is part of
     * the cache key, so a new updatedAt forces a reload of the same URL. If Glide throws while
     * building the request, the placeholder is loaded directly.
     */
    private void setProfilePic(CircleImageView imageView, String imageURl, long signature) {
        if (!isFinishing()) {
            try {
                Glide.with(imageView).applyDefaultRequestOptions(new RequestOptions().error(R.drawable.ic_profile_placeholder).placeholder(R.drawable.ic_profile_placeholder)).load(imageURl).signature(new ObjectKey(signature)).into(imageView);
            } catch (Exception e) {
                Glide.with(imageView).load(R.drawable.ic_profile_placeholder).into(imageView);
            }
        }
    }

    /**
     * Picks the avatar of one of the four layouts from the call type and the incoming flag.
     * updateSocketState uses it to recolour the ring.
     */
    private CircleImageView getProfileImageView(boolean videoCall, boolean isIncomingCall) {
        if (isIncomingCall) {
            if (videoCall) {
                return findViewById(R.id.incoming_video_profile_image);
            } else {
                return findViewById(R.id.incoming_audio_profile_image);

            }
        } else {
            if (videoCall) {
                return findViewById(R.id.video_call_profile_pic);
            } else {
                return findViewById(R.id.audio_call_profile_pic);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent fully rebuilds the screen, even when the activity was already showing a
        // call.
        processIntent(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // These window flags are set before super.onCreate and setContentView so that an incoming
        // call shows over the lock screen, turns the display on and keeps it on. API 27 and above
        // use setShowWhenLocked and setTurnScreenOn instead of the older flags, so both are set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);

        super.onCreate(savedInstanceState);

        KeyguardManager keyguard = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Asks the system to dismiss a non-secure keyguard. A secure one still prompts the
            // user.
            keyguard.requestDismissKeyguard(this, null);
        }

        // requestWindowFeature must come before setContentView or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.webrtc_call_activity);
        // The containers must be found before processIntent, which toggles their visibility.
        incomingAudioContainer = findViewById(R.id.incoming_audio_call_container);
        incomingVideoContainer = findViewById(R.id.incoming_video_call_container);
        activeAudioContainer = findViewById(R.id.active_audio_call_container);
        activeVideoContainer = findViewById(R.id.active_video_call_container);
        // Routes the hardware volume keys to the voice-call stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        processIntent(getIntent());
    }

    /**
     * A sticky subscription delivers the last posted CallState even when it was posted while this
     * activity was unregistered between onStop and onResume. Removing the sticky event after
     * handling stops it from firing again at the next registration; events not listed in the
     * switch are removed as well.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(@NonNull CallState event) {
        switch (event) {
            case CALL_DISCONNECTED:
                handleCallEndAction();
                break;
            case CALL_DECLINED_ELSEWHERE:
                handleCallDenyAction();
                break;
            case CALL_SOCKET_CONNECTED:
                updateSocketState(true);
                break;
            case CALL_SOCKET_DISCONNECTED:
                updateSocketState(false);
                break;
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // EventBus throws if the same subscriber registers twice, and onResume can run more than
        // once before onStop unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Rebinding is limited to active screens with a model and full permissions. This mirrors
        // the conditions under which processActiveCallView binds in the first place.
        if ((viewType.equalsIgnoreCase(ACTIVE_AUDIO_CALL) || viewType.equalsIgnoreCase(ACTIVE_VIDEO_CALL)) && recipientCallModel != null && !checkPermissionFailure(getPermissionsToCheck())) {
            bindService(new Intent(WebRtcCallActivity.this, WebRtcCallService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping the activity unbinds the service and detaches the renderers. onRestart rebinds,
        // and onServiceConnected reattaches when the activity comes back.
        EventBus.getDefault().unregister(this);
        // clearCallListener detaches the renderers, removes the resolution observer for video
        // calls and unbinds.
        clearCallListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any pending room check and the exit timer, and restores the keyguard disabled by
        // disableLockScreen.
        clearRoomStatusCheckHandler();
        EventBus.getDefault().unregister(this);
        exitTimer.cancel();
        if (keyguardLock != null)
            keyguardLock.reenableKeyguard();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Each branch checks the permission list again instead of reading grantResults, so a
        // partial grant counts as a denial.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == VIDEO_RECORD_PERMISSION_REQUEST_CODE) {
            boolean denied = checkPermissionFailure(getPermissionsToCheck());
            if (denied) {
                setResult(RESULT_CANCELED);
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                declineCall(WebRtcCallActivity.this);
            } else {
                processIntent(getIntent());
            }
        } else if (requestCode == VIDEO_SWITCH_PERMISSION_REQUEST_CODE) {
            // The local user pressed the video button. Once the permissions are granted, the
            // switch prompt is shown.
            boolean denied = checkPermissionFailure(MANDATORY_VIDEO_CALL_PERMISSIONS);
            if (!denied) {
                showVideoCallAlert();
            }
        } else if (requestCode == VIDEO_RECEIVER_SWITCH_PERMISSION_REQUEST_CODE) {
            // The switch prompt was accepted. With the permissions granted the switch goes ahead;
            // otherwise the request is rejected toward the peer.
            boolean denied = checkPermissionFailure(MANDATORY_VIDEO_CALL_PERMISSIONS);
            if (!denied) {
                switchToVideo();
            } else {
                cancelVideoSwitchRequest();
            }
        } else if (requestCode == CURRENT_CALL_PERMISSION_REQUEST_CODE) {
            boolean denied = checkPermissionFailure(getPermissionsToCheck());
            if (denied) {
                setResult(RESULT_CANCELED);
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                declineCall(WebRtcCallActivity.this);
            } else {
                processIntent(getIntent());
            }
        }
    }

    /**
     * The order matters: the camera is released, sinks and the binding are torn down, room checks
     * are stopped, and only then is the task removed.
     */
    private void handleCallEndAction() {
        closeCamera();
        clearCallListener();
        clearRoomStatusCheckHandler();
        finishAndRemoveTask();
    }

    /**
     * closes the camera after leaving the call
     */
    private void closeCamera() {
        if (null != cameraDevice) {
            cameraDevice.close();
            cameraDevice = null;
        }
    }

    /**
     * Declines the peer's video request. rejectedSwitchToVideo makes switchToVideo and
     * convertToVideo return early until showVideoCallAlert resets it. The analytics step needs a
     * bound service because of getCallBundle, and a failure there is only logged.
     */
    private void cancelVideoSwitchRequest() {
        if (webRtcCallService == null) {
            return;
        }
        webRtcCallService.isOpponentAcceptedChangeToVideo = false;
        webRtcCallService.rejectedSwitchToVideo = true;
        SignallingClient.getInstance().rejectChangeToVideo(recipientCallModel.getRoomId());
        removeAlertForAudioVideoSwitch();
        try {
            CallBundle bundle = getCallBundle();
            bundle.addCustomParam("user_id_reject_update_call", AppUtils.maskString(recipientCallModel.getUserId()));
            AnalyticsProvider.getInstance().event("reject_update_call", bundle.getBundle());
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * Used when the call was declined on another device. The camera is closed here, and onStop
     * later unbinds the service.
     */
    private void handleCallDenyAction() {
        closeCamera();
        finishAndRemoveTask();
    }

    private void clearRoomStatusCheckHandler() {
        if (roomStatusCheckHandler != null) {
            roomStatusCheckHandler.removeCallbacks(roomStatusCheckRunnable);
        }
    }

    @Override
    public void removeAlertForAudioVideoSwitch() {
        // Cancels the switch dialog and hides the banner of this side's pending request; it is
        // safe to call when neither exists.
        if (videoSwitchAlert != null) {
            videoSwitchAlert.cancel();
        }
        if (videoRequestSwitchLayout != null) videoRequestSwitchLayout.setVisibility(View.GONE);
    }

    /**
     * Reads recipientCallModel.isVideoCall(), so the model must be set before this runs.
     */
    private String[] getPermissionsToCheck() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return !recipientCallModel.isVideoCall() ? MANDATORY_AUDIO_CALL_12_PERMISSIONS : MANDATORY_VIDEO_CALL_12_PERMISSIONS;
        } else {
            return !recipientCallModel.isVideoCall() ? MANDATORY_AUDIO_CALL_PERMISSIONS : MANDATORY_VIDEO_CALL_PERMISSIONS;
        }
    }

    /**
     * The params are rebuilt first. PiP is entered only for an active video call, when the PiP
     * app-op is allowed and the device has the PiP feature. The true result tells onBackPressed
     * not to fall through to the default back behaviour. On API 31 and above the builder's
     * auto-enter flag is switched off when PiP is not entered.
     */
    private boolean enterPipModeIfPossible() {
        initializePictureInPictureParams();
        if (isSystemPipEnabledAndAvailable() && pipBuilderParams != null) {
            if (viewType.equalsIgnoreCase(ACTIVE_VIDEO_CALL) && hasPIPPermission()) {
                try {
                    enterPictureInPictureMode(pipBuilderParams.build());
                    return true;
                } catch (Exception e) {
                    Log.e(WebRtcCallActivity.class.getName(), "Device lied to us about supporting PiP.", e);
                    return false;
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pipBuilderParams.setAutoEnterEnabled(false);
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // When this screen is the only activity in its task, the app's launch activity is started
        // first, so leaving the call lands in the app rather than on the home screen.
        if (isTaskRoot()) {
            try {
                Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                startActivity(intent);
            } catch (Exception e) {
                Logger.e(e);
            }
        }
        // Without PiP, the default back handling finishes the activity; the call itself continues
        // in the service.
        if (!enterPipModeIfPossible()) {
            super.onBackPressed();
        }
    }

    /**
     * Every step is wrapped so a failure, such as a null model, is only logged. unbindService does
     * not trigger onServiceDisconnected, so webRtcCallService keeps its reference after this runs.
     */
    private void clearCallListener() {
        try {
            if (recipientCallModel.isVideoCall()) {
                TextChangeTimer.getCompletionLiveData().removeObserver(videoCallTextChangeObserver);
            }
            stopThreads();
            if (webRtcCallService != null && serviceConnection != null) {
                unbindService(serviceConnection);
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    @Override
    protected void onUserLeaveHint() {
        // Called when the user leaves with Home or Recents; an active video call then tries to
        // enter PiP.
        if (viewType.equalsIgnoreCase(ACTIVE_VIDEO_CALL) && hasPIPPermission()) {
            enterPipModeIfPossible();
        }
    }

    /**
     * Reads the PiP app-op for this uid, using the package name from NetworkProcessor. API 29 and
     * above use unsafeCheckOpNoThrow, earlier levels checkOpNoThrow. Anything other than
     * MODE_ALLOWED, or any exception, counts as not permitted.
     */
    private boolean hasPIPPermission() {
        boolean hasPipPermission = false;
        try {
            AppOpsManager appOpsManager = (AppOpsManager) getSystemService(APP_OPS_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                hasPipPermission = appOpsManager.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, Process.myUid(), NetworkProcessor.getInstance().getPackageName()) == AppOpsManager.MODE_ALLOWED;
            } else {
                hasPipPermission = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, Process.myUid(), NetworkProcessor.getInstance().getPackageName()) == AppOpsManager.MODE_ALLOWED;
            }
        } catch (Exception e) {
            return false;
        }

        return hasPipPermission;
    }

    /**
     * Mutates the shared model in place and returns that same object, so assigning the result back
     * to the field only keeps the reference already held.
     */
    private RecipientCallModel changeRecipientCallModel(boolean videoCall) {
        RecipientCallModel recipientCallModel = this.recipientCallModel;

        recipientCallModel.setVideoCall(videoCall);
        return recipientCallModel;
    }

    /**
     * A single RemoteAction with an empty icon and empty titles relaunches this activity with its
     * current intent. The 9:16 ratio keeps the PiP window portrait. FLAG_IMMUTABLE is required for
     * PendingIntents on API 31 and above.
     */
    private void initializePictureInPictureParams() {
        if (isSystemPipEnabledAndAvailable()) {
            pipBuilderParams = new PictureInPictureParams.Builder();
            List<RemoteAction> actions = new ArrayList<>();
            Icon icon = Icon.createWithResource(this, R.drawable.empty_icon);
            RemoteAction action = new RemoteAction(icon, "", "", PendingIntent.getActivity(this, AUDIO_RECORD_PERMISSION_REQUEST_CODE, getIntent(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            actions.add(action);
            pipBuilderParams.setActions(actions);
            pipBuilderParams.setAspectRatio(new Rational(9, 16));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    setPictureInPictureParams(pipBuilderParams.build());
                } catch (Exception e) {
                    Logger.e("System lied about having PiP available.", e);
                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        // Audio calls ignore PiP changes. The state is stored both here and in the call manager,
        // so processActiveCallView on a recreated activity can tell that PiP is active.
        if (recipientCallModel.isVideoCall()) {
            isPictureInPictureMode = isInPictureInPictureMode;
            ApplicationDependencies.getDorvavioCallManager().setPictureInPictureMode(isPictureInPictureMode);
            if (isInPictureInPictureMode) {
                // The slide animation is cleared before resizing so the shrunken renderer stays at
                // its bottom-right margins instead of an animated offset.
                localSurfaceView.setAnimation(null);
                mLayoutParamsLocalVideoLayout = (RelativeLayout.LayoutParams) localSurfaceView.getLayoutParams();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(toDP(40), toDP(53));
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.rightMargin = toDP(6);
                params.bottomMargin = toDP(6);
                localSurfaceView.setLayoutParams(params);
                if (touchLayoutCall != null) {
                    touchLayoutCall.setVisibility(View.GONE);
                }
            } else {
                // Leaving PiP restores the layout params saved on entry, and the controls are
                // shown again.
                if (mLayoutParamsLocalVideoLayout != null) {
                    localSurfaceView.setLayoutParams(mLayoutParamsLocalVideoLayout);
                } else {
                    if ((findViewById(R.id.duplicatelocalSurfaceView) != null)) {
                        localSurfaceView.setLayoutParams(mLayoutParamsLocalVideoLayout);
                    }
                }
                if (touchLayoutCall != null) {
                    touchLayoutCall.setVisibility(View.VISIBLE);
                }
            }
            // Hides the camera-off label while in PiP and re-evaluates it on exit.
            textCameraOffStatus();
        }
    }

    /**
     * Converts dp to pixels and rounds. For example, 40 dp at density 2.75 gives 110 px, and 85 dp
     * at density 3.0 gives 255 px.
     */
    private int toDP(int val) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, val, getResources().getDisplayMetrics()));
    }

    /**
     * Returns null without a model. For outgoing calls the local user is the caller and the
     * recipient the receiver; for incoming calls the roles swap. The status reads
     * webRtcCallService, so the service must be bound; callers wrap this in try blocks.
     */
    private CallBundle getCallBundle() {
        if (recipientCallModel == null) {
            return null;
        }
        CallBundle bundle = new CallBundle();
        bundle.setRoomID(AppUtils.maskString(recipientCallModel.getRoomId()));
        bundle.setreceiverID(AppUtils.maskString(!recipientCallModel.isOutGoingCall() ? recipientCallModel.getUserId() : recipientCallModel.getRecipientId()));
        bundle.setcallerID(AppUtils.maskString(recipientCallModel.isOutGoingCall() ? recipientCallModel.getUserId() : recipientCallModel.getRecipientId()));
        bundle.setStatus(webRtcCallService.isCallConnected ? CallBundle.Status.PICKED : CallBundle.Status.CONNECTING);
        bundle.setcallType((recipientCallModel.isVideoCall() ? CallType.VIDEO : CallType.AUDIO).getValue());

        return bundle;
    }

    /**
     * Looks up the controls of the layout viewType selects, so viewType must already be set. The
     * audio and video layouts share ids for the renderers, transfer button, camera-off label and
     * switch banner. They differ in duration, name, avatar, hang-up, Bluetooth, mic and minimise
     * views. Running this again replaces the earlier listeners because setOnClickListener keeps
     * only one.
     */
    private void initActiveCallView() {

        if (viewType.equalsIgnoreCase(ACTIVE_AUDIO_CALL)) {
            callDurationView = findViewById(R.id.audio_call_duration);
            videoCallTransferView = findViewById(R.id.video_call_transfer);
            cameraOffTextView = findViewById(R.id.textCameraOff);
            videoRequestCancel = findViewById(R.id.textRequestCancel);
            videoRequestSwitchLayout = findViewById(R.id.layoutRequestToSwitchToVideo);
            recipientName = findViewById(R.id.audio_call_user_name);
            recipientImage = findViewById(R.id.audio_call_profile_pic);
            callHangup = findViewById(R.id.audio_call_disconnect);
            touchLayoutCall = findViewById(R.id.touchLayoutCall);
            toggleSpeaker = findViewById(R.id.audio_toggle_speaker);
            videoResolutionView = findViewById(R.id.textVideoResolution);
            toggleBluetooth = findViewById(R.id.audio_toggle_bluetooth);
            switchCamera = findViewById(R.id.button_call_switch_camera);
            videoMuteView = findViewById(R.id.button_video_call_switch);
            // Video mute stays disabled until callConnected or enableVideoCallButton enables it.
            if (videoMuteView != null) {
                videoMuteView.setEnabled(false);
            }
            toggleMic = findViewById(R.id.audio_mic_toggle);
            AppCompatImageView minimizeView = findViewById(R.id.audio_minimizeView);
            remoteSurfaceViewRenderer = findViewById(R.id.remoteSurfaceView);
            localSurfaceView = findViewById(R.id.localSurfaceView);

            if (minimizeView != null) {
                // The minimise button behaves like Back, so it can open the launch activity or
                // enter PiP.
                minimizeView.setOnClickListener(v -> onBackPressed());
            }
        } else {

            callDurationView = findViewById(R.id.video_call_duration);
            videoCallTransferView = findViewById(R.id.video_call_transfer);
            cameraOffTextView = findViewById(R.id.textCameraOff);
            videoRequestCancel = findViewById(R.id.textRequestCancel);
            videoRequestSwitchLayout = findViewById(R.id.layoutRequestToSwitchToVideo);
            recipientName = findViewById(R.id.video_call_user_name);
            recipientImage = findViewById(R.id.video_call_profile_pic);
            callHangup = findViewById(R.id.video_call_disconnect);
            touchLayoutCall = findViewById(R.id.touchLayoutCall);
            toggleSpeaker = findViewById(R.id.audio_toggle_speaker);
            videoResolutionView = findViewById(R.id.textVideoResolution);
            toggleBluetooth = findViewById(R.id.video_toggle_bluetooth);
            switchCamera = findViewById(R.id.button_call_switch_camera);
            videoMuteView = findViewById(R.id.button_video_call_switch);
            if (videoMuteView != null) {
                videoMuteView.setEnabled(false);
            }
            toggleMic = findViewById(R.id.video_mic_toggle);
            AppCompatImageView minimizeView = findViewById(R.id.video_minimizeView);
            remoteSurfaceViewRenderer = findViewById(R.id.remoteSurfaceView);
            localSurfaceView = findViewById(R.id.localSurfaceView);

            if (minimizeView != null) {
                minimizeView.setOnClickListener(v -> onBackPressed());
            }
        }

        // Logs end_call with DISTURBED when the service saw the connection interrupted, otherwise
        // CONTINUOUS, plus which side hung up. The hang-up still happens when logging fails, for
        // example with the service unbound.
        callHangup.setOnClickListener(view -> {
            Logger.e("disconnect button clicked");
            try {
                CallBundle bundle = getCallBundle();
                bundle.setStatus(webRtcCallService.isConnectionInterrupted ? CallBundle.Status.DISTURBED : CallBundle.Status.CONTINUOUS);
                bundle.addCustomParam("reason", recipientCallModel.isOutGoingCall() ? "sender" : "receiver");
                AnalyticsProvider.getInstance().event("end_call", bundle.getBundle());
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
            hangUpCall(WebRtcCallActivity.this);
        });

        if (toggleSpeaker != null) {
            toggleSpeaker.setOnClickListener(v -> {
                if (webRtcCallService != null) {
                    webRtcCallService.toggleSpeaker();
                }
            });
        }

        if (toggleBluetooth != null) {
            toggleBluetooth.setOnClickListener(view -> {
                if (webRtcCallService != null) {
                    webRtcCallService.toggleBluetooth();
                }
            });
        }

        /** Video Call Transfer Authorization Setting*/
        if (videoCallTransferView != null) {
            videoCallTransferView.setEnabled(false);
            videoCallTransferView.setOnClickListener(null);
        }

        if (switchCamera != null) {
            switchCamera.setOnClickListener(view -> {
                if (webRtcCallService != null) {
                    webRtcCallService.switchCamera();
                }
                switchCamera.setEnabled(true);
                Log.d("SWITCHCAMERA", "Switch Camera status : " + switchCamera.isEnabled());
            });
        }

        if (toggleMic != null) {
            toggleMic.setOnClickListener(view -> {
                if (webRtcCallService != null) {
                    webRtcCallService.toggleMic();
                }
            });
        }

        if (videoMuteView != null) {
            videoMuteView.setOnClickListener(v -> switchMuteVideo());
        }

        if (remoteSurfaceViewRenderer != null && touchLayoutCall != null) {
            // Taps on the large renderer or the audio background are forwarded to
            // touchLayoutCall.stop().
            remoteSurfaceViewRenderer.setOnClickListener(view -> {
                touchLayoutCall.stop();
            });
        }

        if (activeAudioContainer != null) {
            activeAudioContainer.setOnClickListener(view -> {
                if (touchLayoutCall != null) {
                    touchLayoutCall.stop();
                }
            });
        }

        if (localSurfaceView != null) {
            // Tapping the small renderer flips the service's switched flag, and
            // switchRemoteLocalVideo then swaps which track each renderer draws.
            localSurfaceView.setOnClickListener(view -> {
                if (webRtcCallService != null) {
                    webRtcCallService.setIsVideoSwitched(!webRtcCallService.isVideoSwitched());
                    switchRemoteLocalVideo();
                }
            });
        }

        // The avatar ring is drawn solid while the signalling client is running and translucent
        // otherwise. socketConnectionStatus updates it later.
        recipientImage.setBackgroundResource(SignallingClient.getInstance().isRunning() ? R.drawable.profile_pic_background_round : R.drawable.profile_pic_background_alpha);


        // The resolution label stays hidden until showVideoQualityResolution shows it. A tap
        // closes any open popup, then opens a new one seeded with the service's current
        // resolution. A choice cancels the hint timer, updates the label, tells the peer through
        // signalling and applies the change locally. An unknown value, or an interrupted local
        // change, shows the high label.
        if (videoResolutionView != null) {
            videoResolutionView.setVisibility(View.GONE);
            videoResolutionView.setOnClickListener(view -> {
                if (webRtcCallService != null) {
                    if (videoResolutionPopup != null && videoResolutionPopup.getDialog() != null && videoResolutionPopup.getDialog().isShowing()) {
                        videoResolutionPopup.dismiss();
                    }
                    videoResolutionPopup = new VideoResolutionPopup(webRtcCallService.resolutionString, resolution -> {
                        TextChangeTimer.cancel();
                        if (resolution.equalsIgnoreCase(Constants.RESOLUTION_HIGH)) {
                            videoResolutionView.setText(R.string.high);
                        } else if (resolution.equalsIgnoreCase(Constants.RESOLUTION_LOW)) {
                            videoResolutionView.setText(R.string.low);
                        } else if (resolution.equalsIgnoreCase(Constants.RESOLUTION_MEDIUM)) {
                            videoResolutionView.setText(R.string.medium);
                        } else if (resolution.equalsIgnoreCase(Constants.RESOLUTION_HD)) {
                            videoResolutionView.setText(R.string.hd);
                        } else {
                            videoResolutionView.setText(R.string.high);
                        }
                        SignallingClient.getInstance().changeCallResolution(resolution, recipientCallModel.getRoomId());

                        if (webRtcCallService != null) {
                            try {
                                webRtcCallService.changeResolution(resolution);
                            } catch (InterruptedException e) {
                                Logger.e(e);
                                Toast.makeText(this, "failed to change resolution", Toast.LENGTH_SHORT).show();
                                videoResolutionView.setText(R.string.high);
                            }
                        }
                    });
                    videoResolutionPopup.show(getSupportFragmentManager(), "video_resolution_tag");
                }
            });
        }
    }

    private void hangUpCall(Context context) {
        ApplicationDependencies.getDorvavioCallManager().hangUpCall(context);
    }

    private void initIncomingCallCamera() {
        incomingCallLocalSurfaceView = findViewById(R.id.incoming_video_localSurfaceView);
        // The camera can only open once the TextureView has a surface; otherwise the listener
        // opens it when the surface becomes available.
        if (incomingCallLocalSurfaceView.isAvailable()) {
            openCamera();
        } else {
            incomingCallLocalSurfaceView.setSurfaceTextureListener(textureListener);
        }
    }

    private boolean isSystemPipEnabledAndAvailable() {
        // PiP needs API 26 and the system feature; both are checked because some devices lack the
        // feature on newer releases.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE));
    }

    private DisplayMetrics getDisplayMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = ((android.view.WindowManager) getApplication().getSystemService(android.content.Context.WINDOW_SERVICE)).getDefaultDisplay();
        // getRealMetrics includes the system bars, so the size is the full physical display.
        display.getRealMetrics(metrics);
        return metrics;
    }

    @Override
    public void setCallerStatus(int callStatus) {
        // Maps the service's status codes to status text. Once the other-call text is showing,
        // codes 0, 1, 8 and 9 leave it in place, and codes 8 and 9 also keep the ringing text.
        // Code 2 sets the other-call text and calls startRoomStatusCheck, which is empty here.
        // Code 4 writes its text only for outgoing calls. Code 7 also disables the video buttons.
        // Codes not listed change nothing.
        switch (callStatus) {
            case 0:
                if (callDurationView != null) {
                    callDurationView.setVisibility(View.VISIBLE);
                    if (!callDurationView.getText().toString().equalsIgnoreCase(getString(R.string.call_reciever_on_another_call))) {
                        callDurationView.setText(R.string.call_calling);
                    }
                }
                Logger.e("==calllog", "==event in calling");
                break;
            case 8:
                if (callDurationView != null) {
                    callDurationView.setVisibility(View.VISIBLE);
                    if (!callDurationView.getText().toString().equalsIgnoreCase(getString(R.string.call_ringing)) && !callDurationView.getText().toString().equalsIgnoreCase(getString(R.string.call_reciever_on_another_call))) {
                        callDurationView.setText(R.string.call_calling_);
                    }
                }
                Logger.e("==calllog", "==event in calling..");
                break;
            case 9:
                if (callDurationView != null) {
                    callDurationView.setVisibility(View.VISIBLE);
                    if (!callDurationView.getText().toString().equals(getString(R.string.call_ringing)) && !callDurationView.getText().toString().equalsIgnoreCase(getString(R.string.call_reciever_on_another_call))) {
                        callDurationView.setText(R.string.call_calling__);
                    }
                }
                Logger.e("==calllog", "==event in calling..");
                break;
            case 1:
                Logger.d("Ringing on Activity");
                if (callDurationView != null) {
                    callDurationView.setVisibility(View.VISIBLE);

                    if (!callDurationView.getText().toString().equalsIgnoreCase(getString(R.string.call_reciever_on_another_call)))
                        callDurationView.setText(R.string.call_ringing);
                }
                Logger.e("signalling", "phone started ringing on other phone");
                break;
            case 4:
                if (callDurationView != null) {
                    callDurationView.setVisibility(View.VISIBLE);
                    if (recipientCallModel.isOutGoingCall())
                        callDurationView.setText(R.string.call_not_answered);
                }
                Logger.e("signalling", "user hasnt answered");
                break;
            case 2:
                startRoomStatusCheck(false);
                if (callDurationView != null) {
                    callDurationView.setVisibility(View.VISIBLE);
                    callDurationView.setText(R.string.call_reciever_on_another_call);
                }
                Logger.e("signalling", "reciever on another call");
                break;
            case 7:
                if (callDurationView != null) {
                    callDurationView.setVisibility(View.VISIBLE);
                    callDurationView.setText(R.string.call_reconnecting);
                }
                disableVideoCallTransfer();
                Logger.e("signalling", "user has put on hold");
                break;
            case 5:
                if (callDurationView != null) {
                    callDurationView.setVisibility(View.VISIBLE);
                    callDurationView.setText(R.string.call_ended);
                }
                Logger.e("signalling", "Call Ended");
                break;
            case 6:
                if (callDurationView != null) {
                    callDurationView.setVisibility(View.VISIBLE);
                    callDurationView.setText(R.string.call_connecting);
                }
                Logger.e("signalling", "Call Ended");
                break;
        }
    }

    private void switchToVideo() {
        // A prior rejection by either side blocks further switching until showVideoCallAlert
        // clears the flag.
        if (webRtcCallService == null || webRtcCallService.rejectedSwitchToVideo) {
            return;
        }

        // Two cases. If the peer already asked, this answers by accepting through signalling,
        // hiding the banner and switching both model and UI. Otherwise this side starts the
        // request: it emits it, marks it local, converts its own UI and shows the cancel banner,
        // while the peer's answer arrives through acceptSwitchToVideo or
        // handlePreAllowedVideoCallRequest.
        if (webRtcCallService.isOpponentAcceptedChangeToVideo) {
            SignallingClient.getInstance().acceptConversionToVideo(recipientCallModel.getRoomId());
            if (videoRequestSwitchLayout != null) {
                videoRequestSwitchLayout.setVisibility(View.GONE);
                videoRequestCancel.setOnClickListener(null);
            }
            webRtcCallService.isOpponentAcceptedChangeToVideo = false;
            recipientCallModel = changeRecipientCallModel(true);
            switchToVideoCall();
            try {
                CallBundle bundle = getCallBundle();
                bundle.addCustomParam("user_id_accept_update_call", AppUtils.maskString(recipientCallModel.getUserId()));
                AnalyticsProvider.getInstance().event("accept_update_call", bundle.getBundle());
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
        } else {
            SignallingClient.getInstance().emitConvertToVideo(recipientCallModel.getRoomId());
            webRtcCallService.isLocalChangeAudioToVideo = true;
            cameraOffTextView.setVisibility(View.GONE);
            convertToVideo();
            handleRejectVideoSwitching();
            try {
                CallBundle bundle = getCallBundle();
                bundle.addCustomParam("user_id_request_update_call", AppUtils.maskString(recipientCallModel.getUserId()));
                AnalyticsProvider.getInstance().event("request_update_call", bundle.getBundle());
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
        }
    }

    private void switchToVideoCall() {
        // Speakerphone becomes the preferred device for video unless Bluetooth is in use. The
        // default device follows the model, which callers have already set to video.
        if (webRtcCallService != null && !webRtcCallService.bluetoothEnabled && webRtcCallService.audioManager != null && webRtcCallService.audioManager.getSelectedAudioDevice() != AppRTCAudioManager.AudioDevice.SPEAKER_PHONE) {
            webRtcCallService.selectedDevice = DorvavioAudioManager.AudioDevice.SPEAKER_PHONE;
        }

        if (webRtcCallService != null && webRtcCallService.audioManager != null) {
            webRtcCallService.audioManager.setDefaultAudioDevice(recipientCallModel.isVideoCall() ? AppRTCAudioManager.AudioDevice.SPEAKER_PHONE : AppRTCAudioManager.AudioDevice.EARPIECE);
        }

        activeAudioContainer.setVisibility(View.GONE);
        activeVideoContainer.setVisibility(View.VISIBLE);
        // viewType must change before initActiveCallView, which picks its view ids from it.
        viewType = ACTIVE_VIDEO_CALL;
        initActiveCallView();
        populateUIData();
        cameraOffTextView.setVisibility(View.GONE);
        webRtcCallService.getLocalVideoTrack().setEnabled(true);
        videoMuteView.setImageResource(R.drawable.ic_video_mute_off);
        // The renderers are re-initialised before capture starts, and the service is told the call
        // is now video so it can update the peer connection.
        initializeVideoCaptureFunctionality();
        webRtcCallService.startCameraCapture();
        webRtcCallService.peerConnectionCallConnected(recipientCallModel);
        toggleMicIcon(webRtcCallService.isMicEnabled());
    }

    @Override
    public void callConnected() {

        // Once connected, no further room checks are needed. The connected text stands until the
        // timer started here sends its first update.
        clearRoomStatusCheckHandler();
        enableDisableMuteVideoButton(true);
        callDurationView.setText(R.string.call_connected);
        if (this.webRtcCallService != null) {
            this.webRtcCallService.startTimer();
            if (touchLayoutCall != null) {
                touchLayoutCall.start();

                // When the controls hide, the small renderer slides up 85 dp over 300 ms and stays
                // there because of fillAfter. When they reappear, the same animation replays
                // through the interpolator |input - 1|, which maps 0 to 1 and 1 to 0, so it runs
                // backwards; on end it is cleared so the view rests at its layout position. Both
                // are skipped in PiP.
                touchLayoutCall.setLayoutListener(new DisappearingRelativeLayout.CallBck() {
                    @Override
                    public void disappeared() {
                        if (!isPictureInPictureMode) {
                            Animation animation = new TranslateAnimation(0, 0, 0, -toDP(85));
                            animation.setFillAfter(true);
                            animation.setDuration(300);
                            localSurfaceView.setAnimation(animation);
                            localSurfaceView.animate();
                        }
                    }

                    @Override
                    public void visible() {
                        Animation animation = localSurfaceView.getAnimation();
                        if (animation != null) {
                            if (!isPictureInPictureMode) {
                                animation.setInterpolator(input -> Math.abs(input - 1f));
                                animation.start();
                                animation.setAnimationListener(new Animation.AnimationListener() {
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

        enableVideoCallButton();
    }

    public void enableDisableMuteVideoButton(boolean enabled) {
        if (videoMuteView != null) {
            videoMuteView.setEnabled(enabled);
        }
    }

    @Override
    public boolean isLayoutRequestToSwitchNow() {
        // True when no own switch request is on screen, meaning the banner is missing or not
        // visible.
        return videoRequestSwitchLayout == null || videoRequestSwitchLayout.getVisibility() != View.VISIBLE;
    }

    @Override
    public void acceptSwitchToVideo() {
        if (videoRequestSwitchLayout != null) {
            videoRequestSwitchLayout.setVisibility(View.GONE);
            videoRequestCancel.setOnClickListener(null);
        }
        webRtcCallService.isOpponentAcceptedChangeToVideo = false;
        recipientCallModel = changeRecipientCallModel(true);
        switchToVideoCall();
    }

    @Override
    public void convertVideoToAudio() {
        if (this.webRtcCallService == null) {
            return;
        }
        disablePictureInPictureMode();

        if (!webRtcCallService.bluetoothEnabled) {
            webRtcCallService.selectedDevice = DorvavioAudioManager.AudioDevice.EARPIECE;
        }

        if (webRtcCallService.audioManager != null) {
            webRtcCallService.audioManager.setDefaultAudioDevice(AppRTCAudioManager.AudioDevice.EARPIECE);
        }

        // Sinks are removed from both renderers because isVideoSwitched decides which renderer
        // each track was attached to.
        if (this.webRtcCallService.getLocalVideoTrack() != null && localSurfaceView != null) {
            this.webRtcCallService.getLocalVideoTrack().removeSink(localSurfaceView);

            if (remoteSurfaceViewRenderer != null) {
                this.webRtcCallService.getLocalVideoTrack().removeSink(remoteSurfaceViewRenderer);
            }
        }

        if (this.webRtcCallService.getRemoteVideoTrack() != null && remoteSurfaceViewRenderer != null) {
            this.webRtcCallService.getRemoteVideoTrack().removeSink(remoteSurfaceViewRenderer);

            if (localSurfaceView != null) {
                this.webRtcCallService.getRemoteVideoTrack().removeSink(localSurfaceView);
            }
        }

        recipientCallModel.setVideoCall(false);
        // viewType and the model change before initActiveCallView and populateUIData so they build
        // the audio layout.
        viewType = ACTIVE_AUDIO_CALL;

        activeAudioContainer.setVisibility(View.VISIBLE);
        activeVideoContainer.setVisibility(View.GONE);

        initActiveCallView();
        populateUIData();

        ApplicationDependencies.getDorvavioCallManager().updateVoiceLineForCalls(recipientCallModel.isVideoCall(), webRtcCallService.getSelectedDevice());

        if (null != webRtcCallService.videoCapturer) {
            try {
                webRtcCallService.videoCapturer.stopCapture();
            } catch (InterruptedException e) {
                // stopCapture can be interrupted; the interrupt flag is set again so callers up
                // the stack can still see it.
                Thread.currentThread().interrupt();
            }
        }

        toggleMicIcon(webRtcCallService.isMicEnabled());

        this.webRtcCallService.peerConnectionCallConnected(recipientCallModel);
        this.webRtcCallService.isRemoteVideoMuted = false;

        if (switchCamera != null) {
            switchCamera.setEnabled(true);
            Log.d("SWITCHCAMERA", "Switch Camera status : " + switchCamera.isEnabled());
        }

        try {
            CallBundle bundle = getCallBundle();
            bundle.addCustomParam("user_id_switch_call_type", AppUtils.maskString(recipientCallModel.getUserId()));
            AnalyticsProvider.getInstance().event("switch_call_type", bundle.getBundle());
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * Toggles the local track and tells the peer through emitVideoMute. The camera-switch button
     * is disabled while video is muted. When the peer's video is already muted too, muting drops
     * the whole call to audio through convertVideoToAudio.
     */
    private void switchMuteVideo() {
        if (webRtcCallService == null) {
            return;
        }

        if (this.webRtcCallService.getLocalVideoTrack().enabled()) {
            this.webRtcCallService.getLocalVideoTrack().setEnabled(false);
            videoMuteView.setImageResource(R.drawable.ic_video_mute_on);
            switchCamera.setEnabled(false);
            Log.d("SWITCHCAMERA", "Switch Camera status : " + switchCamera.isEnabled());

            SignallingClient.getInstance().emitVideoMute(recipientCallModel.getRoomId(), true);

            if (webRtcCallService.isRemoteVideoMuted) {
                convertVideoToAudio();
            }
        } else {
            this.webRtcCallService.getLocalVideoTrack().setEnabled(true);
            videoMuteView.setImageResource(R.drawable.ic_video_mute_off);
            switchCamera.setEnabled(true);
            Log.d("SWITCHCAMERA", "Switch Camera status : " + switchCamera.isEnabled());
            SignallingClient.getInstance().emitVideoMute(recipientCallModel.getRoomId(), false);
        }
    }

    @Override
    public void setVideoStream(VideoTrack track) {
        try {
            track.setEnabled(true);

            if (remoteSurfaceViewRenderer != null && localSurfaceView != null) {
                localSurfaceView.setVisibility(View.VISIBLE);
                if ((findViewById(R.id.duplicatelocalSurfaceView) != null)) {
                    localSurfaceView.setLayoutParams(findViewById(R.id.duplicatelocalSurfaceView).getLayoutParams());
                }

                Logger.e("CallsActivity------>" + (webRtcCallService.getLocalVideoTrack() != null ? "not null" : "null"));
                switchRemoteLocalVideo();
                if (recipientCallModel.isVideoCall()) {
                    recipientImage.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            Logger.e("CallsActivity------>" + e.getLocalizedMessage());
            Logger.e(e.getMessage());
        }
    }

    @Override
    public void disableVideoCallTransfer() {
        if (videoCallTransferView != null) {
            videoCallTransferView.setEnabled(false);
        }

        if (videoMuteView != null) {
            videoMuteView.setEnabled(false);
        }
    }

    public void enableVideoCallButton() {

        if (videoCallTransferView != null) {
            videoCallTransferView.setEnabled(true);
            videoCallTransferView.setOnClickListener(view -> {
                if (checkPermissionFailure(MANDATORY_VIDEO_CALL_PERMISSIONS)) {
                    requestPermissions(MANDATORY_VIDEO_CALL_PERMISSIONS, VIDEO_SWITCH_PERMISSION_REQUEST_CODE);
                } else {
                    if (!isFinishing())
                        showVideoCallAlert();
                }
            });
        }
        showVideoQualityResolution();

        if (videoMuteView != null) {
            videoMuteView.setEnabled(true);
        }
    }

    private void showVideoCallAlert() {
        // Clears both service flags so the prompt is treated as a new local request, and its
        // Switch button goes to the requesting branch of switchToVideo.
        if (webRtcCallService == null) {
            return;
        }
        webRtcCallService.isOpponentAcceptedChangeToVideo = false;
        webRtcCallService.rejectedSwitchToVideo = false;
        showVideoSwitchAlert();
    }

    @Override
    public void setVideoStreamBeforeCallConnection() {
        // Before connection the local camera fills the large renderer, mirrored like a self view.
        // This assumes the service has already created the local track.
        if (recipientCallModel.isVideoCall()) {
            if (webRtcCallService != null) {
                webRtcCallService.getLocalVideoTrack().addSink(remoteSurfaceViewRenderer);
                remoteSurfaceViewRenderer.setMirror(true);
            }
        }
    }

    @Override
    public void timerUpdate(String timerText) {
        // The service may call from a non-UI thread, so the text update is posted to the main
        // thread.
        runOnUiThread(() -> callDurationView.setText(timerText));
    }

    @Override
    public void setVideoResolutionStatus(String resolution) {

        if (videoResolutionView != null) {

            if (resolution.equalsIgnoreCase(Constants.RESOLUTION_HD)) {
                videoResolutionView.setText(String.format(getString(R.string.hd_call_quality_selected_by), recipientCallModel.getRecipientName()));
                TextChangeTimer.start(getString(R.string.hd), 2000);
            } else if (resolution.equalsIgnoreCase(Constants.RESOLUTION_HIGH)) {
                videoResolutionView.setText(String.format(getString(R.string.high_call_quality_selected_by), recipientCallModel.getRecipientName()));
                TextChangeTimer.start(getString(R.string.high), 2000);
            } else if (resolution.equalsIgnoreCase(Constants.RESOLUTION_LOW)) {
                videoResolutionView.setText(String.format(getString(R.string.low_call_quality_selected_by), recipientCallModel.getRecipientName()));
                TextChangeTimer.start(getString(R.string.low), 2000);
            } else if (resolution.equalsIgnoreCase(Constants.RESOLUTION_MEDIUM)) {
                videoResolutionView.setText(String.format(getString(R.string.medium_call_quality_selected_by), recipientCallModel.getRecipientName()));
                TextChangeTimer.start(getString(R.string.medium), 2000);
            } else {
                videoResolutionView.setText(String.format(getString(R.string.high_call_quality_selected_by), recipientCallModel.getRecipientName()));
                TextChangeTimer.start(getString(R.string.high), 2000);
            }
        }
    }

    private void switchRemoteLocalVideo() {
        if (webRtcCallService == null) {
            return;
        }
        // With the switched flag set, the local track goes to the small renderer and the remote to
        // the large one; otherwise the reverse. Sinks are removed before adding so no track draws
        // on both renderers. Only the renderer showing the local track is mirrored, according to
        // the service's isCameraSwitched, and the other is unmirrored.
        if (webRtcCallService.isVideoSwitched()) {
            webRtcCallService.getLocalVideoTrack().removeSink(remoteSurfaceViewRenderer);
            webRtcCallService.getRemoteVideoTrack().removeSink(localSurfaceView);
            webRtcCallService.getLocalVideoTrack().addSink(localSurfaceView);
            webRtcCallService.getRemoteVideoTrack().addSink(remoteSurfaceViewRenderer);
            localSurfaceView.setMirror(webRtcCallService.isCameraSwitched);
            remoteSurfaceViewRenderer.setMirror(false);
        } else {
            webRtcCallService.getLocalVideoTrack().removeSink(localSurfaceView);
            webRtcCallService.getRemoteVideoTrack().removeSink(remoteSurfaceViewRenderer);
            webRtcCallService.getLocalVideoTrack().addSink(remoteSurfaceViewRenderer);
            webRtcCallService.getRemoteVideoTrack().addSink(localSurfaceView);
            localSurfaceView.setMirror(false);
            remoteSurfaceViewRenderer.setMirror(webRtcCallService.isCameraSwitched);
        }
    }

    /**
     * Builds the video UI for a switch requested by this side. The preferred audio device, layout
     * rebuild and camera start match switchToVideoCall. The local preview fills the large
     * renderer, mirrored, and the small renderer stays hidden until setVideoStream brings in the
     * remote track. A prior rejection blocks it.
     */
    public void convertToVideo() {
        if (webRtcCallService == null) {
            return;
        }

        if (webRtcCallService.rejectedSwitchToVideo) {
            return;
        }

        recipientCallModel = changeRecipientCallModel(true);

        if (webRtcCallService != null && !webRtcCallService.bluetoothEnabled && webRtcCallService.audioManager != null && webRtcCallService.audioManager.getSelectedAudioDevice() != AppRTCAudioManager.AudioDevice.SPEAKER_PHONE) {
            webRtcCallService.selectedDevice = DorvavioAudioManager.AudioDevice.SPEAKER_PHONE;

        }

        if (webRtcCallService != null && webRtcCallService.audioManager != null) {
            webRtcCallService.audioManager.setDefaultAudioDevice(recipientCallModel.isVideoCall() ? AppRTCAudioManager.AudioDevice.SPEAKER_PHONE : AppRTCAudioManager.AudioDevice.EARPIECE);
        }

        viewType = ACTIVE_VIDEO_CALL;

        activeAudioContainer.setVisibility(View.GONE);
        activeVideoContainer.setVisibility(View.VISIBLE);

        initActiveCallView();
        populateUIData();

        // Tells the call manager that the voice line now carries video and which audio device is
        // selected.
        ApplicationDependencies.getDorvavioCallManager().updateVoiceLineForCalls(recipientCallModel.isVideoCall(), webRtcCallService.getSelectedDevice());

        initializeVideoCaptureFunctionality();
        webRtcCallService.startCameraCapture();

        if (webRtcCallService.getLocalVideoTrack() != null && remoteSurfaceViewRenderer != null) {
            webRtcCallService.getLocalVideoTrack().addSink(remoteSurfaceViewRenderer);
            webRtcCallService.getLocalVideoTrack().setEnabled(true);
        }
        if (remoteSurfaceViewRenderer != null)
            remoteSurfaceViewRenderer.setMirror(true);

        if (localSurfaceView != null) {
            localSurfaceView.setVisibility(View.GONE);
        }

        toggleMicIcon(webRtcCallService.isMicEnabled());
        webRtcCallService.isRemoteVideoMuted = false;

        if (touchLayoutCall != null) {
            touchLayoutCall.setVisibility(View.VISIBLE);
        }

        try {
            CallBundle bundle = getCallBundle();
            bundle.addCustomParam("user_id_switch_call_type", AppUtils.maskString(recipientCallModel.getUserId()));
            AnalyticsProvider.getInstance().event("switch_call_type", bundle.getBundle());
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }

    }

    /**
     * Each renderer is released before init so re-initialising one that was set up earlier does
     * not fail. Both share the service's root EGL context, so the service must be bound. Failures
     * are logged.
     */
    private void initializeVideoCaptureFunctionality() {
        try {
            remoteSurfaceViewRenderer.release();
            localSurfaceView.release();
            remoteSurfaceViewRenderer.init(webRtcCallService.getRootEglBase().getEglBaseContext(), null);
            localSurfaceView.init(webRtcCallService.getRootEglBase().getEglBaseContext(), null);
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    public void removeSinks() {
        // Removes every track and renderer pair regardless of the switched flag. Removing a sink
        // that was not attached is harmless, so the calls need no order.
        if (webRtcCallService != null && webRtcCallService.getLocalVideoTrack() != null) {
            webRtcCallService.getLocalVideoTrack().removeSink(remoteSurfaceViewRenderer);
            webRtcCallService.getLocalVideoTrack().removeSink(localSurfaceView);
        }

        if (webRtcCallService != null && webRtcCallService.getRemoteVideoTrack() != null) {
            webRtcCallService.getRemoteVideoTrack().removeSink(remoteSurfaceViewRenderer);
            webRtcCallService.getRemoteVideoTrack().removeSink(localSurfaceView);
        }
    }

    private void disablePictureInPictureMode() {
        // Only acts while in PiP: it moves the task behind others and tells the user PiP was
        // closed.
        if (isPictureInPictureMode) {
            moveTaskToBack(true);
            Toast.makeText(this, "Picture in Picture mode disabled", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each call starts a new HandlerThread; updatePreview's repeating request runs on its looper.
     */
    protected void startBackgroundThread() {
        mBackgroundThread = new HandlerThread("Camera Background");
        mBackgroundThread.start();
        mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
    }

    /**
     * Opens the camera as soon as the incoming preview's surface becomes available; the other
     * callbacks do nothing.
     */
    TextureView.SurfaceTextureListener textureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
            openCamera();
        }

        @Override
        public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {

        }
    };
    protected CameraCaptureSession cameraCaptureSessions;
    protected CaptureRequest.Builder captureRequestBuilder;
    /**
     * onOpened stores the device and starts the preview. onError closes it and clears the
     * reference, which createCameraPreview's session callback relies on.
     */
    private final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            cameraDevice = camera;
            createCameraPreview();
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            cameraDevice.close();
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }
        }
    };

    @Override
    public void changeSpeakerIcon(DorvavioAudioManager.AudioDevice audioDevice) {
        try {
            if (toggleBluetooth != null) {
                toggleBluetooth.setImageResource(R.drawable.ic_loudspeaker_bluetooth_disabled);
            }
            if (audioDevice == DorvavioAudioManager.AudioDevice.SPEAKER_PHONE) {
                toggleSpeaker.setImageResource(R.drawable.ic_loudspeaker_on);
            } else if (toggleBluetooth != null && audioDevice == DorvavioAudioManager.AudioDevice.BLUETOOTH) {
                toggleSpeaker.setImageResource(R.drawable.ic_loudspeaker_off);
                toggleBluetooth.setImageResource(R.drawable.ic_loudspeaker_bluetooth);
            } else {
                toggleSpeaker.setImageResource(R.drawable.ic_loudspeaker_off);
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    @Override
    public void checkBluetoothCall(Set<DorvavioAudioManager.AudioDevice> devices) {
        // The Bluetooth button is shown only while the service reports a Bluetooth device.
        toggleBluetooth.setVisibility(devices.contains(DorvavioAudioManager.AudioDevice.BLUETOOTH) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void toggleMicIcon(boolean mute) {
        // A true argument selects ic_mic_off and false selects ic_mic_on.
        toggleMic.setImageDrawable(ContextCompat.getDrawable(WebRtcCallActivity.this, mute ? R.drawable.ic_mic_off : R.drawable.ic_mic_on));
    }

    public void showVideoQualityResolution() {
        // Shown only for video calls. The hint asks the user to pick a lower quality if the call
        // lags. After 15000 ms TextChangeTimer emits the service's current resolution string, and
        // the observer, bound to this activity's lifecycle, writes it to the label.
        try {
            if (videoResolutionView == null) {
                return;
            }
            if (recipientCallModel.isVideoCall()) {
                videoResolutionView.setVisibility(View.VISIBLE);
                videoResolutionView.setText(R.string.if_call_lags_select_lower_quality);
                TextChangeTimer.init(this);
                TextChangeTimer.start(webRtcCallService.resolutionString, 15000).observe(this, videoCallTextChangeObserver);
            }
        } catch (Exception e) {
            Log.e("CallsVideoQuality", e.getLocalizedMessage());
        }
    }

    protected void createCameraPreview() {
        try {
            // Returns quietly when the texture is gone. The buffer size comes from imageDimension.
            // A null handler runs the session callbacks on the calling thread's looper.
            SurfaceTexture texture = incomingCallLocalSurfaceView.getSurfaceTexture();
            if (texture == null) {
                return;
            }
            texture.setDefaultBufferSize(imageDimension.getWidth(), imageDimension.getHeight());
            Surface surface = new Surface(texture);
            captureRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            captureRequestBuilder.addTarget(surface);
            cameraDevice.createCaptureSession(Arrays.asList(surface), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(@NonNull CameraCaptureSession cameraCaptureSession) {
                    //The camera is already closed
                    if (null == cameraDevice) {
                        return;
                    }
                    // When the session is ready, we start displaying the preview.
                    cameraCaptureSessions = cameraCaptureSession;
                    updatePreview();
                }

                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession cameraCaptureSession) {
                }
            }, null);
        } catch (CameraAccessException e) {
            Logger.e(e.getMessage());
        }
    }

    protected void updatePreview() {
        if (null == cameraDevice) {
            Log.e("signaling", "updatePreview error, return");
        }
        // Auto control mode lets the camera handle focus, exposure and white balance. The
        // repeating request runs on the background handler until the device closes.
        captureRequestBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
        try {
            cameraCaptureSessions.setRepeatingRequest(captureRequestBuilder.build(), null, mBackgroundHandler);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * prefers the size closest in height among those near the target aspect ratio,
     * otherwise the size closest in height
     */
    private Size getOptimalPreviewSize(List<Size> sizes, int width, int height) {
        // The view ratio is height/width, compared against each size's width/height, so landscape
        // sensor sizes match a portrait view. For a 1080x1920 view the target is about 1.778;
        // 1920x1080 and 1280x720 both fit within 0.1, and 1920x1080 wins with a height difference
        // of 840 against 1200. The strict < keeps the first of equal candidates.
        double targetRatio = (double) height / width;
        Size optimalSize = null;
        if (sizes == null) {
            return null;
        }
        double minDiffAnyRatio = Double.MAX_VALUE;
        double minDiff = Double.MAX_VALUE;
        for (Size size : sizes) {
            if (Math.abs((double) size.getWidth() / size.getHeight() - targetRatio) > 0.1
                    || !(Math.abs(size.getHeight() - height) < minDiff)) {
                continue;
            }
            minDiff = Math.abs(size.getHeight() - height);
            optimalSize = size;
        }
        // When no size fits within the ratio tolerance, the size closest in height is taken
        // regardless of ratio. An empty list yields null.
        if (optimalSize == null) {
            for (Size size : sizes) {
                if (Math.abs(size.getHeight() - height) < minDiffAnyRatio) {
                    minDiffAnyRatio = Math.abs(size.getHeight() - height);
                    optimalSize = size;
                }
            }
        }
        return optimalSize;
    }

    //open your camera here
    private void openCamera() {

        CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            // Takes the second camera id when the device lists more than one, otherwise the first.
            mCameraId = manager.getCameraIdList()[manager.getCameraIdList().length > 1 ? 1 : 0];
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(mCameraId);
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            // Preview sizes are chosen before the permission check, so imageDimension may change
            // even when the camera is not opened.
            Size[] outputSizes = map.getOutputSizes(SurfaceTexture.class);
            if (outputSizes != null) {
                imageDimension = getOptimalPreviewSize(Arrays.asList(outputSizes), incomingCallLocalSurfaceView.getWidth(), incomingCallLocalSurfaceView.getHeight());
            }
            // Without CAMERA the permission is requested and the method returns. Nothing reopens
            // the camera from here; the incoming video flow instead re-runs processIntent after
            // its own permission result.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
                return;
            }
            manager.openCamera(mCameraId, stateCallback, null);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }

    }

    @Override
    public void textCameraOffStatus() {
        // Only for a bound video call. The camera-off label shows while the peer's video is muted,
        // and stays hidden in PiP.
        if (webRtcCallService == null || !recipientCallModel.isVideoCall()) {
            return;
        }

        if (!isPictureInPictureMode) {
            if (cameraOffTextView != null) {
                cameraOffTextView.setVisibility(webRtcCallService.isRemoteVideoMuted ? View.VISIBLE : View.GONE);
                cameraOffTextView.setText(String.format(getString(R.string.turned_off_camera), recipientCallModel.getRecipientName()));
            }
        } else {
            cameraOffTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showVideoSwitchAlert() {
        if (!checkInternet()) {
            return;
        }

        if (webRtcCallService != null && webRtcCallService.isCallHold()) {
            return;
        }
        if (isFinishing()) return;

        if (videoSwitchAlert == null || !videoSwitchAlert.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(WebRtcCallActivity.this);
            builder.setTitle(R.string.switch_to_video_call);
            builder.setCancelable(false);
            builder.setNegativeButton(R.string.cancel, (dialog, which) -> cancelVideoSwitchRequest());
            builder.setPositiveButton(R.string.switch_, (dialog, which) -> {
                dialog.dismiss();
                if (!checkInternet()) {
                    convertVideoToAudio();
                    return;
                }
                if (checkPermissionFailure(MANDATORY_VIDEO_CALL_PERMISSIONS)) {
                    requestPermissions(MANDATORY_VIDEO_CALL_PERMISSIONS, VIDEO_RECEIVER_SWITCH_PERMISSION_REQUEST_CODE);
                } else {
                    if (webRtcCallService != null && webRtcCallService.isCallHold()) {
                        removeAlertForAudioVideoSwitch();
                    } else {
                        switchToVideo();
                    }
                }
            });
            videoSwitchAlert = builder.show();
        }
    }

    boolean checkInternet() {
        // Apart from returning the result, going offline shows a toast and disables the video
        // buttons.
        if (!AppUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            disableVideoCallTransfer();
            return false;
        }
        return true;
    }

    private void handleRejectVideoSwitching() {
        // Shows this side's pending-request banner. Its cancel withdraws the request: the
        // rejection flag is set, the local-request flag cleared, the peer is told and the call
        // drops back to audio.
        if (videoRequestSwitchLayout != null) {
            videoRequestSwitchLayout.setVisibility(View.VISIBLE);
            videoRequestCancel.setOnClickListener(view -> {
                webRtcCallService.rejectedSwitchToVideo = true;
                webRtcCallService.isLocalChangeAudioToVideo = false;
                SignallingClient.getInstance().rejectChangeToVideo(recipientCallModel.getRoomId());
                removeAlertForAudioVideoSwitch();
                convertVideoToAudio();
            });
        }
    }

    @Override
    public void handlePreAllowedVideoCallRequest() {
        if (videoRequestSwitchLayout != null) {
            videoRequestSwitchLayout.setVisibility(View.GONE);
            videoRequestCancel.setOnClickListener(null);
        }
        webRtcCallService.isOpponentAcceptedChangeToVideo = false;
        webRtcCallService.isLocalChangeAudioToVideo = false;
        recipientCallModel = changeRecipientCallModel(true);
        switchToVideoCall();
        try {
            CallBundle bundle = getCallBundle();
            bundle.addCustomParam("user_id_accept_update_call", AppUtils.maskString(recipientCallModel.getUserId()));
            AnalyticsProvider.getInstance().event("accept_update_call", bundle.getBundle());
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    @Override
    public void initPeerAndGetUserMedia() {
        // Renderers are initialised only for video calls before the local preview is attached.
        if (recipientCallModel.isVideoCall()) {
            initializeVideoCaptureFunctionality();
        }

        setVideoStreamBeforeCallConnection();
        if (!webRtcCallService.isMicEnabled()) {
            toggleMic.setImageDrawable(ContextCompat.getDrawable(WebRtcCallActivity.this, R.drawable.ic_mic_on));
        }
    }

    @Override
    public int[] getRemoteVideoHeight() {
        int dimension[] = new int[2];
        View smallLayout = remoteSurfaceViewRenderer;
        if (smallLayout == null || !(smallLayout.getVisibility() == View.VISIBLE)) {
            DisplayMetrics displayMetrics = getDisplayMetrics();
            dimension[0] = displayMetrics.widthPixels;
            dimension[1] = displayMetrics.heightPixels;
        } else {
            dimension[0] = smallLayout.getWidth();
            dimension[1] = smallLayout.getHeight();
        }

        return dimension;
    }

    @Override
    public void finishActivity() {

    }

    @Override
    public void stopThreads() {
        removeSinks();
    }

    @Override
    public void socketConnectionStatus(boolean isConnected) {
        if (recipientImage != null) {
            if (webRtcCallService != null && webRtcCallService.isRelayConnection) {
                if (isConnected) {
                    recipientImage.setBackgroundResource(R.drawable.ic_circle_dotted);
                } else {
                    recipientImage.setBackgroundResource(R.drawable.ic_circle_dotted_alpha);
                }
            } else {
                if (isConnected) {
                    recipientImage.setBackgroundResource(R.drawable.profile_pic_background_round);
                } else {
                    recipientImage.setBackgroundResource(R.drawable.profile_pic_background_alpha);
                }
            }
        }
    }

    @Override
    public void switchCamera(boolean isMirror, boolean isLocalVideoChanged) {
        // The icon follows the mirror flag. The mirror is applied to the large renderer when
        // isLocalVideoChanged is true, otherwise to the small one.
        if (switchCamera == null) {
            return;
        }

        if (remoteSurfaceViewRenderer == null || localSurfaceView == null) {
            return;
        }

        switchCamera.setImageResource(isMirror ? R.drawable.ic_camera_off : R.drawable.ic_camera_on);
        if (isLocalVideoChanged) {
            remoteSurfaceViewRenderer.setMirror(isMirror);
        } else {
            localSurfaceView.setMirror(isMirror);
        }
    }

    @Override
    public void startRoomStatusCheck(boolean shouldCheck) {
    }

    private void updateSocketState(boolean isConnected) {

        try {
            CircleImageView imageviewIcon = getProfileImageView(recipientCallModel.isVideoCall(), this.viewType.equalsIgnoreCase(INCOMING_AUDIO_CALL) || this.viewType.equalsIgnoreCase(INCOMING_VIDEO_CALL));
            imageviewIcon.setBackgroundResource(isConnected ? R.drawable.profile_pic_background_round : R.drawable.profile_pic_background_alpha);
        } catch (Exception e) {

            Log.e("Incoming Call Activity", e.getLocalizedMessage());
        }
    }

    /**
     * getValue gives the lowercase name, "video" or "audio", used as the analytics call type.
     * valueOfType maps null to AUDIO and upper-cases other input, so "Video" becomes VIDEO; any
     * other text makes valueOf throw IllegalArgumentException.
     */
    public enum CallType {
        VIDEO, AUDIO;


        public String getValue() {
            return this.name().toLowerCase();
        }

        public static CallType valueOfType(String value) {
            if (value != null) {
                return valueOf(value.toUpperCase());
            }

            return AUDIO;
        }
    }

}
