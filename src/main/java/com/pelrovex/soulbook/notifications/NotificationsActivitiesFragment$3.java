/*
 * Paging trigger for the activities list: when the listener asks for more, the fragment loads the
 * next older page unless a paged answer has already come back empty.
 */
package com.pelrovex.soulbook.notifications;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrovex.soulbook.feedpost.customviews.EndlessScrollListener;

class NotificationsActivitiesFragment$3 extends EndlessScrollListener {
    final NotificationsActivitiesFragment fragment;

    NotificationsActivitiesFragment$3(NotificationsActivitiesFragment fragment, RecyclerView.LayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int pageNumber, int visibleItemCount, RecyclerView view) {
        if (!NotificationsActivitiesFragment.isLastPage(fragment)) {
            fragment.loadNextPage();
        }
    }
}
