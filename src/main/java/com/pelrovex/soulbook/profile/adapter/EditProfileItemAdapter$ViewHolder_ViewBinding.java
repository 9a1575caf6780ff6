/*
 * Attaches the four views of an EditProfileItemAdapter row to its ViewHolder fields and clears
 * them again, following ButterKnife's Unbinder contract. The constructor finds each view by id
 * inside source and casts it to the field's type. unbind may be called once, and afterwards all
 * four fields are null.
 */
package com.pelrovex.soulbook.profile.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.dorvavio.mobile.R;

public class EditProfileItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EditProfileItemAdapter.ViewHolder target;

  @UiThread
  public EditProfileItemAdapter$ViewHolder_ViewBinding(EditProfileItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if source has no view with this id or the view has another type, so a
    // layout change surfaces here.
    target.editItemText = Utils.findRequiredViewAsType(source, R.id.editItemText, "field 'editItemText'", EditText.class);
    target.radioButtonSelected = Utils.findRequiredViewAsType(source, R.id.radioButtonSelected, "field 'radioButtonSelected'", CheckBox.class);
    target.imageDelete = Utils.findRequiredViewAsType(source, R.id.imageDelete, "field 'imageDelete'", AppCompatImageView.class);
    target.imagesetTextValue = Utils.findRequiredViewAsType(source, R.id.imagesetTextValue, "field 'imagesetTextValue'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditProfileItemAdapter.ViewHolder target = this.target;
    // target is set to null just below, so any second unbind call ends at this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editItemText = null;
    target.radioButtonSelected = null;
    target.imageDelete = null;
    target.imagesetTextValue = null;
  }
}
