/*
 * Binds three views of a SearchPagesFragment from a root view and releases them through a native
 * unbind. For each field, an int selector from ValueLookup.get(n) picks one of three view ids: a
 * negative selector picks the last, zero picks the middle and a positive one picks the first. The
 * view found under that id is cast to the field's widget type, with the looked-up string as its
 * description.
 */
package com.pelrovex.soulbook.connection;

import lookup.ValueLookup;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.dorvavio.mobile.R;

public class SearchPagesFragment_ViewBinding implements Unbinder {
  private SearchPagesFragment target;

  static {
    System.loadLibrary("squid");
  }

  @UiThread
  public SearchPagesFragment_ViewBinding(SearchPagesFragment target, View source) {
    this.target = target;

    // Each view id is picked by a selector value from the native lookup
    int progressDialogSelector = ValueLookup.get(412);
    // Same selector rule as the other fields: for example, a selector of -1 binds
    // R.id.progressDialog.
    target.progressDialog = Utils.findRequiredViewAsType(source, progressDialogSelector >= 0 ? progressDialogSelector != 0 ? 1065681852 : -9472727 : R.id.progressDialog, ValueLookup.get("327"), ProgressBar.class);
    int textErrorStatusSelector = ValueLookup.get(413);
    target.textErrorStatus = Utils.findRequiredViewAsType(source, textErrorStatusSelector >= 0 ? textErrorStatusSelector != 0 ? -20895724 : -10197914 : R.id.textErrorStatus, ValueLookup.get("332"), TextView.class);
    int recyclerViewSelector = ValueLookup.get(414);
    // Here a positive selector yields R.id.connectsListView and zero yields R.id.create_group_lay.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, recyclerViewSelector >= 0 ? recyclerViewSelector != 0 ? R.id.connectsListView : R.id.create_group_lay : -R.id.connectsListView, ValueLookup.get("333"), RecyclerView.class);
  }
  @Override
  public native void unbind();
}
