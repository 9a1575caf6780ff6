/*
 * Handles the SMS Retriever's broadcast. On success, the message is searched for a six-digit code
 * and the listener gets it; a timeout is passed on as its own callback. The listener must be set
 * before the broadcast arrives, because anything received without one is dropped.
 */
package com.pelrovex.soulbook.authentication.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorvavio.Utils.Logger;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the OTP out of the SMS handed over by the SMS Retriever and passes it to the listener.
 */
public class SmsBroadcastReceiver extends BroadcastReceiver {

    // The first run of six digits in the message is taken as the OTP.
    private static final Pattern OTP_PATTERN = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)");

    /**
     * Null until setOtpListener runs, and while it is null every broadcast is ignored.
     */
    private OtpReceivingListener otpListener;

    public void setOtpListener(OtpReceivingListener otpListener) {
        this.otpListener = otpListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction()) || otpListener == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status == null) {
            return;
        }
        // Status codes other than success and timeout fall through and are ignored.
        switch (status.getStatusCode()) {
            case CommonStatusCodes.SUCCESS:
                String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
                Logger.debug("SMS Receiver ---> message received");
                if (message != null) {
                    Matcher matcher = OTP_PATTERN.matcher(message);
                    // For "Code 1234567 or 654321", the seven-digit run is skipped because the
                    // lookarounds forbid a digit on either side, and 654321 is sent; a message
                    // with no match calls nothing.
                    if (matcher.find()) {
                        otpListener.onOtpReceived(matcher.group());
                    }
                }
                break;
            case CommonStatusCodes.TIMEOUT:
                otpListener.onOtpTimeout();
                break;
        }
    }
}
