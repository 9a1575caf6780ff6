/*
 * Turns a call-log JSON string into a missed-call chat message through the chat SDK. One lazily
 * created instance exposes a single listener lambda, which WebRtcCallService.leaveRoom calls for
 * unanswered outgoing calls.
 */
package com.pritelor.android.network.util;

import com.evrilor.chatsdk.api.model.UserId;
import com.evrilor.chatsdk.api.service.SDKManager;
import com.pritelor.android.app.utils.Logger;

import org.json.JSONObject;

/**
 * Tells the callee of an outgoing call that went unanswered: a "missed call" chat message carrying
 * the call's log entry (the JSON of the call log record) is sent to them.
 */
public class MissedCallMessageCallBacks {

    /**
     * Created on the first getInstance() call.
     */
    private static MissedCallMessageCallBacks instance;

    public interface MissedCallListener {
        /**
         * @param messageId the chat message's id, or null to use the call's id
         * @param callLog   the call log record as JSON
         */
        void missedCallEvent(String messageId, String callLog);
    }

    private final MissedCallListener missedCallListener = (messageId, callLog) -> {
        try {
            JSONObject log = new JSONObject(callLog);
            // The callee details may be absent. The recipient's name and picture are then passed
            // as null.
            JSONObject callee = log.optJSONObject("toCallLogDetails");
            // A missing toId or id throws JSONException, which the catch below logs, and no
            // message is sent.
            UserId to = new UserId(log.getString("toId"),
                    callee != null ? callee.optString("name", null) : null,
                    callee != null ? callee.optString("profilePicture", null) : null);
            // The message id falls back to the log's own id. The video flag is true only when
            // callType is exactly "video".
            SDKManager.Companion.getInstance().getMessageProcessingService().sendMissedCallMessage(
                    messageId != null ? messageId : log.getString("id"), to, callLog, "video".equals(log.optString("callType")));
        } catch (Exception e) {
            Logger.e(e);
        }
    };

    public static MissedCallMessageCallBacks getInstance() {
        if (instance == null) {
            instance = new MissedCallMessageCallBacks();
        }
        return instance;
    }

    public MissedCallListener missedCallListener() {
        return missedCallListener;
    }
}
