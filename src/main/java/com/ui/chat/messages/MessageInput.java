/*
 * Swaps between a typing row and a recording row inside one vertical layout, and turns taps and
 * keystrokes into listener calls. Keystrokes switch between the send and microphone buttons and
 * drive a typing start and stop pair, which a main-thread Handler debounces. A microphone tap is
 * either blocked during a call or left as a pending request; that request opens the recording view
 * once a permission flag is set. The same Handler then ticks the timer until the note is finished,
 * cancelled or reset. Every listener is optional, and each call is skipped while its listener is
 * null.
 */
package com.ui.chat.messages;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ui.chat.R;

import java.util.Locale;

/**
 * The chat's input bar: the text field with its send button, the attachment, GIF and camera
 * buttons, and the microphone that records a voice note. While recording, the bar shows the
 * elapsed time, a caption field, and buttons to cancel or finish the note.
 */
public class MessageInput extends LinearLayout {
    /**
     * Typing counts as stopped after this long without an inserted character.
     */
    private static final long TYPING_IDLE_MILLIS = 1500;
    /**
     * A note lasting this long or less is reported as too short, because the check below uses <=.
     */
    private static final long MIN_RECORDING_MILLIS = 1500;

    private final EditText inputEditText;
    private final ImageButton sendButton;
    private final ImageButton recordButton;
    private final ImageButton attachmentButton;
    private final View optionsLayout;
    private final ImageButton gifButton;
    private final View inputLayout;
    private final View recordingLayout;
    private final TextView recordingTimer;
    private final EditText captionInput;

    /**
     * Bound to the main looper, so both timers run on the UI thread with the click handlers and
     * share these fields without locks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InputListener inputListener;
    private TypingListener typingListener;
    private AttachmentsListener attachmentsListener;
    private GifAttachmentListener gifAttachmentListener;
    private CameraAttachmentListener cameraAttachmentListener;

    /**
     * Keeps startTyping to one call per burst of typing.
     */
    private boolean isTyping;
    private boolean audioPermissionGranted;
    private boolean recordingAllowed;
    /**
     * Set while a microphone tap waits for permission; startRecordingView and resetRecordView
     * clear it.
     */
    private boolean recordingRequested;
    private boolean isRecording;
    private boolean inCall;
    private boolean gifPanelOpen;
    /**
     * Taken from elapsedRealtime, which changes to the wall clock do not affect.
     */
    private long recordingStart;
    private String recordAudioPath;

    private final Runnable typingTimeout = () -> {
        isTyping = false;
        if (typingListener != null) typingListener.onStopTyping();
    };

    private final Runnable recordingTicker = new Runnable() {
        @Override
        public void run() {
            // Ends the chain once recording stops, even if a tick was already queued.
            if (!isRecording) return;
            long elapsed = SystemClock.elapsedRealtime() - recordingStart;
            long seconds = elapsed / 1000;
            // An elapsed time of 75,400 ms gives 75 s and shows 01:15; minutes are not capped at
            // 59.
            recordingTimer.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            if (attachmentsListener != null) attachmentsListener.onAudioRecordingMilliSecUpdate(elapsed);
            // Ticking every half second keeps the shown second at most about half a second behind.
            handler.postDelayed(this, 500);
        }
    };

    public MessageInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Attaches the inflated children to this layout, so the findViewById calls below find them
        // here.
        LayoutInflater.from(context).inflate(R.layout.view_message_input, this, true);
        inputEditText = findViewById(R.id.message_input_text);
        sendButton = findViewById(R.id.message_send_button);
        recordButton = findViewById(R.id.message_record_button);
        attachmentButton = findViewById(R.id.message_attachment_button);
        optionsLayout = findViewById(R.id.message_options_layout);
        gifButton = findViewById(R.id.message_gif_button);
        // Kept local because only its click handler uses it.
        ImageButton cameraButton = findViewById(R.id.message_camera_button);
        inputLayout = findViewById(R.id.message_input_layout);
        recordingLayout = findViewById(R.id.message_recording_layout);
        recordingTimer = findViewById(R.id.message_recording_timer);
        captionInput = findViewById(R.id.message_recording_caption);

        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Because of the trim, spaces alone keep the microphone on screen rather than the
                // send button.
                boolean hasText = s.toString().trim().length() > 0;
                sendButton.setVisibility(hasText ? VISIBLE : GONE);
                recordButton.setVisibility(hasText ? GONE : VISIBLE);
                // count is the number of inserted characters, so deletions neither start nor
                // extend typing.
                if (hasText && count > 0) {
                    if (!isTyping) {
                        isTyping = true;
                        if (typingListener != null) typingListener.startTyping();
                    }
                    handler.removeCallbacks(typingTimeout);
                    // Removing and then reposting restarts the idle countdown on every insertion.
                    handler.postDelayed(typingTimeout, TYPING_IDLE_MILLIS);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        inputEditText.setOnClickListener(v -> {
            if (inputListener != null) inputListener.onInputActivated();
        });
        inputEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (inputListener != null) inputListener.onFocusChanged(hasFocus);
        });
        sendButton.setOnClickListener(v -> submit());
        attachmentButton.setOnClickListener(v -> {
            setAttachmentOpen(!attachmentButton.isSelected());
            if (attachmentsListener != null) attachmentsListener.openMessageMenu();
        });
        gifButton.setOnClickListener(v -> {
            showGifPanel(!gifPanelOpen);
            if (gifAttachmentListener != null) gifAttachmentListener.onGifClick();
        });
        cameraButton.setOnClickListener(v -> {
            if (cameraAttachmentListener != null) cameraAttachmentListener.onResumeRefresh();
        });
        recordButton.setOnClickListener(v -> requestRecording());
        findViewById(R.id.message_recording_cancel).setOnClickListener(v -> cancelRecording());
        findViewById(R.id.message_recording_done).setOnClickListener(v -> finishRecording());
    }

    public EditText getInputEditText() {
        return inputEditText;
    }

    /**
     * The caption typed for the voice note being recorded.
     */
    public String getCaption() {
        // Returns an empty string rather than null when the field has no text.
        return captionInput.getText() != null ? captionInput.getText().toString() : "";
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    public void setTypingListener(TypingListener typingListener) {
        this.typingListener = typingListener;
    }

    public void setAttachmentsListener(AttachmentsListener attachmentsListener) {
        this.attachmentsListener = attachmentsListener;
    }

    public void setGifAttachmentListener(GifAttachmentListener gifAttachmentListener) {
        this.gifAttachmentListener = gifAttachmentListener;
    }

    public void setCameraAttachmentListener(CameraAttachmentListener cameraAttachmentListener) {
        this.cameraAttachmentListener = cameraAttachmentListener;
    }

    public void setAudioPermissionGranted(boolean granted) {
        this.audioPermissionGranted = granted;
    }

    /**
     * Allows recording once the microphone permission is granted; a recording the user asked for
     * before starts now.
     */
    public void setRecordingAllowed(boolean allowed) {
        this.recordingAllowed = allowed;
        // Only a pending tap opens the view; a grant without one just records the flag.
        if (allowed && recordingRequested) {
            startRecordingView();
        }
    }

    public void setRecordAudioPathUpdate(String path) {
        this.recordAudioPath = path;
    }

    public void showGifPanel(boolean show) {
        // Only the flag and the button's selected look change here; showing the panel is left to
        // the listener.
        gifPanelOpen = show;
        gifButton.setSelected(show);
    }

    public void closeGifPicker() {
        showGifPanel(false);
    }

    public void hideOptions() {
        setOptionsVisible(false);
    }

    public void setOptionsVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the row gives up its space.
        optionsLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setAttachmentOpen(boolean open) {
        attachmentButton.setSelected(open);
    }

    public void hideAttachmentLayout() {
        setAttachmentOpen(false);
    }

    /**
     * Closes the attachment menu and leaves any recording view without telling the listener.
     */
    public void resetAttachmentState() {
        setAttachmentOpen(false);
        resetRecordView();
    }

    public void resetInput() {
        clearInput();
    }

    public void clearInput() {
        // Clearing fires onTextChanged with no insertion, so the send button hides and no typing
        // starts.
        inputEditText.setText("");
    }

    /**
     * During a call the microphone can't record.
     */
    public void updateCallState(boolean inCall) {
        this.inCall = inCall;
        // Only dims the button; it stays clickable, and requestRecording turns the tap into
        // onRecordingBlocked.
        recordButton.setAlpha(inCall ? 0.5f : 1f);
    }

    public void disableCallActions() {
        updateCallState(true);
    }

    public void enableCallActions() {
        updateCallState(false);
    }

    /**
     * Leaves the recording view without telling the listener.
     */
    public void resetRecordView() {
        isRecording = false;
        // Clearing the request as well keeps a later permission grant from opening a recording the
        // user left.
        recordingRequested = false;
        handler.removeCallbacks(recordingTicker);
        recordingLayout.setVisibility(GONE);
        inputLayout.setVisibility(VISIBLE);
        captionInput.setText("");
    }

    /**
     * Drops the voice note being recorded.
     */
    public void cancelRecording() {
        // Read before the reset clears both flags; with nothing recording or pending, no callback
        // is sent.
        boolean wasRecording = isRecording || recordingRequested;
        resetRecordView();
        if (wasRecording && attachmentsListener != null) attachmentsListener.onRecordingCancelled();
    }

    private void submit() {
        // Without a listener the text stays in the field.
        if (inputListener == null) return;
        CharSequence text = inputEditText.getText();
        if (TextUtils.isEmpty(text)) return;
        // Typing is stopped before onSubmit, so a listener sees the stop before the message.
        handler.removeCallbacks(typingTimeout);
        if (isTyping && typingListener != null) typingListener.onStopTyping();
        isTyping = false;
        if (inputListener.onSubmit(text)) {
            // When onSubmit returns false, the text stays in the field for another try.
            inputEditText.setText("");
        }
    }

    private void requestRecording() {
        if (attachmentsListener == null) return;
        // During a call the tap is reported as blocked and no request is left pending.
        if (inCall) {
            attachmentsListener.onRecordingBlocked();
            return;
        }
        // Set before the callback, so a grant that arrives later through setRecordingAllowed still
        // finds the pending tap.
        recordingRequested = true;
        attachmentsListener.onRecordingRequested();
        // Either flag lets the view open at once; otherwise it waits for
        // setRecordingAllowed(true).
        if (audioPermissionGranted || recordingAllowed) {
            startRecordingView();
        }
    }

    private void startRecordingView() {
        recordingRequested = false;
        isRecording = true;
        recordingStart = SystemClock.elapsedRealtime();
        // The caption starts empty for each note.
        captionInput.setText("");
        inputLayout.setVisibility(GONE);
        recordingLayout.setVisibility(VISIBLE);
        // post rather than postDelayed, so 00:00 shows at once.
        handler.post(recordingTicker);
    }

    /**
     * A note shorter than 1.5 s is reported as too short and not kept.
     */
    private void finishRecording() {
        // A second tap on Done after the note ended does nothing.
        if (!isRecording) return;
        // Done after 1,200 ms gives tooShort true, and after 3,000 ms false; the listener decides
        // what to keep.
        boolean tooShort = SystemClock.elapsedRealtime() - recordingStart <= MIN_RECORDING_MILLIS;
        isRecording = false;
        handler.removeCallbacks(recordingTicker);
        // The caption is not cleared here, so getCaption still returns it inside
        // onRecordingFinished.
        if (attachmentsListener != null) attachmentsListener.onRecordingFinished(tooShort);
        recordingLayout.setVisibility(GONE);
        inputLayout.setVisibility(VISIBLE);
    }

    public interface InputListener {
        /**
         * Returns true when the text was sent, which clears the field.
         */
        boolean onSubmit(CharSequence input);

        /**
         * Called on each click of the text field.
         */
        void onInputActivated();

        void onFocusChanged(boolean hasFocus);
    }

    public interface TypingListener {
        void startTyping();

        /**
         * Called after the idle timeout, or just before a submit that follows typing.
         */
        void onStopTyping();
    }

    public interface AttachmentsListener {
        void openMessageMenu();

        /**
         * Called on every microphone tap outside a call, before the recording view may open.
         */
        void onRecordingRequested();

        void onRecordingBlocked();

        /**
         * Sent only when a recording was running or pending.
         */
        void onRecordingCancelled();

        /**
         * tooShort is true for a note too short to keep.
         */
        void onRecordingFinished(boolean tooShort);

        /**
         * Receives the raw elapsed milliseconds on each tick, every 500 ms.
         */
        void onAudioRecordingMilliSecUpdate(long ms);
    }

    public interface GifAttachmentListener {
        void onGifClick();
    }

    public interface CameraAttachmentListener {
        /**
         * Called on each tap of the camera button.
         */
        void onResumeRefresh();
    }
}
