/*
 * Adapter for the liked-pages list that passes list-state changes to its PageListActivity. When
 * the empty state is hidden it calls showData, and when the list becomes empty it calls showError.
 */
package com.pelrovex.soulbook.pages;

import com.pelrovex.soulbook.pages.adapter.PageLikeAdapter;

import java.util.ArrayList;

class PageListActivity$1 extends PageLikeAdapter {
    final PageListActivity activity;

    PageListActivity$1(final PageListActivity activity, final ArrayList list, final String text, final String otherText, final int value) {
        super(list, text, otherText, value);
        this.activity = activity;
    }

    @Override
    public void hideEmptyState() {
        this.activity.showData();
    }

    @Override
    public void showEmptyState() {
        this.activity.showError();
    }
}
