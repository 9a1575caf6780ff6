/*
 * Click listener that keeps the fragment it was created for and handles each click in a native
 * onClick.
 */
package com.pelrovex.soulbook.feedpost;

import android.view.View;

class FeedFragment$1 implements View.OnClickListener {
  final FeedFragment fragment;

  static {
    System.loadLibrary("squid");
  }

  FeedFragment$1(FeedFragment target) {
    this.fragment = target;
  }

  @Override
  public native void onClick(View view);
}
