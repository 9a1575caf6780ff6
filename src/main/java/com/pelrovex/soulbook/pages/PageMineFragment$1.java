/*
 * Endless-scroll listener tied to a PageMineFragment. The layout manager goes to
 * EndlessScrollListener, and onLoadMore, which receives the page number, total item count and
 * RecyclerView, is native code from the squid library.
 */
package com.pelrovex.soulbook.pages;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrovex.soulbook.feedpost.customviews.EndlessScrollListener;

class PageMineFragment$1 extends EndlessScrollListener {
    final PageMineFragment fragment;

    static {
        System.loadLibrary("squid");
    }

    PageMineFragment$1(final PageMineFragment fragment, final RecyclerView.LayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    @Override
    public native void onLoadMore(final int page, final int totalItemsCount, final RecyclerView recyclerView);
}
