/*
 * Binds the views of a chat screen's inflated layout to fields of a ChatFragment and attaches
 * click handlers, following ButterKnife's Unbinder pattern. For each field, the constructor reads
 * an int selector from ValueProvider and uses its sign to pick one of three view ids. It then
 * looks that id up under the given root view and casts the result to the field's widget type,
 * passing a string from ValueProvider as the description used in lookup errors. Twelve of the
 * views also get a DebouncingOnClickListener whose doClick is native, and the raw view is kept in
 * a matching field of this class. The class and each listener class call
 * ClassInitializer.onInitialize when loaded, and unbind is native.
 */
package com.pelrovex.soulbook.chat;

import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelrovex.soulbook.chat.conversation.ConversationsList;

import guard.ClassInitializer;
import guard.ValueProvider;

import in.dorvavio.mobile.R;

import java.lang.invoke.MethodHandles;

/**
 * One instance is created per inflated layout; it writes into the fragment it is given and keeps
 * its own references only to the views that received listeners.
 */
public class ChatFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields the constructor fills; it is assigned before any lookup, so it is
     * set even if a later lookup throws.
     */
    private ChatFragment target;
    /**
     * Each of these holds the raw view that got a click listener in the constructor, so the
     * binding keeps a handle on those views after construction; the fragment's typed field for the
     * same view is set separately.
     */
    private View ivProfileView;
    private View searchViewView;
    private View ivWorkInboxView;
    private View backViewView;
    private View llMuteView;
    private View llExitView;
    private View llDeleteView;
    private View llUnMuteView;
    private View imgBackView;
    private View retryTxtView;
    private View addParticipantView;
    private View touchLayView;

    static {
        // Runs once, when the JVM initializes this class, before the first constructor call; the
        // class literal is passed so the initializer knows which class is being set up.
        ClassInitializer.onInitialize(ChatFragment_ViewBinding.class);
    }

    /**
     * The view argument must be the root whose hierarchy contains every chosen id; lookups run in
     * source order and any failure throws, leaving the fields before it set and the ones after it
     * unset.
     */
    @UiThread
    public ChatFragment_ViewBinding(ChatFragment chatFragment, View view) {
        // Fields are written straight onto the fragment, so the fragment must expose these fields
        // to this package.
        this.target = chatFragment;
        // Each view id is chosen by a selector value read from ValueProvider.
        int userDetailsLaySelector = ValueProvider.get(171);
        // Worked trace of the nested ternary: a negative selector takes the last literal, 0 takes
        // R.id.userDetailsLay, and any positive value such as 5 takes the first literal. The
        // chosen id, the description from ValueProvider.get("54") and RelativeLayout.class go to
        // findRequiredViewAsType, which looks up and casts in one call.
        chatFragment.userDetailsLay = Utils.findRequiredViewAsType(view, userDetailsLaySelector >= 0 ? userDetailsLaySelector != 0 ? 193760357 : R.id.userDetailsLay : 1065682154, ValueProvider.get("54"), RelativeLayout.class);
        int appBarLayoutSelector = ValueProvider.get(172);
        // Candidates can be ids from R or plain int literals; nothing here checks that an id
        // exists in the layout, so an absent id makes ButterKnife's required lookup throw with the
        // given description.
        chatFragment.appBarLayout = Utils.findRequiredViewAsType(view, appBarLayoutSelector >= 0 ? appBarLayoutSelector != 0 ? R.id.accelerate : R.id.appBarLayout : R.id.TV_title, ValueProvider.get("55"), RelativeLayout.class);
        int textToolBarTitleSelector = ValueProvider.get(173);
        // The class argument is the type the field expects; if the found view is not a TextView,
        // the cast step throws instead of returning a wrong type.
        chatFragment.textToolBarTitle = Utils.findRequiredViewAsType(view, textToolBarTitleSelector >= 0 ? textToolBarTitleSelector != 0 ? R.id.tvInfluencerName : R.id.textToolBarTitle : 710455346, ValueProvider.get("47"), TextView.class);
        int noInternetContainerSelector = ValueProvider.get(174);
        chatFragment.noInternetContainer = Utils.findRequiredViewAsType(view, noInternetContainerSelector >= 0 ? noInternetContainerSelector != 0 ? -66605098 : R.id.no_internet_container : R.id.rlDescTitle, ValueProvider.get("163"), LinearLayout.class);
        int friendSelectionNoInternetContainerSelector = ValueProvider.get(175);
        // A candidate id may come from another package's R class, here appcompat's; the selector
        // decides whether it is used at all.
        chatFragment.friendSelectionNoInternetContainer = Utils.findRequiredViewAsType(view, friendSelectionNoInternetContainerSelector >= 0 ? friendSelectionNoInternetContainerSelector != 0 ? R.id.confirmLayout : androidx.appcompat.R.id.checkbox : R.id.chat_selection_no_internet_container, ValueProvider.get("164"), LinearLayout.class);
        int waitingForInternetSelector = ValueProvider.get(176);
        chatFragment.waitingForInternet = Utils.findRequiredViewAsType(view, waitingForInternetSelector >= 0 ? waitingForInternetSelector != 0 ? 1065682172 : R.id.waiting_for_internet : -10447863, ValueProvider.get("165"), TextView.class);
        int friendSelectionWaitingForInternetSelector = ValueProvider.get(177);
        chatFragment.friendSelectionWaitingForInternet = Utils.findRequiredViewAsType(view, friendSelectionWaitingForInternetSelector >= 0 ? friendSelectionWaitingForInternetSelector != 0 ? R.id.chat_selection_waiting_for_network : 20493866 : 1563589740, ValueProvider.get("166"), TextView.class);
        int ivProfileSelector = ValueProvider.get(178);
        // The id is kept in a local because the same value must reach both findRequiredView and
        // castView, which is needed here since the raw View is used for the listener.
        int ivProfileId = ivProfileSelector >= 0 ? ivProfileSelector != 0 ? 1065681469 : com.yalantis.ucrop.R.id.image_view_state_aspect_ratio : R.id.ivProfile;
        // Lookup without a cast returns a plain View; its description ("167") differs from the
        // cast's ("168"), so a missing view and a wrong type report different text.
        View ivProfileRaw = Utils.findRequiredView(view, ivProfileId, ValueProvider.get("167"));
        // castView checks the view against ImageView.class and throws if it does not match; on
        // success the fragment's typed field and the stored raw view refer to the same view
        // object.
        chatFragment.ivProfile = Utils.castView(ivProfileRaw, ivProfileId, ValueProvider.get("168"), ImageView.class);
        // Stored before the listener is attached, so the binding holds the view even if attaching
        // fails.
        this.ivProfileView = ivProfileRaw;
        // ButterKnife's DebouncingOnClickListener forwards a click to doClick and drops further
        // clicks until it re-enables itself on a later main-thread turn.
        ivProfileRaw.setOnClickListener(new DebouncingOnClickListener() {
            static {
                // lookupClass returns the anonymous listener class itself, so each listener class
                // here registers its own class, not the outer one.
                ClassInitializer.onInitialize(MethodHandles.lookup().lookupClass());
            }

            // doClick is native, so what a click on this view does runs in native code bound at
            // runtime, not in Java.
            @Override
            public native void doClick(View p0);
        });
        int searchViewSelector = ValueProvider.get(179);
        // Trace: a selector of 0 picks R.id.searchView, a positive one the first literal, and a
        // negative one the last literal. The result is stored once and reused for the lookup and
        // the cast.
        int searchViewId = searchViewSelector >= 0 ? searchViewSelector != 0 ? -11710789 : R.id.searchView : 1065681920;
        View searchViewRaw = Utils.findRequiredView(view, searchViewId, ValueProvider.get("73"));
        chatFragment.searchView = Utils.castView(searchViewRaw, searchViewId, ValueProvider.get("64"), ImageView.class);
        this.searchViewView = searchViewRaw;
        // This is the same pattern as the profile image: every clickable view gets its own
        // anonymous listener class with its own static initializer.
        searchViewRaw.setOnClickListener(new DebouncingOnClickListener() {
            static {
                ClassInitializer.onInitialize(MethodHandles.lookup().lookupClass());
            }

            @Override
            public native void doClick(View p0);
        });
        int ivWorkInboxSelector = ValueProvider.get(180);
        // Here both non-negative branches are literals, so only a negative selector picks
        // R.id.ivWorkInbox.
        int ivWorkInboxId = ivWorkInboxSelector >= 0 ? ivWorkInboxSelector != 0 ? 710454565 : -11646792 : R.id.ivWorkInbox;
        View ivWorkInboxRaw = Utils.findRequiredView(view, ivWorkInboxId, ValueProvider.get("169"));
        chatFragment.ivWorkInbox = Utils.castView(ivWorkInboxRaw, ivWorkInboxId, ValueProvider.get("170"), ImageView.class);
        this.ivWorkInboxView = ivWorkInboxRaw;
        ivWorkInboxRaw.setOnClickListener(new DebouncingOnClickListener() {
            static {
                ClassInitializer.onInitialize(MethodHandles.lookup().lookupClass());
            }

            @Override
            public native void doClick(View p0);
        });
        int leftLaySelector = ValueProvider.get(181);
        // This is a plain bound field with no listener: no raw view is kept in this class for it.
        chatFragment.leftLay = Utils.findRequiredViewAsType(view, leftLaySelector >= 0 ? leftLaySelector != 0 ? 1065681691 : R.id.leftLay : R.id.layoutToolBarHome, ValueProvider.get("75"), LinearLayout.class);
        int audioCallLaySelector = ValueProvider.get(182);
        // Only a negative selector yields the audio call layout id; 0 and positive values yield
        // literals.
        chatFragment.audioCallLay = Utils.findRequiredViewAsType(view, audioCallLaySelector >= 0 ? audioCallLaySelector != 0 ? -532840497 : 21972803 : R.id.audio_call_lay, ValueProvider.get("121"), LinearLayout.class);
        int chronometerTxtSelector = ValueProvider.get(183);
        // A Chronometer is required, so a plain TextView at this id would fail the cast.
        chatFragment.chronometerTxt = Utils.findRequiredViewAsType(view, chronometerTxtSelector >= 0 ? chronometerTxtSelector != 0 ? R.id.chronometerTxt : 16025279 : -9226677, ValueProvider.get("122"), Chronometer.class);
        int conversationsListSelector = ValueProvider.get(184);
        // The cast targets the app's ConversationsList class, so the view at the chosen id must be
        // that class or a subclass.
        chatFragment.conversationsList = Utils.findRequiredViewAsType(view, conversationsListSelector >= 0 ? conversationsListSelector != 0 ? 10246934 : 17614564 : R.id.dialogsList, ValueProvider.get("171"), ConversationsList.class);
        int noConversationLaySelector = ValueProvider.get(185);
        chatFragment.noConversationLay = Utils.findRequiredViewAsType(view, noConversationLaySelector >= 0 ? noConversationLaySelector != 0 ? R.id.no_conversation_lay : 1135819797 : 1065681632, ValueProvider.get("172"), LinearLayout.class);
        int errorMessgeSelector = ValueProvider.get(186);
        // The field name errorMessge is used as it stands; a positive selector picks
        // R.id.errorMessge.
        chatFragment.errorMessge = Utils.findRequiredViewAsType(view, errorMessgeSelector >= 0 ? errorMessgeSelector != 0 ? R.id.errorMessge : R.id.ibReject : R.id.exitGroupLay, ValueProvider.get("83"), TextView.class);
        int chatSelectionLaySelector = ValueProvider.get(187);
        chatFragment.chatSelectionLay = Utils.findRequiredViewAsType(view, chatSelectionLaySelector >= 0 ? chatSelectionLaySelector != 0 ? 25679062 : 710455294 : R.id.chatSelectionLay, ValueProvider.get("123"), RelativeLayout.class);
        int backViewSelector = ValueProvider.get(188);
        // Trace: 0 gives R.id.backView, a positive value R.id.selraRioCaption, and a negative
        // value R.id.back_progress.
        int backViewId = backViewSelector >= 0 ? backViewSelector != 0 ? R.id.selraRioCaption : R.id.backView : R.id.back_progress;
        View backViewRaw = Utils.findRequiredView(view, backViewId, ValueProvider.get("173"));
        chatFragment.backView = Utils.castView(backViewRaw, backViewId, ValueProvider.get("174"), ImageView.class);
        this.backViewView = backViewRaw;
        // The back view's clicks go to a native doClick like the others; the debounce state is per
        // listener instance, so separate views do not block each other.
        backViewRaw.setOnClickListener(new DebouncingOnClickListener() {
            static {
                ClassInitializer.onInitialize(MethodHandles.lookup().lookupClass());
            }

            @Override
            public native void doClick(View p0);
        });
        int replyViewSelector = ValueProvider.get(189);
        // A negative selector selects R.id.replyView; the other branches select a literal or
        // R.id.ratio.
        chatFragment.replyView = Utils.findRequiredViewAsType(view, replyViewSelector >= 0 ? replyViewSelector != 0 ? 710454484 : R.id.ratio : R.id.replyView, ValueProvider.get("132"), ImageView.class);
        int deleteViewSelector = ValueProvider.get(190);
        chatFragment.deleteView = Utils.findRequiredViewAsType(view, deleteViewSelector >= 0 ? deleteViewSelector != 0 ? R.id.disablePostScroll : R.id.deleteView : R.id.fitStart, ValueProvider.get("147"), ImageView.class);
        int tvDeleteSelector = ValueProvider.get(191);
        chatFragment.tvDelete = Utils.findRequiredViewAsType(view, tvDeleteSelector >= 0 ? tvDeleteSelector != 0 ? 9959643 : com.yalantis.ucrop.R.id.textSpacerNoTitle : R.id.tvDelete, ValueProvider.get("175"), TextView.class);
        int muteViewSelector = ValueProvider.get(192);
        // The mute icon is only bound here; the clickable mute row is the separate llMute binding
        // below.
        chatFragment.muteView = Utils.findRequiredViewAsType(view, muteViewSelector >= 0 ? muteViewSelector != 0 ? R.id.no_friends : R.id.muteView : R.id.navigation_categories, ValueProvider.get("176"), ImageView.class);
        int llMuteSelector = ValueProvider.get(193);
        // llMute, llExit, llDelete and llUnMute are the four clickable LinearLayout rows; each
        // follows the find, cast, store, listen order.
        int llMuteId = llMuteSelector >= 0 ? llMuteSelector != 0 ? R.id.ongoing_call_overlay_layout : R.id.ll_mute : R.id.postUserName;
        View llMuteRaw = Utils.findRequiredView(view, llMuteId, ValueProvider.get("177"));
        // castView requires a LinearLayout; a wrapper of another layout class at this id would
        // throw here.
        chatFragment.llMute = Utils.castView(llMuteRaw, llMuteId, ValueProvider.get("178"), LinearLayout.class);
        this.llMuteView = llMuteRaw;
        llMuteRaw.setOnClickListener(new DebouncingOnClickListener() {
            static {
                ClassInitializer.onInitialize(MethodHandles.lookup().lookupClass());
            }

            @Override
            public native void doClick(View p0);
        });
        int llExitSelector = ValueProvider.get(194);
        // Unlike most fields here, R.id.ll_exit sits in the negative branch, while 0 gives
        // R.id.itemLay and positive values R.id.light.
        int llExitId = llExitSelector >= 0 ? llExitSelector != 0 ? R.id.light : R.id.itemLay : R.id.ll_exit;
        View llExitRaw = Utils.findRequiredView(view, llExitId, ValueProvider.get("179"));
        chatFragment.llExit = Utils.castView(llExitRaw, llExitId, ValueProvider.get("180"), LinearLayout.class);
        this.llExitView = llExitRaw;
        llExitRaw.setOnClickListener(new DebouncingOnClickListener() {
            static {
                ClassInitializer.onInitialize(MethodHandles.lookup().lookupClass());
            }

            @Override
            public native void doClick(View p0);
        });
        int llDeleteSelector = ValueProvider.get(195);
        // A negative selector picks the literal; 0 picks R.id.ll_delete.
        int llDeleteId = llDeleteSelector >= 0 ? llDeleteSelector != 0 ? R.id.mtrl_picker_header_selection_text : R.id.ll_delete : -21313630;
        View llDeleteRaw = Utils.findRequiredView(view, llDeleteId, ValueProvider.get("181"));
        chatFragment.llDelete = Utils.castView(llDeleteRaw, llDeleteId, ValueProvider.get("182"), LinearLayout.class);
        this.llDeleteView = llDeleteRaw;
        llDeleteRaw.setOnClickListener(new DebouncingOnClickListener() {
            static {
                ClassInitializer.onInitialize(MethodHandles.lookup().lookupClass());
            }

            @Override
            public native void doClick(View p0);
        });
        int llUnMuteSelector = ValueProvider.get(196);
        // Trace: a negative selector picks R.id.ll_unmute, 0 a literal, and a positive value
        // R.id.ivProfilePicLayout.
        int llUnMuteId = llUnMuteSelector >= 0 ? llUnMuteSelector != 0 ? R.id.ivProfilePicLayout : 1065681678 : R.id.ll_unmute;
        View llUnMuteRaw = Utils.findRequiredView(view, llUnMuteId, ValueProvider.get("183"));
        chatFragment.llUnMute = Utils.castView(llUnMuteRaw, llUnMuteId, ValueProvider.get("184"), LinearLayout.class);
        this.llUnMuteView = llUnMuteRaw;
        llUnMuteRaw.setOnClickListener(new DebouncingOnClickListener() {
            static {
                ClassInitializer.onInitialize(MethodHandles.lookup().lookupClass());
            }

            @Override
            public native void doClick(View p0);
        });
        int exitGroupViewSelector = ValueProvider.get(197);
        // The exit-group, copy and forward icons are typed ImageView fields without listeners.
        chatFragment.exitGroupView = Utils.findRequiredViewAsType(view, exitGroupViewSelector >= 0 ? exitGroupViewSelector != 0 ? 2069855017 : R.id.exitGroupView : R.id.exo_extra_controls, ValueProvider.get("185"), ImageView.class);
        int copyViewSelector = ValueProvider.get(198);
        chatFragment.copyView = Utils.findRequiredViewAsType(view, copyViewSelector >= 0 ? copyViewSelector != 0 ? 12320012 : R.id.copyView : 1065681164, ValueProvider.get("128"), ImageView.class);
        int forwardViewSelector = ValueProvider.get(199);
        chatFragment.forwardView = Utils.findRequiredViewAsType(view, forwardViewSelector >= 0 ? forwardViewSelector != 0 ? 1376354789 : com.yalantis.ucrop.R.id.image_view_state_rotate : R.id.forwardView, ValueProvider.get("134"), ImageView.class);
        int imgBackSelector = ValueProvider.get(200);
        // The image back button is bound and listened to separately from backView, with its own
        // stored view and listener.
        int imgBackId = imgBackSelector >= 0 ? imgBackSelector != 0 ? R.id.imageSendMessages : R.id.imgBack : 1065681580;
        View imgBackRaw = Utils.findRequiredView(view, imgBackId, ValueProvider.get("65"));
        chatFragment.imgBack = Utils.castView(imgBackRaw, imgBackId, ValueProvider.get("66"), ImageView.class);
        this.imgBackView = imgBackRaw;
        imgBackRaw.setOnClickListener(new DebouncingOnClickListener() {
            static {
                ClassInitializer.onInitialize(MethodHandles.lookup().lookupClass());
            }

            @Override
            public native void doClick(View p0);
        });
        int countTextSelector = ValueProvider.get(201);
        // A positive selector picks R.id.countText and 0 picks R.id.copyGroupInviteEvents.
        chatFragment.countText = Utils.findRequiredViewAsType(view, countTextSelector >= 0 ? countTextSelector != 0 ? R.id.countText : R.id.copyGroupInviteEvents : 1335160386, ValueProvider.get("126"), TextView.class);
        int progressBarSelector = ValueProvider.get(202);
        // Two ProgressBar fields follow; both are cast checked, so indeterminate or horizontal
        // styles both pass as long as the class matches.
        chatFragment.progressBar = Utils.findRequiredViewAsType(view, progressBarSelector >= 0 ? progressBarSelector != 0 ? R.id.rlDemoChat : 24498427 : R.id.progressBar, ValueProvider.get("63"), ProgressBar.class);
        int progressUpdateSelector = ValueProvider.get(203);
        chatFragment.progressUpdate = Utils.findRequiredViewAsType(view, progressUpdateSelector >= 0 ? progressUpdateSelector != 0 ? 1169512431 : R.id.progressUpdate : R.id.rectangle, ValueProvider.get("186"), ProgressBar.class);
        int mainLaySelector = ValueProvider.get(204);
        chatFragment.mainLay = Utils.findRequiredViewAsType(view, mainLaySelector >= 0 ? mainLaySelector != 0 ? 28418173 : R.id.mainLay : 710455370, ValueProvider.get("187"), RelativeLayout.class);
        int progressBarViewSelector = ValueProvider.get(205);
        // Despite its name, progressBarView is cast to LinearLayout, not ProgressBar, so the
        // layout must hold a LinearLayout at that id.
        chatFragment.progressBarView = Utils.findRequiredViewAsType(view, progressBarViewSelector >= 0 ? progressBarViewSelector != 0 ? 710454555 : R.id.progressBarView : R.id.navigation_bar_item_large_label_view, ValueProvider.get("188"), LinearLayout.class);
        int errorLaySelector = ValueProvider.get(206);
        chatFragment.errorLay = Utils.findRequiredViewAsType(view, errorLaySelector >= 0 ? errorLaySelector != 0 ? 18861613 : R.id.errorLay : com.yalantis.ucrop.R.id.contentPanel, ValueProvider.get("189"), LinearLayout.class);
        int initiateChatSelector = ValueProvider.get(207);
        chatFragment.initiateChat = Utils.findRequiredViewAsType(view, initiateChatSelector >= 0 ? initiateChatSelector != 0 ? R.id.ivSettings : R.id.initiateChat : -10296439, ValueProvider.get("190"), TextView.class);
        int retryTxtSelector = ValueProvider.get(208);
        // The retry text is the only clickable TextView in this binding; its raw view goes to
        // retryTxtView.
        int retryTxtId = retryTxtSelector >= 0 ? retryTxtSelector != 0 ? 710454648 : R.id.rlDemoVoice : R.id.retryTxt;
        View retryTxtRaw = Utils.findRequiredView(view, retryTxtId, ValueProvider.get("191"));
        chatFragment.retryTxt = Utils.castView(retryTxtRaw, retryTxtId, ValueProvider.get("192"), TextView.class);
        this.retryTxtView = retryTxtRaw;
        retryTxtRaw.setOnClickListener(new DebouncingOnClickListener() {
            static {
                ClassInitializer.onInitialize(MethodHandles.lookup().lookupClass());
            }

            @Override
            public native void doClick(View p0);
        });
        int imageSyncContactSelector = ValueProvider.get(209);
        // imageSyncContact is cast to TextView, as written, so the view at the chosen id must be a
        // TextView.
        chatFragment.imageSyncContact = Utils.findRequiredViewAsType(view, imageSyncContactSelector >= 0 ? imageSyncContactSelector != 0 ? 1352185503 : R.id.imageSyncContact : -24498422, ValueProvider.get("193"), TextView.class);
        int imageNoConversationMainSelector = ValueProvider.get(210);
        chatFragment.imageNoConversationMain = Utils.findRequiredViewAsType(view, imageNoConversationMainSelector >= 0 ? imageNoConversationMainSelector != 0 ? 38060047 : R.id.imageUnFollowButton : R.id.imageNoConversationMain, ValueProvider.get("194"), ImageView.class);
        int textNoConversationNoContactSelector = ValueProvider.get(211);
        chatFragment.textNoConversationNoContact = Utils.findRequiredViewAsType(view, textNoConversationNoContactSelector >= 0 ? textNoConversationNoContactSelector != 0 ? R.id.rv_categories : R.id.sharePostLay : R.id.textNoConversationNoContact, ValueProvider.get("195"), TextView.class);
        int tvInboxCategoryErrorSelector = ValueProvider.get(212);
        chatFragment.tvInboxCategoryError = Utils.findRequiredViewAsType(view, tvInboxCategoryErrorSelector >= 0 ? tvInboxCategoryErrorSelector != 0 ? R.id.videoPreview : R.id.tvInboxCategoryError : 9348086, ValueProvider.get("196"), TextView.class);
        int imageArrowTopFabSelector = ValueProvider.get(213);
        chatFragment.imageArrowTopFab = Utils.findRequiredViewAsType(view, imageArrowTopFabSelector >= 0 ? imageArrowTopFabSelector != 0 ? 710454408 : R.id.imageArrowTopFab : 71045420, ValueProvider.get("197"), ImageView.class);
        int buttonAllowContactsSelector = ValueProvider.get(214);
        // A Button is required; Button extends TextView, but the cast is checked against Button
        // itself.
        chatFragment.buttonAllowContacts = Utils.findRequiredViewAsType(view, buttonAllowContactsSelector >= 0 ? buttonAllowContactsSelector != 0 ? R.id.buttonAllowContacts : 1158171964 : R.id.chat_selection_no_internet_progress_bar, ValueProvider.get("198"), Button.class);
        int addParticipantSelector = ValueProvider.get(215);
        // Trace: 0 gives R.id.add_participant, a positive value R.id.audioRecordViewLay, and a
        // negative value R.id.additionalInfo.
        int addParticipantId = addParticipantSelector >= 0 ? addParticipantSelector != 0 ? R.id.audioRecordViewLay : R.id.add_participant : R.id.additionalInfo;
        View addParticipantRaw = Utils.findRequiredView(view, addParticipantId, ValueProvider.get("199"));
        // The fragment field is named add_participant and typed as the Material
        // FloatingActionButton, so that class (or a subclass) must be in the layout.
        chatFragment.add_participant = Utils.castView(addParticipantRaw, addParticipantId, ValueProvider.get("200"), FloatingActionButton.class);
        this.addParticipantView = addParticipantRaw;
        addParticipantRaw.setOnClickListener(new DebouncingOnClickListener() {
            static {
                ClassInitializer.onInitialize(MethodHandles.lookup().lookupClass());
            }

            @Override
            public native void doClick(View p0);
        });
        int edtSearchSelector = ValueProvider.get(216);
        // An EditText is required for the search field; a 0 selector picks R.id.edtSearch.
        chatFragment.edtSearch = Utils.findRequiredViewAsType(view, edtSearchSelector >= 0 ? edtSearchSelector != 0 ? 1065681396 : R.id.edtSearch : R.id.group_admin, ValueProvider.get("201"), EditText.class);
        int headerLayoutSelector = ValueProvider.get(217);
        chatFragment.headerLayout = Utils.findRequiredViewAsType(view, headerLayoutSelector >= 0 ? headerLayoutSelector != 0 ? R.id.header_lay : 1065681512 : 1456160484, ValueProvider.get("202"), LinearLayout.class);
        int ivSelectionMoreSelector = ValueProvider.get(218);
        // One candidate comes from ButterKnife's own R class; as with the others, the selector
        // decides whether it is used.
        chatFragment.ivSelectionMore = Utils.findRequiredViewAsType(view, ivSelectionMoreSelector >= 0 ? ivSelectionMoreSelector != 0 ? R.id.leftContainer : butterknife.R.id.icon_group : R.id.ivSelectionMore, ValueProvider.get("203"), ImageView.class);
        int tvTitleSelector = ValueProvider.get(219);
        chatFragment.tvTitle = Utils.findRequiredViewAsType(view, tvTitleSelector >= 0 ? tvTitleSelector != 0 ? 1160932670 : R.id.tvVideo : R.id.tvTitle, ValueProvider.get("204"), TextView.class);
        int tvCancelSearchSelector = ValueProvider.get(220);
        chatFragment.tvCancelSearch = Utils.findRequiredViewAsType(view, tvCancelSearchSelector >= 0 ? tvCancelSearchSelector != 0 ? 29602274 : R.id.verifiedBadge : R.id.tvCancelSearch, ValueProvider.get("205"), TextView.class);
        // The touch layout is never cast or set on the fragment: the assignment expression returns
        // the found View, so the listener is attached to it directly and it is kept only in
        // touchLayView.
        int touchLaySelector = ValueProvider.get(221);
        (this.touchLayView = Utils.findRequiredView(view, touchLaySelector >= 0 ? touchLaySelector != 0 ? 710454996 : R.id.textLoadingPreview : R.id.touch_lay, ValueProvider.get("206")))
                .setOnClickListener(new DebouncingOnClickListener() {
            static {
                ClassInitializer.onInitialize(MethodHandles.lookup().lookupClass());
            }

            @Override
            public native void doClick(View p0);
        });
    }

    /**
     * This implements Unbinder.unbind, which callers invoke when the bound views are no longer
     * used; the body is native, so its effect on the target and the stored views happens in native
     * code.
     */
    @Override
    public native void unbind();
}
