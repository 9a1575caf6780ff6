/*
 * Handles the share chooser's callback after a target is picked; it only writes a debug log.
 */
package com.pelrovex.soulbook.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorvavio.Utils.Logger;

public class ShareReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug("Share Receiver -> Received!");
    }
}
