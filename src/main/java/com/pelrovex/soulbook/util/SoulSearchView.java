/*
 * A LinearLayout that wraps an AppCompat SearchView. Each constructor runs init, which inflates
 * the soulsearchview layout into this view, finds the inner search view and applies the search
 * font. The public methods then hand clearing and listener registration to that inner view.
 */
package com.pelrovex.soulbook.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;

import in.dorvavio.mobile.R;

public class SoulSearchView extends LinearLayout {
    SearchView searchView;

    public SoulSearchView(Context context) {
        super(context);
        init(context);
    }

    public SoulSearchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SoulSearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public SoulSearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void clearText() {
        // Passing false clears the text without submitting a query to the listener.
        searchView.setQuery("", false);
    }

    public void init(Context context) {
        // With attachToRoot true the returned view is this layout, so the lookup finds the id
        // among its newly added children.
        View view = LayoutInflater.from(context).inflate(R.layout.soulsearchview, this, true);
        searchView = view.findViewById(R.id.sv_conversation);
        Utils.applySearchFont(searchView, context);

    }

    public void setOnCloseListener(SearchView.OnCloseListener listener) {
        searchView.setOnCloseListener(listener);
    }

    public void setOnQueryTextListener(SearchView.OnQueryTextListener listener) {
        searchView.setOnQueryTextListener(listener);
    }
}
