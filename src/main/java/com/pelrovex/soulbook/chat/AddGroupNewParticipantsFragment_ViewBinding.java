/*
 * Fills a participant-picking fragment's view fields from its layout and wires three clickable
 * views to its methods, then undoes all of it. The constructor looks up each view by id in source
 * and stores it on target. For searchView, done_btn and imgBack, it also keeps the found view
 * locally so unbind can clear that listener. unbind is meant to run once after construction; a
 * second call throws because target is already null.
 */
package com.pelrovex.soulbook.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.dorvavio.mobile.R;

public class AddGroupNewParticipantsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the bindings; set to null by unbind, which marks the bindings as cleared.
   */
  private AddGroupNewParticipantsFragment target;

  /**
   * Held separately from the target field so unbind can still reach the view after target's fields
   * are nulled.
   */
  private View searchViewClickView;

  private View doneBtnClickView;

  private View imgBackClickView;

  @UiThread
  public AddGroupNewParticipantsFragment_ViewBinding(final AddGroupNewParticipantsFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not a
    // RecyclerView; the quoted string only names the field in that error.
    target.participantsList = Utils.findRequiredViewAsType(source, R.id.participants_list, "field 'participantsList'", RecyclerView.class);
    target.textToolBarTitle = Utils.findRequiredViewAsType(source, R.id.textToolBarTitle, "field 'textToolBarTitle'", TextView.class);
    target.noFriends = Utils.findRequiredViewAsType(source, R.id.no_friends, "field 'noFriends'", TextView.class);
    target.noResult = Utils.findRequiredViewAsType(source, R.id.no_search_friends, "field 'noResult'", TextView.class);
    target.viewLay = Utils.findRequiredViewAsType(source, R.id.viewLay, "field 'viewLay'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.searchParticipants = Utils.findRequiredViewAsType(source, R.id.searchParticipants, "field 'searchParticipants'", EditText.class);
    target.txtSave = Utils.findRequiredViewAsType(source, R.id.txtSave, "field 'txtSave'", TextView.class);
    target.selectedMembersList = Utils.findRequiredViewAsType(source, R.id.select_members_list, "field 'selectedMembersList'", RecyclerView.class);
    // Finding and casting in two steps lets the same view both fill the searchView field and get
    // the click listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.searchView, "field 'searchView' and method 'searchViewAction'");
    target.searchView = Utils.castView(view, R.id.searchView, "field 'searchView'", ImageView.class);
    searchViewClickView = view;
    // The debouncing listener drops taps that arrive in quick succession, so searchViewAction
    // fires once per burst rather than for each tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.searchViewAction();
      }
    });
    target.svConversation = Utils.findRequiredViewAsType(source, R.id.sv_conversation, "field 'svConversation'", SearchView.class);
    target.leftLay = Utils.findRequiredViewAsType(source, R.id.leftLay, "field 'leftLay'", LinearLayout.class);
    target.groupMemberMaxcount = Utils.findRequiredViewAsType(source, R.id.group_member_maxcount, "field 'groupMemberMaxcount'", TextView.class);
    // Same two-step pattern as searchView: the one view becomes doneBtn and triggers goNext when
    // clicked.
    view = Utils.findRequiredView(source, R.id.done_btn, "field 'doneBtn' and method 'goNext'");
    target.doneBtn = Utils.castView(view, R.id.done_btn, "field 'doneBtn'", FloatingActionButton.class);
    doneBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'goBack'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    imgBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddGroupNewParticipantsFragment target = this.target;
    // Guards against a second unbind, which would otherwise dereference the already cleared click
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the instance counts as unbound even if a later step throws.
    this.target = null;

    target.participantsList = null;
    target.textToolBarTitle = null;
    target.noFriends = null;
    target.noResult = null;
    target.viewLay = null;
    target.progressBar = null;
    target.searchParticipants = null;
    target.txtSave = null;
    target.selectedMembersList = null;
    target.searchView = null;
    target.svConversation = null;
    target.leftLay = null;
    target.groupMemberMaxcount = null;
    target.doneBtn = null;
    target.imgBack = null;

    // Detaching listeners drops the anonymous classes that capture target, so the views stop
    // reaching the fragment.
    searchViewClickView.setOnClickListener(null);
    searchViewClickView = null;
    doneBtnClickView.setOnClickListener(null);
    doneBtnClickView = null;
    imgBackClickView.setOnClickListener(null);
    imgBackClickView = null;
  }
}
