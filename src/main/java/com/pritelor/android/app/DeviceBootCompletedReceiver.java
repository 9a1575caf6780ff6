/*
 * Hands each received broadcast to a native onReceive implementation, loading the native library
 * once when the class is first initialized.
 */
package com.pritelor.android.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DeviceBootCompletedReceiver extends BroadcastReceiver {

    static  {
        System.loadLibrary("squid");
    }

    @Override
    public native void onReceive(Context context, Intent intent);
}
