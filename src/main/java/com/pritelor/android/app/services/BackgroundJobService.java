/*
 * Handles a pushed incoming-call message as a scheduled job. It parses the message JSON from the
 * job extras and drops the call when its room matches SignallingClient's current room, or when its
 * time stamp is missing, unparsable or over a minute old. It then makes sure the signalling client
 * is running. Finally it either reports busy, because a call screen or call service is already up,
 * or starts IncomingCallService with both parties' details. All work is synchronous, and every
 * path returns false.
 */
package com.pritelor.android.app.services;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Log;

import com.pritelor.android.IncomingCallActivity;
import com.pritelor.android.app.utils.AppUtils;
import com.pritelor.android.app.utils.Logger;
import com.pritelor.android.core.service.CurrentCallService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONObject;

public class BackgroundJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        try {
            String jsonData = jobParameters.getExtras().getString("message");
            String myUserId = jobParameters.getExtras().getString("userId");
            String myContactName = jobParameters.getExtras().getString("userName");
            String myProfilePic = jobParameters.getExtras().getString("userPicture");
            jobParameters.getExtras().getString("authToken");

            // A message that is not valid JSON, or one missing roomId, userId, name or callType,
            // throws inside this try; the catch below logs it and the job ends.
            JSONObject data = new JSONObject(jsonData);
            String roomId = data.getString("roomId");
            String lastKnownRoomId = SignallingClient.getInstance().getCurrentRoomId();

            if (roomId != null && roomId.equals(lastKnownRoomId)) {
                AppUtils.sendAnalyticsEvent("duplicate_call_after_rejected", myUserId, roomId);
                return false;
            }

            if (!isShowCallingScreen(data)) {
                AppUtils.sendAnalyticsEvent("call_dropped_delay", myUserId, roomId);
                return false;
            }

            if (!SignallingClient.getInstance().isRunning()) {
                SignallingClient.getInstance().init(myUserId);
            }

            if (data.has("time")) {
                // When another incoming screen or a live call is already running, the new caller
                // gets a busy signal instead of a ringing screen.
                if (IncomingCallActivity.isStarted || CurrentCallService.isStarted) {
                    SignallingClient.getInstance().emitUserBusy(roomId);
                    Logger.e("Returned in Background Service");
                    return false;
                }

                String opponentUserId = data.getString("userId");
                String opponentContactName = data.getString("name");
                // Defaults to an empty string, so the service always receives a non-null picture
                // value.
                String opponentProfilePic = "";
                if (data.has("profilePicture"))
                    opponentProfilePic = data.getString("profilePicture");
                String callType = data.getString("callType");

                IncomingCallService.start(getApplicationContext(), myUserId,
                        myContactName, myProfilePic,
                        callType, roomId,
                        opponentProfilePic, opponentUserId, opponentContactName);
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
        return false;
    }

    /**
     * Returns true only when time parses as a GMT yyyy/MM/dd/HH:mm:ss stamp no more than 60000 ms
     * before now. For example, a stamp 45 s old gives 45000 and is shown, while one 90 s old gives
     * 90000 and is dropped. A stamp in the future gives a negative difference and is shown.
     */
    private boolean isShowCallingScreen(JSONObject data) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd/HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        boolean isShowScreen = false;
        if (data.has("time")) {
            try {
                Date d = sdf.parse(data.getString("time"));
                long timediff = new Date().getTime() - d.getTime();
                Log.d("Calls", timediff + " signalling");

                if (timediff <= 60 * 1000) {
                    isShowScreen = true;
                }
            } catch (Exception ex) {
                // An unparsable stamp counts the same as a stale one, so the call is dropped.
                isShowScreen = false;
                Logger.e("Caller Time Exception ", ex.getLocalizedMessage());
            }

        }
        return isShowScreen;
    }

    /**
     * Returning true asks the scheduler to reschedule the job if it is stopped early.
     */
    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return true;
    }

}
