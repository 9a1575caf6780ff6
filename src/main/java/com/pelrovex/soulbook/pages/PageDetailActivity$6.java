/*
 * OK handler for the unsubscribe dialog: it dismisses the dialog, then clears the subscribed flag
 * on the activity and the page, relabels the button and reloads the page info.
 */
package com.pelrovex.soulbook.pages;

import android.content.DialogInterface;

class PageDetailActivity$6 implements DialogInterface.OnClickListener {
    final PageDetailActivity pageActivity;

    PageDetailActivity$6(PageDetailActivity activity) {
        this.pageActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        PageDetailActivity.setSubscribed(pageActivity, false);
        PageDetailActivity.updateSubscribeButton(pageActivity, false);
        PageDetailActivity.reloadPage(pageActivity);
    }
}
