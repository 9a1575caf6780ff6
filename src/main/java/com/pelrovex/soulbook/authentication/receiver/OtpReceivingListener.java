/*
 * Callbacks for one SMS Retriever wait; SmsBroadcastReceiver passes only a six-digit code to
 * onOtpReceived.
 */
package com.pelrovex.soulbook.authentication.receiver;

/**
 * Receives the OTP read from an incoming SMS by {@link SmsBroadcastReceiver}, or the news that the
 * SMS Retriever stopped waiting.
 */
public interface OtpReceivingListener {
    void onOtpReceived(String otp);

    void onOtpTimeout();
}
