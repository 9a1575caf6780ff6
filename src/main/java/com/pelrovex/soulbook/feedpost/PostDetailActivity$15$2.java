/*
 * Runs on the Cancel button of the delete confirmation; it only closes the dialog, so nothing is
 * deleted.
 */
package com.pelrovex.soulbook.feedpost;

import android.content.DialogInterface;

class PostDetailActivity$15$2 implements DialogInterface.OnClickListener {

    PostDetailActivity$15$2(PostDetailActivity$15 owner) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
