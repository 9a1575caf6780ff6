/*
 * Holds typed references to the views of the chat_inbox_item_layout row, so callers reach them
 * without repeated lookups. Use inflate to build the row from the layout resource, or bind to wrap
 * a row that is already inflated; both paths end in bind. bind resolves each view by id once and
 * hands them all to the private constructor. The root view must be a RelativeLayout, and it is
 * stored twice, as rootView and as dialogRootLayout. An instance holds only final references and
 * adds no behaviour or other state of its own.
 */
package com.pelrovex.soulbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.dorvavio.mobile.R;

public final class ChatInboxItemLayoutBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy; bind fills it with the same RelativeLayout object that it also
   * stores in dialogRootLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnConnect;

  @NonNull
  public final Button btnInvite;

  @NonNull
  public final Button btnStatus;

  @NonNull
  public final ImageView dialogAvatar;

  @NonNull
  public final LinearLayout dialogContainer;

  /**
   * Bound from R.id.dialogContainer_bottom.
   */
  @NonNull
  public final RelativeLayout dialogContainerBottom;

  @NonNull
  public final TextView dialogDate;

  @NonNull
  public final View dialogDivider;

  @NonNull
  public final FrameLayout dialogDividerContainer;

  @NonNull
  public final ImageView dialogGroupAvatar;

  @NonNull
  public final TextView dialogHeader;

  @NonNull
  public final LinearLayout dialogHeaderContainer;

  @NonNull
  public final TextView dialogLastMessage;

  @NonNull
  public final AppCompatImageView dialogLastMessageStatus;

  @NonNull
  public final ImageView dialogLastMessageUserAvatar;

  @NonNull
  public final LinearLayout dialogMainContainer;

  @NonNull
  public final TextView dialogName;

  /**
   * Not looked up by id: bind sets it to the root view itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout dialogRootLayout;

  @NonNull
  public final TextView dialogUnReadLastMessage;

  /**
   * Bound from R.id.ivChatType, an id that does not match this field's name.
   */
  @NonNull
  public final ImageView chatTypeIcon;

  /**
   * Bound from R.id.ivMute.
   */
  @NonNull
  public final ImageView muteIcon;

  @NonNull
  public final ImageView ivWorkIndicator;

  @NonNull
  public final LinearLayout leftContainer;

  /**
   * Bound from R.id.message_box_lay.
   */
  @NonNull
  public final RelativeLayout messageBoxLay;

  @NonNull
  public final LinearLayout nameLay;

  @NonNull
  public final View onlineIndicator;

  @NonNull
  public final LinearLayout relAction;

  @NonNull
  public final RelativeLayout rlBgOptions;

  @NonNull
  public final RelativeLayout rlChatFg;

  @NonNull
  public final RelativeLayout rlLastMessage;

  @NonNull
  public final FrameLayout searchDividerContainer;

  @NonNull
  public final ImageView selectionIcon;

  @NonNull
  public final TextView tvChatType;

  @NonNull
  public final TextView unreadCount;

  /**
   * Only bind calls this constructor. It stores each resolved view as given and does no null
   * checks of its own, so the non-null guarantee on the fields rests on bind having checked each
   * lookup first.
   */
  private ChatInboxItemLayoutBinding(@NonNull RelativeLayout rootView, @NonNull Button btnConnect,
      @NonNull Button btnInvite, @NonNull Button btnStatus, @NonNull ImageView dialogAvatar,
      @NonNull LinearLayout dialogContainer, @NonNull RelativeLayout dialogContainerBottom,
      @NonNull TextView dialogDate, @NonNull View dialogDivider,
      @NonNull FrameLayout dialogDividerContainer, @NonNull ImageView dialogGroupAvatar,
      @NonNull TextView dialogHeader, @NonNull LinearLayout dialogHeaderContainer,
      @NonNull TextView dialogLastMessage, @NonNull AppCompatImageView dialogLastMessageStatus,
      @NonNull ImageView dialogLastMessageUserAvatar, @NonNull LinearLayout dialogMainContainer,
      @NonNull TextView dialogName, @NonNull RelativeLayout dialogRootLayout,
      @NonNull TextView dialogUnReadLastMessage, @NonNull ImageView chatTypeIcon,
      @NonNull ImageView muteIcon, @NonNull ImageView ivWorkIndicator,
      @NonNull LinearLayout leftContainer, @NonNull RelativeLayout messageBoxLay,
      @NonNull LinearLayout nameLay, @NonNull View onlineIndicator,
      @NonNull LinearLayout relAction, @NonNull RelativeLayout rlBgOptions,
      @NonNull RelativeLayout rlChatFg, @NonNull RelativeLayout rlLastMessage,
      @NonNull FrameLayout searchDividerContainer, @NonNull ImageView selectionIcon,
      @NonNull TextView tvChatType, @NonNull TextView unreadCount) {
    this.rootView = rootView;
    this.btnConnect = btnConnect;
    this.btnInvite = btnInvite;
    this.btnStatus = btnStatus;
    this.dialogAvatar = dialogAvatar;
    this.dialogContainer = dialogContainer;
    this.dialogContainerBottom = dialogContainerBottom;
    this.dialogDate = dialogDate;
    this.dialogDivider = dialogDivider;
    this.dialogDividerContainer = dialogDividerContainer;
    this.dialogGroupAvatar = dialogGroupAvatar;
    this.dialogHeader = dialogHeader;
    this.dialogHeaderContainer = dialogHeaderContainer;
    this.dialogLastMessage = dialogLastMessage;
    this.dialogLastMessageStatus = dialogLastMessageStatus;
    this.dialogLastMessageUserAvatar = dialogLastMessageUserAvatar;
    this.dialogMainContainer = dialogMainContainer;
    this.dialogName = dialogName;
    this.dialogRootLayout = dialogRootLayout;
    this.dialogUnReadLastMessage = dialogUnReadLastMessage;
    this.chatTypeIcon = chatTypeIcon;
    this.muteIcon = muteIcon;
    this.ivWorkIndicator = ivWorkIndicator;
    this.leftContainer = leftContainer;
    this.messageBoxLay = messageBoxLay;
    this.nameLay = nameLay;
    this.onlineIndicator = onlineIndicator;
    this.relAction = relAction;
    this.rlBgOptions = rlBgOptions;
    this.rlChatFg = rlChatFg;
    this.rlLastMessage = rlLastMessage;
    this.searchDividerContainer = searchDividerContainer;
    this.selectionIcon = selectionIcon;
    this.tvChatType = tvChatType;
    this.unreadCount = unreadCount;
  }

  /**
   * Returns the RelativeLayout that was passed to bind, or that inflate created; ViewBinding
   * callers use it as the row's view.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Resolves each child view by id under rootView in a fixed order and stops at the first one that
   * is absent. rootView must itself be a RelativeLayout, or the cast partway through throws
   * ClassCastException.
   */
  @NonNull
  public static ChatInboxItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Labeled block: a null lookup breaks out of it to the error path below, while full success
    // returns from inside it. The code after the block therefore runs only on failure.
    missingId: {
      id = R.id.btnConnect;
      Button btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.btnInvite;
      Button btnInvite = ViewBindings.findChildViewById(rootView, id);
      if (btnInvite == null) {
        break missingId;
      }

      id = R.id.btnStatus;
      Button btnStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnStatus == null) {
        break missingId;
      }

      id = R.id.dialogAvatar;
      ImageView dialogAvatar = ViewBindings.findChildViewById(rootView, id);
      if (dialogAvatar == null) {
        break missingId;
      }

      id = R.id.dialogContainer;
      LinearLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.dialogContainer_bottom;
      RelativeLayout dialogContainerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainerBottom == null) {
        break missingId;
      }

      id = R.id.dialogDate;
      TextView dialogDate = ViewBindings.findChildViewById(rootView, id);
      if (dialogDate == null) {
        break missingId;
      }

      id = R.id.dialogDivider;
      View dialogDivider = ViewBindings.findChildViewById(rootView, id);
      if (dialogDivider == null) {
        break missingId;
      }

      id = R.id.dialogDividerContainer;
      FrameLayout dialogDividerContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogDividerContainer == null) {
        break missingId;
      }

      id = R.id.dialogGroupAvatar;
      ImageView dialogGroupAvatar = ViewBindings.findChildViewById(rootView, id);
      if (dialogGroupAvatar == null) {
        break missingId;
      }

      id = R.id.dialogHeader;
      TextView dialogHeader = ViewBindings.findChildViewById(rootView, id);
      if (dialogHeader == null) {
        break missingId;
      }

      id = R.id.dialogHeaderContainer;
      LinearLayout dialogHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogHeaderContainer == null) {
        break missingId;
      }

      id = R.id.dialogLastMessage;
      TextView dialogLastMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogLastMessage == null) {
        break missingId;
      }

      id = R.id.dialogLastMessageStatus;
      AppCompatImageView dialogLastMessageStatus = ViewBindings.findChildViewById(rootView, id);
      if (dialogLastMessageStatus == null) {
        break missingId;
      }

      id = R.id.dialogLastMessageUserAvatar;
      ImageView dialogLastMessageUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (dialogLastMessageUserAvatar == null) {
        break missingId;
      }

      id = R.id.dialogMainContainer;
      LinearLayout dialogMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogMainContainer == null) {
        break missingId;
      }

      id = R.id.dialogName;
      TextView dialogName = ViewBindings.findChildViewById(rootView, id);
      if (dialogName == null) {
        break missingId;
      }

      // The root is not searched for but cast. A root of another type therefore fails here with
      // ClassCastException, but only if every lookup before this line succeeded.
      RelativeLayout dialogRootLayout = (RelativeLayout) rootView;

      id = R.id.dialogUnReadLastMessage;
      TextView dialogUnReadLastMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogUnReadLastMessage == null) {
        break missingId;
      }

      id = R.id.ivChatType;
      ImageView chatTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatTypeIcon == null) {
        break missingId;
      }

      id = R.id.ivMute;
      ImageView muteIcon = ViewBindings.findChildViewById(rootView, id);
      if (muteIcon == null) {
        break missingId;
      }

      id = R.id.ivWorkIndicator;
      ImageView ivWorkIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivWorkIndicator == null) {
        break missingId;
      }

      id = R.id.leftContainer;
      LinearLayout leftContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftContainer == null) {
        break missingId;
      }

      id = R.id.message_box_lay;
      RelativeLayout messageBoxLay = ViewBindings.findChildViewById(rootView, id);
      if (messageBoxLay == null) {
        break missingId;
      }

      id = R.id.nameLay;
      LinearLayout nameLay = ViewBindings.findChildViewById(rootView, id);
      if (nameLay == null) {
        break missingId;
      }

      id = R.id.onlineIndicator;
      View onlineIndicator = ViewBindings.findChildViewById(rootView, id);
      if (onlineIndicator == null) {
        break missingId;
      }

      id = R.id.relAction;
      LinearLayout relAction = ViewBindings.findChildViewById(rootView, id);
      if (relAction == null) {
        break missingId;
      }

      id = R.id.rlBgOptions;
      RelativeLayout rlBgOptions = ViewBindings.findChildViewById(rootView, id);
      if (rlBgOptions == null) {
        break missingId;
      }

      id = R.id.rlChatFg;
      RelativeLayout rlChatFg = ViewBindings.findChildViewById(rootView, id);
      if (rlChatFg == null) {
        break missingId;
      }

      id = R.id.rlLastMessage;
      RelativeLayout rlLastMessage = ViewBindings.findChildViewById(rootView, id);
      if (rlLastMessage == null) {
        break missingId;
      }

      id = R.id.searchDividerContainer;
      FrameLayout searchDividerContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchDividerContainer == null) {
        break missingId;
      }

      id = R.id.selectionIcon;
      ImageView selectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectionIcon == null) {
        break missingId;
      }

      id = R.id.tvChatType;
      TextView tvChatType = ViewBindings.findChildViewById(rootView, id);
      if (tvChatType == null) {
        break missingId;
      }

      id = R.id.unreadCount;
      TextView unreadCount = ViewBindings.findChildViewById(rootView, id);
      if (unreadCount == null) {
        break missingId;
      }

      // Reached only when all 33 lookups succeeded. Arguments must follow the constructor's
      // parameter order exactly: many share a type, such as ImageView or TextView, so a swapped
      // pair would compile and quietly bind the wrong view to a field.
      return new ChatInboxItemLayoutBinding(dialogRootLayout, btnConnect, btnInvite, btnStatus,
          dialogAvatar, dialogContainer, dialogContainerBottom, dialogDate, dialogDivider,
          dialogDividerContainer, dialogGroupAvatar, dialogHeader, dialogHeaderContainer,
          dialogLastMessage, dialogLastMessageStatus, dialogLastMessageUserAvatar,
          dialogMainContainer, dialogName, dialogRootLayout, dialogUnReadLastMessage,
          chatTypeIcon, muteIcon, ivWorkIndicator, leftContainer, messageBoxLay, nameLay,
          onlineIndicator, relAction, rlBgOptions, rlChatFg, rlLastMessage,
          searchDividerContainer, selectionIcon, tvChatType, unreadCount);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into the full resource name for the message. Example: if btnConnect and btnInvite resolve
    // but btnStatus does not, id is R.id.btnStatus here and the exception names that view.
    String missingId = rootView.getResources().getResourceName(id);
    // No partly built binding escapes: the caller gets this exception instead of a binding with a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates the row layout and binds it. attachToParent decides whether the new row is also added
   * to parent.
   */
  @NonNull
  public static ChatInboxItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build layout params for it, but false so it never attaches
    // here. Attaching, when asked, is done explicitly below, before bind runs.
    View root = inflater.inflate(R.layout.chat_inbox_item_layout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    // bind searches only within root, so attaching it first does not change what the lookups find.
    return bind(root);
  }
}
