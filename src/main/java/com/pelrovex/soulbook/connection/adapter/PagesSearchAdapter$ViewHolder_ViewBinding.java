/*
 * Binds the five child views of one page row onto a PagesSearchAdapter.ViewHolder by id, and
 * unbind releases them again. ButterKnife.bind in that ViewHolder's constructor reaches this
 * class.
 */
package com.pelrovex.soulbook.connection.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovex.soulbook.util.SoulImageView;

import in.dorvavio.mobile.R;

public class PagesSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PagesSearchAdapter.ViewHolder target;

  @UiThread
  public PagesSearchAdapter$ViewHolder_ViewBinding(PagesSearchAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup must find a view of the stated type at that id, otherwise findRequiredViewAsType
    // fails. The quoted field name is used in that error message.
    target.soulImageFriendProfile = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'soulImageFriendProfile'", SoulImageView.class);
    target.txtPageInfoName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txtPageInfoName'", TextView.class);
    target.txt_mutual_friends = Utils.findRequiredViewAsType(source, R.id.txt_mutual_friends, "field 'txt_mutual_friends'", TextView.class);
    target.radio_select = Utils.findRequiredViewAsType(source, R.id.radio_select, "field 'radio_select'", CheckBox.class);
    target.relContainer = Utils.findRequiredViewAsType(source, R.id.relContainer, "field 'relContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PagesSearchAdapter.ViewHolder target = this.target;
    // The first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.soulImageFriendProfile = null;
    target.txtPageInfoName = null;
    target.txt_mutual_friends = null;
    target.radio_select = null;
    target.relContainer = null;
  }
}
