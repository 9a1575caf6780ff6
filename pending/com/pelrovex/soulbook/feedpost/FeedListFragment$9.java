package com.pelrovex.soulbook.feedpost;

/**
 * Called when the likes bottom sheet closes; the native body works on the held fragment.
 */
class FeedListFragment$9 implements BottomSheetLikeFragment.OnDismissListener {
 final FeedListFragment fragment;

 static {
 System.loadLibrary("squid");
 }

 FeedListFragment$9(FeedListFragment fragment) {
 this.fragment = fragment;
 }

 @Override
 public native void onDismiss();
}
