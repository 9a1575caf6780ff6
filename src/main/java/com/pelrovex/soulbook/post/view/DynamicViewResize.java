/*
 * Computes one height for the whole pager, so every page takes the first item's proportions.
 */
package com.pelrovex.soulbook.post.view;

import android.content.Context;
import android.view.ViewGroup;

import com.dorvavio.model.PicVideo;
import com.pelrovex.soulbook.util.SoulViewPager;

import io.realm.RealmList;

/**
 * Sizes a post's media pager to the screen's width and the first media item's aspect.
 */
public class DynamicViewResize {

    public void resize(SoulViewPager pager, RealmList<PicVideo> media, Context context) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        PicVideo first = media == null || media.isEmpty() ? null : media.get(0);
        ViewGroup.LayoutParams params = pager.getLayoutParams();
        // Integer division keeps the aspect: a width of 1080 with a 1920×1080 item gives
        // 1080*1080/1920 = 607. No items, or a size of zero, gives a square.
        params.height = first != null && first.getWidth() > 0 && first.getHeight() > 0
                ? width * first.getHeight() / first.getWidth() : width;
        pager.setLayoutParams(params);
    }
}
