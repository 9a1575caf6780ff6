/*
 * Passes the layout manager to EndlessScrollListener and keeps the fragment. Its onLoadMore, which
 * gets the page, total item count and RecyclerView, is native.
 */
package com.pelrovex.soulbook.feedpost;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrovex.soulbook.feedpost.customviews.EndlessScrollListener;

class FeedFragment$10 extends EndlessScrollListener {
  final FeedFragment fragment;

  static {
    System.loadLibrary("squid");
  }

  FeedFragment$10(FeedFragment fragment, RecyclerView.LayoutManager manager) {
    super(manager);
    this.fragment = fragment;
  }

  @Override
  public native void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
