package com.pelrovex.soulbook.plugins.pushnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorvavio.Utils.Logger;
import com.pelrovex.soulbook.chat.service.GenericPushNotificationService;
import com.pelrovex.soulbook.chat.service.MissedCallPushNotificationService;
import com.pelrovex.soulbook.constants.ScreenName;

import org.json.JSONObject;

/**
 * Receives the push messages Firebase delivers (com.google.android.c2dm.intent.RECEIVE; the message's data are
 * the extras): a missed call goes to the call notifications; a message in a thread is shown and opens that thread.
 */
public class ChatNotificationReceiver extends BroadcastReceiver {
	/** One for the process (the chat's missed calls use it too), so each missed call gets the next notification id under one summary. */
	public static final MissedCallPushNotificationService missedCalls = new MissedCallPushNotificationService();

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras == null) {
			return;
		}
		try {
			JSONObject data = new JSONObject();
			for (String key : extras.keySet()) {
				data.put(key, String.valueOf(extras.get(key)));
			}
			String type = data.optString("type");
			if (type.equals("missedCall") || type.equals("missedVideoCall")) {
				missedCalls.showMissedCall(data.toString(), context);
				return;
			}
			if (data.optString("threadId").isEmpty()) {
				return;
			}
			JSONObject thread = new JSONObject();
			thread.put("id", data.optString("threadId"));
			thread.put("type", data.optString("chatType", "chat"));
			thread.put("name", data.optString("title"));
			GenericPushNotificationService.getInstance().buildAndShowNotification(
					data.optString("title") + ": " + data.optString("body"), context, thread.toString(), ScreenName.THREAD_DETAIL);
		} catch (Exception e) {
			Logger.logException(e);
		}
	}
}
