/*
 * Connects a PageMineAdapter.ViewHolder to its row: the constructor finds four views by id in
 * source and assigns them to the holder's fields with their types checked. unbind clears those
 * fields, and a second call throws.
 */
package com.pelrovex.soulbook.pages.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovex.soulbook.util.SoulImageView;

import in.dorvavio.mobile.R;

public class PageMineAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings were already cleared.
   */
  private PageMineAdapter.ViewHolder target;

  @UiThread
  public PageMineAdapter$ViewHolder_ViewBinding(PageMineAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is of another type; the quoted field name appears in
    // that error.
    target.soulImageFriendProfile = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'soulImageFriendProfile'", SoulImageView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txtUserName'", TextView.class);
    target.txt_followers = Utils.findRequiredViewAsType(source, R.id.txt_followers, "field 'txt_followers'", TextView.class);
    target.relContainer = Utils.findRequiredViewAsType(source, R.id.relContainer, "field 'relContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PageMineAdapter.ViewHolder target = this.target;
    // Prevents a second release from passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.soulImageFriendProfile = null;
    target.txtUserName = null;
    target.txt_followers = null;
    target.relContainer = null;
  }
}
