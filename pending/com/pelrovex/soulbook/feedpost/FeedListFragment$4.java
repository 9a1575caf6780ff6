package com.pelrovex.soulbook.feedpost;

import android.view.View;

/**
 * Click handler whose body runs in the native library against the held fragment.
 */
class FeedListFragment$4 implements View.OnClickListener {
 final FeedListFragment fragment;

 static {
 System.loadLibrary("squid");
 }

 FeedListFragment$4(FeedListFragment fragment) {
 this.fragment = fragment;
 }

 @Override
 public native void onClick(View view);
}
