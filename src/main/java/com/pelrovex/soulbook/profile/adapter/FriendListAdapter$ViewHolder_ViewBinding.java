/*
 * Attaches the five views of a FriendListAdapter row to its ViewHolder fields and clears them
 * again, following ButterKnife's Unbinder contract. The constructor finds each view by id in
 * source and casts it to the field's type. unbind may be called once, and afterwards every field
 * is null.
 */
package com.pelrovex.soulbook.profile.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovex.soulbook.util.SoulImageView;

import in.dorvavio.mobile.R;

public class FriendListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FriendListAdapter.ViewHolder target;

  @UiThread
  public FriendListAdapter$ViewHolder_ViewBinding(FriendListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type. Note that
    // the option control is bound as a Button.
    target.soulImageFriendProfile = Utils.findRequiredViewAsType(source, R.id.soulImageFriendProfile, "field 'soulImageFriendProfile'", SoulImageView.class);
    target.textFriendName = Utils.findRequiredViewAsType(source, R.id.textFriendName, "field 'textFriendName'", TextView.class);
    target.textFriendLocation = Utils.findRequiredViewAsType(source, R.id.textFriendLocation, "field 'textFriendLocation'", TextView.class);
    target.textMutualFriendCount = Utils.findRequiredViewAsType(source, R.id.textMutualFriendCount, "field 'textMutualFriendCount'", TextView.class);
    target.textFriendTypeOption = Utils.findRequiredViewAsType(source, R.id.textFriendTypeOption, "field 'textFriendTypeOption'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendListAdapter.ViewHolder target = this.target;
    // target is cleared just below, so a repeated unbind call always reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.soulImageFriendProfile = null;
    target.textFriendName = null;
    target.textFriendLocation = null;
    target.textMutualFriendCount = null;
    target.textFriendTypeOption = null;
  }
}
