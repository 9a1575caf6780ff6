/*
 * Binds the radio button and name views of an invite row to the fields of
 * InviteContactAdapter.ContactSyncViewHolder by id, reporting the quoted field name if a view is
 * missing or of the wrong type, and clears both fields on unbind.
 */
package com.pelrovex.soulbook.contactsyncquick.adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.dorvavio.mobile.R;

public class InviteContactAdapter$ContactSyncViewHolder_ViewBinding implements Unbinder {
  private InviteContactAdapter.ContactSyncViewHolder target;

  @UiThread
  public InviteContactAdapter$ContactSyncViewHolder_ViewBinding(
      InviteContactAdapter.ContactSyncViewHolder target, View source) {
    this.target = target;

    target.rbInvite = Utils.findRequiredViewAsType(source, R.id.rbInvite, "field 'rbInvite'", RadioButton.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteContactAdapter.ContactSyncViewHolder target = this.target;
    // Unbinding twice throws, since target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbInvite = null;
    target.tvName = null;
  }
}
