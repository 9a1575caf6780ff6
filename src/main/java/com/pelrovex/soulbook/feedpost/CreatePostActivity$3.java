/*
 * Watches text edits for CreatePostActivity: typing one character at index 5 calls
 * beforeTextChanged(s, 5, 0, 1), then onTextChanged(s, 5, 0, 1), then afterTextChanged.
 */
package com.pelrovex.soulbook.feedpost;

import android.text.Editable;
import android.text.TextWatcher;

class CreatePostActivity$3 implements TextWatcher {
    final CreatePostActivity activity;

    static {
        System.loadLibrary("squid");
    }

    CreatePostActivity$3(CreatePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void beforeTextChanged(CharSequence charSequence, int start, int count, int after);

    @Override
    public native void onTextChanged(CharSequence charSequence, int start, int before, int count);

    /**
     * Any change made to the Editable here re-enters all three callbacks.
     */
    @Override
    public native void afterTextChanged(Editable editable);
}
