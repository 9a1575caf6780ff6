/*
 * Runs repeating countdowns on a daemon Timer thread: start replaces the running Timer, each tick
 * counts down, and the last tick clears the field so cancel has nothing left to stop.
 */
package com.pritelor.android.app.utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A one-shot (or few-shot) countdown: completed() runs on the timer's own thread once the delay has
 * passed, so callers post to the main looper themselves when they touch views. Starting again
 * replaces a countdown still running; cancel stops it.
 */
public abstract class ExitTimer {

    private Timer timer;

    public abstract void completed();

    public void start(long delayMillis) {
        start(delayMillis, 1);
    }

    /**
     * Runs completed() every delayMillis, count times in all.
     */
    public synchronized void start(long delayMillis, int count) {
        cancel();
        final Timer current = new Timer("ExitTimer", true);
        timer = current;
        current.schedule(new TimerTask() {
            int remaining = count;

            @Override
            public void run() {
                // E.g. count 3, delay 1000: completed() runs at 1 s, 2 s and 3 s, and the timer is
                // cancelled just before the third run. A count of 0 or less still runs once.
                if (--remaining <= 0) {
                    current.cancel();
                    synchronized (ExitTimer.this) {
                        // Clears the field only if no newer start has replaced this timer.
                        if (timer == current) {
                            timer = null;
                        }
                    }
                }
                completed();
            }
        }, delayMillis, delayMillis);
    }

    public synchronized void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
