/*
 * Writes log lines under one fixed tag, and only while the static enabled flag is true; both flags
 * start false.
 */
package in.dorvavio.contactsync.library.utils;

import android.util.Log;

public class Logger {
    private static boolean enabled;
    private static boolean verbose;
    private static String tag = "Dorvavio";

    public static void debug(String message) {
        if(enabled) {
            // With verbose set, debug goes through logLong, which prefixes the tag and "->" and
            // cuts long messages; a 5000-character message logs only its first 4000 characters.
            if(verbose) {
                logLong(tag, message);
            } else {
                Log.d(tag, message);
            }
        }
    }

    public static void error(String message) {
        if(enabled && message != null) {
            Log.e(tag, message);
        }
    }

    private static void logLong(String phoneMetaDataJson, String message) {
        if(message != null && message.length() > 4000) {

            if(phoneMetaDataJson != null) {
                Log.d(tag, phoneMetaDataJson + "->"+ message.substring(0, 4000));
            } else {
                Log.d(tag, message.substring(0, 4000));
            }

        } else if(phoneMetaDataJson != null) {
            Log.d(tag, phoneMetaDataJson + "->"+ message);
        }
    }
}
