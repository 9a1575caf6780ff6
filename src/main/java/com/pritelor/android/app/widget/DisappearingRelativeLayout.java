/*
 * Hides itself after a fixed delay using one Runnable posted on the view's own message queue, so
 * the countdown lives in the view and needs no timer thread. start() arms the countdown. stop()
 * cancels it, reveals the layout and arms it again once start() has been called. The runnable
 * hides the layout only while started and visible, then tells the listener.
 */
package com.pritelor.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The call controls' layout. Once start() is called it hides itself a few seconds after it was last
 * shown; stop() (a tap on the video) shows it again and restarts that countdown. The listener is
 * told each time it disappears and each time it becomes visible again.
 */
public class DisappearingRelativeLayout extends RelativeLayout {

    /**
     * 5 000 ms, counted from the latest start() or stop() that posted the runnable.
     */
    private static final long HIDE_DELAY_MS = 5000;

    public interface CallBck {
        void disappeared();

        void visible();
    }

    private CallBck layoutListener;
    private boolean started;
    private final Runnable hideRunnable = () -> {
        // A hide that comes due while the layout is already invisible or gone does nothing, and
        // the listener hears nothing.
        if (started && getVisibility() == VISIBLE) {
            setVisibility(INVISIBLE);
            if (layoutListener != null) {
                layoutListener.disappeared();
            }
        }
    };

    public DisappearingRelativeLayout(Context context) {
        super(context);
    }

    public DisappearingRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DisappearingRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLayoutListener(CallBck layoutListener) {
        this.layoutListener = layoutListener;
    }

    public void start() {
        started = true;
        // Removing first keeps at most one hide pending, so calling start() again restarts the
        // full delay instead of adding a second hide.
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, HIDE_DELAY_MS);
    }

    public void stop() {
        removeCallbacks(hideRunnable);
        // Only INVISIBLE is turned back to VISIBLE, so a layout set to GONE elsewhere stays gone
        // and the listener is not told.
        if (getVisibility() == INVISIBLE) {
            setVisibility(VISIBLE);
            if (layoutListener != null) {
                layoutListener.visible();
            }
        }
        // Before start() has been called, stop() only reveals the layout and arms nothing.
        if (started) {
            postDelayed(hideRunnable, HIDE_DELAY_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping the pending hide here keeps it from running on a detached view.
        removeCallbacks(hideRunnable);
        super.onDetachedFromWindow();
    }
}
