/*
 * Vertical list layout manager that auto-plays media once scrolling stops. It compares the first
 * two visible rows and picks the one with more visible height, then asks that row's media pager
 * adapter to play. Subclasses supply onAutoPlay, which runs first whenever the play-button flag is
 * set. Nothing plays when AutoPlayVideoUtil reports auto-play off, when the row or its pager is
 * missing or hidden, or when half or less of the pager is on screen.
 */
package com.pelrovex.soulbook.feedpost.adapter;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrovex.soulbook.feedpost.util.AutoPlayVideoUtil;
import com.pelrovex.soulbook.util.SoulViewPager;

import in.dorvavio.mobile.R;

public abstract class LayoutManagerImpl extends LinearLayoutManager {

    /**
     * Current playing position
     */
    int playingPosition = -1;

    public LayoutManagerImpl(Context context) {
        super(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
    }

    public abstract void onAutoPlay();


    /**
     * Get visible RecyclerView Item height value
     */
    private int getVisibleHeight(int itemPosition) {
        // itemPosition is an index among the currently attached children, not an adapter position;
        // a missing child counts as 0 visible pixels.
        View currentView = getChildAt(itemPosition);
        if (currentView == null) {
            return 0;
        }

        View mediaContainerLayout = currentView.findViewById(R.id.imageVideoFeed);
        Rect bounds = new Rect();
        if (mediaContainerLayout != null) {
            //use the media view's visible part, or the whole item's if the media view is off screen
            if (!mediaContainerLayout.getLocalVisibleRect(bounds)) {
                currentView.getLocalVisibleRect(bounds);
            }
        } else {
            //no media view, use the whole item
            currentView.getLocalVisibleRect(bounds);
        }
        return bounds.height();
    }

    boolean isMostlyVisible(float imageHeight, float visibleHeight) {
        // Float ratio with a strict bound. Example: 200 of 400 pixels gives 0.5 and is rejected,
        // while 201 of 400 passes.
        return visibleHeight / imageHeight > 0.5;
    }


    public void autoPlayVisibleItem(boolean showPlayButton) {
        if (!AutoPlayVideoUtil.getInstance().isAutoPlayEnabled()) {
            return;
        }
        int targetPosition;

        if (canScrollVertically()) {

            int firstVisibleItem = findFirstVisibleItemPosition();
            int lastVisibleItem = findLastVisibleItemPosition();
            // Only the first two visible rows are compared. Example: first 4, last 7 narrows last
            // to 5.
            if (lastVisibleItem - firstVisibleItem > 1) {
                lastVisibleItem = firstVisibleItem + 1;
            }

            // The find methods return -1 when there are no visible rows, and in that case nothing
            // is played.
            if (firstVisibleItem < 0 || lastVisibleItem < 0) {
                return;
            }

            // Converts adapter positions into child indices, so targetPosition becomes 0 and
            // lastIndex becomes 0 or 1.
            targetPosition = firstVisibleItem - findFirstVisibleItemPosition();

            //Get the last visible item for comparison
            int lastIndex = lastVisibleItem - findFirstVisibleItemPosition();

            if ((targetPosition != lastIndex)) {

                int firstItemVisibleHeight = getVisibleHeight(targetPosition);
                int lastItemVisibleHeight = getVisibleHeight(lastIndex);

                // Ties keep the first row. Example: visible heights 300 and 500 select the second
                // child.
                targetPosition = (firstItemVisibleHeight < lastItemVisibleHeight) ? lastIndex : targetPosition;

            }
        } else {
            // When the list cannot scroll vertically, the last adapter index is used directly as
            // the child index; getChildAt returns null if no such child is attached, and the
            // method then stops.
            targetPosition = getItemCount() - 1;
        }

        // onAutoPlay runs before any of the visibility checks, so it fires even when nothing ends
        // up playing.
        if (showPlayButton) {
            onAutoPlay();
        }

        // Recorded as a child index before the checks below, so it changes even when nothing
        // plays.
        playingPosition = targetPosition;
        View currentView = getChildAt(targetPosition);

        if (currentView == null) {
            return;
        }

        // Tries the pager id first, then the parent id. Whichever view is found is cast to
        // SoulViewPager, so the view under either id must be one.
        View playView = currentView.findViewById(R.id.imageViewPager);

        if (playView == null || playView.getVisibility() != View.VISIBLE) {
            playView = currentView.findViewById(R.id.imageViewPagerParent);
        }

        if (playView == null || playView.getVisibility() != View.VISIBLE) {
            return;
        }

        Rect visibleRect = new Rect();
        SoulViewPager playImage = ((SoulViewPager) playView);
        playView.getLocalVisibleRect(visibleRect);

        //Only play when more than half of the pager is visible
        if (!isMostlyVisible(playImage.getHeight(), visibleRect.height())) {
            return;
        }

        MediaViewPagerAdapter mediaView = playImage.getAdapter();

        if (mediaView != null) {
            // The pager receives the inverse of showPlayButton; the scroll-idle path passes true,
            // so autoPlay gets false.
            mediaView.autoPlay(!showPlayButton);
        }

    }

    @Nullable
    @Override
    public View getFocusedChild() {
        return super.getFocusedChild();
    }

    @Override
    public boolean isSmoothScrolling() {
        return super.isSmoothScrolling();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Auto-play is checked only when scrolling settles, not on every scroll step.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            autoPlayVisibleItem(true);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return super.scrollVerticallyBy(dy, recycler, state);
    }
}
