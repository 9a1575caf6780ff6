/*
 * Rings or vibrates, depending on the ringer mode, from the moment the service is created, and
 * stops on the first volume key press or when the screen turns off. onCreate starts the sound,
 * opens a media session whose volume provider catches key presses, and registers a screen
 * broadcast receiver. Both stop triggers call the static stopService, which delivers a shouldStop
 * intent and then stops the service. onDestroy then silences the ringtone or vibrator, unregisters
 * the receiver and releases the media session. The job callbacks return false and do no work.
 */
package com.pritelor.android.app.services;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import androidx.media.VolumeProviderCompat;

import com.pritelor.android.app.utils.Logger;

public class RingtoneService extends JobService {

    /**
     * Set only in normal ringer mode, so it stays null in silent and vibrate modes, which is why
     * onDestroy checks it.
     */
    private Ringtone ringtone;
    /**
     * The same receiver object must be passed to both registerReceiver in onCreate and
     * unregisterReceiver in onDestroy.
     */
    final BroadcastReceiver mReceiver = new ScreenReceiver();
    /**
     * Created in every onCreate; onDestroy calls destroy on it without a null check, so it relies
     * on onCreate having run.
     */
    VolumeKeyController volumeKeyController;
    public static final int STOP = -2;

    /**
     * First delivers an intent with shouldStop set to true, which makes onStartCommand call
     * stopSelf; any exception from startService is ignored so that stopService still runs.
     */
    public static void stopService(Context mContext) {

        Intent intent = new Intent(mContext, RingtoneService.class);
        intent.putExtra("shouldStop",true);
        try {
            mContext.startService(intent);
        } catch (Exception e) {

        }
        mContext.stopService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.e("Ringtone Manager started");
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // Only the three listed modes are handled; the media session and the receiver below are
        // set up whatever the mode.
        switch (am.getRingerMode()) {
            case AudioManager.RINGER_MODE_NORMAL:

                try {

                    // Uses the ringtone the user currently has set as the phone default.
                    Uri alert = RingtoneManager.getActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE);

                    ringtone = RingtoneManager.getRingtone(getApplicationContext(), alert);

                    // setLooping exists only from API 28 on, so on older versions the ringtone
                    // plays once and then falls silent.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        ringtone.setLooping(true);
                    }
                    ringtone.play();
                } catch (Exception e) {
                    // A failure is only logged; ringtone may then be null or set but not playing,
                    // and onDestroy copes with both.
                    Logger.e(e.toString());
                }

                break;
            case AudioManager.RINGER_MODE_SILENT:

                break;
            case AudioManager.RINGER_MODE_VIBRATE:

                // Timings alternate off and on in milliseconds: no delay, then 1000 ms of buzzing,
                // then a 1500 ms pause, giving a 2500 ms cycle.
                long[] pattern = {0, 1000, 1500};
                // Kept in a field so that onDestroy can cancel the repeating pattern.
                vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                // Start immediately

                // The '0' here means to repeat indefinitely
                vibrator.vibrate(pattern, 0);
                break;
        }
        // The media session is opened after the sound starts, so volume keys stop the ringing from
        // then on.
        volumeKeyController = new VolumeKeyController(this);
        VolumeKeyController.startMediaSession(volumeKeyController);
        //Register receiver
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, filter);
        }
    }

    /**
     * Non-null only in vibrate mode; it is cleared after cancel so a repeated onDestroy does not
     * cancel twice.
     */
    private Vibrator vibrator;

    @Override
    public void onDestroy() {
        if (ringtone != null) {
            ringtone.stop();
        }
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
        // Throws if the receiver was never registered, which is why registration in onCreate must
        // not be skipped.
        unregisterReceiver(mReceiver);
        volumeKeyController.destroy();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The intent may be null; only an explicit shouldStop true stops the service, and any
        // other start leaves it ringing.
        if (intent != null) {
            boolean shouldStop = intent.getBooleanExtra("shouldStop",false);
            if (shouldStop) {
                stopSelf();
            }
        }

        // The system will not recreate the service after killing it, so the ringing never resumes
        // by itself.
        return START_NOT_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        // Returning false reports that no work is still running, so the job counts as finished at
        // once.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false asks the scheduler not to reschedule the job.
        return false;
    }

    public class ScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("LOB", "onReceive");
            // Only screen off stops the ringing; screen on and user present broadcasts are just
            // logged.
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                stopService(RingtoneService.this);

            }

        }
    }

    public class VolumeKeyController {
        private MediaSessionCompat mMediaSession;
        private final Context mContext;

        public VolumeKeyController(Context context) {
            mContext = context;
        }


        static void startMediaSession(VolumeKeyController vkc) {
            vkc.createMediaSession();
        }

        /**
         * The session first plays locally on the music stream in the playing state, so that it can
         * receive volume key events. It is then switched to remote playback with the custom
         * provider, so each key press reaches onAdjustVolume and no longer changes the stream
         * volume.
         */
        private void createMediaSession() {
            mMediaSession = new MediaSessionCompat(mContext, "DorvavioRingTone");
            mMediaSession.setPlaybackToLocal(AudioManager.STREAM_MUSIC);
            mMediaSession.setPlaybackState(
                    new PlaybackStateCompat.Builder()
                            .setState(PlaybackStateCompat.STATE_PLAYING, 0, 0.0f)
                            .build());
            mMediaSession.setPlaybackToRemote(getVolumeProvider());
            mMediaSession.setActive(true);
        }

        private VolumeProviderCompat getVolumeProvider() {
            // With relative control the provider is told only the direction of a press, not a
            // target level.
            int controlType = VolumeProviderCompat.VOLUME_CONTROL_RELATIVE;

            AudioManager audioManager =
                    (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            // The current and maximum levels of the music stream set the range and the starting
            // value of the provider.
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

            // Get the current volume
            int stream = AudioManager.STREAM_MUSIC;
            int currentVolume = audioManager.getStreamVolume(stream);


            // Any volume key press stops the ringing
            return new VolumeProviderCompat(controlType, maxVolume, currentVolume) {
                @Override
                public void onAdjustVolume(int direction) {
                    // The direction is ignored, so up and down both stop the ringing.
                    stopService(RingtoneService.this);
                }
            };
        }

        /**
         * When no session exists, this creates a new active session and ignores the value of
         * active.
         */
        private void setActive(boolean active) {
            if (mMediaSession != null) {
                mMediaSession.setActive(active);
            } else {
                createMediaSession();
            }
        }

        /**
         * Does nothing if no session was ever created; otherwise it deactivates the session before
         * releasing it.
         */
        public void destroy() {
            if (mMediaSession != null) {
                mMediaSession.setActive(false);
                mMediaSession.release();
            }
        }

    }
}
