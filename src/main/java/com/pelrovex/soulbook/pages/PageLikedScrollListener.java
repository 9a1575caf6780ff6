/*
 * Endless-scroll listener for PageLikedFragment. The base class is built on the given layout
 * manager, and the native onLoadMore receives the page number and item count while this listener
 * keeps the fragment.
 */
package com.pelrovex.soulbook.pages;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrovex.soulbook.feedpost.customviews.EndlessScrollListener;

class PageLikedScrollListener extends EndlessScrollListener {

    static {
        System.loadLibrary("squid");
    }

    PageLikedScrollListener(PageLikedFragment fragment, RecyclerView.LayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    final PageLikedFragment fragment;

    /**
     * Native, with the fragment available through the final field.
     */
    @Override
    public native void onLoadMore(int page, int totalItemsCount, RecyclerView view);

}
