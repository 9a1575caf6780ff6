package com.pelrovex.soulbook.feedpost;

import android.content.Context;

import com.pelrovex.soulbook.feedpost.adapter.LayoutManagerImpl;

/**
 * A layout manager whose c() callback is forwarded to the fragment.
 */
class FeedFragment$3 extends LayoutManagerImpl {
  final FeedFragment fragment;

  static {
    System.loadLibrary("squid");
  }

  FeedFragment$3(FeedFragment fragment, Context context) {
    this.fragment = fragment;
    // The fragment is set before super(context), so callbacks made during construction see it.
    super(context);
  }

  @Override
  public native void onAutoPlay();
}
