/*
 * Assigns DeleteConfirmationFragment's confirm button from id btnConfirm under the given view,
 * failing if it is missing or not a Button. unbind sets it back to null.
 */
package com.pelrovex.soulbook.settings.privacy.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.dorvavio.mobile.R;

public class DeleteConfirmationFragment_ViewBinding implements Unbinder {
  private DeleteConfirmationFragment target;

  @UiThread
  public DeleteConfirmationFragment_ViewBinding(DeleteConfirmationFragment target, View source) {
    this.target = target;

    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteConfirmationFragment target = this.target;
    // Unbinding a second time throws, since the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnConfirm = null;
  }
}
