/*
 * Base for style classes that read Android resources. The constructor stores the Context, its
 * Resources and the attribute set. The final helpers then resolve colour resources, dimension
 * resources and theme attribute colours against them.
 */
package com.ui.chat.commons;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.core.content.ContextCompat;

import com.ui.chat.R;

/**
 * Base class for styles with some useful methods for getting Android resources.
 */
public abstract class Style {

    protected Context context;
    protected Resources resources;
    protected AttributeSet attributeSet;

    protected Style(Context context, AttributeSet attrs) {
        this.context = context;
        this.resources = context.getResources();
        this.attributeSet = attrs;
    }

    protected final int getColor(@ColorRes int color) {
        return ContextCompat.getColor(context, color);
    }

    protected final int getDimensionPixelSize2(@DimenRes int dimen) {
        // Converts the dimension to whole pixels for the current display density.
        return resources.getDimensionPixelSize(dimen);
    }

    /**
     * Reads the theme color from the colorPrimary attribute of the theme.
     */
    protected final int getThemeColor() {
        return getAttrColor(R.attr.colorPrimary);
    }

    protected final int getAttrColor(@AttrRes int attr) {
        TypedValue typedValue = new TypedValue();
        // Requests a one-element array holding attr from the context.
        TypedArray a = context.obtainStyledAttributes(typedValue.data, new int[]{attr});
        // Index 0 is the only entry; 0 (fully transparent) is returned when the attribute does not
        // resolve to a colour.
        int color = a.getColor(0, 0);
        // Recycling must come after the read, since the TypedArray goes back to a shared pool and
        // must not be used afterwards.
        a.recycle();
        return color;
    }
}
