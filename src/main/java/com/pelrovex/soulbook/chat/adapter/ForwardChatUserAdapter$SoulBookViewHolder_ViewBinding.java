/*
 * Links the contact holder's view fields to views found by id in an inflated row, and sets those
 * fields back to null on unbind. Every lookup is optional, so an id the layout lacks leaves its
 * field null. This is how the header layout and the contact layout can share one holder class.
 */
package com.pelrovex.soulbook.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.dorvavio.mobile.R;

public class ForwardChatUserAdapter$SoulBookViewHolder_ViewBinding implements Unbinder {
  private ForwardChatUserAdapter.SoulBookViewHolder target;

  @UiThread
  public ForwardChatUserAdapter$SoulBookViewHolder_ViewBinding(
      ForwardChatUserAdapter.SoulBookViewHolder target, View source) {
    this.target = target;

    // The quoted field name appears in the error that is thrown if a view with this id exists but
    // has a different type.
    target.contactView = Utils.findOptionalViewAsType(source, R.id.contact_view, "field 'contactView'", LinearLayout.class);
    target.user_name = Utils.findOptionalViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.participantImage = Utils.findOptionalViewAsType(source, R.id.participants_image, "field 'participantImage'", ImageView.class);
    target.selectionIndicator = Utils.findOptionalViewAsType(source, R.id.selection_indicator, "field 'selectionIndicator'", ImageView.class);
    target.lblHeader = Utils.findOptionalViewAsType(source, R.id.lblHeader, "field 'lblHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForwardChatUserAdapter.SoulBookViewHolder target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null releases the holder's references to the row's views.
    target.contactView = null;
    target.user_name = null;
    target.participantImage = null;
    target.selectionIndicator = null;
    target.lblHeader = null;
  }
}
