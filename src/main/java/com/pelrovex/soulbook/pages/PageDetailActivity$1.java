/*
 * NetworkCallback that only logs: errors and successes are logged with the site URL as a prefix,
 * and onComplete logs the URL followed by done; the activity argument is not kept.
 */
package com.pelrovex.soulbook.pages;

import com.dorvavio.Utils.Logger;

import com.pelrovex.soulbook.networkservice.NetworkCallback;

class PageDetailActivity$1 extends NetworkCallback {
    final String siteUrl;

    PageDetailActivity$1(PageDetailActivity activity, String url) {
        this.siteUrl = url;
    }

    @Override
    public void onError(Object message) {
        Logger.logError(siteUrl + ": " + message);
    }

    @Override
    public void onSuccess(Object value) {
        Logger.debug(siteUrl + ": " + value);
    }

    public void onComplete(Object object) {
        Logger.debug(siteUrl + " done");
    }
}
