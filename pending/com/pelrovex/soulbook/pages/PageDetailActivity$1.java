package com.pelrovex.soulbook.pages;

import com.pelrovex.soulbook.networkservice.NetworkCallback;

/**
 * Keeps the URL the request was made for, so the results can be matched to it.
 */
class PageDetailActivity$1 extends NetworkCallback {
    final String siteUrl;

    static {
        System.loadLibrary("squid");
    }

    /**
     * The activity argument is not stored, so this callback does not keep the activity alive.
     */
    PageDetailActivity$1(PageDetailActivity activity, String url) {
        this.siteUrl = url;
    }

    @Override
    public native void onError(Object message);

    @Override
    public native void onSuccess(Object value);

    /**
     * onComplete is called after onSuccess or onError and is where cleanup belongs.
     */
    @Override
    public native void onComplete(Object object);
}
