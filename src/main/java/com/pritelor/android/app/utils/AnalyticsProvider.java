/*
 * Passes analytics events on to a single pluggable uploader, held by a shared instance that is
 * created on first request.
 */
package com.pritelor.android.app.utils;

import android.os.Bundle;

public class AnalyticsProvider {

    private AnalyticUploader uploader;

    public static AnalyticsProvider getInstance() {
        if (analyticsProvider == null) analyticsProvider = new AnalyticsProvider();
        return analyticsProvider;
    }

    /**
     * Events sent before setUploader is called are dropped, not kept for later.
     */
    public void event(String key, String value) {
        if (uploader != null) uploader.event(key, value);
    }

    public void event(String key, Bundle args) {
        if (uploader != null) uploader.event(key, args);
    }

    public void setUploader(AnalyticUploader uploader) {
        this.uploader = uploader;
    }

    public interface AnalyticUploader {
        void event(String key, String value);

        void event(String key, Bundle args);
    }

    public static AnalyticsProvider analyticsProvider;
}
