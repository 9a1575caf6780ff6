package com.pelrovex.soulbook.pages.adapter;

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

/**
 * Binds the item views of PageListAdapter.ViewHolder by id and clears them on unbind.
 */
public class PageListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PageListAdapter.ViewHolder target;

  @UiThread
  public PageListAdapter$ViewHolder_ViewBinding(PageListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // keep these ids.
    target.soulImageFriendProfile = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'soulImageFriendProfile'", SoulImageView.class);
    target.txtPageInfoName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txtPageInfoName'", TextView.class);
    target.txt_mutual_friends = Utils.findRequiredViewAsType(source, R.id.txt_mutual_friends, "field 'txt_mutual_friends'", TextView.class);
    target.radio_select = Utils.findRequiredViewAsType(source, R.id.radio_select, "field 'radio_select'", CheckBox.class);
    target.relContainer = Utils.findRequiredViewAsType(source, R.id.relContainer, "field 'relContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PageListAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated call is caught by the check above.
    this.target = null;

    target.soulImageFriendProfile = null;
    target.txtPageInfoName = null;
    target.txt_mutual_friends = null;
    target.radio_select = null;
    target.relContainer = null;
  }
}
