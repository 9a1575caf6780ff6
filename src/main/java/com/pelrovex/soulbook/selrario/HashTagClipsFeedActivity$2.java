/*
 * App bar offset listener that shares the content container's own LayoutParams object with the
 * activity. It also holds a pixel offset fixed at construction, the header height.
 */
package com.pelrovex.soulbook.selrario;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

class HashTagClipsFeedActivity$2 implements AppBarLayout.OnOffsetChangedListener {
    final HashTagClipsFeedActivity activity;
    final CoordinatorLayout.LayoutParams params;
    final int offset;

    HashTagClipsFeedActivity$2(HashTagClipsFeedActivity activity, CoordinatorLayout.LayoutParams params, int offset) {
        this.activity = activity;
        this.params = params;
        this.offset = offset;
    }

    /** Keeps the content right below the app bar as it collapses (verticalOffset runs from 0 down). */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // For example, offset 200 and verticalOffset -50 give topMargin 150. The check skips
        // setLayoutParams, and the layout pass it requests, when the margin already matches.
        if (params.topMargin != offset + verticalOffset) {
            params.topMargin = offset + verticalOffset;
            HashTagClipsFeedActivity.getContentContainer(activity).setLayoutParams(params);
        }
    }

}
