/*
 * Wraps an inflated chat header layout whose root is a LinearLayout and exposes each required
 * child as a typed, final public field. The static bind method looks up every child id under a
 * given root in a fixed order. It stops at the first id it cannot find and throws a
 * NullPointerException naming that resource. Otherwise it hands the cast root and all found views
 * to the private constructor. After construction the object never changes: callers read views
 * straight from the fields, and getRoot returns the root to attach or to set as screen content.
 */
package com.pelrovex.soulbook.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.dorvavio.mobile.R;

/**
 * Implementing ViewBinding obliges the class to supply getRoot. Instances come only from bind,
 * because the constructor is private, so any instance holds a fully resolved set of views and none
 * of its fields is null.
 */
public final class ChatHeaderViewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. Its LinearLayout type depends on the cast in
   * bind, which fails if the inflated root is any other view type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The RelativeLayout type is what the layout must declare under this id. The unchecked generic
   * lookup in bind turns a type mismatch into a ClassCastException, not a missing-view error.
   */
  @NonNull
  public final RelativeLayout appBarLayout;

  @NonNull
  public final AppCompatImageView audioCall;

  @NonNull
  public final ImageView backView;

  @NonNull
  public final AppCompatImageView btnSave;

  @NonNull
  public final LinearLayout chatActionLay;

  @NonNull
  public final ImageView chatBack;

  @NonNull
  public final LinearLayout chatDetailNoInternetContainer;

  /**
   * The header holds three parallel container-plus-progress-bar pairs: chatDetail, chatSelection
   * and the plain noInternet pair. Each is bound separately, and a change to one does not reach
   * the others.
   */
  @NonNull
  public final ProgressBar chatDetailNoInternetProgressBar;

  @NonNull
  public final RelativeLayout chatSelectionLay;

  @NonNull
  public final LinearLayout chatSelectionNoInternetContainer;

  @NonNull
  public final ProgressBar chatSelectionNoInternetProgressBar;

  @NonNull
  public final TextView chatSelectionWaitingForNetwork;

  @NonNull
  public final LinearLayout chatleftLay;

  @NonNull
  public final TextView connectionStatus;

  @NonNull
  public final ImageView copyView;

  @NonNull
  public final TextView countText;

  @NonNull
  public final ImageView deleteView;

  @NonNull
  public final LinearLayout dialogContainerBottom;

  /**
   * Declared as the platform EditText, so any EditText subclass in the layout satisfies the cast
   * in bind.
   */
  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final ImageView exitGroupView;

  @NonNull
  public final ImageView filterDocument;

  @NonNull
  public final ImageView forwardView;

  @NonNull
  public final AppCompatImageView groupMore;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final AppCompatImageView ivSelectionMore;

  @NonNull
  public final ImageView ivWorkInbox;

  @NonNull
  public final TextView lastOnline;

  @NonNull
  public final LinearLayout leftLay;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llExit;

  @NonNull
  public final LinearLayout llMute;

  @NonNull
  public final LinearLayout llUnmute;

  @NonNull
  public final ImageView moreOption;

  @NonNull
  public final ImageView muteView;

  @NonNull
  public final LinearLayout noInternetContainer;

  @NonNull
  public final ProgressBar noInternetProgressBar;

  @NonNull
  public final ImageView replyView;

  /**
   * Despite its name this is an ImageView and is separate from svConversation, which holds the
   * actual SearchView widget.
   */
  @NonNull
  public final ImageView searchView;

  @NonNull
  public final ImageView shareView;

  /**
   * The type is the AppCompat SearchView, not android.widget.SearchView. The layout element under
   * sv_conversation must be the AppCompat class, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final SearchView svConversation;

  @NonNull
  public final TextView textToolBarTitle;

  /**
   * Typed as plain View, so whatever element carries this id in the layout binds without a cast
   * failure.
   */
  @NonNull
  public final View topBarSeparatorView;

  @NonNull
  public final TextView tvCancelSearch;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvExit;

  @NonNull
  public final TextView tvMute;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnMute;

  @NonNull
  public final TextView txtSave;

  @NonNull
  public final ImageView unmuteView;

  @NonNull
  public final RelativeLayout userDetailsLay;

  @NonNull
  public final ImageView userImage;

  @NonNull
  public final AppCompatImageView userMenu;

  @NonNull
  public final TextView userName;

  @NonNull
  public final LinearLayout userPersonalLay;

  @NonNull
  public final AppCompatImageView videoCall;

  @NonNull
  public final TextView waitingForInternet;

  /**
   * Parameters follow the same order as the field declarations and the argument list in bind. Many
   * neighbours share a type, such as the run of ImageViews or TextViews, so swapping two of them
   * still compiles and silently binds the wrong widget.
   */
  private ChatHeaderViewBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout appBarLayout, @NonNull AppCompatImageView audioCall,
      @NonNull ImageView backView, @NonNull AppCompatImageView btnSave,
      @NonNull LinearLayout chatActionLay, @NonNull ImageView chatBack,
      @NonNull LinearLayout chatDetailNoInternetContainer,
      @NonNull ProgressBar chatDetailNoInternetProgressBar,
      @NonNull RelativeLayout chatSelectionLay,
      @NonNull LinearLayout chatSelectionNoInternetContainer,
      @NonNull ProgressBar chatSelectionNoInternetProgressBar,
      @NonNull TextView chatSelectionWaitingForNetwork, @NonNull LinearLayout chatleftLay,
      @NonNull TextView connectionStatus, @NonNull ImageView copyView,
      @NonNull TextView countText, @NonNull ImageView deleteView,
      @NonNull LinearLayout dialogContainerBottom, @NonNull EditText edtSearch,
      @NonNull ImageView exitGroupView, @NonNull ImageView filterDocument,
      @NonNull ImageView forwardView, @NonNull AppCompatImageView groupMore,
      @NonNull ImageView imgBack, @NonNull ImageView ivProfile,
      @NonNull AppCompatImageView ivSelectionMore, @NonNull ImageView ivWorkInbox,
      @NonNull TextView lastOnline, @NonNull LinearLayout leftLay,
      @NonNull LinearLayout llDelete, @NonNull LinearLayout llExit, @NonNull LinearLayout llMute,
      @NonNull LinearLayout llUnmute, @NonNull ImageView moreOption, @NonNull ImageView muteView,
      @NonNull LinearLayout noInternetContainer, @NonNull ProgressBar noInternetProgressBar,
      @NonNull ImageView replyView, @NonNull ImageView searchView, @NonNull ImageView shareView,
      @NonNull SearchView svConversation, @NonNull TextView textToolBarTitle,
      @NonNull View topBarSeparatorView, @NonNull TextView tvCancelSearch,
      @NonNull TextView tvDelete, @NonNull TextView tvExit, @NonNull TextView tvMute,
      @NonNull TextView tvTitle, @NonNull TextView tvUnMute, @NonNull TextView txtSave,
      @NonNull ImageView unmuteView, @NonNull RelativeLayout userDetailsLay,
      @NonNull ImageView userImage, @NonNull AppCompatImageView userMenu,
      @NonNull TextView userName, @NonNull LinearLayout userPersonalLay,
      @NonNull AppCompatImageView videoCall, @NonNull TextView waitingForInternet) {
    // Plain assignments with no checks. The @NonNull annotations are only hints for tools, and the
    // guarantee of non-null fields comes from bind refusing to construct when any lookup fails.
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.audioCall = audioCall;
    this.backView = backView;
    this.btnSave = btnSave;
    this.chatActionLay = chatActionLay;
    this.chatBack = chatBack;
    this.chatDetailNoInternetContainer = chatDetailNoInternetContainer;
    this.chatDetailNoInternetProgressBar = chatDetailNoInternetProgressBar;
    this.chatSelectionLay = chatSelectionLay;
    this.chatSelectionNoInternetContainer = chatSelectionNoInternetContainer;
    this.chatSelectionNoInternetProgressBar = chatSelectionNoInternetProgressBar;
    this.chatSelectionWaitingForNetwork = chatSelectionWaitingForNetwork;
    this.chatleftLay = chatleftLay;
    this.connectionStatus = connectionStatus;
    this.copyView = copyView;
    this.countText = countText;
    this.deleteView = deleteView;
    this.dialogContainerBottom = dialogContainerBottom;
    this.edtSearch = edtSearch;
    this.exitGroupView = exitGroupView;
    this.filterDocument = filterDocument;
    this.forwardView = forwardView;
    this.groupMore = groupMore;
    this.imgBack = imgBack;
    this.ivProfile = ivProfile;
    this.ivSelectionMore = ivSelectionMore;
    this.ivWorkInbox = ivWorkInbox;
    this.lastOnline = lastOnline;
    this.leftLay = leftLay;
    this.llDelete = llDelete;
    this.llExit = llExit;
    this.llMute = llMute;
    this.llUnmute = llUnmute;
    this.moreOption = moreOption;
    this.muteView = muteView;
    this.noInternetContainer = noInternetContainer;
    this.noInternetProgressBar = noInternetProgressBar;
    this.replyView = replyView;
    this.searchView = searchView;
    this.shareView = shareView;
    this.svConversation = svConversation;
    this.textToolBarTitle = textToolBarTitle;
    this.topBarSeparatorView = topBarSeparatorView;
    this.tvCancelSearch = tvCancelSearch;
    this.tvDelete = tvDelete;
    this.tvExit = tvExit;
    this.tvMute = tvMute;
    this.tvTitle = tvTitle;
    this.tvUnMute = tvUnMute;
    this.txtSave = txtSave;
    this.unmuteView = unmuteView;
    this.userDetailsLay = userDetailsLay;
    this.userImage = userImage;
    this.userMenu = userMenu;
    this.userName = userName;
    this.userPersonalLay = userPersonalLay;
    this.videoCall = videoCall;
    this.waitingForInternet = waitingForInternet;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers get the root's real type
   * without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root instance that bind received; it is stored as given, not wrapped or
    // copied.
    return rootView;
  }

  /**
   * Expects a view tree that already holds every listed id somewhere below rootView.
   * ViewBindings.findChildViewById searches each direct child's subtree in child order and returns
   * null when rootView is not a ViewGroup. In that case the very first lookup fails and the
   * exception names appBarLayout.
   */
  @NonNull
  public static ChatHeaderViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing child can be reported by name.
    int id;
    // The labeled block is the only route to the error path: each failed lookup breaks out of it,
    // and a run with no failure ends in the return inside the block. For example, if audio_call is
    // absent, the break leaves id holding R.id.audio_call and skips every later lookup. The
    // message then reads "Missing required view with ID: " followed by the package:id/audio_call
    // resource name.
    missingId: {
      id = R.id.appBarLayout;
      // The generic return type is inferred from the local variable, so the cast happens here. A
      // view of the wrong class produces ClassCastException at this line and never reaches the
      // missing-id report.
      RelativeLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // Resource ids do not always spell the field names: audio_call becomes audioCall here, so an
      // id cannot be found by renaming the field.
      id = R.id.audio_call;
      AppCompatImageView audioCall = ViewBindings.findChildViewById(rootView, id);
      if (audioCall == null) {
        break missingId;
      }

      id = R.id.backView;
      ImageView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.btnSave;
      AppCompatImageView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.chatActionLay;
      LinearLayout chatActionLay = ViewBindings.findChildViewById(rootView, id);
      if (chatActionLay == null) {
        break missingId;
      }

      id = R.id.chatBack;
      ImageView chatBack = ViewBindings.findChildViewById(rootView, id);
      if (chatBack == null) {
        break missingId;
      }

      // Lookup order matches field order. When several views are missing, only the earliest one in
      // this sequence is reported, and fixing it may reveal the next on a later run.
      id = R.id.chat_detail_no_internet_container;
      LinearLayout chatDetailNoInternetContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatDetailNoInternetContainer == null) {
        break missingId;
      }

      id = R.id.chat_detail_no_internet_progress_bar;
      ProgressBar chatDetailNoInternetProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (chatDetailNoInternetProgressBar == null) {
        break missingId;
      }

      id = R.id.chatSelectionLay;
      RelativeLayout chatSelectionLay = ViewBindings.findChildViewById(rootView, id);
      if (chatSelectionLay == null) {
        break missingId;
      }

      id = R.id.chat_selection_no_internet_container;
      LinearLayout chatSelectionNoInternetContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatSelectionNoInternetContainer == null) {
        break missingId;
      }

      id = R.id.chat_selection_no_internet_progress_bar;
      ProgressBar chatSelectionNoInternetProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (chatSelectionNoInternetProgressBar == null) {
        break missingId;
      }

      id = R.id.chat_selection_waiting_for_network;
      TextView chatSelectionWaitingForNetwork = ViewBindings.findChildViewById(rootView, id);
      if (chatSelectionWaitingForNetwork == null) {
        break missingId;
      }

      // chatleftLay and leftLay are different ids bound to two separate LinearLayout fields; both
      // must exist.
      id = R.id.chatleftLay;
      LinearLayout chatleftLay = ViewBindings.findChildViewById(rootView, id);
      if (chatleftLay == null) {
        break missingId;
      }

      id = R.id.connection_status;
      TextView connectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (connectionStatus == null) {
        break missingId;
      }

      id = R.id.copyView;
      ImageView copyView = ViewBindings.findChildViewById(rootView, id);
      if (copyView == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.deleteView;
      ImageView deleteView = ViewBindings.findChildViewById(rootView, id);
      if (deleteView == null) {
        break missingId;
      }

      // The id mixes camel case and an underscore (dialogContainer_bottom), while the field drops
      // the underscore. Renaming the id in the layout means updating this reference to R.id as
      // well.
      id = R.id.dialogContainer_bottom;
      LinearLayout dialogContainerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainerBottom == null) {
        break missingId;
      }

      id = R.id.edtSearch;
      EditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.exitGroupView;
      ImageView exitGroupView = ViewBindings.findChildViewById(rootView, id);
      if (exitGroupView == null) {
        break missingId;
      }

      id = R.id.filterDocument;
      ImageView filterDocument = ViewBindings.findChildViewById(rootView, id);
      if (filterDocument == null) {
        break missingId;
      }

      id = R.id.forwardView;
      ImageView forwardView = ViewBindings.findChildViewById(rootView, id);
      if (forwardView == null) {
        break missingId;
      }

      id = R.id.groupMore;
      AppCompatImageView groupMore = ViewBindings.findChildViewById(rootView, id);
      if (groupMore == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.ivSelectionMore;
      AppCompatImageView ivSelectionMore = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectionMore == null) {
        break missingId;
      }

      id = R.id.ivWorkInbox;
      ImageView ivWorkInbox = ViewBindings.findChildViewById(rootView, id);
      if (ivWorkInbox == null) {
        break missingId;
      }

      // If two descendants share last_online, the one found first in the first child subtree that
      // holds it is bound, and the other is ignored.
      id = R.id.last_online;
      TextView lastOnline = ViewBindings.findChildViewById(rootView, id);
      if (lastOnline == null) {
        break missingId;
      }

      id = R.id.leftLay;
      LinearLayout leftLay = ViewBindings.findChildViewById(rootView, id);
      if (leftLay == null) {
        break missingId;
      }

      id = R.id.ll_delete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.ll_exit;
      LinearLayout llExit = ViewBindings.findChildViewById(rootView, id);
      if (llExit == null) {
        break missingId;
      }

      id = R.id.ll_mute;
      LinearLayout llMute = ViewBindings.findChildViewById(rootView, id);
      if (llMute == null) {
        break missingId;
      }

      id = R.id.ll_unmute;
      LinearLayout llUnmute = ViewBindings.findChildViewById(rootView, id);
      if (llUnmute == null) {
        break missingId;
      }

      id = R.id.moreOption;
      ImageView moreOption = ViewBindings.findChildViewById(rootView, id);
      if (moreOption == null) {
        break missingId;
      }

      id = R.id.muteView;
      ImageView muteView = ViewBindings.findChildViewById(rootView, id);
      if (muteView == null) {
        break missingId;
      }

      id = R.id.no_internet_container;
      LinearLayout noInternetContainer = ViewBindings.findChildViewById(rootView, id);
      if (noInternetContainer == null) {
        break missingId;
      }

      id = R.id.no_internet_progress_bar;
      ProgressBar noInternetProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (noInternetProgressBar == null) {
        break missingId;
      }

      id = R.id.replyView;
      ImageView replyView = ViewBindings.findChildViewById(rootView, id);
      if (replyView == null) {
        break missingId;
      }

      id = R.id.searchView;
      ImageView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.shareView;
      ImageView shareView = ViewBindings.findChildViewById(rootView, id);
      if (shareView == null) {
        break missingId;
      }

      // Bound by its layout id sv_conversation, not by the searchView id looked up a few steps
      // below, which resolves to an ImageView.
      id = R.id.sv_conversation;
      SearchView svConversation = ViewBindings.findChildViewById(rootView, id);
      if (svConversation == null) {
        break missingId;
      }

      id = R.id.textToolBarTitle;
      TextView textToolBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (textToolBarTitle == null) {
        break missingId;
      }

      // No cast can fail for this plain View; only the id's absence can stop binding here.
      id = R.id.topBarSeparatorView;
      View topBarSeparatorView = ViewBindings.findChildViewById(rootView, id);
      if (topBarSeparatorView == null) {
        break missingId;
      }

      id = R.id.tvCancelSearch;
      TextView tvCancelSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelSearch == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvExit;
      TextView tvExit = ViewBindings.findChildViewById(rootView, id);
      if (tvExit == null) {
        break missingId;
      }

      id = R.id.tvMute;
      TextView tvMute = ViewBindings.findChildViewById(rootView, id);
      if (tvMute == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUnMute;
      TextView tvUnMute = ViewBindings.findChildViewById(rootView, id);
      if (tvUnMute == null) {
        break missingId;
      }

      // txtSave is a TextView while btnSave, bound earlier, is an AppCompatImageView; both ids
      // must be present even if one of them is hidden at runtime.
      id = R.id.txtSave;
      TextView txtSave = ViewBindings.findChildViewById(rootView, id);
      if (txtSave == null) {
        break missingId;
      }

      id = R.id.unmuteView;
      ImageView unmuteView = ViewBindings.findChildViewById(rootView, id);
      if (unmuteView == null) {
        break missingId;
      }

      id = R.id.userDetailsLay;
      RelativeLayout userDetailsLay = ViewBindings.findChildViewById(rootView, id);
      if (userDetailsLay == null) {
        break missingId;
      }

      id = R.id.user_image;
      ImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.user_menu;
      AppCompatImageView userMenu = ViewBindings.findChildViewById(rootView, id);
      if (userMenu == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.userPersonalLay;
      LinearLayout userPersonalLay = ViewBindings.findChildViewById(rootView, id);
      if (userPersonalLay == null) {
        break missingId;
      }

      id = R.id.video_call;
      AppCompatImageView videoCall = ViewBindings.findChildViewById(rootView, id);
      if (videoCall == null) {
        break missingId;
      }

      // This is the last lookup, so passing it means every local above is non-null and the
      // constructor call below gets a complete set.
      id = R.id.waiting_for_internet;
      TextView waitingForInternet = ViewBindings.findChildViewById(rootView, id);
      if (waitingForInternet == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after every child lookup succeeds. A root of another
      // type therefore fails with ClassCastException here, not with the missing-id message. The
      // argument order must stay aligned with the constructor's parameter list.
      return new ChatHeaderViewBinding((LinearLayout) rootView, appBarLayout, audioCall, backView,
          btnSave, chatActionLay, chatBack, chatDetailNoInternetContainer,
          chatDetailNoInternetProgressBar, chatSelectionLay, chatSelectionNoInternetContainer,
          chatSelectionNoInternetProgressBar, chatSelectionWaitingForNetwork, chatleftLay,
          connectionStatus, copyView, countText, deleteView, dialogContainerBottom, edtSearch,
          exitGroupView, filterDocument, forwardView, groupMore, imgBack, ivProfile,
          ivSelectionMore, ivWorkInbox, lastOnline, leftLay, llDelete, llExit, llMute, llUnmute,
          moreOption, muteView, noInternetContainer, noInternetProgressBar, replyView, searchView,
          shareView, svConversation, textToolBarTitle, topBarSeparatorView, tvCancelSearch,
          tvDelete, tvExit, tvMute, tvTitle, tvUnMute, txtSave, unmuteView, userDetailsLay,
          userImage, userMenu, userName, userPersonalLay, videoCall, waitingForInternet);
    }
    // Reached only through a break, so id holds the last value assigned before the failed lookup.
    // getResourceName turns it into the full package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps callers from ever receiving a partly bound object.
    // The message carries only the resource name, so the exception type and text are the only
    // clues to which view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
