package com.pelrovex.soulbook.feedpost;

import android.content.Context;

import com.pelrovex.soulbook.feedpost.adapter.LayoutManagerImpl;

/**
 * Layout manager tied to one fragment; before auto-play it pauses the feed's videos.
 */
class FeedListFragment$1 extends LayoutManagerImpl {
 final FeedListFragment fragment;

 FeedListFragment$1(FeedListFragment fragment, Context context) {
 super(context);
 this.fragment = fragment;
 }

 @Override
 public void onAutoPlay() {
 if (fragment.feedAdapter != null) {
 fragment.feedAdapter.pauseVideos();
 }
 }
}
