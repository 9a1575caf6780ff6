/*
 * Plays a single call-progress tone from a ToneGenerator on the music stream inside a started
 * service. The static start and stop methods pass the tone id and volume through static fields
 * that onCreate reads, so a new choice takes effect only when the service is newly created.
 */
package com.pritelor.android.app.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.IBinder;
import android.util.Log;

public class DTMFRingtone extends Service {

    /**
     * Shared with onCreate: -1 means stop, Tone.RINGING or Tone.BUSY picks a tone, and any other
     * value builds a generator that stays silent.
     */
    static int resId;
    /**
     * Passed to ToneGenerator, whose volume range is 0 to 100; the two-argument start resets it to
     * 60.
     */
    static int volume = 60;
    private ToneGenerator toneGenerator;

    public DTMFRingtone() {
    }

    public static void start(Context context, int resId) {
        Intent service = new Intent(context, DTMFRingtone.class);
        DTMFRingtone.resId = resId;
        DTMFRingtone.volume = 60;
        // If the service is already alive, this call reaches only onStartCommand, which does
        // nothing, so the earlier tone keeps playing.
        context.startService(service);
    }

    public static void start(Context context, int resId, int volume) {
        Intent service = new Intent(context, DTMFRingtone.class);
        DTMFRingtone.resId = resId;
        DTMFRingtone.volume = volume;
        context.startService(service);
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    public static void stop(Context context) {
        Intent service = new Intent(context, DTMFRingtone.class);
        resId = -1;
        // Restarting with resId -1 makes onCreate stop the tone and the service
        context.stopService(service);
        context.startService(service);
    }

    private void stopRingtone() {
        if (toneGenerator != null) {
            toneGenerator.stopTone();
            toneGenerator.release();
            toneGenerator = null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (resId != -1) {
            stopRingtone();
            toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC,
                    volume);
            Log.e("resId --> ", "onCreate: " + resId);
            switch (resId) {
                case Tone.RINGING:
                    toneGenerator.startTone(35);
                    break;
                case Tone.BUSY:
                    toneGenerator.startTone(17);
                    break;
            }
        } else {
            stopRingtone();
            stopSelf();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // After killing this service, the system does not recreate it, so no tone resumes on its
        // own.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stopRingtone();
        super.onDestroy();
    }

    public interface Tone {
        int RINGING = 0;
        int BUSY = 1;
    }
}
