/*
 * Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), which is not served: traces
 * are timed and logged instead of being sent to Google's servers.
 */
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public class FirebasePerformance {

    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    public Trace newTrace(String name) {
        return new Trace(name);
    }
}
