/*
 * MediaViewPagerAdapter calls onMediaSelected only for videos, from a tap or from autoPlay. It
 * calls onPageChanged only when the shown page changes.
 */
package com.pelrovex.soulbook.feedpost.listeners;

import com.dorvavio.model.PicVideo;
import com.pelrovex.soulbook.profile.adapter.FeedListAdapter;

/**
 * Told by a post's media pager when a media item is tapped, its page changes or its row is tapped.
 */
public interface ViewPagerListener {

    void onMediaSelected(PicVideo picVideo);

    void onPageChanged();

    void onViewHolderBound(FeedListAdapter.ViewHolder holder);
}
