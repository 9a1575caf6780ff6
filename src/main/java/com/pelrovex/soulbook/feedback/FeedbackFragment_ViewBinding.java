/*
 * Connects FeedbackFragment to a view tree. It assigns five view fields and attaches click
 * listeners that call backPressed, checkReadStoragePermission and uploadFiles. unbind undoes both
 * steps, and can run once.
 */
package com.pelrovex.soulbook.feedback;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import in.dorvavio.mobile.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws.
   */
  private FeedbackFragment target;

  /**
   * The three clickable views are kept only so unbind can remove their listeners.
   */
  private View backButtonView;

  private View attachView;

  private View signUpView;

  @UiThread
  public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in the message.
    target.attachmentListView = Utils.findRequiredViewAsType(source, R.id.attachmentListView, "field 'attachmentListView'", RecyclerView.class);
    target.et_feedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'et_feedback'", TextInputEditText.class);
    target.et_emailId = Utils.findRequiredViewAsType(source, R.id.et_emailId, "field 'et_emailId'", TextInputEditText.class);
    target.txt_feedback = Utils.findRequiredViewAsType(source, R.id.txt_feedback, "field 'txt_feedback'", TextInputLayout.class);
    target.categoryWrapper = Utils.findRequiredViewAsType(source, R.id.il_categoryWrapper, "field 'categoryWrapper'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.imageBackButton, "method 'backPressed'");
    backButtonView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the first has been handled,
    // so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAttach, "method 'checkReadStoragePermission'");
    attachView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkReadStoragePermission();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSignUp, "method 'uploadFiles'");
    signUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.uploadFiles();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call sees null and fails fast.
    this.target = null;

    target.attachmentListView = null;
    target.et_feedback = null;
    target.et_emailId = null;
    target.txt_feedback = null;
    target.categoryWrapper = null;

    // Removing the listeners drops their references to the fragment along with the view
    // references.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    attachView.setOnClickListener(null);
    attachView = null;
    signUpView.setOnClickListener(null);
    signUpView = null;
  }
}
