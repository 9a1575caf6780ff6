package com.pelrovex.soulbook.feedpost;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrovex.soulbook.feedpost.customviews.EndlessScrollListener;

/**
 * Paging listener; b receives the page number and the item count so far, and the native side uses
 * them to load more.
 */
class FeedListFragment$2 extends EndlessScrollListener {
 final FeedListFragment fragment;

 static {
 System.loadLibrary("squid");
 }

 FeedListFragment$2(FeedListFragment fragment, RecyclerView.LayoutManager manager) {
 super(manager);
 this.fragment = fragment;
 }

 @Override
 public native void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
