/*
 * Runs on the Cancel button of the hide confirmation; it only closes the dialog and leaves the
 * post shown.
 */
package com.pelrovex.soulbook.feedpost;

import android.content.DialogInterface;

class PostDetailActivity$17$2 implements DialogInterface.OnClickListener {

    PostDetailActivity$17$2(PostDetailActivity$17 owner) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
