package com.pelrovex.soulbook.feedpost;

/**
 * Deferred task bound to one fragment: lets the video most in view play.
 */
class FeedListFragment$8 implements Runnable {
 final FeedListFragment fragment;

 FeedListFragment$8(FeedListFragment fragment) {
 this.fragment = fragment;
 }

 @Override
 public void run() {
 fragment.autoPlayVisibleVideo();
 }
}
