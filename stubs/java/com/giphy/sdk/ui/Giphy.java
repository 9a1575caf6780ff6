// Stand-in for Giphy's Android SDK (com.giphy.sdk), which is not served by any Maven registry:
// it keeps the API key and talks to no server.
package com.giphy.sdk.ui;

import android.content.Context;

public class Giphy {
    private static String apiKey;

    public static void configure(Context context, String apiKey, boolean verificationMode) {
        // Only the key is kept here; context and verificationMode are ignored, while Giphy's SDK
        // uses them to set itself up.
        Giphy.apiKey = apiKey;
    }

    public static String getApiKey() {
        return apiKey;
    }
}
