package com.pelrovex.soulbook.selrario;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import runtime.RuntimeInitializer;

/**
 * Listener invoked whenever the app bar offset changes while scrolling.
 */
class HashTagClipsFeedActivity$2 implements AppBarLayout.OnOffsetChangedListener {
    final HashTagClipsFeedActivity activity;
    /**
     * The layout params and offset are fixed at construction; later changes need a new listener.
     */
    final CoordinatorLayout.LayoutParams params;
    final int offset;

    static {
        // Runs once at class initialization, before the constructor.
        RuntimeInitializer.onInitialize(HashTagClipsFeedActivity$2.class);
    }

    HashTagClipsFeedActivity$2(HashTagClipsFeedActivity activity, CoordinatorLayout.LayoutParams params, int offset) {
        this.activity = activity;
        this.params = params;
        this.offset = offset;
    }

    @Override
    public native void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);

}
