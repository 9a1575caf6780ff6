package com.pelrovex.soulbook.feedpost.customviews;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Paging is driven from a fling callback, not a scroll listener; onScrolled is only reached
 * through onFling, so a slow drag never triggers a load.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnFlingListener {
    // The layout manager used to find the last visible item
    RecyclerView.LayoutManager layoutManager;
    /**
     * More data is requested once the last visible position comes within this many items of the
     * end. With 20 items, a load starts when position 15 or later is visible.
     */
    private int visibleThreshold = 5;
    // The current offset index of data you have loaded
    private int currentPage = 0;
    // The total number of items in the dataset after the last load
    private int previousTotalItemCount = 0;
    // True if we are still waiting for the last set of data to load.
    public boolean loading = true;


    public EndlessScrollListener(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Returns the first element when the array has one or more entries and 0 when it is empty.
     * Staggered grids report one last position per span, so the largest one is used.
     */
    public int findMaxValue(int[] values) {
        int max = 0;
        for (int i = 0; i < values.length; i++) {
            if (i == 0) {
                max = values[i];
            } else if (values[i] > max) {
                max = values[i];
            }
        }
        return max;
    }

    /**
     * Any view is accepted, including the null passed from onFling; it is only forwarded to
     * onLoadMore.
     */
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();

        // Determine the max visible item for all layouts
        int lastVisibleItem = 0;
        // Order matters: GridLayoutManager extends LinearLayoutManager, so it must be tested
        // first. Any other layout manager leaves lastVisibleItem at 0.
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Get maximum element within the list
            lastVisibleItem = findMaxValue(((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null));
        } else if (layoutManager instanceof GridLayoutManager) {
            lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }

        // If it’s still loading, we check to see if the dataset count has
        // changed, if so we conclude it has finished loading and update the total item count.
        if (loading && (totalItemCount > previousTotalItemCount)) {
            // Loading ends only when the item count grows; a load that adds nothing leaves loading
            // true, and no further page is requested.
            loading = false;
            previousTotalItemCount = totalItemCount;

        }

        // If it isn’t currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        if (!loading && (lastVisibleItem + visibleThreshold) > totalItemCount) {
            // Pages are counted from 1 on the first load, because currentPage starts at 0 and is
            // incremented before the call.
            currentPage++;
            loading = true;
            onLoadMore(currentPage, totalItemCount, view);
        }

    }

    // Defines the process for actually loading more data based on page
    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);

    /**
     * Checks for more data to load on a downward fling.
     *
     * @param velocityX An integer returning the absolute velocity in the X direction.
     * @param velocityY An integer returning the absolute velocity in the Y direction.
     * @return always false, so the fling is not consumed.
     */
    @Override
    public boolean onFling(int velocityX, int velocityY) {
        // Only a positive Y velocity, a downward fling, checks for more data.
        if (velocityY > 0) {
            onScrolled(null, 0, 0);
        }
        return false;
    }
}
