/*
 * Shows the incoming-call screen over the lock screen and turns the caller's request into an
 * answer or a rejection. onCreate picks a layout from the "call_type" extra and runs init to fill
 * in the caller's name and picture and ask for permissions. It then takes audio focus, registers
 * the accept/reject receiver, and starts a camera thread, a timeout and a media session. Answer
 * paths (button, headset hook, media play/pause) meet in answerCall; reject paths (button,
 * broadcast, timeout, remote reject) meet in signalAndRejectCall or rejectCall. The static
 * isStarted flag and isCallAnswered decide which cleanup runs. For video calls, a Camera2 preview
 * is drawn into localSurfaceView once its surface exists.
 */
package com.pritelor.android;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.AudioManager;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.pritelor.android.app.services.RingtoneService;
import com.pritelor.android.app.services.SignallingClient;
import com.pritelor.android.app.utils.AppUtils;
import com.pritelor.android.app.utils.AutoFitTextureView;
import com.pritelor.android.app.utils.ContactEntityUpdator;
import com.pritelor.android.app.utils.ExitTimer;
import com.pritelor.android.app.utils.Logger;
import com.pritelor.android.app.utils.SignalingInterface;
import com.pritelor.android.app.widget.CircleImageView;
import com.pritelor.android.core.CoreActivity;
import com.pritelor.android.core.service.CurrentCallService;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Registers itself as the SignallingClient callback in init and removes itself in rejectCall. Of
 * the interface callbacks below, only onRemoteRejectCall and onSocketConnectionChanged do anything
 * here; the rest are empty.
 */
public class IncomingCallActivity extends CoreActivity implements SignalingInterface {
    /**
     * Actions handled by ActionBroadCastReciever. ACTION_ACCEPT finishes this screen as answered;
     * ACTION_REJECT signals a user rejection and finishes.
     */
    public static final String ACTION_ACCEPT = "com.pritelor.android.ACTION_ACCEPT";
    public static final String ACTION_REJECT = "com.pritelor.android.ACTION_REJECT";
    /**
     * Created and registered in onCreate. Both answerTheCall and rejectCall unregister it, each
     * inside a try, so the exception from a second unregister is swallowed.
     */
    ActionBroadCastReciever actionBroadCastReciever;
    /**
     * Request codes for the two permission sets; only VIDEO_RECORD_PERMISSION_REQUEST_CODE is
     * acted on in onRequestPermissionsResult.
     */
    private final int AUDIO_RECORD_PERMISSION_REQUEST_CODE = 1;
    private final int VIDEO_RECORD_PERMISSION_REQUEST_CODE = 2;
    /**
     * Set only by requestAudioFocus, so it stays null when onCreate returns before that call,
     * which leaveAudioFocus checks.
     */
    AudioManager mAudioManager;
    String opponentName, opponentProfilePic;
    /**
     * Timestamp from the contact lookup, used as the Glide cache signature so that a changed
     * profile reloads the picture; it is 0 until the lookup returns.
     */
    long profileUpdatedAt;
    AutoFitTextureView localSurfaceView;
    private String callType;
    /**
     * Static, so it is shared across instances. It is true from onCreate until the first
     * rejectCall, and it gates rejectCall, signalAndRejectCall and the timeout.
     */
    public static boolean isStarted = false;
    private ImageButton ibAnswer, ibReject;
    private static final SparseIntArray ORIENTATIONS = new SparseIntArray();

    static {
        ORIENTATIONS.append(Surface.ROTATION_0, 90);
        ORIENTATIONS.append(Surface.ROTATION_90, 0);
        ORIENTATIONS.append(Surface.ROTATION_180, 270);
        ORIENTATIONS.append(Surface.ROTATION_270, 180);
    }

    private String mCameraId;
    protected CameraDevice cameraDevice;
    protected CameraCaptureSession cameraCaptureSessions;
    protected CaptureRequest.Builder captureRequestBuilder;
    /**
     * Preview buffer size. The 1000x800 default holds until openCamera replaces it with the size
     * picked by getOptimalPreviewSize.
     */
    private Size imageDimension = new Size(1000, 800);
    private static final int REQUEST_CAMERA_PERMISSION = 200;
    /**
     * Handler on the camera HandlerThread that carries the repeating preview request. It is null
     * before startBackgroundThread and after stopBackgroundThread.
     */
    private Handler mBackgroundHandler;
    private HandlerThread mBackgroundThread;
    /**
     * Camera2 open callback passed from openCamera. A successful open stores the device and builds
     * the preview; an error closes and clears the device, so closeCamera and onConfigured then see
     * null.
     */
    private final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(@NonNull CameraDevice camera) {
            //This is called when the camera is open
            cameraDevice = camera;
            createCameraPreview();
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice cameraDevice) {
            IncomingCallActivity.this.cameraDevice.close();
        }

        @Override
        public void onError(@NonNull CameraDevice cameraDevice, int i) {
            if (null != IncomingCallActivity.this.cameraDevice) {
                IncomingCallActivity.this.cameraDevice.close();
                IncomingCallActivity.this.cameraDevice = null;
            }
        }
    };
    /**
     * Installed only when the view's surface isn't ready yet, so the camera opens as soon as the
     * surface exists. Size changes and frame updates are ignored.
     */
    TextureView.SurfaceTextureListener textureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            //open your camera here
            openCamera();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Returning false tells TextureView not to release the SurfaceTexture itself when it
            // is destroyed.
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };
    /**
     * Set by answerTheCall, the accept broadcast or setCallAnswered. When true, rejectCall skips
     * the call-ended broadcast and stopping CurrentCallService, and onDestroy doesn't signal a
     * rejection.
     */
    private boolean isCallAnswered;
    private MediaSession mediaSession;
    /**
     * Read from the "profileUpdated" extra in init and forwarded unchanged to CallsActivity.
     */
    boolean isProfileUpdated = false;

    /**
     * Reports another call only when the audio mode is exactly MODE_IN_CALL; any other mode,
     * including MODE_IN_COMMUNICATION, counts as free.
     */
    public static boolean isAnyOtherCallActive(Context context) {
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return manager.getMode() == AudioManager.MODE_IN_CALL;
    }

    /**
     * Timeout started in onCreate with 180000 and cancelled in onDestroy. If it completes while
     * isStarted is still true, the call is rejected with callRejected false, so no opponent id is
     * sent, and the screen finishes.
     */
    ExitTimer exitTimer = new ExitTimer() {

        @Override
        public void completed() {
            if (isStarted) {
                triggerSignalAndRejectCallWithFinish(IncomingCallActivity.this, false);
            }
        }
    };

    /**
     * Shared answer path for the button, headset hook and media session. A busy device reports
     * busy to the room and stays on screen, and a call the remote side already rejected only shows
     * a toast. Otherwise the call is answered only when every permission for its type is granted;
     * if not, the permissions are requested and the user must answer again, since
     * onRequestPermissionsResult never calls answerTheCall.
     */
    private void answerCall() {

        if (isAnyOtherCallActive(this)) {

            String roomId = getIntent().getStringExtra("ROOMID");
            SignallingClient.getInstance().emitUserBusy(roomId);
            Toast.makeText(this, "There is an other call ongoing.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (SignallingClient.getInstance().isRemoteRejectedCall()) {

            Toast.makeText(this, "Call Rejected.", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // A call type that is neither audio nor video matches no branch, so nothing happens.
            if (callType.toLowerCase().equals(CallsActivity.CallType.AUDIO.getValue())) {
                if (canRecordAudio()) {
                    answerTheCall();
                } else {
                    requestAudioRecordPermission();
                }
            } else if (callType.toLowerCase().equals(CallsActivity.CallType.VIDEO.getValue())) {
                if (canRecordVideo()) {
                    answerTheCall();
                } else {
                    requestVideoRecordPermission();
                }
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * Hands the call to CallsActivity with the same extras plus profileUpdated, using request code
     * 100 so that onRemoteRejectCall can close it with finishActivity(100). isCallAnswered is set
     * first, so the onDestroy that follows finish() does silent cleanup instead of signalling a
     * rejection.
     */
    private void answerTheCall() {
        isCallAnswered = true;
        CurrentCallService.isStarted = true;
        Intent intent = new Intent(this, CallsActivity.class);
        intent.putExtras(getIntent());
        intent.putExtra("profileUpdated", isProfileUpdated);
        startActivityForResult(intent, 100);
        ibReject.setOnTouchListener(null);
        ibAnswer.setOnTouchListener(null);
        if (actionBroadCastReciever != null) {
            try {
                // rejectCall unregisters the same receiver again during onDestroy; the empty catch
                // absorbs the exception from unregistering twice.
                unregisterReceiver(actionBroadCastReciever);
            } catch (Exception e) {

            }
        }
        finish();
    }

    /**
     * True only when every permission in CallsActivity.MANDATORY_AUDIO_CALL_PERMISSIONS is
     * granted. The loop doesn't stop at the first missing one, and an empty list yields true.
     */
    private boolean canRecordAudio() {
        boolean result = true;
        for (String permission : CallsActivity.MANDATORY_AUDIO_CALL_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Same check as canRecordAudio, over CallsActivity.MANDATORY_VIDEO_CALL_PERMISSIONS.
     */
    private boolean canRecordVideo() {
        boolean result = true;
        for (String permission : CallsActivity.MANDATORY_VIDEO_CALL_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Closes and clears the device so that the preview's onConfigured sees null and starts no
     * session; a second call does nothing.
     */
    private void closeCamera() {
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
    }

    /**
     * The first pass keeps sizes whose width/height ratio lies within 0.1 of newHeight/newWidth
     * and picks the one whose height is closest to newHeight; ties keep the earlier size. If none
     * passes, the second pass ignores the ratio. Example: a 1080x1920 view gives a target of
     * 1.778; 1920x1080 (ratio 1.778, height gap 840) beats 1280x720 (gap 1200). Returns null for a
     * null or empty list.
     */
    private Size getOptimalPreviewSize(List<Size> sizes, int newWidth, int newHeight) {
        final double ASPECT_TOLERANCE = 0.1;
        double targetRatio = (double) newHeight / newWidth;
        if (sizes == null) return null;

        Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        for (Size size : sizes) {
            double ratio = (double) size.getWidth() / size.getHeight();

            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;

            if (Math.abs(size.getHeight() - newHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.getHeight() - newHeight);
            }
        }

        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Size size : sizes) {
                if (Math.abs(size.getHeight() - newHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.getHeight() - newHeight);
                }
            }
        }
        return optimalSize;
    }

    /**
     * Fills the caller label, name and picture from the intent, then refreshes them from
     * ContactEntityUpdator. It asks for any missing permissions, opening the camera at once for a
     * video call that already has them, attaches the answer and reject clicks, and reports busy if
     * another call is active.
     */
    private void init() {
        isStarted = true;
        TextView tvName = findViewById(R.id.tvName);
        TextView tvCallLbl = findViewById(R.id.tvCallLbl);
        ibAnswer = findViewById(R.id.ibAnswer);
        ibReject = findViewById(R.id.ibReject);
        final TextView caller_name = findViewById(R.id.caller_name);
        TextView caller_status = findViewById(R.id.caller_status);

        try {
            SignallingClient.getInstance().setCallback(this);
        } catch (SignallingClient.ClientNotInitiatedException e) {
        }

        opponentProfilePic = getIntentValueString("OpponentProfilePic");
        opponentName = getIntentValueString("ContactOpponentName");

        // A local copy lowercased for the label. It shadows the callType field, which the checks
        // below read through this.callType; any type other than video gets the voice-call label.
        String callType = getIntent().getStringExtra("call_type").toLowerCase();
        if (callType.equals(CallsActivity.CallType.VIDEO.getValue())) {
            caller_status.setText(getString(R.string.incoming_video_call));
        } else {
            caller_status.setText(getString(R.string.incoming_voice_call));
        }
        String opponentID = getIntentValueString("OpponentUserID");
        isProfileUpdated = getIntent().getBooleanExtra("profileUpdated", false);
        caller_name.setText(opponentName);
        // Draws the intent's values first; the lookup below may replace the name, picture and
        // timestamp and then draws again.
        setProfilePic(SignallingClient.getInstance().isRunning());
        // When the lookup returns null, the intent's name and picture stay, and only the picture
        // is redrawn.
        ContactEntityUpdator.getInstance().getContactEntity(opponentID, opponentName, new ContactEntityUpdator.CallBack() {
            @Override
            public void callBack(ContactEntityUpdator.ContactEntityModel contactEntityModel) {
                if (contactEntityModel != null) {
                    IncomingCallActivity.this.profileUpdatedAt = contactEntityModel.updatedAt;
                    IncomingCallActivity.this.opponentProfilePic = contactEntityModel.ProfilePicture;
                    caller_name.setText(contactEntityModel.ProfileName);
                }
                setProfilePic(SignallingClient.getInstance().isRunning());
            }
        });
        if (this.callType.toLowerCase().equals(CallsActivity.CallType.AUDIO.getValue())) {
            if (!canRecordAudio()) {
                requestAudioRecordPermission();
            }
        } else if (this.callType.toLowerCase().equals(CallsActivity.CallType.VIDEO.getValue())) {
            if (canRecordVideo()) {
                initCamera();
            } else {
                requestVideoRecordPermission();
            }
        }

        ibAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                answerCall();
            }
        });
        ibReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                triggerSignalAndRejectCallWithFinish(IncomingCallActivity.this, true);
            }
        });
        // Busy is reported right away without leaving the screen; the user can still reject, and
        // answerCall would report busy again.
        String callId = getIntent().getStringExtra("ROOMID");
        if (callId != null && isAnyOtherCallActive(this)) {
            SignallingClient.getInstance().emitUserBusy(callId);
        }
    }

    /**
     * Called from onOpened. Builds a preview request aimed at one Surface over the TextureView's
     * texture and opens a session with that surface alone. A missing texture just returns, leaving
     * the camera open with no session. With a null handler, the session callback runs on the
     * calling thread's looper.
     */
    protected void createCameraPreview() {
        try {
            SurfaceTexture texture = localSurfaceView.getSurfaceTexture();
            if (texture == null) {

                return;
            }
            // Sizes the texture buffer with the value chosen in openCamera, or the 1000x800
            // default if openCamera found no sizes.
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

    /**
     * Volume keys silence the ringtone on press and are consumed on both press and release, so
     * they don't change the volume while ringing. Other keys go through normal dispatch, which
     * reaches onKeyDown.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (action == KeyEvent.ACTION_DOWN) {
                    stopRingtone();
                }
                return true;
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Returns the extra, or an empty string when it is missing, so callers never get null.
     */
    String getIntentValueString(String key) {
        return getIntent().getStringExtra(key) != null ? getIntent().getStringExtra(key) : "";
    }

    /**
     * A layout without localSurfaceView skips the camera. Otherwise the camera opens now if the
     * surface exists, or later through textureListener.
     */
    public void initCamera() {
        localSurfaceView = findViewById(R.id.localSurfaceView);
        if (localSurfaceView != null) {
            if (localSurfaceView.isAvailable())
                openCamera();
            else
                localSurfaceView.setSurfaceTextureListener(textureListener);
        }
    }

    /**
     * Passes null, matching the null listener used in requestAudioFocus.
     */
    public void leaveAudioFocus() {
        // Audio focus is never requested when onCreate bails out early
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(null);
        }
    }

    /**
     * Everything after super runs in one try, so a failure part-way is logged and leaves the
     * screen with whatever was set up so far. isStarted is set before the call type check, so even
     * an early finish reaches signalAndRejectCall in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            isStarted = true;
            // setShowWhenLocked and setTurnScreenOn exist from API 27; the window flags below
            // cover older releases too.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                setShowWhenLocked(true);
                setTurnScreenOn(true);
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                keyguardManager.requestDismissKeyguard(this, null);
            callType = getIntent().getStringExtra("call_type");
            // A missing or empty type ends the screen before any layout is set. onDestroy then
            // runs with null buttons and no audio manager, which rejectCall and leaveAudioFocus
            // check for.
            if (TextUtils.isEmpty(callType)) {
                Toast.makeText(this, "Unable to find the call type", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            // Audio gets the voice layout; every other type gets the video layout.
            if (callType.toLowerCase().equals(CallsActivity.CallType.AUDIO.getValue())) {
                setContentView(R.layout.activity_incoming_call);
            } else {
                setContentView(R.layout.activity_incoming_video_call);
            }
            init();
            requestAudioFocus();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_ACCEPT);
            intentFilter.addAction(ACTION_REJECT);
            actionBroadCastReciever = new ActionBroadCastReciever();
            // On the newer branch, the receiver is registered as not exported, so other apps'
            // broadcasts don't reach it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                registerReceiver(actionBroadCastReciever, intentFilter);
            } else {
                registerReceiver(actionBroadCastReciever, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            }

            // Camera thread for the preview request; onPause stops it and onResume doesn't restart
            // it.
            startBackgroundThread();
            exitTimer.start(180000L);
            // A media session in the playing state, with play and pause actions, lets headset
            // media buttons reach these callbacks; either one answers the call.
            MediaSession.Callback mediaSessionCallback = new MediaSession.Callback() {
                @Override
                public void onPlay() {
                    Logger.e("Alex : button pressed");
                    answerCall();
                }

                @Override
                public void onPause() {
                    Logger.e("Alex : button pressed pause");
                    answerCall();
                }
            };
            mediaSession = new MediaSession(this, "Signalling");
            mediaSession.setCallback(mediaSessionCallback);
            PlaybackState.Builder stateBuilder = new PlaybackState.Builder().setActions(PlaybackState.ACTION_PLAY | PlaybackState.ACTION_PLAY_PAUSE | PlaybackState.ACTION_PAUSE);
            stateBuilder.setState(PlaybackState.STATE_PLAYING, 0, 1.0f);
            mediaSession.setPlaybackState(stateBuilder.build());
            mediaSession.setActive(true);

        } catch (Exception e) {
            Log.e("IncomingCallsActivity", e.getLocalizedMessage());
        }
    }

    /**
     * An answered call gets only local cleanup. Any other exit signals a non-user rejection
     * (callRejected false) if isStarted is still true. Audio focus, the timer and the media
     * session are released afterwards.
     */
    @Override
    protected void onDestroy() {
        if (isCallAnswered)
            rejectCall();
        else
            signalAndRejectCall(false);
        leaveAudioFocus();
        exitTimer.cancel();
        if (mediaSession != null) {
            mediaSession.release();
            mediaSession = null;
        }
        super.onDestroy();
    }

    /**
     * The headset hook key answers the call and is consumed; other keys fall through.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_HEADSETHOOK:
                answerCall();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Left empty, so Back doesn't leave the screen; the call must be answered or rejected.
     */
    @Override
    public void onBackPressed() {
    }


    /**
     * Stops only the camera thread; the camera device and its session stay open.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            stopBackgroundThread();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }

    }

    @Override
    public void onRemoteHangUp(JSONObject data) {
    }

    /**
     * Runs on the UI thread because it touches the activity. It acts only when the payload's
     * roomId equals this call's ROOMID, ignoring case; a payload without roomId throws
     * JSONException, which is logged. Since rejectCall clears isStarted first, the onDestroy that
     * follows sends no rejection back.
     */
    @Override
    public void onRemoteRejectCall(JSONObject data) {
        runOnUiThread(() -> {
            try {
                String roomId = getIntent().getStringExtra("ROOMID");
                if (data.getString("roomId").equalsIgnoreCase(roomId)) {
                    rejectCall();
                    finishActivity(100);
                    IncomingCallActivity.this.finish();
                }
            } catch (Exception e) {
                Logger.e(e.toString());
            }
        });

    }

    @Override
    public void onCreatedRoom(JSONObject responseObject) {
    }


    @Override
    public void onUserIntimated() {
    }

    @Override
    public void onNewPeerJoined(JSONObject data) {
    }

    @Override
    public void onJoinedRoom(JSONObject data) {
    }

    @Override
    public void onOfferReceived(JSONObject data) {
    }

    @Override
    public void syncTimeStamp(String key, long timestamp) {
    }

    @Override
    public void onAnswerReceived(JSONObject data) {
    }

    @Override
    public void onIceCandidateReceived(JSONObject data) {
    }

    @Override
    public void videoMute(JSONObject data) {
    }

    @Override
    public void notificationReceivedByReceiver() {
    }

    @Override
    public void retryConnection() {
    }

    @Override
    public void userBusyOnAnotherCall() {
    }

    @Override
    public void networkFailure() {
    }

    @Override
    public void changeToVideo() {
    }

    @Override
    public void acceptSwitchToVideo() {
    }

    @Override
    public void rejectSwitchToVideo() {
    }

    /**
     * Only the video request is handled: the camera opens when exactly five results come back and
     * the fifth is granted. Audio and REQUEST_CAMERA_PERMISSION results change nothing, and
     * answering still takes another tap.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == VIDEO_RECORD_PERMISSION_REQUEST_CODE) {
            if (grantResults.length == 5 && grantResults[4] == PackageManager.PERMISSION_GRANTED) {
                initCamera();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Posts the redraw to the main looper because views must be touched there; the connection
     * state picks the picture's background.
     */
    @Override
    public void onSocketConnectionChanged(boolean isConnected) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = () -> {
            setProfilePic(isConnected);
        };
        mainHandler.post(myRunnable);

    }

    @Override
    public void changeVideoResolution(String resolution) {
    }

    @Override
    public void holdReleaseVoiceCall(SignalingInterface.PauseStatus type) {
    }

    @Override
    public void resyncTimeStamp() {
    }

    /**
     * Takes the second camera id when more than one exists, else the first; an empty list throws,
     * and the exception is logged. The preview size is matched to the view's current width and
     * height before the permission check. Without CAMERA permission it requests it with
     * REQUEST_CAMERA_PERMISSION and returns; otherwise the device opens through stateCallback.
     */
    private void openCamera() {
        CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            mCameraId = manager.getCameraIdList()[manager.getCameraIdList().length > 1 ? 1 : 0];
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(mCameraId);
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            Size[] previewSizes = map.getOutputSizes(SurfaceTexture.class);
            if (previewSizes != null) {
                imageDimension = getOptimalPreviewSize(Arrays.asList(previewSizes), localSurfaceView.getWidth(), localSurfaceView.getHeight());
            }

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
                return;
            }
            manager.openCamera(mCameraId, stateCallback, null);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }


    /**
     * Static pass-through to the private method for code holding an instance; the boolean is
     * callRejected.
     */
    static void triggerSignalAndRejectCallWithFinish(IncomingCallActivity incomingCallActivity, boolean b) {
        incomingCallActivity.signalAndRejectCallWithFinish(b);
    }

    /**
     * Local teardown that runs once, because the isStarted check makes later calls no-ops. It
     * detaches from signalling and stops the ringtone. Only for an unanswered call, it broadcasts
     * "com.pritelor.CallEnded" and stops CurrentCallService. It then clears the notification,
     * unregisters the receiver and closes the camera, and sends nothing to the server.
     */
    private void rejectCall() {
        if (isStarted) {
            isStarted = false;
            SignallingClient.getInstance().removeCallback(this);
            stopRingtone();
            if (!isCallAnswered) {
                Intent intent = new Intent("com.pritelor.CallEnded");
                intent.putExtra("callEnded", "callEnded");
                sendBroadcast(intent);
                stopService(CurrentCallService.stopService(this));
            }
            AppUtils.removeNotificationifPresent(IncomingCallActivity.this);
            // The buttons are null when onCreate returned before init.
            if (ibReject != null && ibAnswer != null) {
                ibReject.setOnTouchListener(null);
                ibAnswer.setOnTouchListener(null);
            }

            if (actionBroadCastReciever != null) {
                try {
                    unregisterReceiver(actionBroadCastReciever);
                } catch (Exception e) {

                }
            }
            closeCamera();
        }
    }

    private void requestAudioRecordPermission() {
        ActivityCompat.requestPermissions(this, CallsActivity.MANDATORY_AUDIO_CALL_PERMISSIONS, AUDIO_RECORD_PERMISSION_REQUEST_CODE);
    }

    private void requestVideoRecordPermission() {
        ActivityCompat.requestPermissions(this, CallsActivity.MANDATORY_VIDEO_CALL_PERMISSIONS, VIDEO_RECORD_PERMISSION_REQUEST_CODE);
    }

    /**
     * Skipped once the activity is finishing. Glide shows the placeholder while loading and on
     * failure, and the updatedAt signature makes a changed profile bypass the cached image.
     * Connected gets the round background; otherwise the alpha one.
     */
    private void setProfilePic(boolean isConnected) {
        if (!isFinishing()) {
            final CircleImageView profilePic = findViewById(R.id.circle_profile_image);
            try {
                Glide.with(profilePic)
                        .applyDefaultRequestOptions(new RequestOptions()
                                .placeholder(R.drawable.ic_profile_placeholder)
                                .error(R.drawable.ic_profile_placeholder))
                        .load(opponentProfilePic)
                        .signature(new ObjectKey(profileUpdatedAt))
                        .into(profilePic);
            } catch (Exception e) {
                Glide.with(profilePic).load(R.drawable.ic_profile_placeholder).into(profilePic);
            }

            if (profilePic != null) {
                try {
                    profilePic.setBackgroundResource(isConnected ? R.drawable.profile_pic_background_round : R.drawable.profile_pic_background_alpha);
                } catch (Exception e) {
                    Log.e("Incoming Call Activity", e.getLocalizedMessage());
                }
            }
        }
    }

    /**
     * Tells the server before the local teardown. The opponent id is sent only for a user
     * rejection with a known opponent; timeouts and other exits pass null. Without ROOMID nothing
     * is sent, but rejectCall still runs. Once isStarted is false the method does nothing.
     */
    private void signalAndRejectCall(boolean callRejected) {
        if (isStarted) {
            String roomId = getIntent().getStringExtra("ROOMID");
            String opponentId = getIntent().getStringExtra("OpponentUserID");
            String[] id = callRejected && !TextUtils.isEmpty(opponentId) ? new String[]{opponentId} : null;
            if (roomId != null) {
                SignallingClient.getInstance().rejectCall(roomId, id, callRejected);
            }
            rejectCall();
        }
    }

    /**
     * Clears the notification and finishes even when signalAndRejectCall did nothing because
     * isStarted was already false.
     */
    private void signalAndRejectCallWithFinish(boolean callRejected) {
        signalAndRejectCall(callRejected);
        AppUtils.removeNotificationifPresent(IncomingCallActivity.this);
        finish();
    }

    /**
     * Also used by the volume keys, which silence the ring without ending the call.
     */
    private void stopRingtone() {
        RingtoneService.stopService(this);
    }

    /**
     * Creates the camera thread and a handler on its looper; the handler carries only the
     * repeating preview request.
     */
    protected void startBackgroundThread() {
        mBackgroundThread = new HandlerThread("Camera Background");
        mBackgroundThread.start();
        mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
    }

    /**
     * quitSafely lets already-queued messages run, and join waits for the thread to end. The
     * fields are cleared only after a clean join, and an interrupt is re-flagged on the current
     * thread.
     */
    protected void stopBackgroundThread() {
        if (mBackgroundThread == null) return;
        mBackgroundThread.quitSafely();
        try {
            mBackgroundThread.join();
            mBackgroundThread = null;
            mBackgroundHandler = null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            Logger.e(e.getMessage());
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * Sets the auto control mode and repeats the preview request on mBackgroundHandler, so frames
     * keep flowing into the texture while the session lasts.
     */
    protected void updatePreview() {
        if (cameraDevice == null) {
            Log.e("signaling", "updatePreview error, return");
        }
        captureRequestBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
        try {
            cameraCaptureSessions.setRepeatingRequest(captureRequestBuilder.build(), null, mBackgroundHandler);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * Takes transient focus on the music stream with no listener, asking other playback to pause
     * while ringing. Focus changes aren't observed, and onCreate ignores the returned result.
     */
    public boolean requestAudioFocus() {
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        int result = mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * ACCEPT marks the call answered, runs the local teardown without the call-ended broadcast and
     * finishes, without opening CallsActivity here. REJECT signals a user rejection with the
     * opponent id and finishes.
     */
    public class ActionBroadCastReciever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_REJECT)) {
                triggerSignalAndRejectCallWithFinish(IncomingCallActivity.this, true);
            }
            if (intent.getAction().equals(ACTION_ACCEPT)) {
                isCallAnswered = true;
                triggerRejectCall(IncomingCallActivity.this);
                finish();
            }
        }
    }

    /**
     * Static entry points for code holding an instance: redraw the picture, tear down, open the
     * camera or answer.
     */
    static void triggerSetProfilePic(IncomingCallActivity incomingCallActivity, boolean isRunning) {
        incomingCallActivity.setProfilePic(isRunning);
    }

    static void triggerRejectCall(IncomingCallActivity incomingCallActivity) {
        incomingCallActivity.rejectCall();
    }

    static void triggerOpenCamera(IncomingCallActivity incomingCallActivity) {
        incomingCallActivity.openCamera();
    }

    static void triggerAnswerCall(IncomingCallActivity incomingCallActivity) {
        incomingCallActivity.answerCall();
    }

    /**
     * Setting this to true before the activity ends makes onDestroy and rejectCall skip the
     * rejection signal, the call-ended broadcast and stopping CurrentCallService.
     */
    static void setCallAnswered(IncomingCallActivity incomingCallActivity, boolean b) {
        incomingCallActivity.isCallAnswered = b;
    }
}
