/*
 * Binds the views of a PostShareChatFragment's layout to the fragment's fields through Butter
 * Knife's Utils helpers, then wires three debounced click handlers that call forwardMessage,
 * searchViewAction and goBack. For each view, the id to look up is picked from three candidates by
 * the sign of an integer from ValueLookup. The lookup description strings also come from
 * ValueLookup. unbind must come after the constructor and only once, since it nulls every field
 * set here and detaches the listeners.
 */
package com.pelrovex.soulbook.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrario.app.R;
import com.pelrovex.soulbook.util.SoulImageVideoView;
import com.pelrovex.soulbook.util.SoulImageView;

import lookup.ValueLookup;

/**
 * Holds the bound fragment and the three clickable views between construction and unbind, so
 * unbind can clear exactly what the constructor set.
 */
public class PostShareChatFragment_ViewBinding implements Unbinder {
  private PostShareChatFragment target;

  /**
   * Kept only so unbind can remove the click listener installed on this view; the typed reference
   * lives in target.messageSend.
   */
  private View messageSendView;

  private View searchIconView;

  /**
   * The back button is never stored on the fragment, so this field is the only reference through
   * which its listener is later removed.
   */
  private View backButtonView;

  /**
   * Must run on the main thread; source is the inflated root searched for every id, and each
   * required lookup throws if its view is missing or of the wrong type, which aborts binding
   * partway.
   */
  @UiThread
  public PostShareChatFragment_ViewBinding(final PostShareChatFragment target,
      View source) {
    this.target = target;

    // each looked-up value selects which of the view ids is used
    int participantsListSelector = ValueLookup.get(371);
    target.participantsList = Utils.findRequiredViewAsType(source,
        participantsListSelector >= 0 ? participantsListSelector != 0 ? R.id.percent : 710455184 : in.dorvavio.mobile.R.id.participants_list, ValueLookup.get("77"), RecyclerView.class);
    int textToolBarTitleSelector = ValueLookup.get(372);
    target.textToolBarTitle = Utils.findRequiredViewAsType(source,
        textToolBarTitleSelector >= 0 ? textToolBarTitleSelector != 0 ? in.dorvavio.mobile.R.id.textSelraRioLanguage : in.dorvavio.mobile.R.id.textToolBarTitle : 9867425, ValueLookup.get("76"), TextView.class);
    int viewLaySelector = ValueLookup.get(373);
    target.viewLay = Utils.findRequiredViewAsType(source,
        viewLaySelector >= 0 ? viewLaySelector != 0 ? 19201479 : in.dorvavio.mobile.R.id.viewLay : R.id.txt_bitrate, ValueLookup.get("88"), LinearLayout.class);
    int progressBarSelector = ValueLookup.get(374);
    target.progressBar = Utils.findRequiredViewAsType(source,
        progressBarSelector >= 0 ? progressBarSelector != 0 ? in.dorvavio.mobile.R.id.progressBar : -193760305 : 1065681828, ValueLookup.get("48"), ProgressBar.class);
    int noFriendsSelector = ValueLookup.get(375);
    target.noFriends = Utils.findRequiredViewAsType(source,
        noFriendsSelector >= 0 ? noFriendsSelector != 0 ? 10986408 : in.dorvavio.mobile.R.id.privacySettingListView : in.dorvavio.mobile.R.id.no_friends, ValueLookup.get("93"), TextView.class);
    int searchParticipantsSelector = ValueLookup.get(376);
    target.searchParticipants = Utils.findRequiredViewAsType(source,
        searchParticipantsSelector >= 0 ? searchParticipantsSelector != 0 ? in.dorvavio.mobile.R.id.searchParticipants : -64586775 : 710455399, ValueLookup.get("95"), EditText.class);
    int txtSaveSelector = ValueLookup.get(377);
    target.txtSave = Utils.findRequiredViewAsType(source,
        txtSaveSelector >= 0 ? txtSaveSelector != 0 ? 710455927 : com.yalantis.ucrop.R.id.ucrop_photobox : in.dorvavio.mobile.R.id.txtSave, ValueLookup.get("80"), TextView.class);
    int postMessageSelector = ValueLookup.get(378);
    target.postMessage = Utils.findRequiredViewAsType(source,
        postMessageSelector >= 0 ? postMessageSelector != 0 ? R.id.month_navigation_previous : in.dorvavio.mobile.R.id.privacySettingListView : in.dorvavio.mobile.R.id.post_message, ValueLookup.get("301"), TextView.class);
    int postImageSelector = ValueLookup.get(379);
    target.postImage = Utils.findRequiredViewAsType(source,
        postImageSelector >= 0 ? postImageSelector != 0 ? 9515014 : in.dorvavio.mobile.R.id.post_image : 710455350, ValueLookup.get("302"), SoulImageVideoView.class);
    int postUserImageSelector = ValueLookup.get(380);
    target.postUserImage = Utils.findRequiredViewAsType(source,
        postUserImageSelector >= 0 ? postUserImageSelector != 0 ? in.dorvavio.mobile.R.id.post_user_image : 1650239411 : in.dorvavio.mobile.R.id.no_result, ValueLookup.get("303"), SoulImageView.class);
    int postUserNameSelector = ValueLookup.get(381);
    target.postUserName = Utils.findRequiredViewAsType(source,
        postUserNameSelector >= 0 ? postUserNameSelector != 0 ? in.dorvavio.mobile.R.id.post_user_name : butterknife.R.id.right_icon : R.id.play_progress, ValueLookup.get("304"), TextView.class);
    int postHourSelector = ValueLookup.get(382);
    target.postHour = Utils.findRequiredViewAsType(source,
        postHourSelector >= 0 ? postHourSelector != 0 ? in.dorvavio.mobile.R.id.post_hour : in.dorvavio.mobile.R.id.post_message : R.id.parent_matrix, ValueLookup.get("305"), TextView.class);
    int nestedScrollviewSelector = ValueLookup.get(383);
    target.nestedScrollview = Utils.findRequiredViewAsType(source,
        nestedScrollviewSelector >= 0 ? nestedScrollviewSelector != 0 ? R.id.parent_matrix : R.id.progress : in.dorvavio.mobile.R.id.nested_scrollview, ValueLookup.get("306"), NestedScrollView.class);
    int sharePostSelector = ValueLookup.get(384);
    target.sharePost = Utils.findRequiredViewAsType(source,
        sharePostSelector >= 0 ? sharePostSelector != 0 ? R.id.sixShimmer : in.dorvavio.mobile.R.id.swiperefresh : in.dorvavio.mobile.R.id.sharePost, ValueLookup.get("307"), RelativeLayout.class);
    int commentTextSelector = ValueLookup.get(385);
    target.commentText = Utils.findRequiredViewAsType(source,
        commentTextSelector >= 0 ? commentTextSelector != 0 ? in.dorvavio.mobile.R.id.currentImage : 1065681170 : in.dorvavio.mobile.R.id.comment_text, ValueLookup.get("308"), EditText.class);
    int messageSendSelector = ValueLookup.get(386);
    // The chosen id is kept in a local because it is needed twice, once to find the view and again
    // when casting it, so both error messages name the same id.
    int messageSendId = messageSendSelector >= 0 ? messageSendSelector != 0 ? R.id.play_progress : 1401190826 : in.dorvavio.mobile.R.id.messageSend;
    // Found as a plain View first so the same instance can both be cast for the fragment field and
    // receive the click listener.
    messageSendView = Utils.findRequiredView(source,
        messageSendId, ValueLookup.get("309"));
    // castView fails if the found view is not an ImageView, so the candidate ids here must all
    // resolve to ImageViews for binding to succeed.
    target.messageSend = Utils.castView(messageSendView,
        messageSendId, ValueLookup.get("310"), ImageView.class);
    // Butter Knife's debouncing listener ignores rapid repeated taps, so a double tap sends one
    // forwardMessage call rather than two.
    messageSendView.setOnClickListener(new DebouncingOnClickListener() {
      // Calls the constructor parameter captured by the anonymous class, not this.target, which is
      // why unbind must also detach the listener to stop it reaching the fragment.
      @Override public void doClick(View p0) {
        target.forwardMessage();
      }
    });
    int articalLaySelector = ValueLookup.get(387);
    target.articalLay = Utils.findRequiredViewAsType(source,
        articalLaySelector >= 0 ? articalLaySelector != 0 ? -23947888 : 1950600258 : in.dorvavio.mobile.R.id.articalLay, ValueLookup.get("311"), LinearLayout.class);
    int articalDescriptionSelector = ValueLookup.get(388);
    target.articalDescription = Utils.findRequiredViewAsType(source,
        articalDescriptionSelector >= 0 ? articalDescriptionSelector != 0 ? 1835882526 : 1964019114 : in.dorvavio.mobile.R.id.artical_description, ValueLookup.get("312"), TextView.class);
    int articalLinkSelector = ValueLookup.get(389);
    target.articalLink = Utils.findRequiredViewAsType(source,
        articalLinkSelector >= 0 ? articalLinkSelector != 0 ? in.dorvavio.mobile.R.id.artical_link : R.id.animateToStart : in.dorvavio.mobile.R.id.bannerImage, ValueLookup.get("313"), TextView.class);
    int postTextSelector = ValueLookup.get(390);
    target.postText = Utils.findRequiredViewAsType(source,
        postTextSelector >= 0 ? postTextSelector != 0 ? in.dorvavio.mobile.R.id.searchIcon : -66605104 : in.dorvavio.mobile.R.id.postText, ValueLookup.get("314"), TextView.class);
    int articalTitleSelector = ValueLookup.get(391);
    target.articalTitle = Utils.findRequiredViewAsType(source,
        articalTitleSelector >= 0 ? articalTitleSelector != 0 ? in.dorvavio.mobile.R.id.artical_title : 30448027 : 710454584, ValueLookup.get("315"), TextView.class);
    int backGroundColorSelector = ValueLookup.get(392);
    target.backGroundColor = Utils.findRequiredViewAsType(source,
        backGroundColorSelector >= 0 ? backGroundColorSelector != 0 ? 710454618 : 16146681 : in.dorvavio.mobile.R.id.backGroundColor, ValueLookup.get("316"), RelativeLayout.class);
    int searchViewSelector = ValueLookup.get(393);
    // Uses the same three-way sign rule, but the result is kept because the view is needed both
    // for the ImageView field and for the search click listener.
    int searchViewId = searchViewSelector >= 0 ? searchViewSelector != 0 ? in.dorvavio.mobile.R.id.searchView : -18533597 : R.id.shimmerFiveTwo;
    searchIconView = Utils.findRequiredView(source,
        searchViewId, ValueLookup.get("97"));
    target.searchView = Utils.castView(searchIconView,
        searchViewId, ValueLookup.get("89"), ImageView.class);
    // Taps on the search icon run searchViewAction on the fragment, debounced like the send
    // button.
    searchIconView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.searchViewAction();
      }
    });
    int svConversationSelector = ValueLookup.get(394);
    target.svConversation = Utils.findRequiredViewAsType(source,
        svConversationSelector >= 0 ? svConversationSelector != 0 ? in.dorvavio.mobile.R.id.textEnd : in.dorvavio.mobile.R.id.sv_conversation : in.dorvavio.mobile.R.id.swipeRefreshLayout, ValueLookup.get("98"), SearchView.class);
    int leftLaySelector = ValueLookup.get(395);
    target.leftLay = Utils.findRequiredViewAsType(source,
        leftLaySelector >= 0 ? leftLaySelector != 0 ? 1065681732 : in.dorvavio.mobile.R.id.leftLay : in.dorvavio.mobile.R.id.lineView, ValueLookup.get("99"), LinearLayout.class);
    int backButtonSelector = ValueLookup.get(396);
    // Only findRequiredView is used because no field receives this view; any view type is accepted
    // as long as the id exists.
    backButtonView = Utils.findRequiredView(source,
        backButtonSelector >= 0 ? backButtonSelector != 0 ? in.dorvavio.mobile.R.id.imgBack : 710454650 : -9644176, ValueLookup.get("106"));
    // The back handler calls goBack, and like the other two listeners it stays attached until
    // unbind clears it.
    backButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so this.target can be cleared before the fields are nulled through the
    // copy.
    PostShareChatFragment target = this.target;
    // A second unbind call finds target already null and throws, which keeps clearing to exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first also means any later unbind attempt fails fast instead of
    // touching a fragment whose fields are already null.
    this.target = null;

    // Each field assigned in the constructor is reset here so the fragment holds no views after
    // its layout is gone; backButtonView has no fragment field and is handled below.
    target.participantsList = null;
    target.textToolBarTitle = null;
    target.viewLay = null;
    target.progressBar = null;
    target.noFriends = null;
    target.searchParticipants = null;
    target.txtSave = null;
    target.postMessage = null;
    target.postImage = null;
    target.postUserImage = null;
    target.postUserName = null;
    target.postHour = null;
    target.nestedScrollview = null;
    target.sharePost = null;
    target.commentText = null;
    target.messageSend = null;
    target.articalLay = null;
    target.articalDescription = null;
    target.articalLink = null;
    target.postText = null;
    target.articalTitle = null;
    target.backGroundColor = null;
    target.searchView = null;
    target.svConversation = null;
    target.leftLay = null;

    // Removing the listeners drops the anonymous handlers, which hold the fragment, from views
    // that may outlive this binding; the view fields are then nulled too.
    messageSendView.setOnClickListener(null);
    messageSendView = null;
    searchIconView.setOnClickListener(null);
    searchIconView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
