/*
 * Binds the activity_chat_share layout to an object with one final field for each of nineteen
 * required views under a RelativeLayout root. One of these fields, chatHeader, holds a nested
 * ChatHeaderViewBinding. inflate creates the view tree and passes its top view to bind. bind
 * checks the ids one at a time in a fixed order and stops at the first view that cannot be found.
 * Only when all views are present does it call the private constructor, so a built instance never
 * has a null field.
 */
package com.pelrovex.soulbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.dorvavio.mobile.R;

public final class ActivityChatShareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout audiCastContainer;

  @NonNull
  public final LinearLayout audioIcon;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final LinearLayout bottomBayLay;

  /**
   * A binding for the included header, not a View. Its views are reached through this object's own
   * fields.
   */
  @NonNull
  public final ChatHeaderViewBinding chatHeader;

  @NonNull
  public final AppCompatEditText commentText;

  /**
   * The field name differs from its lookup id: bind fills it from R.id.create_audio_cast.
   */
  @NonNull
  public final TextView createSelraRio;

  @NonNull
  public final FloatingActionButton doneButton;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final TextView noFriends;

  @NonNull
  public final LinearLayout noFriendsLayout;

  @NonNull
  public final RecyclerView participantsList;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final HorizontalScrollView selectionScrollView;

  @NonNull
  public final RecyclerView selectedContactsList;

  /**
   * Declared as an ImageView and filled from R.id.sendButtonFab. The cast in bind requires the
   * view with that id to be an ImageView or a subclass.
   */
  @NonNull
  public final ImageView sendButton;

  @NonNull
  public final TextView selectedUsersText;

  @NonNull
  public final LinearLayout viewLayout;

  private ActivityChatShareBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout audiCastContainer, @NonNull LinearLayout audioIcon,
      @NonNull LinearLayout bottomBar, @NonNull LinearLayout bottomBayLay,
      @NonNull ChatHeaderViewBinding chatHeader, @NonNull AppCompatEditText commentText,
      @NonNull TextView createSelraRio, @NonNull FloatingActionButton doneButton,
      @NonNull LinearLayout headerLayout, @NonNull ImageView shareIcon,
      @NonNull TextView noFriends, @NonNull LinearLayout noFriendsLayout,
      @NonNull RecyclerView participantsList, @NonNull ProgressBar progressBar,
      @NonNull HorizontalScrollView selectionScrollView,
      @NonNull RecyclerView selectedContactsList, @NonNull ImageView sendButton,
      @NonNull TextView selectedUsersText, @NonNull LinearLayout viewLayout) {
    this.rootView = rootView;
    this.audiCastContainer = audiCastContainer;
    this.audioIcon = audioIcon;
    this.bottomBar = bottomBar;
    this.bottomBayLay = bottomBayLay;
    this.chatHeader = chatHeader;
    this.commentText = commentText;
    this.createSelraRio = createSelraRio;
    this.doneButton = doneButton;
    this.headerLayout = headerLayout;
    this.shareIcon = shareIcon;
    this.noFriends = noFriends;
    this.noFriendsLayout = noFriendsLayout;
    this.participantsList = participantsList;
    this.progressBar = progressBar;
    this.selectionScrollView = selectionScrollView;
    this.selectedContactsList = selectedContactsList;
    this.sendButton = sendButton;
    this.selectedUsersText = selectedUsersText;
    this.viewLayout = viewLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the inflated root rather than parent. That root is
    // what bind must receive for its lookups and its RelativeLayout cast.
    View root = inflater.inflate(R.layout.activity_chat_share, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and it needs a non-null parent. With a null parent
      // the call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatShareBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    // Before each lookup, id is set to that view's id. A break therefore leaves id holding the one
    // that failed, which the code after the block turns into a message. Reaching the end of the
    // block any other way means the return already ran.
    missingId: {
      id = R.id.audiCastContainer;
      RelativeLayout audiCastContainer = ViewBindings.findChildViewById(rootView, id);
      if (audiCastContainer == null) {
        break missingId;
      }

      id = R.id.audioIcon;
      LinearLayout audioIcon = ViewBindings.findChildViewById(rootView, id);
      if (audioIcon == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.bottomBayLay;
      LinearLayout bottomBayLay = ViewBindings.findChildViewById(rootView, id);
      if (bottomBayLay == null) {
        break missingId;
      }

      id = R.id.chatHeaderInclude;
      // The include's root is found as a plain View first. Checking it for null before the nested
      // bind means a missing include is reported by this method under chatHeaderInclude.
      View chatHeader = ViewBindings.findChildViewById(rootView, id);
      if (chatHeader == null) {
        break missingId;
      }
      // id is not changed between the null check above and this call, and the next assignment is
      // comment_text.
      ChatHeaderViewBinding binding_chatHeader = ChatHeaderViewBinding.bind(chatHeader);

      id = R.id.comment_text;
      AppCompatEditText commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.create_audio_cast;
      TextView createSelraRio = ViewBindings.findChildViewById(rootView, id);
      if (createSelraRio == null) {
        break missingId;
      }

      id = R.id.done_btn;
      FloatingActionButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.header_lay;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.no_friends;
      TextView noFriends = ViewBindings.findChildViewById(rootView, id);
      if (noFriends == null) {
        break missingId;
      }

      id = R.id.no_friends_lay;
      LinearLayout noFriendsLayout = ViewBindings.findChildViewById(rootView, id);
      if (noFriendsLayout == null) {
        break missingId;
      }

      id = R.id.participants_list;
      RecyclerView participantsList = ViewBindings.findChildViewById(rootView, id);
      if (participantsList == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rlSelection;
      HorizontalScrollView selectionScrollView = ViewBindings.findChildViewById(rootView, id);
      if (selectionScrollView == null) {
        break missingId;
      }

      id = R.id.rvSelectedContacts;
      RecyclerView selectedContactsList = ViewBindings.findChildViewById(rootView, id);
      if (selectedContactsList == null) {
        break missingId;
      }

      id = R.id.sendButtonFab;
      ImageView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.tvSelectedUsers;
      TextView selectedUsersText = ViewBindings.findChildViewById(rootView, id);
      if (selectedUsersText == null) {
        break missingId;
      }

      id = R.id.viewLay;
      LinearLayout viewLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewLayout == null) {
        break missingId;
      }

      // The rootView cast throws a ClassCastException if the view passed in is not a
      // RelativeLayout. Argument order must match the constructor's parameter list, since several
      // neighbours share a type, such as the LinearLayouts audioIcon, bottomBar and bottomBayLay.
      return new ActivityChatShareBinding((RelativeLayout) rootView, audiCastContainer, audioIcon,
          bottomBar, bottomBayLay, binding_chatHeader, commentText, createSelraRio, doneButton,
          headerLayout, shareIcon, noFriends, noFriendsLayout, participantsList, progressBar,
          selectionScrollView, selectedContactsList, sendButton, selectedUsersText, viewLayout);
    }
    // getResourceName gives the package, type and entry name of the failing id, for example the
    // progressBar entry when every earlier view was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
