/*
 * Runs one call per service instance from start to teardown. The bound screen calls
 * initWebRTCFrameworks, which registers the service with the manager and starts it, loads ICE
 * servers, builds media and the peer connection, hooks signalling and joins the room. After that,
 * SignallingClient callbacks and peer-observer events, most of them reposted to the main looper,
 * drive status codes, negotiation, hold and retries. Each change reaches the screen through
 * CallsActivityInterface when one is registered. exitTimer bounds how long an unconnected or held
 * call may last, and disconnectCall is the one-time exit that releases everything and clears the
 * manager.
 */
package com.pritelor.android.service;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pritelor.android.R;
import com.pritelor.android.activity.WebRtcCallActivity;
import com.pritelor.android.app.Constants.Constants;
import com.pritelor.android.app.models.CallBundle;
import com.pritelor.android.app.models.TurnServerPojo;
import com.pritelor.android.app.services.DTMFRingtone;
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
import com.pritelor.android.audio.DorvavioAudioManager;
import com.pritelor.android.core.service.CurrentCallService;
import com.pritelor.android.dependencies.ApplicationDependencies;
import com.pritelor.android.manager.CallState;
import com.pritelor.android.network.util.MissedCallMessageCallBacks;
import com.pritelor.android.network.util.TurnServerDetailsProvider;
import com.pritelor.android.telecomUtil.RecipientCallModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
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
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RTCStats;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

/**
 * The new flow's call engine: it runs the call of DorvavioCallManager for WebRtcCallActivity, which
 * binds it. It joins the call's room over SignallingClient, sets up the peer connection, and
 * negotiates as CurrentCallService does for the old flow: the callee sends the offer, the caller
 * answers, candidates go both ways. It keeps itself started (in the foreground, with the call
 * notification) while the call lasts, so the call outlives its screen.
 */
public class WebRtcCallService extends Service implements SignalingInterface {

    /**
     * The two field trials are joined into one string for PeerConnectionFactory.initialize. Each
     * ends in '/', so together they still form valid trial syntax.
     */
    private static final String VIDEO_VP8_INTEL_HW_ENCODER_FIELDTRIAL = "WebRTC-IntelVP8/Enabled/";
    private static final String VIDEO_FRAME_EMIT_FIELDTRIAL = "VideoFrameEmit/Enabled/";
    /** InboxActivity opens the call screen for this action, with the call's view type and details. */
    private static final String CALLS_ACTION = "calls_action";

    /**
     * Null before initPeerAndGetUserMedia and after stopThreads. onOfferReceived rebuilds it when
     * null; the answer and candidate handlers only log the failure.
     */
    public PeerConnection localPeer;
    /**
     * Set only by callConnected. It blocks retries once true and, in leaveRoom, decides between
     * leaving the room and rejecting the call.
     */
    public boolean isCallConnected = false;
    public boolean isConnectionInterrupted = false;
    public boolean isOpponentAcceptedChangeToVideo = false;
    public boolean isLocalChangeAudioToVideo = false;
    public boolean rejectedSwitchToVideo = false;
    public boolean isRemoteVideoMuted = false;
    /**
     * True means the front camera, which createCameraCapturer prefers. Updated from
     * onCameraSwitchDone and passed to the screen as the mirror flag.
     */
    public boolean isCameraSwitched = true;
    /**
     * Filled from the peer stats in onPeerConnected and passed to removeUserFromRoom when a
     * connected call ends.
     */
    public boolean isRelayConnection = false;
    public boolean bluetoothEnabled = false;
    public AppRTCAudioManager audioManager;
    /**
     * Stays NONE until the audio manager first reports a device or an output is chosen.
     */
    public DorvavioAudioManager.AudioDevice selectedDevice = DorvavioAudioManager.AudioDevice.NONE;
    public VideoCapturer videoCapturer;
    /**
     * The capture width in pixels. startCameraCapture derives the height from it. 640 is the value
     * changeResolution uses for RESOLUTION_HIGH and for unknown labels.
     */
    public int resolution = 640;
    public String resolutionString = Constants.RESOLUTION_HIGH;

    private final WebRTCCallServiceBinder binder = new WebRTCCallServiceBinder();
    private CallsActivityInterface callsActivityInterface;
    private RecipientCallModel recipientCallModel;
    private PeerConnectionFactory peerConnectionFactory;
    private VideoSource videoSource;
    private AudioSource audioSource;
    private EglBase rootEglBase;
    private AudioTrack localAudioTrack;
    private VideoTrack localVideoTrack;
    private VideoTrack remoteVideoTrack;
    private MediaStream remoteMediaStream;
    /**
     * Filled once by getIceServers and read when the RTCConfiguration is built. It is never
     * cleared.
     */
    private final List<PeerConnection.IceServer> peerIceServers = new ArrayList<>();
    private IncomingCallReceiver incomingCallReceiver;
    private Timer timer;
    /**
     * Whole seconds, incremented by the timer thread and replaced by syncTimeStamp with the
     * caller's figure.
     */
    private long callDuration = 0;
    /**
     * Set after joinRoom. leaveRoom measures from it whether the call lasted under a second.
     */
    private long callStartedTimeMs = 0;
    /**
     * Starting at 0 lets the first retry pass the 15 s gap check at once.
     */
    private long lastKnownRetry = 0;
    private int retryCount = 0;
    private int ringingCount = 0;
    private int reSyncTimeStampCount = 0;
    /**
     * -1 until the first setCallerStatus. callConnected sets 3 directly, and isCallHold tests for
     * 7.
     */
    private int callConnectionStatus = -1;
    private boolean micEnabled = true;
    private boolean speakerEnabled;
    private boolean isVideoSwitched = true;
    private boolean isStarted = false;
    /**
     * Never reset, so one instance can be torn down only once.
     */
    private boolean isEnded = false;
    /**
     * Chooses between status 4 and status 5 in stopAll.
     */
    private boolean isCallEndedByTimer = false;
    /**
     * Set when the other side rejected, so leaveRoom does not send a reject back.
     */
    private boolean isRemoteReject = false;
    /**
     * Shared by syncTimeStamp and syncTimeStampNow. Each sets GMT before using it, so both sides
     * read and write times in the same zone.
     */
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ");

    /** Ends a call that has not connected within 3 minutes, or has not recovered from a drop. */
    private final ExitTimer exitTimer = new ExitTimer() {
        @Override
        public void completed() {
            // The teardown is posted to the main looper so it runs on the same thread as the
            // signalling handlers.
            new Handler(Looper.getMainLooper()).post(() -> {
                // Set before disconnectCall so that stopAll records status 4 instead of 5.
                isCallEndedByTimer = true;
                try {
                    CallBundle callBundle = getCallBundle();
                    callBundle.addCustomParam("reason", "network issue");
                    AnalyticsProvider.getInstance().event("drop_call", callBundle.getBundle());
                } catch (Exception e) {
                    Logger.e(e.getMessage());
                }
                disconnectCall(false);
            });
        }
    };

    /**
     * Only a camera error or a closed camera schedules a restart. The other camera events are
     * ignored.
     */
    private final CameraVideoCapturer.CameraEventsHandler cameraEventsHandler = new CameraVideoCapturer.CameraEventsHandler() {
        @Override
        public void onCameraError(String errorDescription) {
            restartCameraLater();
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
            restartCameraLater();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Takes the call that the manager holds when the service is created, so
        // initiateOutgoingCall or acceptCall must have run before binding.
        recipientCallModel = ApplicationDependencies.getDorvavioCallManager().getCurrentCall();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning true makes the system call onRebind when the screen binds again. The service
        // keeps running because initWebRTCFrameworks also started it.
        return true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the process is killed the system does not re-create the service, so a lost call is
        // not restarted without its state.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // After a normal end the isEnded guard makes this a no-op. Otherwise a service destroyed
        // by the system still ends its call.
        disconnectCall(false);
        super.onDestroy();
    }

    public RecipientCallModel getRecipientCallModel() {
        return recipientCallModel;
    }

    public void registerCallInterface(CallsActivityInterface callsActivityInterface) {
        // There is one slot. A newly bound screen replaces the previous one.
        this.callsActivityInterface = callsActivityInterface;
    }

    public void deRegisterCallInterface(CallsActivityInterface callsActivityInterface) {
        // Clears only when the caller is the registered screen, so an old screen unregistering
        // late does not detach the new one.
        if (this.callsActivityInterface == callsActivityInterface) {
            this.callsActivityInterface = null;
        }
    }

    /**
     * Starts the call. Order matters as in CurrentCallService.initCalls: the ICE servers come before
     * the peer connection built from them, and the peer before the callee's offer.
     */
    public void initWebRTCFrameworks() {
        // The call may have been set in the manager after onCreate ran, so it is looked up again.
        if (recipientCallModel == null) {
            recipientCallModel = ApplicationDependencies.getDorvavioCallManager().getCurrentCall();
        }
        if (recipientCallModel == null) {
            // With no call at all the service ends at once. isStarted is still false, so stopAll
            // skips the room and media work.
            disconnectCall(false);
            return;
        }
        // Registered first, so that from here on the manager's declineCall and hangUpCall end the
        // call through this service.
        ApplicationDependencies.getDorvavioCallManager().onCallServiceStarted(this);
        // Starting the bound service keeps it alive after the screen unbinds, until disconnectCall
        // calls stopSelf.
        startService(new Intent(this, WebRtcCallService.class));
        // Clears the state a previous run on this instance may have left.
        isConnectionInterrupted = false;
        isCallEndedByTimer = false;
        isStarted = true;
        lastKnownRetry = 0;
        callDuration = 0L;
        reSyncTimeStampCount = 0;
        updateNotification(recipientCallModel.isOutGoingCall() ? getString(R.string.call_calling) : getCallTypeString(), false);
        // 3 × 60 × 1000 = 180 000 ms for the call to connect before exitTimer ends it.
        exitTimer.start(3 * 60 * 1000);
        // The ICE servers must be loaded before initPeerAndGetUserMedia builds its
        // RTCConfiguration from them.
        getIceServers();
        initPeerAndGetUserMedia();
        initSocketManager();
        // The callback is set first so the replies to joinRoom reach this service.
        SignallingClient.getInstance().joinRoom(recipientCallModel.getRoomId(), getCallType(), recipientCallModel.getUserId(),
                recipientCallModel.getUserName(), recipientCallModel.getUserImage(), recipientCallModel.getRecipientId(),
                recipientCallModel.isOutGoingCall());
        if (recipientCallModel.isOutGoingCall()) {
            // Status 0 plays the ringing tone. It comes after initPeerAndGetUserMedia so that
            // playCallerTone can see the selected output.
            setCallerStatus(0);
        } else {
            setCallerStatus(6);
            // The callee sends the offer. startCall needs the peer built above.
            startCall();
        }
        callStartedTimeMs = new Date().getTime();
        // From here on, phone calls put this call on hold.
        registerPhoneCallReceiver();
        if (callsActivityInterface != null) {
            // Gives the screen the socket state as it is now, since it may have connected before
            // the callback was set.
            callsActivityInterface.socketConnectionStatus(SignallingClient.getInstance().isRunning());
        }
    }

    private String getCallType() {
        return (recipientCallModel.isVideoCall() ? WebRtcCallActivity.CallType.VIDEO : WebRtcCallActivity.CallType.AUDIO).getValue();
    }

    private String getCallTypeString() {
        return getString(recipientCallModel.isVideoCall() ? R.string.incoming_video_call : R.string.incoming_voice_call);
    }

    /**
     * If the client was not set up, it is set up with the user's id and the callback is set once
     * more. A second failure is only logged, and the service then gets no signalling events.
     */
    private void initSocketManager() {
        try {
            SignallingClient.getInstance().setCallback(this);
        } catch (SignallingClient.ClientNotInitiatedException e) {
            SignallingClient.getInstance().init(recipientCallModel.getUserId());
            try {
                SignallingClient.getInstance().setCallback(this);
            } catch (SignallingClient.ClientNotInitiatedException ex) {
                Logger.e("socket not connected");
            }
        }
    }

    /**
     * Parses the stored /iceServers answer ({"iceServers": {"urls": [...], "username", "credential"}})
     * into the peer's ICE servers. Without one the peer has none.
     */
    private void getIceServers() {
        try {
            JSONArray jsonArray = new JSONArray();
            // The one stored object is wrapped in an array so Gson can parse it as
            // TurnServerPojo[], which therefore has at most one entry.
            jsonArray.put(new JSONObject(TurnServerDetailsProvider.getTurnDetails(this)));
            TurnServerPojo[] turnServerPojos = new Gson().fromJson(jsonArray.toString(), TurnServerPojo[].class);
            for (TurnServerPojo turnServerPojo : turnServerPojos) {
                // Each URL becomes its own ICE server, and all of them share the same credentials.
                for (String url : turnServerPojo.iceServers.url) {
                    PeerConnection.IceServer.Builder builder = PeerConnection.IceServer.builder(url);
                    // Credentials are set only when a credential exists, so entries without one
                    // are added with the URL alone.
                    if (turnServerPojo.iceServers.credential != null) {
                        builder.setUsername(turnServerPojo.iceServers.username).setPassword(turnServerPojo.iceServers.credential);
                    }
                    peerIceServers.add(builder.createIceServer());
                }
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    private void initPeerAndGetUserMedia() {
        // One EGL context is shared by the encoder and decoder factories and the capture helper.
        // getRootEglBase gives it to the screen's renderers.
        rootEglBase = EglBase.create();
        audioManager = AppRTCAudioManager.create(this);
        // Every device change updates selectedDevice, re-reports the available outputs and
        // refreshes the screen's speaker icon.
        audioManager.start((device, availableDevices) -> {
            selectedDevice = toDorvavioDevice(device);
            checkForBluetoothDevice();
            if (callsActivityInterface != null) {
                callsActivityInterface.changeSpeakerIcon(selectedDevice);
            }
        });
        // Video calls start on the speaker and voice calls on the earpiece. speakerEnabled mirrors
        // that choice, so the toggles know the starting state.
        audioManager.setDefaultAudioDevice(recipientCallModel.isVideoCall() ? AppRTCAudioManager.AudioDevice.SPEAKER_PHONE : AppRTCAudioManager.AudioDevice.EARPIECE);
        speakerEnabled = recipientCallModel.isVideoCall();

        // The factory must be initialized once before the builder below can create one.
        PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(this)
                .setFieldTrials(VIDEO_VP8_INTEL_HW_ENCODER_FIELDTRIAL + VIDEO_FRAME_EMIT_FIELDTRIAL)
                .createInitializationOptions());
        peerConnectionFactory = PeerConnectionFactory.builder()
                .setVideoEncoderFactory(new DefaultVideoEncoderFactory(rootEglBase.getEglBaseContext(), true, false))
                .setVideoDecoderFactory(new DefaultVideoDecoderFactory(rootEglBase.getEglBaseContext()))
                .createPeerConnectionFactory();
        // The capturer, video source and local track are built for voice calls too, so video can
        // be added later. Capture starts only for video calls.
        videoCapturer = createCameraCapturer(new Camera2Enumerator(this));
        if (videoCapturer != null) {
            videoSource = peerConnectionFactory.createVideoSource(videoCapturer.isScreencast());
            videoCapturer.initialize(SurfaceTextureHelper.create("CaptureThread1", rootEglBase.getEglBaseContext()),
                    getApplicationContext(), videoSource.getCapturerObserver());
            // Track ids "100" (video) and "101" (audio) are local labels inside the "ARDAMS"
            // stream.
            localVideoTrack = peerConnectionFactory.createVideoTrack("100", videoSource);
            if (recipientCallModel.isVideoCall()) {
                resolution = 640;
                resolutionString = Constants.RESOLUTION_HIGH;
                startCameraCapture();
            }
        }
        audioSource = peerConnectionFactory.createAudioSource(new MediaConstraints());
        localAudioTrack = peerConnectionFactory.createAudioTrack("101", audioSource);
        // When the peer is rebuilt, for example by onOfferReceived, a mic the user muted stays
        // muted on the new track.
        if (!micEnabled) {
            localAudioTrack.setEnabled(false);
            localAudioTrack.setVolume(0);
        }
        PeerConnection.RTCConfiguration rtcConfig = new PeerConnection.RTCConfiguration(peerIceServers);
        // TCP candidates are off, every media line is bundled on one transport with RTCP muxed
        // onto it, candidates are gathered for as long as the call lasts, and the certificate key
        // is ECDSA.
        rtcConfig.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
        rtcConfig.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
        rtcConfig.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
        rtcConfig.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
        rtcConfig.keyType = PeerConnection.KeyType.ECDSA;
        localPeer = peerConnectionFactory.createPeerConnection(rtcConfig, new CustomPeerConnectionObserver("Signaling") {

            // Each peer connection has its own retry timer. When it fires, a retry runs only if
            // the call is still started and not connected.
            final ExitTimer retryTimer = new ExitTimer() {
                @Override
                public void completed() {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (!isCallConnected && isStarted) {
                            retry();
                        }
                    });
                }
            };

            @Override
            public void onIceCandidate(IceCandidate iceCandidate) {
                super.onIceCandidate(iceCandidate);
                // Each local candidate goes to the room as soon as it is found (trickle ICE).
                SignallingClient.getInstance().emitIceCandidate(iceCandidate, recipientCallModel.getRoomId());
            }

            @Override
            public void onAddStream(MediaStream mediaStream) {
                super.onAddStream(mediaStream);
                // Kept for peerConnectionCallConnected, which attaches the first remote video
                // track, and for the hold receiver, which mutes every remote track.
                remoteMediaStream = mediaStream;
            }

            @Override
            public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
                super.onIceGatheringChange(iceGatheringState);
                // The retry timer is started when gathering begins while the call is started and
                // not yet connected.
                if (iceGatheringState == PeerConnection.IceGatheringState.GATHERING && isStarted && !isCallConnected) {
                    retryTimer.start(15000, 2);
                }
            }

            @Override
            public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
                super.onIceConnectionChange(iceConnectionState);
                // ICE states arrive on a WebRTC thread. They are handled on the main looper like
                // the signalling events.
                new Handler(Looper.getMainLooper()).post(() -> {
                    // FAILED asks for a retry. DISCONNECTED disables video transfer and puts the
                    // call on hold for up to 30 s through networkFailure.
                    if (iceConnectionState == PeerConnection.IceConnectionState.FAILED) {
                        if (isStarted) {
                            retry();
                        }
                    } else if (iceConnectionState == PeerConnection.IceConnectionState.CONNECTED) {
                        onPeerConnected();
                    } else if (iceConnectionState == PeerConnection.IceConnectionState.DISCONNECTED) {
                        if (callsActivityInterface != null) {
                            callsActivityInterface.disableVideoCallTransfer();
                        }
                        networkFailure();
                    }
                });
            }
        });

        MediaStream stream = peerConnectionFactory.createLocalMediaStream("ARDAMS");
        stream.addTrack(localAudioTrack);
        if (localVideoTrack != null) {
            stream.addTrack(localVideoTrack);
        }
        // Audio is always added; video only when a camera was found.
        localPeer.addStream(stream);
        if (callsActivityInterface != null) {
            // Lets the screen attach its renderers now that the tracks exist.
            callsActivityInterface.initPeerAndGetUserMedia();
        }
        // The callee checks that the room still exists before negotiating.
        if (!recipientCallModel.isOutGoingCall()) {
            SignallingClient.getInstance().checkRoomAvailable(recipientCallModel.getRoomId());
        }
    }

    /**
     * As in the old flow, the call counts as connected here only while its screen is bound and no
     * switch-to-video request is pending; the peer's stats then tell whether a relay is used.
     */
    private void onPeerConnected() {
        try {
            if (callsActivityInterface != null && callsActivityInterface.isLayoutRequestToSwitchNow()) {
                peerConnectionCallConnected(recipientCallModel);
                SignallingClient.getInstance().callConnectedEvent(recipientCallModel.getRoomId());
            }
            if (localPeer != null) {
                // The stats come back asynchronously. Only the screen update is posted back to the
                // main looper.
                localPeer.getStats(report -> {
                    RTCStats stats = report.getStatsMap().get("RTCPeerConnection");
                    if (stats != null) {
                        // Read from the entry whose id is "RTCPeerConnection". A missing entry
                        // leaves the flag as it was.
                        isRelayConnection = !stats.getType().equals("peer-connection");
                        new Handler(Looper.getMainLooper()).post(() -> {
                            if (callsActivityInterface != null) {
                                callsActivityInterface.socketConnectionStatus(SignallingClient.getInstance().isRunning());
                            }
                        });
                    }
                });
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    private VideoCapturer createCameraCapturer(CameraEnumerator enumerator) {
        // Front-facing cameras are tried first and then the others. Null means no camera could be
        // opened, so only audio is sent.
        String[] deviceNames = enumerator.getDeviceNames();
        for (String deviceName : deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                VideoCapturer capturer = enumerator.createCapturer(deviceName, cameraEventsHandler);
                if (capturer != null) {
                    return capturer;
                }
            }
        }
        for (String deviceName : deviceNames) {
            if (!enumerator.isFrontFacing(deviceName)) {
                VideoCapturer capturer = enumerator.createCapturer(deviceName, cameraEventsHandler);
                if (capturer != null) {
                    return capturer;
                }
            }
        }
        Logger.e("Failed to open camera");
        return null;
    }

    private void restartCameraLater() {
        // A restart is tried only during a started video call, 3 s after the camera error or
        // close.
        if (recipientCallModel != null && recipientCallModel.isVideoCall() && isStarted) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                try {
                    startCameraCapture();
                } catch (Exception e) {
                    Logger.e(e.getMessage());
                }
            }, 3 * 1000);
        }
    }

    /**
     * Captures at the chosen width, with the height following the shape of the view the video is
     * shown in (or of the screen), at 15 frames a second.
     */
    public void startCameraCapture() {
        if (videoCapturer != null) {
            int width;
            int height;
            if (callsActivityInterface != null) {
                // Index 0 is taken as the width and index 1 as the height.
                int[] size = callsActivityInterface.getRemoteVideoHeight();
                width = size[0];
                height = size[1];
            } else {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(displayMetrics);
                width = displayMetrics.widthPixels;
                height = displayMetrics.heightPixels;
            }
            // For example width 1080, height 2340 and resolution 640 give 2340 / 1080 ≈ 2.1667 and
            // a height of round(1386.7) = 1387, so capture starts at 640×1387. A zero width falls
            // back to a ratio of 1.
            float aspectRatio = width > 0 ? (float) height / width : 1f;
            videoCapturer.startCapture(resolution, Math.round(aspectRatio * resolution), 15);
        }
    }

    public void changeResolution(String resolutionValue) throws InterruptedException {
        // Only camera capturers can change resolution. Otherwise nothing happens and
        // resolutionString stays as it was.
        if (videoCapturer instanceof CameraVideoCapturer) {
            // Capture is stopped before it restarts at the new width. stopCapture is where the
            // InterruptedException comes from.
            videoCapturer.stopCapture();
            // LOW gives 192, MEDIUM 352 and HD 1280 (case ignored). HIGH and any other label give
            // 640.
            if (resolutionValue.equalsIgnoreCase(Constants.RESOLUTION_LOW)) {
                resolution = 192;
            } else if (resolutionValue.equalsIgnoreCase(Constants.RESOLUTION_MEDIUM)) {
                resolution = 352;
            } else if (resolutionValue.equalsIgnoreCase(Constants.RESOLUTION_HD)) {
                resolution = 1280;
            } else {
                resolution = 640;
            }
            startCameraCapture();
            // The label changes only after capture has restarted without throwing.
            resolutionString = resolutionValue;
        }
    }

    public void switchCamera() {
        if (videoCapturer instanceof CameraVideoCapturer) {
            ((CameraVideoCapturer) videoCapturer).switchCamera(new CameraVideoCapturer.CameraSwitchHandler() {
                @Override
                public void onCameraSwitchDone(boolean isFrontCamera) {
                    // The switch result arrives off the main thread and is posted back before the
                    // flag and the screen are updated.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        isCameraSwitched = isFrontCamera;
                        if (callsActivityInterface != null) {
                            callsActivityInterface.switchCamera(isCameraSwitched, isVideoSwitched);
                        }
                    });
                }

                @Override
                public void onCameraSwitchError(String errorDescription) {
                    Logger.e(errorDescription);
                }
            });
        }
    }

    private void startCall() {
        // Before the peer exists there is nothing to offer, so the call just returns.
        if (localPeer == null) {
            return;
        }
        MediaConstraints constraints = new MediaConstraints();
        // The offer asks for both audio and video, so a voice call can later carry video without
        // renegotiation.
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
        localPeer.createOffer(new CustomSdpObserver("localCreateOffer") {
            @Override
            public void onCreateSuccess(SessionDescription sessionDescription) {
                super.onCreateSuccess(sessionDescription);
                // The offer is set as the local description before it is sent, so candidates
                // gathered for it match what the other side receives.
                localPeer.setLocalDescription(new CustomSdpObserver("localSetLocalDesc"), sessionDescription);
                SignallingClient.getInstance().emitMessage(sessionDescription, recipientCallModel.getRoomId());
            }
        }, constraints);
    }

    private void doAnswer() {
        // This needs the remote offer to be set first, which onOfferReceived does just before
        // calling it.
        localPeer.createAnswer(new CustomSdpObserver("Signaling") {
            @Override
            public void onCreateSuccess(SessionDescription sessionDescription) {
                super.onCreateSuccess(sessionDescription);
                localPeer.setLocalDescription(new CustomSdpObserver("Signaling"), sessionDescription);
                SignallingClient.getInstance().emitMessage(sessionDescription, recipientCallModel.getRoomId());
            }
        }, new MediaConstraints());
    }

    /**
     * A call is retried at most twice, no sooner than 15 seconds after the last try: the caller asks
     * the callee to retry, the callee sends a new offer.
     */
    private void retry() {
        if (isStarted && !isCallConnected) {
            long now = new Date().getTime();
            // lastKnownRetry is updated on every attempt, even a refused one. For example,
            // triggers at 0 s and 10 s each move the 15 s window, so the next allowed retry is
            // after 25 s.
            boolean isAllowedToRetry = now - lastKnownRetry > 15 * 1000;
            lastKnownRetry = now;
            if (retryCount < 2 && isAllowedToRetry) {
                retryCount++;
                Bundle bundle = new Bundle();
                bundle.putString("recieverId", AppUtils.maskString(recipientCallModel.getRecipientId()));
                bundle.putBoolean("isOutgoing", recipientCallModel.isOutGoingCall());
                bundle.putInt("retryCount", retryCount);
                bundle.putLong("timeFromLastRetry", lastKnownRetry);
                AnalyticsProvider.getInstance().event("retry_attempt", bundle);
                // The caller asks the other side to retry. The callee starts over with a fresh
                // offer.
                if (recipientCallModel.isOutGoingCall()) {
                    SignallingClient.getInstance().emitRetry(recipientCallModel.getRoomId());
                } else {
                    startCall();
                }
            }
        }
    }

    public void peerConnectionCallConnected(RecipientCallModel recipientCallModel) {
        // The model is replaced by the one passed in. acceptSwitchToVideo passes the current one.
        this.recipientCallModel = recipientCallModel;
        callConnected();
        // The remote video is attached only with a screen bound and a remote video track present.
        // A failure is logged and the call still counts as connected.
        if (isVideoTrackPresent() && callsActivityInterface != null) {
            try {
                remoteVideoTrack = remoteMediaStream.videoTracks.get(0);
                remoteVideoTrack.setEnabled(true);
                callsActivityInterface.setVideoStream(remoteVideoTrack);
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
        }
        // The duration is shared right away, but only when this side is the caller.
        syncTimeStampNow();
    }

    private void callConnected() {
        // A connected call is no longer bounded by the 3-minute or hold timer.
        exitTimer.cancel();
        // Status 3 is set directly, without setCallerStatus, so the screen learns of it through
        // callConnected instead of setCallerStatus.
        callConnectionStatus = 3;
        stopCallerTone();
        isCallConnected = true;
        updateNotification(getString(recipientCallModel.isVideoCall() ? R.string.ongoing_video_call : R.string.ongoing_voice_call), true);
        AnalyticsProvider.getInstance().event("connect_call", getCallBundle().getBundle());
        if (callsActivityInterface != null) {
            callsActivityInterface.callConnected();
        }
    }

    private boolean isVideoTrackPresent() {
        return remoteMediaStream != null && !remoteMediaStream.videoTracks.isEmpty();
    }

    // ---- Calls from the screen ----

    public String getCallDuration() {
        // For example 3725 s gives 5 s, 2 min and 1 h, formatted as "01:02:05". The hours part is
        // left out while it is 0, as in "02:05".
        long seconds = callDuration % 60;
        long minutes = (callDuration / 60) % 60;
        long hours = (callDuration / 3600) % 60;
        String sec = seconds < 10 ? "0" + seconds : String.valueOf(seconds);
        String min = minutes < 10 ? "0" + minutes + ":" : minutes + ":";
        String hrs = hours > 0 ? (hours < 10 ? "0" + hours + ":" : hours + ":") : "";
        return hrs + min + sec;
    }

    public void startTimer() {
        // Only one timer runs. It first fires after 1 s and then every second on the Timer's own
        // thread. stopTimer nulls the field so a later call can start it again.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    callDuration++;
                    // Copied to a local so that a screen unregistering between the check and the
                    // call cannot turn it null.
                    CallsActivityInterface callInterface = callsActivityInterface;
                    if (callInterface != null) {
                        callInterface.timerUpdate(getCallDuration());
                    }
                }
            }, 1000, 1000);
        }
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public boolean isMicEnabled() {
        return micEnabled;
    }

    public void toggleMic() {
        // The mic state is kept even without a track. initPeerAndGetUserMedia applies it to the
        // next track it creates.
        micEnabled = !micEnabled;
        if (localAudioTrack != null) {
            localAudioTrack.setEnabled(micEnabled);
            // The track is both disabled and set to volume 0, and both are restored together.
            localAudioTrack.setVolume(micEnabled ? 100 : 0);
        }
        if (callsActivityInterface != null) {
            callsActivityInterface.toggleMicIcon(micEnabled);
        }
    }

    /**
     * Turns the speaker on, or off to Bluetooth (when chosen before), a wired headset or the
     * earpiece. The ringing tone follows the new output.
     */
    public void toggleSpeaker() {
        if (audioManager == null) {
            return;
        }
        // Any output other than the speaker switches to the speaker. From the speaker the order is
        // Bluetooth (only if it was chosen before and is present), then wired headset, then
        // earpiece.
        if (audioManager.getSelectedAudioDevice() != AppRTCAudioManager.AudioDevice.SPEAKER_PHONE) {
            audioManager.selectAudioDevice(AppRTCAudioManager.AudioDevice.SPEAKER_PHONE);
            speakerEnabled = true;
        } else if (bluetoothEnabled && audioManager.getAudioDevices().contains(AppRTCAudioManager.AudioDevice.BLUETOOTH)) {
            audioManager.selectAudioDevice(AppRTCAudioManager.AudioDevice.BLUETOOTH);
            speakerEnabled = false;
        } else if (audioManager.getAudioDevices().contains(AppRTCAudioManager.AudioDevice.WIRED_HEADSET)) {
            audioManager.selectAudioDevice(AppRTCAudioManager.AudioDevice.WIRED_HEADSET);
            speakerEnabled = false;
        } else {
            audioManager.selectAudioDevice(AppRTCAudioManager.AudioDevice.EARPIECE);
            speakerEnabled = false;
        }
        // Only while the status is 1, 2 or 8 is the tone restarted on the new output: busy for 2,
        // ringing otherwise, at volume 100 on the speaker and 60 elsewhere.
        if (callConnectionStatus == 1 || callConnectionStatus == 2 || callConnectionStatus == 8) {
            playCallerTone(callConnectionStatus == 2 ? DTMFRingtone.Tone.BUSY : DTMFRingtone.Tone.RINGING, speakerEnabled ? 100 : 60);
        }
        selectedDevice = toDorvavioDevice(audioManager.getSelectedAudioDevice());
        if (callsActivityInterface != null) {
            callsActivityInterface.changeSpeakerIcon(selectedDevice);
        }
    }

    public void toggleBluetooth() {
        // Nothing happens when no Bluetooth device is available.
        if (audioManager == null || !audioManager.getAudioDevices().contains(AppRTCAudioManager.AudioDevice.BLUETOOTH)) {
            return;
        }
        if (audioManager.getSelectedAudioDevice() == AppRTCAudioManager.AudioDevice.BLUETOOTH) {
            // When leaving Bluetooth, the speaker is chosen if it was on before; otherwise a wired
            // headset, otherwise the earpiece.
            if (speakerEnabled) {
                audioManager.selectAudioDevice(AppRTCAudioManager.AudioDevice.SPEAKER_PHONE);
            } else if (audioManager.getAudioDevices().contains(AppRTCAudioManager.AudioDevice.WIRED_HEADSET)) {
                audioManager.selectAudioDevice(AppRTCAudioManager.AudioDevice.WIRED_HEADSET);
            } else {
                audioManager.selectAudioDevice(AppRTCAudioManager.AudioDevice.EARPIECE);
            }
            bluetoothEnabled = false;
        } else {
            audioManager.selectAudioDevice(AppRTCAudioManager.AudioDevice.BLUETOOTH);
            bluetoothEnabled = true;
        }
        selectedDevice = toDorvavioDevice(audioManager.getSelectedAudioDevice());
        if (callsActivityInterface != null) {
            callsActivityInterface.changeSpeakerIcon(selectedDevice);
        }
    }

    public void selectAudioDevice(DorvavioAudioManager.AudioDevice device) {
        // null and NONE are ignored. The rest map to the AppRTCAudioManager constant with the same
        // name, and valueOf throws if that name is missing.
        if (audioManager != null && device != null && device != DorvavioAudioManager.AudioDevice.NONE) {
            audioManager.selectAudioDevice(AppRTCAudioManager.AudioDevice.valueOf(device.name()));
            selectedDevice = device;
        }
        // The screen is refreshed even when the request was ignored, so its icon shows the output
        // actually in use.
        if (callsActivityInterface != null) {
            callsActivityInterface.changeSpeakerIcon(selectedDevice);
        }
    }

    public DorvavioAudioManager.AudioDevice getSelectedDevice() {
        return selectedDevice;
    }

    public void checkForBluetoothDevice() {
        if (callsActivityInterface != null && audioManager != null) {
            Set<DorvavioAudioManager.AudioDevice> devices = EnumSet.noneOf(DorvavioAudioManager.AudioDevice.class);
            for (AppRTCAudioManager.AudioDevice device : audioManager.getAudioDevices()) {
                devices.add(toDorvavioDevice(device));
            }
            callsActivityInterface.checkBluetoothCall(devices);
        }
    }

    private static DorvavioAudioManager.AudioDevice toDorvavioDevice(AppRTCAudioManager.AudioDevice device) {
        // Enum.valueOf throws IllegalArgumentException for any AppRTCAudioManager name that
        // DorvavioAudioManager lacks.
        return DorvavioAudioManager.AudioDevice.valueOf(device.name());
    }

    public void setIsVideoSwitched(boolean isVideoSwitched) {
        this.isVideoSwitched = isVideoSwitched;
    }

    public boolean isVideoSwitched() {
        return isVideoSwitched;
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

    public int getCallConnectionStatus() {
        return callConnectionStatus;
    }

    public boolean isCallHold() {
        // Status 7 is set only by holdCall.
        return callConnectionStatus == 7;
    }

    // ---- Ending ----

    /**
     * Ends the call: its log entry is written, the room is left (or the call rejected when it never
     * connected), media are released, signalling is closed (after a flush when asked), and the
     * manager and the screen are told. Runs once.
     */
    public void disconnectCall(boolean flush) {
        // Whatever triggers it (the screen, the manager, a remote hang-up, exitTimer or
        // onDestroy), only the first call does anything.
        if (isEnded) {
            return;
        }
        isEnded = true;
        try {
            if (callsActivityInterface != null) {
                // The screen is closed first, before the tearing down below calls back into it.
                callsActivityInterface.finishActivity();
            }
            stopTimer();
            stopCallerTone();
            // This must come before close, because leaveRoom still sends room messages through
            // SignallingClient.
            stopAll(flush);
            unregisterPhoneCallReceiver();
            AppUtils.removeNotificationifPresent(this);
            // With flush the client is asked to flush and close; without it, only to close.
            if (flush) {
                SignallingClient.getInstance().flushAndClose();
            } else {
                SignallingClient.getInstance().close();
            }
            CurrentCallService.releaseAudioFocus(this);
            // Leaves the foreground and removes its notification before stopping. stopSelf then
            // leads to onDestroy, which the isEnded guard turns into a no-op.
            stopForeground(true);
            stopSelf();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        // This is outside the try, so the manager is cleared and CALL_DISCONNECTED posted even
        // when the tearing down threw.
        ApplicationDependencies.getDorvavioCallManager().onCallEnded();
    }

    private void stopAll(boolean flush) {
        // Runs only for a started call. Clearing isStarted also stops later retries and camera
        // restarts.
        if (isStarted) {
            isStarted = false;
            // Status 4 when exitTimer ended the call, 5 otherwise.
            setCallerStatus(isCallEndedByTimer ? 4 : 5);
            leaveRoom(flush);
            stopThreads();
        }
    }

    /**
     * A call that ended under a second after it started counts as failed: it gets no missed-call
     * message.
     */
    private void leaveRoom(boolean flush) {
        // For example a call ended 600 ms after it started counts as failed, while one ended after
        // 40 s does not.
        boolean failedCall = 1000 > (System.currentTimeMillis() - callStartedTimeMs);
        // The room id is captured now because the callback may run later.
        String roomId = recipientCallModel.getRoomId();
        // The callback receives the call log JSON, and only then does it decide how the room is
        // left.
        ContactEntityUpdator.getInstance().getCallLogEntity(roomId, recipientCallModel.isOutGoingCall(),
                recipientCallModel.getUserId(), recipientCallModel.getUserName(), recipientCallModel.getUserImage(),
                recipientCallModel.getRecipientId(), recipientCallModel.getRecipientName(), recipientCallModel.getRecipientImage(),
                getCallType(), isCallConnected, failedCall, callStartedTimeMs, getCallDuration(), flush, callLog -> {
                    // A connected call leaves the room and reports whether a relay was used.
                    if (isCallConnected) {
                        SignallingClient.getInstance().removeUserFromRoom(roomId, flush, isRelayConnection);
                    } else {
                        // An unconnected call is rejected, unless the other side already rejected
                        // it.
                        if (!isRemoteReject) {
                            SignallingClient.getInstance().rejectCall(roomId, new String[]{recipientCallModel.getRecipientId()}, flush);
                        }
                        // Only an unanswered outgoing call that lasted at least a second sends a
                        // missed-call message, with the message id taken from the log.
                        if (recipientCallModel.isOutGoingCall() && !failedCall) {
                            MissedCallMessageCallBacks.getInstance().missedCallListener().missedCallEvent(null, callLog);
                        }
                    }
                    // Removed last, so that room events already arriving still find this service
                    // until the room is left.
                    SignallingClient.getInstance().removeCallback(WebRtcCallService.this);
                });
    }

    private void stopThreads() {
        // The order matters. The peer is disposed before the capturer and sources it uses, the
        // factory after everything it created, and the EGL context last, because the codecs and
        // capture helper were built on it.
        exitTimer.cancel();
        if (audioManager != null) {
            audioManager.stop();
            audioManager = null;
        }
        if (localPeer != null) {
            localPeer.dispose();
            localPeer = null;
            // The tracks belong to the disposed peer's stream, so they are dropped with it.
            localAudioTrack = null;
            localVideoTrack = null;
        }
        if (videoCapturer != null) {
            try {
                videoCapturer.stopCapture();
            } catch (InterruptedException e) {
                // The interrupt flag is kept, and the capturer is still disposed.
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
        if (rootEglBase != null) {
            rootEglBase.release();
            rootEglBase = null;
        }
        if (callsActivityInterface != null) {
            // Lets the screen release its own renderers and threads.
            callsActivityInterface.stopThreads();
        }
    }

    // ---- Notification and tones ----

    /**
     * The call notification opens the call screen through the app's home screen ("calls_action").
     */
    private void updateNotification(String message, boolean isUpdate) {
        // The notification opens the home screen with CALLS_ACTION and the same extras acceptCall
        // uses.
        Intent intent = ContactEntityUpdator.getInstance().getHomeIntent(this);
        intent.setAction(CALLS_ACTION);
        intent.putExtra(WebRtcCallActivity.EXTRA_CALL_VIEW_TYPE, recipientCallModel.isVideoCall() ? WebRtcCallActivity.ACTIVE_VIDEO_CALL : WebRtcCallActivity.ACTIVE_AUDIO_CALL);
        intent.putExtra(WebRtcCallActivity.EXTRA_CALL_USER_DETAILS, new Gson().toJson(recipientCallModel));
        // startForeground runs inside the contact lookup's callback. The contact's profile name is
        // used when found, the recipient name otherwise.
        ContactEntityUpdator.getInstance().getContactEntity(recipientCallModel.getRecipientId(), recipientCallModel.getRecipientName(), contactEntity -> {
            String name = contactEntity != null ? contactEntity.ProfileName : recipientCallModel.getRecipientName();
            Notification notification = AppUtils.getNotification(this, name, message, WebRtcCallActivity.class, intent, isUpdate);
            // Always id 1, so each update replaces the previous call notification.
            startForeground(1, notification);
        });
    }

    /**
     * Status codes as in CurrentCallService: 0 calling, 1 ringing, 2 busy, 3 connected, 4 not
     * answered, 5 ended, 6 connecting, 7 on hold, 8 server sent the notification, 9 the callee got
     * it. The ringing tone is played at most twice.
     */
    private void setCallerStatus(int status) {
        callConnectionStatus = status;
        if (status == 0 || status == 1) {
            // Once two tones have been played, status 0 or 1 still sets callConnectionStatus, but
            // the method returns before the screen is told.
            if (ringingCount > 1) {
                return;
            }
            playCallerTone(DTMFRingtone.Tone.RINGING);
        } else if (status == 2) {
            playCallerTone(DTMFRingtone.Tone.BUSY);
        } else if (status == 8 && callsActivityInterface != null) {
            callsActivityInterface.startRoomStatusCheck(true);
        }
        if (callsActivityInterface != null) {
            callsActivityInterface.setCallerStatus(status);
        }
    }

    private void playCallerTone(int tone) {
        stopCallerTone();
        // Both ringing and busy tones count toward the limit in setCallerStatus.
        ringingCount++;
        // A voice call on any output but the speaker uses start without a volume. Video calls and
        // the speaker use volume 100.
        if (!recipientCallModel.isVideoCall() && audioManager != null && audioManager.getSelectedAudioDevice() != AppRTCAudioManager.AudioDevice.SPEAKER_PHONE) {
            DTMFRingtone.start(this, tone);
        } else {
            DTMFRingtone.start(this, tone, 100);
        }
    }

    /**
     * This variant does not touch ringingCount, so replays from toggleSpeaker do not use up the
     * ringing limit.
     */
    private void playCallerTone(int tone, int volume) {
        stopCallerTone();
        DTMFRingtone.start(this, tone, volume);
    }

    private void stopCallerTone() {
        DTMFRingtone.stop(this);
    }

    private CallBundle getCallBundle() {
        CallBundle callBundle = new CallBundle();
        // On an outgoing call this user is the caller. On an incoming one the roles swap. All ids
        // are masked before analytics.
        boolean outgoing = recipientCallModel.isOutGoingCall();
        callBundle.setRoomID(AppUtils.maskString(recipientCallModel.getRoomId()));
        callBundle.setreceiverID(AppUtils.maskString(outgoing ? recipientCallModel.getRecipientId() : recipientCallModel.getUserId()));
        callBundle.setcallerID(AppUtils.maskString(outgoing ? recipientCallModel.getUserId() : recipientCallModel.getRecipientId()));
        callBundle.setStatus(isCallConnected ? CallBundle.Status.PICKED : CallBundle.Status.CONNECTING);
        callBundle.setcallType(getCallType());
        return callBundle;
    }

    // ---- Phone calls ----

    private void registerPhoneCallReceiver() {
        IntentFilter filter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        incomingCallReceiver = new IncomingCallReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(incomingCallReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(incomingCallReceiver, filter);
        }
    }

    private void unregisterPhoneCallReceiver() {
        if (incomingCallReceiver != null) {
            try {
                // A failed unregister is only logged, and the field is cleared anyway.
                unregisterReceiver(incomingCallReceiver);
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
            incomingCallReceiver = null;
        }
    }

    /**
     * A ringing or answered phone call holds this call (both directions silenced, the other side
     * told); when the phone call ends the call is released.
     */
    public class IncomingCallReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Without a state extra the broadcast is ignored.
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            if (state == null) {
                return;
            }
            // RINGING and OFFHOOK hold the call. IDLE releases it. Any other state is ignored.
            boolean held = state.equals(TelephonyManager.EXTRA_STATE_RINGING) || state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK);
            if (!held && !state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                return;
            }
            if (localAudioTrack != null) {
                // On release the mic comes back only if the user had not muted it.
                localAudioTrack.setEnabled(!held && micEnabled);
            }
            if (localVideoTrack != null) {
                localVideoTrack.setEnabled(!held);
            }
            if (remoteMediaStream != null) {
                for (AudioTrack track : remoteMediaStream.audioTracks) {
                    track.setEnabled(!held);
                }
                for (VideoTrack track : remoteMediaStream.videoTracks) {
                    track.setEnabled(!held);
                }
            }
            if (held) {
                // The call is given 50 s on hold before exitTimer ends it. The tone is stopped and
                // the other side is told of the hold.
                holdCall("call_on_hold", 50 * 1000);
                stopCallerTone();
                SignallingClient.getInstance().emitPauseState(recipientCallModel.getRoomId(), PauseStatus.HOLD);
            } else {
                // Release runs callConnected again only when a screen is bound and the call had
                // connected. That cancels the hold timer and sets status 3 again.
                if (callsActivityInterface != null && isCallConnected) {
                    callConnected();
                }
                SignallingClient.getInstance().emitPauseState(recipientCallModel.getRoomId(), PauseStatus.RELEASE);
            }
        }
    }

    /**
     * Puts the call on hold: the duration stops, the room is checked and the call gets the given
     * time to come back before the exit timer ends it.
     */
    private void holdCall(String event, long recoverMillis) {
        // Nothing happens once the call has ended or before it has started.
        if (isStarted) {
            stopTimer();
            // Status 7 makes isCallHold true, which changes how changeToVideo and videoMute
            // behave.
            setCallerStatus(7);
            SignallingClient.getInstance().checkRoomAvailable(recipientCallModel.getRoomId());
            exitTimer.start(recoverMillis);
            // Restarting exitTimer replaces any shorter hold period already running with this one.
            isConnectionInterrupted = true;
            AnalyticsProvider.getInstance().event(event, getCallBundle().getBundle());
        }
    }

    // ---- Signalling ----

    @Override
    public void onSocketConnectionChanged(boolean isConnected) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Sticky, so a screen that registers later still gets the last socket state.
            EventBus.getDefault().postSticky(isConnected ? CallState.CALL_SOCKET_CONNECTED : CallState.CALL_SOCKET_DISCONNECTED);
            if (callsActivityInterface != null) {
                callsActivityInterface.socketConnectionStatus(isConnected);
            }
        });
    }

    @Override
    public void onRemoteRejectCall(JSONObject data) {
        // Events for other rooms are ignored.
        if (isThisRoom(data)) {
            new Handler(Looper.getMainLooper()).post(() -> {
                playCallerTone(DTMFRingtone.Tone.BUSY);
                // Set before disconnectCall so leaveRoom does not reject back.
                isRemoteReject = true;
                disconnectCall(false);
            });
        }
    }

    @Override
    public void onRemoteHangUp(JSONObject data) {
        if (isThisRoom(data)) {
            new Handler(Looper.getMainLooper()).post(() -> disconnectCall(false));
        }
    }

    private boolean isThisRoom(JSONObject data) {
        return recipientCallModel != null && recipientCallModel.getRoomId() != null
                && recipientCallModel.getRoomId().equals(data.optString("roomId"));
    }

    @Override
    public void onJoinedRoom(JSONObject data) {
    }

    @Override
    public void onCreatedRoom(JSONObject data) {
    }

    @Override
    public void onOfferReceived(JSONObject data) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                // If the peer is gone, it and the local media are built again before the offer is
                // applied.
                if (localPeer == null) {
                    initPeerAndGetUserMedia();
                }
                // The remote offer must be set before doAnswer creates the answer.
                localPeer.setRemoteDescription(new CustomSdpObserver("Signaling"), new SessionDescription(SessionDescription.Type.OFFER, data.getString("sdp")));
                doAnswer();
            } catch (Exception e) {
                Logger.e(e.toString());
            }
        });
    }

    @Override
    public void onAnswerReceived(JSONObject data) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                localPeer.setRemoteDescription(new CustomSdpObserver("Signaling"),
                        new SessionDescription(SessionDescription.Type.fromCanonicalForm(data.getString("type").toLowerCase()), data.getString("sdp")));
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
        });
    }

    @Override
    public void onIceCandidateReceived(JSONObject data) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                // A candidate that arrives while localPeer is null fails and is only logged.
                localPeer.addIceCandidate(new IceCandidate(data.getString("sdpMid"), data.getInt("sdpMLineIndex"), data.getString("sdp")));
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
        });
    }

    @Override
    public void onNewPeerJoined(JSONObject data) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callsActivityInterface != null) {
                // The other side has joined, so the screen's room status check stops and the
                // status becomes ringing.
                callsActivityInterface.startRoomStatusCheck(false);
            }
            setCallerStatus(1);
            updateNotification(getString(R.string.call_ringing), true);
        });
    }

    @Override
    public void onUserIntimated() {
        new Handler(Looper.getMainLooper()).post(() -> setCallerStatus(8));
    }

    @Override
    public void videoMute(JSONObject data) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                // isPaused is the other side's camera state. A missing field is logged and the
                // state stays unchanged.
                isRemoteVideoMuted = data.getBoolean("isPaused");
                if (callsActivityInterface != null) {
                    callsActivityInterface.textCameraOffStatus();
                    // Both sides with video off fall back to audio, unless the call is on hold.
                    if (isRemoteVideoMuted && localVideoTrack != null && !localVideoTrack.enabled() && !isCallHold()) {
                        callsActivityInterface.convertVideoToAudio();
                    }
                }
            } catch (JSONException e) {
                Logger.e(e.getMessage());
            }
        });
    }

    @Override
    public void retryConnection() {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Checked again on the main thread, since the call may have connected or ended in the
            // meantime.
            if (!isCallConnected && isStarted) {
                retry();
            }
        });
    }

    @Override
    public void userBusyOnAnotherCall() {
        // Status 2 plays the busy tone.
        new Handler(Looper.getMainLooper()).post(() -> setCallerStatus(2));
    }

    @Override
    public void networkFailure() {
        try {
            // A lost connection gets 30 s to recover, against 50 s for a phone call.
            holdCall("lost_connection", 30 * 1000);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * The other side asks to turn the call into video. While on hold it is refused; when this side
     * has asked too, both want video and the switch happens at once; otherwise the user is asked.
     */
    @Override
    public void changeToVideo() {
        new Handler(Looper.getMainLooper()).post(() -> {
            // While on hold the request is refused and the hold is announced again, so the other
            // side knows why.
            if (isCallHold()) {
                SignallingClient.getInstance().rejectChangeToVideo(recipientCallModel.getRoomId());
                SignallingClient.getInstance().emitPauseState(recipientCallModel.getRoomId(), PauseStatus.HOLD);
            } else if (isLocalChangeAudioToVideo) {
                SignallingClient.getInstance().acceptConversionToVideo(recipientCallModel.getRoomId());
                if (callsActivityInterface != null) {
                    callsActivityInterface.handlePreAllowedVideoCallRequest();
                }
            } else {
                // A fresh request clears any earlier refusal before the user is asked.
                isOpponentAcceptedChangeToVideo = true;
                rejectedSwitchToVideo = false;
                if (callsActivityInterface != null) {
                    callsActivityInterface.showVideoSwitchAlert();
                }
            }
        });
    }

    @Override
    public void acceptSwitchToVideo() {
        new Handler(Looper.getMainLooper()).post(() -> {
            isLocalChangeAudioToVideo = false;
            // Ignored if this side has refused the switch in the meantime.
            if (!rejectedSwitchToVideo) {
                isOpponentAcceptedChangeToVideo = true;
                if (callsActivityInterface != null) {
                    callsActivityInterface.acceptSwitchToVideo();
                }
                // Marks the call connected again, which attaches the remote video now that the
                // other side sends it.
                peerConnectionCallConnected(recipientCallModel);
            }
        });
    }

    @Override
    public void rejectSwitchToVideo() {
        new Handler(Looper.getMainLooper()).post(() -> {
            // All three switch flags are cleared, so a new request starts from scratch.
            isOpponentAcceptedChangeToVideo = false;
            rejectedSwitchToVideo = true;
            isLocalChangeAudioToVideo = false;
            Toast.makeText(this, "Switch to video call was rejected.", Toast.LENGTH_SHORT).show();
            if (callsActivityInterface != null) {
                callsActivityInterface.removeAlertForAudioVideoSwitch();
                callsActivityInterface.convertVideoToAudio();
            }
        });
    }

    @Override
    public void notificationReceivedByReceiver() {
        new Handler(Looper.getMainLooper()).post(() -> setCallerStatus(9));
    }

    @Override
    public void holdReleaseVoiceCall(PauseStatus pauseStatus) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // A remote hold gets the same 50 s as a phone call. A release is handled only with a
            // screen bound.
            if (pauseStatus == PauseStatus.HOLD) {
                holdCall("call_on_hold", 50 * 1000);
            } else if (callsActivityInterface != null) {
                callConnected();
            }
        });
    }

    @Override
    public void changeVideoResolution(String resolution) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                // The other side's resolution request changes the local capture. The screen then
                // shows the new label.
                changeResolution(resolution);
                if (callsActivityInterface != null) {
                    callsActivityInterface.setVideoResolutionStatus(resolution);
                }
            } catch (InterruptedException e) {
                Logger.e(e);
            }
        });
    }

    /**
     * The caller's duration arrives with the caller's clock; a lag of up to 4 seconds is added to it,
     * a larger one asks for the duration again.
     */
    @Override
    public void syncTimeStamp(String timeStamp, long clientDuration) {
        new Handler(Looper.getMainLooper()).post(() -> {
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
                // The lag is whole seconds, cut down. For example a stamp 3.7 s old gives 3, so
                // the duration becomes clientDuration + 3. A stamp 6 s old asks for the duration
                // again. A stamp from the future is ignored.
                long lag = (new Date().getTime() - simpleDateFormat.parse(timeStamp).getTime()) / 1000;
                if (lag >= 0) {
                    if (lag < 5) {
                        callDuration = clientDuration + lag;
                    } else {
                        SignallingClient.getInstance().resyncCallDuration(recipientCallModel.getRoomId());
                    }
                }
            } catch (ParseException e) {
                Logger.e(e.getMessage());
            }
        });
    }

    @Override
    public void resyncTimeStamp() {
        new Handler(Looper.getMainLooper()).post(() -> {
            reSyncTimeStampCount++;
            // The count reaches 1 and 2 with a resend each. From 3 on the requests are ignored, so
            // at most two resends are made.
            if (reSyncTimeStampCount < 3) {
                syncTimeStampNow();
            }
        });
    }

    /** Only the caller sends its duration; the callee follows it. */
    private void syncTimeStampNow() {
        if (recipientCallModel.isOutGoingCall()) {
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            // The caller's current time is sent in GMT with the same pattern syncTimeStamp parses,
            // along with the duration in seconds as text.
            SignallingClient.getInstance().sycCallDuration(simpleDateFormat.format(new Date()), String.valueOf(callDuration), recipientCallModel.getRoomId());
        }
    }

    /**
     * What the service tells the call screen bound to it.
     */
    public interface CallsActivityInterface {
        void timerUpdate(String callDuration);

        void changeSpeakerIcon(DorvavioAudioManager.AudioDevice device);

        void checkBluetoothCall(Set<DorvavioAudioManager.AudioDevice> audioDevices);

        void toggleMicIcon(boolean isMicEnabled);

        void startRoomStatusCheck(boolean startTimer);

        void setCallerStatus(int status);

        void callConnected();

        void setVideoStream(VideoTrack remoteVideoTrack);

        void setVideoStreamBeforeCallConnection();

        void setVideoResolutionStatus(String resolution);

        void switchCamera(boolean isMirror, boolean isLocalVideoChanged);

        void initPeerAndGetUserMedia();

        void socketConnectionStatus(boolean isConnected);

        void textCameraOffStatus();

        void convertVideoToAudio();

        void removeAlertForAudioVideoSwitch();

        void showVideoSwitchAlert();

        void acceptSwitchToVideo();

        void handlePreAllowedVideoCallRequest();

        void disableVideoCallTransfer();

        /**
         * onPeerConnected marks the call connected only when this returns true.
         */
        boolean isLayoutRequestToSwitchNow();

        /**
         * Must return the width first and the height second. startCameraCapture derives the
         * capture height from them.
         */
        int[] getRemoteVideoHeight();

        /**
         * Called at the start of disconnectCall. The screen must not call back into teardown from
         * it.
         */
        void finishActivity();

        void stopThreads();
    }

    public class WebRTCCallServiceBinder extends Binder {
        /**
         * The screen gets this instance directly, so binding works only within the same process.
         */
        public WebRtcCallService getService() {
            return WebRtcCallService.this;
        }
    }
}
