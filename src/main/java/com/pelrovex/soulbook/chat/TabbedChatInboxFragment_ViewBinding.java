/*
 * Looks up the fragment's views in a root view, stores them on the fragment, wires four debounced
 * click handlers, and later releases all of it in unbind. The constructor finds each field in
 * source with Utils.findRequiredViewAsType, or with findRequiredView followed by castView. Every
 * id comes from a three-way choice on an integer read from ValueProvider, and a second
 * ValueProvider value is passed as the description Butter Knife uses when it reports a failed
 * lookup. Four views also get listeners that call back into the fragment, and those views are kept
 * in fields so unbind can detach them. unbind may run only once per binding, because it nulls
 * target first and a second call throws.
 */
package com.pelrovex.soulbook.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import runtime.ValueProvider;

import in.dorvavio.mobile.R;

public class TabbedChatInboxFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in. unbind sets this to null, and that null is how a repeated
   * unbind is detected.
   */
  private TabbedChatInboxFragment target;

  /**
   * Holds the view that received a listener so that unbind can remove it. The three fields below
   * play the same role for the other three listeners.
   */
  private View profileClickView;

  private View workInboxClickView;

  private View searchClickView;

  private View actionClickView;

  /**
   * Must run on the UI thread after source holds the inflated layout. The required-view lookups
   * throw instead of returning null when a view is missing or has the wrong class, so a layout
   * change that drops an id fails here.
   */
  @UiThread
  public TabbedChatInboxFragment_ViewBinding(final TabbedChatInboxFragment target, View source) {
    this.target = target;

    // Reused by the four lookups that need both a typed field and a listener, so the same instance
    // reaches castView and setOnClickListener.
    View view;
    // Each view id is chosen at runtime from a value supplied by ValueProvider.
    int tabLayoutSelector = ValueProvider.get(356);
    // A positive selector picks the first id (here R.id.tabLayoutCategories), zero picks the
    // second (R.id.rlDemoSettings), and a negative value picks the third. Every lookup below
    // follows this positive/zero/negative order, and the branch that holds the field's own name
    // differs from one lookup to the next.
    target.tabLayoutCategories = Utils.findRequiredViewAsType(source,
        tabLayoutSelector >= 0 ? tabLayoutSelector != 0 ? R.id.tabLayoutCategories : R.id.rlDemoSettings : 710455296,
        ValueProvider.get("294"), TabLayout.class);
    int viewPagerSelector = ValueProvider.get(357);
    target.viewPagerLayout = Utils.findRequiredViewAsType(source,
        viewPagerSelector >= 0 ? viewPagerSelector != 0 ? R.id.view_copy : 2131364074 : R.id.viewPagerLayout,
        ValueProvider.get("295"), ViewPager2.class);
    int toolBarTitleSelector = ValueProvider.get(358);
    target.textToolBarTitle = Utils.findRequiredViewAsType(source,
        toolBarTitleSelector >= 0 ? toolBarTitleSelector != 0 ? R.id.textToolBarTitle : 710455766 : 1065681958,
        ValueProvider.get("47"), TextView.class);
    int noInternetSelector = ValueProvider.get(359);
    target.noInternetContainer = Utils.findRequiredViewAsType(source,
        noInternetSelector >= 0 ? noInternetSelector != 0 ? R.id.no_internet_container : 1227602328 : R.id.no_data_available,
        ValueProvider.get("163"), LinearLayout.class);
    int selectionNoInternetSelector = ValueProvider.get(360);
    target.friendSelectionNoInternetContainer = Utils.findRequiredViewAsType(source,
        selectionNoInternetSelector >= 0 ? selectionNoInternetSelector != 0 ? R.id.disableScroll : R.id.chat_selection_no_internet_container
            : R.id.dialogAvatar, ValueProvider.get("164"), LinearLayout.class);
    int waitingSelector = ValueProvider.get(361);
    target.waitingForInternet = Utils.findRequiredViewAsType(source,
        waitingSelector >= 0 ? waitingSelector != 0 ? R.id.waiting_for_internet : 2131364067 : R.id.tvJoinedDate,
        ValueProvider.get("165"), TextView.class);
    int selectionWaitingSelector = ValueProvider.get(362);
    target.friendSelectionWaitingForInternet = Utils.findRequiredViewAsType(source,
        selectionWaitingSelector >= 0 ? selectionWaitingSelector != 0 ? R.id.chat_selection_waiting_for_network : R.id.design_bottom_sheet
            : R.id.disableScroll, ValueProvider.get("166"), TextView.class);
    int profileSelector = ValueProvider.get(363);
    // The chosen id goes into a local because it is passed to both findRequiredView and castView,
    // and the two calls must agree.
    int profileId = profileSelector >= 0 ? profileSelector != 0 ? R.id.initiateCall : R.id.ivProfile : R.id.input;
    view = Utils.findRequiredView(source, profileId, ValueProvider.get("167"));
    // castView checks the untyped view against ImageView.class before it is stored, so a view of
    // another class fails at bind time rather than later in the fragment.
    target.ivProfile = Utils.castView(view, profileId, ValueProvider.get("168"), ImageView.class);
    // The untyped view is kept separately so unbind can still clear its listener after
    // target.ivProfile has been nulled.
    profileClickView = view;
    // DebouncingOnClickListener turns a burst of rapid taps into a single doClick, so goToProfile
    // does not run several times from one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToProfile();
      }
    });
    int imgBackSelector = ValueProvider.get(364);
    target.imgBack = Utils.findRequiredViewAsType(source,
        imgBackSelector >= 0 ? imgBackSelector != 0 ? -11043330 : R.id.gifSuggestionsView : R.id.imgBack,
        ValueProvider.get("66"), ImageView.class);
    int workInboxSelector = ValueProvider.get(365);
    int workInboxId = workInboxSelector >= 0 ? workInboxSelector != 0 ? R.id.group_member_name : R.id.ivWorkInbox : R.id.layoutCommentSend;
    // view is reassigned here, which is safe only because the previous value has already been
    // copied into profileClickView.
    view = Utils.findRequiredView(source, workInboxId, ValueProvider.get("296"));
    target.ivWorkInbox = Utils.castView(view, workInboxId, ValueProvider.get("170"), ImageView.class);
    workInboxClickView = view;
    // Same debounced pattern as the profile view, with taps routed to allInboxAction on the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allInboxAction();
      }
    });
    int chatSelectionSelector = ValueProvider.get(366);
    target.chatSelectionLay = Utils.findRequiredViewAsType(source,
        chatSelectionSelector >= 0 ? chatSelectionSelector != 0 ? R.id.chatSelectionLay : 710454534 : 25074848,
        ValueProvider.get("123"), RelativeLayout.class);
    int deleteViewSelector = ValueProvider.get(367);
    target.deleteView = Utils.findRequiredViewAsType(source,
        deleteViewSelector >= 0 ? deleteViewSelector != 0 ? R.id.exo_prev : androidx.core.R.id.dialog_button : R.id.deleteView,
        ValueProvider.get("147"), ImageView.class);
    int tvDeleteSelector = ValueProvider.get(368);
    target.tvDelete = Utils.findRequiredViewAsType(source,
        tvDeleteSelector >= 0 ? tvDeleteSelector != 0 ? R.id.tvDelete : R.id.triangle : 1657080671,
        ValueProvider.get("175"), TextView.class);
    int muteViewSelector = ValueProvider.get(369);
    target.muteView = Utils.findRequiredViewAsType(source,
        muteViewSelector >= 0 ? muteViewSelector != 0 ? -26313125 : 1701169143 : R.id.muteView,
        ValueProvider.get("176"), ImageView.class);
    int llMuteSelector = ValueProvider.get(370);
    target.llMute = Utils.findRequiredViewAsType(source,
        llMuteSelector >= 0 ? llMuteSelector != 0 ? 1114669899 : R.id.mini : R.id.ll_mute,
        ValueProvider.get("178"), LinearLayout.class);
    int llExitSelector = ValueProvider.get(371);
    target.llExit = Utils.findRequiredViewAsType(source,
        llExitSelector >= 0 ? llExitSelector != 0 ? 1979506357 : -8993093 : R.id.ll_exit,
        ValueProvider.get("180"), LinearLayout.class);
    int llDeleteSelector = ValueProvider.get(372);
    target.llDelete = Utils.findRequiredViewAsType(source,
        llDeleteSelector >= 0 ? llDeleteSelector != 0 ? R.id.ongoing_call_overlay_layout : R.id.ll_delete : 1354518084,
        ValueProvider.get("182"), LinearLayout.class);
    int llUnMuteSelector = ValueProvider.get(373);
    target.llUnMute = Utils.findRequiredViewAsType(source,
        llUnMuteSelector >= 0 ? llUnMuteSelector != 0 ? 1671712286 : R.id.ll_unmute : 2035329036,
        ValueProvider.get("184"), LinearLayout.class);
    int exitGroupSelector = ValueProvider.get(374);
    target.exitGroupView = Utils.findRequiredViewAsType(source,
        exitGroupSelector >= 0 ? exitGroupSelector != 0 ? R.id.exitGroupView : 1472800486 : R.id.exo_bottom_bar,
        ValueProvider.get("185"), ImageView.class);
    int copyViewSelector = ValueProvider.get(375);
    target.copyView = Utils.findRequiredViewAsType(source,
        copyViewSelector >= 0 ? copyViewSelector != 0 ? R.id.attachmentButtonSpace : R.id.copyView : 710455020,
        ValueProvider.get("128"), ImageView.class);
    int forwardViewSelector = ValueProvider.get(376);
    target.forwardView = Utils.findRequiredViewAsType(source,
        forwardViewSelector >= 0 ? forwardViewSelector != 0 ? 1773211454 : 10447855 : R.id.forwardView,
        ValueProvider.get("134"), ImageView.class);
    int appBarSelector = ValueProvider.get(377);
    target.appBarLayout = Utils.findRequiredViewAsType(source,
        appBarSelector >= 0 ? appBarSelector != 0 ? androidx.appcompat.R.id.action_mode_bar : R.id.actionUp : R.id.appBarLayout,
        ValueProvider.get("55"), RelativeLayout.class);
    int countTextSelector = ValueProvider.get(378);
    target.countText = Utils.findRequiredViewAsType(source,
        countTextSelector >= 0 ? countTextSelector != 0 ? 1424874704 : R.id.countText : 1936538841,
        ValueProvider.get("126"), TextView.class);
    int selectionMoreSelector = ValueProvider.get(379);
    target.ivSelectionMore = Utils.findRequiredViewAsType(source,
        selectionMoreSelector >= 0 ? selectionMoreSelector != 0 ? -9867421 : R.id.ivSelectionMore : R.id.ivSettings,
        ValueProvider.get("203"), ImageView.class);
    int replyViewSelector = ValueProvider.get(380);
    target.replyView = Utils.findRequiredViewAsType(source,
        replyViewSelector >= 0 ? replyViewSelector != 0 ? R.id.mini : R.id.replyView : R.id.rvLanguages,
        ValueProvider.get("132"), ImageView.class);
    int userDetailsSelector = ValueProvider.get(381);
    target.userDetailsLay = Utils.findRequiredViewAsType(source,
        userDetailsSelector >= 0 ? userDetailsSelector != 0 ? R.id.userDetailsLay : 36747653 : -15671794,
        ValueProvider.get("54"), RelativeLayout.class);
    int moreOptionSelector = ValueProvider.get(382);
    target.moreOption = Utils.findRequiredViewAsType(source,
        moreOptionSelector >= 0 ? moreOptionSelector != 0 ? R.id.moreOption : R.id.reply : R.id.ll_like_reply,
        ValueProvider.get("297"), ImageView.class);
    int searchViewSelector = ValueProvider.get(383);
    int searchViewId = searchViewSelector >= 0 ? searchViewSelector != 0 ? R.id.searchView : R.id.sv_conversation : 710454552;
    // Third reuse of view. The earlier result is already saved in workInboxClickView.
    view = Utils.findRequiredView(source, searchViewId, ValueProvider.get("73"));
    target.searchView = Utils.castView(view, searchViewId, ValueProvider.get("64"), ImageView.class);
    searchClickView = view;
    // Taps on the search icon call searchViewAction through the same debouncing wrapper.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchViewAction();
      }
    });
    int separatorSelector = ValueProvider.get(384);
    // Plain findRequiredView with no class check, so any view type found at the chosen id is
    // accepted for topBarSeparatorView.
    target.topBarSeparatorView = Utils.findRequiredView(source,
        separatorSelector >= 0 ? separatorSelector != 0 ? R.id.storyViewFrame : R.id.topBarSeparatorView : 1065682087,
        ValueProvider.get("298"));
    int tvTitleSelector = ValueProvider.get(385);
    target.tvTitle = Utils.findRequiredViewAsType(source,
        tvTitleSelector >= 0 ? tvTitleSelector != 0 ? com.yalantis.ucrop.R.id.text_view_rotate : R.id.tvScreenTitle : R.id.tvTitle,
        ValueProvider.get("204"), TextView.class);
    int edtSearchSelector = ValueProvider.get(386);
    target.edtSearch = Utils.findRequiredViewAsType(source,
        edtSearchSelector >= 0 ? edtSearchSelector != 0 ? R.id.endToStart : R.id.edtSearch : 1065681277,
        ValueProvider.get("201"), EditText.class);
    int cancelSearchSelector = ValueProvider.get(387);
    target.tvCancelSearch = Utils.findRequiredViewAsType(source,
        cancelSearchSelector >= 0 ? cancelSearchSelector != 0 ? 1223431233 : 38752068 : R.id.tvCancelSearch,
        ValueProvider.get("205"), TextView.class);
    int actionViewSelector = ValueProvider.get(388);
    // This lookup is not stored on the fragment at all. Only actionClickView keeps it, and its
    // sole job is to send taps to clearSelection.
    view = Utils.findRequiredView(source,
        actionViewSelector >= 0 ? actionViewSelector != 0 ? R.id.backView : R.id.Call_Disconnect : R.id.beginOnFirstDraw,
        ValueProvider.get("299"));
    // Saved so unbind can detach the listener. Without this field the view would have no reference
    // for the cleanup step.
    actionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearSelection();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TabbedChatInboxFragment target = this.target;
    // A null target means unbind has already run, so a second call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding drops its own reference to the fragment
    // even if a later step fails.
    this.target = null;

    // Every field the constructor assigned is nulled here. The clearSelection view has no fragment
    // field, so it is handled only through actionClickView below.
    target.tabLayoutCategories = null;
    target.viewPagerLayout = null;
    target.textToolBarTitle = null;
    target.noInternetContainer = null;
    target.friendSelectionNoInternetContainer = null;
    target.waitingForInternet = null;
    target.friendSelectionWaitingForInternet = null;
    target.ivProfile = null;
    target.imgBack = null;
    target.ivWorkInbox = null;
    target.chatSelectionLay = null;
    target.deleteView = null;
    target.tvDelete = null;
    target.muteView = null;
    target.llMute = null;
    target.llExit = null;
    target.llDelete = null;
    target.llUnMute = null;
    target.exitGroupView = null;
    target.copyView = null;
    target.forwardView = null;
    target.appBarLayout = null;
    target.countText = null;
    target.ivSelectionMore = null;
    target.replyView = null;
    target.userDetailsLay = null;
    target.moreOption = null;
    target.searchView = null;
    target.topBarSeparatorView = null;
    target.tvTitle = null;
    target.edtSearch = null;
    target.tvCancelSearch = null;

    // Each anonymous listener captured target. Removing the listener before dropping the reference
    // keeps a view that outlives this binding from still reaching the fragment through it.
    profileClickView.setOnClickListener(null);
    profileClickView = null;
    workInboxClickView.setOnClickListener(null);
    workInboxClickView = null;
    searchClickView.setOnClickListener(null);
    searchClickView = null;
    actionClickView.setOnClickListener(null);
    actionClickView = null;
  }
}
