/*
 * Abstract indicator that turns touches on itself into ViewPager navigation. Subclasses supply
 * getCount and keep pager and currentPosition set, and touches go unconsumed until a pager with
 * pages is present. Horizontal movement past the paging touch slop becomes a fake drag on the
 * pager. A tap without a drag in the outer left or right part moves one page. One active pointer
 * is tracked through multi-touch events.
 */
package com.shuhart.bubblepagerindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

abstract class MotionIndicator extends View {

    protected ViewPager pager;

    protected int currentPosition;

    private int touchSlop;

    private float lastX = -1;

    private boolean isDragging;
    /**
     * Id of the pointer that drives dragging; -1 means none is tracked.
     */
    private int activePointerId = -1;

    public MotionIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MotionIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledPagingTouchSlop();
    }

    protected abstract int getCount();

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (super.onTouchEvent(motionEvent)) {
            return true;
        }

        // Returning false, even for ACTION_DOWN, leaves the gesture unconsumed.
        if ((pager == null) || (getCount() == 0)) {
            return false;
        }

        // Masking strips the pointer index bits so secondary pointer down and up events match
        // their cases.
        final int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = motionEvent.getPointerId(0);
                lastX = motionEvent.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                final int pointerIndex = motionEvent.findPointerIndex(activePointerId);
                // No tracked pointer in this event
                if (pointerIndex < 0) {
                    break;
                }
                final float x = motionEvent.getX(pointerIndex);
                // lastX advances only once dragging starts, so the move that crosses the slop
                // passes the whole distance since the down. For example, with a slop of 16, moves
                // of 10 then 20 px give one fake drag of 20.
                float deltaX = x - lastX;

                if (!isDragging) {
                    if (Math.abs(deltaX) > touchSlop) {
                        isDragging = true;
                    }
                }

                if (isDragging) {
                    lastX = x;
                    // beginFakeDrag returns false when the user is already dragging the pager, and
                    // the move is then dropped.
                    if (pager.isFakeDragging() || pager.beginFakeDrag()) {
                        pager.fakeDragBy(deltaX);
                    }
                }

                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (!isDragging) {
                    final int count = getCount();
                    final int width = getWidth();
                    final float halfWidth = width / 2f;
                    // For a width of 600, half is 300 and a sixth is 100. A tap left of 200 goes
                    // back a page, a tap right of 400 goes forward, and a tap between them changes
                    // nothing.
                    final float eachWidth = width / 6f;

                    if (currentPosition > 0 && motionEvent.getX() < halfWidth - eachWidth) {
                        // A cancel in the outer zones is still consumed but leaves the page
                        // unchanged.
                        if (action != MotionEvent.ACTION_CANCEL) {
                            pager.setCurrentItem(currentPosition - 1);
                        }
                        return true;
                    } else if (currentPosition < count - 1 && motionEvent.getX() > halfWidth + eachWidth) {
                        if (action != MotionEvent.ACTION_CANCEL) {
                            pager.setCurrentItem(currentPosition + 1);
                        }
                        return true;
                    }
                }

                isDragging = false;
                activePointerId = -1;
                // Ending the fake drag lets the pager settle on a page.
                if (pager.isFakeDragging()) pager.endFakeDrag();
                break;

            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = motionEvent.getActionIndex();
                final float x2 = motionEvent.getX(index);
                lastX = x2;
                activePointerId = motionEvent.getPointerId(index);
                break;
            }

            case MotionEvent.ACTION_POINTER_UP:
                final int actionIndex = motionEvent.getActionIndex();
                if (motionEvent.getPointerId(actionIndex) == activePointerId) {
                    // When the tracked finger lifts, tracking moves to index 0, or to index 1 if
                    // index 0 is the one lifting.
                    final int newPointerIndex = actionIndex == 0 ? 1 : 0;
                    activePointerId = motionEvent.getPointerId(newPointerIndex);
                }
                lastX = motionEvent.getX(motionEvent.findPointerIndex(activePointerId));
                break;
        }

        return true;
    }
}
