/*
 * Fills four views of PageInviteActivity: the search field, the invite list, the progress bar and
 * the error text. For each field a looked-up selector picks one of three ids: above zero the
 * first, zero the second, below zero the third. ButterKnife then finds and casts the view,
 * throwing IllegalStateException with the looked-up description if it is missing or of another
 * type.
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

public class PageInviteActivity_ViewBinding implements Unbinder {
  private PageInviteActivity target;

  static {
    // Needed because unbind is native.
    System.loadLibrary("squid");
  }

  @UiThread
  public PageInviteActivity_ViewBinding(PageInviteActivity target, View source) {
    this.target = target;

    // Each looked-up value selects which view id gets bound.
    int searchSelector = ValueLookup.get(631);
    // With searchSelector = 0 the search field is bound to com.selrario.app.R.id.flip, which comes
    // from another package's R class.
    target.editSearch = Utils.findRequiredViewAsType(source,
        searchSelector >= 0 ? searchSelector != 0 ? R.id.editSearch : com.selrario.app.R.id.flip : 1711250745,
        ValueLookup.get("373"), AppCompatEditText.class);
    int listSelector = ValueLookup.get(632);
    target.invitesListView = Utils.findRequiredViewAsType(source,
        listSelector >= 0 ? listSelector != 0 ? -193760255 : R.id.group_member_maxcount : R.id.invitesListView,
        ValueLookup.get("498"), RecyclerView.class);
    int progressSelector = ValueLookup.get(633);
    target.progressDialog = Utils.findRequiredViewAsType(source,
        progressSelector >= 0 ? progressSelector != 0 ? -17910617 : com.selrario.app.R.id.rlTop : R.id.progressDialog,
        ValueLookup.get("327"), ProgressBar.class);
    int errorSelector = ValueLookup.get(634);
    target.textErrorStatus = Utils.findRequiredViewAsType(source,
        errorSelector >= 0 ? errorSelector != 0 ? androidx.browser.R.id.tag_accessibility_actions : R.id.textErrorStatus
        : R.id.spanishView, ValueLookup.get("332"), TextView.class);
  }

  /**
   * Native, so the fields are not cleared anywhere in this class's Java code.
   */
  @Override
  public native void unbind();
}
