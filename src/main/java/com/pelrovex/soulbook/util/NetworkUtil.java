/*
 * Reports connectivity in two ways: whether the device has any active network, and a three-state
 * status that combines the chat SDK's online flag with its XMPP connection.
 */
package com.pelrovex.soulbook.util;

import android.content.Context;
import android.net.ConnectivityManager;

import com.dorvavio.Utils.Logger;
import com.evrilor.chatsdk.api.service.SDKManager;
import com.evrilor.chatsdk.api.service.SDKUtils;

public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        // A null context counts as offline rather than throwing.
        if (context == null)
            return false;
        try {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                if (connectivityManager.getActiveNetworkInfo() != null) {
                    return true;
                }
            }
        } catch (Exception e) {
            // A failure while querying the system service is logged and reported as offline.
            Logger.logException(e);
        }
        return false;
    }

    /**
     * @return 0 when online and chat connected, 1 when online but chat not connected, 2 when offline
     */
    public static int getNetworkStatus() {
        // Offline is checked first, so a device that is offline returns 2 whatever the XMPP state
        // is.
        if (!SDKManager.Companion.getInstance().isNetworkOnline()) {
            return 2;
        }
        return !SDKUtils.Companion.isXmppConnected() ? 1 : 0;
    }
}
