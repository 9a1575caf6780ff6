/*
 * Adapter data observer tied to the fragment. Each change, insertion or removal reaches a native
 * callback, and the last two receive the start position and item count.
 */
package com.pelrovex.soulbook.feedpost;

import androidx.recyclerview.widget.RecyclerView;

class FeedFragment$8 extends RecyclerView.AdapterDataObserver {
  final FeedFragment fragment;

  static {
    System.loadLibrary("squid");
  }

  FeedFragment$8(FeedFragment target) {
    super();
    this.fragment = target;
  }

  @Override
  public native void onChanged();

  @Override
  public native void onItemRangeInserted(int positionStart, int itemCount);

  @Override
  public native void onItemRangeRemoved(int positionStart, int itemCount);
}
