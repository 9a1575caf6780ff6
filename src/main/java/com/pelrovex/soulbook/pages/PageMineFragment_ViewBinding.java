/*
 * Binder that fills PageMineFragment's list, progress bar and error label from a view. Each id is
 * chosen by the same three-way lookup pattern, and Utils.findRequiredViewAsType throws when a
 * required view is missing or has the wrong class.
 */
package com.pelrovex.soulbook.pages;

import lookup.ValueLookup;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.dorvavio.mobile.R;

public class PageMineFragment_ViewBinding implements Unbinder {
    private PageMineFragment target;

    @UiThread
    public PageMineFragment_ViewBinding(PageMineFragment pageMineFragment, View view) {
        this.target = pageMineFragment;
        int get = ValueLookup.get(635);
        // Negative lookup takes the third id, zero takes R.id.pagesMineListView and positive takes
        // the first id.
        pageMineFragment.pagesMineListView = Utils.findRequiredViewAsType(view, get >= 0 ? get != 0 ? 1065681888 : R.id.pagesMineListView : 1065681697, ValueLookup.get("489"), RecyclerView.class);
        int get1 = ValueLookup.get(636);
        // Unlike the list above, R.id.progressDialog is picked here for a positive lookup.
        pageMineFragment.progressDialog = Utils.findRequiredViewAsType(view, get1 >= 0 ? get1 != 0 ? R.id.progressDialog : 710454800 : R.id.row_tagged, ValueLookup.get("327"), ProgressBar.class);
        int get2 = ValueLookup.get(637);
        // A positive lookup selects R.id.textErrorStatus, and zero or negative values select the
        // other two ids.
        pageMineFragment.textErrorStatus = Utils.findRequiredViewAsType(view, get2 >= 0 ? get2 != 0 ? R.id.textErrorStatus : 10710371 : 10499329, ValueLookup.get("332"), TextView.class);
    }

    @Override
    public native void unbind();

    static {
        // Loads the library that backs the native unbind.
        System.loadLibrary("squid");
    }
}
