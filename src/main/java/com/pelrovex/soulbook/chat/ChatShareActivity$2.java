/*
 * Search box listener: submitting always filters the chat list, and both methods return false so
 * SearchView keeps its own default handling.
 */
package com.pelrovex.soulbook.chat;

import androidx.appcompat.widget.SearchView;

class ChatShareActivity$2 implements SearchView.OnQueryTextListener {

    final ChatShareActivity activity;

    ChatShareActivity$2(ChatShareActivity chatShareActivity) {
        this.activity = chatShareActivity;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // onBackPressed clears the flag before emptying the query, so closing the search does not
        // refilter here.
        if (ChatShareActivity.isSearchActive(activity)) {
            ChatShareActivity.filterChats(activity, s);
        }
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String string) {
        ChatShareActivity.filterChats(activity, string);
        return false;
    }
}
