package com.selrario.app.audiorecorder.app.main;

import androidx.appcompat.app.AppCompatActivity;

/** Records a new clip's audio; the feeds open it through ClipsUICallback.showVoiceRecorder. */
public class RecordAudioActivity extends AppCompatActivity {
    public static final String SCREEN_NAME_AUDIO_CAST = "AUDIO_CAST";
}
