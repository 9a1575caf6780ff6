/*
 * Abstract data-binding base that keeps six view references as public final fields. A subclass
 * finds the views and passes them up through the constructor, which also forwards the local field
 * count to ViewDataBinding.
 */
package com.pelrovex.soulbook.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

@SuppressWarnings("unused")
public abstract class LayoutShareAContactBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ImageButton fabArrowNext;
    @NonNull
    public final TextView layoutNoResultFound;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerViewContacts;
    @NonNull
    public final SearchView searchContacts;
    @NonNull
    public final Toolbar toolbar;

    /**
     * The six view parameters all have different types, so passing them out of order fails to
     * compile. _localFieldCount sizes ViewDataBinding's tracking of observable fields, and the
     * Impl subclass passes 0.
     */
    protected LayoutShareAContactBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageButton fabArrowNext, TextView layoutNoResultFound, ProgressBar progressBar,
        RecyclerView recyclerViewContacts, SearchView searchContacts, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fabArrowNext = fabArrowNext;
        this.layoutNoResultFound = layoutNoResultFound;
        this.progressBar = progressBar;
        this.recyclerViewContacts = recyclerViewContacts;
        this.searchContacts = searchContacts;
        this.toolbar = toolbar;
    }

}
