/*
 * Wires the four views of one contact row into an AllContactsViewHolder, then clears them on
 * request. The constructor looks up each view by id inside the row's view and assigns it to the
 * matching holder field. unbind drops the holder reference and nulls those same fields, and may
 * run only once per binding.
 */
package com.pelrovex.soulbook.feedpost.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovex.soulbook.util.SoulImageView;

import in.dorvavio.mobile.R;

public class AllContactsAdapter$AllContactsViewHolder_ViewBinding implements Unbinder {
  private AllContactsAdapter.AllContactsViewHolder target;

  @UiThread
  public AllContactsAdapter$AllContactsViewHolder_ViewBinding(
      AllContactsAdapter.AllContactsViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field when the id is absent from the
    // source view or is of another type, so the row layout and the field types must agree.
    target.mIVContact = Utils.findRequiredViewAsType(source, R.id.iv_contact, "field 'mIVContact'", SoulImageView.class);
    target.mLinearRow = Utils.findRequiredViewAsType(source, R.id.row_tagged, "field 'mLinearRow'", RelativeLayout.class);
    target.mTxtContactName = Utils.findRequiredViewAsType(source, R.id.txt_iv_contact_name, "field 'mTxtContactName'", AppCompatTextView.class);
    target.mChkTagged = Utils.findRequiredViewAsType(source, R.id.chk_tagged, "field 'mChkTagged'", AppCompatCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllContactsAdapter.AllContactsViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIVContact = null;
    target.mLinearRow = null;
    target.mTxtContactName = null;
    target.mChkTagged = null;
  }
}
