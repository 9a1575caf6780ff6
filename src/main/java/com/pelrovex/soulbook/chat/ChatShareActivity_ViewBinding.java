/*
 * Wires a ChatShareActivity's view fields and two click handlers to a given view tree, and undoes
 * that in unbind. The constructor looks up eighteen views, stores seventeen of them in target
 * fields cast to each field's type, and attaches debounced click listeners that call the target's
 * searchViewAction and goBack. Each view id comes from a three-way choice on a number read from
 * ValueProvider, and each description string also comes from ValueProvider. unbind can run once
 * after construction; it clears every field the constructor set and detaches both listeners.
 */
package com.pelrovex.soulbook.chat;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.dorvavio.mobile.R;


import runtime.ValueProvider;

public class ChatShareActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the fields it filled; once set to null it marks the bindings as
   * cleared.
   */
  private ChatShareActivity target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View searchViewView;

  private View imgBackView;

  /**
   * Must run on the UI thread, as it touches views and sets listeners.
   */
  @UiThread
  public ChatShareActivity_ViewBinding(final ChatShareActivity target, View source) {
    this.target = target;

    View view;
    // Selector rule for every lookup below: a positive value picks the first id, zero the second,
    // and a negative value the third. For example, a selector of 0 here binds textToolBarTitle to
    // R.id.textToolBarTitle.
    int selector = ValueProvider.get(240);
    // findRequiredViewAsType throws if no view has that id or the view is not of the given class,
    // and puts the description in the message. A bad id therefore fails at bind time, not at first
    // use.
    target.textToolBarTitle = Utils.findRequiredViewAsType(source, selector >= 0 ? (selector != 0 ? R.id.separatorPhone : R.id.textToolBarTitle) : 710455446, ValueProvider.get("47"), TextView.class);
    selector = ValueProvider.get(241);
    target.participantsList = Utils.findRequiredViewAsType(source, selector >= 0 ? (selector != 0 ? R.id.participants_list : 1065681626) : R.id.rlAllMembers, ValueProvider.get("53"), RecyclerView.class);
    selector = ValueProvider.get(242);
    target.rvSelectedContacts = Utils.findRequiredViewAsType(source, selector >= 0 ? (selector != 0 ? R.id.postHour : R.id.rvSelectedContacts) : 1065681811, ValueProvider.get("219"), RecyclerView.class);
    selector = ValueProvider.get(243);
    target.svConversation = Utils.findRequiredViewAsType(source, selector >= 0 ? (selector != 0 ? 1065681971 : com.yalantis.ucrop.R.id.tag_on_receive_content_listener) : R.id.sv_conversation, ValueProvider.get("74"), SearchView.class);
    selector = ValueProvider.get(244);
    target.viewLay = Utils.findRequiredViewAsType(source, selector >= 0 ? (selector != 0 ? R.id.viewLay : 2131364081) : 1065682083, ValueProvider.get("62"), LinearLayout.class);
    selector = ValueProvider.get(245);
    target.progressBar = Utils.findRequiredViewAsType(source, selector >= 0 ? (selector != 0 ? R.id.progressBar : 17910615) : R.id.right_to_left, ValueProvider.get("63"), ProgressBar.class);
    selector = ValueProvider.get(246);
    target.noFriends = Utils.findRequiredViewAsType(source, selector >= 0 ? (selector != 0 ? R.id.no_friends : R.id.packed) : 2097004587, ValueProvider.get("69"), TextView.class);
    selector = ValueProvider.get(247);
    // Worked out once so findRequiredView and castView get the same id, which castView also puts
    // in its error message.
    int searchViewId = selector >= 0 ? (selector != 0 ? R.id.searchView : -45348158) : -8917839;
    view = Utils.findRequiredView(source, searchViewId, ValueProvider.get("73"));
    // The lookup and cast are split because the raw view is also needed below for the listener and
    // for unbind.
    target.searchView = Utils.castView(view, searchViewId, ValueProvider.get("64"), ImageView.class);
    searchViewView = view;
    // Butter Knife's debouncing listener ignores further clicks until a reset it posts to the main
    // thread has run, so a quick double tap calls searchViewAction once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchViewAction();
      }
    });
    selector = ValueProvider.get(248);
    target.leftLay = Utils.findRequiredViewAsType(source, selector >= 0 ? (selector != 0 ? R.id.leftLay : R.id.material_clock_face) : R.id.light, ValueProvider.get("75"), LinearLayout.class);
    selector = ValueProvider.get(249);
    target.rlSelection = Utils.findRequiredViewAsType(source, selector >= 0 ? (selector != 0 ? R.id.textActivityContent : R.id.rlSelection) : 1423154374, ValueProvider.get("220"), HorizontalScrollView.class);
    selector = ValueProvider.get(250);
    target.tvSelectedUsers = Utils.findRequiredViewAsType(source, selector >= 0 ? (selector != 0 ? R.id.tvSelectedUsers : 34376836) : 710454822, ValueProvider.get("221"), TextView.class);
    selector = ValueProvider.get(251);
    target.noFriendsLay = Utils.findRequiredViewAsType(source, selector >= 0 ? (selector != 0 ? R.id.messagesList : -12320019) : R.id.no_friends_lay, ValueProvider.get("222"), LinearLayout.class);
    selector = ValueProvider.get(252);
    target.bottomBayLay = Utils.findRequiredViewAsType(source, selector >= 0 ? (selector != 0 ? R.id.bottomBayLay : R.id.blocked_message) : 1065681088, ValueProvider.get("223"), LinearLayout.class);
    selector = ValueProvider.get(253);
    target.comment_text = Utils.findRequiredViewAsType(source, selector >= 0 ? (selector != 0 ? R.id.comment_text : R.id.date_picker_actions) : R.id.dialog_body, ValueProvider.get("224"), AppCompatEditText.class);
    selector = ValueProvider.get(254);
    target.ivShare = Utils.findRequiredViewAsType(source, selector >= 0 ? (selector != 0 ? R.id.iv_color_bg : R.id.loadingAnimation) : R.id.ivShare, ValueProvider.get("225"), ImageView.class);
    selector = ValueProvider.get(255);
    target.audiCastContainer = Utils.findRequiredViewAsType(source, selector >= 0 ? (selector != 0 ? R.id.audioMicDragger : R.id.audiCastContainer) : R.id.TV_title, ValueProvider.get("226"), RelativeLayout.class);
    selector = ValueProvider.get(256);
    target.btnDone = Utils.findRequiredViewAsType(source, selector >= 0 ? (selector != 0 ? R.id.giphyHandle : R.id.done_btn) : R.id.dropdown_noneditable, ValueProvider.get("227"), FloatingActionButton.class);
    selector = ValueProvider.get(257);
    // This view is not stored on the target. Only its click listener is wired, and the view is
    // kept in imgBackView for unbind.
    view = Utils.findRequiredView(source, selector >= 0 ? (selector != 0 ? R.id.imgBack : 2012114977) : R.id.imgTextDeletePreview, ValueProvider.get("79"));
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
  }

  /**
   * A second call throws, because the first call sets target to null before clearing anything. The
   * anonymous listeners capture the target, so detaching them below drops those references as
   * well.
   */
  @Override
  public void unbind() {
    ChatShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textToolBarTitle = null;
    target.participantsList = null;
    target.rvSelectedContacts = null;
    target.svConversation = null;
    target.viewLay = null;
    target.progressBar = null;
    target.noFriends = null;
    target.searchView = null;
    target.leftLay = null;
    target.rlSelection = null;
    target.tvSelectedUsers = null;
    target.noFriendsLay = null;
    target.bottomBayLay = null;
    target.comment_text = null;
    target.ivShare = null;
    target.audiCastContainer = null;
    target.btnDone = null;

    // Both views are non-null here, because the constructor either set them or threw.
    searchViewView.setOnClickListener(null);
    searchViewView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
