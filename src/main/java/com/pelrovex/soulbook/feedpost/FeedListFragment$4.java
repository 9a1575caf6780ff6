package com.pelrovex.soulbook.feedpost;

import android.view.View;

/**
 * Tap on the empty-feed message: loads the feed again.
 */
class FeedListFragment$4 implements View.OnClickListener {
 final FeedListFragment fragment;

 FeedListFragment$4(FeedListFragment fragment) {
 this.fragment = fragment;
 }

 @Override
 public void onClick(View view) {
 fragment.showProgress();
 fragment.reloadFeed();
 }
}
