/*
 * Connects the four @BindView fields of SoulEditProfileListView to views found by id in a source
 * view, and clears them again on unbind. The constructor looks each one up with
 * Utils.findRequiredViewAsType, which throws if a view is missing or of the wrong type. unbind can
 * only run once per binding.
 */
package com.pelrovex.soulbook.profile.customview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.dorvavio.mobile.R;

public class SoulEditProfileListView_ViewBinding implements Unbinder {
  private SoulEditProfileListView target;

  @UiThread
  public SoulEditProfileListView_ViewBinding(SoulEditProfileListView target, View source) {
    this.target = target;

    target.textTitleProfileEdit = Utils.findRequiredViewAsType(source, R.id.textTitleProfileEdit, "field 'textTitleProfileEdit'", TextView.class);
    target.layoutListView = Utils.findRequiredViewAsType(source, R.id.recycleEditProfile, "field 'layoutListView'", RecyclerView.class);
    target.layoutAddNewItem = Utils.findRequiredViewAsType(source, R.id.layoutAddNewItem, "field 'layoutAddNewItem'", LinearLayout.class);
    target.textAddNew = Utils.findRequiredViewAsType(source, R.id.textAddNew, "field 'textAddNew'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoulEditProfileListView target = this.target;
    // target is nulled on the next line, so a second unbind fails here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitleProfileEdit = null;
    target.layoutListView = null;
    target.layoutAddNewItem = null;
    target.textAddNew = null;
  }
}
