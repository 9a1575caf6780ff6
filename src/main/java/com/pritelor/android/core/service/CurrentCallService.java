/*
 * Runs one WebRTC call as a foreground Android service. onStartCommand copies the two parties'
 * details from the start intent and posts the call notification, and initCalls then fetches ICE
 * servers, builds the peer connection factory, camera and microphone tracks, joins the signalling
 * room and, on the incoming side, creates the offer. Signalling events arrive through the
 * SignalingInterface callbacks, and most of them repost their work to the main looper so call
 * state changes run on the main thread. Registered CallInterface listeners get the per-second
 * duration text, while the single CallsActivityInterface among them also gets status, audio-device
 * and video updates. An exit timer ends calls that stay unconnected or interrupted too long, and
 * finishActivity tears down WebRTC, signalling, receivers and the service in a fixed order.
 */
package com.pritelor.android.core.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.pritelor.android.CallsActivity;
import com.pritelor.android.IncomingCallActivity;
import com.pritelor.android.R;
import com.pritelor.android.app.Constants.Constants;
import com.pritelor.android.app.models.CallBundle;
import com.pritelor.android.app.models.TurnServerPojo;
import com.pritelor.android.app.services.DTMFRingtone;
import com.pritelor.android.app.services.IncomingCallService;
import com.pritelor.android.app.services.RingtoneService;
import com.pritelor.android.app.services.SignallingClient;
import com.pritelor.android.app.utils.AnalyticsProvider;
import com.pritelor.android.app.utils.AppRTCAudioManager;
import com.pritelor.android.app.utils.AppUtils;
import com.pritelor.android.app.utils.ContactEntityUpdator;
import com.pritelor.android.app.utils.CustomPeerConnectionObserver;
import com.pritelor.android.app.utils.CustomSdpObserver;
import com.pritelor.android.app.utils.ExitTimer;
import com.pritelor.android.app.utils.Logger;
import com.pritelor.android.app.utils.SignalingInterface;
import com.pritelor.android.core.ActivityLauncher;
import com.pritelor.android.network.util.MissedCallMessageCallBacks;
import com.pritelor.android.network.util.TurnServerDetailsProvider;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.Logging;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RTCStats;
import org.webrtc.RTCStatsCollectorCallback;
import org.webrtc.RTCStatsReport;
import org.webrtc.SessionDescription;
import org.webrtc.Size;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

public class CurrentCallService extends Service implements SignalingInterface {
    private static final String TAG = "CallRTCClient";
    /**
     * Both field-trial strings end with a slash, so initPeerAndGetUserMedia can concatenate them
     * into one trials string for PeerConnectionFactory initialization.
     */
    private static final String VIDEO_VP8_INTEL_HW_ENCODER_FIELDTRIAL = "WebRTC-IntelVP8/Enabled/";
    private static final String VIDEO_FRAME_EMIT_FIELDTRIAL = "VideoFrameEmit/Enabled/";

    static final ArrayList<Size> COMMON_RESOLUTIONS = new ArrayList<>(Arrays.asList(
            new Size(160, 120),
            new Size(240, 160),
            new Size(320, 240),
            new Size(400, 240),
            new Size(480, 320),
            new Size(640, 360),
            new Size(640, 480),
            new Size(768, 480),
            new Size(854, 480),
            new Size(800, 600),
            new Size(960, 540),
            new Size(960, 640),
            new Size(1024, 576),
            new Size(1024, 600),
            new Size(1280, 720),
            new Size(1280, 1024),
            new Size(1920, 1080),
            new Size(1920, 1440),
            new Size(2560, 1440),
            new Size(3840, 2160)

    ));
    /**
     * The one listener that receives screen-level callbacks. registerCallInterface sets it when a
     * listener implements CallsActivityInterface, and deRegisterCallInterface clears it. Calls to
     * it are null-checked because the service keeps running while no call screen is bound.
     */
    CallsActivityInterface callsActivityInterface;
    private NotificationManager mNotificationManager;
    public String mCurrentUserId;
    public String mRoomId;
    public String OpponentUserId;
    public String OpponentName;
    public String OpponentProfilePic;
    public String currentUserName;
    public String currentUserProfilePic;
    public AppRTCAudioManager audioManager;
    public String callType;
    /**
     * Set by networkFailure and doCallInHoldFromTelephonyManager when the media path is
     * interrupted, and cleared again by initCalls.
     */
    public boolean isConnectionInterrupted = false;
    public boolean isCameraswitched = true;
    public boolean isOpponentAcceptedChangeToVideo = false;
    public boolean isLocalChangeAudioToVideo = false;
    public boolean rejectedSwitchToVideo = false;
    public boolean isRemoteVideoMuted = false;
    /**
     * Set only by callConnected. It stops further retries, and disconnectSockect uses it to choose
     * between leaving the room and rejecting the call.
     */
    public boolean isCallConnected = false;
    /**
     * onBind returns this same binder to every client, so all clients reach this one service
     * instance through CallServiceBinder.getService.
     */
    CallServiceBinder callServiceBinder = new CallServiceBinder();
    ActionBroadCastReciever actionBroadCastReciever = null;
    private AudioTrack localAudioTrack;
    private VideoTrack localVideoTrack;
    public VideoCapturer videoCapturer = null;

    private IncomingCallReceiver incomingCallReceiver;
    boolean gotUserMedia = false;
    private MediaStream remoteMediaStream;
    /**
     * Epoch milliseconds of the last retry() call, whether or not that call was allowed. initCalls
     * resets it to 0, so the first retry always passes the 15-second spacing check.
     */
    long lastKnownRetry = 0;
    /**
     * Recomputed by disconnectSockect from isFailedCall. It is true when the call ends less than
     * one second after initCalls stamped callStartedTimeMs.
     */
    boolean failedCall = true;
    boolean isVideoSwitched = true;

    /**
     * The Timer thread iterates this queue every second while listeners register and deregister
     * from other threads. A ConcurrentLinkedQueue iterator never throws
     * ConcurrentModificationException during that overlap. Duplicates are allowed, so registering
     * the same listener twice makes it get each tick twice.
     */
    private ConcurrentLinkedQueue<CallInterface> mCallInterface = new ConcurrentLinkedQueue<>();
    private PeerConnectionFactory peerConnectionFactory;
    public PeerConnection localPeer;
    private boolean isOutgoingCall = false;
    /**
     * Elapsed call time in whole seconds. startTimer's task increments it and syncTimer overwrites
     * it. stopTimer leaves the value in place, so counting resumes from it later.
     */
    private long callDuration = 0;
    private boolean blueToothEnable = false;
    private boolean speakerEnabled;
    private boolean micEnabled = true;
    private List<PeerConnection.IceServer> peerIceServers = new ArrayList<>();
    /**
     * Caps retry() at two successful attempts for this service instance. initCalls does not reset
     * it.
     */
    private int retryCount = 0;
    /**
     * Set only when the exit timer fires. stopAll reads it to report status 4 instead of 5.
     */
    private boolean isCallEndedByTimer = false;
    /**
     * Read from the dummy_call extra. A dummy call skips joinRoom in connectToRoom and skips
     * disconnectSockect in stopAll.
     */
    private boolean isDummyCall = false;
    private long callStartedTimeMs = 0;
    /**
     * Set by onRemoteRejectCall before finishActivity runs, so disconnectSockect does not send a
     * reject back for a call the peer already rejected.
     */
    private boolean isRemoteReject = false;

    /**
     * One timer instance serves three deadlines: 3 minutes from checkAndDisconnectLater, 30
     * seconds from networkFailure and 50 seconds from doCallInHoldFromTelephonyManager.
     * callConnected and stopThreads cancel it.
     */
    private final ExitTimer exitTimer = new ExitTimer() {
        @Override
        public void completed() {
            // completed() reposts to the main looper, so the flag, the analytics event and
            // finishActivity all run there, whatever thread the timer calls back on.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    isCallEndedByTimer = true;
                    try {
                        // The analytics step has its own try block, so a failure building or
                        // sending the event still lets the call be finished below.
                        CallBundle callBundle = getCallBundle();
                        callBundle.addCustomParam("reason", "network issue");
                        AnalyticsProvider.getInstance().event("drop_call", callBundle.getBundle());
                    } catch (Exception e) {
                        Logger.e(e.getMessage());
                    }
                    try {
                        Logger.e("Signalling", "timer is disconnecting call");
                        // Passing false makes finishActivity close signalling with close() rather
                        // than flushAndClose().
                        finishActivity(false);
                    } catch (Exception e) {
                        Log.e("alloted time closed", e.getLocalizedMessage());
                    }
                }
            });
        }
    };
    private MediaConstraints audioConstraints;
    VideoTrack remoteVideoTrack;
    /**
     * Incremented by each one-argument playCallerTone call. setCallerStatus reads it to stop
     * ringing for statuses 0 and 1. Only onCreate resets it, so the count carries across initCalls
     * on the same instance.
     */
    private int ringingCount = 0;
    /**
     * Capture width in pixels used by startCameraCapture; the capture height is derived from an
     * aspect ratio. changeResolution sets it to 192, 352, 640 or 1280.
     */
    public int resolution = 640;
    /**
     * The resolution label last applied. initPeerAndGetUserMedia sets it to the localized high
     * string, while changeResolution stores whatever label it was given.
     */
    public String resolutionString = Constants.RESOLUTION_HIGH;


    /**
     * Returns true only when the OS lists a running service of this class and the static flag is
     * also set. onStartCommand sets the flag, and forceKill, stopService(Context) and
     * finishActivity clear it.
     */
    public static boolean isRunning(Context context) {
        ActivityManager managerAct = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo serviceAct : managerAct.getRunningServices(Integer.MAX_VALUE)) {
            if (CurrentCallService.class.getName().equals(serviceAct.service.getClassName()) && isRunning) {
                return true;
            }
        }
        return false;
    }

    /**
     * Static, so it is shared by every instance in the process and outlives a destroyed service
     * object.
     */
    private static boolean isRunning = false;
    /**
     * Static flag that is true from initCalls until stopAll. It gates retry, networkFailure and
     * hold handling, and because stopAll clears it first, teardown runs only once per started
     * call.
     */
    public static boolean isStarted;
    Intent mIntent;
    /**
     * The pattern includes milliseconds and a numeric zone offset. getTimeStamp and syncTimeStamp
     * both set the zone to GMT before each use, so sent and parsed stamps agree.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ");
    private Date callStartDate;
    /**
     * The last status passed to setCallerStatus, or 3 after callConnected, and -1 from onCreate
     * until the first status arrives. isCallHold treats 7 as hold, and SpeakerOn replays the tone
     * only for 1, 2 and 8.
     */
    private int callConnectionStatus;
    private EglBase rootEglBase;
    private AudioSource audioSource;
    private VideoSource videoSource;
    private SurfaceTextureHelper surfaceTextureHelper;
    private Timer timer;
    /**
     * The call-screen intent most recently built by getNotification. getCallScreenIntent returns
     * it, so a notification must have been built first.
     */
    private Intent myIntent;

    @Override
    public IBinder onBind(Intent intent) {
        Logger.e("Binding service");
        return callServiceBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // -1 means no status has been set yet, so isCallHold and the tone checks in SpeakerOn
        // start out false.
        callConnectionStatus = -1;
        ringingCount = 0;
        actionBroadCastReciever = new ActionBroadCastReciever();
        IntentFilter actionIntentFilter = new IntentFilter();
        // finishActivity also broadcasts ACTION_REJECT when no call screen is bound, so this
        // receiver can be triggered by the service itself.
        actionIntentFilter.addAction("com.pritelor.android.ACTION_ACCEPT");
        actionIntentFilter.addAction("com.pritelor.android.ACTION_REJECT");
        // The three-argument registerReceiver overload with a flags value exists from API 26.
        // RECEIVER_NOT_EXPORTED keeps other apps' broadcasts from reaching this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(actionBroadCastReciever, actionIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(actionBroadCastReciever, actionIntentFilter);
        }
        // This replaces the process-wide handler. Any uncaught exception on any thread logs a
        // drop_call and stops the service, and then the previous handler is called.
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                Logger.e(e.getMessage());
                Logger.e("Signalling", e.toString());
                try {
                    // The analytics step has its own try block, so stopForeground and stopSelf
                    // below still run when building the bundle fails.
                    CallBundle callBundle = getCallBundle();
                    callBundle.addCustomParam("reason", "app issue");
                    AnalyticsProvider.getInstance().event("drop_call", callBundle.getBundle());
                } catch (Exception e1) {
                    Logger.e(e.getMessage());
                }
                stopForeground();
                stopSelf();
                if (previousHandler != null)
                    previousHandler.uncaughtException(t, e);
            }
        });
    }


    /**
     * Returns START_NOT_STICKY on every path, so after the process is killed the system does not
     * recreate the service with a null intent. A null intent changes nothing and only returns.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // stopServiceForce sets this extra. The service then stops without reading any call
            // details, and the remaining teardown happens in onDestroy.
            if (intent.getBooleanExtra("forceKill", false)) {
                isRunning = false;
                stopForeground();
                stopSelf();
                return START_NOT_STICKY;
            }
            isRunning = true;
            // Kept so disconnectSockect can tell a service started with call details apart from
            // one that never received them. The missed-call event needs it to be non-null.
            mIntent = intent;
            isDummyCall = intent.getBooleanExtra("dummy_call", false);
            mCurrentUserId = intent.getStringExtra("MyUserID");
            currentUserName = intent.getStringExtra("MyContactName");
            callType = intent.getStringExtra("call_type");
            currentUserProfilePic = intent.getStringExtra("MyProfilePic");
            OpponentUserId = intent.getStringExtra("OpponentUserID");
            OpponentName = intent.getStringExtra("ContactOpponentName");
            OpponentProfilePic = intent.getStringExtra("OpponentProfilePic");
            mRoomId = intent.getStringExtra("ROOMID");
            isOutgoingCall = intent.getBooleanExtra("OutgoingCall", false);
            try {
                String message;
                // An outgoing call shows the calling text and opens CallsActivity when tapped. An
                // incoming call shows the voice or video text and opens IncomingCallActivity.
                if (!isOutgoingCall)
                    message = getCallTypeString();
                else
                    message = getString(R.string.call_calling);
                Class _class;
                if (isOutgoingCall)
                    _class = CallsActivity.class;
                else
                    _class = IncomingCallActivity.class;
                // startForeground runs inside the callback, after the contact lookup finishes.
                // Notification id 1 is shared with both updateNotification overloads, so every
                // later update replaces this same notification.
                getNotification(message, _class, false, new ContactEntityUpdator.DataCallBack<Notification>() {
                    @Override
                    public void onCallBack(Notification data) {
                        startForeground(1, data);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return START_NOT_STICKY;
    }

    /**
     * callType is lowercased before it is compared with the AUDIO value. A null callType, or any
     * value that does not match, gives the incoming video text.
     */
    private String getCallTypeString() {
        return getString(callType != null && callType.toLowerCase().equals(CallsActivity.CallType.AUDIO.getValue()) ? R.string.incoming_voice_call : R.string.incoming_video_call);
    }

    /**
     * When finishActivity already called stopSelf, this runs finishActivity a second time.
     * stopAll's isStarted guard and the try blocks around unregisterReceiver keep that second pass
     * from repeating the WebRTC teardown.
     */
    @Override
    public void onDestroy() {
        Logger.e("stopping call service");
        finishActivity(false);
    }

    /**
     * Order matters. The ICE server list must be filled before initPeerAndGetUserMedia builds the
     * RTCConfiguration from it, the signalling callback must be set before joinRoom so room events
     * reach this service, and startCall needs localPeer, so the peer must exist before the
     * incoming side creates its offer.
     */
    public void initCalls() {
        isConnectionInterrupted = false;
        isCallEndedByTimer = false;
        isStarted = true;
        callStartDate = new Date();
        // A zero timestamp means the first retry() is always far enough from the previous one, so
        // it is allowed.
        lastKnownRetry = 0;
        callDuration = 0L;
        reSyncTimeStampCount = 0;
        updateNotification(CallsActivity.class);
        checkAndDisconnectLater();
        // getIceServers appends to peerIceServers without clearing it, so each call adds the
        // configured servers again.
        getIceServers();
        initPeerAndGetUserMedia();
        initSocketManager();
        connectToRoom();

        // The outgoing side starts at status 0, which plays the ring tone. The incoming side
        // reports 6 and immediately creates the offer.
        if (isOutgoingCall) {
            setCallerStatus(0);
        } else {
            setCallerStatus(6);
            startCall();
        }
        callStartedTimeMs = new Date().getTime();
        // Registered after the call starts, so a cellular call only puts an active WebRTC call on
        // hold. Each initCalls call registers a new receiver into the same field.
        registerPhoneCallReciever();
        if (callsActivityInterface != null) {
            callsActivityInterface.socketConnectionStatus(SignallingClient.getInstance().isRunning());
        }
    }

    /**
     * setCallback throws when the SignallingClient singleton has not been initialised. In that
     * case the client is initialised with the current user id and setCallback is tried once more,
     * and a second failure is only logged.
     */
    private void initSocketManager() {
        try {
            SignallingClient.getInstance().setCallback(this);
        } catch (SignallingClient.ClientNotInitiatedException e) {
            SignallingClient.getInstance().init(mCurrentUserId);
            try {
                SignallingClient.getInstance().setCallback(this);
            } catch (SignallingClient.ClientNotInitiatedException clientNotInitiatedException) {
                Logger.e("socket not connected");
            }
        }
    }

    /**
     * The outgoing flag is passed on to joinRoom along with both parties' ids.
     */
    private void connectToRoom() {
        if (!isDummyCall) {
            SignallingClient.getInstance().joinRoom(mRoomId, callType, mCurrentUserId, currentUserName, currentUserProfilePic, OpponentUserId, isOutgoingCall);
        }
    }

    /**
     * When the camera errors or closes during a video call while the service is running, capture
     * is restarted after 3 seconds. new Handler() binds to the Looper of the thread that delivers
     * the camera event.
     */
    CameraVideoCapturer.CameraEventsHandler cameraEventsHandler = new CameraVideoCapturer.CameraEventsHandler() {
        @Override
        public void onCameraError(String arg0) {
            if (callType.equals(CallsActivity.CallType.VIDEO.getValue()) && isRunning) {
                Runnable startCameraRunnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            startCameraCapture();
                        } catch (Exception e) {
                            Logger.e(e.getMessage());
                        }
                    }
                };
                new Handler().postDelayed(startCameraRunnable, 3 * 1000);
            }
        }

        @Override
        public void onCameraDisconnected() {

        }

        @Override
        public void onCameraFreezed(String errorDescription) {

        }

        @Override
        public void onCameraOpening(String cameraName) {

        }

        @Override
        public void onFirstFrameAvailable() {

        }


        @Override
        public void onCameraClosed() {
            if (callType.equals(CallsActivity.CallType.VIDEO.getValue()) && isRunning) {
                Runnable startCameraRunnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            startCameraCapture();
                        } catch (Exception e) {
                            Logger.e(e.getMessage());
                        }
                    }
                };
                new Handler().postDelayed(startCameraRunnable, 3 * 1000);
            }
        }
    };
    int audioBandwidth = 50;
    int videoBandwidth = 256;
    /**
     * Set by the stats check once ICE connects, and passed to removeUserFromRoom when a connected
     * call is torn down.
     */
    public boolean isRelayConnection = false;

    /**
     * Uses only the Camera2 enumerator. It returns null when no camera capturer can be created,
     * and the call then goes on with audio only.
     */
    private VideoCapturer createVideoCapturer() {
        VideoCapturer videoCapturer = null;
        Logging.d(TAG, "Creating capturer using camera2 API.");
        videoCapturer = createCameraCapturer(new Camera2Enumerator(this));

        if (videoCapturer == null) {
            Logger.e("Failed to open camera");
            return null;
        }
        return videoCapturer;
    }

    /**
     * Front cameras are tried first, in the enumerator's order. The first capturer that is not
     * null wins, and null comes back only when no device yields one.
     */
    private VideoCapturer createCameraCapturer(CameraEnumerator enumerator) {
        final String[] deviceNames = enumerator.getDeviceNames();

        // First, try to find front facing camera
        Logging.d(TAG, "Looking for front facing cameras.");
        for (String deviceName : deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                Logging.d(TAG, "Creating front facing camera capturer.");
                VideoCapturer videoCapturer = enumerator.createCapturer(deviceName, cameraEventsHandler);

                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        // Front facing camera not found, try something else
        Logging.d(TAG, "Looking for other cameras.");
        // This second pass takes any camera that is not front-facing, so a back-only device still
        // gets video.
        for (String deviceName : deviceNames) {
            if (!enumerator.isFrontFacing(deviceName)) {
                Logging.d(TAG, "Creating other camera capturer.");
                VideoCapturer videoCapturer = enumerator.createCapturer(deviceName, cameraEventsHandler);

                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        return null;
    }


    /**
     * EglBase is created first because the encoder and decoder factories and the
     * SurfaceTextureHelper all need its context. Video objects are built only when a camera
     * capturer exists, and capture starts immediately only for video calls. Audio objects are
     * always built. The peer connection is created from peerIceServers, so getIceServers must have
     * run first.
     */
    public void initPeerAndGetUserMedia() {
        rootEglBase = EglBase.create();
        audioManager = AppRTCAudioManager.create(this);

        // The audio manager is started before any tracks exist. startAudioRequest also picks the
        // default device from callType: earpiece for audio calls, speaker for any other type.
        startAudioRequest(audioManager);

        String fieldTrials = "";
        fieldTrials += VIDEO_VP8_INTEL_HW_ENCODER_FIELDTRIAL;
        fieldTrials += VIDEO_FRAME_EMIT_FIELDTRIAL;
        PeerConnectionFactory.InitializationOptions initializationOptions =
                PeerConnectionFactory.InitializationOptions.builder(this)
                        .setFieldTrials(fieldTrials)
                        .createInitializationOptions();

        // Hardware encoding and decoding share rootEglBase's context. The Intel VP8 encoder is
        // enabled and H.264 High Profile is disabled.
        DefaultVideoEncoderFactory defaultVideoEncoderFactory =
                new DefaultVideoEncoderFactory(
                        rootEglBase.getEglBaseContext(),
                        /* enableIntelVp8Encoder= */
                        true,
                        /* enableH264HighProfile= */
                        false);
        DefaultVideoDecoderFactory defaultVideoDecoderFactory =
                new DefaultVideoDecoderFactory(rootEglBase.getEglBaseContext());
        // The WebRTC library requires PeerConnectionFactory.initialize to run before the builder
        // creates a factory, so this call must stay ahead of the builder.
        PeerConnectionFactory.initialize(initializationOptions);
        // Create a new PeerConnectionFactory instance - using hardware encoder and decoder.
        peerConnectionFactory =
                PeerConnectionFactory.builder()
                        .setVideoEncoderFactory(defaultVideoEncoderFactory)
                        .setVideoDecoderFactory(defaultVideoDecoderFactory)
                        .createPeerConnectionFactory();
        videoCapturer = createVideoCapturer();
        // Without a camera, localVideoTrack stays null and is left out of the stream below.
        if (getVideoCapturer() != null) {
            // Frames from the capturer are delivered on the SurfaceTextureHelper's own thread,
            // named CaptureThread1, using the shared EGL context.
            surfaceTextureHelper =
                    SurfaceTextureHelper.create("CaptureThread1", rootEglBase.getEglBaseContext());
            videoSource =
                    peerConnectionFactory.createVideoSource(videoCapturer.isScreencast());
            videoCapturer.initialize(
                    surfaceTextureHelper, getApplicationContext(), videoSource.getCapturerObserver());
            // For an audio call the video track still exists, but the capturer produces no frames
            // until startCameraCapture is called.
            localVideoTrack = peerConnectionFactory.createVideoTrack("100", videoSource);
            if (callType.equals(CallsActivity.CallType.VIDEO.getValue())) {
                resolution = 640;
                resolutionString = getString(R.string.high);
                startCameraCapture();
            }
        }
        // Empty constraints, so the audio source uses WebRTC defaults.
        audioConstraints = new MediaConstraints();
        audioSource = peerConnectionFactory.createAudioSource(audioConstraints);
        localAudioTrack = peerConnectionFactory.createAudioTrack("101", audioSource);
        // Applies a mute that ToggleMic set earlier, because micEnabled keeps its value across
        // initCalls.
        if (!micEnabled) {
            localAudioTrack.setEnabled(false);
            localAudioTrack.setVolume(0);
        }
        // The RTCConfiguration is built from the ICE server list that getIceServers filled in
        // initCalls.
        PeerConnection.RTCConfiguration rtcConfig =
                new PeerConnection.RTCConfiguration(peerIceServers);
        // TCP candidates are only useful when connecting to a server that supports
        // ICE-TCP.
        rtcConfig.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
        // MAXBUNDLE together with required RTCP multiplexing puts all media and RTCP on a single
        // transport.
        rtcConfig.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
        rtcConfig.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
        // Continual gathering keeps collecting candidates after the network changes, and each new
        // candidate is sent out through onIceCandidate.
        rtcConfig.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
        // Use ECDSA encryption.
        rtcConfig.keyType = PeerConnection.KeyType.ECDSA;

        // WebRTC delivers these observer callbacks on its own thread, so the handlers below that
        // touch call state repost to the main looper.
        localPeer = peerConnectionFactory.createPeerConnection(rtcConfig, new CustomPeerConnectionObserver("Signaling") {

            // One retry timer belongs to each peer connection. When it completes, retry() runs on
            // the main looper only if the call is started and still not connected.
            ExitTimer retryTimer = new ExitTimer() {
                @Override
                public void completed() {
                    new Handler(CurrentCallService.this.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isCallConnected && isStarted) {
                                retry();
                            }
                        }
                    });
                }
            };

            // Each local candidate is sent to the room through signalling right after the base
            // observer sees it.
            @Override
            public void onIceCandidate(final IceCandidate iceCandidate) {
                super.onIceCandidate(iceCandidate);
                onIceCandidateReceived(iceCandidate);
            }

            // The remote stream is kept for holdCallState, isVideoTrackPresent and setVideoStream.
            @Override
            public void onAddStream(MediaStream mediaStream) {
                Logger.e("Signal", "Received Remote stream");
                super.onAddStream(mediaStream);
                gotRemoteStream(mediaStream);
                remoteMediaStream = mediaStream;

            }

            @Override
            public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {

                super.onIceGatheringChange(iceGatheringState);
                // The retry timer is armed only while a started call has not yet connected, so
                // gathering that happens after connection does not schedule a retry.
                if (iceGatheringState == PeerConnection.IceGatheringState.GATHERING) {
                    if (isStarted && !isCallConnected) {
                        retryTimer.start(15000, 2);
                    }
                }
            }

            @Override
            public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {

                super.onIceConnectionChange(iceConnectionState);
                // FAILED triggers retry(), which only acts before connection. CONNECTED may mark
                // the call connected and probes the stats. DISCONNECTED treats the drop as a
                // network failure and puts the call on hold.
                if (iceConnectionState == PeerConnection.IceConnectionState.FAILED) {
                    new Handler(getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (isStarted)
                                retry();
                        }
                    });
                } else if (iceConnectionState == PeerConnection.IceConnectionState.CONNECTED) {
                    new Handler(getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // ICE connection alone does not mark the call connected. The call
                                // screen must also report through isLayoutRequestToSwitchNow that
                                // it is ready, and only then is the connected event sent to the
                                // room.
                                if (callsActivityInterface != null && callsActivityInterface.isLayoutRequestToSwitchNow()) {
                                    peerConnectionCallConnected();
                                    if (!TextUtils.isEmpty(mRoomId))
                                        SignallingClient.getInstance().callConnectedEvent(mRoomId);
                                }
                                if (localPeer != null)
                                    localPeer.getStats(new RTCStatsCollectorCallback() {
                                        @Override
                                        public void onStatsDelivered(RTCStatsReport rtcStatsReport) {
                                            // The stats entry keyed RTCPeerConnection decides
                                            // isRelayConnection: the type peer-connection clears
                                            // it, any other type sets it, and a missing entry
                                            // leaves it unchanged.
                                            RTCStats localCandidateStats = rtcStatsReport.getStatsMap().get("RTCPeerConnection");
                                            if (localCandidateStats != null) {
                                                Log.e("Morgan", localCandidateStats.getType());
                                                if (localCandidateStats.getType().equals("peer-connection")) {
                                                    isRelayConnection = false;
                                                } else {
                                                    isRelayConnection = true;
                                                }
                                                // The stats callback is reposted to the main looper
                                                // before the screen is told the socket status.
                                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (callsActivityInterface != null) {
                                                            callsActivityInterface.socketConnectionStatus(SignallingClient.getInstance().isRunning());
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    });
                            } catch (Exception ex) {
                                Log.e("Call Service", ex.getLocalizedMessage());
                            }


                        }
                    });
                } else if (iceConnectionState == PeerConnection.IceConnectionState.DISCONNECTED) {
                    // The screen first disables video call transfer, and then networkFailure puts
                    // the call on hold with a 30-second exit deadline.
                    new Handler(getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (callsActivityInterface != null) {
                                callsActivityInterface.disableVideoCallTransfer();
                            }
                            networkFailure();
                        }
                    });
                }
            }
        });

        MediaStream stream = peerConnectionFactory.createLocalMediaStream("ARDAMS");
        stream.addTrack(localAudioTrack);
        if (localVideoTrack != null)
            stream.addTrack(localVideoTrack);
        // addStream returns whether the stream was accepted. The result is kept in gotUserMedia
        // and logged, and the call carries on either way.
        gotUserMedia = localPeer.addStream(stream);
        Logger.e("Signaling", "got user Media?: " + gotUserMedia);
        if (callsActivityInterface != null) {
            callsActivityInterface.initPeerAndGetUserMedia();
        }

        // The incoming side checks that the room still exists before continuing. The outgoing side
        // skips this check.
        if (!isOutgoingCall) {
            SignallingClient.getInstance().checkRoomAvailable(mRoomId);
        }
    }

    private void gotRemoteStream(MediaStream mediaStream) {

    }

    /**
     * Ringing or off-hook disables the local tracks and the first remote audio and video tracks.
     * Idle enables them again, but local audio only if micEnabled is true, so a hold does not undo
     * a mute. A null state or any other state changes nothing.
     */
    private void holdCallState(String state) {
        if (state != null)
            if (state.equals(TelephonyManager.EXTRA_STATE_RINGING) || state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                if (localAudioTrack != null)
                    localAudioTrack.setEnabled(false);
                if (localVideoTrack != null)
                    localVideoTrack.setEnabled(false);
                if (remoteMediaStream != null && remoteMediaStream.audioTracks != null)
                    remoteMediaStream.audioTracks.get(0).setEnabled(false);
                if (isVideoTrackPresent())
                    remoteMediaStream.videoTracks.get(0).setEnabled(false);

            } else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                if (localAudioTrack != null && micEnabled)
                    localAudioTrack.setEnabled(true);
                if (localVideoTrack != null)
                    localVideoTrack.setEnabled(true);
                if (remoteMediaStream != null && remoteMediaStream.audioTracks != null)
                    remoteMediaStream.audioTracks.get(0).setEnabled(true);
                if (isVideoTrackPresent())
                    remoteMediaStream.videoTracks.get(0).setEnabled(true);
            }
    }

    private boolean isVideoTrackPresent() {
        return remoteMediaStream != null && remoteMediaStream.videoTracks != null && remoteMediaStream.videoTracks.size() > 0;
    }

    /**
     * Status 8 makes setCallerStatus start the screen's room status check.
     */
    @Override
    public void onUserIntimated() {
        new Handler(this.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setCallerStatus(8);
            }
        });
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Logger.e("onTaskRemoved Called");
    }

    @Override
    public boolean stopService(Intent name) {
        Logger.e("stopping service");
        return super.stopService(name);
    }

    /**
     * Returning true asks the system to call onRebind, instead of onBind, when a client binds
     * again.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        Logger.e("CurrentCallService in onUnbind");
        return true;
    }

    @Override
    public void onRebind(Intent intent) {
        Logger.e("CurrentCallService in onRebind");
        super.onRebind(intent);
    }

    /**
     * Stops the screen's room status polling. Status 1 then plays the ring tone and the
     * notification switches to the ringing text, with any failure only logged.
     */
    @Override
    public void onNewPeerJoined(JSONObject data) {
        new Handler(CurrentCallService.this.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callsActivityInterface != null) {
                    callsActivityInterface.startRoomStatusCheck(false);

                }
                try {
                    setCallerStatus(1);
                    updateNotification(getString(R.string.call_ringing), CallsActivity.class);
                } catch (Exception e) {
                    Log.e("OnNewPeerJoined", e.getLocalizedMessage());
                }
            }
        });
    }

    @Override
    public void onJoinedRoom(JSONObject data) {

    }

    @Override
    public void onCreatedRoom(JSONObject data) {

    }

    /**
     * A missing peer connection is rebuilt before the offer is applied. The offer is set as the
     * remote description and an answer is created right away.
     */
    @Override
    public void onOfferReceived(final JSONObject data) {
        new Handler(CurrentCallService.this.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (localPeer == null) {
                        initPeerAndGetUserMedia();
                    }

                    localPeer.setRemoteDescription(new CustomSdpObserver("Signaling"), new SessionDescription(SessionDescription.Type.OFFER, data.getString("sdp")));
                    doAnswer();
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
            }
        });
    }

    /**
     * The type field is lowercased and mapped through fromCanonicalForm, so an uppercase value
     * such as ANSWER still resolves to the answer type.
     */
    @Override
    public void onAnswerReceived(final JSONObject data) {
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    localPeer.setRemoteDescription(new CustomSdpObserver("Signaling"), new SessionDescription(SessionDescription.Type.fromCanonicalForm(data.getString("type").toLowerCase()), data.getString("sdp")));
                } catch (Exception e) {
                    Logger.e(e.getMessage());
                }
            }
        });
    }

    /**
     * The created answer passes through setBitrate, is set as the local description and is then
     * sent to the room.
     */
    private void doAnswer() {
        localPeer.createAnswer(new CustomSdpObserver("Signaling") {
            @Override
            public void onCreateSuccess(SessionDescription sessionDescription) {
                SessionDescription sdp = new SessionDescription(sessionDescription.type, setBitrate(sessionDescription.description));
                super.onCreateSuccess(sdp);
                localPeer.setLocalDescription(new CustomSdpObserver("Signaling"), sdp);
                SignallingClient.getInstance().emitMessage(sdp, mRoomId);
            }
        }, new MediaConstraints());
    }


    /**
     * Returns the SDP unchanged. Both offers and answers pass through this method before they are
     * set locally and sent.
     */
    String setBitrate(String sdp) {
        return sdp;
    }

    /**
     * Does nothing until a peer connection exists. The offer asks to receive both audio and video,
     * whatever callType is.
     */
    private void startCall() {
        if (localPeer == null)
            return;

        Logger.d("CallRTCClient", "Starting the audio manager...");
        MediaConstraints constraints = new MediaConstraints();
        constraints.mandatory.add(
                new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        constraints.mandatory.add(
                new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
        localPeer.createOffer(new CustomSdpObserver("localCreateOffer") {
            @Override
            public void onCreateSuccess(SessionDescription sessionDescription) {
                SessionDescription sdp = new SessionDescription(sessionDescription.type, setBitrate(sessionDescription.description));
                super.onCreateSuccess(sdp);
                localPeer.setLocalDescription(new CustomSdpObserver("localSetLocalDesc"), sdp);
                Logger.d("Signaling", sdp.description);
                SignallingClient.getInstance().emitMessage(sdp, mRoomId);
            }
        }, constraints);
    }

    /**
     * A listener that implements CallsActivityInterface also replaces the current screen listener.
     * Every listener, of either kind, gets the per-second timer updates.
     */
    public void registerCallInterface(CallInterface callInterface) {
        if (callInterface instanceof CallsActivityInterface)
            this.callsActivityInterface = (CallsActivityInterface) callInterface;
        mCallInterface.add(callInterface);
    }

    /**
     * Clears the screen listener whenever any CallsActivityInterface deregisters, even if it is
     * not the instance currently stored. Failures are only logged.
     */
    public void deRegisterCallInterface(CallInterface callInterface) {
        try {
            if (callInterface instanceof CallsActivityInterface) {
                callsActivityInterface = null;
            }
            mCallInterface.remove(callInterface);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * Splits callDuration into hours, minutes and seconds. For example 3725 gives 5 seconds, 2
     * minutes and 1 hour, so the result is "01:02:05", while 59 gives "00:59" because the hours
     * part is left out when it is zero.
     */
    public String getCallDuration() {
        long callDuration = this.callDuration;
        long seconds = (callDuration % 60);
        long minutes = ((callDuration / 60) % 60);
        long hours = ((callDuration / 3600) % 60);

        String sec = seconds < 10 ? "0" + seconds : String.valueOf(seconds);
        String min = minutes < 10 ? "0" + minutes + ":" : minutes + ":";
        String hrs = hours > 0 ? (hours < 10 ? "0" + hours + ":" : hours + ":") : "";

        return hrs + min + sec;
    }

    /**
     * The raw second count as a string, sent with the GMT timestamp in syncTimeStampNow.
     */
    public String getDurationTimeStampInSeconds() {
        return String.valueOf(this.callDuration);

    }

    /**
     * The provider's single JSON object is wrapped in an array so Gson can map it to
     * TurnServerPojo[]. An entry without a credential becomes one plain server for each URL, and
     * an entry with one adds username and password to each URL. Any exception is only logged,
     * which can leave the list partly filled.
     */
    public  List<PeerConnection.IceServer>  getIceServers(){
        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(new JSONObject(TurnServerDetailsProvider.getTurnDetails(this)));
            TurnServerPojo[] turnServerPojos = new Gson().fromJson(jsonArray.toString(), TurnServerPojo[].class);
            for (TurnServerPojo turnServerPojo : turnServerPojos) {
                if (turnServerPojo.iceServers.credential == null) {
                    for (String url : turnServerPojo.iceServers.url) {
                        PeerConnection.IceServer ics = PeerConnection.IceServer.builder(url).createIceServer();
                        peerIceServers.add(ics);
                    }
                } else {
                    for (String url : turnServerPojo.iceServers.url) {
                        PeerConnection.IceServer ics = PeerConnection.IceServer.builder(url).setUsername(turnServerPojo.iceServers.username).setPassword(turnServerPojo.iceServers.credential).createIceServer();
                        peerIceServers.add(ics);
                    }
                }
            }
            Logger.d("onApiResponse", "IceServers: " + peerIceServers.size());
        }catch (Exception e) {
            Logger.e(e.getMessage());
        }
        return peerIceServers;
    }

    /**
     * Each request raises the count on the main thread, and a sync is sent only while the count is
     * below 3. initCalls resets it to 0, so requests 1 and 2 are answered and the third and later
     * ones are ignored.
     */
    @Override
    public void resyncTimeStamp() {
        new Handler(this.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                reSyncTimeStampCount++;
                if (reSyncTimeStampCount < 3) {
                    syncTimeStampNow();
                }
            }
        });

    }

    /**
     * Gives the call 180,000 ms to connect. callConnected cancels this deadline.
     */
    public void checkAndDisconnectLater() {
        exitTimer.start(3 * 60 * 1000);
    }

    /**
     * Switches to the speaker from earpiece, wired headset or Bluetooth. Otherwise it picks
     * Bluetooth when the user enabled it and it is present, then a wired headset, then the
     * earpiece. When the status is 1, 2 or 8, the matching tone restarts with a count of 100 on
     * speaker or 60 off it. The screen icon follows the selected device.
     */
    public boolean SpeakerOn() {
        try {
            if (audioManager != null) {
                if (audioManager.getSelectedAudioDevice().equals(AppRTCAudioManager.AudioDevice.EARPIECE) || audioManager.getSelectedAudioDevice().equals(AppRTCAudioManager.AudioDevice.WIRED_HEADSET) || audioManager.getSelectedAudioDevice().equals(AppRTCAudioManager.AudioDevice.BLUETOOTH)) {
                    audioManager.selectAudioDevice(AppRTCAudioManager.AudioDevice.SPEAKER_PHONE);
                    speakerEnabled = true;
                    // Status 2 maps to tone 1 and statuses 1 and 8 map to tone 0. For example,
                    // status 2 passes the check that it is neither 1 nor 8 and plays tone 1.
                    if (callConnectionStatus == 1 || callConnectionStatus == 2 || callConnectionStatus == 8) {
                        playCallerTone(callConnectionStatus != 1 && callConnectionStatus != 8 ? 1 : 0, 100);
                    }
                } else {
                    if (blueToothEnable && audioManager.getAudioDevices().contains(AppRTCAudioManager.AudioDevice.BLUETOOTH)) {
                        audioManager.selectAudioDevice(AppRTCAudioManager.AudioDevice.BLUETOOTH);
                    } else if (audioManager.getAudioDevices().contains(AppRTCAudioManager.AudioDevice.WIRED_HEADSET)) {
                        audioManager.selectAudioDevice(AppRTCAudioManager.AudioDevice.WIRED_HEADSET);
                    } else {
                        audioManager.selectAudioDevice(AppRTCAudioManager.AudioDevice.EARPIECE);
                    }
                    speakerEnabled = false;
                    if (callConnectionStatus == 1 || callConnectionStatus == 2 || callConnectionStatus == 8) {
                        playCallerTone(callConnectionStatus != 1 && callConnectionStatus != 8 ? 1 : 0, 60);
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }

        if (callsActivityInterface != null && audioManager != null) {
            callsActivityInterface.changeSpeakerIcon(audioManager.getSelectedAudioDevice());
        }
        return speakerEnabled;
    }

    /**
     * Acts only when a Bluetooth device is available. Leaving Bluetooth goes back to the speaker
     * if speakerEnabled is true, otherwise to a wired headset, otherwise to the earpiece.
     * blueToothEnable records the choice so SpeakerOn can prefer Bluetooth later.
     */
    public void bluetoothToggle() {
        try {
            if (audioManager.getAudioDevices().contains(AppRTCAudioManager.AudioDevice.BLUETOOTH)) {
                if (audioManager.getSelectedAudioDevice().equals(AppRTCAudioManager.AudioDevice.BLUETOOTH)) {
                    if (speakerEnabled) {
                        audioManager.selectAudioDevice(AppRTCAudioManager.AudioDevice.SPEAKER_PHONE);
                    } else if (audioManager.getAudioDevices().contains(AppRTCAudioManager.AudioDevice.WIRED_HEADSET)) {
                        audioManager.selectAudioDevice(AppRTCAudioManager.AudioDevice.WIRED_HEADSET);
                    } else {
                        audioManager.selectAudioDevice(AppRTCAudioManager.AudioDevice.EARPIECE);
                    }
                    blueToothEnable = false;
                } else {
                    audioManager.selectAudioDevice(AppRTCAudioManager.AudioDevice.BLUETOOTH);
                    blueToothEnable = true;
                }
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        if (callsActivityInterface != null) {
            callsActivityInterface.changeSpeakerIcon(audioManager.getSelectedAudioDevice());
        }
    }

    public boolean isMicEnabled() {
        return micEnabled;
    }

    /**
     * Needs localAudioTrack, so initPeerAndGetUserMedia must have run first. It returns the new
     * mic state after flipping it.
     */
    public boolean ToggleMic() {
        if (micEnabled) {
            localAudioTrack.setEnabled(false);
            localAudioTrack.setVolume(0);
        } else {
            localAudioTrack.setEnabled(true);
            localAudioTrack.setVolume(100);
        }
        micEnabled = !micEnabled;

        return micEnabled;
    }

    private void setMicVoulme(double volume) {
        if (localAudioTrack != null) {
            localAudioTrack.setVolume(volume);
        }
    }

    /**
     * A remote request to switch to video. While the call is on hold (status 7) it is refused and
     * the hold state is sent again. Otherwise the flags record the request and the screen shows
     * the switch alert.
     */
    @Override
    public void changeToVideo() {
        new Handler(this.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (getCallConnectionStatus() == 7) {
                    SignallingClient.getInstance().rejectChangeToVideo(mRoomId);
                    SignallingClient.getInstance().emitPauseState(mRoomId, PauseStatus.HOLD);

                } else {
                    CurrentCallService.this.isOpponentAcceptedChangeToVideo = true;
                    CurrentCallService.this.rejectedSwitchToVideo = false;
                    if (callsActivityInterface != null) {
                        callsActivityInterface.showVideoSwitchAlert();
                    }
                }

            }
        });

    }

    /**
     * Ignored when the switch was rejected earlier. Otherwise the screen switches to video and
     * peerConnectionCallConnected marks the call connected, attaches remote video and syncs the
     * duration.
     */
    @Override
    public void acceptSwitchToVideo() {
        new Handler(this.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                isLocalChangeAudioToVideo = false;
                if (!rejectedSwitchToVideo) {
                    isOpponentAcceptedChangeToVideo = true;
                    if (callsActivityInterface != null) {
                        callsActivityInterface.acceptSwitchToVideo();
                    }
                    peerConnectionCallConnected();
                }
            }
        });

    }

    /**
     * Clears both switch flags, marks the switch as rejected and tells the screen to drop the
     * alert and go back to audio.
     */
    @Override
    public void rejectSwitchToVideo() {
        new Handler(this.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                isOpponentAcceptedChangeToVideo = false;
                rejectedSwitchToVideo = true;
                isLocalChangeAudioToVideo = false;
                Toast.makeText(CurrentCallService.this, "Switch to video call was rejected.", Toast.LENGTH_SHORT).show();
                if (callsActivityInterface != null) {
                    callsActivityInterface.removeAlertForAudioVideoSwitch();
                    callsActivityInterface.convertVideoToAudio();
                }
            }
        });

    }


    /**
     * Applies a resolution the peer asked for on the main thread, then reports the label to the
     * screen. An interruption while capture stops is logged, and the screen is then not told.
     */
    @Override
    public void changeVideoResolution(String resolutionValue) {
        new Handler(this.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    changeResolution(resolutionValue);
                    if (callsActivityInterface != null)
                        callsActivityInterface.setVideoResolutionStatus(resolutionValue);
                } catch (InterruptedException e) {
                    Logger.e(e);
                }
            }
        });
    }

    public void showToast() {
        Toast.makeText(this, "hello app", Toast.LENGTH_SHORT).show();
    }


    /**
     * Width is the fixed resolution and height follows the remote video's height-to-width ratio,
     * or the display's when no screen is bound, at 15 fps. For example, a 1080x2340 display with
     * resolution 640 gives round(2.1667 * 640) = 1387, so capture starts at 640x1387. Without a
     * capturer this does nothing.
     */
    public void startCameraCapture() {
        if (videoCapturer != null) {
            int width, height;
            if (callsActivityInterface != null) {
                int[] size = callsActivityInterface.getRemoteVideoHeight();
                width = size[0];
                height = size[1];
            } else {
                DisplayMetrics displayMetrics = getDisplayMetrics();
                height = displayMetrics.heightPixels;
                width = displayMetrics.widthPixels;
            }
            float aspectRatio = (float) height / width;
            int resolution = this.resolution;
            int scaledHeight = Math.round(aspectRatio * resolution);
            videoCapturer.startCapture(resolution, scaledHeight, 15);
        }
    }


    /**
     * getRealMetrics reports the full display size, including areas used by the system bars.
     */
    private DisplayMetrics getDisplayMetrics() {
        DisplayMetrics display_metrics = new DisplayMetrics();
        ((WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(display_metrics);
        return display_metrics;
    }


    private List<Size> getSizes(int cameraId) {
        try {
            CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraManager.getCameraIdList()[cameraId]);
            StreamConfigurationMap streamConfigurationMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            android.util.Size[] androidSizes = streamConfigurationMap.getOutputSizes(SurfaceTexture.class);
            List<Size> sizes = new ArrayList<>();
            for (android.util.Size size : androidSizes) {
                sizes.add(new Size(size.getWidth(), size.getHeight()));
            }
            return sizes;
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        return COMMON_RESOLUTIONS;
    }


    /**
     * Only a CameraVideoCapturer is restarted, and stopCapture blocks, which is where the
     * InterruptedException comes from. LOW maps to 192, MEDIUM to 352, HIGH and any unknown label
     * to 640, and HD to 1280, compared without case. The label is stored as given, even when it
     * matched nothing.
     */
    public void changeResolution(String resolutionValue) throws InterruptedException {
        if (videoCapturer != null) {
            if (videoCapturer instanceof CameraVideoCapturer) {
                CameraVideoCapturer cameraVideoCapturer = (CameraVideoCapturer) videoCapturer;
                cameraVideoCapturer.stopCapture();

                if (resolutionValue.equalsIgnoreCase(Constants.RESOLUTION_LOW)) {
                    resolution = 192;
                    startCameraCapture();
                } else if (resolutionValue.equalsIgnoreCase(Constants.RESOLUTION_MEDIUM)) {
                    resolution = 352;
                    startCameraCapture();
                } else if (resolutionValue.equalsIgnoreCase(Constants.RESOLUTION_HIGH)) {
                    resolution = 640;
                    startCameraCapture();
                } else if (resolutionValue.equalsIgnoreCase(Constants.RESOLUTION_HD)) {
                    resolution = 1280;
                    startCameraCapture();
                } else {
                    resolution = 640;
                    startCameraCapture();
                }
                resolutionString = resolutionValue;
            }
        }
    }

    /**
     * Only a CameraVideoCapturer can switch cameras. A switch error is ignored and leaves
     * isCameraswitched unchanged.
     */
    public void switchCamera() {
        if (videoCapturer != null) {
            if (videoCapturer instanceof CameraVideoCapturer) {
                CameraVideoCapturer cameraVideoCapturer = (CameraVideoCapturer) videoCapturer;
                cameraVideoCapturer.switchCamera(new CameraVideoCapturer.CameraSwitchHandler() {
                    @Override
                    public void onCameraSwitchDone(boolean b) {
                        Logger.e("CAmera switch is done :" + b);
                        // The switch result arrives on the camera thread and is reposted to the
                        // main looper before the flag and the screen are updated.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                isCameraswitched = b;
                                if (callsActivityInterface != null) {
                                    callsActivityInterface.switchCamera(isCameraswitched, isVideoSwitched);
                                }
                            }
                        });
                    }

                    @Override
                    public void onCameraSwitchError(String s) {

                    }
                });
            }
        }
    }

    /**
     * The call-screen intent is built and stored in myIntent before the contact lookup starts.
     * When the lookup finds a contact, the notification shows its ProfileName, and otherwise it
     * shows OpponentName.
     */
    private void getNotification(String Message, Class _class, boolean isUpdate, ContactEntityUpdator.DataCallBack<Notification> callBack) {
        myIntent = ActivityLauncher.callActivitiesIntent(getApplicationContext(), _class, isOutgoingCall, callType, mCurrentUserId, currentUserName, currentUserProfilePic, OpponentUserId, OpponentName, OpponentProfilePic, mRoomId);
        ContactEntityUpdator.getInstance().getContactEntity(OpponentUserId, OpponentName, new ContactEntityUpdator.CallBack() {
            @Override
            public void callBack(ContactEntityUpdator.ContactEntityModel contactsEntity) {
                if (contactsEntity != null) {
                    callBack.onCallBack(AppUtils.getNotification(CurrentCallService.this, contactsEntity.ProfileName, Message, _class, myIntent, isUpdate));
                } else {
                    callBack.onCallBack(AppUtils.getNotification(CurrentCallService.this, CurrentCallService.this.OpponentName, Message, _class, myIntent, isUpdate));
                }
            }
        });

    }

    private PendingIntent getPendingIntent(Intent intent) {
        return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private PendingIntent getPendingIntentBroadcast(Intent intent) {
        return PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Uses the same text rule as onStartCommand: calling for outgoing calls and the call type text
     * for incoming ones.
     */
    public void updateNotification(Class _class) {
        String message = !isOutgoingCall ? getCallTypeString() : getString(R.string.call_calling);
        getNotification(message, _class, true, new ContactEntityUpdator.DataCallBack<Notification>() {
            @Override
            public void onCallBack(Notification data) {
                startForeground(1, data);
            }
        });
    }

    public void updateNotification(String message, Class _class) {
        getNotification(message, _class, true, new ContactEntityUpdator.DataCallBack<Notification>() {
            @Override
            public void onCallBack(Notification data) {
                startForeground(1, data);
            }
        });
    }

    /**
     * Does nothing while a timer already exists, so repeated calls never add a second ticker. The
     * first tick comes after 1 second and then every second.
     */
    public void startTimer() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's background thread, so listeners receive timerUpdate off
                    // the main thread and must switch threads themselves before touching UI.
                    callDuration++;
                    for (CallInterface callInterface : mCallInterface) {
                        callInterface.timerUpdate(getCallDuration());
                    }
                }
            }, 1000, 1000);
        }
    }

    public void stopForeground() {
        stopForeground(true);
    }

    /**
     * Nulling the timer lets a later startTimer create a fresh one, since a cancelled Timer cannot
     * take new tasks. callDuration is kept.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    /**
     * Works out how old the received GMT timestamp is, in whole seconds, and adds that to the
     * duration it carried. For example, a duration of 42 received 2,700 ms later gives 2700 / 1000
     * = 2, so the duration becomes 44. A delay of 5 seconds or more asks for a resync instead, and
     * a negative delay is ignored.
     */
    @Override
    public void syncTimeStamp(final String timeStamp, final long clientTimestamp) {
        new Handler(CurrentCallService.this.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                try {
                    Date date = simpleDateFormat.parse(timeStamp);
                    Logger.e("CallsActivity------>" + "timestamp received:" + date.toString());
                    Date now = new Date();
                    long nowTimeStamp = now.getTime();
                    Logger.e("CallsActivity------>" + "timestamp in this phone:" + now.toString());
                    long localTime = date.getTime();
                    long timediff = nowTimeStamp - localTime;
                    timediff = timediff / 1000;
                    if (timediff >= 0) {
                        if (timediff < 5) {
                            syncTimer(clientTimestamp + timediff);
                        } else {
                            SignallingClient.getInstance().resyncCallDuration(mRoomId);
                        }
                    }
                } catch (ParseException e) {
                    Logger.e(e.getMessage());
                }
            }
        });


    }

    /**
     * Replaces the local second count, so the next timer tick continues from the synced value.
     */
    public void syncTimer(long callDuration) {
        if (this.callDuration != callDuration) {
            this.callDuration = callDuration;
        }
    }

    /**
     * Cancels the exit deadline, sets status 3 directly instead of through setCallerStatus, stops
     * the tone and switches the notification to the call type text. holdReleaseVoiceCall and
     * handleOtherCallHangup call it again to resume a held call.
     */
    public void callConnected() {
        if (exitTimer != null)
            exitTimer.cancel();
        callConnectionStatus = 3;
        stopCallerTone();
        isCallConnected = true;
        updateNotification(getCallTypeString(), CallsActivity.class);
        try {
            CallBundle callBundle = getCallBundle();
            AnalyticsProvider.getInstance().event("connect_call", callBundle.getBundle());
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        if (callsActivityInterface != null) {
            callsActivityInterface.callConnected();
        }
    }

    public void setIsVideoSwitched(boolean isSwitched) {
        this.isVideoSwitched = isSwitched;
    }

    /**
     * Room and user ids are masked before they reach analytics. On an outgoing call the current
     * user is the caller and the opponent is the receiver, and on an incoming call the roles are
     * reversed.
     */
    private CallBundle getCallBundle() {
        CallBundle callBundle = new CallBundle();
        callBundle.setRoomID(AppUtils.maskString(mRoomId));
        callBundle.setreceiverID(AppUtils.maskString(isOutgoingCall ? OpponentUserId : mCurrentUserId));
        callBundle.setcallerID(AppUtils.maskString(!isOutgoingCall ? OpponentUserId : mCurrentUserId));
        callBundle.setStatus(isCallConnected ? CallBundle.Status.PICKED : CallBundle.Status.CONNECTING);
        callBundle.setcallType(callType);
        return callBundle;
    }

    /**
     * Stores the status first. Statuses 0 and 1 play tone 0, status 2 plays tone 1 and status 8
     * starts the room status check. When the ring limit is reached, the early return for 0 and 1
     * also skips telling the screen.
     */
    private void setCallerStatus(int status) {
        this.callConnectionStatus = status;
        if (status == 0 || status == 1) {
            // the ringing tone is not replayed once it has been played twice
            if (ringingCount > 1) {
                return;
            }
            playCallerTone(0);
        } else if (status == 2) {
            playCallerTone(1);
        } else if (status == 4) {
            Logger.e("signalling", "user hasnt answered");
        } else if (status == 5) {
            Logger.e("signalling", "Call Ended");
        } else if (status == 7) {
            Logger.e("signalling", "user has put on hold");
        } else if (status == 8) {
            Logger.e("signalling", "server sent notification");
            if (callsActivityInterface != null) {
                callsActivityInterface.startRoomStatusCheck(true);
            }
        } else if (status == 9) {
            Logger.e("signalling", "receiver got notification");
        }
        // Every other status, including 3 through 9 and unknown values, reaches the screen here.
        if (callsActivityInterface != null) {
            callsActivityInterface.setCallerStatus(status);
        }
    }

    /**
     * Synchronized so that stopping the tone from different threads cannot overlap.
     */
    private synchronized void stopCallerTone() {
        DTMFRingtone.stop(CurrentCallService.this);
    }

    /**
     * Counts toward the ring limit. An audio call that is not on the speakerphone plays the
     * default tone length, and a video call or speaker output plays a count of 100.
     */
    private void playCallerTone(int CONNECTION_STATUS) {
        stopCallerTone();
        ringingCount++;
        if (!callType.equalsIgnoreCase(CallsActivity.CallType.VIDEO.getValue()) && !audioManager.getSelectedAudioDevice().equals(AppRTCAudioManager.AudioDevice.SPEAKER_PHONE)) {
            DTMFRingtone.start(CurrentCallService.this, CONNECTION_STATUS);
        } else {
            DTMFRingtone.start(CurrentCallService.this, CONNECTION_STATUS, 100);
        }
    }

    /**
     * Unlike the one-argument form, this form does not raise ringingCount, so SpeakerOn's tone
     * restarts do not use up the ring limit.
     */
    private void playCallerTone(int CONNECTION_STATUS, int toneCount) {
        stopCallerTone();
        DTMFRingtone.start(CurrentCallService.this, CONNECTION_STATUS, toneCount);
    }

    /**
     * Hangups for any other room are ignored, so a late message from an earlier call does not end
     * the current one.
     */
    @Override
    public void onRemoteHangUp(final JSONObject msg) {
        new Handler(CurrentCallService.this.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (msg.getString("roomId").equals(mRoomId))
                        finishActivity(false);
                } catch (JSONException error) {
                    Logger.e(error.toString());
                }
            }
        });
    }

    /**
     * The room id is compared on the calling thread, and only a matching reject is posted to the
     * main looper.
     */
    @Override
    public void onRemoteRejectCall(JSONObject msg) {
        try {
            if (msg.getString("roomId").equals(mRoomId)) {
                new Handler(CurrentCallService.this.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            playCallerTone(17);
                            // Must be set before finishActivity, because disconnectSockect reads
                            // it to avoid sending a reject back.
                            isRemoteReject = true;
                            finishActivity(false);
                        } catch (Exception e) {
                            Log.e("onRemoteRejectCall", e.getLocalizedMessage());
                        }

                    }
                });
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * The candidate is built from the sdpMid, sdpMLineIndex and sdp fields. A missing field or an
     * absent peer connection is only logged.
     */
    @Override
    public void onIceCandidateReceived(final JSONObject data) {

        new Handler(CurrentCallService.this.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    localPeer.addIceCandidate(new IceCandidate(data.getString("sdpMid"), data.getInt("sdpMLineIndex"), data.getString("sdp")));
                } catch (Exception e) {
                    Logger.e(e.getMessage());
                }
            }
        });
    }

    /**
     * Each local candidate is sent to the current room.
     */
    private void onIceCandidateReceived(IceCandidate data) {
        SignallingClient.getInstance().emitIceCandidate(data, mRoomId);
    }

    /**
     * Acts only once OpponentName is known. When the peer pauses video, the local video track is
     * disabled and the call is not on hold, the screen converts the call to audio. All errors are
     * swallowed.
     */
    @Override
    public void videoMute(JSONObject data) {
        new Handler(CurrentCallService.this.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (OpponentName != null) {
                        boolean isPaused = data.getBoolean("isPaused");
                        isRemoteVideoMuted = isPaused;
                        if (callsActivityInterface != null) {
                            callsActivityInterface.textCameraOffStatus();
                            // Conversion to audio needs all three conditions: the remote side
                            // paused, the local video track disabled and the call not on hold.
                            if (isPaused) {
                                if (CurrentCallService.this.getLocalVideoTrack() != null) {
                                    if (!CurrentCallService.this.getLocalVideoTrack().enabled()) {
                                        if (!isCallHold())
                                            callsActivityInterface.convertVideoToAudio();
                                    }

                                }
                            }
                        }
                    }
                } catch (Exception ignored) {

                }
            }
        });


    }

    /**
     * Forwards the socket state to the screen on the main thread, and failures are only logged.
     */
    @Override
    public void onSocketConnectionChanged(final boolean isConnected) {
        new Handler(this.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (callsActivityInterface != null) {
                        callsActivityInterface.socketConnectionStatus(isConnected);
                    }
                } catch (Exception e) {
                    Log.e("Socket Conn Change", e.getLocalizedMessage());
                }


            }
        });
    }

    /**
     * Runs on the caller's thread. Only a started call is affected: the duration timer stops,
     * status 7 marks hold, the room is checked and the call gets a 30-second exit deadline.
     */
    @Override
    public void networkFailure() {
        try {
            if (isStarted) {
                // Stopping the timer freezes callDuration while the call is interrupted, and
                // callConnected does not restart it.
                stopTimer();
                setCallerStatus(7);
                if (mRoomId != null)
                    SignallingClient.getInstance().checkRoomAvailable(mRoomId);
                exitTimer.start(30 * 1000);
                isConnectionInterrupted = true;
                CallBundle callBundle = getCallBundle();
                AnalyticsProvider.getInstance().event("lost_connection", callBundle.getBundle());
            }
        } catch (Exception e) {
            Log.e("NetworkFailure...", e.getLocalizedMessage());
        }
    }

    /**
     * Retries only a started call that has not yet connected.
     */
    @Override
    public void retryConnection() {
        new Handler(this.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!isCallConnected && isStarted) {
                    retry();
                }
            }
        });
    }

    /**
     * Status 9 only logs and updates the screen.
     */
    @Override
    public void notificationReceivedByReceiver() {
        new Handler(CurrentCallService.this.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setCallerStatus(9);
            }
        });
    }

    /**
     * Status 2 plays tone 1, and SpeakerOn replays the tone while the call stays at that status.
     */
    @Override
    public void userBusyOnAnotherCall() {
        new Handler(CurrentCallService.this.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setCallerStatus(2);

            }
        });

    }

    /**
     * Registers the device-change listener and then sets the default device. handleOtherCallHangup
     * calls it again on the existing manager after a cellular call ends.
     */
    public void startAudioRequest(AppRTCAudioManager audioManager) {
        audioManager.start((selectedAudioDevice, availableAudioDevices) -> {
            onAudioManagerDevicesChanged(selectedAudioDevice, availableAudioDevices);
        });
        audioManagerSetDefaultAudio();
    }

    /**
     * Audio calls default to the earpiece and every other call type to the speaker. Only the
     * speaker path checks for Bluetooth, and errors are only logged.
     */
    private void audioManagerSetDefaultAudio() {
        try {
            if (callType.equals(CallsActivity.CallType.AUDIO.getValue())) {
                audioManager.setDefaultAudioDevice(AppRTCAudioManager.AudioDevice.EARPIECE);
                speakerEnabled = false;
            } else {
                audioManager.setDefaultAudioDevice(AppRTCAudioManager.AudioDevice.SPEAKER_PHONE);
                speakerEnabled = true;
                checkBluetoothCall();
            }
        } catch (Exception e) {
            Logger.e(e.getLocalizedMessage());
        }
    }

    /**
     * Device changes are logged. The Bluetooth check and the icon update happen only when a call
     * screen is bound.
     */
    private void onAudioManagerDevicesChanged(final AppRTCAudioManager.AudioDevice device, final Set<AppRTCAudioManager.AudioDevice> availableDevices) {
        Logger.d("CallRTCClient", "onAudioManagerDevicesChanged: " + availableDevices + ", "
                + "selected: " + device);
        if (callsActivityInterface != null) {
            checkBluetoothCall();
            callsActivityInterface.changeSpeakerIcon(audioManager.getSelectedAudioDevice());
        }
    }

    public void checkBluetoothCall() {
        if (callsActivityInterface != null) {
            callsActivityInterface.checkBluetoothCall(audioManager.getAudioDevices());
        }
    }

    /**
     * The icon shows the requested device even when no audio manager exists to apply it.
     */
    public void selectAudioDevice(AppRTCAudioManager.AudioDevice device) {
        if (audioManager != null)
            audioManager.selectAudioDevice(device);
        if (callsActivityInterface != null)
            callsActivityInterface.changeSpeakerIcon(device);
    }

    /**
     * Teardown order: the exit timer and the audio manager stop first, then the peer connection
     * is disposed with its local stream and tracks, then the capturer is stopped and disposed,
     * then the sources, the factory and the texture helper are disposed, and the EGL context is
     * released last because the capturer and codecs were created on it.
     */
    private void stopThreads() {
        if (exitTimer != null)
            exitTimer.cancel();
        if (audioManager != null) {
            audioManager.stop();
            audioManager = null;
        }
        if (localPeer != null) {
            localPeer.dispose();
            localPeer = null;
            localAudioTrack = null;
            localVideoTrack = null;
        }
        if (videoCapturer != null) {
            try {
                videoCapturer.stopCapture();
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching the exception cleared, and the
                // capturer is still disposed.
                Thread.currentThread().interrupt();
            }
            videoCapturer.dispose();
            videoCapturer = null;
        }
        if (videoSource != null) {
            videoSource.dispose();
            videoSource = null;
        }
        if (audioSource != null) {
            audioSource.dispose();
            audioSource = null;
        }
        if (peerConnectionFactory != null) {
            peerConnectionFactory.dispose();
            peerConnectionFactory = null;
        }
        if (surfaceTextureHelper != null) {
            surfaceTextureHelper.dispose();
            surfaceTextureHelper = null;
        }
        if (rootEglBase != null) {
            rootEglBase.release();
            rootEglBase = null;
        }
        // The screen is told last, after every WebRTC object has been released.
        if (callsActivityInterface != null) {
            callsActivityInterface.stopThreads();
        }
    }

    public VideoCapturer getVideoCapturer() {
        return videoCapturer;
    }

    public VideoTrack getLocalVideoTrack() {
        return localVideoTrack;
    }

    public VideoTrack getRemoteVideoTrack() {
        return remoteVideoTrack;
    }

    public EglBase getRootEglBase() {
        return rootEglBase;
    }


    public boolean isVideoSwitched() {
        return isVideoSwitched;
    }

    public boolean isCameraswitched() {
        return isCameraswitched;
    }

    public boolean isRejectedSwitchToVideo() {
        return rejectedSwitchToVideo;
    }

    public int getCallConnectionStatus() {
        return callConnectionStatus;
    }

    /**
     * Status 7 is set by networkFailure and doCallInHoldFromTelephonyManager.
     */
    public boolean isCallHold() {
        return callConnectionStatus == 7;
    }


    /**
     * flush chooses between flushAndClose and close for signalling, and is also passed to
     * disconnectSockect. Everything runs in one try block, so an exception stops the remaining
     * steps and is only logged.
     */
    public void finishActivity(boolean flush) {


        try {
            // A bound screen finishes itself. Without one, an ACTION_REJECT broadcast is sent
            // instead.
            if (callsActivityInterface != null) {
                callsActivityInterface.finishActivity();
            } else
                sendBroadcast(new Intent("com.pritelor.android.ACTION_REJECT"));
            // The timer and tone stop before stopAll, so no tick or tone outlives the call.
            stopTimer();
            stopCallerTone();
            stopAll(flush);
            isRunning = false;
            IncomingCallActivity.isStarted = false;
            unRegisterBroadCastReceiver();
            AppUtils.removeNotificationifPresent(this);

            // With flush set, queued signalling messages are flushed before the socket closes.
            if (flush) {
                SignallingClient.getInstance().flushAndClose();
            } else {
                SignallingClient.getInstance().close();
            }
            IncomingCallService.stop(this);
            releaseAudioFocus(this);
            stopForeground();
            stopSelf();
        } catch (Exception e) {
            Log.e("Finish call service", e.getLocalizedMessage());
        }


    }

    /**
     * HOLD runs the local hold handling. Any other state resumes the call through callConnected,
     * but only while a screen is bound.
     */
    @Override
    public void holdReleaseVoiceCall(final PauseStatus pauseStatus) {
        new Handler(CurrentCallService.this.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (pauseStatus == PauseStatus.HOLD) {
                        doCallInHoldFromTelephonyManager();
                    } else {
                        if (callsActivityInterface != null) {
                            callConnected();
                        }
                    }

                } catch (Exception e) {
                    Log.e("Release From Hold", e.getLocalizedMessage());
                }

            }
        });
    }

    /**
     * True when less than 1,000 ms have passed since initCalls stamped callStartedTimeMs. For
     * example, 800 ms gives true. If initCalls never ran, the stamp is 0 and the result is false.
     */
    boolean isFailedCall() {
        return 1000 > (System.currentTimeMillis() - callStartedTimeMs);
    }

    /**
     * A cellular call puts this call on hold, stops the tone, releases audio routing and tells the
     * peer HOLD.
     */
    public void handleOtherCallRouting() {
        doCallInHoldFromTelephonyManager();
        stopCallerTone();
        // The manager is stopped but kept, so handleOtherCallHangup can start it again.
        if (audioManager != null) audioManager.stop();
        SignallingClient.getInstance().emitPauseState(mRoomId, PauseStatus.HOLD);
    }

    /**
     * Audio routing resumes only when a call screen is bound, and the call is marked connected
     * again only if it had connected. The release is always emitted.
     */
    public void handleOtherCallHangup() {
        if (callsActivityInterface != null) {
            if (isCallConnected)
                callConnected();
            if (audioManager != null) {
                startAudioRequest(audioManager);
            }
        }
        SignallingClient.getInstance().emitPauseState(mRoomId, PauseStatus.RELEASE);
    }

    /**
     * Same steps as networkFailure, but with a 50-second exit deadline and a call_on_hold
     * analytics event. A call that is not started is left alone.
     */
    public void doCallInHoldFromTelephonyManager() {
        if (isStarted) {
            stopTimer();
            setCallerStatus(7);
            if (mRoomId != null)
                SignallingClient.getInstance().checkRoomAvailable(mRoomId);
            // Gives a held call 50,000 ms before the exit timer ends it.
            exitTimer.start(50 * 1000);
            isConnectionInterrupted = true;
            CallBundle callBundle = getCallBundle();
            AnalyticsProvider.getInstance().event("call_on_hold", callBundle.getBundle());
        }
    }

    /**
     * Listens for phone-state and precise-call-state broadcasts so that cellular calls can hold
     * and resume this call.
     */
    private void registerPhoneCallReciever() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(android.telephony.TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        filter.addAction("android.intent.action.PRECISE_CALL_STATE");
        incomingCallReceiver = new IncomingCallReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(incomingCallReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(incomingCallReceiver, filter);
        }
    }


    /**
     * Reads the "state" extra, which TelephonyManager.EXTRA_STATE names. Ringing and off-hook both
     * trigger hold, and idle triggers resume.
     */
    public class IncomingCallReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            Logger.e("IncomingCallReceiver", intent.getAction());
            // Broadcasts without a state extra, and states other than the three handled, are
            // ignored.
            String calledState = intent.getStringExtra("state");

            if (calledState != null) {
                // Tracks are toggled first, and then audio routing and the peer's hold state
                // follow.
                holdCallState(calledState);
                if (calledState.equals(TelephonyManager.EXTRA_STATE_RINGING) || calledState.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                    Logger.e("IncomingCallReceiver", "phone call coming");
                    handleOtherCallRouting();
                }
                if (calledState.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                    Logger.e("IncomingCallReceiver", "phone call disconnected by user");
                    handleOtherCallHangup();
                }
            }
        }
    }

    /**
     * Each receiver is unregistered in its own try block, so one that is not registered does not
     * stop the other from being removed.
     */
    public void unRegisterBroadCastReceiver() {

        try {
            unregisterReceiver(actionBroadCastReciever);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        try {
            unregisterReceiver(incomingCallReceiver);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }

    }

    /**
     * Handles the accept and reject actions registered in onCreate. Reject stops the ring service,
     * stops this service, removes the notification and sends a reject with the opponent id, or
     * null when that id is empty. Accept only stops the ring service.
     */
    public class ActionBroadCastReciever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.pritelor.android.ACTION_REJECT")) {
                try {
                    RingtoneService.stopService(getApplicationContext());
                    // CurrentCallService.stopService clears isRunning and builds the intent, and
                    // stopping the service leads to onDestroy, which runs finishActivity.
                    stopService(CurrentCallService.stopService(getApplicationContext()));
                    AppUtils.removeNotificationifPresent(CurrentCallService.this);
                    SignallingClient.getInstance().rejectCall(mRoomId, !TextUtils.isEmpty(OpponentUserId) ? new String[]{OpponentUserId} : null, true);
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
            }
            if (intent.getAction().equals("com.pritelor.android.ACTION_ACCEPT")) {
                RingtoneService.stopService(getApplicationContext());
            }

        }
    }

    /**
     * isStarted is cleared first, so this runs once for each started call. The final status is 4
     * when the exit timer ended the call and 5 otherwise. A dummy call skips signalling, and a
     * com.pritelor.CallEnded broadcast is sent at the end.
     */
    private void stopAll(boolean flush) {
        if (isStarted) {
            isStarted = false;
            if (isCallEndedByTimer) {
                setCallerStatus(4);
            } else {
                setCallerStatus(5);
            }
            if (!isDummyCall)
                disconnectSockect(flush);
            stopThreads();
            Intent callENDintent = new Intent("com.pritelor.CallEnded");
            callENDintent.putExtra("callEnded", "callEnded");
            sendBroadcast(callENDintent);
        }
    }

    /**
     * At most two retries, each more than 15 seconds after the previous attempt, and the timestamp
     * moves even when a retry is refused. For example, with attempts at 100 s, 110 s and 130 s:
     * 100 runs, 110 is refused after only 10 s, and 130 runs because 20 s have passed since 110.
     * The outgoing side asks the server to retry, and the incoming side sends a new offer.
     */
    private void retry() {
        if (isStarted && !isCallConnected) {
            long currentTimeMillis = new Date().getTime();
            boolean isAllowedToRetry = currentTimeMillis - lastKnownRetry > 15 * 1000;
            lastKnownRetry = currentTimeMillis;
            if (retryCount < 2 && isAllowedToRetry) {
                retryCount++;
                {
                    try {

                        Bundle bundle = new Bundle();
                        bundle.putString("recieverId", AppUtils.maskString(OpponentUserId));
                        bundle.putBoolean("isOutgoing", isOutgoingCall);
                        bundle.putInt("retryCount", retryCount);
                        bundle.putLong("timeFromLastRetry", lastKnownRetry);
                        AnalyticsProvider.getInstance().event("retry_attempt", bundle);
                    } catch (Exception ex) {
                        Logger.e(ex.getMessage());
                    }
                }

                // The outgoing side asks the server to retry, and the incoming side creates a
                // fresh offer through startCall.
                if (isOutgoingCall)
                    SignallingClient.getInstance().emitRetry(mRoomId);
                else {
                    startCall();
                }
            }
        }

    }

    /**
     * Clears the running flag as a side effect and returns an intent for Context.stopService.
     */
    public static Intent stopService(Context context) {
        isRunning = false;
        return new Intent(context, CurrentCallService.class);
    }

    /**
     * The returned intent is meant for startService. onStartCommand sees forceKill and stops the
     * service.
     */
    public static Intent stopServiceForce(Context context) {
        Intent intent = new Intent(context, CurrentCallService.class);
        intent.putExtra("forceKill", true);
        return intent;
    }

    /**
     * isFailedCall is evaluated here, at teardown time, and stored in failedCall before the call
     * log entry is built. The log entry is built asynchronously, and signalling for the room is
     * finished inside its callback.
     */
    public void disconnectSockect(boolean flush) {
        failedCall = isFailedCall();
        ContactEntityUpdator.getInstance().getCallLogEntity(mRoomId, isOutgoingCall, mCurrentUserId, currentUserName, currentUserProfilePic, OpponentUserId, OpponentName, OpponentProfilePic, callType, isCallConnected, failedCall, callStartedTimeMs, getCallDuration(), flush, callLog -> {
            // A connected call leaves the room and reports whether it was relayed. An unconnected
            // call is rejected unless the peer rejected it first.
            if (isCallConnected) {
                SignallingClient.getInstance().removeUserFromRoom(mRoomId, flush, isRelayConnection);
            } else {
                if (!isRemoteReject) {
                    SignallingClient.getInstance().rejectCall(mRoomId, new String[]{OpponentUserId}, flush);
                }
                Log.e("isFailedCall--> ", "disconnectSockect: " + isFailedCall());
                // A missed-call event is sent only for an outgoing call that received its start
                // intent and lasted at least one second.
                if (mIntent != null && isOutgoingCall && !failedCall) {
                    MissedCallMessageCallBacks.getInstance().missedCallListener().missedCallEvent(null, callLog);
                }
            }
            // The callback is removed last, after the room messages for this call are sent.
            SignallingClient.getInstance().removeCallback(CurrentCallService.this);
        });
    }


    public static void releaseAudioFocus(Context context) {
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.abandonAudioFocus(null);
        } catch (Exception e) {
            Logger.e(e);
        }

    }

    /**
     * myIntent is set only by getNotification, so a notification must have been built before this
     * is called.
     */
    public Intent getCallScreenIntent() {
        myIntent.putExtra("call_type", callType);
        return myIntent;
    }


    /**
     * Marks the call connected, attaches remote video when a screen is bound, and then sends the
     * duration sync.
     */
    public void peerConnectionCallConnected() {
        callConnected();
        if (isVideoTrackPresent()) {
            if (callsActivityInterface != null) {
                setVideoStream();
            }
        }
        syncTimeStampNow();
    }

    /**
     * Takes the first remote video track, enables it and passes it to the screen. A missing stream
     * or track is only logged.
     */
    public void setVideoStream() {
        try {
            remoteVideoTrack = remoteMediaStream.videoTracks.get(0);
            remoteVideoTrack.setEnabled(true);
            if (remoteVideoTrack != null)
                if (callsActivityInterface != null) {
                    callsActivityInterface.setVideoStream(remoteVideoTrack);
                }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * Counts resync requests. initCalls resets it, and resyncTimeStamp answers only while it is
     * below 3.
     */
    int reSyncTimeStampCount = 0;

    /**
     * Only the outgoing side sends. The GMT timestamp and the second count it sends match the two
     * values that syncTimeStamp parses.
     */
    private void syncTimeStampNow() {
        if (isOutgoingCall) {
            String callDuration = getDurationTimeStampInSeconds();
            String timeStamp = getTimeStamp();
            SignallingClient.getInstance().sycCallDuration(timeStamp, callDuration, mRoomId);
        }

    }

    /**
     * Sets the shared formatter to GMT before formatting, matching how syncTimeStamp parses.
     */
    private String getTimeStamp() {
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String timestamp = simpleDateFormat.format(new Date());
        Logger.e("CallsActivity----->" + "timestamp to be sent:" + timestamp);
        return timestamp;
    }

    /**
     * Every registered listener receives timerUpdate with the formatted duration once per second,
     * called from the Timer thread.
     */
    public interface CallInterface {
        public void timerUpdate(String callDuration);
    }

    /**
     * The screen-side contract. Only one implementation is held in callsActivityInterface at a
     * time, and it also receives the per-second timer updates.
     */
    public interface CallsActivityInterface extends CallInterface {
        public void changeSpeakerIcon(AppRTCAudioManager.AudioDevice device);

        public void startRoomStatusCheck(boolean startTimer);

        public void toggleMicIcon(boolean isMicEnabled);

        public void convertVideoToAudio();

        public void setVideoStream(VideoTrack mainVideoTrack);

        public void setVideoStreamBeforeCallConnection();

        public void setCallerStatus(int status);

        public void setVideoResolutionStatus(String s);

        public void switchCamera(boolean cameraSwitched, boolean isVideoSwitched);

        public void initPeerAndGetUserMedia();

        public void socketConnectionStatus(boolean isRunning);

        public void textCameraOffStatus();

        public void removeAlertForAudioVideoSwitch();

        public void showVideoSwitchAlert();

        public void callConnected();

        public void finishActivity();

        public void acceptSwitchToVideo();

        public void stopThreads();

        public void checkBluetoothCall(Set<AppRTCAudioManager.AudioDevice> audioDevices);

        /**
         * Checked on ICE CONNECTED. The call is marked connected there only when this returns
         * true.
         */
        public boolean isLayoutRequestToSwitchNow();

        /**
         * Expected to return width then height. startCameraCapture uses them only for their
         * height-to-width ratio.
         */
        public int[] getRemoteVideoHeight();

        public void disableVideoCallTransfer();

    }

    /**
     * Gives bound clients direct access to this service instance.
     */
    public class CallServiceBinder extends Binder {
        public CurrentCallService getService() {
            return CurrentCallService.this;
        }
    }

}
