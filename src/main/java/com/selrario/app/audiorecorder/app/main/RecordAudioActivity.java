/*
 * One button toggles recording. startRecording checks the microphone permission, creates a new
 * file and starts a background thread running record, which streams samples to disk until the
 * volatile recording flag is cleared or the clip reaches its maximum length. stopRecording only
 * clears the flag and locks the button. record then completes the file's header and posts
 * onRecorded to the UI thread, which unlocks the button and enables Next once something was
 * captured.
 */
package com.selrario.app.audiorecorder.app.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.selrario.app.R;
import com.selrario.app.audiorecorder.ColorMap;
import com.selrario.app.audiorecorder.Contract;
import com.selrario.app.audiorecorder.data.Prefs;
import com.selrario.app.audiosoundeffects.AudioSoundEffectActivity;
import com.selrario.app.audiosoundeffects.audio_mixer.LocalAudioMix;
import com.selrario.app.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Records a new clip's audio from the microphone into a 16-bit mono WAV file; the feeds open it
 * through ClipsUICallback.showVoiceRecorder. Next takes the recording to the sound effects.
 */
public class RecordAudioActivity extends AppCompatActivity implements Contract.View {
    public static final String SCREEN_NAME_AUDIO_CAST = "AUDIO_CAST";
    private static final int SAMPLE_RATE = 16000;
    /**
     * Longest clip in milliseconds (180 s); record compares the captured length against it after
     * every buffer.
     */
    private static final long MAX_DURATION = 180000;

    private ImageView btnRecord;
    private TextView txtProgress;
    private TextView btnNext;
    /**
     * Written on the UI thread and read by the recording thread on every loop, hence volatile;
     * clearing it is the only way to end a take before the limit.
     */
    private volatile boolean recording;
    private File recordFile;
    /**
     * Length of the last take in milliseconds, set by the recording thread just before it posts
     * onRecorded and passed on by next.
     */
    private long duration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_audio);
        ColorMap colorMap = ColorMap.getInstance(Prefs.getInstance(this));
        findViewById(R.id.pnlRecordProcessing).setBackgroundResource(colorMap.getPlaybackPanelBackground());
        getWindow().setStatusBarColor(getResources().getColor(colorMap.getPrimaryDarkColorRes()));
        btnRecord = findViewById(R.id.btnRecord);
        txtProgress = findViewById(R.id.txtProgress);
        btnNext = findViewById(R.id.btnNext);
        findViewById(R.id.ivBack).setOnClickListener(view -> finish());
        btnRecord.setOnClickListener(view -> {
            if (recording) {
                stopRecording();
            } else {
                startRecording();
            }
        });
        btnNext.setOnClickListener(view -> next());
        // Next stays off until a take of non-zero length exists, so recordFile is set whenever
        // next runs.
        btnNext.setEnabled(false);
        txtProgress.setText(Utils.getFormattedDuration(0));
    }

    private void startRecording() {
        // Without the permission nothing starts; the answer arrives in onRequestPermissionsResult,
        // which calls this method again when access is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            return;
        }
        File dir = new File(getFilesDir(), "clips");
        dir.mkdirs();
        // Each take gets a fresh file named by the current time in milliseconds, so an earlier
        // take is left in place rather than overwritten.
        recordFile = new File(dir, "clip_" + System.currentTimeMillis() + ".wav");
        recording = true;
        // A new take disables Next until that take has been finished.
        btnNext.setEnabled(false);
        btnRecord.setImageResource(R.drawable.ic_pause_clips);
        new Thread(this::record, "RecordAudio").start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any result whose first entry is granted retries the start; the request code is not
        // compared.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startRecording();
        } else {
            showError(R.string.record_permission_needed);
        }
    }

    /** Reads the microphone until stopped (or the longest clip), writing the samples after a WAV header. */
    private void record() {
        // Buffer size in bytes: at least the platform minimum and at least 3200 bytes, which is
        // 100 ms of 16-bit mono at 16 kHz.
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), SAMPLE_RATE / 5);
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        long samples = 0;
        try (RandomAccessFile file = new RandomAccessFile(recordFile, "rw")) {
            // A header with zero data bytes reserves the 44 bytes in front of the samples; it is
            // rewritten with the real size once the loop ends.
            file.write(LocalAudioMix.wavHeader(0, SAMPLE_RATE, 1));
            audioRecord.startRecording();
            // Each read takes 1600 samples (100 ms of audio), so the progress text updates about
            // ten times a second.
            short[] buffer = new short[SAMPLE_RATE / 10];
            // samples*1000/SAMPLE_RATE is the length so far in ms; for example, 2,880,000 samples
            // make 180000 ms, and the loop ends.
            while (recording && samples * 1000 / SAMPLE_RATE < MAX_DURATION) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read <= 0) {
                    break;
                }
                // Samples are written little-endian, as WAV requires.
                ByteBuffer bytes = ByteBuffer.allocate(read * 2).order(ByteOrder.LITTLE_ENDIAN);
                bytes.asShortBuffer().put(buffer, 0, read);
                file.write(bytes.array());
                samples += read;
                // Copied into a local so the posted lambda shows this buffer's length; for
                // example, 24000 samples give 1500 ms, and 1 whole second is passed to the
                // formatter.
                long recorded = samples * 1000 / SAMPLE_RATE;
                runOnUiThread(() -> txtProgress.setText(Utils.getFormattedDuration(recorded / 1000)));
            }
            // Seeking back patches the header with the data size: 5 s is 80000 samples, which is
            // 160000 bytes.
            file.seek(0);
            file.write(LocalAudioMix.wavHeader((int) samples * 2, SAMPLE_RATE, 1));
        } catch (IOException e) {
            Log.e("RecordAudio", "Recording failed", e);
            runOnUiThread(() -> showError(R.string.clips_audio_error));
        } finally {
            // The recorder is stopped and released even when writing failed.
            audioRecord.stop();
            audioRecord.release();
        }
        // Reached after an IOException too, so the record button is unlocked again in that case.
        duration = samples * 1000 / SAMPLE_RATE;
        runOnUiThread(this::onRecorded);
    }

    private void stopRecording() {
        // Locks the record button until onRecorded, so a new take cannot start while the thread is
        // still finishing this file.
        showProgress();
        recording = false;
    }

    private void onRecorded() {
        recording = false;
        hideProgress();
        btnRecord.setImageResource(R.drawable.ic_play_clips);
        btnNext.setEnabled(duration > 0);
    }

    /** The recording goes to the sound effects screen. */
    private void next() {
        // FILE_NAME is the file's name without .wav, DURATION is in milliseconds, and NAVIGATION
        // is handed on unchanged from the intent that opened this screen.
        startActivity(new Intent(this, AudioSoundEffectActivity.class)
                .putExtra("FILE_NAME", recordFile.getName().replace(".wav", ""))
                .putExtra("AUDIO_FILE", recordFile.getAbsolutePath())
                .putExtra("DURATION", duration)
                .putExtra("NAVIGATION", getIntent().getStringExtra("NAVIGATION")));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends a take that is still running when the screen goes away; the thread then closes the
        // file by itself.
        recording = false;
    }

    @Override
    public void showMessage(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress() {
        // For this screen, showing and hiding progress only locks and unlocks the record button.
        btnRecord.setEnabled(false);
    }

    @Override
    public void hideProgress() {
        btnRecord.setEnabled(true);
    }
}
