/*
 * Turns an incoming-call request into a ringing call. The static start methods pack both parties'
 * details into intent extras. onStartCommand saves this user's fields and, when an opponent id is
 * present, rebuilds a JSON object for the callback's onCreatedRoom. That handler skips the call
 * when no user id is known or a call screen is already running, answers busy when another call is
 * active, and otherwise updates SignallingClient, launches the screen, posts a notification, wakes
 * the display, and starts CurrentCallService and the ringtone. The hang-up and reject callbacks
 * undo the notification and the ringtone.
 */
package com.pritelor.android.app.services;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.pritelor.android.CallsActivity;
import com.pritelor.android.IncomingCallActivity;
import com.pritelor.android.R;
import com.pritelor.android.app.models.LoggedInUser;
import com.pritelor.android.app.utils.AppUtils;
import com.pritelor.android.app.utils.CallerScreenInterface;
import com.pritelor.android.app.utils.Logger;
import com.pritelor.android.core.ActivityLauncher;
import com.pritelor.android.core.service.CurrentCallService;
import com.pritelor.android.network.security.Authentication;

import org.json.JSONException;
import org.json.JSONObject;

public class IncomingCallService extends JobService {
    public static final int CALL_SERVICE_NOTIFICATION = 4;

    /**
     * The my fields come from the start intent in onStartCommand; the opponent, room and call type
     * fields are set only in onCreatedRoom.
     */
    String myUserId, myUserName, myProfilePicture, callType,
            opponentUserId, opponentUserName, opponentProfilePicture, roomId;
    /**
     * Only onCreatedRoom, onRemoteHangUp and onRemoteRejectCall do any work; the other callbacks
     * are empty.
     */
    private CallerScreenInterface callerScreenInterface = new CallerScreenInterface() {
        @Override
        public void onUserIntimated() {

        }

        @Override
        public void notificationReceivedByReceiver() {

        }

        @Override
        public void onCreatedRoom(JSONObject data) {
            try {
                Log.e("Signaling", "onCreated Room called in Incoming call service");
                String myId = Authentication.getUserId();

                // Gives up only when both the stored login id and the intent's id are empty.
                if ((TextUtils.isEmpty(myId) && TextUtils.isEmpty(myUserId))) {
                    return;
                }

                // When a screen or call service is already marked as started, this request is
                // ignored without sending a busy signal.
                if (IncomingCallActivity.isStarted || CurrentCallService.isStarted)
                    return;

                LoggedInUser loggedInUser = Authentication.getUserData();

                // Fills this user's display name and picture from the stored login data only when
                // the intent supplied no name.
                if (myUserName == null && loggedInUser != null) {
                    myUserName = loggedInUser.getFullName();
                    myProfilePicture = loggedInUser.getProfilePicture();
                }

                // getString throws JSONException when a key is absent, which ends the handler in
                // the outer catch. For calls from onStartCommand, a null extra was put as null,
                // which removes its key, so a missing name ends the handler here while a missing
                // picture falls back to empty below.
                opponentUserId = data.getString("userId");
                opponentUserName = data.getString("name");
                opponentProfilePicture = "";
                if (data.has("profilePicture"))
                    opponentProfilePicture = data.getString("profilePicture");
                roomId = data.getString("roomId");

                // When another call is active, this room gets a busy signal and nothing is shown
                // or rung.
                if (roomId != null && IncomingCallActivity.isAnyOtherCallActive(getApplicationContext())) {
                    SignallingClient.getInstance().emitUserBusy(roomId);
                    return;
                }

                callType = data.getString("callType");

                if (roomId != null)
                    SignallingClient.getInstance().checkRoomAvailable(roomId);
                // Signalling state is updated before the screen launches: the UI-populated notice
                // goes out, the remote reject flag is cleared, and this room becomes the active
                // one.
                SignallingClient.getInstance().emitCallUIPopulated(roomId);
                SignallingClient.getInstance().setIsRemoteRejectCall(false);
                SignallingClient.getInstance().setActiveRoomId(roomId);

                // The intent's user id is used whenever it is non-null, even if empty; otherwise
                // Authentication's id is used, here and at each later launch.
                ActivityLauncher.launchIncomingCall(getApplicationContext(), callType,
                        myUserId != null ? myUserId : myId, myUserName, myProfilePicture,
                        opponentUserId, opponentUserName, opponentProfilePicture, roomId, false);

                // The notification opens IncomingCallActivity with the same extras as the direct
                // launch above.
                Intent notificationIntent = ActivityLauncher.callActivitiesIntent(getApplicationContext(),
                        IncomingCallActivity.class, false,
                        callType, myUserId != null ? myUserId : myId, myUserName, myProfilePicture, opponentUserId,
                        opponentUserName, opponentProfilePicture, roomId);
                Notification notification = AppUtils.getNotification(IncomingCallService.this,
                        opponentUserName, getCallType(callType), IncomingCallActivity.class, notificationIntent,
                        false);
                NotificationManagerCompat incomingNotification = NotificationManagerCompat.from(IncomingCallService.this);


                // Posted under notification id 1, so posting again with the same id replaces this
                // notification rather than adding a second one.
                incomingNotification.notify(1, notification);

                try {
                    PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                    // Only a non-interactive screen is woken. The lock releases itself after 3000
                    // ms, and a failure here is logged without stopping call setup.
                    if (!pm.isInteractive()) {
                        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP |
                                PowerManager.SCREEN_DIM_WAKE_LOCK, "chatapp:notificationLock");
                        wl.acquire(3000);
                    }
                } catch (Exception e) {
                    Logger.e(e.getMessage());
                }

                try {
                    // If starting CurrentCallService throws, the ringtone, the active-room flag
                    // and isStarted are all skipped, which leaves isStarted false for the next
                    // request.
                    ActivityLauncher.startCurrentCallService(getApplicationContext(), callType,
                            myUserId != null ? myUserId : myId, myUserName, myProfilePicture, opponentUserId, opponentUserName,
                            opponentProfilePicture, roomId, false);

                    playRingtone();
                    SignallingClient.getInstance().setLastKnownRoomActive(true);
                    // Set last, so this flag marks a fully set-up ringing call.
                    IncomingCallActivity.isStarted = true;
                } catch (Exception ex) {
                    Logger.e("Signalling", ex.toString());
                }

            } catch (JSONException e) {
                Logger.e("Signalling", e.toString());
            }
        }

        @Override
        public void onRemoteHangUp(JSONObject data) {
            try {
                // Clears the notification and ringtone, then stops CurrentCallService with the
                // intent that stopServiceForce returns; IncomingCallActivity.isStarted is left
                // unchanged.
                AppUtils.removeNotificationifPresent(IncomingCallService.this);
                stopRingtone();
                stopService(CurrentCallService.stopServiceForce(getApplicationContext()));
            } catch (Exception e) {
                Logger.e(e.toString());
            }
        }

        @Override
        public void onRemoteRejectCall(JSONObject data) {
            try {
                AppUtils.removeNotificationifPresent(IncomingCallService.this);
                stopRingtone();
                // Unlike hang-up, this clears isStarted so that onCreatedRoom accepts a later
                // call, then broadcasts the ACTION_REJECT action for any receiver to act on.
                IncomingCallActivity.isStarted = false;

                Intent statusIntent = new Intent("com.pritelor.android.ACTION_REJECT");
                sendBroadcast(statusIntent);
            } catch (Exception e) {
                Logger.e(e.toString());
            }
        }

        @Override
        public void onSocketConnectionChanged(boolean connected) {

        }

        @Override
        public void changeVideoResolution(String resolution) {

        }

        @Override
        public void resyncTimeStamp() {

        }

        @Override
        public void syncTimeStamp(String timeStamp, long timeDiff) {

        }
    };

    /**
     * Chooses the voice-call text only when the lowercased type equals the AUDIO value; null or
     * any other type gets the video-call text.
     */
    private String getCallType(String callType) {
        return getString(callType != null && callType.toLowerCase()
                .equals(CallsActivity.CallType.AUDIO.getValue()) ? R.string.incoming_voice_call : R.string.incoming_video_call);
    }

    /**
     * Looks for this class's name among the services ActivityManager reports as running, returning
     * true on the first match.
     */
    public static boolean isRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (IncomingCallService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private void playRingtone() {
        // Ringing is handed to RingtoneService, which stopRingtone stops again.
        startService(new Intent(this, RingtoneService.class));
    }

    /**
     * Sends no opponent extras, so onStartCommand only stores this user's details and shows no
     * call.
     */
    public static void start(Context context, String myUserId, String myContactName, String myProfilePicture) {
        try {
            Intent intent = new Intent(context, IncomingCallService.class);
            intent.putExtra("MyUserID", myUserId);
            intent.putExtra("MyContactName", myContactName);
            intent.putExtra("MyProfilePic", myProfilePicture);
            context.startService(intent);
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }

    public static void stop(Context context) {
        Intent intent = new Intent(context, IncomingCallService.class);
        context.stopService(intent);
    }

    private void stopRingtone() {
        RingtoneService.stopService(IncomingCallService.this);
    }

    @Override
    public void onDestroy() {
        Log.e("Signaling", "Service killed");
        stopRingtone();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Because of START_STICKY, the system may restart the service with a null intent, and that
        // intent is skipped here.
        if (intent != null) {
            myUserId = intent.getStringExtra("MyUserID");
            myUserName = intent.getStringExtra("MyContactName");
            myProfilePicture = intent.getStringExtra("MyProfilePic");

            Log.e("Signaling", "Service Started");
            // Only a request from the nine-argument start carries an opponent id; its extras are
            // rebuilt under the same keys onCreatedRoom reads.
            if (intent.getStringExtra("OpponentUserID") != null) {
                try {
                    JSONObject data = new JSONObject();
                    data.put("roomId", intent.getStringExtra("ROOMID"));
                    data.put("userId", intent.getStringExtra("OpponentUserID"));
                    data.put("name", intent.getStringExtra("ContactOpponentName"));
                    data.put("profilePicture", intent.getStringExtra("OpponentProfilePic"));
                    data.put("callType", intent.getStringExtra("call_type"));
                    callerScreenInterface.onCreatedRoom(data);

                    // Checked again after onCreatedRoom returns, using the room id taken straight
                    // from the intent.
                    String roomId = intent.getStringExtra("ROOMID");
                    if (roomId != null && IncomingCallActivity.isAnyOtherCallActive(this)) {
                        SignallingClient.getInstance().emitUserBusy(roomId);
                    }
                } catch (Exception ex) {
                    Logger.e(ex.toString());
                }
            }
        }

        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Runs onDestroy's ringtone cleanup when the app's task is removed; the service itself is
        // not stopped here.
        this.onDestroy();

        super.onTaskRemoved(rootIntent);
    }

    /**
     * Reports the job as still in progress.
     */
    @Override
    public boolean onStartJob(JobParameters params) {
        return true;
    }

    /**
     * A stopped job is not rescheduled.
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    public static void start(Context context, String myUserId, String myContactName, String myProfilePicture,
                             String callType, String roomId,
                             String opponentProfilePicture, String opponentUserId, String opponentContactName) {
        try {

            Intent intent = new Intent(context, IncomingCallService.class);
            intent.putExtra("MyUserID", myUserId);
            intent.putExtra("MyContactName", myContactName);
            intent.putExtra("MyProfilePic", myProfilePicture);
            intent.putExtra("OpponentUserID", opponentUserId);
            intent.putExtra("OpponentProfilePic", opponentProfilePicture);
            intent.putExtra("ContactOpponentName", opponentContactName);
            intent.putExtra("ROOMID", roomId);
            // A null call type defaults to the AUDIO value.
            intent.putExtra("call_type", callType != null ? callType : CallsActivity.CallType.AUDIO.getValue());
            try {
                // A start the platform refuses, such as one from the background on newer Android
                // versions, is reported as an analytics event instead of being logged.
                context.startService(intent);
            } catch (Exception ex) {
                AppUtils.sendAnalyticsEvent("os_restricted_background_service", myUserId, roomId);
            }
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }
}
