/*
 * Keeps the current call model and the service running it, guarded by this object's lock. Methods
 * read or write those fields inside synchronized blocks and make outside calls (service,
 * signalling, EventBus, activities) after leaving them. Screen actions branch on whether a service
 * has registered through onCallServiceStarted: with one, the service ends the call and calls
 * onCallEnded itself; without one, the manager rejects the room and calls onCallEnded directly.
 * onCallEnded clears every field and posts a sticky CALL_DISCONNECTED. initiateOutgoingCall and
 * acceptCall remove that event before a new call starts.
 */
package com.pritelor.android.manager;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.pritelor.android.activity.WebRtcCallActivity;
import com.pritelor.android.app.services.RingtoneService;
import com.pritelor.android.app.services.SignallingClient;
import com.pritelor.android.app.utils.AppUtils;
import com.pritelor.android.audio.DorvavioAudioManager;
import com.pritelor.android.service.WebRtcCallService;
import com.pritelor.android.telecomUtil.RecipientCallModel;

import org.greenrobot.eventbus.EventBus;

/**
 * The new call flow's state: the one call under way (at most one) and the service running it.
 * The call screen places, answers, declines and hangs up calls through it; WebRtcCallService
 * reports to it when it runs a call and when the call has ended.
 */
public class DorvavioCallManager {

    /**
     * WebRtcCallService reads this same object in onCreate, so changes made here, such as
     * setVideoCall, are seen by the running service.
     */
    private RecipientCallModel currentCall;
    /**
     * Set by onCallServiceStarted and cleared by onCallEnded. While it is non-null, declines and
     * hang-ups are routed to the service.
     */
    private WebRtcCallService callService;
    private boolean pictureInPictureMode;

    public synchronized RecipientCallModel getCurrentCall() {
        return currentCall;
    }

    /**
     * The call screen opens next and binds WebRtcCallService, which runs this call.
     */
    public synchronized void initiateOutgoingCall(RecipientCallModel recipientCallModel) {
        currentCall = recipientCallModel;
        pictureInPictureMode = false;
        // A sticky CALL_DISCONNECTED left over from the previous call would otherwise reach the
        // new screen as soon as it registers.
        EventBus.getDefault().removeStickyEvent(CallState.class);
    }

    /**
     * Answers an incoming call: the ringing stops and the call screen turns to the active call,
     * whose service then joins the room.
     */
    public void acceptCall(Context context, RecipientCallModel recipientCallModel) {
        // Only the field write takes the lock. The ringtone, Intent and activity start run outside
        // it.
        synchronized (this) {
            currentCall = recipientCallModel;
        }
        EventBus.getDefault().removeStickyEvent(CallState.class);
        RingtoneService.stopService(context);
        Intent intent = new Intent(context, WebRtcCallActivity.class);
        // The screen opens straight into the active-call view matching the call's media.
        intent.putExtra(WebRtcCallActivity.EXTRA_CALL_VIEW_TYPE, recipientCallModel.isVideoCall() ? WebRtcCallActivity.ACTIVE_VIDEO_CALL : WebRtcCallActivity.ACTIVE_AUDIO_CALL);
        intent.putExtra(WebRtcCallActivity.EXTRA_CALL_USER_DETAILS, new Gson().toJson(recipientCallModel));
        // NEW_TASK lets a non-activity context start the screen. SINGLE_TOP reuses the call screen
        // if it is already on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Ends the call without it having been taken up: a running service ends its call (which tells
     * the other side); otherwise the room is told the call is rejected. The screen is then told the
     * call is over.
     */
    public void declineCall(Context context) {
        WebRtcCallService service;
        RecipientCallModel call;
        // Both fields are copied under the lock, so the branches below act on one consistent
        // snapshot even if onCallEnded runs meanwhile.
        synchronized (this) {
            service = callService;
            call = currentCall;
        }
        if (service != null) {
            // disconnectCall(false) ends in onCallEnded, so returning here avoids telling the
            // screen twice.
            service.disconnectCall(false);
            return;
        }
        if (call != null && call.getRoomId() != null) {
            // The recipient list is null when the call has no recipient id. The final true is
            // passed as the flush argument.
            SignallingClient.getInstance().rejectCall(call.getRoomId(), call.getRecipientId() != null ? new String[]{call.getRecipientId()} : null, true);
        }
        RingtoneService.stopService(context);
        AppUtils.removeNotificationifPresent(context);
        onCallEnded();
    }

    public void hangUpCall(Context context) {
        WebRtcCallService service;
        synchronized (this) {
            service = callService;
        }
        if (service != null) {
            // Passes true where declineCall passes false, so signalling is flushed before it
            // closes. Without a service this falls back to declining.
            service.disconnectCall(true);
        } else {
            declineCall(context);
        }
    }

    public synchronized boolean isPictureInPictureMode() {
        return pictureInPictureMode;
    }

    public synchronized void setPictureInPictureMode(boolean pictureInPictureMode) {
        this.pictureInPictureMode = pictureInPictureMode;
    }

    /**
     * The call's line changed between voice and video: the call is marked so and its audio goes to
     * the given output.
     */
    public void updateVoiceLineForCalls(boolean isVideoCall, DorvavioAudioManager.AudioDevice audioDevice) {
        WebRtcCallService service;
        synchronized (this) {
            if (currentCall != null) {
                // Changes the shared model in place, so the service sees the new media type
                // without being told.
                currentCall.setVideoCall(isVideoCall);
            }
            service = callService;
        }
        if (service != null) {
            // The audio output is switched outside the lock. With no service, only the model
            // changes.
            service.selectAudioDevice(audioDevice);
        }
    }

    public synchronized void onCallServiceStarted(WebRtcCallService service) {
        callService = service;
    }

    /**
     * The call is over: the manager forgets it and the screen is told.
     */
    public void onCallEnded() {
        synchronized (this) {
            currentCall = null;
            callService = null;
            pictureInPictureMode = false;
        }
        // Posted after the lock is released. Because it is sticky, a screen that registers later
        // still learns the call ended.
        EventBus.getDefault().postSticky(CallState.CALL_DISCONNECTED);
    }
}
