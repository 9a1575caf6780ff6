/*
 * Replacement click handler for the SearchView close button: it empties the query without
 * submitting it, then hides the close button itself.
 */
package com.pelrovex.soulbook.connection;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;

class SearchConnectActivity$3 implements View.OnClickListener
{
    final SearchView searchView;
    final ImageView view;

    SearchConnectActivity$3(final SearchConnectActivity activity, final SearchView searchView, final ImageView view) {
        this.searchView = searchView;
        this.view = view;
    }
    
    @Override
    public void onClick(final View v) {
        searchView.setQuery("", false);
        view.setVisibility(View.GONE);
    }
}
