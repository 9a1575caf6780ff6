/*
 * Resolves a stored colour number: as a colour resource id when such a resource exists, and
 * otherwise as the colour value itself.
 */
package com.pelrovex.soulbook.util;

import android.content.Context;
import android.content.res.Resources;

import androidx.core.content.ContextCompat;

/**
 * Colours stored as numbers: a colour resource id, or else the colour itself.
 */
public class ColorUtils {

    public static int getColor(Context context, int color) {
        try {
            return ContextCompat.getColor(context, color);
        } catch (Resources.NotFoundException e) {
            return color;
        }
    }
}
