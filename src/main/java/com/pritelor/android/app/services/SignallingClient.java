/*
 * Keeps one shared Socket.IO connection for call signalling and carries traffic both ways. init
 * builds an OkHttp-backed websocket with tokens and device details in its query string, then
 * registers a handler for each server event. The emit methods build JSON messages and hand them to
 * push, which sends at once when connected and otherwise parks the event in thingsToSend until
 * flushQueue drains it on user_connected or when the flushAndClose timer runs. Incoming room
 * events and peer messages become calls on every registered SignalingInterface, with
 * processMessage dispatching peer messages by their type field. mRoomId, mLastKnownRoomId,
 * isInitiator and isLastKnownRoomActive are shared by the socket handlers and the public methods,
 * so the order of joinRoom, room_joined and the reject and remove calls decides which room is
 * current.
 */
package com.pritelor.android.app.services;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pritelor.android.CallsActivity;
import com.pritelor.android.app.models.CallBundle;
import com.pritelor.android.app.utils.AnalyticsProvider;
import com.pritelor.android.app.utils.AppUtils;
import com.pritelor.android.app.utils.ExitTimer;
import com.pritelor.android.app.utils.Logger;
import com.pritelor.android.app.utils.SignalingInterface;
import com.pritelor.android.core.service.VoiceCallManager;
import com.pritelor.android.network.security.Authentication;
import com.pritelor.android.telecomUtil.AndroidTelecomUtil;
import com.dorvavio.tokenmanager.TokenSharedPrefUtil;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

public class SignallingClient {
    /**
     * Created on first use by getInstance; every caller then shares this one object, and with it
     * the same socket, queue and callback list.
     */
    private static SignallingClient instance;

    /**
     * mRoomId is the room of the call in progress and becomes null when the call is rejected, hung
     * up or left. mLastKnownRoomId keeps the previous value, so the room can still be named after
     * mRoomId is cleared.
     */
    private String mLastKnownRoomId = null, mRoomId ;
    boolean isStarted = false;
    /**
     * Set by joinRoom and cleared by room_joined from another user, user_removed, call_rejected,
     * rejectCall and removeUserFromRoom. room_joined uses it to pick the caller path
     * (onJoinedRoom) or the receiver path (onCreatedRoom).
     */
    boolean isInitiator = false;

    /**
     * Every listener gets every event, in the order the listeners were added. A concurrent queue
     * lets socket handlers iterate it while setCallback and removeCallback change it from other
     * threads.
     */
    private ConcurrentLinkedQueue< SignalingInterface > callbacks = new ConcurrentLinkedQueue<>();
    /**
     * Holds outgoing events while the socket is not connected. This is a concurrent queue,
     * accessed from both the caller's thread and socket listeners.
     */
    private Queue< Requests > thingsToSend = new ConcurrentLinkedQueue<>();
    /**
     * Replaced on each init and null before the first one. closeSocket only disconnects it, so the
     * object stays non-null after close.
     */
    private Socket socket;
    /**
     * Set by init and written as userId into each outgoing message. Incoming messages whose userId
     * equals it, ignoring case, are skipped by processMessage.
     */
    private String myUserId;
    /**
     * Set true when a call starts as initiator or when another user's room_joined is handled. Set
     * false when the room is reported gone, or when the peer hangs up or rejects.
     */
    private boolean isLastKnownRoomActive = false;
    /**
     * Separate from mRoomId: only setActiveRoomId writes it and only getCurrentRoomId reads it, so
     * no socket handler changes it.
     */
    private String activeRoomId = null;
    /**
     * Written only through setIsRemoteRejectCall. Since that setter takes a primitive, the boxed
     * value is never null when isRemoteRejectedCall unboxes it.
     */
    private Boolean isRemoteRejectCall = false;
    /**
     * Pending delayed flush-and-close started by flushAndClose. init cancels it so that a timer
     * from the old connection cannot close the new socket.
     */
    private ExitTimer socketFlushCloseTimer = null;

    /**
     * Thrown by setCallback when init has not yet created a socket.
     */
    public class ClientNotInitiatedException extends Exception{

    }

    /**
     * Creates the instance on first use and returns that same instance afterwards. The socket
     * inside it exists only after init has run.
     */
    public static SignallingClient getInstance()  {
        if (instance == null) {
            instance = new SignallingClient();
        }

        return instance;
    }

    public void setActiveRoomId(String roomId) {
        activeRoomId = roomId;
    }

    /**
     * Tears down any previous connection, then builds a new one for selfUserId. The old socket is
     * disconnected, queued events and any pending flush timer are dropped, and each listener is
     * told the connection is down. After that it sets up TLS, opens the websocket and attaches the
     * handlers. This also runs again from connection_established after tokens are refreshed. Any
     * exception is only logged and leaves setup where it stopped; if that happens before
     * IO.socket, socket stays null and setCallback will throw.
     */
    public void init(String selfUserId) {
        try {

            // A failure while disconnecting is logged and ignored, so a broken old socket cannot
            // stop the new one from being built.
            if(socket != null){
                try {
                    socket.disconnect();
                }catch (Exception e){
                    Logger.e(e.toString());
                }
                socket = null;
            }

            myUserId = selfUserId;
            // Events queued for the old connection are discarded rather than replayed on the new
            // one.
            thingsToSend.clear();
            // A pending flush-and-close timer is cancelled and released here and is no longer
            // referenced by the field.
            if(socketFlushCloseTimer != null)
                socketFlushCloseTimer.cancel();
            socketFlushCloseTimer = null;

            // Listeners treat the connection as down until connection_established arrives on the
            // new socket.
            if(callbacks != null && callbacks.size() > 0){
                for (SignalingInterface callback : callbacks) {
                    callback.onSocketConnectionChanged(false);
                }
            }
            // SSL settings.
            SSLContext sslcontext = SSLContext.getInstance( "TLS" );
            // The same X509TrustManager is installed in the SSLContext and passed to OkHttp's
            // sslSocketFactory, which requires the manager matching the factory.
            X509TrustManager trustManager = VoiceCallManager.getInstance().getTrustManagerProvider().getTrustManager();
            sslcontext.init( null, new TrustManager[] {trustManager}, null );
            // Generate hostname verifier.
            OkHttpClient okHttpClient = new OkHttpClient.Builder().hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify( String hostname, SSLSession session )
                {
                    return URI.create(VoiceCallManager.getInstance().getSocketIp()).getHost().equals( hostname );
                }
            }).sslSocketFactory(sslcontext.getSocketFactory(), trustManager).build();
            // default settings for all sockets
            IO.setDefaultOkHttpCallFactory(okHttpClient);
            // These are IO-wide defaults, so every socket later created through IO.socket uses
            // this client, not just this one.
            IO.setDefaultOkHttpWebSocketFactory(okHttpClient);
            IO.Options options = new IO.Options();
            // Only the websocket transport is allowed, so there is no HTTP long-polling fallback.
            // The connection attempt times out after 10000 ms.
            options.transports = new String[] {"websocket"};
            options.timeout = 10000; // in milliseconds

            TokenSharedPrefUtil tokenSPInstance = TokenSharedPrefUtil.INSTANCE;
            // URLEncoder does form encoding, which turns a space into '+'. Replacing '+' with %20
            // gives query-string encoding, e.g. 'a b' becomes 'a%20b'. A literal '+' in the token
            // was already encoded as %2B, so the replace does not touch it.
            String encUserToken = java.net.URLEncoder.encode(tokenSPInstance.getUserToken(), StandardCharsets.UTF_8.toString()).replace("+","%20");
            String encRefreshToken = java.net.URLEncoder.encode(tokenSPInstance.getCachedToken(), StandardCharsets.UTF_8.toString()).replace("+","%20");

            // Both tokens and the device details travel in the connection query string, and
            // platform is always 1. Whitespace in manufacturer and model is removed rather than
            // encoded, e.g. 'Pixel 7' becomes 'Pixel7'.
            String socketURL = VoiceCallManager.getInstance().getSocketIp()
                    + "?token=" + encUserToken
                    + "&refreshToken=" + encRefreshToken
                    + "&deviceId=" + Authentication.getDeviceId()
                    + "&platform=" + 1
                    + "&manufacturer=" + Authentication.getManufacture().replaceAll("\\s+", "")
                    + "&dorvavioVersion=" + Authentication.getElymentsversionCode()
                    + "&phoneModel=" + Authentication.getPhoneModel().replaceAll("\\s+", "");

            socket = IO.socket(socketURL, options);

            socket.connect();
            Logger.d("SignallingClient", "init() called");
            socket.on("bye", args -> {
            });
            // Server errors are logged, and handling goes on only when the first argument is
            // non-null.
            socket.on( "error", args -> {

                if (args[ 0 ] != null)
                {
                    Logger.e( "error " + args[ 0 ].toString());

                    // For a JSON error object only statusCode counts: 401 calls onCallKeyRotation
                    // and 409 calls onCallMaxUser. Any other code, a missing code or a parse
                    // failure returns before the text check below.
                    if(args.length > 0 && args[0] instanceof JSONObject) {
                        try {
                            JSONObject jsonObject = (JSONObject) args[0];
                            if(jsonObject.has("statusCode") && jsonObject.getInt("statusCode") == 401) {
                                VoiceCallManager.getInstance().getTrustManagerProvider().onCallKeyRotation();
                                return;
                            } else if(jsonObject.has("statusCode") && jsonObject.getInt("statusCode") == 409) {
                                VoiceCallManager.getInstance().getTrustManagerProvider().onCallMaxUser();
                            }
                            return;
                        } catch (JSONException e) {
                            Logger.e(e);
                            return;
                        }
                    }

                    // A non-JSON error is matched by its text. Any message containing '401'
                    // triggers key rotation; otherwise a message containing '409' triggers
                    // onCallMaxUser.
                    if(args[0].toString().contains("401")) {
                        VoiceCallManager.getInstance().getTrustManagerProvider().onCallKeyRotation();
                    }else if (args[0].toString().contains("409")){
                        VoiceCallManager.getInstance().getTrustManagerProvider().onCallMaxUser();
                    }
                }
            } );
            // Server answer to checkRoomAvailable. When room_exists is false, every listener gets
            // onRemoteRejectCall and a receiver_room_not_exist analytics event is logged with the
            // room and this user's id.
            socket.on("check_room_status", args -> {

                Logger.e("check_room_status");
                Logger.e("Robin : check room status called");
                try {
                    if (args[0] instanceof JSONObject) {
                        JSONObject data = (JSONObject) args[0];
                        Logger.e("SignallingClient", "String received :: " + data);
                        // getBoolean throws when room_exists is missing or not a boolean. The
                        // outer catch then logs it, and the clientIds check below is skipped too.
                        Boolean isRoomActive = data.getBoolean("room_exists");
                        if(isRoomActive != null && !isRoomActive) {
                            for (SignalingInterface callback : callbacks) {
                                callback.onRemoteRejectCall(data);
                            }
                            isLastKnownRoomActive = false;
                            try {
                                String roomId = data.getString("roomId");
                                Bundle bundle = new Bundle();
                                bundle.putString("roomId", roomId);
                                bundle.putInt("rejectedByMe", 0);
                                bundle.putString("userId", myUserId);
                                AnalyticsProvider.getInstance().event("receiver_room_not_exist", bundle);
                            } catch (JSONException e) {
                                Logger.e(e.getMessage());
                            }
                        }
                        // This check runs independently of the room_exists one, so a single
                        // payload can report onRemoteRejectCall from both branches. A clientIds
                        // list holding only this user means nobody else is left in the room.
                        if(data.has("clientIds")) {
                            JSONArray clientIds = data.getJSONArray("clientIds");
                            if(clientIds.length() > 1) {
                                // other clients are still in the room, so nothing is cancelled here
                                return;
                            }
                            // An empty clientIds array makes getString(0) throw; the outer catch
                            // logs it and nothing is reported.
                            String userId = clientIds.getString(0);
                            if(userId != null && userId.equals(myUserId)) {
                                for (SignalingInterface callback : callbacks) {
                                    callback.onRemoteRejectCall(data);
                                }
                                isLastKnownRoomActive = false;
                                try {
                                    String roomId = data.getString("roomId");
                                    Bundle bundle = new Bundle();
                                    bundle.putString("roomId", roomId);
                                    bundle.putInt("rejectedByMe", 0);
                                    AnalyticsProvider.getInstance().event("call_rejected", bundle);
                                } catch (JSONException e) {
                                    Logger.e(e.getMessage());
                                }
                            }
                        }

                    }
                } catch (JSONException e) {
                    Logger.e(e.getMessage());

                }

            });
            // Announces that some user, possibly this one, joined a room. The payload must carry
            // roomId and userId, and the receiver path also reads callType.
            socket.on("room_joined", args -> {
                Logger.e("Signalling", "room joined");
                if (args[0] instanceof JSONObject) {
                    JSONObject data = (JSONObject) args[0];
                    Logger.d("SignallingClient", "String received :: " + data);
                    try {
                        // While the telecom layer reports an active VoIP call, every join is
                        // ignored. A join for a room other than mRoomId is answered with
                        // user_busy; when mRoomId is null, nothing is sent.
                        if(AndroidTelecomUtil.isActiveVOIPCall()) {

                            String roomId = data.getString("roomId");
                            if(mRoomId != null && !mRoomId.equals(roomId)) {
                                emitUserBusy(roomId);
                            }
                            return;
                        }
                        String senderId = data.getString("userId");

                        // A join echoed back for this user, or one arriving while no listener is
                        // registered, changes no state at all.
                        if (!senderId.equalsIgnoreCase(myUserId) && callbacks.size() > 0) {
                            if(isInitiator) {
                                for (SignalingInterface callback : callbacks) {
                                    callback.onJoinedRoom(data);
                                }
                            } else {
                                // The receiver acknowledges with notification_received before its
                                // listeners run. A missing roomId skips only this acknowledgement.
                                try {
                                    String roomId = data.getString("roomId");
                                    emitNotificationReceived(roomId);
                                } catch (JSONException e) {
                                    Logger.e(e.getMessage());
                                }
                                for (SignalingInterface callback : callbacks) {
                                    callback.onCreatedRoom(data);
                                }

                                try {
                                    // Ids are masked before they reach analytics. A missing field
                                    // such as callType skips this event but not the state update
                                    // below.
                                    CallBundle callBundle = new CallBundle();
                                    callBundle.setRoomID(AppUtils.maskString(data.getString("roomId")));
                                    callBundle.setcallerID(AppUtils.maskString(data.getString("userId")));
                                    callBundle.setcallType(data.getString("callType"));
                                    callBundle.setStatus(CallBundle.Status.CONNECTING);
                                    callBundle.setreceiverID(AppUtils.maskString(myUserId));
                                    callBundle.setIsSocketConnected(socket != null && socket.connected());

                                    AnalyticsProvider.getInstance().event("receive_call", callBundle.getBundle());
                                } catch (JSONException e) {
                                    Logger.e(e.getMessage());

                                }
                            }
                            // Both roles record the room as current and active and clear
                            // isInitiator, so any later join in the same call takes the receiver
                            // branch. A missing roomId throws here after the listeners already
                            // ran, which leaves this state unchanged.
                            mLastKnownRoomId = mRoomId = data.getString("roomId");
                            isLastKnownRoomActive = true;
                            isInitiator = false;
                        }
                    } catch (JSONException e) {
                        Logger.e(e.getMessage());

                    }
                }
            } );
            // Replays a batch of peer messages through processMessage, in array order. A missing
            // messages field counts as an empty batch, and an entry that is not an object throws
            // and stops the rest of the batch.
            socket.on("call_stack", args -> {
                Logger.e("Signalling", "call_stack ");

                if (args[0] instanceof JSONObject) {
                    JSONObject data = (JSONObject) args[0];
                    Logger.d("SignallingClient", "String received :: " + data);
                    try {
                        JSONArray messages;
                        if(data.has("messages")) {
                            messages = data.getJSONArray("messages");
                        } else {
                            messages = new JSONArray();
                        }
                        for (int i = 0; i < messages.length(); i++) {
                            processMessage(messages.getJSONObject(i));
                        }
                    } catch (Exception e) {
                        Logger.e(e.getMessage());

                    }
                }

            });
            // Only reports the lost connection. Queued events stay in thingsToSend until the next
            // user_connected or a flush.
            socket.on("disconnect", args -> {
                Logger.e("Signalling", "disconnect");

                if( callbacks != null && callbacks.size() > 0){
                    for (SignalingInterface callback : callbacks) {
                        callback.onSocketConnectionChanged(false);
                    }
                }
            });
            socket.on("user_notified", args -> {
                if( callbacks != null && callbacks.size() > 0){
                    for (SignalingInterface callback : callbacks) {
                        callback.onUserIntimated();
                    }
                }
            });
            socket.on("reconnect", args -> {
                Logger.e("Signalling", "reconnect");

                if(args.length > 0)
                    Logger.e("Signalling",  args[0].toString());
            });
            // Runs on each connect, including reconnects, and registers this user with
            // connect_user. Queued events are flushed on user_connected instead of here, so they
            // go out only after this registration.
            socket.on("connect", args -> {
                Logger.e("Signalling", "connect");

                emitCreateUser(selfUserId, "single");
            });
            // Marks every listener connected. If the payload carries a refreshToken object, the
            // access and chat tokens (and the feed token when present) are saved, and the client
            // closes and runs init again, so the new socket URL carries the new tokens. Without
            // refreshToken, getJSONObject throws and the error is only logged, which keeps the
            // current connection.
            socket.on("connection_established", args -> {
                Logger.e("Signalling", "connect");

                if( callbacks != null && callbacks.size() > 0){
                    for (SignalingInterface callback : callbacks) {
                        callback.onSocketConnectionChanged(true);
                    }
                }

                if(args != null && args.length > 0 && args[0] instanceof JSONObject) {
                    try {
                        JSONObject data = (JSONObject) args[0];
                        Logger.e("Signalling", "refreshToken received");
                        JSONObject refreshTokenJson = data.getJSONObject("refreshToken");
                        String accessToken = refreshTokenJson.getString("accessToken");
                        String chatAccessToken = refreshTokenJson.getString("chatAccessToken");

                        try {
                            tokenSPInstance.setUserToken(accessToken);
                            tokenSPInstance.setChatToken(chatAccessToken);
                            if(refreshTokenJson.has("feedAccessToken")) {
                                tokenSPInstance.setFeedToken(refreshTokenJson.getString("feedAccessToken"));
                            }
                            // close strips this socket's handlers before init replaces it. Because
                            // init also clears thingsToSend, anything still queued is lost by this
                            // reconnect.
                            close();
                            init(myUserId);
                        } catch (Exception ex) {
                            Logger.e(ex.getMessage());
                        }
                    } catch (JSONException e) {
                        Logger.e(e.getMessage());
                    }
                }

            });
            // Sends every event that push queued while disconnected, oldest first.
            socket.on("user_connected", args -> flushQueue());
            // When another user leaves, the room moves to mLastKnownRoomId, the room becomes
            // inactive and listeners get onRemoteHangUp. isInitiator is cleared even when the
            // removed user is this one.
            socket.on("user_removed", args -> {
                isInitiator = false;
                Logger.e("Signalling", "user_removed");
                if (args[0] instanceof JSONObject) {
                    JSONObject data = (JSONObject) args[0];
                    Logger.d("SignallingClient", "String received :: " + data);
                    try {
                        String senderId = data.getString("userId");
                        if (!senderId.equalsIgnoreCase(myUserId)) {
                            mLastKnownRoomId = mRoomId;
                            mRoomId = null;
                            for (SignalingInterface callback : callbacks) {
                                callback.onRemoteHangUp(data);
                            }
                            isLastKnownRoomActive = false;
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                }
            } );
            // Acted on only when roomId equals mRoomId, ignoring case. A rejection for another
            // room, or one arriving after mRoomId was cleared, only resets isInitiator.
            socket.on("call_rejected", args -> {
                isInitiator = false;
                Logger.e("Signalling", "call_rejected");
                if (args[0] instanceof JSONObject) {
                    JSONObject data = (JSONObject) args[0];
                    Logger.d("SignallingClient", "String received :: " + data);
                    try {
                        String senderId = data.getString("roomId");
                        if (senderId.equalsIgnoreCase(mRoomId)) {
                            for (SignalingInterface callback : callbacks) {
                                callback.onRemoteRejectCall(data);
                            }
                            mLastKnownRoomId = mRoomId;
                            mRoomId = null;
                            isLastKnownRoomActive = false;
                            try {
                                String roomId = data.getString("roomId");
                                Bundle bundle = new Bundle();
                                bundle.putString("roomId", roomId);
                                bundle.putInt("rejectedByMe", 0);
                                AnalyticsProvider.getInstance().event("call_rejected", bundle);
                            } catch (JSONException e) {
                                Logger.e(e.getMessage());
                            }
                        }
                    } catch (Exception e) {
                        Logger.e(e.getMessage());
                    }
                }
            } );
            // Carries one peer message; a payload that is not a JSON object is ignored.
            socket.on("message", args -> {

                if (args[0] instanceof JSONObject) {
                    JSONObject data = (JSONObject) args[0];
                    processMessage(data);
                }
            } );

        } catch (Exception e) {
            // Setup failures, including TLS and URL-encoding errors, are only logged and are not
            // reported to listeners.
            Logger.e(e.getMessage());
        }
    }

    public void removeCallback(SignalingInterface callback){
        try{
            callbacks.remove(callback);
        } catch (Exception e){
            Logger.e(e.getMessage());
        }
    }
    public void setIsRemoteRejectCall(boolean isRemoteRejectCall){
        this.isRemoteRejectCall = isRemoteRejectCall;
    }
    public boolean isRemoteRejectedCall(){
        return  isRemoteRejectCall;
    }
    /**
     * Registers userId under connect_user with chat_type and a fixed mode of phone. Unlike the
     * other senders it skips push, so it is never queued: with no socket it is only logged.
     */
    private void emitCreateUser(@NonNull String userId, String chatType) {
        try {
            JSONObject object = new JSONObject();
            object.put("userId", userId);
            object.put("chat_type", chatType);
            object.put("mode", "phone");

            Logger.e("Signaling", "create_user " + object.toString() );

            if(socket != null)
                socket.emit( "connect_user", object );
            else
                Logger.e("socket not intialized");
        } catch (JSONException e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * Dispatches one peer message to the matching listener method on every callback, comparing
     * type without regard to case. Messages from myUserId are skipped and unknown types are
     * ignored. A missing field or bad value is logged and drops only that message.
     */
    private void processMessage(JSONObject data){
        try {
            String senderId = data.getString("userId");
            if(senderId.equalsIgnoreCase(myUserId))
                return;
            Logger.d("SignallingClient", "String received :: " + data);
            String msgType = data.getString("type");
            // Offers and answers come in two shapes: bare, where the whole message is passed on,
            // or wrapped as SessionDescription, where only the payload is passed. So
            // onOfferReceived and onAnswerReceived receive either shape.
            if (msgType.equalsIgnoreCase(SessionDescription.Type.OFFER.canonicalForm())) {

                for (SignalingInterface callback : callbacks) {
                    callback.onOfferReceived(data);
                }
            } else if (msgType.equalsIgnoreCase("IceCandidate")) {
                // Only the payload, holding sdpMLineIndex, sdpMid and sdp as built by
                // emitIceCandidate, is passed to the listeners.
                JSONObject jsonObject = data.getJSONObject("payload");
                for (SignalingInterface callback : callbacks) {
                    callback.onIceCandidateReceived(jsonObject);
                }
            } else if (msgType.equalsIgnoreCase(SessionDescription.Type.ANSWER.canonicalForm())) {
                for (SignalingInterface callback : callbacks) {
                    callback.onAnswerReceived(data);
                }
            }
            else if (msgType.equalsIgnoreCase("SessionDescription")) {
                // The inner payload type picks offer or answer; any other inner type is dropped.
                JSONObject jsonObject = data.getJSONObject("payload");
                String msgType1 = jsonObject.getString("type");
                if (msgType1.equalsIgnoreCase(SessionDescription.Type.OFFER.canonicalForm())) {
                    for (SignalingInterface callback : callbacks) {
                        callback.onOfferReceived(jsonObject);
                    }
                } else if (msgType1.equalsIgnoreCase(SessionDescription.Type.ANSWER.canonicalForm())) {
                    for (SignalingInterface callback : callbacks) {
                        callback.onAnswerReceived(jsonObject);
                    }
                }
            } else if (msgType.equalsIgnoreCase("retry")) {

                for (SignalingInterface callback : callbacks) {
                    callback.retryConnection();
                }
            } else if(msgType.equalsIgnoreCase("user_intimated")) {
                // user_intimated is what the other side sends from emitCallUIPopulated, and here
                // it reaches the listeners as onNewPeerJoined.
                for (SignalingInterface callback : callbacks) {
                    callback.onNewPeerJoined(data);
                }
            } else if(msgType.equalsIgnoreCase("user_busy")) {
                for (SignalingInterface callback : callbacks) {
                    callback.userBusyOnAnotherCall();
                }
            } else if(msgType.equalsIgnoreCase("call_video_mute")) {
                for (SignalingInterface callback : callbacks) {
                    callback.videoMute(data);
                }
            } else if(msgType.equalsIgnoreCase("convert_to_video")) {
                for (SignalingInterface callback : callbacks) {
                    callback.changeToVideo();
                }
            } else if(msgType.equalsIgnoreCase("call_hold")) {
                // status must be an exact PauseStatus constant name, as emitPauseState sends it.
                // valueOf throws on anything else, and the message is then dropped.
                String pauseState = data.getString("status");
                if(pauseState != null) {
                    for (SignalingInterface callback : callbacks) {
                        callback.holdReleaseVoiceCall(SignalingInterface.PauseStatus.valueOf(pauseState));
                    }
                }
            } else if(msgType.equalsIgnoreCase("call_accept_video_convert")) {
                for (SignalingInterface callback : callbacks) {
                    callback.acceptSwitchToVideo();
                }
            } else if(msgType.equalsIgnoreCase("notification_received")) {
                for (SignalingInterface callback : callbacks) {
                    callback.notificationReceivedByReceiver();
                }
            } else if(msgType.equalsIgnoreCase("call_reject_video_convert")) {
                for (SignalingInterface callback : callbacks) {
                    callback.rejectSwitchToVideo();
                }
            } else if(msgType.equalsIgnoreCase("change_video_resolution")) {
                String resolution = data.getString("resolution");
                for (SignalingInterface callback : callbacks)
                    callback.changeVideoResolution(resolution);
            } else if(msgType.equalsIgnoreCase("syncCallDuration")) {
                String systemTimeStamp = data.getString("timestamp");
                // duration arrives as a string and is parsed as a long, e.g. '12500' becomes
                // 12500. A non-numeric value throws NumberFormatException, caught below, so no
                // listener is called. timestamp is passed on as text.
                Long syncDuration = Long.valueOf(data.getString("duration"));
                for (SignalingInterface callback : callbacks) {
                    callback.syncTimeStamp(systemTimeStamp,syncDuration);
                }
            } else if (msgType.equalsIgnoreCase("resyncCallDuration")) {
                for (SignalingInterface callback : callbacks) {
                    callback.resyncTimeStamp();
                }
            }

        } catch (Exception e){
            Logger.e("Signalling", e.toString());
        }
    }

    /**
     * Tells the peer whether local video is paused. Like the other emitters below, it goes through
     * push, so it is queued while disconnected and carries this user's id.
     */
    public void emitVideoMute(String roomId, boolean isPaused) {
        try{
            Logger.d("SignallingClient", "emitMessage() called with: message = [" + "pausestate" + "]");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "call_video_mute");
            jsonObject.put("roomId", roomId);
            jsonObject.put("userId", myUserId);
            jsonObject.put("isPaused", isPaused);
            Logger.d("Signaling", jsonObject.toString());
            push("message", jsonObject);
        } catch (JSONException e) {
            Logger.e(e.getMessage());
        }
    }
    /**
     * Sent from room_joined when another call is already active. It tells the other party in
     * roomId that this user is busy, and there it reaches listeners as userBusyOnAnotherCall.
     */
    public void emitUserBusy(@NonNull String roomId) {
        try{
            Logger.d("SignallingClient", "emitMessage() called with: message = [" + "userbusy" + "]");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "user_busy");
            jsonObject.put("roomId", roomId);
            jsonObject.put("userId", myUserId);
            Logger.d("Signaling", jsonObject.toString());
            push("message", jsonObject);
        } catch (JSONException e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * Wraps the candidate in the IceCandidate envelope that processMessage unwraps on the other
     * side. If sdpMid is null, org.json's put removes that key instead of storing null.
     */
    public void emitIceCandidate(IceCandidate iceCandidate, String roomId) {
        try {
            JSONObject object = new JSONObject();
            object.put("type", "IceCandidate");
            JSONObject message = new JSONObject();
            message.put("sdpMLineIndex", iceCandidate.sdpMLineIndex);
            message.put("sdpMid", iceCandidate.sdpMid);
            message.put("sdp", iceCandidate.sdp);

            object.put("payload", message);
            object.put("roomId", roomId);
            object.put("userId", myUserId);

            Logger.e("Signalling", " sending candidate" + object.toString());
            push("message", object);

        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * Sends the start time and the elapsed duration as strings; nothing is sent when either one is
     * null. The receiver parses duration with Long.valueOf, so it must contain digits only.
     */
    public void sycCallDuration(String timestamp, String answerTimeStamp,String roomId) {
        try {
            if(timestamp != null && answerTimeStamp != null) {
                JSONObject object = new JSONObject();
                object.put("timestamp", timestamp);
                object.put("duration", answerTimeStamp);
                object.put("roomId",roomId);
                object.put("userId", myUserId);
                object.put("type", "syncCallDuration");
                push("message", object);
            }
        } catch (JSONException e) {
            Logger.e(e.getMessage());
        }
    }
    /**
     * Asks the peer to resend its timing; the peer's listeners get resyncTimeStamp.
     */
    public void resyncCallDuration(String roomId) {
        try {
            JSONObject object = new JSONObject();
            object.put("roomId",roomId);
            object.put("userId", myUserId);
            object.put("type", "resyncCallDuration");
            push("message", object);
        } catch (JSONException e) {
            Logger.e(e.getMessage());
        }
    }
    /**
     * Sends an SDP offer or answer inside the SessionDescription envelope. The payload type is the
     * canonical form, e.g. 'offer' or 'answer', which the receiver matches ignoring case.
     */
    public void emitMessage(SessionDescription message, String roomId) {
        try {
            Logger.d("SignallingClient", "emitMessage() called with: message = [" + message + "]");
            JSONObject object = new JSONObject();
            object.put("type", "SessionDescription");

            JSONObject payload = new JSONObject();
            payload.put("sdp", message.description);
            payload.put("type", message.type.canonicalForm());
            object.put("payload", payload);
            object.put("roomId", roomId);
            object.put("userId", myUserId);
            Logger.d("Signaling", object.toString());
            push("message", object);

        } catch (JSONException e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * Makes roomId the current and last known room, tells the peer with user_intimated, and logs
     * call_ringing_in_receiver with masked ids.
     */
    public void emitCallUIPopulated(String roomId) {
        try {
            Logger.d("SignallingClient", "emitMessage() called with: message = [" + "callui" + "]");
            mRoomId = roomId;
            mLastKnownRoomId = mRoomId;
            JSONObject object = new JSONObject();
            object.put("type", "user_intimated");
            object.put("roomId", roomId);
            object.put("userId", myUserId);
            Logger.d("Signaling", object.toString());
            push("message", object);
            Bundle bundle = new Bundle();
            bundle.putString("userId", AppUtils.maskString(myUserId));
            bundle.putString("roomId", AppUtils.maskString(roomId));
            AnalyticsProvider.getInstance().event("call_ringing_in_receiver", bundle);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }
    /**
     * The status is sent as the enum constant name, so the receiver can rebuild it with
     * PauseStatus.valueOf.
     */
    public void emitPauseState(String roomId, SignalingInterface.PauseStatus pauseState) {
        try{
            Logger.d("SignallingClient", "emitMessage() called with: message = [" + "pausestate" + "]");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "call_hold");
            jsonObject.put("roomId", roomId);
            jsonObject.put("userId", myUserId);
            jsonObject.put("status", pauseState.name());
            Logger.d("Signaling", jsonObject.toString());
            push("message", jsonObject);
        } catch (JSONException e) {
            Logger.e(e.getMessage());
        }

    }

    /**
     * Positive reply to convert_to_video; the peer's listeners get acceptSwitchToVideo.
     * rejectChangeToVideo sends the negative reply, which arrives as rejectSwitchToVideo.
     */
    public void acceptConversionToVideo(@NonNull String roomId) {
        try{
            Logger.d("SignallingClient", "emitMessage() called with: message = [" + "pausestate" + "]");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "call_accept_video_convert");
            jsonObject.put("roomId", roomId);
            jsonObject.put("userId", myUserId);
            Logger.d("Signaling", jsonObject.toString());
            push("message", jsonObject);
        } catch (JSONException e) {
            Logger.e(e.getMessage());
        }

    }

    public void callConnectedEvent(@NonNull String roomId) {
        try{
            Logger.d("SignallingClient", "emitMessage() called with: message = [" + "call_connected" + "]");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "call_connected");
            jsonObject.put("roomId", roomId);
            jsonObject.put("userId", myUserId);
            Logger.d("Signaling", jsonObject.toString());
            push("message", jsonObject);
        } catch (JSONException e) {
            Logger.e(e.getMessage());
        }

    }

    /**
     * Receiver's acknowledgement that the incoming call reached this device; the caller's
     * listeners get notificationReceivedByReceiver.
     */
    public void emitNotificationReceived(@NonNull String roomId) {
        try{
            Logger.d("SignallingClient", "emitMessage() called with: message = [" + "notification_received" + "]");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "notification_received");
            jsonObject.put("roomId", roomId);
            jsonObject.put("userId", myUserId);
            Logger.d("Signaling", jsonObject.toString());
            push("message", jsonObject);
        } catch (JSONException e) {
            Logger.e(e.getMessage());
        }

    }
    /**
     * Asks the peer to retry; its listeners get retryConnection.
     */
    public void emitRetry(String roomId) {
        try{
            Logger.d("SignallingClient", "emitMessage() called with: message = [" + "retry" + "]");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "retry");
            jsonObject.put("roomId", roomId);
            jsonObject.put("userId", myUserId);
            Logger.d("Signaling", jsonObject.toString());
            push("message", jsonObject);
        } catch (JSONException e) {
            Logger.e(e.getMessage());
        }

    }

    public void rejectChangeToVideo(@NonNull String roomId) {
        try{
            Logger.d("SignallingClient", "emitMessage() called with: message = [" + "pausestate" + "]");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "call_reject_video_convert");
            jsonObject.put("roomId", roomId);
            jsonObject.put("userId", myUserId);
            Logger.d("Signaling", jsonObject.toString());
            push("message", jsonObject);
        } catch (JSONException e) {
            Logger.e(e.getMessage());
        }
    }
    /**
     * Asks to switch the call to video; the peer's listeners get changeToVideo.
     */
    public void emitConvertToVideo(String roomId){
        try{
            Logger.d("SignallingClient", "emitMessage() called with: message = [" + "convertToVideo" + "]");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "convert_to_video");
            jsonObject.put("roomId", roomId);
            jsonObject.put("userId", myUserId);
            Logger.d("Signaling", jsonObject.toString());
            push("message", jsonObject);
        } catch (JSONException e) {
            Logger.e(e.getMessage());
        }
    }
    /**
     * Nothing is sent for a null resolution. Otherwise the string is passed unchanged to the
     * peer's changeVideoResolution.
     */
    public void changeCallResolution(String resolution,String roomId) {
        try{
            if(resolution!=null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("resolution", resolution);
                jsonObject.put("roomId", roomId);
                jsonObject.put("userId", myUserId);
                jsonObject.put("type", "change_video_resolution");

                push("message", jsonObject);
            }
        } catch (JSONException e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * Joins or creates roomId and makes it the current room. Missing values get defaults: an empty
     * sender id and picture, the audio call type, and the name 'Chat User'. Only an initiator
     * lists inviteUsers (as a one-element array), marks the room active and logs initiate_call; a
     * receiver sends an empty invite list. The isInitiator value stored here decides how the next
     * room_joined is handled.
     */
    public void joinRoom(String roomId, String callType, String sender_id, String name,
                          String profilePicture,@Nullable String inviteUsers, boolean isInitiator) {
        try {
            Logger.e("Robin : join room called");
            this.isInitiator = isInitiator;
            if(isInitiator) {
                isLastKnownRoomActive = true;
            }
            JSONObject roomIdJson = new JSONObject();
            roomIdJson.put("roomId", roomId);
            mRoomId = roomId;
            mLastKnownRoomId = mRoomId;
            roomIdJson.put("my_userId", sender_id != null ? sender_id : "");
            roomIdJson.put("callType", callType != null ? callType : CallsActivity.CallType.AUDIO.getValue());
            roomIdJson.put("my_name", name != null ? name : "Chat User");
            roomIdJson.put("my_profile_picture", profilePicture != null ? profilePicture : "");
            JSONArray jsonArray = new JSONArray();
            if(isInitiator)
                jsonArray.put(inviteUsers);
            roomIdJson.put("invite_users", jsonArray);
            Logger.d("SignallingClient", roomIdJson.toString());
            push("join_room", roomIdJson);

            if(isInitiator) {
                try {
                    CallBundle callBundle = new CallBundle();
                    callBundle.setRoomID(AppUtils.maskString(roomId));
                    callBundle.setStatus(CallBundle.Status.CONNECTING);
                    callBundle.setcallerID(AppUtils.maskString(sender_id));
                    callBundle.setcallType(callType);
                    callBundle.setreceiverID(AppUtils.maskString(inviteUsers));
                    AnalyticsProvider.getInstance().event("initiate_call", callBundle.getBundle());
                } catch (Exception e) {
                    Logger.e(e.getMessage());
                }
            }

        } catch (JSONException e) {
            Logger.e(e.getMessage());

        }
    }

    /**
     * Single send path: emits at once when connected, otherwise appends to thingsToSend in call
     * order. A queued message is sent only by flushQueue, so it can go out well after it was
     * built.
     */
    void push(@NonNull String event, @NonNull JSONObject obj) {
        if(socket != null && socket.connected())
            socket.emit(event, obj);
        else {
            thingsToSend.add(new Requests(event, obj));
        }
    }

    /**
     * Drops every queued event before sending reject_call, so offers or candidates still waiting
     * for a connection are never delivered after the rejection. intimate_users is built from
     * intimateUsers (empty when null). mRoomId moves to mLastKnownRoomId whatever roomId was
     * passed, and call_rejected is logged with rejectedByMe 1.
     */
    public void rejectCall(String roomId, String[] intimateUsers, boolean isUserRejected) {
        try {
            isInitiator = false;
            thingsToSend.clear();
            JSONObject roomIdJson = new JSONObject();
            roomIdJson.put("roomId", roomId);
            JSONArray jsonArray = new JSONArray();
            if(intimateUsers != null) {
                for (String users : intimateUsers) {
                    jsonArray.put(users);
                }
            }
            roomIdJson.put("intimate_users", jsonArray);
            roomIdJson.put("isUserRejected", isUserRejected);
            Logger.e("Signalling reject call", roomIdJson.toString());
            push("reject_call", roomIdJson);
            mLastKnownRoomId = mRoomId;
            mRoomId = null;
            try {
                Bundle bundle = new Bundle();
                bundle.putString("roomId", roomId);
                bundle.putInt("rejectedByMe", 1);
                AnalyticsProvider.getInstance().event("call_rejected", bundle);
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
        } catch (Exception e) {
            Logger.e("Signaling", e.toString());
        }
    }

    /**
     * Leaves roomId. Like rejectCall, it discards queued events and clears isInitiator and the
     * current room, then sends remove_user with isSpecific carried as isRelay. The analytics event
     * sits in its own try, so it is logged even if building the message failed.
     */
    public void removeUserFromRoom(@NonNull String roomId, boolean isUserRejected, boolean isSpecific) {
        try {
            isInitiator = false;
            thingsToSend.clear();
            JSONObject roomIdJson = new JSONObject();
            roomIdJson.put("roomId", roomId);
            roomIdJson.put("userId", myUserId);
            roomIdJson.put("isUserRejected", isUserRejected);
            roomIdJson.put("isRelay", isSpecific);
            Logger.e("Signalling remove user", roomIdJson.toString());
            push("remove_user", roomIdJson);
            mLastKnownRoomId = mRoomId;
            mRoomId = null;
        } catch (Exception e) {
            Logger.e("Signaling", e.toString());
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putString("roomId", roomId);
            bundle.putInt("rejectedByMe", 1);
            AnalyticsProvider.getInstance().event("call_rejected", bundle);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * off removes every listener first, so this socket's disconnect event no longer reaches the
     * callbacks. The socket object is kept, so isRunning reads false afterwards.
     */
    private void closeSocket() {
        Logger.e("Signaling", "closing socket");
        if (socket != null) {
            socket.off();
            socket.disconnect();
            Logger.e( "socket disconnect called" );
        }
    }

    /**
     * Stops the connection but leaves room state, callbacks and thingsToSend untouched. Queued
     * events then stay until the next init clears them.
     */
    public void close() {
        try {
            isStarted = false;
            closeSocket();
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * The callback is added before the socket check, so it stays registered even when the
     * exception is thrown and will get events from a later init. Adding the same callback twice
     * makes it receive every event twice.
     */
    public void setCallback(SignalingInterface callback) throws ClientNotInitiatedException {
        callbacks.add(callback);
        if(instance.socket == null)
            throw new ClientNotInitiatedException();
    }

    public String getmLastKnownRoomId() {
        return mLastKnownRoomId;
    }

    /**
     * A value equal to the current mRoomId is ignored; any other value, null included, overwrites
     * the field.
     */
    public void setmLastKnownRoomId(String mLastKnownRoomId) {
        if(mLastKnownRoomId != null && mLastKnownRoomId.equals(mRoomId))
            return;
        this.mLastKnownRoomId = mLastKnownRoomId;
    }

    /**
     * Ends the local side of the call without sending anything. Only when roomId is the current
     * room, listeners get onRemoteRejectCall with a payload holding just roomId, and the room
     * moves to mLastKnownRoomId.
     */
    public void rejectLocalCall(String roomId) {
        if (roomId != null && mRoomId != null && mRoomId.equals(roomId)) {
            try {
                JSONObject roomIdJson = new JSONObject();
                roomIdJson.put("roomId", roomId);
                for (SignalingInterface callback : callbacks) {
                    callback.onRemoteRejectCall(roomIdJson);
                }
                mLastKnownRoomId = mRoomId;
                mRoomId = null;

            } catch (JSONException e) {
                Logger.e(e.getMessage());
            }
        }

    }

    /**
     * Like rejectLocalCall, but for whatever room is current; with no current room it does
     * nothing.
     */
    public void stopLocalCall() {
        if(mRoomId != null) {
            try {
                JSONObject roomIdJson = new JSONObject();
                roomIdJson.put("roomId", mRoomId);
                for (SignalingInterface callback : callbacks) {
                    callback.onRemoteRejectCall(roomIdJson);
                }
                mLastKnownRoomId = mRoomId;
                mRoomId = null;

            } catch (JSONException e) {
                Logger.e(e.getMessage());
            }
        }
    }

    /**
     * Asks the server about roomId; the answer comes back as check_room_status and is handled in
     * init.
     */
    public void checkRoomAvailable(@NonNull String roomId) {
        try {
            JSONObject object = new JSONObject();
            object.put("roomId", roomId);
            object.put("userId", myUserId);
            push("check_room_status", object);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    public boolean isLastKnownRoomActive() {
        return isLastKnownRoomActive;
    }

    public String getCurrentRoomId() {
        return activeRoomId;
    }

    public void setLastKnownRoomActive(boolean status) {
        this.isLastKnownRoomActive = status;
    }

    /**
     * True only while the current socket is connected; false before init and after close.
     */
    public boolean isRunning() {
        return socket != null && socket.connected();
    }

    /**
     * When the ExitTimer started with 1000 completes, it sends whatever is still queued and
     * disconnects, but only if the socket is still connected at that point. A later init cancels
     * the pending timer.
     */
    public void flushAndClose() {
        try {
            socketFlushCloseTimer = new ExitTimer() {
                @Override
                public void completed() {
                    if(isRunning()) {
                        flushSocketQueue();
                        closeSocket();
                    }
                    if(socketFlushCloseTimer != null)
                        socketFlushCloseTimer.cancel();
                }
            };
            socketFlushCloseTimer.start(1000);
        } catch (Exception e) {
            Logger.e(e.getLocalizedMessage());
        }
    }
    /**
     * Runs flushQueue only when something is queued and a socket exists.
     */
    private void flushSocketQueue() {
        if(thingsToSend != null && thingsToSend.size() > 0 && socket != null){
            flushQueue();
        }
    }

    /**
     * Removes and emits queued events one at a time, oldest first. Each event is taken off the
     * queue before it is emitted, so an exception loses that one event and leaves the rest for a
     * later flush.
     */
    void flushQueue() {
        try{
            while(!thingsToSend.isEmpty()){
                Requests singleRequest = thingsToSend.remove();
                Logger.e("flushing " + singleRequest.eventName + " " + singleRequest.eventObject.toString());
                socket.emit(singleRequest.eventName, singleRequest.eventObject);
            }
        }catch (Exception e){
            Logger.e("Signalling", e.toString());
        }

    }

    /**
     * One parked emit: the Socket.IO event name and its JSON body, held until flushQueue sends
     * them.
     */
    class Requests {
        String eventName;
        JSONObject eventObject;
        Requests(String eventName, JSONObject object) {
            this.eventName = eventName;
            this.eventObject = object;
        }
    }

    /**
     * Sends a call_history entry. timestamp is the current epoch time in milliseconds at the
     * moment this runs, while answerTimestamp is sent unchanged as duration. type is always audio,
     * and status is the enum name, missed or answered.
     */
    public void callStatus(
            @NonNull String roomId,
            @NonNull String answerTimestamp,
            @NonNull String receiverId,
            @NonNull CallStatus callStatus) {

        try {

            JSONObject object = new JSONObject();
            object.put("roomId", roomId);
            object.put("from", myUserId);
            object.put("to", receiverId);
            object.put("type", "audio");
            object.put("timestamp", new java.util.Date().getTime());
            object.put("duration", answerTimestamp);
            object.put("status", callStatus.name());
            Logger.e("Signalling call history", object.toString());
            push("call_history", object);
        } catch (Exception e) {
            Logger.e("Signaling", e.toString());
        }
    }

    /**
     * Constants are lower case because name() is sent as the status value, e.g. answered.
     */
    public enum CallStatus {
        missed, answered
    }

}
