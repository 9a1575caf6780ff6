/*
 * Runnable that captures the fragment and a refreshing flag when it is built, so its native run
 * sees the flag as it was then.
 */
package com.pelrovex.soulbook.feedpost;

class FeedFragment$7 implements Runnable {
  final FeedFragment fragment;

  final boolean refreshing;

  static {
    System.loadLibrary("squid");
  }

  FeedFragment$7(FeedFragment fragment, boolean refreshing) {
    this.fragment = fragment;
    this.refreshing = refreshing;
  }

  @Override
  public native void run();
}
