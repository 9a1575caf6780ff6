/*
 * Dialog click handler for CreatePostActivity, where which is the chosen item's index or a
 * negative DialogInterface.BUTTON_ constant for a button.
 */
package com.pelrovex.soulbook.feedpost;

import android.content.DialogInterface;

class CreatePostActivity$13 implements DialogInterface.OnClickListener {

    static {
        System.loadLibrary("squid");
    }

    CreatePostActivity$13(CreatePostActivity activity) {
    }

    @Override
    public native void onClick(DialogInterface dialogInterface, int which);
}
