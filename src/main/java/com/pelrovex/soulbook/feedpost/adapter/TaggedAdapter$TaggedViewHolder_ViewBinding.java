/*
 * Binds the four view fields of a TaggedAdapter.TaggedViewHolder to the children of its row view
 * by id, and clears them again in unbind. A lookup fails at bind time if an id is missing from the
 * row or the view has another type. Unbind may run only once, because it nulls target first and a
 * second call then throws.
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

public class TaggedAdapter$TaggedViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; unbind sets it to null, which marks the binding as
   * cleared.
   */
  private TaggedAdapter.TaggedViewHolder target;

  @UiThread
  public TaggedAdapter$TaggedViewHolder_ViewBinding(TaggedAdapter.TaggedViewHolder target,
      View source) {
    this.target = target;

    // Each lookup passes the field name for its error message, so a mistyped id in the row layout
    // names the field that failed.
    target.mIVContact = Utils.findRequiredViewAsType(source, R.id.iv_contact, "field 'mIVContact'", SoulImageView.class);
    target.mTxtContactName = Utils.findRequiredViewAsType(source, R.id.txt_iv_contact_name, "field 'mTxtContactName'", AppCompatTextView.class);
    target.mChkTagged = Utils.findRequiredViewAsType(source, R.id.chk_tagged, "field 'mChkTagged'", AppCompatCheckBox.class);
    target.mLinearRow = Utils.findRequiredViewAsType(source, R.id.row_tagged, "field 'mLinearRow'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaggedAdapter.TaggedViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIVContact = null;
    target.mTxtContactName = null;
    target.mChkTagged = null;
    target.mLinearRow = null;
  }
}
