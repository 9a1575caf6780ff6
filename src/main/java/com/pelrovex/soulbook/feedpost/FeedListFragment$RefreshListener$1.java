/*
 * Runnable that, when run, calls the given listener's onRefresh, which reloads the fragment's
 * feed.
 */
package com.pelrovex.soulbook.feedpost;

class FeedListFragment$RefreshListener$1 implements Runnable {
 final FeedListFragment.RefreshListener listener;

 FeedListFragment$RefreshListener$1(FeedListFragment.RefreshListener listener) {
 this.listener = listener;
 }

 @Override
 public void run() {
 listener.onRefresh();
 }
}
