/*
 * Requests the next page as the user scrolls near the end of a RecyclerView, and reports the first
 * visible position on every scroll event. Paging follows the same wait-for-growth rule: after a
 * request, loading stays true until the item count exceeds previousTotal. It also notices when the
 * item count shrinks and lowers the baseline, so paging can resume after the data is replaced or
 * cleared. Page numbers come from the listener's getCurrentPage.
 */
package com.ui.chat.messages;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class RecyclerScrollMoreListener extends RecyclerView.OnScrollListener {
    private int loadCount = 0;
    // The total number of items in the dataset after the last load
    private int previousTotal = 0;
    // True if we are still waiting for the last set of data to load.
    private boolean loading = true;

    private RecyclerView.LayoutManager layoutManager;

    private OnLoadMoreListener listener;

    public RecyclerScrollMoreListener(LinearLayoutManager linearLayoutManager, OnLoadMoreListener loadMoreListener) {
        this.layoutManager = linearLayoutManager;
        this.listener = loadMoreListener;
    }

    /**
     * Returns the largest per-span last position, e.g. {3, 11, 10} gives 11; an empty array gives
     * 0.
     */
    private int findMaxPosition(int[] lastPositions) {
        int max = 0;
        for (int i = 0; i < lastPositions.length; i++) {
            if (i == 0) {
                max = lastPositions[i];
            } else if (lastPositions[i] > max) {
                max = lastPositions[i];
            }
        }
        return max;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        if (listener == null)
            return;

        int lastVisibleItem = 0;
        int firstVisibleItem = 0;
        int totalItemCount = layoutManager.getItemCount();

        if (layoutManager instanceof StaggeredGridLayoutManager) {
            lastVisibleItem = findMaxPosition(((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null));
        } else if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            firstVisibleItem = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }

        // A smaller count means the data was replaced or cleared; the baseline drops to the new
        // count so growth can be detected again, e.g. going from 40 to 10 items sets previousTotal
        // to 10.
        if (totalItemCount < previousTotal) {
            this.loadCount = 0;
            this.previousTotal = totalItemCount;
            if (totalItemCount == 0) {
                // An empty list returns to the initial waiting state, so no request is sent until
                // items arrive.
                this.loading = true;
            }
        }

        if (loading && (totalItemCount > previousTotal)) {
            // Runs after the shrink check, so only a count above the lowered baseline ends the
            // wait.
            loading = false;
            previousTotal = totalItemCount;
        }

        // Load more once fewer than 5 items remain below the last visible one
        if (!loading && lastVisibleItem + 5 > totalItemCount) {
            // Example: with 30 items and last visible position 26, 26 + 5 = 31 exceeds 30 and the
            // next page is requested.
            loadCount++;
            listener.onLoadMore(listener.getCurrentPage(), totalItemCount);
            loading = true;
        }
        // Reported on every scroll event, even when the position has not changed.
        listener.onFirstVisibleChanged(firstVisibleItem);
    }

    /**
     * Callbacks that paging and scroll tracking report to.
     */
    public interface OnLoadMoreListener {
        void onFirstVisibleChanged(int visibleItem);

        void onLoadMore(int page, int totalItemsCount);
        int getCurrentPage();
    }
}
