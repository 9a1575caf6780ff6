/*
 * Zooms and pans with its own Matrix, which onDraw applies to the canvas before the normal image
 * drawing. The view's own image matrix and scale type stay untouched. Every touch goes first to
 * the ScaleGestureDetector, whose callback scales the matrix around the pinch focus. onTouchEvent
 * then turns one-finger moves into translations while the image is zoomed.
 */
package com.pelrovex.soulbook.chat.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image the user can zoom with two fingers (from 1x to 4x) and move while zoomed.
 */
public class CustomImageZoom extends AppCompatImageView {
    private static final float MAX_SCALE = 4f;

    private final Matrix zoomMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;
    private float lastX;
    private float lastY;

    public CustomImageZoom(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The scale is clamped to [1, 4] before the step is taken. At 3.5, a gesture
                // factor of 1.5 would reach 5.25, so newScale is 4 and the matrix scales by 4 /
                // 3.5, about 1.14.
                float newScale = Math.max(1f, Math.min(scale * detector.getScaleFactor(), MAX_SCALE));
                float factor = newScale / scale;
                scale = newScale;
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                // Back at 1x the matrix is reset, dropping any pan left over, so the unzoomed
                // image returns to where it started.
                if (scale == 1f) {
                    zoomMatrix.reset();
                }
                invalidate();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // No panning at 1x or during a pinch, so the fingers' movement within a pinch
                // doesn't shift the image.
                if (scale > 1f && !scaleDetector.isInProgress()) {
                    zoomMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    invalidate();
                }
                // The last position is updated on every move, even when not panning, so the next
                // pan step starts from the finger's current place instead of jumping.
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        // Always consumes the event, so the rest of the gesture keeps arriving here.
        return true;
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        // save and restoreToCount keep the zoom from affecting anything the canvas draws after
        // this view.
        int save = canvas.save();
        canvas.concat(zoomMatrix);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
