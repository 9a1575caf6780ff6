/*
 * Generic ViewModel with no state or behavior of its own.
 */
package com.pelrovex.soulbook.views.viewcomponent;

import androidx.lifecycle.ViewModel;

public class SearchPagingFragment$SearchViewModel<T> extends ViewModel {

    public SearchPagingFragment$SearchViewModel() {
    }
}
