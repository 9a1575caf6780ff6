/*
 * Shows a Realm list of Post objects as feed rows and turns taps in a row into calls on abstract
 * hooks that a subclass implements. onBindViewHolder passes each post to bindPost. bindPost sets
 * the text and article, runs bindMedia, bindTags and bindActions, and then sets the author, follow
 * button, avatar, privacy icon and listeners. It then fills the shared-post (parent) block and
 * calls bindProfanityState last. Later steps overwrite visibilities and listeners set by earlier
 * ones, so their order matters. All rows share the context, the connections map, the scrollPlayers
 * list that pauseVideos walks, and a single likePostObj copy.
 */
package com.pelrovex.soulbook.profile.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvavio.Utils.Logger;
import com.dorvavio.Utils.RealmInstanceCounter;
import com.dorvavio.enums.PrivacyEnum;
import com.dorvavio.model.ConnectionsViewModel;
import com.dorvavio.model.Page;
import com.dorvavio.model.PicVideo;
import com.dorvavio.model.Post;
import com.dorvavio.model.User;
import com.dorvavio.providers.ConnectionsRepository;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelrovex.soulbook.feedpost.FeedFragment;
import com.pelrovex.soulbook.feedpost.SharePostActivity;
import com.pelrovex.soulbook.feedpost.adapter.MediaViewPagerAdapter;
import com.pelrovex.soulbook.feedpost.listeners.ViewPagerListener;
import com.pelrovex.soulbook.feedpost.view.TempFeedView;
import com.pelrovex.soulbook.interfaces.ExoPlayerPauseOnScroll;
import com.pelrovex.soulbook.pages.PageDetailActivity;
import com.pelrovex.soulbook.post.view.DynamicViewResize;
import com.pelrovex.soulbook.profile.customview.ExpandableTextView;
import com.pelrovex.soulbook.util.ImageUtils;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;
import com.pelrovex.soulbook.util.SoulImageView;
import com.pelrovex.soulbook.util.SoulViewPager;
import com.pelrovex.soulbook.util.TextFeedUtils;
import com.pelrovex.soulbook.util.TimeUtils;
import com.pelrovex.soulbook.util.Utils;
import com.pelrovex.soulbook.views.SoulArticleView;

import in.dorvavio.mobile.R;

import io.realm.Realm;
import io.realm.RealmRecyclerViewAdapter;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/*
 * A subclass of the {@link RealmRecyclerViewAdapter} to provide post info
 * that will be presented in a {@link androidx.recyclerview.widget.RecyclerView}.
 */

public abstract class FeedListAdapter extends RealmRecyclerViewAdapter<Post, FeedListAdapter.ViewHolder> implements ViewPagerListener {
    /**
     * Loaded once in the constructor and reused for every row. The same Drawable instances end up
     * on many ImageViews at once.
     */
    private Drawable worldDrawable, connectsDrawable, lockDrawable;
    /**
     * Set by subclasses. When it is a FeedFragment, the follow button on page posts is hidden.
     */
    protected TempFeedView feedView;
    /**
     * Stores the {@link Context}
     */
    private Context context;
    /**
     * Points at this adapter itself. It is passed to every media pager adapter created in
     * bindMedia and bindParentMedia, so their listener callbacks reach this class's
     * ViewPagerListener methods.
     */
    private ViewPagerListener viewPagerListener;
    /**
     * Id of the signed-in user, read once at construction. It is compared with post creators,
     * authors and tagged users to decide avatar, share, tag and profanity display. An empty value
     * lets the main avatar show.
     */
    private String currentUserId;
    /**
     * A detached copyFromRealm copy of the post whose star was last tapped, shared by all rows.
     * bindActions sets it to null on every bind, and the star handler acts only while it is null.
     */
    private Post likePostObj;
    /**
     * Every media pager adapter created in a bind is added here so pauseVideos can reach it.
     * A row's main and parent media adapters are paused and removed when that row is bound again.
     */
    protected ArrayList<ExoPlayerPauseOnScroll> scrollPlayers = new ArrayList<>();
    /**
     * Connections keyed by user id, built once from the repository's status-2 list. Null models
     * and empty ids are skipped, and a duplicate id keeps the last model. It is never refreshed,
     * so avatar checks use the connections as they stood when the adapter was created.
     */
    private HashMap<String, ConnectionsViewModel> connectionsMap;

    /**
     * The two true flags ask RealmRecyclerViewAdapter to auto-update the list and to notify rows
     * when a post is modified, not only when posts are added or removed. The context must be
     * non-null, because the drawables are loaded from it right away.
     */
    protected FeedListAdapter(Context context, RealmResults<Post> data, RecyclerView.AdapterDataObserver adapterDataObserver) {
        super(data, true, true);
        this.context = context;
        viewPagerListener = this;
        worldDrawable = ContextCompat.getDrawable(context, R.drawable.ic_grid_world);
        lockDrawable = ContextCompat.getDrawable(context, R.drawable.ic_lock);
        connectsDrawable = ContextCompat.getDrawable(context, R.drawable.ic_my_connects);
        currentUserId = SharedPreferenceUtil.getInstance().getUserId();
        List<ConnectionsViewModel> list = new ConnectionsRepository().getByStatus(2);
        connectionsMap = new HashMap<>();
        for(ConnectionsViewModel model : list ){
            if(model != null && !TextUtils.isEmpty(model.getUserId()))
                connectionsMap.put(model.getUserId(),model);
        }
        // Decided once, from the data at construction: null or empty results show the empty view.
        // Later changes are left to the caller's observer.
        if (data != null && data.size() > 0) {
            showItems();
        } else {
            showEmptyView();
        }
        // The caller's observer receives this adapter's later change notifications, including
        // those fired by Realm's auto-update.
        registerAdapterDataObserver(adapterDataObserver);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final Post post = getItem(position);
        bindPost(post, holder);
    }

    private void bindPost(final Post post,
                          final ViewHolder holder) {
        // Text is shown only when it is non-empty. The trim length is 350 when the post has media
        // or an article with image URLs, and 650 otherwise. For example, a post with two photos
        // gets 350 and a text-only post gets 650. bindMedia sets 350 again whenever media is
        // present.
        if (post.getText() != null && !TextUtils.isEmpty(post.getText())) {
            if ((post.getPostArticle() != null && post.getPostArticle().getImageUrls() != null
                    && !post.getPostArticle().getImageUrls().isEmpty())
                    || post.getMediaList() != null && !post.getMediaList().isEmpty()) {
                holder.textTitle.setTrimLength(350);
            } else {
                holder.textTitle.setTrimLength(650);
            }
            holder.textTitle.setVisibility(View.VISIBLE);
            holder.textTitle.setText(post.getText());
        } else {
            holder.textTitle.setVisibility(View.GONE);
        }

        // The article view appears only when the post has an article and no media. The shared-post
        // block below may hide or show it again.
        if (post.getPostArticle() != null && (post.getMediaList() == null || post.getMediaList().isEmpty())) {
            holder.articleViewFeed.setVisibility(View.VISIBLE);
            holder.articleViewFeed.setArticle(post.getPostArticle());
        } else {
            holder.articleViewFeed.setVisibility(View.GONE);
        }

        // These helpers run before the listener code below, which replaces some of their work. In
        // particular, the textShare listener set by bindActions is overwritten further down.
        bindMedia(post, holder);
        bindTags(post, holder);
        bindActions(post, holder);

        // An exception from the relative-time conversion is logged instead of failing the whole
        // bind.
        if (post.getLastUpdatedAt() != null) {
            try {
                holder.textTimeFeedPosted.setText(TimeUtils.getInstance().getRelativeTime(post.getLastUpdatedAt(), context));
            } catch (Exception e) {
                Logger.logException(e);
            }
        }

        // Falls back to the generic user label when the author or the name is missing. A page name
        // set just below overrides both, so page posts show the page name.
        if (post.getUser() != null && post.getUser().getFullName() != null) {
            holder.textFeedAuthorName.setText(post.getUser().getFullName());
        } else {
            holder.textFeedAuthorName.setText(context.getString(R.string.user));
        }

        if (post.getPageDetail() != null && post.getPageDetail().getName() != null) {
            holder.textFeedAuthorName.setText(post.getPageDetail().getName());
        }

        // The follow button shows only for page posts outside PageDetailActivity, and not when
        // feedView is a FeedFragment. Every hidden case also removes the listener, so a recycled
        // row can't trigger a follow. The label is Following or Follow depending on isSubScribed.
        if (post.getPageDetail() != null && !(context instanceof PageDetailActivity)) {
            if(feedView != null && feedView instanceof FeedFragment) {
                holder.textAuthorNameFollowSeperator.setVisibility(View.GONE);
                holder.textFollowButton.setVisibility(View.GONE);
                holder.textFollowButton.setOnClickListener(null);
            } else {
                holder.textAuthorNameFollowSeperator.setVisibility(View.VISIBLE);
                holder.textFollowButton.setVisibility(View.VISIBLE);
                if (post.getPageDetail().isSubScribed())
                {
                    holder.textFollowButton.setText(context.getString(R.string.following));
                } else
                {
                    holder.textFollowButton.setText(context.getString(R.string.follow));
                }
                holder.textFollowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Fetches the post at the row's current position when tapped, then
                        // detaches its page with copyFromRealm. followPage thus gets a plain
                        // object that outlives the realm closed in finally.
                        Post item = getItem(holder.getLayoutPosition());
                        Realm realm = RealmInstanceCounter.getRealm();
                        try {
                            Page pageDetail = realm.copyFromRealm(item.getPageDetail());
                            followPage(pageDetail);
                            RealmInstanceCounter.decrement();
                        } finally {
                            realm.close();
                        }
                    }
                });
            }

        } else {
            holder.textAuthorNameFollowSeperator.setVisibility(View.GONE);
            holder.textFollowButton.setVisibility(View.GONE);
            holder.textFollowButton.setOnClickListener(null);
        }

        // The author's photo is used only when its URL is non-empty and at least one of these
        // holds: the author is in connectionsMap, there is no current user id, the author is the
        // current user (case-insensitive), or the author's profile privacy is 1. For example, a
        // non-connection with privacy 2 gets the placeholder, while the same user with privacy 1
        // shows their photo.
        if (post.getUser() != null) {
            final String profileImageUrl = ImageUtils.getProfileImageUrl(post.getUser());
            if (!TextUtils.isEmpty(profileImageUrl)
                       && ((connectionsMap != null && connectionsMap.get(post.getUser().getUserId()) != null )
                    || TextUtils.isEmpty(currentUserId) || currentUserId.equalsIgnoreCase(post.getUser().getUserId())
                               || post.getUser().getProfilePrivacy() == 1)) {
                holder.imageProfilePictureFeedBy.setProfileImageUrlRounded(profileImageUrl);
            } else {
                holder.imageProfilePictureFeedBy.setImageResourceRounded(R.drawable.ic_profile_placeholder);
            }
        } else {
            holder.imageProfilePictureFeedBy.setImageResourceRounded(R.drawable.ic_profile_placeholder);
        }

        // Page posts replace the avatar chosen above with the page image, or with an empty URL
        // when the page has none.
        if (post.getPageDetail() != null) {
            final String pageImageUrl = post.getPageDetail().getPageImageUrl();
            if (!TextUtils.isEmpty(pageImageUrl)) {
                holder.imageProfilePictureFeedBy.setProfileImageUrlRounded(pageImageUrl);
            } else {
                holder.imageProfilePictureFeedBy.setProfileImageUrlRounded("");
            }
        }

        // Sets the privacy icon and the share controls. Public or unrecognised privacy: world
        // icon, share shown. Connects privacy: connects icon sized 15sdp by 11sdp, share shown
        // only if the current user created the post. Only-me privacy: lock icon, share hidden when
        // a creator is known. Any exception here falls back to the world icon with share shown.
        try {
            if (post.getPrivacy() == PrivacyEnum.EVERYONE) {
                holder.imagePrivacyIcon.setImageDrawable(worldDrawable);
                holder.textShare.setVisibility(View.VISIBLE);
                holder.imageShare.setVisibility(View.VISIBLE);
            } else if (post.getPrivacy() == PrivacyEnum.MY_CONNECTS || post.getPrivacy() == PrivacyEnum.MY_CONNECTS_EXCEPT) {
                holder.imagePrivacyIcon.setImageDrawable(connectsDrawable);
                holder.imagePrivacyIcon.getLayoutParams().width = (int) context.getResources().getDimension(com.selrario.app.R.dimen._15sdp);
                holder.imagePrivacyIcon.getLayoutParams().height = (int) context.getResources().getDimension(com.selrario.app.R.dimen._11sdp);
                if (post.getCreatedBy() != null && !post.getCreatedBy().equalsIgnoreCase(currentUserId)) {
                    holder.textShare.setVisibility(View.GONE);
                    holder.imageShare.setVisibility(View.GONE);
                } else if (post.getCreatedBy().equalsIgnoreCase(currentUserId)) {
                    holder.textShare.setVisibility(View.VISIBLE);
                    holder.imageShare.setVisibility(View.VISIBLE);
                }
            } else if (post.getPrivacy() == PrivacyEnum.ONLY_ME) {
                holder.imagePrivacyIcon.setImageDrawable(lockDrawable);

                if (post.getCreatedBy() != null) {
                    holder.textShare.setVisibility(View.GONE);
                    holder.imageShare.setVisibility(View.GONE);
                }
            } else {
                holder.imagePrivacyIcon.setImageDrawable(worldDrawable);
                holder.textShare.setVisibility(View.VISIBLE);
                holder.imageShare.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            holder.imagePrivacyIcon.setImageDrawable(worldDrawable);
            holder.textShare.setVisibility(View.VISIBLE);
            holder.imageShare.setVisibility(View.VISIBLE);
        }

        // Shared by the avatar, name, time and tag-author views. It does nothing unless the bound
        // post has a user or a page; otherwise it opens the profile for the post at the row's
        // current position.
        View.OnClickListener profileClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(post.getUser() != null || post.getPageDetail() != null) {
                    Post item = getItem(holder.getLayoutPosition());
                    openProfile(item, holder.imageProfilePictureFeedBy);
                }
            }
        };

        holder.imageProfilePictureFeedBy.setOnClickListener(profileClickListener);
        holder.textFeedAuthorName.setOnClickListener(profileClickListener);
        holder.textTimeFeedPosted.setOnClickListener(profileClickListener);
        holder.textTagAuthor.setOnClickListener(profileClickListener);

        // Posts marked local can't be shared, so they get a toast instead of the share sheet.
        holder.imageShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Post item = getItem(holder.getLayoutPosition());
                if (!item.isLocal()) {
                    showShareOptions(item, holder);
                } else {
                    Toast.makeText(context, context.getString(R.string.post_id_not_valid), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Uses the post captured at bind time rather than looking it up by position.
        holder.imageComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (context != null && post != null)
                    openComments(post,context);
            }
        });

        // The likes list opens only when the post has at least one like, as action type 1. Any
        // exception, such as a failed position lookup, is logged.
        holder.textLikes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Post item = getItem(holder.getLayoutPosition());
                    if (item.getLikeCount() > 0)
                        onPostAction(item, 1);
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        });

        // Replaces the listener bindActions put on textShare. Tapping the share count now calls
        // onPostAction with type 2, but only when the count is above zero. Shared posts replace
        // this listener once more below.
        holder.textShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Post item = getItem(holder.getLayoutPosition());
                    if (item.getShareCount() > 0)
                        onPostAction(item, 2);
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        });

        // Type 3 asks the subclass for the tagged connects of the post at this position.
        holder.textNumberMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Post item = getItem(holder.getLayoutPosition());
                onPostAction(item, 3);
            }
        });

        // Passes the row position along with the post so the menu's actions can refer to this row.
        holder.menuFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Post item = getItem(holder.getLayoutPosition());
                    showPostMenu(holder.getLayoutPosition(), item);
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        });

        // NO_POSITION is returned when the holder is not in the current layout, for example during
        // removal. Such taps are ignored rather than passed to getItem.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getLayoutPosition() != RecyclerView.NO_POSITION)
                    openPost(getItem(holder.getLayoutPosition()));
            }
        });

        holder.ivCopyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyLink(post);
            }
        });

        holder.imageViewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getLayoutPosition() != RecyclerView.NO_POSITION)
                    openPost(getItem(holder.getLayoutPosition()));
            }
        });

        // This block runs only when the post shares a parent that has an id. The span only styles
        // the word "post" as an underlined accent-colored link; opening the parent is done by the
        // TextView's own click listener set below.
        if (post.getParentPost() != null && post.getParentPost().getPostId() != null) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ContextCompat.getColor(context, com.selrario.app.R.color.colorAccent));
                    ds.setUnderlineText(true);
                }
            };

            SpannableStringBuilder textShared = new SpannableStringBuilder();
            SpannableString willBeClickable = new SpannableString(context.getString(R.string.post).toLowerCase());
            willBeClickable.setSpan(clickableSpan, 0, willBeClickable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Produces " <shared_a> <post>", with the post word lower-cased and styled by the
            // span.
            textShared.append(" " + context.getString(R.string.shared_a) + " ");
            textShared.append(willBeClickable);

            holder.textFeedAuthorNameShareParent.setVisibility(View.VISIBLE);
            holder.textFeedAuthorNameShareParent.setText(textShared);
            // The main menu shows only for posts whose siteId is null. The parent's own menu is
            // always hidden in this block.
            holder.menuFeed.setVisibility(post.getSiteId() == null ? View.VISIBLE : View.GONE);
            holder.menuFeedParent.setVisibility(View.GONE);
            holder.layoutAuthorDetailsParent.setVisibility(View.VISIBLE);

            // Opens a profile for the parent post and passes the parent's avatar view as the
            // image.
            View.OnClickListener profileClickListenerParent = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(post.getUser() != null) {
                        openProfile(post.getParentPost(), holder.imageProfilePictureFeedByParent);
                    }
                }
            };

            holder.layoutAuthorDetailsParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPost(post.getParentPost());
                }
            });

            holder.textFeedAuthorNameShareParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPost(post.getParentPost());
                }
            });

            // The third textShare listener set during this bind. For shared posts, tapping the
            // share count opens SharePostActivity for the sharing post's id, whatever the count.
            holder.textShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Post item = getItem(holder.getLayoutPosition());
                    SharePostActivity.launch(context, item.getPostId());
                }
            });

            // Applies the same 350/650 trim rule as the main text, but based on the parent's
            // article and media.
            if (post.getParentPost().getText() != null && !TextUtils.isEmpty(post.getParentPost().getText())) {
                if ((post.getParentPost().getPostArticle() != null && post.getParentPost().getPostArticle().getImageUrls() != null
                        && !post.getParentPost().getPostArticle().getImageUrls().isEmpty())
                        || post.getParentPost().getMediaList() != null && !post.getParentPost().getMediaList().isEmpty()) {
                    holder.textTitleParent.setTrimLength(350);
                } else {
                    holder.textTitleParent.setTrimLength(650);
                }
                holder.textTitleParent.setVisibility(View.VISIBLE);
                holder.textTitleParent.setText(post.getParentPost().getText());
            } else {
                holder.textTitleParent.setVisibility(View.GONE);
            }

            holder.imageProfilePictureFeedByParent.setOnClickListener(profileClickListenerParent);
            holder.textFeedAuthorNameParent.setOnClickListener(profileClickListenerParent);

            // The parent's avatar needs a non-empty URL and a non-empty current user id. It shows
            // for the current user's own parent post or when privacy is 1. With privacy 2 it shows
            // only if the author is in connectionsMap; every other case gets an empty URL. For
            // example, with no signed-in id, even a privacy-1 parent author gets the empty URL.
            if (post.getParentPost().getUser() != null) {
                final String profileImageUrl = ImageUtils.getProfileImageUrl(post.getParentPost().getUser());
                if (!TextUtils.isEmpty(profileImageUrl) && !TextUtils.isEmpty(currentUserId)) {
                    if(currentUserId.equalsIgnoreCase(post.getParentPost().getUser().getUserId())
                            || post.getParentPost().getUser().getProfilePrivacy() == 1 ){
                        holder.imageProfilePictureFeedByParent.setVisibility(View.VISIBLE);
                        holder.imageProfilePictureFeedByParent.setProfileImageUrlRounded(profileImageUrl);
                    } else if(post.getParentPost().getUser().getProfilePrivacy() == 2 ) {
                        if(connectionsMap != null && connectionsMap.get(post.getParentPost().getUser().getUserId()) != null) {
                            holder.imageProfilePictureFeedByParent.setVisibility(View.VISIBLE);
                            holder.imageProfilePictureFeedByParent.setProfileImageUrlRounded(profileImageUrl);
                        } else {
                            holder.imageProfilePictureFeedByParent.setProfileImageUrlRounded("");
                        }
                    } else {
                        holder.imageProfilePictureFeedByParent.setProfileImageUrlRounded("");
                    }
                } else {
                    holder.imageProfilePictureFeedByParent.setProfileImageUrlRounded("");
                }

                if (!TextUtils.isEmpty(post.getParentPost().getUser().getFullName())) {
                    holder.textFeedAuthorNameParent.setVisibility(View.VISIBLE);
                    holder.textFeedAuthorNameParent.setText(post.getParentPost().getUser().getFullName());
                } else {
                    holder.textFeedAuthorNameParent.setText(context.getString(R.string.user));
                }
                // Parent posts written by a user never show a follow button.
                holder.textAuthorNameFollowSeperatorParent.setVisibility(View.GONE);
                holder.textfollowButtonParent.setVisibility(View.GONE);
                holder.textfollowButtonParent.setOnClickListener(null);

            } else if (post.getParentPost().getPageDetail() != null) {
                final String pageImageUrl = post.getParentPost().getPageDetail().getPageImageUrl();
                if (!TextUtils.isEmpty(pageImageUrl)) {
                    holder.imageProfilePictureFeedByParent.setVisibility(View.VISIBLE);
                    holder.imageProfilePictureFeedByParent.setProfileImageUrlRounded(pageImageUrl);
                } else {
                    holder.imageProfilePictureFeedByParent.setProfileImageUrlRounded("");
                }
                if (!TextUtils.isEmpty(post.getParentPost().getPageDetail().getName())) {
                    holder.textFeedAuthorNameParent.setVisibility(View.VISIBLE);
                    holder.textFeedAuthorNameParent.setText(post.getParentPost().getPageDetail().getName());
                } else {
                    holder.textFeedAuthorNameParent.setText(context.getString(R.string.user));
                }
                // Page parents show the follow controls everywhere except PageDetailActivity.
                // Unlike the main row, there is no FeedFragment check here.
                if (!(context instanceof PageDetailActivity)) {
                    holder.textAuthorNameFollowSeperatorParent.setVisibility(View.VISIBLE);
                    holder.textfollowButtonParent.setVisibility(View.VISIBLE);
                    holder.textfollowButtonParent.setText(post.getParentPost().getPageDetail().isSubScribed() ? R.string.following : R.string.follow);

                    holder.textfollowButtonParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Re-checks the parent and its page on the post fetched at tap time,
                            // because the recycled row may now show a different post than at bind
                            // time.
                            Post item = getItem(holder.getLayoutPosition());
                            if (item.getParentPost() != null && item.getParentPost().getPageDetail() != null) {
                                Realm realm = RealmInstanceCounter.getRealm();
                                try {
                                    Page pageDetail = realm.copyFromRealm(item.getParentPost().getPageDetail());
                                    followPage(pageDetail);
                                    RealmInstanceCounter.decrement();
                                } finally {
                                    realm.close();
                                }
                            }
                        }
                    });
                } else {
                    holder.textAuthorNameFollowSeperatorParent.setVisibility(View.GONE);
                    holder.textfollowButtonParent.setVisibility(View.GONE);
                    holder.textfollowButtonParent.setOnClickListener(null);
                }
            }

            // The parent's relative time is shown, and tapping it opens the parent's profile like
            // the avatar and name.
            Date date = post.getParentPost().getLastUpdatedAt();
            String timePosted = TimeUtils.getInstance().getRelativeTime(date, context);
            holder.textTimeFeedPostedParent.setText(String.valueOf(timePosted));
            holder.textTimeFeedPostedParent.setOnClickListener(profileClickListenerParent);

            // Only the parent's privacy icon is set here. Unlike the main row, there is no
            // resizing and no change to share visibility. Exceptions are logged.
            try {
                holder.imagePrivacyIconParent.setVisibility(View.VISIBLE);
                if (post.getParentPost().getPrivacy() == PrivacyEnum.EVERYONE) {
                    holder.imagePrivacyIconParent.setImageDrawable(worldDrawable);
                } else if (post.getParentPost().getPrivacy() == PrivacyEnum.MY_CONNECTS || post.getParentPost().getPrivacy() == PrivacyEnum.MY_CONNECTS_EXCEPT) {
                    holder.imagePrivacyIconParent.setImageDrawable(connectsDrawable);
                } else if (post.getParentPost().getPrivacy() == PrivacyEnum.ONLY_ME) {
                    holder.imagePrivacyIconParent.setImageDrawable(lockDrawable);
                } else {
                    holder.imagePrivacyIconParent.setImageDrawable(worldDrawable);
                }
            } catch (Exception e) {
                Logger.logException(e);
            }

            holder.menuFeedParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Post item = getItem(holder.getLayoutPosition());
                        showPostMenu(holder.getLayoutPosition(), item);
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                }
            });

            // A parent with an article shows the parent article and hides both the main article
            // and the parent pager, so no parent media is bound. Otherwise the main article is
            // hidden only when the post has none of its own, and the parent's media is bound.
            if (post.getParentPost() != null && post.getParentPost().getPostArticle() != null) {
                holder.articleViewFeedParent.setVisibility(View.VISIBLE);
                holder.articleViewFeed.setVisibility(View.GONE);
                holder.imageViewPagerParent.setVisibility(View.GONE);
                holder.articleViewFeedParent.setArticle(post.getParentPost().getPostArticle());
            } else {
                if (post.getPostArticle() == null) {
                    holder.articleViewFeed.setVisibility(View.GONE);
                }
                holder.articleViewFeedParent.setVisibility(View.GONE);
                if (post.getParentPost() != null) {
                    bindParentMedia(post.getParentPost(), holder);
                }
            }
        } else {
            // A post that is not a share hides all of the parent's views, since the recycled row
            // may have shown a share before.
            holder.textTitleParent.setVisibility(View.GONE);
            holder.layoutAuthorDetailsParent.setVisibility(View.GONE);
            holder.menuFeedParent.setVisibility(View.GONE);
            holder.menuFeed.setVisibility(post.getSiteId() == null ? View.VISIBLE : View.GONE);
            holder.textFeedAuthorNameShareParent.setVisibility(View.GONE);
            holder.layoutMaxSizeParent.setVisibility(View.GONE);
            holder.articleViewFeedParent.setVisibility(View.GONE);
        }

        // Runs last so that hiding the pager for a flagged post overrides the visibility bindMedia
        // set.
        bindProfanityState(post, holder);
    }

    /**
     * Both branches set every overlay and action state, because the row may previously have shown
     * a post in the other state.
     */
    private void bindProfanityState(Post post, ViewHolder holder) {

        // Tapping the overlay opens the post at the row's current position, using the same
        // NO_POSITION guard as the row itself.
        holder.rlProfanity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getLayoutPosition() != RecyclerView.NO_POSITION)
                    openPost(getItem(holder.getLayoutPosition()));
            }
        });

        if (post.getStateEnum() == Post.EnumState.FLAGGED || post.getStateEnum() == Post.EnumState.APPEALED) {
            holder.rlProfanity.setVisibility(View.VISIBLE);

            // The creator, or anyone when the creator is unknown, sees the explanation, the
            // see-post option and the appeal action; appeal is hidden once the post is already
            // appealed. Everyone else only sees that no preview is available.
            if (post.getCreatedBy() == null || post.getCreatedBy().equalsIgnoreCase(currentUserId)) {
                holder.view_profanity.setVisibility(View.VISIBLE);
                holder.tv_profanity_desc.setText(R.string.profanity_desc);

                if (post.getStateEnum() == Post.EnumState.APPEALED) {
                    holder.viewMiddleProfanityActions.setVisibility(View.GONE);
                    holder.tv_appeal.setVisibility(View.GONE);
                } else {
                    holder.viewMiddleProfanityActions.setVisibility(View.VISIBLE);
                    holder.tv_appeal.setVisibility(View.VISIBLE);
                    holder.tv_appeal.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            appealPost(post.getPostId());
                        }
                    });
                }

                holder.tv_see_post.setVisibility(View.VISIBLE);
                holder.tv_see_post.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only hides the overlay and shows the pager in this row. The post's state
                        // stays flagged, so the next bind brings the overlay back.
                        holder.rlProfanity.setVisibility(View.GONE);
                        holder.imageViewPager.setVisibility(View.VISIBLE);

                    }
                });

            } else {
                holder.view_profanity.setVisibility(View.GONE);
                holder.tv_appeal.setVisibility(View.GONE);
                holder.tv_profanity_desc.setText(R.string.preview_not_available);
                holder.viewMiddleProfanityActions.setVisibility(View.GONE);
                holder.tv_see_post.setVisibility(View.GONE);
            }
            // Likes and shares are disabled and tinted grey. Comments are disabled without a tint.
            holder.imageLikes.setEnabled(false);
            holder.imageLikes.setColorFilter(Color.parseColor("#cecece"));
            holder.textLikes.setEnabled(false);
            holder.imageComments.setEnabled(false);
            holder.textComments.setEnabled(false);
            holder.imageShare.setEnabled(false);
            holder.imageShare.setColorFilter(Color.parseColor("#cecece"));
            holder.textShare.setEnabled(false);

            holder.imageViewPager.setVisibility(View.GONE);
        } else {
            holder.rlProfanity.setVisibility(View.GONE);
            holder.imageLikes.setEnabled(true);
            holder.imageLikes.clearColorFilter();
            holder.textLikes.setEnabled(true);
            holder.textComments.setEnabled(true);
            holder.imageComments.setEnabled(true);
            holder.imageShare.clearColorFilter();
            holder.imageShare.setEnabled(true);
            holder.textShare.setEnabled(true);
            // Brings the pager back only for posts with media. Otherwise it stays hidden as
            // bindMedia left it.
            if (post.getMediaList() != null && !post.getMediaList().isEmpty()) {
                holder.imageViewPager.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Bind media part
     * @param post Post object
     * @param holder ViewHolder object
     */
    private void bindMedia(Post post, ViewHolder holder) {
        // Starts with the box and pager visible, then hides them as needed. Any adapters from this
        // row's previous bind are paused and removed from scrollPlayers first, so old video stops
        // and pauseVideos keeps only current adapters. This includes the parent adapter, because
        // bindParentMedia may not run for the new post.
        holder.layoutMaxSize.setVisibility(View.VISIBLE);
        holder.imageViewPager.setVisibility(View.VISIBLE);
        if (holder.mediaPlayer != null) {
            holder.mediaPlayer.pauseOnScroll();
            scrollPlayers.remove(holder.mediaPlayer);
            holder.mediaPlayer = null;
        }
        if (holder.parentMediaPlayer != null) {
            holder.parentMediaPlayer.pauseOnScroll();
            scrollPlayers.remove(holder.parentMediaPlayer);
            holder.parentMediaPlayer = null;
        }

        if (post.getMediaList() != null && post.getMediaList().size() > 0) {
            holder.textTitle.setTrimLength(350);
            holder.articleViewFeed.setVisibility(View.GONE);
            holder.imageViewPager.setTag(0);
            holder.textCenterWithBackground.setVisibility(View.GONE);

            // DynamicViewResize sizes the pager from this post's own media list, so each row's
            // pager is sized for its own items.
            DynamicViewResize dynamicViewResize = new DynamicViewResize();
            // Media comes from the post argument, which is the post being bound to this row.
            dynamicViewResize.resize(holder.imageViewPager, post.getMediaList(), context);

            // Keeps the pager's current page if it still exists in the new list, and otherwise
            // starts at 0. For example, a recycled pager on page 1 showing a 2-item post stays on
            // 1, while one on page 3 goes back to 0.
            int currentPosition = 0;
            if (holder.imageViewPager.getCurrentPosition() < post.getMediaList().size()) {
                currentPosition = holder.imageViewPager.getCurrentPosition();
            }

            // The new adapter is stored on the holder, so the next bind can pause and remove it,
            // and in scrollPlayers, so pauseVideos can reach it.
            MediaViewPagerAdapter adapter = holder.imageViewPager.setMediaAdapter(context,
                    post.getMediaList(), viewPagerListener,
                    holder, currentPosition);
            holder.mediaPlayer = adapter;
            scrollPlayers.add(adapter);
        } else {
            holder.imageViewPager.setVisibility(View.GONE);
            holder.layoutMaxSize.setVisibility(View.GONE);

            // Without media, a parsed background color shows the text centered on that color
            // inside the size box and hides the normal title. With no color, the title shows if
            // there is text. A parse exception is logged and leaves the box and pager hidden.
            try {
                Integer backgroundColor = TextFeedUtils.parseBackgroundColor(post.getBackgroundColor(), context);
                if (backgroundColor != null) {
                    holder.layoutMaxSize.setVisibility(View.VISIBLE);
                    holder.textCenterWithBackground.setVisibility(View.VISIBLE);
                    holder.imageViewPager.setVisibility(View.GONE);
                    holder.textTitle.setVisibility(View.GONE);
                    holder.textCenterWithBackground.setText(post.getText());
                    holder.textCenterWithBackground.setBackground(new ColorDrawable(backgroundColor));
                } else {
                    holder.textCenterWithBackground.setVisibility(View.GONE);
                    if (post.getText() != null && !TextUtils.isEmpty(post.getText())) {
                        holder.textTitle.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    /**
     * Bind parent media part
     * @param parentPost the shared post of the post being bound
     * @param holder ViewHolder object
     */
    private void bindParentMedia(Post parentPost, ViewHolder holder) {
        // A shared post shows the parent's media instead of its own, so the main pager and box are
        // hidden first.
        holder.imageViewPagerParent.setVisibility(View.VISIBLE);
        holder.layoutMaxSizeParent.setVisibility(View.VISIBLE);
        holder.imageViewPager.setVisibility(View.GONE);
        holder.layoutMaxSize.setVisibility(View.GONE);

        if (parentPost.getMediaList() != null
                && parentPost.getMediaList().size() > 0) {

            holder.imageViewPagerParent.setTag(0);
            holder.textCenterWithBackgroundParent.setVisibility(View.GONE);

            DynamicViewResize dynamicViewResize = new DynamicViewResize();
            dynamicViewResize.resize(holder.imageViewPagerParent, parentPost.getMediaList(), context);

            // Uses the same page-keeping rule as the main pager: the current parent page survives
            // only if it is below the parent's item count.
            int currentPosition = 0;
            if (holder.imageViewPagerParent.getCurrentPosition() < parentPost.getMediaList().size()) {
                currentPosition = holder.imageViewPagerParent.getCurrentPosition();
            }

            MediaViewPagerAdapter adapter = holder.imageViewPagerParent.setMediaAdapter(context,
                    parentPost.getMediaList(), viewPagerListener,
                    holder, currentPosition);
            holder.parentMediaPlayer = adapter;
            scrollPlayers.add(adapter);
        } else {
            holder.imageViewPagerParent.setVisibility(View.GONE);
            holder.layoutMaxSizeParent.setVisibility(View.GONE);

            // Same color fallback as the main media, except that without a color the parent title
            // is shown even when the parent text is empty.
            try {
                Integer backgroundColor = TextFeedUtils.parseBackgroundColor(parentPost.getBackgroundColor(), context);
                if (backgroundColor != null) {
                    holder.layoutMaxSizeParent.setVisibility(View.VISIBLE);
                    holder.textCenterWithBackgroundParent.setVisibility(View.VISIBLE);
                    holder.imageViewPagerParent.setVisibility(View.GONE);
                    holder.textTitleParent.setVisibility(View.GONE);
                    holder.textCenterWithBackgroundParent.setText(parentPost.getText());
                    holder.textCenterWithBackgroundParent.setBackground(new ColorDrawable(backgroundColor));
                } else {
                    holder.textCenterWithBackgroundParent.setVisibility(View.GONE);
                    holder.textTitleParent.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    /**
     * Bind Actions like likes, comments, share part
     * @param post Post object
     * @param holder ViewHolder object
     */
    private void bindActions(final Post post, final ViewHolder holder) {
        // Resets the shared like copy, so the next star tap in any row starts from a fresh copy.
        likePostObj = null;

        // The icon follows isLikedByMe. A liked post also loses any grey tint left from a flagged
        // post.
        if (post.isLikedByMe()) {
            holder.imageLikes.setImageDrawable(context.getResources().getDrawable(R.drawable.liked));
            holder.imageLikes.setTag(true);
            holder.imageLikes.clearColorFilter();
        } else {
            holder.imageLikes.setImageDrawable(context.getResources().getDrawable(R.drawable.like));
            holder.imageLikes.setTag(false);
        }

        holder.layoutLikeShareComment.setVisibility(View.VISIBLE);

        updateStarCount(post.getLikeCount(), holder.textLikes, holder.itemView.getContext());

        // Comment label: zero or negative shows "0 comment", 1 shows "1 comment", and more uses
        // Utils.formatCount with the plural word. For example, -2 shows "0 comment".
        if (post.getCommentCount() <= 0) {
            holder.textComments.setVisibility(View.VISIBLE);
            holder.textComments.setText(String.format("%d %s", 0, holder.itemView.getContext().getString(R.string.comment)));
        } else if (post.getCommentCount() == 1) {
            holder.textComments.setVisibility(View.VISIBLE);
            holder.textComments.setText(String.format("%d %s", post.getCommentCount(), holder.itemView.getContext().getString(R.string.comment)));
        } else if (post.getCommentCount() > 1) {
            holder.textComments.setVisibility(View.VISIBLE);
            holder.textComments.setText(String.format("%s %s", Utils.formatCount(post.getCommentCount()), holder.itemView.getContext().getString(R.string.comments)));
        }

        // Share label follows the same rule: singular for 0 or 1, formatCount with the plural word
        // above 1.
        if (post.getShareCount() <= 0) {
            holder.textShare.setVisibility(View.VISIBLE);
            holder.textShare.setText(String.format("%d %s", 0, holder.itemView.getContext().getString(com.selrario.app.R.string.share)));
        } else if (post.getShareCount() == 1) {
            holder.textShare.setVisibility(View.VISIBLE);
            holder.textShare.setText(String.format("%d %s", post.getShareCount(), holder.itemView.getContext().getString(com.selrario.app.R.string.share)));
        } else if (post.getShareCount() > 1) {
            holder.textShare.setVisibility(View.VISIBLE);
            holder.textShare.setText(String.format("%s %s", Utils.formatCount(post.getShareCount()), holder.itemView.getContext().getString(R.string.shares)));
        }

        holder.imageLikes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the post out of Realm so the flag can be flipped without a write
                // transaction. The count is then updated from the stored value: a post with 4
                // likes that the user hasn't liked shows 5 stars. Finally the managed item at this
                // position is passed to saveLikeState.
                Post item = getItem(holder.getLayoutPosition());

                Logger.d("likePostObj item ---> " + likePostObj);
                if (likePostObj == null) {
                    Realm realm = RealmInstanceCounter.getRealm();
                    try {
                         likePostObj = realm.copyFromRealm(item);

                        if (likePostObj.isLikedByMe()) {
                            likePostObj.setLikedByMe(false);
                            holder.imageLikes.setImageDrawable(context.getResources().getDrawable(R.drawable.like));
                            holder.imageLikes.setTag(true);
                            holder.imageLikes.clearColorFilter();
                            updateStarCount(likePostObj.getLikeCount() - 1, holder.textLikes, holder.itemView.getContext());
                        } else {
                            likePostObj.setLikedByMe(true);
                            holder.imageLikes.setImageDrawable(context.getResources().getDrawable(R.drawable.liked));
                            holder.imageLikes.setTag(false);
                            updateStarCount(likePostObj.getLikeCount() + 1, holder.textLikes, holder.itemView.getContext());
                        }
                        saveLikeState(item);
                        RealmInstanceCounter.decrement();

                    } finally {
                        realm.close();
                    }
                }
            }
        });

        // Opens SharePostActivity for the post at the row's current position. bindPost later
        // replaces this listener.
        holder.textShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Post item = getItem(holder.getLayoutPosition());
                SharePostActivity.launch(context, item.getPostId());
            }
        });
    }

    /**
     * Bind Tags part.
     * @param post Post object
     * @param holder ViewHolder object
     */
    private void bindTags(Post post, final ViewHolder holder) {
        // A null list leaves the tag row as it is, and an empty list hides it. With more than one
        // tag, the count of the others is shown in bold accent color; for example, 3 tagged users
        // gives "2 others" followed by the tagged-with text. Tapping the first name then lists the
        // tags as action 3.
        List<User> taggedConnectsNames = post.getTaggedConnectsNames();
        if (taggedConnectsNames != null) {
            if (!taggedConnectsNames.isEmpty()) {
                holder.layoutTag.setVisibility(View.VISIBLE);
                holder.textTagAuthor.setText("-");

                boolean isContainPostCurrentUser = false;
                if (taggedConnectsNames.size() > 1) {
                    holder.textAndPostTag.setVisibility(View.VISIBLE);
                    holder.textNumberMore.setVisibility(View.VISIBLE);
                    String textNumberMore = String.format("%s " + holder.itemView.getContext().getString(R.string.others), String.valueOf(taggedConnectsNames.size() - 1));
                    String hexColor = "<font color='#c95bb0'><b>" + textNumberMore + "</b></font>";
                    String tagged = holder.itemView.getContext().getString(R.string.tagged_with1);
                    textNumberMore = hexColor + "  " + tagged;
                    holder.textNumberMore.setText(Html.fromHtml(textNumberMore));

                    holder.textTaggedFirstUser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Post item = getItem(holder.getLayoutPosition());
                            onPostAction(item, 3);
                        }
                    });
                } else {
                    holder.textAndPostTag.setVisibility(View.GONE);
                    holder.textNumberMore.setVisibility(View.GONE);
                }
                try {
                    // Naming proceeds only when the first entry and its name exist. All entries
                    // are scanned for the current user with a case-sensitive id match, which shows
                    // "you" in place of the first name. A single tag adds the grey tagged-with
                    // text after the name. Exceptions, such as a null id, are logged.
                    if (taggedConnectsNames.get(0) != null && taggedConnectsNames.get(0).getFullName() != null) {
                        for (int i = 0; i < taggedConnectsNames.size(); i++) {
                            if (taggedConnectsNames.get(i).getUserId().equals(currentUserId)) {
                                isContainPostCurrentUser = true;
                            }
                        }
                        if (isContainPostCurrentUser) {
                            if (taggedConnectsNames.size() > 1) {
                                holder.textTaggedFirstUser.setText(context.getResources().getString(R.string.you));
                            } else {
                                String tagged = holder.itemView.getContext().getString(R.string.you) + " " + "<font color='#9A9A9A'>" + holder.itemView.getContext().getString(R.string.tagged_with1) + "</font>" + " ";
                                holder.textTaggedFirstUser.setText(Html.fromHtml(tagged));
                            }
                        } else {
                            if (taggedConnectsNames.size() > 1) {
                                holder.textTaggedFirstUser.setText(taggedConnectsNames.get(0).getFullName());
                            } else {
                                String tagged = taggedConnectsNames.get(0).getFullName() + " " + "<font color='#9A9A9A'>" + holder.itemView.getContext().getString(R.string.tagged_with1) + "</font>" + " ";
                                holder.textTaggedFirstUser.setText(Html.fromHtml(tagged));
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
            } else
                holder.layoutTag.setVisibility(View.GONE);
        }
    }

    /**
     * Media chosen in a pager adapter is forwarded to the subclass's showVideo.
     */
    @Override
    public void onMediaSelected(PicVideo picVideo) {
        showVideo(picVideo);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Replaces the context with the parent's every time a holder is created; binds and dialogs
        // use the newest one. Inflating with a null root means the row's root layout_ attributes
        // are not resolved against the parent.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_feed_list_item, null);

        return new ViewHolder(view);
    }

    /**
     * Show the share options to the user
     *
     * @param post The {@link Post} object
     */
    private void showShareOptions(final Post post, final ViewHolder holder) {
        // Each option runs its action and then cancels the sheet. Because cancel() fires the
        // cancel listener, onShareCancelled runs after choosing an option as well as after
        // dismissing the sheet.
        final BottomSheetDialog shareOption = new BottomSheetDialog(context);
        shareOption.setContentView(R.layout.layout_feed_share_option);

        View shareToWall = shareOption.findViewById(R.id.layoutShareToWall);
        if (shareToWall != null)
            shareToWall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareToWall(post);
                    shareOption.cancel();
                }
            });

        View shareToChat = shareOption.findViewById(R.id.layoutShareToChat);
        if (shareToChat != null) {
            shareToChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareToChat(post);
                    shareOption.cancel();
                }
            });
        }

        View shareToOtherApps = shareOption.findViewById(R.id.layoutShareToOtherApps);
        if (shareToOtherApps != null) {
            shareToOtherApps.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareToOtherApps(post);
                    shareOption.cancel();
                }
            });
        }

        View copyLayout = shareOption.findViewById(R.id.layoutCopy);
        View copyView = shareOption.findViewById(R.id.copy_view);

        // The copy-link row and its divider appear only for posts with a non-empty siteId.
        if (!TextUtils.isEmpty(post.getSiteId())) {
            copyLayout.setVisibility(View.VISIBLE);
            copyView.setVisibility(View.VISIBLE);
        } else {
            copyLayout.setVisibility(View.GONE);
            copyView.setVisibility(View.GONE);
        }

        if (copyLayout != null) {
            copyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Copy cancels the sheet before copying, while the other options act first and
                    // cancel afterwards.
                    shareOption.cancel();
                    copyLink(post);
                }
            });
        }

        shareOption.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onShareCancelled();
            }
        });
        shareOption.show();
    }

    /**
     * Update the star count
     */
    private void updateStarCount(int starsCount, TextView textLikes, Context context) {
        // For example, 0 or -1 shows "0 star", 1 shows "1 star", and 1500 shows formatCount(1500)
        // with the plural word.
        if (starsCount <= 0) {
            textLikes.setVisibility(View.VISIBLE);
            textLikes.setText(String.format("%d %s", 0, context.getString(R.string.star)));
        } else if (starsCount == 1) {
            textLikes.setVisibility(View.VISIBLE);
            textLikes.setText(String.format("%d %s", starsCount, context.getString(R.string.star)));
        } else {
            textLikes.setVisibility(View.VISIBLE);
            textLikes.setText(String.format("%s %s", Utils.formatCount(starsCount), context.getString(R.string.stars)));
        }
    }

    /**
     * Save post like state.
     * @param post Post object.
     */
    public abstract void saveLikeState(final Post post);

    /**
     * If the list is empty, at least one view should be displayed.
     */
    public abstract void showEmptyView();

    /**
     * Show the item list
     */
    public abstract void showItems();

    /**
     * Copy link.
     *  @param post Post object.
     */
    public abstract void copyLink(Post post);

    /**
     * When the "Comment" button is clicked
     *
     * @param post The post for which the"Comment" button is clicked
     */
    public abstract void openComments(Post post, Context context);

    /**
     * When sharing to other apps is selected
     *
     * @param post The post to share
     */
    public abstract void shareToOtherApps(Post post);

    /**
     * Called when the post likes, shares or tagged connects are clicked
     *
     * @param type the type of action. 1 for likes, 2 for shares, 3 for tagged connects
     * @param post The {@link Post} object
     */
    public abstract void onPostAction(Post post, int type);

    /**
     * Show the post menu which contains the all actions
     * to be performed on a post.
     *
     * @param position item clicked position
     * @param post The {@link Post} object
     */
    public abstract void showPostMenu(int position, Post post);

    /**
     * When sharing to the wall is selected. A shared post is replaced by its parent post.
     *
     * @param post The post to share
     */
    public void shareToWall(Post post) {
        // Only one level is unwrapped: the parent itself is shared, never the parent's own parent.
        if (post.getParentPost() != null) {
            shareAsPost(post.getParentPost());
        } else {
            shareAsPost(post);
        }
    }

    /**
     * Share the given post as a new post
     *
     * @param post The post to share
     */
    public abstract void shareAsPost(Post post);

    /**
     * When sharing to chat is selected
     *
     * @param post The post to share
     */
    public abstract void shareToChat(Post post);

    /**
     * Called when the post "share" is cancelled
     */
    public abstract void onShareCancelled();

    /**
     * Pause all the videos
     */

    public void pauseVideos(){
        // Pauses every adapter in scrollPlayers: the ones last bound to each row.
        for (ExoPlayerPauseOnScroll player : scrollPlayers) {
            // Adapters stay in the list until their row is bound again. A row that is never
            // rebound keeps its adapter here.
            player.pauseOnScroll();
        }
    }

    /**
     * Show the video
     *
     * @param picVideo {@link PicVideo} to play
     */
    public abstract void showVideo(PicVideo picVideo);

    /**
     * Page swipes in a media pager need no action in this adapter.
     */
    @Override
    public void onPageChanged() {

    }

    /**
     * Follow the selected page.
     *
     * @param pageDetail selected page.
     */
    public abstract void followPage(Page pageDetail);

    /**
     * Does nothing here; subclasses may override it.
     */
    public void onStopped() {

    }

    /**
     * When the post is viewed
     *
     * @param post The post that was viewed
     */
    public abstract void openPost(Post post);

    /**
     * When the post owner profile is clicked
     *
     * @param post         The post that was viewed
     * @param profileImage Post owner profile picture
     */
    public abstract void openProfile(Post post, ImageView profileImage);

    @Override
    public void onViewHolderBound(ViewHolder holder) {
        // When this ViewPagerListener callback reports a bound holder, the post now at that
        // holder's position is opened.
        openPost(getItem(holder.getLayoutPosition()));
    }

    /**
     * When appealing a user post.
     *
     * @param post_id post identifier
     */
    public abstract void appealPost(String post_id);

    /**
     * @return last item date
     */
    public Date getLastItemDate() {
        // Returns the date of the last post in the current results, or null when there are none.
        if (getItemCount() > 0) {
            return getItem(getItemCount() - 1).getLastUpdatedAt();
        }
        return null;
    }

    /**
     * Holds the views of one feed item
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The fields are package-private so the binding class in the same package can assign them
         * directly.
         */
        @BindView(R.id.textTitle)
        ExpandableTextView textTitle;
        @BindView(R.id.textHashTags)
        AppCompatTextView textHashTags;
        @BindView(R.id.layoutLikeShareComment)
        LinearLayout layoutLikeShareComment;
        @BindView(R.id.textLikes)
        AppCompatTextView textLikes;
        @BindView(R.id.textComments)
        AppCompatTextView textComments;
        @BindView(R.id.textShare)
        AppCompatTextView textShare;
        @BindView(R.id.menuFeed)
        AppCompatImageView menuFeed;
        @BindView(R.id.menuFeedParent)
        AppCompatImageView menuFeedParent;
        @BindView(R.id.imageProfilePictureFeedBy)
        SoulImageView imageProfilePictureFeedBy;
        @BindView(R.id.textFeedAuthorName)
        AppCompatTextView textFeedAuthorName;
        @BindView(R.id.textTimeFeedPosted)
        AppCompatTextView textTimeFeedPosted;
        @BindView(R.id.textFollowButton)
        AppCompatTextView textFollowButton;
        @BindView(R.id.textAuthorNameFollowSeperator)
        ImageView textAuthorNameFollowSeperator;
        @BindView(R.id.textfollowButtonParent)
        AppCompatTextView textfollowButtonParent;
        @BindView(R.id.textAuthorNameFollowSeperatorParent)
        ImageView textAuthorNameFollowSeperatorParent;
        @BindView(R.id.layoutMaxSize)
        RelativeLayout layoutMaxSize;
        @BindView(R.id.rlPostOwner)
        RelativeLayout rlPostOwner;
        @BindView(R.id.textCenterWithBackground)
        AppCompatTextView textCenterWithBackground;
        @BindView(R.id.textAndPostTag)
        AppCompatTextView textAndPostTag;
        @BindView(R.id.textFeedAuthorNameShareParent)
        AppCompatTextView textFeedAuthorNameShareParent;
        @BindView(R.id.textNumberMore)
        AppCompatTextView textNumberMore;
        @BindView(R.id.layoutTag)
        LinearLayout layoutTag;
        @BindView(R.id.textTagAuthor)
        AppCompatTextView textTagAuthor;
        @BindView(R.id.textTaggedFirstUser)
        AppCompatTextView textTaggedFirstUser;
        @BindView(R.id.layoutAuthorDetailsParent)
        RelativeLayout layoutAuthorDetailsParent;
        @BindView(R.id.textTitleParent)
        ExpandableTextView textTitleParent;
        @BindView(R.id.imageLikes)
        AppCompatImageView imageLikes;
        @BindView(R.id.imageComments)
        AppCompatImageView imageComments;
        @BindView(R.id.imageShare)
        AppCompatImageView imageShare;
        @BindView(R.id.imageProfilePictureFeedByParent)
        SoulImageView imageProfilePictureFeedByParent;
        @BindView(R.id.textFeedAuthorNameParent)
        AppCompatTextView textFeedAuthorNameParent;
        @BindView(R.id.textTimeFeedPostedParent)
        AppCompatTextView textTimeFeedPostedParent;
        @BindView(R.id.imagePrivacyIcon)
        AppCompatImageView imagePrivacyIcon;
        @BindView(R.id.imagePrivacyIconParent)
        AppCompatImageView imagePrivacyIconParent;
        @BindView(R.id.ivCopyLink)
        AppCompatImageView ivCopyLink;
        @BindView(R.id.articleViewFeed)
        SoulArticleView articleViewFeed;
        @BindView(R.id.ll_share_post_container)
        LinearLayout rlSharePostContainer;
        @BindView(R.id.articleViewFeedParent)
        SoulArticleView articleViewFeedParent;
        @BindView(R.id.layoutMaxSizeParent)
        RelativeLayout layoutMaxSizeParent;
        @BindView(R.id.textCenterWithBackgroundParent)
        AppCompatTextView textCenterWithBackgroundParent;
        @BindView(R.id.imageViewPager)
        SoulViewPager imageViewPager;
        @BindView(R.id.imageViewPagerParent)
        SoulViewPager imageViewPagerParent;
        @BindView(R.id.rl_profanity)
        RelativeLayout rlProfanity;
        @BindView(R.id.tv_profanity_desc)
        TextView tv_profanity_desc;
        @BindView(R.id.tv_see_post)
        TextView tv_see_post;
        @BindView(R.id.view_profanity)
        View view_profanity;
        @BindView(R.id.viewMiddleProfanityActions)
        View viewMiddleProfanityActions;
        @BindView(R.id.tv_appeal)
        View tv_appeal;
        /**
         * Hides RecyclerView.ViewHolder's own itemView field; the constructor assigns the same
         * view to it.
         */
        View itemView;
        /**
         * The main media adapter last bound to this row, or null.
         */
        ExoPlayerPauseOnScroll mediaPlayer;
        /**
         * The parent media adapter last bound to this row, or null.
         */
        ExoPlayerPauseOnScroll parentMediaPlayer;

        ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
