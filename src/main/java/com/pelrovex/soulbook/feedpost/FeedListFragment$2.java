package com.pelrovex.soulbook.feedpost;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrovex.soulbook.feedpost.customviews.EndlessScrollListener;

/**
 * Paging listener: a fling towards the end loads the next page.
 */
class FeedListFragment$2 extends EndlessScrollListener {
 final FeedListFragment fragment;

 FeedListFragment$2(FeedListFragment fragment, RecyclerView.LayoutManager manager) {
 super(manager);
 this.fragment = fragment;
 }

 @Override
 public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
 fragment.loadNextPage();
 }
}
