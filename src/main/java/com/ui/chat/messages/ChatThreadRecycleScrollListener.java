/*
 * Watches RecyclerView scrolling to ask for the next page of a chat thread as the user nears the
 * end, and reports when the top item is showing. onScrolled reads visible positions from the
 * layout manager. The loading flag and previousTotalItemCount allow only one request at a time,
 * cleared once the item count grows. The page number passed to onLoadMore comes from the
 * listener's getCurrentPage rather than being counted here.
 */
package com.ui.chat.messages;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class ChatThreadRecycleScrollListener extends RecyclerView.OnScrollListener {
    private int loadCount = 0;
    // The total number of items in the dataset after the last load
    private int previousTotalItemCount = 0;
    // True if we are still waiting for the last set of data to load.
    private boolean loading = true;

    /**
     * Held as the base type so onScrolled can branch on the concrete manager; the constructor
     * supplies a LinearLayoutManager.
     */
    private RecyclerView.LayoutManager layoutManager;

    private OnLoadMoreListener listener;

    public ChatThreadRecycleScrollListener(LinearLayoutManager linearLayoutManager, OnLoadMoreListener loadMoreListener) {
        this.layoutManager = linearLayoutManager;
        this.listener = loadMoreListener;
    }

    /**
     * Returns the largest of the per-span last positions, e.g. {7, 9, 8} gives 9; an empty array
     * gives 0.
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
        // With no listener, nothing is notified and no paging state is updated.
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

        // The pending load has finished once the item count has grown.
        if (loading && (totalItemCount > previousTotalItemCount)) {
            // Loading starts true and the previous count at 0, so nothing is requested until the
            // first items arrive; if a load adds no items, loading stays true and no further
            // request is sent.
            loading = false;
            previousTotalItemCount = totalItemCount;
        }

        // Load more once fewer than 5 items remain below the last visible one
        if (!loading && lastVisibleItem + 5 > totalItemCount) {
            // Example: with 20 items and last visible position 16, 16 + 5 = 21 exceeds 20 and a
            // load is requested; at position 15 the sum equals 20 and nothing happens.
            loadCount++;
            listener.onLoadMore(listener.getCurrentPage(), totalItemCount);
            // Set after the call so later scroll events send nothing until the item count grows.
            loading = true;
        }

        // Fires on every scroll event while the top item is visible, not just once on arrival.
        if (firstVisibleItem == 0)
            listener.onScrolledToTop();
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int page, int totalItemsCount);

        void onScrolledToTop();

        int getCurrentPage();
    }
}
