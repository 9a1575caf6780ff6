/*
 * Base activity that turns flings into four directional callbacks for subclasses to override; each
 * callback does nothing by default. Every dispatched touch first goes through a GestureDetector
 * that is created in onCreate. GestureListener picks the axis with the larger travel and fires a
 * callback only when both the distance and the velocity pass fixed thresholds.
 */
package com.pelrovex.soulbook;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dorvavio.Utils.Logger;
import com.pelrovex.soulbook.base.BaseActivity;

public abstract class SwipeLeftRightActivity extends BaseActivity {

    private GestureDetector gestureDetector;

    public void onSwipeLeft() {
    }

    public void onSwipeRight() {
    }

    public void onSwipeUp() {
    }

    public void onSwipeDown() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // The detector sees each event first; the event goes on to regular dispatch when the
        // detector does not report it handled.
        return gestureDetector != null ? (gestureDetector.onTouchEvent(e) || super.dispatchTouchEvent(e)) : super.dispatchTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Expects onCreate to have run, because gestureDetector is used here without a null check.
        return gestureDetector.onTouchEvent(e);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gestureDetector = new GestureDetector(this, new GestureListener());
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent event) {
            return super.onDown(event);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // Example: 500 px right and 100 px down is horizontal; with a horizontal velocity
                // of 300 px/s both checks pass (500 > 400, 300 > 200) and onSwipeRight runs, while
                // a move of 350 px would fire nothing.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > 400 && Math.abs(velocityX) > 200) {
                        if (diffX > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                    }
                } else {
                    if (Math.abs(diffY) > 400 && Math.abs(velocityY) > 200) {
                        if (diffY > 0) {
                            onSwipeDown();
                        } else {
                            onSwipeUp();
                        }
                    }
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
            // Returns false, so the fling is never reported as consumed.
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

    }


}
