package com.pelrovex.soulbook.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * Helpers for text posts drawn on a coloured background.
 */
public class TextFeedUtils {

    /**
     * The colour of a text post's background (a colour resource id or the colour itself, as stored
     * by the post composer), or null for a plain text post.
     */
    public static Integer parseBackgroundColor(String backgroundColor, Context context) {
        if (TextUtils.isEmpty(backgroundColor)) {
            return null;
        }
        return ColorUtils.getColor(context, Integer.parseInt(backgroundColor.trim()));
    }
}
