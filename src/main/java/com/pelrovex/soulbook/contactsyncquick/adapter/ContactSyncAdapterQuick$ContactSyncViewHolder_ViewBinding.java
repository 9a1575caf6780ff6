/*
 * Binds the four views of a quick-sync contact row to the fields of
 * ContactSyncAdapterQuick.ContactSyncViewHolder by id, and clears them again on unbind. Each view
 * is looked up in the inflated row and cast to its field's type. The quoted field name is reported
 * if a view is missing or has another type. unbind must follow construction and may run only once.
 */
package com.pelrovex.soulbook.contactsyncquick.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovex.soulbook.util.SoulImageView;

import in.dorvavio.mobile.R;

public class ContactSyncAdapterQuick$ContactSyncViewHolder_ViewBinding implements Unbinder {
  private ContactSyncAdapterQuick.ContactSyncViewHolder target;

  @UiThread
  public ContactSyncAdapterQuick$ContactSyncViewHolder_ViewBinding(
      ContactSyncAdapterQuick.ContactSyncViewHolder target, View source) {
    this.target = target;

    target.ivProfilePic = Utils.findRequiredViewAsType(source, R.id.ivProfilePic, "field 'ivProfilePic'", SoulImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.imageCallButton = Utils.findRequiredViewAsType(source, R.id.imageCallButton, "field 'imageCallButton'", ImageView.class);
    target.imageChatButton = Utils.findRequiredViewAsType(source, R.id.imageChatButton, "field 'imageChatButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactSyncAdapterQuick.ContactSyncViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProfilePic = null;
    target.tvName = null;
    target.imageCallButton = null;
    target.imageChatButton = null;
  }
}
