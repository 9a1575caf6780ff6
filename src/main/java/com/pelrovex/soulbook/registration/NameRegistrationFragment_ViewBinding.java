/*
 * Binds NameRegistrationFragment's twelve view fields to views in the given layout by id and
 * releases them on unbind. The constructor expects the source view to contain every id; a missing
 * or wrongly typed view fails the lookup with the quoted field name. unbind may be called once,
 * after which the fragment's fields are null.
 */
package com.pelrovex.soulbook.registration;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.pelrovex.soulbook.util.SoulImageView;
import com.yalantis.ucrop.R;

public class NameRegistrationFragment_ViewBinding implements Unbinder {
  private NameRegistrationFragment target;

  /**
   * Must run on the main thread, as UiThread marks, since it reads the view hierarchy.
   */
  @UiThread
  public NameRegistrationFragment_ViewBinding(NameRegistrationFragment target, View source) {
    this.target = target;

    // The scrollView id is resolved through the imported R class, while every other id below uses
    // the fully qualified in.dorvavio.mobile.R; both yield int ids looked up in the same source
    // view.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.rlParent = Utils.findRequiredViewAsType(source, in.dorvavio.mobile.R.id.rlParent, "field 'rlParent'", RelativeLayout.class);
    target.et_name = Utils.findRequiredViewAsType(source, in.dorvavio.mobile.R.id.et_name, "field 'et_name'", EditText.class);
    target.etLastName = Utils.findRequiredViewAsType(source, in.dorvavio.mobile.R.id.et_last_name, "field 'etLastName'", EditText.class);
    target.etHandle = Utils.findRequiredViewAsType(source, in.dorvavio.mobile.R.id.et_handle, "field 'etHandle'", EditText.class);
    target.nameWrapper = Utils.findRequiredViewAsType(source, in.dorvavio.mobile.R.id.il_nameWrapper, "field 'nameWrapper'", TextInputLayout.class);
    target.lastNameWrapper = Utils.findRequiredViewAsType(source, in.dorvavio.mobile.R.id.il_lastNameWrapper, "field 'lastNameWrapper'", TextInputLayout.class);
    target.handleWrapper = Utils.findRequiredViewAsType(source, in.dorvavio.mobile.R.id.il_handleWrapper, "field 'handleWrapper'", TextInputLayout.class);
    target.btnNext = Utils.findRequiredViewAsType(source, in.dorvavio.mobile.R.id.btnNext, "field 'btnNext'", Button.class);
    target.imageProfilePicture = Utils.findRequiredViewAsType(source, in.dorvavio.mobile.R.id.imageProfilePicture, "field 'imageProfilePicture'", SoulImageView.class);
    target.editProfilePic = Utils.findRequiredViewAsType(source, in.dorvavio.mobile.R.id.editProfilePic, "field 'editProfilePic'", ImageView.class);
    target.tvHandleHint = Utils.findRequiredViewAsType(source, in.dorvavio.mobile.R.id.tvHandleHint, "field 'tvHandleHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NameRegistrationFragment target = this.target;
    // A null target means unbind already ran; the check comes before clearing so the error reports
    // the repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the fragment outlive its view without keeping the old view tree
    // reachable through these references.
    target.scrollView = null;
    target.rlParent = null;
    target.et_name = null;
    target.etLastName = null;
    target.etHandle = null;
    target.nameWrapper = null;
    target.lastNameWrapper = null;
    target.handleWrapper = null;
    target.btnNext = null;
    target.imageProfilePicture = null;
    target.editProfilePic = null;
    target.tvHandleHint = null;
  }
}
