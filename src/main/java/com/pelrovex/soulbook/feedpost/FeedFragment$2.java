/*
 * A second click listener of the same shape as FeedFragment$1: it stores the fragment and its
 * onClick is native.
 */
package com.pelrovex.soulbook.feedpost;

import android.view.View;

class FeedFragment$2 implements View.OnClickListener {
  final FeedFragment fragment;

  static {
    System.loadLibrary("squid");
  }

  FeedFragment$2(FeedFragment target) {
    this.fragment = target;
  }

  @Override
  public native void onClick(View view);
}
