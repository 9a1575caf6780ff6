/*
 * Dialog click handler built by a CreatePostActivity$14 instance, where which is the item index or
 * a negative DialogInterface button constant.
 */
package com.pelrovex.soulbook.feedpost;

import android.content.DialogInterface;

class CreatePostActivity$14$1 implements DialogInterface.OnClickListener {

    static {
        System.loadLibrary("squid");
    }

    CreatePostActivity$14$1(CreatePostActivity$14 listener) {
    }

    @Override
    public native void onClick(DialogInterface dialog, int which);
}
