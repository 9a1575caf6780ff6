/*
 * Binds GroupMemberViewFragment to its layout. The constructor copies six required views into the
 * fragment's fields and makes imgBack call goBack through a click listener. imgBack is kept only
 * here, since the fragment has no field for it. unbind, allowed once, nulls those six fields and
 * removes the listener.
 */
package com.pelrovex.soulbook.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.dorvavio.mobile.R;

public class GroupMemberViewFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which uses that to reject a second call.
   */
  private GroupMemberViewFragment target;

  private View viewImgBack;

  @UiThread
  public GroupMemberViewFragment_ViewBinding(final GroupMemberViewFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the field's name if the id is absent from source or the view has
    // another type, so a layout lacking any of these views fails here.
    target.participantsList = Utils.findRequiredViewAsType(source, R.id.participants_list, "field 'participantsList'", RecyclerView.class);
    target.textToolBarTitle = Utils.findRequiredViewAsType(source, R.id.textToolBarTitle, "field 'textToolBarTitle'", TextView.class);
    target.searchParticipants = Utils.findRequiredViewAsType(source, R.id.searchParticipants, "field 'searchParticipants'", EditText.class);
    target.viewLay = Utils.findRequiredViewAsType(source, R.id.viewLay, "field 'viewLay'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.noFriends = Utils.findRequiredViewAsType(source, R.id.no_friends, "field 'noFriends'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'goBack'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMemberViewFragment target = this.target;
    // Because this.target is cleared right after this check, a repeated unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.participantsList = null;
    target.textToolBarTitle = null;
    target.searchParticipants = null;
    target.viewLay = null;
    target.progressBar = null;
    target.noFriends = null;

    // Clearing the listener drops the captured fragment reference held by the imgBack view.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
