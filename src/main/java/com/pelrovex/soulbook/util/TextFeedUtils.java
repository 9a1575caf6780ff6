/*
 * Turns the stored background of a text post into a colour, and draws colour choices as round
 * swatches: plain ones for the others and a white-ringed one for the selected choice.
 */
package com.pelrovex.soulbook.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Helpers for text posts drawn on a coloured background.
 */
public class TextFeedUtils {

    /**
     * The colour of a text post's background (a colour resource id or the colour itself, as stored
     * by the post composer), or null for a plain text post.
     */
    public static Integer parseBackgroundColor(String backgroundColor, Context context) {
        // Null and "" mean a plain post. A blank string such as " " is not caught here: it trims
        // to "" and makes parseInt throw.
        if (TextUtils.isEmpty(backgroundColor)) {
            return null;
        }
        // Text that is not a whole number throws NumberFormatException to the caller; e.g. " 42 "
        // trims to "42" and parses to 42, and ColorUtils then resolves that number.
        return ColorUtils.getColor(context, Integer.parseInt(backgroundColor.trim()));
    }

    /** Shows the colour as a round swatch. */
    public static void setBackground(ImageView view, int color, int position) {
        GradientDrawable swatch = new GradientDrawable();
        swatch.setShape(GradientDrawable.OVAL);
        swatch.setColor(color);
        view.setImageDrawable(swatch);
    }

    /** Shows the colour as a round swatch ringed to mark it as the chosen one. */
    public static void setSelectedBackground(Context context, ImageView view, int color,
                                             RecyclerView.ViewHolder holder, int position) {
        GradientDrawable swatch = new GradientDrawable();
        swatch.setShape(GradientDrawable.OVAL);
        swatch.setColor(color);
        // The ring is 3 dp wide, converted to pixels: density 2.0 gives 6 px, and density 2.625
        // gives round(7.875) = 8 px.
        swatch.setStroke(Math.round(3 * context.getResources().getDisplayMetrics().density), Color.WHITE);
        view.setImageDrawable(swatch);
    }
}
