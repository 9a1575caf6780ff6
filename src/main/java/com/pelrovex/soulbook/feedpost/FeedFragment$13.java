/*
 * Dismiss listener for a BottomSheetLikeFragment that keeps the feed fragment and handles
 * onDismiss in native code.
 */
package com.pelrovex.soulbook.feedpost;

class FeedFragment$13 implements BottomSheetLikeFragment.OnDismissListener {
  final FeedFragment fragment;

  static {
    System.loadLibrary("squid");
  }

  FeedFragment$13(FeedFragment target) {
    this.fragment = target;
  }

  @Override
  public native void onDismiss();
}
