/*
 * Filters PostShareChatFragment's contact list on every text change; submitting adds nothing.
 */
package com.pelrovex.soulbook.chat;

import androidx.appcompat.widget.SearchView;

class SearchQueryListener implements SearchView.OnQueryTextListener {

    final PostShareChatFragment fragment;


    @Override
    public boolean onQueryTextSubmit(String query) {
        // False lets the SearchView run its default submit action.
        return false;
    }


    @Override
    public boolean onQueryTextChange(String newText) {
        // Each keystroke re-filters, and an empty text goes through filter too.
        fragment.filter(newText);
        return false;
    }

    SearchQueryListener(PostShareChatFragment fragment) {
        this.fragment = fragment;
    }
}
