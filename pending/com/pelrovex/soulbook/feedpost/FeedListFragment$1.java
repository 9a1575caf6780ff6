package com.pelrovex.soulbook.feedpost;

import android.content.Context;

import com.pelrovex.soulbook.feedpost.adapter.LayoutManagerImpl;

/**
 * Layout manager tied to one fragment; its native c() runs with that fragment as context.
 */
class FeedListFragment$1 extends LayoutManagerImpl {
 final FeedListFragment fragment;

 static {
 System.loadLibrary("squid");
 }

 FeedListFragment$1(FeedListFragment fragment, Context context) {
 super(context);
 this.fragment = fragment;
 }

 @Override
 public native void onAutoPlay();
}
