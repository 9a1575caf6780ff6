package com.pelrovex.soulbook.plugins.pushnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ChatNotificationReceiver extends BroadcastReceiver {
	static {
		// Loads the native library that implements onReceive. It must load before any broadcast
		// arrives.
		System.loadLibrary("squid");
	}
	@Override
	public native void onReceive(Context context, Intent intent);
}
