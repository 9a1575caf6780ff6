/*
 * TextWatcher for PageLikedFragment whose three callbacks are all native. It keeps the fragment
 * passed to its constructor so each text change can reach the fragment's state.
 */
package com.pelrovex.soulbook.pages;

import android.text.Editable;
import android.text.TextWatcher;

class PageLikedSearchWatcher implements TextWatcher {

    static {
        System.loadLibrary("squid");
    }

    PageLikedSearchWatcher(PageLikedFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Final, and set once in the constructor.
     */
    final PageLikedFragment fragment;

    @Override
    public native void beforeTextChanged(CharSequence s, int start, int count, int after);

    @Override
    public native void onTextChanged(CharSequence s, int start, int before, int count);

    @Override
    public native void afterTextChanged(Editable s);
}
