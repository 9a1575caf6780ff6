package com.pelrovex.soulbook.feedpost;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Only insertions are observed: rows inserted show the list.
 */
class FeedListFragment$6 extends RecyclerView.AdapterDataObserver {
 final FeedListFragment fragment;

 FeedListFragment$6(FeedListFragment fragment) {
 this.fragment = fragment;
 }

 @Override
 public void onItemRangeInserted(int positionStart, int itemCount) {
 FeedListFragment.showData(fragment);
 }
}
