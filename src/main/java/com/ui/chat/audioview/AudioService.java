/*
 * Runs only as a started service that cannot be bound. When it is destroyed it stops whichever
 * chat note is playing.
 */
package com.ui.chat.audioview;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs while a chat voice note plays, so the note keeps playing when its screen goes to the
 * background; stopping the service stops the note.
 */
public class AudioService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the system kills the process, the service is not recreated by itself.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        AudioView2.stopCurrent();
        super.onDestroy();
    }
}
