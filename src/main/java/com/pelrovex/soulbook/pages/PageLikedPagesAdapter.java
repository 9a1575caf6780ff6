/*
 * Adapter subclass that ties PageLikeAdapter's empty-state hooks to PageLikedFragment. Showing the
 * adapter's empty state hides the fragment's data, and hiding it shows the data again.
 */
package com.pelrovex.soulbook.pages;

import com.pelrovex.soulbook.pages.adapter.PageLikeAdapter;

import java.util.ArrayList;

class PageLikedPagesAdapter extends PageLikeAdapter {
    PageLikedPagesAdapter(PageLikedFragment fragment, ArrayList pages, int totalCount) {
        super(pages, totalCount);
        this.fragment = fragment;
    }

    final PageLikedFragment fragment;

    @Override
    public void hideEmptyState() {
        fragment.showData();
    }

    @Override
    public void showEmptyState() {
        fragment.hideData();
    }
}
