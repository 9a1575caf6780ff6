/*
 * Dialog click handler that keeps the activity, an adapter and an int array that it shares with
 * whoever created it.
 */
package com.pelrovex.soulbook.feedpost;

import android.content.DialogInterface;
import android.widget.ArrayAdapter;

class CreatePostActivity$14 implements DialogInterface.OnClickListener {
    final CreatePostActivity activity;
    final ArrayAdapter arrayAdapter;
    /**
     * The array reference is final but its elements are not, so a value written here during
     * onClick is seen by every other holder of the same array.
     */
    final int[] postVisibilityType;

    static {
        System.loadLibrary("squid");
    }

    CreatePostActivity$14(CreatePostActivity activity, ArrayAdapter arrayAdapter, int[] postVisibilityType) {
        this.activity = activity;
        this.arrayAdapter = arrayAdapter;
        this.postVisibilityType = postVisibilityType;
    }

    @Override
    public native void onClick(DialogInterface dialog, int which);

}
