package com.pelrovex.soulbook.chat;

import androidx.appcompat.widget.SearchView;

/**
 * Query listener for the conversation search view.
 */
class SearchQueryListener implements SearchView.OnQueryTextListener {

    final PostShareChatFragment fragment;


    @Override
    public native boolean onQueryTextSubmit(String query);


    @Override
    public native boolean onQueryTextChange(String newText);

    static {
        System.loadLibrary("squid");
    }

    SearchQueryListener(PostShareChatFragment fragment) {
        this.fragment = fragment;
    }
}
