/*
 * Fills PageLikedFragment's search field, list, progress bar and error text from the root view
 * passed in. Each field's id is chosen by a looked-up selector: above zero the first id, zero the
 * second, below zero the third. ButterKnife then finds and casts the view, throwing
 * IllegalStateException with the looked-up description if it is missing or of the wrong type.
 * unbind is native.
 */
package com.pelrovex.soulbook.pages;

import runtime.ValueLookup;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.dorvavio.mobile.R;

public class PageLikedFragment_ViewBinding implements Unbinder {
  private PageLikedFragment target;

  static {
    System.loadLibrary("squid");
  }

  @UiThread
  public PageLikedFragment_ViewBinding(PageLikedFragment target, View source) {
    this.target = target;

    // Each looked-up value selects which view id gets bound.
    int searchSelector = ValueLookup.get(614);
    // With searchSelector = -1 the field is bound to R.id.edt_page_name.
    target.editSearch = Utils.findRequiredViewAsType(source,
        searchSelector >= 0 ? searchSelector != 0 ? R.id.editSearch : -22201692 : R.id.edt_page_name,
        ValueLookup.get("373"), AppCompatEditText.class);
    int listSelector = ValueLookup.get(615);
    target.pagesLikeListView = Utils.findRequiredViewAsType(source,
        listSelector >= 0 ? listSelector != 0 ? -12391647 : -266420409 : R.id.pagesLikeListView,
        ValueLookup.get("488"), RecyclerView.class);
    int progressSelector = ValueLookup.get(616);
    // Here zero selects R.id.progressDialog, the id named in the fragment's @BindView.
    target.progressDialog = Utils.findRequiredViewAsType(source,
        progressSelector >= 0 ? progressSelector != 0 ? R.id.mute_player : R.id.progressDialog : R.id.row_tagged,
        ValueLookup.get("327"), ProgressBar.class);
    int errorSelector = ValueLookup.get(617);
    target.textErrorStatus = Utils.findRequiredViewAsType(source,
        errorSelector >= 0 ? errorSelector != 0 ? 1065682115 : R.id.textErrorStatus : R.id.textFeedAuthorNameParent,
        ValueLookup.get("332"), TextView.class);
   }

  @Override
  public native void unbind();
}
