/*
 * Runs on the OK button of the "post not available" alert: it closes the alert and finishes the
 * activity.
 */
package com.pelrovex.soulbook.feedpost;

import android.content.DialogInterface;

class PostDetailActivity$25 implements DialogInterface.OnClickListener {
    final PostDetailActivity activity;

    PostDetailActivity$25(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
