package com.pelrovex.soulbook.feedpost;

/**
 * Called when the likes bottom sheet closes: the post is no longer selected.
 */
class FeedListFragment$9 implements BottomSheetLikeFragment.OnDismissListener {
 final FeedListFragment fragment;

 FeedListFragment$9(FeedListFragment fragment) {
 this.fragment = fragment;
 }

 @Override
 public void onDismiss() {
 FeedListFragment.setSelectedPost(fragment, null);
 }
}
