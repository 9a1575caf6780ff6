/*
 * Scroll listener for the photo grid. The constructor hands the layout manager to
 * EndlessScrollListener and keeps the activity. onLoadMore, called with the page and item counts,
 * is native in the squid library.
 */
package com.pelrovex.soulbook.profile;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrovex.soulbook.feedpost.customviews.EndlessScrollListener;

class ProfilePhotosActivity$2 extends EndlessScrollListener {
    final ProfilePhotosActivity activity;

    ProfilePhotosActivity$2(ProfilePhotosActivity activity, RecyclerView.LayoutManager layoutManager) {
        // The layout manager must reach the superclass constructor first, since Java requires
        // super before this.activity is set.
        super(layoutManager);
        this.activity = activity;
    }

    @Override
    public native void onLoadMore(final int currentPage, int totalItemsCount, RecyclerView view);
    
    static {
    	System.loadLibrary("squid");
    }
}
