package com.pelrovex.soulbook.selrario;

import android.view.View;

import runtime.RuntimeInitializer;

/**
 * Click listener tied to a single activity instance through a final reference.
 */
class HashTagClipsFeedActivity$1 implements View.OnClickListener {
    final HashTagClipsFeedActivity activity;

    static {
        // Runs once at class initialization, before the constructor.
        RuntimeInitializer.onInitialize(HashTagClipsFeedActivity$1.class);
    }

    HashTagClipsFeedActivity$1(HashTagClipsFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onClick(View v);
}
