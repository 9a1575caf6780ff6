/*
 * TextWatcher whose three callbacks are all native. It keeps the PageInviteActivity passed to its
 * constructor so native code can reach that activity on each text change.
 */
package com.pelrovex.soulbook.pages;

import android.text.Editable;
import android.text.TextWatcher;

class PageInviteSearchWatcher implements TextWatcher {

    static {
        System.loadLibrary("squid");
    }

    PageInviteSearchWatcher(PageInviteActivity activity) {
        this.activity = activity;
    }

    /**
     * Final, and set once in the constructor.
     */
    final PageInviteActivity activity;

    @Override
    public native void beforeTextChanged(CharSequence s, int start, int count, int after);

    @Override
    public native void onTextChanged(CharSequence s, int start, int before, int count);

    @Override
    public native void afterTextChanged(Editable s);

}
