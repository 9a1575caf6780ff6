/*
 * Binds and clears a contact list row's views. The constructor finds each id in the row view and
 * stores it on the holder, and unbind nulls them all. Every lookup is optional, because header and
 * contact rows share this holder, so an id missing from the inflated layout leaves that field null
 * instead of throwing.
 */
package com.pelrovex.soulbook.authentication.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovex.soulbook.util.SoulImageView;

import in.dorvavio.mobile.R;

public class ContactSyncAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ContactSyncAdapter.MyViewHolder target;

  @UiThread
  public ContactSyncAdapter$MyViewHolder_ViewBinding(ContactSyncAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.imgProfile = Utils.findOptionalViewAsType(source, R.id.imgProfile, "field 'imgProfile'", SoulImageView.class);
    target.imgProfileInvite = Utils.findOptionalViewAsType(source, R.id.imgProfileInvite, "field 'imgProfileInvite'", SoulImageView.class);
    target.lblName = Utils.findOptionalViewAsType(source, R.id.lblName, "field 'lblName'", TextView.class);
    target.btnAction = Utils.findOptionalViewAsType(source, R.id.btnAction, "field 'btnAction'", Button.class);
    target.lblHeader = Utils.findOptionalViewAsType(source, R.id.lblHeader, "field 'lblHeader'", TextView.class);
    target.btnStatus = Utils.findOptionalViewAsType(source, R.id.btnStatus, "field 'btnStatus'", Button.class);
    target.btnMore = Utils.findOptionalViewAsType(source, R.id.btnMore, "field 'btnMore'", Button.class);
    target.syncContactLay = Utils.findOptionalViewAsType(source, R.id.sync_contact_lay, "field 'syncContactLay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactSyncAdapter.MyViewHolder target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the holder reference before the fields means any repeated call stops at the check
    // above.
    this.target = null;

    // Nulling each field stops the holder from keeping these views reachable after unbinding.
    target.imgProfile = null;
    target.imgProfileInvite = null;
    target.lblName = null;
    target.btnAction = null;
    target.lblHeader = null;
    target.btnStatus = null;
    target.btnMore = null;
    target.syncContactLay = null;
  }
}
