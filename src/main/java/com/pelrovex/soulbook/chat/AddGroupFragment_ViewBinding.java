/*
 * Binds the fragment's layout views into its fields and routes clicks on three of them to its
 * handlers. The constructor looks up every required view under source, stores each on target, and
 * keeps the three clickable views so their listeners can be removed later. unbind reverses this by
 * nulling every bound field on target and detaching those listeners. It may run only once per
 * binding; a second call throws.
 */
package com.pelrovex.soulbook.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.dorvavio.mobile.R;

public class AddGroupFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null marks the bindings as cleared, which unbind checks.
   */
  private AddGroupFragment target;

  /**
   * Kept only so unbind can detach the click listener; the same holds for backView and
   * doneButtonView.
   */
  private View groupIconView;

  private View backView;

  private View doneButtonView;

  @UiThread
  public AddGroupFragment_ViewBinding(final AddGroupFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source has no view with this id or the view is not the
    // given type; the quoted text names the field in that error.
    target.participantsList = Utils.findRequiredViewAsType(source, R.id.participants_list, "field 'participantsList'", RecyclerView.class);
    target.userDetailsLay = Utils.findRequiredViewAsType(source, R.id.userDetailsLay, "field 'userDetailsLay'", RelativeLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", RelativeLayout.class);
    target.textToolBarTitle = Utils.findRequiredViewAsType(source, R.id.textToolBarTitle, "field 'textToolBarTitle'", TextView.class);
    target.txtSave = Utils.findRequiredViewAsType(source, R.id.txtSave, "field 'txtSave'", TextView.class);
    target.noParticipant = Utils.findRequiredViewAsType(source, R.id.no_participant, "field 'noParticipant'", TextView.class);
    target.participantsCount = Utils.findRequiredViewAsType(source, R.id.participants_count, "field 'participantsCount'", TextView.class);
    // Clickable views are found once, cast into the target field, and also kept locally so the
    // listener can be cleared on unbind.
    view = Utils.findRequiredView(source, R.id.group_icon, "field 'groupImage' and method 'imageUpload'");
    target.groupImage = Utils.castView(view, R.id.group_icon, "field 'groupImage'", ImageView.class);
    groupIconView = view;
    // The debouncing listener collapses rapid repeated taps, so imageUpload is not fired several
    // times by one burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.imageUpload();
      }
    });
    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", EditText.class);
    target.viewLay = Utils.findRequiredViewAsType(source, R.id.viewLay, "field 'viewLay'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'goBack'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.done_btn, "field 'doneButton' and method 'createGroup'");
    target.doneButton = Utils.castView(view, R.id.done_btn, "field 'doneButton'", FloatingActionButton.class);
    doneButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.createGroup();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddGroupFragment target = this.target;
    // A repeated unbind fails loudly instead of touching already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the state reads as unbound even though the fields are nulled afterwards.
    this.target = null;

    target.participantsList = null;
    target.userDetailsLay = null;
    target.appBarLayout = null;
    target.textToolBarTitle = null;
    target.txtSave = null;
    target.noParticipant = null;
    target.participantsCount = null;
    target.groupImage = null;
    target.groupName = null;
    target.viewLay = null;
    target.progressBar = null;
    target.searchView = null;
    target.imgBack = null;
    target.doneButton = null;

    // Removing the listeners drops the anonymous classes' references to target, so the views no
    // longer keep the fragment reachable.
    groupIconView.setOnClickListener(null);
    groupIconView = null;
    backView.setOnClickListener(null);
    backView = null;
    doneButtonView.setOnClickListener(null);
    doneButtonView = null;
  }
}
