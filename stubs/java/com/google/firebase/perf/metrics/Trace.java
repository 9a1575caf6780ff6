/*
 * Stand-in for Firebase Performance's Trace (com.google.firebase:firebase-perf, not served): logs how long the
 * trace ran.
 */
package com.google.firebase.perf.metrics;

import android.util.Log;

public class Trace {

    private final String name;
    private long started = System.currentTimeMillis();

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        started = System.currentTimeMillis();
    }

    public void stop() {
        // Without start(), the time is measured from construction; Firebase ignores stop() on a
        // trace that was never started.
        Log.d("FirebasePerformance", name + " took " + (System.currentTimeMillis() - started) + " ms");
    }
}
