package com.pelrovex.soulbook.feedpost;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Only insertions are observed; removals and changes reach no native code here.
 */
class FeedListFragment$6 extends RecyclerView.AdapterDataObserver {
 final FeedListFragment fragment;

 static {
 System.loadLibrary("squid");
 }

 FeedListFragment$6(FeedListFragment fragment) {
 this.fragment = fragment;
 }

 @Override
 public native void onItemRangeInserted(int positionStart, int itemCount);
}
