/*
 * Resolves the four number-entry views of DeleteAccountFragment under the fragment's inflated
 * view: the delete button, the mobile row layout, the number field and its wrapper. It assigns
 * them to the fragment's public fields. unbind nulls them, so the fragment holds no views after
 * release.
 */
package com.pelrovex.soulbook.settings.privacy.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import in.dorvavio.mobile.R;

public class DeleteAccountFragment_ViewBinding implements Unbinder {
  private DeleteAccountFragment target;

  @UiThread
  public DeleteAccountFragment_ViewBinding(DeleteAccountFragment target, View source) {
    this.target = target;

    // Each lookup fails, naming the field, if the id is absent or the view has another type, so
    // the layout must contain all four views.
    target.btnDeleteAccount = Utils.findRequiredViewAsType(source, R.id.btnDeleteAccount, "field 'btnDeleteAccount'", Button.class);
    target.rlMobile = Utils.findRequiredViewAsType(source, R.id.rlMobile, "field 'rlMobile'", RelativeLayout.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile_number, "field 'etMobile'", TextInputEditText.class);
    target.mobileNumberWrapper = Utils.findRequiredViewAsType(source, R.id.il_mobileNumberWrapper, "field 'mobileNumberWrapper'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteAccountFragment target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnDeleteAccount = null;
    target.rlMobile = null;
    target.etMobile = null;
    target.mobileNumberWrapper = null;
  }
}
