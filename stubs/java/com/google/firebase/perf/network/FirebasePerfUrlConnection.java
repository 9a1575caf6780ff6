/*
 * Stand-in for Firebase Performance Monitoring's URL connection wrapper (com.google.firebase:firebase-perf), which
 * is not served: the connection is handed back as it is, unmeasured.
 */
package com.google.firebase.perf.network;

import java.io.IOException;

public class FirebasePerfUrlConnection {

    public static Object instrument(Object connection) throws IOException {
        return connection;
    }
}
