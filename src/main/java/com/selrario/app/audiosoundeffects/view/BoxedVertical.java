/*
 * Fills a bar from the bottom to a height set by a 0-100 value, and lets a touch set that value
 * from the finger's height. An optional listener is told of every change and of where a touch
 * starts and ends.
 */
package com.selrario.app.audiosoundeffects.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A vertical slider of 0-100 points, filled from the bottom up to its value. */
public class BoxedVertical extends View {

    public interface OnValuesChangeListener {
        void onPointsChanged(BoxedVertical boxedPoints, int points);

        void onStartTrackingTouch(BoxedVertical boxedPoints);

        void onStopTrackingTouch(BoxedVertical boxedPoints);
    }

    private final Paint paint = new Paint();
    private OnValuesChangeListener listener;
    private int value;

    public BoxedVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#5951E5"));
    }

    public void setOnBoxedPointsChangeListener(OnValuesChangeListener listener) {
        this.listener = listener;
    }

    public void setValue(int points) {
        // Clamped, so 150 becomes 100 and -5 becomes 0. The listener is told the clamped value on
        // every call, even when the value did not change.
        value = Math.max(0, Math.min(100, points));
        invalidate();
        if (listener != null) {
            listener.onPointsChanged(this, value);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The top of the fill is at height * (100 - value) / 100. For example, a 200-pixel view at
        // value 25 fills from y 150 down.
        canvas.drawRect(0, getHeight() * (100 - value) / 100f, getWidth(), getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            listener.onStartTrackingTouch(this);
        }
        // Every touch event, moves included, sets the value, with the top of the view counting as
        // 100. Math.max guards against a zero height. A touch at y 50 in a 200-pixel view gives
        // 75.
        setValue(Math.round(100 - 100 * event.getY() / Math.max(1, getHeight())));
        if (listener != null && event.getAction() == MotionEvent.ACTION_UP) {
            listener.onStopTrackingTouch(this);
        }
        // Returning true for every event keeps the whole gesture coming to this view.
        return true;
    }
}
