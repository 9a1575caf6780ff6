/*
 * Binds the fragment's five ButterKnife fields by looking up each required view by id in the
 * inflated layout, and clears them again on unbind. The toolbar's search views are not bound here.
 */
package com.pelrovex.soulbook.contactsyncquick.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.dorvavio.mobile.R;

public class ContactSyncFragment_ViewBinding implements Unbinder {
  private ContactSyncFragment target;

  @UiThread
  public ContactSyncFragment_ViewBinding(ContactSyncFragment target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the view is missing or of the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvContacts = Utils.findRequiredViewAsType(source, R.id.rvContacts, "field 'rvContacts'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.no_data_available, "field 'tvNoData'", TextView.class);
    target.tvNoContacts = Utils.findRequiredViewAsType(source, R.id.tvNoContacts, "field 'tvNoContacts'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactSyncFragment target = this.target;
    // The target is cleared right after this check, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvContacts = null;
    target.tvTitle = null;
    target.tvNoData = null;
    target.tvNoContacts = null;
  }
}
