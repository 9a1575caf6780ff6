/*
 * Routes a tap through the activity's onBackPressed, so it follows the same path as the system
 * back key.
 */
package com.pelrovex.soulbook.selrario;

import android.view.View;

class HashTagClipsFeedActivity$1 implements View.OnClickListener {
    final HashTagClipsFeedActivity activity;

    HashTagClipsFeedActivity$1(HashTagClipsFeedActivity activity) {
        this.activity = activity;
    }

    /** The header's back arrow. */
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
