/*
 * Connects InviteContactFragment's annotated fields to views in its inflated layout and clears
 * them again later. The constructor looks up each id in source, checks the view's type and assigns
 * the matching field, so the fragment's view code works only after it has run. unbind drops the
 * fragment reference and sets the same fields to null, and calling it a second time throws
 * IllegalStateException.
 */
package com.pelrovex.soulbook.contactsyncquick.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.dorvavio.mobile.R;

public class InviteContactFragment_ViewBinding implements Unbinder {
  private InviteContactFragment target;

  @UiThread
  public InviteContactFragment_ViewBinding(InviteContactFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the given field if the id is not in the layout or
    // the view has a different type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.rlShare, "field 'rlShare'", RelativeLayout.class);
    target.rvContacts = Utils.findRequiredViewAsType(source, R.id.rvContacts, "field 'rvContacts'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSelectedCount = Utils.findRequiredViewAsType(source, R.id.tvSelectedCount, "field 'tvSelectedCount'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvInvite = Utils.findRequiredViewAsType(source, R.id.tvInvite, "field 'tvInvite'", TextView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.no_data_available, "field 'tvNoData'", TextView.class);
    target.tvNoContacts = Utils.findRequiredViewAsType(source, R.id.tvNoContacts, "field 'tvNoContacts'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", SearchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteContactFragment target = this.target;
    // Clearing target before the fields are reset means unbind can succeed only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rlShare = null;
    target.rvContacts = null;
    target.tvTitle = null;
    target.tvSelectedCount = null;
    target.ivBack = null;
    target.tvInvite = null;
    target.tvNoData = null;
    target.tvNoContacts = null;
    target.etSearch = null;
  }
}
