/*
 * Turns raw touches on a RecyclerView into per-item callbacks. Each intercepted event runs through
 * a GestureDetector, and the code finds the child view under the touch point. Events are never
 * claimed, so the list's own scrolling and child handling still receive them.
 */
package com.pelrovex.soulbook.chat.listener;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector gestureDetector;
    private ClickListener listener;

    public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector report the tap-up event as handled, which is
                // the condition onInterceptTouchEvent checks before firing its callback.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Coordinates are relative to the RecyclerView, so a press over empty space finds
                // no child and fires nothing.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && listener != null) {
                    // The position can be RecyclerView.NO_POSITION (-1) if the child is being
                    // removed or adapter updates are pending.
                    listener.onClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // Because of short-circuiting, the detector is fed only while a child is under the finger
        // and a listener exists, so gestures that start over empty space are not tracked.
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onLongClick(child, rv.getChildAdapterPosition(child));
        }

        // Returning false leaves the event with the RecyclerView, so scrolling and child clicks
        // keep working.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
