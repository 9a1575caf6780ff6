package com.pelrovex.soulbook.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evrilor.chatsdk.api.callback.CallListener;
import com.evrilor.chatsdk.api.model.UserId;
import com.pelrovex.soulbook.base.BaseFragment;

import lookup.ValueLookup;

import in.dorvavio.mobile.R;

/**
 * Fragment for an incoming audio call. It reacts to call-state callbacks and sensor events, and
 * its behaviour lives in the "squid" native library.
 */
public class IncomingAudioCallFragment extends BaseFragment implements CallListener, SensorEventListener {
    static {
        // The library must be loaded before any native method of this class runs. If loading
        // fails, the class fails to initialise, so every native call here depends on it.
        System.loadLibrary("squid");
    }

    static native MediaPlayer j2(IncomingAudioCallFragment fragment);

    private SensorManager sensorManager;
    private Sensor sensor;

    public static native IncomingAudioCallFragment m2();
    /**
     * Set only from native code. No Java line here reads or writes it.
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

    private native View n2(View view);

    private MediaPlayer ringtonePlayer;

    private AudioManager audioManager;

    private CountDownTimer callTimeoutTimer;

    private ChatAcceptNotificationReceiver acceptCallReceiver;
    /**
     * Starts as an empty UserId, so it is never null before a callback supplies the remote user.
     */
    private UserId remoteUser = new UserId();

    private String callSessionId;
    /**
     * The chained assignment gives callSessionId and callSessionKey the same looked-up value. It
     * runs at construction, before any lifecycle method.
     */
    private String callSessionKey = callSessionId = ValueLookup.get("115");

    private String callType;
    /**
     * Same pattern: callType and callTypeKey both start with the value for key "1".
     */
    private String callTypeKey = callType = ValueLookup.get("1");

    @Override
    public native View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public native void k2();

    @Override
    public native void onActivityCreated(Bundle savedInstanceState);

    @Override
    public native void incomingCall(UserId remoteUserId);

    @Override
    public native void connecting();

    @Override
    public native void disconnected(UserId remoteUserId);

    @Override
    public native void connected(UserId remoteUserId);

    @Override
    public native void callDeclined();

    @Override
    public native void callWaiting();

    public native void l2();

    @OnClick(R.id.micControl)
    native void micControlAction();

    @OnClick(R.id.loadSpeaker)
    native void loadSpeakerAction();

    @OnClick(R.id.answerAction)
    native void answerAction();

    @OnClick(R.id.converseView)
    native void converseViewAction();

    @OnClick(R.id.imgBack)
    native void onBackView();

    @OnClick(R.id.decline)
    native void declineAction();

    @OnClick(R.id.endCallAction)
    native void endCallAction();

    @Override
    public native void onResume();


    @Override
    public native void onPause();


    @Override
    public native void onStop();


    /**
     * Called on each reading from the registered sensor. Keep it quick, because sensor events can
     * come in often.
     */
    @Override
    public native void onSensorChanged(SensorEvent sensorEvent);

    @Override
    public native void onAccuracyChanged(Sensor sensor, int accuracy);


    /**
     * Inner (non-static) receiver, so each instance holds a reference to the enclosing fragment.
     */
    public class ChatAcceptNotificationReceiver extends BroadcastReceiver {
        static {
            // Loaded again here so that this nested class's own native onReceive can be linked
            // when the class initialises.
            System.loadLibrary("squid");
        }

        @Override
        public native void onReceive(Context context, Intent intent);
    }

    @Override
    public native void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * Background task. doInBackground runs off the main thread, so it must not touch the bound
     * views directly.
     */
    private class registerCallListener extends AsyncTask<Object, String, Object> {
        static {
            System.loadLibrary("squid");
        }

        @Override
        protected native Object doInBackground(Object... objects);
    }
}
