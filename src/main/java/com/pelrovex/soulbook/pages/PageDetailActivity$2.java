/*
 * Subscribe-button click handler. On a subscribed page it asks for confirmation through
 * Utils.showConfirmDialog, and PageDetailActivity$5 applies the unsubscribe; otherwise it marks
 * the page subscribed locally and relabels the button at once.
 */
package com.pelrovex.soulbook.pages;

import com.pelrovex.soulbook.util.Utils;

import android.view.View;

class PageDetailActivity$2 implements View.OnClickListener {
    final PageDetailActivity pageActivity;

    PageDetailActivity$2(PageDetailActivity activity) {
        this.pageActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PageDetailActivity.getPage(pageActivity).isSubScribed()) {
            Utils.showConfirmDialog(pageActivity, pageActivity.getString(in.dorvavio.mobile.R.string.unsubscribe_page, PageDetailActivity.getPage(pageActivity).getName()), new PageDetailActivity$5(pageActivity));
        } else {
            PageDetailActivity.setSubscribed(pageActivity, true);
            PageDetailActivity.updateSubscribeButton(pageActivity, true);
        }
    }
}
