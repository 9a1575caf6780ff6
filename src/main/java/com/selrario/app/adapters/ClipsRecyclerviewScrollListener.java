/*
 * Watches a RecyclerView with a LinearLayoutManager and asks OnLoadListener for more items when a
 * downward scroll reaches the end of the loaded list. It fires only if the list is longer than the
 * visible children and the listener reports that it is not already loading. It passes the last
 * visible position to onLoadMore.
 */
package com.selrario.app.adapters;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ClipsRecyclerviewScrollListener extends RecyclerView.OnScrollListener {
    private LinearLayoutManager mLayoutManager;
    private OnLoadListener mOnLoadListener;

    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private int visibleThreshold = 0;

    private int previousTotal = 0;
    private boolean loading = true;

    /**
     * Layout measurements refreshed on every onScrolled call and used only within that call.
     */
    int firstVisibleItem, visibleItemCount, totalItemCount, lastVisibleItemPosition;

    public ClipsRecyclerviewScrollListener(LinearLayoutManager layoutManager, OnLoadListener mOnLoadListener) {
        this.mLayoutManager = layoutManager;
        this.mOnLoadListener = mOnLoadListener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        visibleItemCount = mLayoutManager.getChildCount();
        totalItemCount = mLayoutManager.getItemCount();
        firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
        lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
        // A list that fits entirely on screen never triggers a load.
        if (totalItemCount > visibleItemCount) {
            if (dy > 0) { //check for scroll down
                // Triggers once the items beyond the visible window are no more than the first
                // visible index plus the threshold. Example: 20 items, 5 children visible and the
                // first visible at 15 gives 15 <= 15, so it loads. isLoading keeps repeated scroll
                // events from starting a second load.
                if (mOnLoadListener != null && !mOnLoadListener.isLoading() && (totalItemCount - visibleItemCount)
                        <= (firstVisibleItem + visibleThreshold)) {
                    Log.d("Scroll", "End");
                    Log.d("Scroll", "ChildCount - " + visibleItemCount);
                    Log.d("Scroll", "totalItemCount - " + totalItemCount);
                    Log.d("Scroll", "firstVisibleItem - " + firstVisibleItem);
                    Log.d("Scroll", "lastVisibleItemPosition - " + lastVisibleItemPosition);
                    if (mOnLoadListener != null) {
                        mOnLoadListener.onLoadMore(lastVisibleItemPosition);
                    }
                }
            }
        }
    }
    /**
     * isLoading is checked before every onLoadMore call, so the implementer must return true while
     * a load is running.
     */
    public interface OnLoadListener{
        boolean isLoading();
        void onLoadMore(int lastVisibleItemPosition);
    }
}
