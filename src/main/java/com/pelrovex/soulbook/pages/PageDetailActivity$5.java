/*
 * Confirmation callback for unsubscribing: only a true result clears the subscribed flag on the
 * activity and the page, relabels the button and reloads the page info.
 */
package com.pelrovex.soulbook.pages;

import com.pelrovex.soulbook.util.Utils;

class PageDetailActivity$5 implements Utils.Callback {
    final PageDetailActivity pageActivity;

    PageDetailActivity$5(PageDetailActivity activity) {
        this.pageActivity = activity;
    }

    @Override
    public void onCallback(boolean result) {
        if (result) {
            PageDetailActivity.setSubscribed(pageActivity, false);
            PageDetailActivity.updateSubscribeButton(pageActivity, false);
            PageDetailActivity.reloadPage(pageActivity);
        }
    }
}
