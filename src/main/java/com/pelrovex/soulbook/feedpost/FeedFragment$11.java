/*
 * Runnable that keeps the fragment and does all its work in a native run.
 */
package com.pelrovex.soulbook.feedpost;

class FeedFragment$11 implements Runnable {
  final FeedFragment fragment;

  static {
    System.loadLibrary("squid");
  }

  FeedFragment$11(FeedFragment target) {
    this.fragment = target;
  }

  @Override
  public native void run();
}
