/*
 * Countdown timer tied to CreatePostActivity and one URL; once started, onTick fires every
 * countDownInterval ms and onFinish fires after millisInFuture ms.
 */
package com.pelrovex.soulbook.feedpost;

import android.os.CountDownTimer;

import java.net.URL;

class CreatePostActivity$16 extends CountDownTimer {
    final CreatePostActivity activity;
    final URL url;

    static {
        System.loadLibrary("squid");
    }

    /**
     * Nothing fires until start() is called; with 3000 and 1000, ticks come about once a second
     * and onFinish follows about three seconds later.
     */
    CreatePostActivity$16(CreatePostActivity activity, long millisInFuture, long countDownInterval, URL url) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.url = url;
    }

    @Override
    public native void onTick(long millisUntilFinished);

    @Override
    public native void onFinish();
}
