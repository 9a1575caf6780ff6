/*
 * Binds a post-detail activity's fields to views inside an inflated layout and wires six of those
 * views to the activity's click handlers. For each field, the constructor picks a view id from a
 * three-way ternary on a ValueLookup integer. It then finds the view in source, casts it to the
 * field's type through ButterKnife's Utils, and assigns it on the target. The binding keeps the
 * target and each clickable view in its own fields, so unbind can later null every bound field and
 * detach every listener. The constructor must run on the UI thread before the activity reads any
 * bound field, and unbind can succeed only once.
 */
package com.pelrovex.soulbook.feedpost;

import lookup.ValueLookup;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrovex.soulbook.profile.customview.ExpandableTextView;
import com.pelrovex.soulbook.util.SoulImageView;
import com.pelrovex.soulbook.util.SoulViewPager;
import com.pelrovex.soulbook.views.SoulArticleView;

import in.dorvavio.mobile.R;

/**
 * Implements Unbinder, so whoever created the binding releases all of its views and listeners
 * through a single unbind() call.
 */
public class PostDetailActivity_ViewBinding implements Unbinder {
  /**
   * Receives the views; the constructor sets it and unbind resets it to null, which is how a
   * second unbind call is detected.
   */
  private PostDetailActivity target;

  /**
   * Held only so unbind can detach the click listener, because unbind has already nulled
   * target.LLViewStory by the time it clears listeners.
   */
  private View llViewStoryView;

  /**
   * Same role as llViewStoryView, for the menu layout whose listener calls onMenuClick.
   */
  private View menuView;

  /**
   * Same role, for the comments-count text whose listener calls onCommentClicked.
   */
  private View textCommentsView;

  /**
   * Same role, for the like image whose listener calls the shared onClick.
   */
  private View imageLikesView;

  /**
   * Same role, for the post button whose listener calls onPostClicked.
   */
  private View postCommentView;

  /**
   * Unlike the other five listener views, this one is never assigned to an activity field, so this
   * reference is the binding's only handle on it.
   */
  private View layoutPermissionView;

  /**
   * Every lookup searches source, so the layout must already be inflated. A missing id or wrong
   * view type throws partway through, and fields bound before that point stay set.
   */
  @UiThread
  public PostDetailActivity_ViewBinding(PostDetailActivity target, View source) {
    // Saved so unbind can reach the activity. The anonymous listeners capture the constructor
    // parameter instead, so they keep referencing the activity until their views drop them.
    this.target = target;

    // Each view id is picked by the sign of a runtime lookup value.
    int choice;
    // Holds the chosen id whenever the same id must feed both findRequiredView and castView, so
    // both calls and their error messages refer to one id.
    int vid;

    // The value's sign alone decides the branch; its magnitude is never used.
    choice = ValueLookup.get(502);
    // Trace: choice 4 gives R.id.LL_view_story, choice 0 gives R.id.bannerImage, and choice -2
    // gives the literal id. Every lookup below follows the same positive, zero, negative split.
    vid = choice >= 0 ? choice != 0 ? R.id.LL_view_story : R.id.bannerImage : 1582020432;
    // findRequiredView throws IllegalStateException, carrying the looked-up description, when
    // source contains no view with this id.
    View view = Utils.findRequiredView(source, vid, ValueLookup.get("393"));
    // castView throws IllegalStateException if the found view is not a LinearLayout, so a wrong id
    // fails here instead of at first use.
    target.LLViewStory = Utils.castView(view, vid, ValueLookup.get("394"), LinearLayout.class);
    // Saved before the listener is attached so unbind can later clear that same listener from this
    // exact view.
    llViewStoryView = view;
    // DebouncingOnClickListener drops clicks that arrive again before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View p0) {
        // Passes along the clicked view, since the same onClick also serves the like image and the
        // permission layout and can only tell them apart through this argument.
        target.onClick(p0);
      }
    });
    choice = ValueLookup.get(503);
    // findRequiredViewAsType combines the find and the cast in one call; it is used wherever no
    // listener is attached, so the view itself need not be kept.
    target.rlCopyMsg = Utils.findRequiredViewAsType(source, choice >= 0 ? choice != 0 ? R.id.rlCopyMsg : 1065681949 : R.id.rlArticle, ValueLookup.get("43"), RelativeLayout.class);
    choice = ValueLookup.get(504);
    // The ids come from more than one R class, and each branch succeeds only if that id exists in
    // the inflated layout.
    target.rlPostDetails = Utils.findRequiredViewAsType(source, choice >= 0 ? choice != 0 ? R.id.rlPostDetails : 15224024 : com.selrario.app.R.id.rlReactions, ValueLookup.get("395"), RelativeLayout.class);
    choice = ValueLookup.get(505);
    // Here a lookup value of 0 would bind R.id.searchLayout to rlEmptyPost and a negative value
    // R.id.rlEmptyPost, so which sign each lookup must return varies from field to field.
    target.rlEmptyPost = Utils.findRequiredViewAsType(source, choice >= 0 ? choice != 0 ? R.id.rlScreenIndicator : R.id.searchLayout : R.id.rlEmptyPost, ValueLookup.get("396"), RelativeLayout.class);
    choice = ValueLookup.get(506);
    target.rlReportedPost = Utils.findRequiredViewAsType(source, choice >= 0 ? choice != 0 ? R.id.row_reverse : R.id.rlReportedPost : -9430812, ValueLookup.get("397"), RelativeLayout.class);
    choice = ValueLookup.get(507);
    // A negative or zero lookup here selects a literal id rather than an R constant; binding then
    // depends on a view in source having that exact id.
    target.layoutRetry = Utils.findRequiredViewAsType(source, choice >= 0 ? choice != 0 ? R.id.layoutRetry : 710455378 : 112176996, ValueLookup.get("398"), LinearLayout.class);
    choice = ValueLookup.get(508);
    target.layoutCopy = Utils.findRequiredViewAsType(source, choice >= 0 ? choice != 0 ? R.id.ll_unmute : R.id.layout_copy : -19201469, ValueLookup.get("399"), LinearLayout.class);
    choice = ValueLookup.get(509);
    target.backLayout = Utils.findRequiredViewAsType(source, choice >= 0 ? choice != 0 ? R.id.connectRequestListView : R.id.article_view : R.id.backLayout, ValueLookup.get("400"), LinearLayout.class);
    choice = ValueLookup.get(510);
    target.tvError = Utils.findRequiredViewAsType(source, choice >= 0 ? choice != 0 ? R.id.tvError : 142090936 : 1065682143, ValueLookup.get("401"), TextView.class);
    choice = ValueLookup.get(511);
    // The cast target is AppCompatTextView, so a plain TextView found under the chosen id would
    // make castView throw.
    target.textFollowButton = Utils.findRequiredViewAsType(source, choice >= 0 ? choice != 0 ? R.id.textSyncingYourContact : R.id.textFollowButton : R.id.textLabelChangeImage, ValueLookup.get("402"), AppCompatTextView.class);
    choice = ValueLookup.get(512);
    // The field is typed ImageView, so whichever branch is taken must resolve to an ImageView or a
    // subclass of it.
    target.imageAuthorNameFollowSeperator = Utils.findRequiredViewAsType(source, choice >= 0 ? choice != 0 ? R.id.textAuthorNameFollowSeperator : R.id.textFeedAuthorNameParent : R.id.tvCurrentWorkPlace, ValueLookup.get("403"), ImageView.class);
    choice = ValueLookup.get(513);
    target.textFollowButtonParent = Utils.findRequiredViewAsType(source, choice >= 0 ? choice != 0 ? 710455624 : R.id.textFollowButtonParent : -18216785, ValueLookup.get("404"), AppCompatTextView.class);
    choice = ValueLookup.get(514);
    target.imageAuthorNameFollowSeperatorParent = Utils.findRequiredViewAsType(source, choice >= 0 ? choice != 0 ? R.id.imageAuthorNameFollowSeperatorParent : R.id.imgText : R.id.input, ValueLookup.get("405"), ImageView.class);
    choice = ValueLookup.get(515);
    target.profileLayout = Utils.findRequiredViewAsType(source, choice >= 0 ? choice != 0 ? R.id.logo : R.id.ivPrivacy : R.id.ll_profile, ValueLookup.get("406"), LinearLayout.class);
    choice = ValueLookup.get(516);
    // SoulImageView is the required type; an id that finds any other view class fails the cast.
    target.profilePhoto = Utils.findRequiredViewAsType(source, choice >= 0 ? choice != 0 ? R.id.rlCaptureOption : R.id.rl_views : R.id.profile_photo, ValueLookup.get("341"), SoulImageView.class);
    choice = ValueLookup.get(517);
    target.name = Utils.findRequiredViewAsType(source, choice >= 0 ? choice != 0 ? 1065681645 : com.selrario.app.R.id.mtrl_picker_header_title_and_selection : R.id.name, ValueLookup.get("407"), AppCompatTextView.class);
    choice = ValueLookup.get(518);
    // The negative branch draws its id from the butterknife R class rather than the app's own.
    target.time = Utils.findRequiredViewAsType(source, choice >= 0 ? choice != 0 ? 1065682202 : 1065682221 : butterknife.R.id.time, ValueLookup.get("408"), AppCompatTextView.class);

    choice = ValueLookup.get(519);
    // Same positive, zero, negative selection as the first listener view, kept in vid because the
    // id is used twice.
    vid = choice >= 0 ? choice != 0 ? R.id.menu : 710454614 : 1375877522;
    view = Utils.findRequiredView(source, vid, ValueLookup.get("409"));
    // menu is bound as a LinearLayout, and the same view then becomes the click target for the
    // menu action.
    target.menu = Utils.castView(view, vid, ValueLookup.get("410"), LinearLayout.class);
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View p0) {
        // onMenuClick takes no argument, so the clicked view is discarded.
        target.onMenuClick();
      }
    });
    choice = ValueLookup.get(520);
    // Both title fields must resolve to ExpandableTextView, the project's custom view, or the cast
    // throws.
    target.textTitle = Utils.findRequiredViewAsType(source, choice >= 0 ? choice != 0 ? R.id.tvMedia : R.id.textTitle : 1901583720, ValueLookup.get("411"), ExpandableTextView.class);
    choice = ValueLookup.get(521);
    target.textTitleParent = Utils.findRequiredViewAsType(source, choice >= 0 ? choice != 0 ? 1532473094 : com.selrario.app.R.id.text_input_start_icon : R.id.textTitleParent, ValueLookup.get("412"), ExpandableTextView.class);
    choice = ValueLookup.get(522);
    target.textHashTags = Utils.findRequiredViewAsType(source, choice >= 0 ? choice != 0 ? 710455287 : R.id.textHashTags : 710455117, ValueLookup.get("413"), TextView.class);
    choice = ValueLookup.get(523);
    target.layoutLikeShareComment = Utils.findRequiredViewAsType(source, choice >= 0 ? choice != 0 ? 2018067103 : R.id.layoutLikeShareComment : com.selrario.app.R.id.month_navigation_next, ValueLookup.get("414"), LinearLayout.class);
    choice = ValueLookup.get(524);
    // Trace: a lookup of -1 skips both positive branches and binds R.id.textLikes.
    target.textLikes = Utils.findRequiredViewAsType(source, choice >= 0 ? choice != 0 ? 1111336232 : -54650356 : R.id.textLikes, ValueLookup.get("415"), AppCompatTextView.class);

    choice = ValueLookup.get(525);
    // The view found here fills textCommentsCount, and the same view becomes the click target for
    // opening comments.
    vid = choice >= 0 ? choice != 0 ? R.id.textComments : R.id.sync_contact_lay : R.id.tamilView;
    view = Utils.findRequiredView(source, vid, ValueLookup.get("416"));
    target.textCommentsCount = Utils.castView(view, vid, ValueLookup.get("417"), AppCompatTextView.class);
    textCommentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View p0) {
        // Forwards nothing from the click; the activity reacts the same whichever way the view was
        // tapped.
        target.onCommentClicked();
      }
    });
    choice = ValueLookup.get(526);
    target.textShare = Utils.findRequiredViewAsType(source, choice >= 0 ? choice != 0 ? 1861101235 : R.id.textShare : 20298703, ValueLookup.get("418"), AppCompatTextView.class);

    choice = ValueLookup.get(527);
    vid = choice >= 0 ? choice != 0 ? R.id.imageLikes : 1656475619 : R.id.il_dobWrapper;
    view = Utils.findRequiredView(source, vid, ValueLookup.get("419"));
    // The like image is cast to AppCompatImageView before its listener is attached, so a wrong id
    // throws before any click can be wired.
    target.imageLikes = Utils.castView(view, vid, ValueLookup.get("420"), AppCompatImageView.class);
    imageLikesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    choice = ValueLookup.get(528);
    // postDetailList must resolve to a RecyclerView; the activity presumably fills it elsewhere,
    // since nothing here sets an adapter.
    target.postDetailList = Utils.findRequiredViewAsType(source, choice >= 0 ? choice != 0 ? 1898719728 : R.id.performSearchBtn : R.id.post_detail_list, ValueLookup.get("421"), RecyclerView.class);
    choice = ValueLookup.get(529);
    // The comment input is cast to EditText, so any EditText subclass found under the chosen id
    // also passes.
    target.commentText = Utils.findRequiredViewAsType(source, choice >= 0 ? choice != 0 ? com.selrario.app.R.id.cancel_button : 1065681278 : R.id.comment_text, ValueLookup.get("308"), EditText.class);

    choice = ValueLookup.get(530);
    // Only a negative lookup selects R.id.post_comment here; 0 and positive values select other
    // ids.
    vid = choice >= 0 ? choice != 0 ? R.id.missedcalView : R.id.privacySetting : R.id.post_comment;
    view = Utils.findRequiredView(source, vid, ValueLookup.get("422"));
    // Must be an AppCompatButton for the cast to pass before the post listener is attached.
    target.postComment = Utils.castView(view, vid, ValueLookup.get("423"), AppCompatButton.class);
    postCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View p0) {
        // onPostClicked receives no view, so it must read the input from the bound commentText
        // field.
        target.onPostClicked();
      }
    });
    choice = ValueLookup.get(531);
    target.TVTextView = Utils.findRequiredViewAsType(source, choice >= 0 ? choice != 0 ? R.id.TV_text_view : androidx.browser.R.id.accessibility_custom_action_25 : 1065680988, ValueLookup.get("424"), AppCompatTextView.class);
    choice = ValueLookup.get(532);
    target.LLTextView = Utils.findRequiredViewAsType(source, choice >= 0 ? choice != 0 ? 1065681029 : R.id.actionDown : R.id.LL_text_view, ValueLookup.get("425"), LinearLayout.class);
    choice = ValueLookup.get(533);
    target.imageShare = Utils.findRequiredViewAsType(source, choice >= 0 ? choice != 0 ? R.id.imageShare : 710454710 : 710454820, ValueLookup.get("426"), AppCompatImageView.class);
    choice = ValueLookup.get(534);
    target.imagePrivacyIcon = Utils.findRequiredViewAsType(source, choice >= 0 ? choice != 0 ? 710454376 : R.id.imagePrivacyIcon : -355227119, ValueLookup.get("427"), AppCompatImageView.class);
    choice = ValueLookup.get(535);
    target.articleView = Utils.findRequiredViewAsType(source, choice >= 0 ? choice != 0 ? 1353282346 : R.id.articleViewFeed : -21102594, ValueLookup.get("428"), SoulArticleView.class);
    choice = ValueLookup.get(536);
    // Bound as NestedScrollView, which the cast enforces on whatever view the chosen id finds.
    target.nestedScrollview = Utils.findRequiredViewAsType(source, choice >= 0 ? choice != 0 ? R.id.nested_scrollview : 1065681773 : -73495284, ValueLookup.get("306"), NestedScrollView.class);
    choice = ValueLookup.get(537);
    target.LLTagLayout = Utils.findRequiredViewAsType(source, choice >= 0 ? choice != 0 ? 1848561401 : R.id.llImageModificationBottomOptions : R.id.layoutTag, ValueLookup.get("429"), LinearLayout.class);
    choice = ValueLookup.get(538);
    target.textTagAuthor = Utils.findRequiredViewAsType(source, choice >= 0 ? choice != 0 ? com.selrario.app.R.id.themeColor : R.id.textTagAuthor : R.id.sv_conversation, ValueLookup.get("430"), AppCompatTextView.class);
    choice = ValueLookup.get(539);
    target.textTaggedFirstUser = Utils.findRequiredViewAsType(source, choice >= 0 ? choice != 0 ? R.id.textTaggedFirstUser : 710455431 : R.id.tvDesc, ValueLookup.get("431"), AppCompatTextView.class);
    choice = ValueLookup.get(540);
    target.textNumberMore = Utils.findRequiredViewAsType(source, choice >= 0 ? choice != 0 ? R.id.tvChannelName : R.id.textRestrictedUserAlert : R.id.textNumberMore, ValueLookup.get("432"), AppCompatTextView.class);
    choice = ValueLookup.get(541);
    target.textAndPostTag = Utils.findRequiredViewAsType(source, choice >= 0 ? choice != 0 ? 1327748566 : -10764464 : R.id.textAndPostTag, ValueLookup.get("433"), AppCompatTextView.class);
    choice = ValueLookup.get(542);
    // progressBar must resolve to a ProgressBar; a layout or text view under the chosen id makes
    // binding throw.
    target.progressBar = Utils.findRequiredViewAsType(source, choice >= 0 ? choice != 0 ? R.id.post_loader : R.id.rlDemoContacts : 1786623866, ValueLookup.get("48"), ProgressBar.class);
    choice = ValueLookup.get(543);
    target.layoutAuthorDetailsParent = Utils.findRequiredViewAsType(source, choice >= 0 ? choice != 0 ? 710455489 : R.id.layoutAuthorDetailsParent : -11520881, ValueLookup.get("434"), RelativeLayout.class);
    choice = ValueLookup.get(544);
    // CardView here comes from androidx.cardview, so a view of another card class fails the cast.
    target.cvParentPost = Utils.findRequiredViewAsType(source, choice >= 0 ? choice != 0 ? R.id.cvParentPost : R.id.editTextReply : 1612749217, ValueLookup.get("435"), CardView.class);
    choice = ValueLookup.get(545);
    target.imageProfilePictureFeedByParent = Utils.findRequiredViewAsType(source, choice >= 0 ? choice != 0 ? 710454353 : 1065681573 : R.id.imageProfilePictureFeedByParent, ValueLookup.get("436"), SoulImageView.class);
    choice = ValueLookup.get(546);
    target.textFeedAuthorNameParent = Utils.findRequiredViewAsType(source, choice >= 0 ? choice != 0 ? R.id.space_around : R.id.textFeedAuthorNameParent : 92667993, ValueLookup.get("437"), AppCompatTextView.class);
    choice = ValueLookup.get(547);
    target.textTimeFeedPostedParent = Utils.findRequiredViewAsType(source, choice >= 0 ? choice != 0 ? R.id.textTimeFeedPostedParent : R.id.suggestionRightImage : com.selrario.app.R.id.textinput_prefix_text, ValueLookup.get("438"), AppCompatTextView.class);
    choice = ValueLookup.get(548);
    target.articleViewFeedParent = Utils.findRequiredViewAsType(source, choice >= 0 ? choice != 0 ? R.id.articleViewFeedParent : 710454496 : 28418159, ValueLookup.get("439"), SoulArticleView.class);
    choice = ValueLookup.get(549);
    target.layoutMaxSizeParent = Utils.findRequiredViewAsType(source, choice >= 0 ? choice != 0 ? R.id.layoutMaxSizeParent : R.id.lblContent : R.id.messageSendButton, ValueLookup.get("440"), RelativeLayout.class);
    choice = ValueLookup.get(550);
    target.layoutMaxSize = Utils.findRequiredViewAsType(source, choice >= 0 ? choice != 0 ? 1356087353 : R.id.layoutMaxSize : -13930477, ValueLookup.get("441"), LinearLayout.class);
    choice = ValueLookup.get(551);
    target.textCenterWithBackgroundParent = Utils.findRequiredViewAsType(source, choice >= 0 ? choice != 0 ? 710455305 : R.id.textCenterWithBackgroundParent : R.id.textPasscodeDescription, ValueLookup.get("442"), AppCompatTextView.class);
    choice = ValueLookup.get(552);
    target.imagePrivacyIconParent = Utils.findRequiredViewAsType(source, choice >= 0 ? choice != 0 ? R.id.imagePrivacyIconParent1 : 1426905808 : R.id.ivCallLogType, ValueLookup.get("443"), AppCompatImageView.class);
    choice = ValueLookup.get(553);
    target.menuFeedParent = Utils.findRequiredViewAsType(source, choice >= 0 ? choice != 0 ? R.id.menuFeedParent : -51984467 : 10447858, ValueLookup.get("444"), AppCompatImageView.class);
    choice = ValueLookup.get(554);
    // Both pager fields require SoulViewPager, the project's own view class.
    target.imageViewPagerParent = Utils.findRequiredViewAsType(source, choice >= 0 ? choice != 0 ? 2067242738 : R.id.imagesetTextValue : R.id.imageViewPagerParent, ValueLookup.get("445"), SoulViewPager.class);
    choice = ValueLookup.get(555);
    target.imageViewPager = Utils.findRequiredViewAsType(source, choice >= 0 ? choice != 0 ? 1065681507 : R.id.imagecontactType : R.id.imageViewPager, ValueLookup.get("446"), SoulViewPager.class);
    choice = ValueLookup.get(556);
    target.rlProfanity = Utils.findRequiredViewAsType(source, choice >= 0 ? choice != 0 ? 1065681822 : R.id.rl_profanity : 1065681843, ValueLookup.get("447"), RelativeLayout.class);
    choice = ValueLookup.get(557);
    target.bottomBar = Utils.findRequiredViewAsType(source, choice >= 0 ? choice != 0 ? R.id.article_group_photo : 710454884 : R.id.bottom_bar, ValueLookup.get("448"), LinearLayout.class);
    choice = ValueLookup.get(558);
    // Uses findRequiredView with no cast, so any view type is accepted as long as the id is
    // present.
    target.parentLayView = Utils.findRequiredView(source, choice >= 0 ? choice != 0 ? 96880149 : R.id.parentLayView : R.id.right_lay, ValueLookup.get("449"));
    choice = ValueLookup.get(559);
    target.parentPostLay = Utils.findRequiredViewAsType(source, choice >= 0 ? choice != 0 ? R.id.parentPostLay : com.selrario.app.R.id.mini : R.id.phone, ValueLookup.get("450"), LinearLayout.class);
    choice = ValueLookup.get(560);
    // Also uncast: view_profanity is a plain View field, so only the presence of the id is
    // checked.
    target.view_profanity = Utils.findRequiredView(source, choice >= 0 ? choice != 0 ? -15671797 : 1701100054 : R.id.view_profanity, ValueLookup.get("451"));
    choice = ValueLookup.get(561);
    target.viewMiddleProfanityActions = Utils.findRequiredView(source, choice >= 0 ? choice != 0 ? R.id.west : 1822306481 : R.id.viewMiddleProfanityActions, ValueLookup.get("452"));
    choice = ValueLookup.get(562);
    // tv_appeal is bound as a plain View despite its name, so only presence is checked and no
    // text-view methods are available through this field.
    target.tv_appeal = Utils.findRequiredView(source, choice >= 0 ? choice != 0 ? R.id.tv_appeal : R.id.unmuteView : -532841034, ValueLookup.get("453"));
    choice = ValueLookup.get(563);
    // Unlike tv_appeal, this field is cast to TextView.
    target.tv_profanity_desc = Utils.findRequiredViewAsType(source, choice >= 0 ? choice != 0 ? -11973956 : R.id.textShare : R.id.tv_profanity_desc, ValueLookup.get("454"), TextView.class);
    choice = ValueLookup.get(564);
    target.tv_see_post = Utils.findRequiredView(source, choice >= 0 ? choice != 0 ? R.id.tv_see_post : 1065682191 : R.id.tv_social_quote, ValueLookup.get("455"));

    choice = ValueLookup.get(565);
    // A lookup of 0 would make R.id.imageComments the click target, while a negative value selects
    // R.id.layoutRequestToSwitchToVideo.
    vid = choice >= 0 ? choice != 0 ? R.id.layoutPermission : R.id.imageComments : R.id.layoutRequestToSwitchToVideo;
    // Still required: if the id is missing, construction throws even though no activity field
    // receives this view.
    view = Utils.findRequiredView(source, vid, ValueLookup.get("456"));
    layoutPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View p0) {
        // Routes through the shared onClick with the clicked view, like the first and like-image
        // listeners.
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases the target's views and the listeners set above.
   */
  @Override
  public void unbind() {
    // A local copy lets the field be cleared first while the views on the activity are still
    // reachable.
    PostDetailActivity target = this.target;
    // Calling unbind a second time throws IllegalStateException, because the first call left the
    // field null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this before nulling the views means a failure partway through still blocks a repeat
    // call.
    this.target = null;

    // Nulls every bound field, so the activity stops holding the views; any read after unbind
    // returns null.
    target.LLViewStory = null;
    target.rlCopyMsg = null;
    target.rlPostDetails = null;
    target.rlEmptyPost = null;
    target.rlReportedPost = null;
    target.layoutRetry = null;
    target.layoutCopy = null;
    target.backLayout = null;
    target.tvError = null;
    target.textFollowButton = null;
    target.imageAuthorNameFollowSeperator = null;
    target.textFollowButtonParent = null;
    target.imageAuthorNameFollowSeperatorParent = null;
    target.profileLayout = null;
    target.profilePhoto = null;
    target.name = null;
    target.time = null;
    target.menu = null;
    target.textTitle = null;
    target.textTitleParent = null;
    target.textHashTags = null;
    target.layoutLikeShareComment = null;
    target.textLikes = null;
    target.textCommentsCount = null;
    target.textShare = null;
    target.imageLikes = null;
    target.postDetailList = null;
    target.commentText = null;
    target.postComment = null;
    target.TVTextView = null;
    target.LLTextView = null;
    target.imageShare = null;
    target.imagePrivacyIcon = null;
    target.articleView = null;
    target.nestedScrollview = null;
    target.LLTagLayout = null;
    target.textTagAuthor = null;
    target.textTaggedFirstUser = null;
    target.textNumberMore = null;
    target.textAndPostTag = null;
    target.progressBar = null;
    target.layoutAuthorDetailsParent = null;
    target.cvParentPost = null;
    target.imageProfilePictureFeedByParent = null;
    target.textFeedAuthorNameParent = null;
    target.textTimeFeedPostedParent = null;
    target.articleViewFeedParent = null;
    target.layoutMaxSizeParent = null;
    target.layoutMaxSize = null;
    target.textCenterWithBackgroundParent = null;
    target.imagePrivacyIconParent = null;
    target.menuFeedParent = null;
    target.imageViewPagerParent = null;
    target.imageViewPager = null;
    target.rlProfanity = null;
    target.bottomBar = null;
    // The uncast View fields are cleared the same way as the typed ones.
    target.parentLayView = null;
    target.parentPostLay = null;
    target.view_profanity = null;
    target.viewMiddleProfanityActions = null;
    target.tv_appeal = null;
    target.tv_profanity_desc = null;
    target.tv_see_post = null;

    // Each listener captured the activity, so removing the listeners stops the views from keeping
    // it reachable. The binding's saved view references are needed here because the activity
    // fields are already null and layoutPermission never had one.
    llViewStoryView.setOnClickListener(null);
    llViewStoryView = null;
    menuView.setOnClickListener(null);
    menuView = null;
    textCommentsView.setOnClickListener(null);
    textCommentsView = null;
    imageLikesView.setOnClickListener(null);
    imageLikesView = null;
    postCommentView.setOnClickListener(null);
    postCommentView = null;
    layoutPermissionView.setOnClickListener(null);
    // After this, the binding keeps no views or activity, and every later unbind call throws at
    // the null check above.
    layoutPermissionView = null;
  }
}
