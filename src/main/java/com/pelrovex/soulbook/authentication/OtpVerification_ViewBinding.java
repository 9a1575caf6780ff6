/*
 * Fills the OTP screen's six pin boxes, its next button and its hint and resend texts from the
 * inflated layout, and empties them again in unbind. The constructor must run on the UI thread
 * once the layout holding every listed id is in place. unbind may run only once for each binding.
 */
package com.pelrovex.soulbook.authentication;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.dorvavio.mobile.R;

/**
 * Binds the nine @BindView fields of the OTP screen; ButterKnife.bind finds this class by name.
 * A missing id or wrong view type makes the constructor throw.
 */
public class OtpVerification_ViewBinding implements Unbinder {
  /**
   * Held until unbind clears it, so a null here means the bindings are already gone.
   */
  private OtpVerification target;

  @UiThread
  public OtpVerification_ViewBinding(OtpVerification target, View source) {
    this.target = target;

    // Each lookup writes straight into the target's field, so those fields cannot be private to
    // OtpVerification.
    target.etPin1 = Utils.findRequiredViewAsType(source, R.id.et_first_otp, "field 'etPin1'", EditText.class);
    target.etPin2 = Utils.findRequiredViewAsType(source, R.id.et_second_otp, "field 'etPin2'", EditText.class);
    target.etPin3 = Utils.findRequiredViewAsType(source, R.id.et_third_otp, "field 'etPin3'", EditText.class);
    target.etPin4 = Utils.findRequiredViewAsType(source, R.id.et_forth_otp, "field 'etPin4'", EditText.class);
    target.etPin5 = Utils.findRequiredViewAsType(source, R.id.et_five_otp, "field 'etPin5'", EditText.class);
    target.etPin6 = Utils.findRequiredViewAsType(source, R.id.et_six_otp, "field 'etPin6'", EditText.class);
    target.buttonNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'buttonNext'", Button.class);
    target.tvOtpHint = Utils.findRequiredViewAsType(source, R.id.tvOtpHint, "field 'tvOtpHint'", TextView.class);
    target.tvResend = Utils.findRequiredViewAsType(source, R.id.tvResend, "field 'tvResend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtpVerification target = this.target;
    // A second unbind lands here and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, the screen's code reads null for the pin boxes, the button and both texts.
    target.etPin1 = null;
    target.etPin2 = null;
    target.etPin3 = null;
    target.etPin4 = null;
    target.etPin5 = null;
    target.etPin6 = null;
    target.buttonNext = null;
    target.tvOtpHint = null;
    target.tvResend = null;
  }
}
