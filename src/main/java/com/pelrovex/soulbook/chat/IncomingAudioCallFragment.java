/*
 * Shows an incoming audio call, rings, and lets the user answer, decline, mute, switch the speaker
 * or open a chat with the caller. onActivityCreated reads the call arguments, gets the audio and
 * sensor services, registers a receiver for the notification's accept and reject actions,
 * registers with the SDK as call listener on a background thread and starts ringing with a
 * timeout. The SDK callbacks post their view changes to the main thread. Answering hands the
 * session to CallsActivity; declining, the timeout and ending the call signal through
 * SignallingClient, then close the screen. isCallActive decides whether the proximity sensor
 * darkens the screen.
 */
package com.pelrovex.soulbook.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorvavio.Utils.Logger;
import com.evrilor.chatsdk.api.callback.CallListener;
import com.evrilor.chatsdk.api.model.UserId;
import com.evrilor.chatsdk.api.service.SDKManager;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.base.BaseFragment;
import com.pelrovex.soulbook.constants.ScreenName;
import com.pritelor.android.CallsActivity;
import com.pritelor.android.IncomingCallActivity;
import com.pritelor.android.app.services.SignallingClient;

import org.json.JSONException;
import org.json.JSONObject;

import lookup.ValueLookup;

import in.dorvavio.mobile.R;

/**
 * Fragment for an incoming audio call. It reacts to call-state callbacks and sensor events; an
 * answered call goes on in the built call screen (CallsActivity), as from IncomingCallActivity.
 */
public class IncomingAudioCallFragment extends BaseFragment implements CallListener, SensorEventListener {

    /**
     * Tags the audio permission request, so onRequestPermissionsResult answers the call only for
     * this request's result.
     */
    private static final int AUDIO_RECORD_PERMISSION_REQUEST_CODE = 101;

    /**
     * Gives the current ringtone player: null before startRinging has created one and again after
     * stopRinging releases it.
     */
    static MediaPlayer getRingtonePlayer(IncomingAudioCallFragment fragment) {
        return fragment.ringtonePlayer;
    }

    /**
     * Filled in onActivityCreated; sensor stays null on a device without a proximity sensor, and
     * onResume then registers no listener.
     */
    private SensorManager sensorManager;
    private Sensor sensor;

    /**
     * Sets an empty arguments bundle, so onActivityCreated finds arguments and keeps the default
     * session id and type unless a caller adds them.
     */
    public static IncomingAudioCallFragment newInstance() {
        IncomingAudioCallFragment fragment = new IncomingAudioCallFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }
    /**
     * True from connected() until disconnected(); the proximity sensor only darkens the screen then.
     */
    private boolean isCallActive;

    @BindView(R.id.callingState)
    TextView callingState;

    @BindView(R.id.converseView)
    ImageView converseView;

    @BindView(R.id.answercallLay)
    LinearLayout answercallLay;

    @BindView(R.id.callAnsweredLay)
    LinearLayout callAnsweredLay;

    @BindView(R.id.loadSpeaker)
    ImageView loadSpeaker;

    @BindView(R.id.callInitiateLay)
    LinearLayout callInitiateLay;
    @BindView(R.id.micControl)
    ImageView micControl;

    @BindView(R.id.answerAction)
    ImageView answerAction;

    @BindView(R.id.optionLay)
    LinearLayout optionLay;

    @BindView(R.id.userName)
    TextView userName;

    @BindView(R.id.userImage)
    ImageView userImage;

    @BindView(R.id.decline)
    ImageView declineOption;

    @BindView(R.id.chronometerTxt)
    Chronometer chronometerTxt;

    /**
     * Binds the views before any of them is touched, then shows the ringing state: answer controls
     * visible, in-call controls hidden.
     */
    private View initView(View view) {
        ButterKnife.bind(this, view);
        callAnsweredLay.setVisibility(View.GONE);
        answercallLay.setVisibility(View.VISIBLE);
        callingState.setText(R.string.incoming_voice_call);
        showRemoteUser();
        return view;
    }

    /**
     * Glide shows the placeholder drawable while the picture loads and again if loading fails.
     */
    void showRemoteUser() {
        userName.setText(remoteUser.getName());
        Glide.with(this).load(remoteUser.getImage()).placeholder(R.drawable.ic_profile_placeholder)
                .error(R.drawable.ic_profile_placeholder).into(userImage);
    }

    /**
     * Hands the call on to the built call screen, with the extras IncomingCallActivity passes.
     */
    private void answerTheCall() {
        // Stopping first cancels the timeout, so the timer cannot reject the call after it has
        // been handed on.
        stopRinging();
        Intent intent = new Intent(getActivity(), CallsActivity.class);
        intent.putExtra(CallsActivity.EXTRA_ROOMID, callSessionId);
        intent.putExtra(CallsActivity.EXTRA_CALL_TYPE, callType);
        intent.putExtra(CallsActivity.EXTRA_OPPONENT_USER_ID, remoteUser.getId());
        intent.putExtra(CallsActivity.EXTRA_OPPONENT_NAME, remoteUser.getName());
        intent.putExtra(CallsActivity.EXTRA_OPPONENT_PROFILE_PIC, remoteUser.getImage());
        startActivity(intent);
        // Leaves this screen once CallsActivity has been started; the call continues there.
        closeScreen();
    }

    /**
     * Closes through the activity's back handling, so the fragment leaves as with the back button;
     * does nothing once detached.
     */
    private void closeScreen() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Looping default ringtone, created by startRinging and released by stopRinging.
     */
    private MediaPlayer ringtonePlayer;

    private AudioManager audioManager;

    /**
     * Runs from startRinging until stopRinging; if it finishes first, CallTimeoutTimer rejects the
     * call as not answered.
     */
    private CountDownTimer callTimeoutTimer;

    /**
     * Registered in onActivityCreated and unregistered in onDestroy, then nulled so it is
     * unregistered once.
     */
    private ChatAcceptNotificationReceiver acceptCallReceiver;
    /**
     * Starts as an empty UserId so the views and intents can read it before incomingCall supplies
     * the caller.
     */
    private UserId remoteUser = new UserId();

    private String callSessionId;
    /**
     * Key under which onActivityCreated reads the session id from the arguments; the same
     * looked-up value is the id's default.
     */
    private String callSessionKey = callSessionId = ValueLookup.get("115");

    private String callType;
    /**
     * Same pattern for the call type: one looked-up value serves as argument key and as default.
     */
    private String callTypeKey = callType = ValueLookup.get("1");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView(inflater.inflate(R.layout.fragment_incoming_audio_call, container, false));
    }

    /**
     * Starts ringing, and the timer that ends an unanswered call after three minutes as the built
     * incoming call screen does.
     */
    public void startRinging() {
        // Guarded so a repeated call, as from IncomingCallRunnable, does not start a second player
        // over the first.
        if (ringtonePlayer == null) {
            // MediaPlayer.create returns null when the ringtone cannot be prepared; the call then
            // goes on without sound but still times out.
            ringtonePlayer = MediaPlayer.create(getActivity(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
            if (ringtonePlayer != null) {
                ringtonePlayer.setLooping(true);
                ringtonePlayer.start();
            }
        }
        // One timer per ringing period; start() returns the timer itself, which stopRinging later
        // cancels. With 180000 ms and 1000 ms ticks, onFinish fires once after 180 s.
        if (callTimeoutTimer == null) {
            callTimeoutTimer = new CallTimeoutTimer(this, 180000L, 1000L).start();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // An argument missing from the bundle leaves the looked-up default in place.
            callSessionId = args.getString(callSessionKey, callSessionId);
            callType = args.getString(callTypeKey, callType);
        }
        // Needed by the mute and speaker toggles.
        audioManager = (AudioManager) requireActivity().getSystemService(Context.AUDIO_SERVICE);
        sensorManager = (SensorManager) requireActivity().getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(IncomingCallActivity.ACTION_ACCEPT);
        intentFilter.addAction(IncomingCallActivity.ACTION_REJECT);
        acceptCallReceiver = new ChatAcceptNotificationReceiver();
        // The notification's accept and reject broadcasts reach ChatAcceptNotificationReceiver;
        // from Android O the flag form marks the receiver not exported.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requireActivity().registerReceiver(acceptCallReceiver, intentFilter);
        } else {
            requireActivity().registerReceiver(acceptCallReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        }
        // Registration with the SDK runs on an AsyncTask thread; callbacks can then arrive on
        // other threads, hence runOnUiThread in each of them.
        new registerCallListener().execute();
        // Ringing starts at once rather than waiting for incomingCall; the null checks in
        // startRinging keep the later call from IncomingCallRunnable from doubling it.
        startRinging();
    }

    /**
     * The SDK calls back off the main thread; the views are updated through IncomingCallRunnable.
     */
    @Override
    public void incomingCall(UserId remoteUserId) {
        // A null id keeps the caller shown so far.
        if (remoteUserId != null) {
            remoteUser = remoteUserId;
        }
        // A detached fragment ignores the callback, as do the callbacks below.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new IncomingCallRunnable(this));
        }
    }

    @Override
    public void connecting() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> callingState.setText(R.string.call_connecting));
        }
    }

    @Override
    public void disconnected(UserId remoteUserId) {
        // Cleared before posting, so a proximity reading that arrives meanwhile no longer darkens
        // the screen.
        isCallActive = false;
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                stopRinging();
                chronometerTxt.stop();
                callingState.setText(R.string.call_ended);
                closeScreen();
            });
        }
    }

    @Override
    public void connected(UserId remoteUserId) {
        // Set before the posted update, so the proximity sensor can darken the screen as soon as
        // the call connects.
        isCallActive = true;
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                stopRinging();
                answercallLay.setVisibility(View.GONE);
                callAnsweredLay.setVisibility(View.VISIBLE);
                callingState.setText(R.string.call_connected);
                // A base at the current elapsed time makes the chronometer count from zero.
                chronometerTxt.setBase(SystemClock.elapsedRealtime());
                chronometerTxt.start();
            });
        }
    }

    @Override
    public void callDeclined() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                // Leaves without signalling anything back through SignallingClient.
                stopRinging();
                closeScreen();
            });
        }
    }

    @Override
    public void callWaiting() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> callingState.setText(R.string.call_ringing));
        }
    }

    /**
     * Stops ringing and the timeout timer.
     */
    public void stopRinging() {
        // Release frees the player and nulling lets the next startRinging create a fresh one; with
        // both checks the method can run repeatedly, as from onStop and from several callbacks.
        if (ringtonePlayer != null) {
            ringtonePlayer.stop();
            ringtonePlayer.release();
            ringtonePlayer = null;
        }
        if (callTimeoutTimer != null) {
            // Cancelling keeps onFinish from rejecting a call that was already answered, declined
            // or ended.
            callTimeoutTimer.cancel();
            callTimeoutTimer = null;
        }
    }

    @OnClick(R.id.micControl)
    void micControlAction() {
        // Toggles the system microphone mute, and the selected state keeps the icon in step.
        // Example: mic on, so mute becomes true, the mic is muted and the icon is selected.
        boolean mute = !audioManager.isMicrophoneMute();
        audioManager.setMicrophoneMute(mute);
        micControl.setSelected(mute);
    }

    @OnClick(R.id.loadSpeaker)
    void loadSpeakerAction() {
        // Same toggle for the loudspeaker.
        boolean speakerOn = !audioManager.isSpeakerphoneOn();
        audioManager.setSpeakerphoneOn(speakerOn);
        loadSpeaker.setSelected(speakerOn);
    }

    /**
     * As in IncomingCallActivity: a phone already in a call tells the caller the user is busy, a
     * call the caller has already ended is not answered, and the audio permissions come first.
     */
    @OnClick(R.id.answerAction)
    void answerAction() {
        // Another active call: the caller is told the user is busy, and this screen keeps ringing.
        if (IncomingCallActivity.isAnyOtherCallActive(requireContext())) {
            SignallingClient.getInstance().emitUserBusy(callSessionId);
            return;
        }
        // The caller already hung up: stop and close without answering.
        if (SignallingClient.getInstance().isRemoteRejectedCall()) {
            stopRinging();
            closeScreen();
            return;
        }
        // Without the audio permissions the request goes out, and answering waits for
        // onRequestPermissionsResult.
        if (hasPermissions(getActivity(), CallsActivity.MANDATORY_AUDIO_CALL_PERMISSIONS)) {
            answerTheCall();
        } else {
            requestPermissions(CallsActivity.MANDATORY_AUDIO_CALL_PERMISSIONS, AUDIO_RECORD_PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Opens the chat with the caller.
     */
    @OnClick(R.id.converseView)
    void converseViewAction() {
        // Builds the screen data CHAT_DETAIL receives from the caller's id, name and photo; a null
        // photo becomes an empty string, and online is always false here.
        JSONObject chatObject = new JSONObject();
        try {
            chatObject.put("id", remoteUser.getId());
            chatObject.put("type", "chat");
            chatObject.put("name", remoteUser.getName());
            chatObject.put("photo", remoteUser.getImage() != null ? remoteUser.getImage() : "");
            chatObject.put("online", false);
        } catch (JSONException e) {
            Logger.logException(e);
        }
        SoulBookApplication.getInstance().createFullscreenFragment(requireActivity().getSupportFragmentManager(), ScreenName.CHAT_DETAIL, chatObject.toString());
    }

    @OnClick(R.id.imgBack)
    void onBackView() {
        closeScreen();
    }

    /**
     * Rejects the call, naming the caller, as IncomingCallActivity's reject does.
     */
    @OnClick(R.id.decline)
    void declineAction() {
        rejectCall(true);
    }

    /**
     * callRejected true names the caller, false (the timeout) sends no id. Example: decline
     * pressed with a known caller id gives ids = [that id]; the timeout gives ids = null. Without
     * a session id nothing is signalled, but the screen still closes.
     */
    void rejectCall(boolean callRejected) {
        stopRinging();
        String[] id = callRejected && remoteUser.getId() != null ? new String[]{remoteUser.getId()} : null;
        if (callSessionId != null) {
            SignallingClient.getInstance().rejectCall(callSessionId, id, callRejected);
        }
        closeScreen();
    }

    @OnClick(R.id.endCallAction)
    void endCallAction() {
        // Cleared first so the proximity sensor stops darkening the screen.
        isCallActive = false;
        stopRinging();
        chronometerTxt.stop();
        if (callSessionId != null) {
            // Leaves the call's room through SignallingClient, only when a session id exists.
            SignallingClient.getInstance().removeUserFromRoom(callSessionId, true, false);
        }
        closeScreen();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Proximity is listened to only while resumed; onPause removes the listener.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen silences the ringtone and cancels the timeout, so an unanswered call
        // is no longer rejected after three minutes.
        stopRinging();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (acceptCallReceiver != null) {
            // unregisterReceiver throws when the receiver is not registered; the failure is logged
            // instead of ending onDestroy.
            try {
                requireActivity().unregisterReceiver(acceptCallReceiver);
            } catch (Exception e) {
                Logger.logException(e);
            }
            acceptCallReceiver = null;
        }
    }


    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Ignores events once detached and from any sensor other than proximity.
        if (getActivity() == null || sensorEvent.sensor.getType() != Sensor.TYPE_PROXIMITY) {
            return;
        }
        // Near the ear during a call the screen goes dark; away from it, back to normal.
        boolean near = isCallActive && sensorEvent.values[0] < sensorEvent.sensor.getMaximumRange();
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        // Example: maximum range 5.0, reading 0.0, call active, so brightness 0; reading 5.0 or no
        // active call gives BRIGHTNESS_OVERRIDE_NONE, which returns the window to the system
        // brightness.
        params.screenBrightness = near ? 0f : WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        // Changes to the params take effect only when written back through setAttributes.
        getActivity().getWindow().setAttributes(params);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Only the proximity reading matters here, not its accuracy.
    }


    /**
     * Routes the notification's actions to the same handlers as the buttons, so an accept from the
     * notification still goes through the busy, hang-up and permission checks.
     */
    public class ChatAcceptNotificationReceiver extends BroadcastReceiver {

        /**
         * The call notification's accept and reject actions.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (IncomingCallActivity.ACTION_ACCEPT.equals(intent.getAction())) {
                answerAction();
            } else if (IncomingCallActivity.ACTION_REJECT.equals(intent.getAction())) {
                declineAction();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Answers only when every mandatory permission is now held; a refusal leaves the call
        // ringing until the user declines or the timeout ends it.
        if (requestCode == AUDIO_RECORD_PERMISSION_REQUEST_CODE && hasPermissions(getActivity(), CallsActivity.MANDATORY_AUDIO_CALL_PERMISSIONS)) {
            answerTheCall();
        }
    }

    /**
     * AsyncTask that performs the SDK registration off the main thread and returns nothing.
     */
    private class registerCallListener extends AsyncTask<Object, String, Object> {

        @Override
        protected Object doInBackground(Object... objects) {
            // Registers this fragment as the SDK's call listener, passing the fragment's class
            // alongside it.
            SDKManager.getInstance().registerCallListener(IncomingAudioCallFragment.this, IncomingAudioCallFragment.class);
            return null;
        }
    }
}
