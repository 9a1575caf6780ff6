/*
 * Runnable that keeps the RefreshListener that created it and does its work in a native run.
 */
package com.pelrovex.soulbook.feedpost;

class FeedFragment$RefreshListener$1 implements Runnable {
  final FeedFragment.RefreshListener itemListener;

  static {
    System.loadLibrary("squid");
  }

  FeedFragment$RefreshListener$1(FeedFragment.RefreshListener listener) {
    this.itemListener = listener;
  }

  @Override
  public native void run();
}
