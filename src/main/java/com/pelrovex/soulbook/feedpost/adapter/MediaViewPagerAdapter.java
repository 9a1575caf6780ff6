/*
 * One ImageView is built per item on demand; the view itself serves as the page key and is removed
 * when the pager drops the page. setPrimaryItem records the shown page in current and tells the
 * listener when it changes. autoPlay reads current to hand a video on that page to the listener.
 */
package com.pelrovex.soulbook.feedpost.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.dorvavio.model.PicVideo;
import com.pelrovex.soulbook.feedpost.listeners.ViewPagerListener;
import com.pelrovex.soulbook.interfaces.ExoPlayerPauseOnScroll;

import java.util.List;

/**
 * The pages of a post's media pager: each picture (a video by its thumbnail); a tap on a video
 * hands it to the listener to be played.
 */
public class MediaViewPagerAdapter extends PagerAdapter implements ExoPlayerPauseOnScroll {
    private final Context context;
    private final List<PicVideo> media;
    private final ViewPagerListener listener;
    /**
     * Starts at 0, matching the first page, so showing page 0 first is not counted as a change.
     */
    private int current;

    public MediaViewPagerAdapter(Context context, List<PicVideo> media, ViewPagerListener listener) {
        this.context = context;
        this.media = media;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list gives no pages.
        return media == null ? 0 : media.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PicVideo item = media.get(position);
        ImageView page = new ImageView(context);
        page.setScaleType(ImageView.ScaleType.CENTER_CROP);
        boolean video = item.getMediaEnum() == PicVideo.MediaType.VIDEO;
        // A video page shows its thumbnail URL; a picture page shows its own URL.
        Glide.with(context).load(video ? item.getUrlThumbnail() : item.getUrl()).into(page);
        page.setOnClickListener(v -> {
            // Taps on picture pages do nothing.
            if (video && listener != null) {
                listener.onMediaSelected(item);
            }
        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        int previous = current;
        current = position;
        // The pager may call this repeatedly for the same page, so only a different position
        // notifies the listener.
        if (listener != null && position != previous) {
            listener.onPageChanged();
        }
    }

    /**
     * The pager is mostly on screen: a video on the current page is handed to the listener to play.
     */
    public void autoPlay(boolean play) {
        // The bound check keeps a list that shrank since the last primary page from throwing.
        // autoPlay(false) does nothing.
        if (play && listener != null && current < getCount() && media.get(current).getMediaEnum() == PicVideo.MediaType.VIDEO) {
            listener.onMediaSelected(media.get(current));
        }
    }

    /**
     * The pages hold pictures only, so nothing plays here to be paused.
     */
    @Override
    public void pauseOnScroll() {
    }
}
