/*
 * A narrower set of the callbacks in SignalingInterface, under the same names: room creation,
 * hang-up and rejection, socket state, delivery notice, video resolution and call-time sync, with
 * no offer, answer or ICE handling.
 */
package com.pritelor.android.app.utils;

import org.json.JSONObject;

/**
 * The room events that matter to the incoming-call service while it raises the ringing screen.
 */
public interface CallerScreenInterface {

    void onUserIntimated();

    void notificationReceivedByReceiver();

    void onCreatedRoom(JSONObject data);

    void onRemoteHangUp(JSONObject data);

    void onRemoteRejectCall(JSONObject data);

    void onSocketConnectionChanged(boolean connected);

    void changeVideoResolution(String resolution);

    void resyncTimeStamp();

    void syncTimeStamp(String timeStamp, long timeDiff);
}
