/*
 * Attaches each view field of FeedListAdapter.ViewHolder to its view in an inflated feed row, and
 * later detaches them. The constructor finds each view by its layout id under the given root and
 * writes it straight into the holder's package-visible fields. unbind then nulls those same fields
 * and drops the holder. ButterKnife.bind(this, itemView) in the ViewHolder constructor creates
 * this binding, so the lookups here must stay in step with the @BindView fields declared in the
 * holder.
 */
package com.pelrovex.soulbook.profile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovex.soulbook.profile.customview.ExpandableTextView;
import com.pelrovex.soulbook.util.SoulImageView;
import com.pelrovex.soulbook.util.SoulViewPager;
import com.pelrovex.soulbook.views.SoulArticleView;

import in.dorvavio.mobile.R;

/**
 * Implements Unbinder so the owner can release all of the holder's view references with a single
 * call to unbind.
 */
public class FeedListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields get filled. The constructor sets it and unbind clears it, so null here
   * means the bindings have already been released.
   */
  private FeedListAdapter.ViewHolder target;

  /**
   * Must run on the UI thread because it reads the view tree. Every lookup is a required one: if
   * an id is missing under source, or the view found is not of the expected class, Butter Knife
   * throws an exception that quotes the field description. The holder is therefore never left
   * half-bound.
   */
  @UiThread
  public FeedListAdapter$ViewHolder_ViewBinding(FeedListAdapter.ViewHolder target, View source) {
    // Kept so that unbind can reach the same holder later and can detect a second unbind.
    this.target = target;

    // The quoted text only names the field in an error message. The lookup itself uses the id
    // alone.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", ExpandableTextView.class);
    target.textHashTags = Utils.findRequiredViewAsType(source, R.id.textHashTags, "field 'textHashTags'", AppCompatTextView.class);
    target.layoutLikeShareComment = Utils.findRequiredViewAsType(source, R.id.layoutLikeShareComment, "field 'layoutLikeShareComment'", LinearLayout.class);
    target.textLikes = Utils.findRequiredViewAsType(source, R.id.textLikes, "field 'textLikes'", AppCompatTextView.class);
    target.textComments = Utils.findRequiredViewAsType(source, R.id.textComments, "field 'textComments'", AppCompatTextView.class);
    target.textShare = Utils.findRequiredViewAsType(source, R.id.textShare, "field 'textShare'", AppCompatTextView.class);
    target.menuFeed = Utils.findRequiredViewAsType(source, R.id.menuFeed, "field 'menuFeed'", AppCompatImageView.class);
    target.menuFeedParent = Utils.findRequiredViewAsType(source, R.id.menuFeedParent, "field 'menuFeedParent'", AppCompatImageView.class);
    target.imageProfilePictureFeedBy = Utils.findRequiredViewAsType(source, R.id.imageProfilePictureFeedBy, "field 'imageProfilePictureFeedBy'", SoulImageView.class);
    target.textFeedAuthorName = Utils.findRequiredViewAsType(source, R.id.textFeedAuthorName, "field 'textFeedAuthorName'", AppCompatTextView.class);
    target.textTimeFeedPosted = Utils.findRequiredViewAsType(source, R.id.textTimeFeedPosted, "field 'textTimeFeedPosted'", AppCompatTextView.class);
    target.textFollowButton = Utils.findRequiredViewAsType(source, R.id.textFollowButton, "field 'textFollowButton'", AppCompatTextView.class);
    target.textAuthorNameFollowSeperator = Utils.findRequiredViewAsType(source, R.id.textAuthorNameFollowSeperator, "field 'textAuthorNameFollowSeperator'", ImageView.class);
    target.textfollowButtonParent = Utils.findRequiredViewAsType(source, R.id.textfollowButtonParent, "field 'textfollowButtonParent'", AppCompatTextView.class);
    target.textAuthorNameFollowSeperatorParent = Utils.findRequiredViewAsType(source, R.id.textAuthorNameFollowSeperatorParent, "field 'textAuthorNameFollowSeperatorParent'", ImageView.class);
    target.layoutMaxSize = Utils.findRequiredViewAsType(source, R.id.layoutMaxSize, "field 'layoutMaxSize'", RelativeLayout.class);
    target.rlPostOwner = Utils.findRequiredViewAsType(source, R.id.rlPostOwner, "field 'rlPostOwner'", RelativeLayout.class);
    target.textCenterWithBackground = Utils.findRequiredViewAsType(source, R.id.textCenterWithBackground, "field 'textCenterWithBackground'", AppCompatTextView.class);
    target.textAndPostTag = Utils.findRequiredViewAsType(source, R.id.textAndPostTag, "field 'textAndPostTag'", AppCompatTextView.class);
    target.textFeedAuthorNameShareParent = Utils.findRequiredViewAsType(source, R.id.textFeedAuthorNameShareParent, "field 'textFeedAuthorNameShareParent'", AppCompatTextView.class);
    target.textNumberMore = Utils.findRequiredViewAsType(source, R.id.textNumberMore, "field 'textNumberMore'", AppCompatTextView.class);
    target.layoutTag = Utils.findRequiredViewAsType(source, R.id.layoutTag, "field 'layoutTag'", LinearLayout.class);
    target.textTagAuthor = Utils.findRequiredViewAsType(source, R.id.textTagAuthor, "field 'textTagAuthor'", AppCompatTextView.class);
    target.textTaggedFirstUser = Utils.findRequiredViewAsType(source, R.id.textTaggedFirstUser, "field 'textTaggedFirstUser'", AppCompatTextView.class);
    target.layoutAuthorDetailsParent = Utils.findRequiredViewAsType(source, R.id.layoutAuthorDetailsParent, "field 'layoutAuthorDetailsParent'", RelativeLayout.class);
    target.textTitleParent = Utils.findRequiredViewAsType(source, R.id.textTitleParent, "field 'textTitleParent'", ExpandableTextView.class);
    target.imageLikes = Utils.findRequiredViewAsType(source, R.id.imageLikes, "field 'imageLikes'", AppCompatImageView.class);
    target.imageComments = Utils.findRequiredViewAsType(source, R.id.imageComments, "field 'imageComments'", AppCompatImageView.class);
    target.imageShare = Utils.findRequiredViewAsType(source, R.id.imageShare, "field 'imageShare'", AppCompatImageView.class);
    target.imageProfilePictureFeedByParent = Utils.findRequiredViewAsType(source, R.id.imageProfilePictureFeedByParent, "field 'imageProfilePictureFeedByParent'", SoulImageView.class);
    target.textFeedAuthorNameParent = Utils.findRequiredViewAsType(source, R.id.textFeedAuthorNameParent, "field 'textFeedAuthorNameParent'", AppCompatTextView.class);
    target.textTimeFeedPostedParent = Utils.findRequiredViewAsType(source, R.id.textTimeFeedPostedParent, "field 'textTimeFeedPostedParent'", AppCompatTextView.class);
    target.imagePrivacyIcon = Utils.findRequiredViewAsType(source, R.id.imagePrivacyIcon, "field 'imagePrivacyIcon'", AppCompatImageView.class);
    target.imagePrivacyIconParent = Utils.findRequiredViewAsType(source, R.id.imagePrivacyIconParent, "field 'imagePrivacyIconParent'", AppCompatImageView.class);
    target.ivCopyLink = Utils.findRequiredViewAsType(source, R.id.ivCopyLink, "field 'ivCopyLink'", AppCompatImageView.class);
    target.articleViewFeed = Utils.findRequiredViewAsType(source, R.id.articleViewFeed, "field 'articleViewFeed'", SoulArticleView.class);
    // Here the field name and the layout id differ: the id ll_share_post_container fills
    // rlSharePostContainer, and the view is checked as a LinearLayout whatever the field's prefix
    // suggests. Renaming either side must keep this pairing.
    target.rlSharePostContainer = Utils.findRequiredViewAsType(source, R.id.ll_share_post_container, "field 'rlSharePostContainer'", LinearLayout.class);
    target.articleViewFeedParent = Utils.findRequiredViewAsType(source, R.id.articleViewFeedParent, "field 'articleViewFeedParent'", SoulArticleView.class);
    target.layoutMaxSizeParent = Utils.findRequiredViewAsType(source, R.id.layoutMaxSizeParent, "field 'layoutMaxSizeParent'", RelativeLayout.class);
    target.textCenterWithBackgroundParent = Utils.findRequiredViewAsType(source, R.id.textCenterWithBackgroundParent, "field 'textCenterWithBackgroundParent'", AppCompatTextView.class);
    target.imageViewPager = Utils.findRequiredViewAsType(source, R.id.imageViewPager, "field 'imageViewPager'", SoulViewPager.class);
    target.imageViewPagerParent = Utils.findRequiredViewAsType(source, R.id.imageViewPagerParent, "field 'imageViewPagerParent'", SoulViewPager.class);
    target.rlProfanity = Utils.findRequiredViewAsType(source, R.id.rl_profanity, "field 'rlProfanity'", RelativeLayout.class);
    target.tv_see_post = Utils.findRequiredViewAsType(source, R.id.tv_see_post, "field 'tv_see_post'", TextView.class);
    // These three views are looked up without a type check and stored as plain View. Any view
    // class under these ids is accepted; only their presence is required.
    target.view_profanity = Utils.findRequiredView(source, R.id.view_profanity, "field 'view_profanity'");
    target.viewMiddleProfanityActions = Utils.findRequiredView(source, R.id.viewMiddleProfanityActions, "field 'viewMiddleProfanityActions'");
    target.tv_appeal = Utils.findRequiredView(source, R.id.tv_appeal, "field 'tv_appeal'");
    // Typed as TextView, which matches the adapter's setText calls on this field. tv_appeal above
    // is only a View, and the adapter uses it only for visibility and clicks.
    target.tv_profanity_desc = Utils.findRequiredViewAsType(source, R.id.tv_profanity_desc, "field 'tv_profanity_desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local first so the field can be cleared before the holder's views are
    // nulled through the local.
    FeedListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference detaches this binding from the holder, separately from emptying the
    // holder's own fields below.
    this.target = null;

    // Nulls the same fields the constructor filled, in the same order. After this, any adapter
    // code that touches a holder field would hit a NullPointerException.
    target.textTitle = null;
    target.textHashTags = null;
    target.layoutLikeShareComment = null;
    target.textLikes = null;
    target.textComments = null;
    target.textShare = null;
    target.menuFeed = null;
    target.menuFeedParent = null;
    target.imageProfilePictureFeedBy = null;
    target.textFeedAuthorName = null;
    target.textTimeFeedPosted = null;
    target.textFollowButton = null;
    target.textAuthorNameFollowSeperator = null;
    target.textfollowButtonParent = null;
    target.textAuthorNameFollowSeperatorParent = null;
    target.layoutMaxSize = null;
    target.rlPostOwner = null;
    target.textCenterWithBackground = null;
    target.textAndPostTag = null;
    target.textFeedAuthorNameShareParent = null;
    target.textNumberMore = null;
    target.layoutTag = null;
    target.textTagAuthor = null;
    target.textTaggedFirstUser = null;
    target.layoutAuthorDetailsParent = null;
    target.textTitleParent = null;
    target.imageLikes = null;
    target.imageComments = null;
    target.imageShare = null;
    target.imageProfilePictureFeedByParent = null;
    target.textFeedAuthorNameParent = null;
    target.textTimeFeedPostedParent = null;
    target.imagePrivacyIcon = null;
    target.imagePrivacyIconParent = null;
    target.ivCopyLink = null;
    target.articleViewFeed = null;
    target.rlSharePostContainer = null;
    target.articleViewFeedParent = null;
    target.layoutMaxSizeParent = null;
    target.textCenterWithBackgroundParent = null;
    target.imageViewPager = null;
    target.imageViewPagerParent = null;
    target.rlProfanity = null;
    target.tv_see_post = null;
    target.view_profanity = null;
    target.viewMiddleProfanityActions = null;
    target.tv_appeal = null;
    target.tv_profanity_desc = null;
  }
}
