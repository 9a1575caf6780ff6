/*
 * Looks up the three row views of a BlockConnectsAdapter.ViewHolder under the row's root view and
 * stores them in the holder's fields: the profile image, the name text and the selection checkbox.
 * unbind nulls those fields and drops the holder reference.
 */
package com.pelrovex.soulbook.settings.privacy.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovex.soulbook.util.SoulImageView;

import in.dorvavio.mobile.R;

public class BlockConnectsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BlockConnectsAdapter.ViewHolder target;

  @UiThread
  public BlockConnectsAdapter$ViewHolder_ViewBinding(BlockConnectsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails, quoting the field name, if the id is missing or the view has another
    // type.
    target.soulImageFriendProfile = Utils.findRequiredViewAsType(source, R.id.soulImageFriendProfile, "field 'soulImageFriendProfile'", SoulImageView.class);
    target.textFriendName = Utils.findRequiredViewAsType(source, R.id.textFriendName, "field 'textFriendName'", TextView.class);
    target.radio_select = Utils.findRequiredViewAsType(source, R.id.radio_select, "field 'radio_select'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockConnectsAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.soulImageFriendProfile = null;
    target.textFriendName = null;
    target.radio_select = null;
  }
}
