/*
 * Copies the nine views of a person search row, found by id in the row's root view, into the
 * holder's fields. Each lookup is required, and the typed lookups also check the view's class.
 * unbind clears every field it set and drops the target. After that, the holder's fields are null
 * and the binding cannot be reused.
 */
package com.pelrovex.soulbook.connection.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovex.soulbook.util.SoulImageView;

import in.dorvavio.mobile.R;

public class SearchConnectAdapter$ViewSearchHolder_ViewBinding implements Unbinder {
  private SearchConnectAdapter.ViewSearchHolder target;

  @UiThread
  public SearchConnectAdapter$ViewSearchHolder_ViewBinding(SearchConnectAdapter.ViewSearchHolder target,
      View source) {
    this.target = target;

    target.relConnectContainer = Utils.findRequiredViewAsType(source, R.id.relConnectContainer, "field 'relConnectContainer'", RelativeLayout.class);
    // The layout ids do not match the field names here: user_image feeds soulImageFriendProfile,
    // and txt_user_name feeds txtFriendName below.
    target.soulImageFriendProfile = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'soulImageFriendProfile'", SoulImageView.class);
    target.textHandleName = Utils.findRequiredViewAsType(source, R.id.textHandleName, "field 'textHandleName'", TextView.class);
    target.txtFriendName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txtFriendName'", TextView.class);
    target.txt_mutual_friends = Utils.findRequiredViewAsType(source, R.id.txt_mutual_friends, "field 'txt_mutual_friends'", TextView.class);
    target.linConnectOption = Utils.findRequiredViewAsType(source, R.id.linConnectOption, "field 'linConnectOption'", LinearLayout.class);
    target.btnConnect = Utils.findRequiredViewAsType(source, R.id.btnConnect, "field 'btnConnect'", Button.class);
    target.btnStatus = Utils.findRequiredViewAsType(source, R.id.btnStatus, "field 'btnStatus'", Button.class);
    target.btnMore = Utils.findRequiredViewAsType(source, R.id.btnMore, "field 'btnMore'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchConnectAdapter.ViewSearchHolder target = this.target;
    // Holding the target in a local and nulling this.target first makes a repeated unbind throw
    // instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relConnectContainer = null;
    target.soulImageFriendProfile = null;
    target.textHandleName = null;
    target.txtFriendName = null;
    target.txt_mutual_friends = null;
    target.linConnectOption = null;
    target.btnConnect = null;
    target.btnStatus = null;
    target.btnMore = null;
  }
}
