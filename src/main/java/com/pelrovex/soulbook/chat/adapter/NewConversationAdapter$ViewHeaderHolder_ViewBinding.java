/*
 * Connects the single lblHeader field of NewConversationAdapter.ViewHeaderHolder to its TextView
 * when ButterKnife.bind runs, and clears it again in unbind.
 */
package com.pelrovex.soulbook.chat.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.dorvavio.mobile.R;

public class NewConversationAdapter$ViewHeaderHolder_ViewBinding implements Unbinder {
  private NewConversationAdapter.ViewHeaderHolder target;

  @UiThread
  public NewConversationAdapter$ViewHeaderHolder_ViewBinding(
      NewConversationAdapter.ViewHeaderHolder target, View source) {
    this.target = target;

    target.lblHeader = Utils.findRequiredViewAsType(source, R.id.lblHeader, "field 'lblHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewConversationAdapter.ViewHeaderHolder target = this.target;
    // Calling unbind twice throws here, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lblHeader = null;
  }
}
