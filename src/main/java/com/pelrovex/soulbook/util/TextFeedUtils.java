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

    /** Shows the colour as a round swatch. */
    public static void setBackground(android.widget.ImageView view, int color, int position) {
        android.graphics.drawable.GradientDrawable swatch = new android.graphics.drawable.GradientDrawable();
        swatch.setShape(android.graphics.drawable.GradientDrawable.OVAL);
        swatch.setColor(color);
        view.setImageDrawable(swatch);
    }

    /** Shows the colour as a round swatch ringed to mark it as the chosen one. */
    public static void setSelectedBackground(Context context, android.widget.ImageView view, int color,
                                             androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
        android.graphics.drawable.GradientDrawable swatch = new android.graphics.drawable.GradientDrawable();
        swatch.setShape(android.graphics.drawable.GradientDrawable.OVAL);
        swatch.setColor(color);
        swatch.setStroke(Math.round(3 * context.getResources().getDisplayMetrics().density), android.graphics.Color.WHITE);
        view.setImageDrawable(swatch);
    }
}
