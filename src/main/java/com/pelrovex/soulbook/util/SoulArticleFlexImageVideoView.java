/*
 * Adds only a three-argument load to SoulImageView, so an article picture takes a single
 * placeholder; all the loading work stays in SoulImageView.
 */
package com.pelrovex.soulbook.util;

import android.content.Context;
import android.util.AttributeSet;

import com.pelrovex.soulbook.stories.listeners.ImageListener;

/**
 * The picture of a link's article in a post.
 */
public class SoulArticleFlexImageVideoView extends SoulImageView {

    public SoulArticleFlexImageVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadImage(String url, int placeholder, ImageListener listener) {
        // Passes the one placeholder for both drawable arguments of the superclass's four-argument
        // load.
        loadImage(url, placeholder, placeholder, listener);
    }
}
