/*
 * Keeps an x and a y radius for each corner in the order Path.addRoundRect expects. On every draw
 * it clips the image to a rounded rectangle of the view's current size.
 */
package com.ui.chat.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.DimenRes;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image clipped to a rectangle whose four corners each have their own radius.
 */
public class RoundedImageView extends AppCompatImageView {
    /**
     * Pairs of x, y radii per corner, starting top left and going clockwise; all are zero until
     * setCorners, so the image starts square.
     */
    private final float[] radii = new float[8];
    private final Path clipPath = new Path();

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Radii as dimension resources, clockwise from the top left; 0 leaves a corner square.
     */
    public void setCorners(@DimenRes int leftTop, @DimenRes int rightTop, @DimenRes int rightBottom, @DimenRes int leftBottom) {
        setRadius(0, leftTop);
        setRadius(1, rightTop);
        setRadius(2, rightBottom);
        setRadius(3, leftBottom);
        invalidate();
    }

    private void setRadius(int corner, @DimenRes int res) {
        // Resource id 0 means no radius and skips the lookup, which would fail for that id.
        float radius = res == 0 ? 0 : getResources().getDimension(res);
        // Corner 2, bottom right, fills indexes 4 and 5.
        radii[corner * 2] = radius;
        radii[corner * 2 + 1] = radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
        // Saving and then restoring to this count keeps the clip to this view's own drawing.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
