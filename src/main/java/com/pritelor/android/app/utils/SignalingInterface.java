/*
 * Implementers receive SDP offers and answers and ICE candidates as raw JSON, besides the room and
 * socket events also found in CallerScreenInterface, plus video switching, hold and busy signals.
 */
package com.pritelor.android.app.utils;

import org.json.JSONObject;

/**
 * What SignallingClient tells a call screen or call service: the socket's state, the room's
 * events and the call messages the other side sends.
 */
public interface SignalingInterface {

    /**
     * HOLD or RELEASE, passed to holdReleaseVoiceCall to pause or resume a voice call.
     */
    enum PauseStatus {
        HOLD,
        RELEASE
    }

    void onSocketConnectionChanged(boolean isConnected);

    void onRemoteRejectCall(JSONObject data);

    void onJoinedRoom(JSONObject data);

    void onCreatedRoom(JSONObject data);

    void onRemoteHangUp(JSONObject data);

    /**
     * The JSON arrives unparsed; reading the offer from it is the implementer's job.
     */
    void onOfferReceived(JSONObject data);

    void onAnswerReceived(JSONObject data);

    void onIceCandidateReceived(JSONObject data);

    void onNewPeerJoined(JSONObject data);

    void onUserIntimated();

    void videoMute(JSONObject data);

    void retryConnection();

    void userBusyOnAnotherCall();

    void networkFailure();

    void changeToVideo();

    void acceptSwitchToVideo();

    void rejectSwitchToVideo();

    void notificationReceivedByReceiver();

    void holdReleaseVoiceCall(PauseStatus pauseStatus);

    void changeVideoResolution(String resolution);

    void syncTimeStamp(String timeStamp, long callDuration);

    void resyncTimeStamp();
}
