package com.pelrovex.soulbook.feedpost;

/**
 * Deferred task bound to one fragment, run natively.
 */
class FeedListFragment$3 implements Runnable {
 final FeedListFragment fragment;

 static {
 System.loadLibrary("squid");
 }

 FeedListFragment$3(FeedListFragment fragment) {
 this.fragment = fragment;
 }

 @Override
 public native void run();
}
