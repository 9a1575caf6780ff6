/*
 * Binds the activity's views by id into its fields and routes clicks on the country code field to
 * openCountryPicker through a listener that drops rapid repeat clicks. unbind reverses this: it
 * nulls each bound field, removes that click listener, and throws if it is called a second time.
 */
package com.pelrovex.soulbook.settings.updatenumber;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import in.dorvavio.mobile.R;

public class UpdateMobileNumberActivity_ViewBinding implements Unbinder {
  private UpdateMobileNumberActivity target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View countryCodeView;

  @UiThread
  public UpdateMobileNumberActivity_ViewBinding(final UpdateMobileNumberActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field and the method in the error raised when the layout
    // has no view with this id.
    view = Utils.findRequiredView(source, R.id.et_country_code, "field 'etCountryCode' and method 'openCountryPicker'");
    target.etCountryCode = Utils.castView(view, R.id.et_country_code, "field 'etCountryCode'", EditText.class);
    countryCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openCountryPicker();
      }
    });
    target.mobileNumberWrapper = Utils.findRequiredViewAsType(source, R.id.il_mobileNumberWrapper, "field 'mobileNumberWrapper'", TextInputLayout.class);
    target.etMobileNumber = Utils.findRequiredViewAsType(source, R.id.et_mobile_number, "field 'etMobileNumber'", EditText.class);
    target.btnGetOTP = Utils.findRequiredViewAsType(source, R.id.btnGetOTP, "field 'btnGetOTP'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateMobileNumberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so a second unbind call fails the check above.
    this.target = null;

    target.etCountryCode = null;
    target.mobileNumberWrapper = null;
    target.etMobileNumber = null;
    target.btnGetOTP = null;

    countryCodeView.setOnClickListener(null);
    countryCodeView = null;
  }
}
