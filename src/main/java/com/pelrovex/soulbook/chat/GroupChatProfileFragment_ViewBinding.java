/*
 * Connects a GroupChatProfileFragment to its layout. The constructor finds each required view by
 * id in source and writes it into the fragment's field. It wires seven click targets to editGroup,
 * showImage, addPeople, editDescription, goBack and exitGroup. Views with a listener are also held
 * in private fields here, so unbind can strip the listeners even from chatBack and rlExitGroup,
 * which have no fragment field. The constructor runs on the UI thread against a fully inflated
 * layout; unbind then runs once and nulls every field it set.
 */
package com.pelrovex.soulbook.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.pelrovex.soulbook.views.AdjustableTextView;

import in.dorvavio.mobile.R;

public class GroupChatProfileFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards, and unbind treats null as already released.
   */
  private GroupChatProfileFragment target;

  /**
   * The seven fields below are the views given click listeners; unbind reads each one, clears its
   * listener and then sets the field to null.
   */
  private View viewEditIcon;

  private View viewGroupImage;

  private View viewAddIcon;

  private View viewEditDesc;

  private View viewAddDesc;

  private View viewChatBack;

  private View viewExitGroup;

  @UiThread
  public GroupChatProfileFragment_ViewBinding(final GroupChatProfileFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing from source
    // or the view is of the wrong class, so binding stops at the first absent view instead of
    // leaving a null field.
    target.rlAllMembers = Utils.findRequiredViewAsType(source, R.id.rlAllMembers, "field 'rlAllMembers'", RelativeLayout.class);
    target.participantsList = Utils.findRequiredViewAsType(source, R.id.participants_list, "field 'participantsList'", RecyclerView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    // edit_icon is both a field and a click target: it is looked up once, cast to TextView for
    // editView and kept as viewEditIcon for the listener.
    view = Utils.findRequiredView(source, R.id.edit_icon, "field 'editView' and method 'editGroup'");
    target.editView = Utils.castView(view, R.id.edit_icon, "field 'editView'", TextView.class);
    viewEditIcon = view;
    // The listener captures target, so the view keeps the fragment reachable until unbind removes
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editGroup();
      }
    });
    // A tap on the group image calls showImage; the same view is also stored in groupImage as an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.group_image, "field 'groupImage' and method 'showImage'");
    target.groupImage = Utils.castView(view, R.id.group_image, "field 'groupImage'", ImageView.class);
    viewGroupImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showImage();
      }
    });
    target.exitContact = Utils.findRequiredViewAsType(source, R.id.exit_contact, "field 'exitContact'", TextView.class);
    target.tvSendMessageValue = Utils.findRequiredViewAsType(source, R.id.tvSendMessageValue, "field 'tvSendMessageValue'", TextView.class);
    target.viewLay = Utils.findRequiredViewAsType(source, R.id.viewLay, "field 'viewLay'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.participantsCount = Utils.findRequiredViewAsType(source, R.id.participants_count, "field 'participantsCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_icon, "field 'addParticipant' and method 'addPeople'");
    target.addParticipant = Utils.castView(view, R.id.add_icon, "field 'addParticipant'", TextView.class);
    viewAddIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPeople();
      }
    });
    target.clear_chat = Utils.findRequiredViewAsType(source, R.id.clear_chat, "field 'clear_chat'", TextView.class);
    target.tvChatSearch = Utils.findRequiredViewAsType(source, R.id.tvChatSearch, "field 'tvChatSearch'", TextView.class);
    target.invite_to_group = Utils.findRequiredViewAsType(source, R.id.invite_to_group, "field 'invite_to_group'", TextView.class);
    // invite_group_line, view_add_articipant_line and rlSendMessagesBottomLine use
    // findRequiredView without a type, so any View class in the layout is accepted for them.
    target.invite_group_line = Utils.findRequiredView(source, R.id.invite_group_line, "field 'invite_group_line'");
    target.view_add_articipant_line = Utils.findRequiredView(source, R.id.view_add_articipant_line, "field 'view_add_articipant_line'");
    target.imageViewLay = Utils.findRequiredViewAsType(source, R.id.imageViewLay, "field 'imageViewLay'", RelativeLayout.class);
    target.rlSendMessages = Utils.findRequiredViewAsType(source, R.id.rlSendMessages, "field 'rlSendMessages'", RelativeLayout.class);
    target.rlDesc = Utils.findRequiredViewAsType(source, R.id.rlDesc, "field 'rlDesc'", RelativeLayout.class);
    target.rlSendMessagesBottomLine = Utils.findRequiredView(source, R.id.rlSendMessagesBottomLine, "field 'rlSendMessagesBottomLine'");
    target.slGroupMember = Utils.findRequiredViewAsType(source, R.id.slGroupMember, "field 'slGroupMember'", ShimmerFrameLayout.class);
    target.slAdmin = Utils.findRequiredViewAsType(source, R.id.slAdmin, "field 'slAdmin'", ShimmerFrameLayout.class);
    target.tvAddDesc = Utils.findRequiredViewAsType(source, R.id.tvAddDesc, "field 'tvAddDesc'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", AdjustableTextView.class);
    // ivEditDesc and ivAddDesc both call editDescription, so the edit icon and the add icon for
    // the description lead to the same handler.
    view = Utils.findRequiredView(source, R.id.ivEditDesc, "field 'ivEditDesc' and method 'editDescription'");
    target.ivEditDesc = Utils.castView(view, R.id.ivEditDesc, "field 'ivEditDesc'", ImageView.class);
    viewEditDesc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editDescription();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAddDesc, "field 'ivAddDesc' and method 'editDescription'");
    target.ivAddDesc = Utils.castView(view, R.id.ivAddDesc, "field 'ivAddDesc'", ImageView.class);
    viewAddDesc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editDescription();
      }
    });
    target.rlAddDesc = Utils.findRequiredViewAsType(source, R.id.rlAddDesc, "field 'rlAddDesc'", RelativeLayout.class);
    target.rlGroupDesc = Utils.findRequiredViewAsType(source, R.id.rlGroupDesc, "field 'rlGroupDesc'", RelativeLayout.class);
    // chatBack and rlExitGroup are only click targets with no fragment field, so the view is kept
    // only here and the description string names just the method.
    view = Utils.findRequiredView(source, R.id.chatBack, "method 'goBack'");
    viewChatBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlExitGroup, "method 'exitGroup'");
    viewExitGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exitGroup();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupChatProfileFragment target = this.target;
    // this.target is nulled straight after this check, so a second unbind throws here rather than
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 29 fragment fields the constructor assigned are cleared here, so the fragment no longer
    // holds views from a layout being discarded.
    target.rlAllMembers = null;
    target.participantsList = null;
    target.appBarLayout = null;
    target.userName = null;
    target.editView = null;
    target.groupImage = null;
    target.exitContact = null;
    target.tvSendMessageValue = null;
    target.viewLay = null;
    target.progressBar = null;
    target.participantsCount = null;
    target.addParticipant = null;
    target.clear_chat = null;
    target.tvChatSearch = null;
    target.invite_to_group = null;
    target.invite_group_line = null;
    target.view_add_articipant_line = null;
    target.imageViewLay = null;
    target.rlSendMessages = null;
    target.rlDesc = null;
    target.rlSendMessagesBottomLine = null;
    target.slGroupMember = null;
    target.slAdmin = null;
    target.tvAddDesc = null;
    target.tvDesc = null;
    target.ivEditDesc = null;
    target.ivAddDesc = null;
    target.rlAddDesc = null;
    target.rlGroupDesc = null;

    // Removing each listener drops the view's reference to the fragment captured by the anonymous
    // class; the kept view fields are then nulled too.
    viewEditIcon.setOnClickListener(null);
    viewEditIcon = null;
    viewGroupImage.setOnClickListener(null);
    viewGroupImage = null;
    viewAddIcon.setOnClickListener(null);
    viewAddIcon = null;
    viewEditDesc.setOnClickListener(null);
    viewEditDesc = null;
    viewAddDesc.setOnClickListener(null);
    viewAddDesc = null;
    viewChatBack.setOnClickListener(null);
    viewChatBack = null;
    viewExitGroup.setOnClickListener(null);
    viewExitGroup = null;
  }
}
