/*
 * Connects the view fields of NewConversationAdapter.SoulBookViewHolder to the views in a row: the
 * constructor looks up each view by id and assigns it, and unbind clears them again.
 * ButterKnife.bind in the holder's constructor creates this binder by its class name.
 */
package com.pelrovex.soulbook.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.dorvavio.mobile.R;

public class NewConversationAdapter$SoulBookViewHolder_ViewBinding implements Unbinder {
  private NewConversationAdapter.SoulBookViewHolder target;

  @UiThread
  public NewConversationAdapter$SoulBookViewHolder_ViewBinding(
      NewConversationAdapter.SoulBookViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view has another type; the
    // quoted string names the field in that error.
    target.connectLay = Utils.findRequiredViewAsType(source, R.id.connect_lay, "field 'connectLay'", RelativeLayout.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.participantImage = Utils.findRequiredViewAsType(source, R.id.participants_image, "field 'participantImage'", ImageView.class);
    target.callIcon = Utils.findRequiredViewAsType(source, R.id.callIcon, "field 'callIcon'", ImageView.class);
    target.callIconVideo = Utils.findRequiredViewAsType(source, R.id.callIconVideo, "field 'callIconVideo'", ImageView.class);
    target.lineView = Utils.findRequiredView(source, R.id.lineView, "field 'lineView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NewConversationAdapter.SoulBookViewHolder target = this.target;
    // A second unbind throws because target is cleared first; the fields are then nulled so the
    // holder keeps no views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.connectLay = null;
    target.user_name = null;
    target.participantImage = null;
    target.callIcon = null;
    target.callIconVideo = null;
    target.lineView = null;
  }
}
