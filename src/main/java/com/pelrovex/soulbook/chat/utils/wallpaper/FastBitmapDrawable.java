/*
 * Paints one bitmap at the canvas origin at its own size, ignoring the drawable's bounds, with
 * dithering and bitmap filtering on. Its sizes are taken from the bitmap once, at construction. A
 * null bitmap gives zero sizes, and a null or recycled bitmap draws nothing.
 */
package com.pelrovex.soulbook.chat.utils.wallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class FastBitmapDrawable extends Drawable {

    protected Bitmap bitmap;
    protected int intrinsicWidth;
    protected int intrinsicHeight;
    protected Paint paint;

    public FastBitmapDrawable(Bitmap b) {
        bitmap = b;
        if (bitmap != null) {
            intrinsicWidth = bitmap.getWidth();
            intrinsicHeight = bitmap.getHeight();
        } else {
            intrinsicWidth = 0;
            intrinsicHeight = 0;
        }

        paint = new Paint();
        paint.setDither(true);
        paint.setFilterBitmap(true);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, 0f, 0f, paint);
        }
    }

    /**
     * Alpha is stored on the paint, so it applies to every later draw; the colour filter works the
     * same way.
     */
    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    /**
     * Always reported as translucent, whatever the bitmap's pixels are.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return intrinsicWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return intrinsicHeight;
    }

    /**
     * Reports the bitmap's own pixel size as the minimum size as well.
     */
    @Override
    public int getMinimumWidth() {
        return intrinsicWidth;
    }

    @Override
    public int getMinimumHeight() {
        return intrinsicHeight;
    }
}
