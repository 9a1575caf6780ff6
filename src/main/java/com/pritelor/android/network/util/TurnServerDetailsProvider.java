/*
 * Stores the call server's ICE server answer as one JSON string in the app preferences, which
 * WebRtcCallService.getIceServers reads when a call starts.
 */
package com.pritelor.android.network.util;

import android.content.Context;

import com.pritelor.android.core.PreferenceConnector;

/**
 * Keeps the last TURN/STUN answer of the call server (GET /iceServers) as its JSON text, for the
 * next call's peer connection.
 */
public class TurnServerDetailsProvider {

    private static final String TURN_DETAILS = "turn_server_details";

    public static String getTurnDetails(Context context) {
        // Returns null when nothing has been stored yet.
        return PreferenceConnector.readString(context, TURN_DETAILS, null);
    }

    public static void setTurnDetails(Context context, String turnDetails) {
        // Each write replaces the previous answer. Only the latest one is kept.
        PreferenceConnector.writeString(context, TURN_DETAILS, turnDetails);
    }
}
