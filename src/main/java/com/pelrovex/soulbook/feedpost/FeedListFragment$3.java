package com.pelrovex.soulbook.feedpost;

/**
 * Deferred task bound to one fragment: stops its refresh spinner.
 */
class FeedListFragment$3 implements Runnable {
 final FeedListFragment fragment;

 FeedListFragment$3(FeedListFragment fragment) {
 this.fragment = fragment;
 }

 @Override
 public void run() {
 FeedListFragment.getSwipeRefreshLayout(fragment).setRefreshing(false);
 }
}
