/*
 * Forwards a click to the activity's ImagePinchZoom, which opens the page image full screen when
 * there is one.
 */
package com.pelrovex.soulbook.pages;

import android.view.View;

class PageDetailActivity$3 implements View.OnClickListener {
    final PageDetailActivity pageActivity;

    PageDetailActivity$3(PageDetailActivity activity) {
        this.pageActivity = activity;
    }

    @Override
    public void onClick(View v) {
        pageActivity.ImagePinchZoom();
    }
}
