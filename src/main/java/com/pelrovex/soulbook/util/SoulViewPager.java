/*
 * Shows a post's media in a ViewPager: setMediaAdapter builds and installs a MediaViewPagerAdapter
 * and jumps to a page, and the getAdapter override returns that adapter with its own type.
 */
package com.pelrovex.soulbook.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.dorvavio.model.PicVideo;
import com.pelrovex.soulbook.feedpost.adapter.MediaViewPagerAdapter;
import com.pelrovex.soulbook.feedpost.listeners.ViewPagerListener;

import java.util.List;

/**
 * A post's media, one page each.
 */
public class SoulViewPager extends ViewPager {

    public SoulViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the media from the given page on; the holder is the row the pager sits in.
     */
    public MediaViewPagerAdapter setMediaAdapter(Context context, List<PicVideo> media, ViewPagerListener listener,
                                                 Object holder, int position) {
        MediaViewPagerAdapter adapter = new MediaViewPagerAdapter(context, media, listener);
        setAdapter(adapter);
        // Must come after setAdapter, because the pager ignores a page chosen while it has no
        // adapter; false skips the scroll animation.
        setCurrentItem(position, false);
        return adapter;
    }

    public int getCurrentPosition() {
        return getCurrentItem();
    }

    @Override
    public MediaViewPagerAdapter getAdapter() {
        // The cast holds only while the adapter came from setMediaAdapter; any other adapter type
        // set on the pager makes it throw.
        return (MediaViewPagerAdapter) super.getAdapter();
    }
}
