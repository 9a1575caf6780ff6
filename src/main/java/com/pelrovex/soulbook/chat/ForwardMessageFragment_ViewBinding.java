/*
 * Connects a ForwardMessageFragment to its inflated layout. The constructor looks up each required
 * view by id in source and stores it in the fragment's matching field. It also attaches click
 * listeners that call searchViewAction, forwardMessage or goBack on the fragment. Each clickable
 * view is kept in a private field of this binding so unbind can detach its listener later. unbind
 * may run once after construction; it clears the fragment's view fields and the listeners so the
 * views stop reaching the fragment.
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

public class ForwardMessageFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as released,
   * which unbind checks to reject a second call.
   */
  private ForwardMessageFragment target;

  /**
   * These four fields hold the views that got click listeners, including imgBack, which has no
   * field in the fragment; unbind reads them to remove the listeners.
   */
  private View viewSearchView;

  private View viewDoneBtn;

  private View viewAddCaption;

  private View viewImgBack;

  @UiThread
  public ForwardMessageFragment_ViewBinding(final ForwardMessageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is absent from
    // source or the view has another type, so a layout missing any of these views stops binding
    // here rather than leaving a null field.
    target.participantsList = Utils.findRequiredViewAsType(source, R.id.participants_list, "field 'participantsList'", RecyclerView.class);
    target.textToolBarTitle = Utils.findRequiredViewAsType(source, R.id.textToolBarTitle, "field 'textToolBarTitle'", TextView.class);
    target.viewLay = Utils.findRequiredViewAsType(source, R.id.viewLay, "field 'viewLay'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.noFriends = Utils.findRequiredViewAsType(source, R.id.no_friends, "field 'noFriends'", TextView.class);
    // searchView is both a field and a click target, so the view is looked up once, cast for the
    // field and kept for the listener; the description string names both uses for the error
    // message.
    view = Utils.findRequiredView(source, R.id.searchView, "field 'searchView' and method 'searchViewAction'");
    target.searchView = Utils.castView(view, R.id.searchView, "field 'searchView'", ImageView.class);
    viewSearchView = view;
    // The anonymous listener captures target, so the view keeps the fragment reachable until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchViewAction();
      }
    });
    target.svConversation = Utils.findRequiredViewAsType(source, R.id.sv_conversation, "field 'svConversation'", SearchView.class);
    target.leftLay = Utils.findRequiredViewAsType(source, R.id.leftLay, "field 'leftLay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.done_btn, "field 'doneBtn' and method 'forwardMessage'");
    target.doneBtn = Utils.castView(view, R.id.done_btn, "field 'doneBtn'", FloatingActionButton.class);
    viewDoneBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forwardMessage();
      }
    });
    target.txtSave = Utils.findRequiredViewAsType(source, R.id.txtSave, "field 'txtSave'", TextView.class);
    target.linpostComment = Utils.findRequiredViewAsType(source, R.id.linpostcomment, "field 'linpostComment'", LinearLayout.class);
    target.etCaption = Utils.findRequiredViewAsType(source, R.id.etCaption, "field 'etCaption'", EditText.class);
    // The caption icon triggers the same forwardMessage call as doneBtn, so a tap on either one
    // starts the forward.
    view = Utils.findRequiredView(source, R.id.ivAddCaption, "field 'ivAddCaption' and method 'forwardMessage'");
    target.ivAddCaption = Utils.castView(view, R.id.ivAddCaption, "field 'ivAddCaption'", ImageView.class);
    viewAddCaption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forwardMessage();
      }
    });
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
    ForwardMessageFragment target = this.target;
    // this.target is cleared before anything else, so a second unbind call fails at this check
    // instead of running the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.participantsList = null;
    target.textToolBarTitle = null;
    target.viewLay = null;
    target.progressBar = null;
    target.noFriends = null;
    target.searchView = null;
    target.svConversation = null;
    target.leftLay = null;
    target.doneBtn = null;
    target.txtSave = null;
    target.linpostComment = null;
    target.etCaption = null;
    target.ivAddCaption = null;

    // Listeners are removed through the views kept here, because the fragment's own fields are
    // already null at this point and imgBack never had one.
    viewSearchView.setOnClickListener(null);
    viewSearchView = null;
    viewDoneBtn.setOnClickListener(null);
    viewDoneBtn = null;
    viewAddCaption.setOnClickListener(null);
    viewAddCaption = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
