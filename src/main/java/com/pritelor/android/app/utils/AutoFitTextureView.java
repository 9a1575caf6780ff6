/*
 * Adds no sizing or drawing of its own: each of the three constructors passes its arguments
 * straight to TextureView, so the view behaves exactly as a TextureView does.
 */
package com.pritelor.android.app.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * The texture the ringing screen shows its camera preview in.
 */
public class AutoFitTextureView extends TextureView {

    public AutoFitTextureView(Context context) {
        super(context);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
