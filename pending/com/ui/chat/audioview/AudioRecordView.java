/*
 * Drives the voice-recording strip of the chat input. startRecording resets the layout and starts
 * a chronometer. Each tick refreshes elapsedTime and reports it to the attachments listener. A
 * stop, by button or automatically after ten minutes, swaps to the idle layout with a caption
 * field and a discard button. elapsedTime later becomes the duration label in prepareAudio, while
 * the wall-clock startTime decides in finishRecording whether the take was too short. Both
 * listeners must be set through setAudioListenerCallbacks and setRecordView before recording or
 * any button press, because the handlers call them without checks.
 */
package com.ui.chat.audioview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.ui.chat.R;
import com.ui.chat.messages.MessageInput;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class AudioRecordView extends LinearLayout {
    private Chronometer timer;
    private RelativeLayout recordingContainer, idleContainer;
    private ImageView cancelButton, discardButton, recordIndicator, stopButton;
    private AudioView2 waveView;
    /**
     * Wall-clock span from the last isRecordingTooShort call; each call overwrites it.
     */
    private long lastDuration = 0;
    TextView durationText;
    ImageView sendButton;
    /**
     * Wall-clock start in System.currentTimeMillis, set by startRecording and read only by
     * isRecordingTooShort; it is separate from the chronometer base, which uses elapsedRealtime.
     */
    private long startTime;
    /**
     * Milliseconds since the chronometer base, refreshed on every tick; its last value gives
     * prepareAudio its duration label.
     */
    private long elapsedTime;
    EditText captionInput;
    View separatorView;
    LinearLayout captionContainer;
    /**
     * Set true on each tick rather than in startRecording, so stopAudioRecord does nothing until
     * the chronometer has ticked at least once.
     */
    private boolean isRecording = false;
    private Context context;
    private ConstraintLayout rootLayout;
    private MessageInput.AudioListenerCallbacks audioListener;
    private MessageInput.AttachmentsListener attachmentsListener;

    public AudioRecordView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context, attrs, -1, -1);
    }


    private void initView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        View view = inflate(context, R.layout.audio_record_view, null);
        addView(view);
        ((ViewGroup) view.getParent()).setClipChildren(false);
        timer = view.findViewById(R.id.timer);
        recordingContainer = view.findViewById(R.id.recording_container);
        idleContainer = view.findViewById(R.id.idle_container);
        cancelButton = view.findViewById(R.id.cancel_button);
        durationText = view.findViewById(R.id.duration_text);
        sendButton = view.findViewById(R.id.send_button);
        waveView = view.findViewById(R.id.wave_view);
        captionInput = view.findViewById(R.id.caption_input);
        separatorView = view.findViewById(R.id.separator_view);
        captionContainer = view.findViewById(R.id.caption_container);
        discardButton = view.findViewById(R.id.discard_button);
        recordIndicator = view.findViewById(R.id.record_indicator);
        stopButton = view.findViewById(R.id.stop_button);
        rootLayout = view.findViewById(R.id.root_layout);
        // Starting state: the recording container and duration text are visible, while send,
        // caption, indicator and discard stay hidden until startRecording or a stop.
        idleContainer.setVisibility(GONE);
        recordingContainer.setVisibility(VISIBLE);
        sendButton.setVisibility(GONE);
        captionContainer.setVisibility(GONE);
        durationText.setVisibility(VISIBLE);
        recordIndicator.setVisibility(GONE);
        discardButton.setVisibility(GONE);
        timer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                isRecording = true;
                // The base is set to elapsedRealtime in startRecording, so a tick three seconds
                // later gives 3000.
                elapsedTime = (SystemClock.elapsedRealtime() - chronometer.getBase());
                attachmentsListener.onRecordingTick(elapsedTime);
                // Past 600000 ms the recording stops itself, with the same steps as
                // stopAudioRecord.
                if (elapsedTime > 600000) { //10 mins in millisecond
                    timer.stop();
                    isRecording = false;
                    idleContainer.setVisibility(VISIBLE);
                    recordingContainer.setVisibility(GONE);
                    captionContainer.setVisibility(VISIBLE);
                    captionInput.requestFocus();

                    recordIndicator.setVisibility(GONE);
                    discardButton.setVisibility(VISIBLE);
                    audioListener.onRecordStopped();
                    separatorView.setVisibility(VISIBLE);
                    stopButton.setVisibility(GONE);
                }
            }
        });
        // Reports the close and restores the recording layout; the timer and caption are left as
        // they are.
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                audioListener.onRecordClosed();
                idleContainer.setVisibility(GONE);
                recordingContainer.setVisibility(VISIBLE);
                discardButton.setVisibility(GONE);
            }
        });

        // Resets the layout and hides the caption, then finishRecording stops the timer and
        // reports whether the take was too short.
        discardButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                audioListener.onRecordDiscarded();
                idleContainer.setVisibility(GONE);
                recordingContainer.setVisibility(VISIBLE);
                discardButton.setVisibility(GONE);
                captionContainer.setVisibility(GONE);
                finishRecording();
            }
        });
        stopButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stopAudioRecord();
            }
        });
        waveView.init();
    }

    public String getCaption() {
        // Returns an empty string when the field has no text object.
        return captionInput.getText() != null ? captionInput.getText().toString() : "";
    }

    /**
     * Replaces the duration text with a send button whose click does what cancel does; it also
     * sets the background and shows the stop button.
     */
    public void showSendButton() {
        recordIndicator.setVisibility(GONE);
        durationText.setVisibility(GONE);
        sendButton.setVisibility(VISIBLE);
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                audioListener.onRecordClosed();
                idleContainer.setVisibility(GONE);
                recordingContainer.setVisibility(VISIBLE);
                discardButton.setVisibility(GONE);
            }
        });

        rootLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.audio_record_background));
        stopButton.setVisibility(VISIBLE);
    }


    /**
     * Example: startTime 10000 and now 11200 give 1200, which is at most 1500, so true; a span of
     * 1501 gives false.
     */
    public boolean isRecordingTooShort() {
        lastDuration = System.currentTimeMillis() - startTime;
        return lastDuration <= 1500;
    }

    public void startRecording() {
        idleContainer.setVisibility(GONE);
        recordingContainer.setVisibility(VISIBLE);
        durationText.setVisibility(VISIBLE);
        sendButton.setVisibility(GONE);
        // Starts the chronometer count from zero; startTime is taken on a different clock just
        // below.
        timer.setBase(SystemClock.elapsedRealtime());
        discardButton.setVisibility(GONE);
        recordIndicator.setVisibility(VISIBLE);
        startTime = System.currentTimeMillis();
        timer.start();
        attachmentsListener.onRecordingStarted();
        captionContainer.setVisibility(GONE);
        captionInput.setText("");
        separatorView.setVisibility(GONE);
        stopButton.setVisibility(GONE);
        rootLayout.setBackground(null);
        stopButton.setVisibility(GONE);
    }


    public void finishRecording() {
        // This log call also runs isRecordingTooShort and updates lastDuration; the call below
        // computes it again.
        Log.d("recordView ---> ", "isLess --- > " + isRecordingTooShort());
        // Any exception from stopping the timer is caught and ignored, so the listener is still
        // notified.
        try {
            if (timer != null) {
                timer.stop();
            }
        } catch (Exception ex) {
        }
        isRecording = false;
        attachmentsListener.onRecordingFinished(isRecordingTooShort());
    }


    public void prepareAudio(String file) {
        waveView.setTag(file);
        // Minutes and seconds within the hour, with hours dropped: 125000 ms gives 2 minutes and
        // 125 minus 120 = 5 seconds, so "02:05".
        long minutes = TimeUnit.MILLISECONDS.toMinutes(elapsedTime) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(elapsedTime));
        long seconds = TimeUnit.MILLISECONDS.toSeconds(elapsedTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(elapsedTime));
        String duration = String.format("%02d:%02d", minutes, seconds);
        // The controls are built only once; a later recording updates the duration label.
        if (!waveView.hasControls())
            waveView.setUpControls(duration);
        else
            waveView.setPlayControls(duration);
        // An IOException from setDataSource is caught and ignored.
        try {
            waveView.setDataSource(file);
        } catch (IOException ex) {
        }
    }

    /**
     * Stops the recording timer and shows the caption controls.
     */
    public void stopAudioRecord() {
        Log.d("counterTime -- > ", "onStopAudioRecord: " + isRecording);
        // The isRecording check makes repeat calls, and calls before the first tick, do nothing.
        if (timer != null && isRecording) {
            timer.stop();
            isRecording = false;
            idleContainer.setVisibility(VISIBLE);
            recordingContainer.setVisibility(GONE);
            captionContainer.setVisibility(VISIBLE);
            captionInput.requestFocus();
            recordIndicator.setVisibility(GONE);
            discardButton.setVisibility(VISIBLE);
            audioListener.onRecordStopped();
            separatorView.setVisibility(VISIBLE);
            stopButton.setVisibility(GONE);
        }
    }

    /**
     * Receives the close, stop and discard notifications sent from this view.
     */
    public void setAudioListenerCallbacks(MessageInput.AudioListenerCallbacks audioListener) {
        this.audioListener = audioListener;
    }

    /**
     * Receives start, tick and finish events; the name does not match what it stores.
     */
    public void setRecordView(MessageInput.AttachmentsListener attachmentsListener) {
        this.attachmentsListener = attachmentsListener;
    }
}
