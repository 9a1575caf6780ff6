/*
 * Gives a view an oval outline that fills a fixed width-by-height box at its top-left corner,
 * whatever the view's real size.
 */
package com.pelrovex.soulbook.camera.view.view;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

public class CircularOutline extends ViewOutlineProvider {
    int width;
    int height;
    public CircularOutline(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setOval(new Rect(0, 0, width, height));
    }
}
