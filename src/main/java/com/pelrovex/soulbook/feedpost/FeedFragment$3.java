package com.pelrovex.soulbook.feedpost;

import android.content.Context;

import com.pelrovex.soulbook.feedpost.adapter.LayoutManagerImpl;

/**
 * A layout manager whose onAutoPlay() callback is forwarded to the fragment.
 */
class FeedFragment$3 extends LayoutManagerImpl {
  final FeedFragment fragment;

  static {
    System.loadLibrary("squid");
  }

  FeedFragment$3(FeedFragment fragment, Context context) {
    super(context);
    this.fragment = fragment;
  }

  @Override
  public native void onAutoPlay();
}
