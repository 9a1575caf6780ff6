/*
 * Shows one post with its shared parent, media, tags, counts and comments, and handles liking,
 * commenting, sharing, hiding, reporting and deleting. The launching intent carries the post as
 * JSON; loadPostFromIntent shows that copy at once and asks the posts presenter for fresh details,
 * which return through view callbacks such as showPost, updatePost, showFeed and
 * onPostInfoAvailable. showPost stores the post, id, author and like state that the rest of the
 * screen and the PostDetailActivity$ helper classes read. It then binds the views and, on the
 * first load only, starts the comments over. Comments page in as the scroll view reaches its
 * bottom and are merged by comment id. Presenter and like/unlike receivers are registered in
 * onResume and dropped in onPause.
 */
package com.pelrovex.soulbook.feedpost;

import lookup.ValueLookup;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorvavio.model.PicVideo;
import com.dorvavio.model.Post;
import com.dorvavio.model.User;
import com.dorvavio.providers.PostProvider;
import com.dorvavio.services.ApiResultReceiver;
import com.dorvavio.services.PostService;
import com.dorvavio.services.initiators.PostServiceRequestInitiator;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.constants.ErrorCodes;
import com.pelrovex.soulbook.base.BaseActivity;
import com.pelrovex.soulbook.feedpost.adapter.LikeAdapter;
import com.pelrovex.soulbook.feedpost.commentsadapter.CommentsSectionAdapter;
import com.pelrovex.soulbook.feedpost.listeners.GetLikeListener$View;
import com.pelrovex.soulbook.feedpost.listeners.PostDetailContract;
import com.pelrovex.soulbook.feedpost.listeners.ViewPagerListener;
import com.pelrovex.soulbook.feedpost.model.ParentCommentHeader;
import com.pelrovex.soulbook.feedpost.presenter.PostCommentPresenter;
import com.pelrovex.soulbook.feedpost.presenter.PostLikePresenter;
import com.pelrovex.soulbook.feedpost.presenter.PostsListPresentor;
import com.pelrovex.soulbook.feedpost.view.DetailFeedView;
import com.pelrovex.soulbook.profile.adapter.FeedListAdapter;
import com.pelrovex.soulbook.profile.customview.ExpandableTextView;
import com.pelrovex.soulbook.util.AppProgressLoader;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;
import com.pelrovex.soulbook.util.SoulImageView;
import com.pelrovex.soulbook.util.SoulViewPager;
import com.pelrovex.soulbook.util.TimeUtils;
import com.pelrovex.soulbook.util.Utils;
import com.pelrovex.soulbook.views.SoulArticleView;

import in.dorvavio.mobile.R;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Post detail screen: shows one post, its optional parent post, likes and paged comments.
 */
public class PostDetailActivity extends BaseActivity implements DetailFeedView, PostDetailContract.View,
        View.OnClickListener, GetLikeListener$View, ViewPagerListener, PostProvider.PostInfoAvailable {
    /**
     * Extra key put on the result, set to true when the screen closes by back or after a deletion.
     */
    public static String DATA_AVAILABLE = "DATA_AVAILABLE";

    @BindView(R.id.bottom_bar)
    LinearLayout bottomBar;
    /**
     * True while a comment page request is out. loadMoreComments skips while it is set, and
     * showComments, showError and the adapter observer clear it.
     */
    boolean isLoadingComments = false;
    @BindView(R.id.post_detail_list)
    RecyclerView postDetailList;
    @BindView(R.id.nested_scrollview)
    NestedScrollView nestedScrollview;
    @BindView(R.id.post_loader)
    ProgressBar progressBar;
    @BindView(R.id.cvParentPost)
    CardView cvParentPost;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    /**
     * Working copy that showMedia refills from picVideoList; its emptiness decides whether the
     * media area shows.
     */
    RealmList<PicVideo> picVideos = new RealmList<>();
    @BindView(R.id.menu)
    LinearLayout menu;
    /**
     * Media of the post currently bound, refilled by bindPost; showColouredText and
     * onMediaSelected read it too.
     */
    RealmList<PicVideo> picVideoList = new RealmList<>();
    @BindView(butterknife.R.id.time)
    AppCompatTextView time;
    @BindView(R.id.name)
    AppCompatTextView name;
    @BindView(R.id.profile_photo)
    SoulImageView profilePhoto;
    @BindView(R.id.imageProfilePictureFeedByParent)
    SoulImageView imageProfilePictureFeedByParent;
    @BindView(R.id.articleViewFeed)
    SoulArticleView articleView;

    @BindView(R.id.textAuthorNameFollowSeperator)
    ImageView imageAuthorNameFollowSeperator;
    @BindView(R.id.imagePrivacyIcon)
    AppCompatImageView imagePrivacyIcon;
    @BindView(R.id.textFollowButton)
    AppCompatTextView textFollowButton;
    @BindView(R.id.textCenterWithBackgroundParent)
    AppCompatTextView textCenterWithBackgroundParent;

    @BindView(R.id.textFeedAuthorNameParent)
    AppCompatTextView textFeedAuthorNameParent;
    @BindView(R.id.imageAuthorNameFollowSeperatorParent)
    ImageView imageAuthorNameFollowSeperatorParent;
    @BindView(R.id.imagePrivacyIconParent1)
    AppCompatImageView imagePrivacyIconParent;
    @BindView(R.id.textFollowButtonParent)
    AppCompatTextView textFollowButtonParent;
    @BindView(R.id.layoutAuthorDetailsParent)
    RelativeLayout layoutAuthorDetailsParent;

    @BindView(R.id.textTitle)
    ExpandableTextView textTitle;
    @BindView(R.id.textHashTags)
    TextView textHashTags;
    @BindView(R.id.textLikes)
    AppCompatTextView textLikes;
    @BindView(R.id.textNumberMore)
    AppCompatTextView textNumberMore;
    @BindView(R.id.imageLikes)
    AppCompatImageView imageLikes;
    @BindView(R.id.textComments)
    AppCompatTextView textCommentsCount;
    @BindView(R.id.textShare)
    AppCompatTextView textShare;
    @BindView(R.id.imageShare)
    AppCompatImageView imageShare;
    @BindView(R.id.articleViewFeedParent)
    SoulArticleView articleViewFeedParent;
    @BindView(R.id.layoutLikeShareComment)
    LinearLayout layoutLikeShareComment;
    @BindView(R.id.imageViewPagerParent)
    SoulViewPager imageViewPagerParent;
    @BindView(R.id.imageViewPager)
    SoulViewPager imageViewPager;
    @BindView(R.id.layoutMaxSizeParent)
    RelativeLayout layoutMaxSizeParent;
    @BindView(R.id.layoutMaxSize)
    LinearLayout layoutMaxSize;
    /**
     * At most one like or unlike request runs at a time: toggleLike sets one of these flags, and
     * the receivers and resetLikeState clear them.
     */
    private boolean isLiking,isUnliking;
    PostCommentPresenter commentPresenter;
    private User user;
    @BindView(R.id.tvError)
    TextView tvError;
    @BindView(R.id.layout_copy)
    LinearLayout layoutCopy;
    @BindView(R.id.rlCopyMsg)
    RelativeLayout rlCopyMsg;
    @BindView(R.id.view_profanity)
    View view_profanity;
    @BindView(R.id.rlEmptyPost)
    RelativeLayout rlEmptyPost;
    @BindView(R.id.viewMiddleProfanityActions)
    View viewMiddleProfanityActions;
    @BindView(R.id.rlPostDetails)
    RelativeLayout rlPostDetails;
    @BindView(R.id.rl_profanity)
    RelativeLayout rlProfanity;
    @BindView(R.id.layoutTag)
    LinearLayout LLTagLayout;
    @BindView(R.id.LL_text_view)
    LinearLayout LLTextView;
    @BindView(R.id.TV_text_view)
    AppCompatTextView TVTextView;
    @BindView(R.id.LL_view_story)
    LinearLayout LLViewStory;

    @BindView(R.id.rlReportedPost)
    RelativeLayout rlReportedPost;
    @BindView(R.id.tv_profanity_desc)
    TextView tv_profanity_desc;
    @BindView(R.id.tv_appeal)
    View tv_appeal;
    @BindView(R.id.tv_see_post)
    View tv_see_post;
    @BindView(R.id.parentLayView)
    View parentLayView;
    @BindView(R.id.textAndPostTag)
    AppCompatTextView textAndPostTag;
    @BindView(R.id.textTaggedFirstUser)
    AppCompatTextView textTaggedFirstUser;
    @BindView(R.id.textTagAuthor)
    AppCompatTextView textTagAuthor;
    @BindView(R.id.parentPostLay)
    LinearLayout parentPostLay;
    @BindView(R.id.textTitleParent)
    ExpandableTextView textTitleParent;
    @BindView(R.id.textTimeFeedPostedParent)
    AppCompatTextView textTimeFeedPostedParent;
    @BindView(R.id.menuFeedParent)
    AppCompatImageView menuFeedParent;
    @BindView(R.id.comment_text)
    EditText commentText;
    @BindView(R.id.post_comment)
    AppCompatButton postComment;
    @BindView(R.id.layoutRetry)
    LinearLayout layoutRetry;
    @BindView(R.id.ll_profile)
    LinearLayout profileLayout;
    private int currentPage;
    private PostLikePresenter postLikePresenter;
    private PostsListPresentor postsListPresenter;
    private String baseUrl = ValueLookup.get("1");
    private LinearLayoutManager layoutManager;
    /**
     * Number of distinct top-level comments loaded so far. showComments sets it from the merged
     * list and reloadComments zeroes it.
     */
    private int commentOffset = 0;
    private CommentsSectionAdapter commentsAdapter = null;
    /**
     * Every loaded header keyed by comment id, so a comment that arrives on two pages is kept once
     * and the later copy wins.
     */
    private HashMap<String, ParentCommentHeader> commentHeaders = new HashMap<>();
    /**
     * Count of comment pages received since the last reload.
     */
    private int commentPage = 0;
    /**
     * Sorted newest-first list of headers given to the adapter. showComments and reloadComments
     * clear and refill it in place.
     */
    private List<ParentCommentHeader> parentCommentHeaders = new ArrayList<>();
    private List<ParentCommentHeader> pendingComments = new ArrayList<>();
    /**
     * Each of isProfanityHidden and isReported hides rlPostDetails; the details show only when
     * both are false.
     */
    private boolean isProfanityHidden;
    private boolean isReported = false;
    private ViewPagerListener viewPagerListener;
    /**
     * True until the first reloadComments. showPost restarts comments only while it is set, and
     * onNewIntent sets it again.
     */
    private boolean isFirstLoad = true;
    /**
     * Local post store used here for lookups by id, like and unlike bookkeeping, comment counts
     * and reported posts.
     */
    PostProvider postProvider = new PostProvider();
    Post parentPost;
    private Post post;
    private boolean isLiked = false;
    /**
     * Package-visible so the helper classes can read them. showPost sets both; authorId falls back
     * to the post's createdBy when the post has no user.
     */
    String postId;
    String authorId;
    private LikePostReceiver likePostReceiver;
    private UnLikePostReceiver unLikePostReceiver;
    Unbinder unbinder;
    /**
     * Permissions that onClick needs before it hides a tapped view; their names come from
     * ValueLookup.
     */
    private String[] permissionsRequired = new String[]{ValueLookup.get("104"), ValueLookup.get("105")};

    /**
     * Used for the permission request and matched again in onRequestPermissionsResult.
     */
    private int permissionRequestCode;
    /**
     * The intent being shown. onNewIntent replaces it so loadPostFromIntent reads the latest one.
     */
    private Intent intent;

    public PostDetailActivity() {
        int requestCodeValue = ValueLookup.get(500);
        // A negative looked-up value gives 150, zero gives 12 and any positive value gives 160.
        permissionRequestCode = requestCodeValue >= 0 ? requestCodeValue != 0 ? 160 : 12 : 150;
    }

    /**
     * Requests every permission that is not granted yet; returns true only when all are granted.
     */
    private boolean checkPermissions(Activity activity, String... permissions) {
        List<String> missingPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permission);
            }
        }
        // Only the missing permissions are requested. With an empty permissions array the loop
        // adds nothing and the method returns true.
        if (!missingPermissions.isEmpty()) {
            requestPermissions(missingPermissions.toArray(new String[missingPermissions.size()]), permissionRequestCode);
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_detail);
        // Views must be bound before the presenters, adapter and listeners below touch them.
        unbinder = ButterKnife.bind(this);
        // Each presenter gets this activity both as context and as its view callbacks.
        postsListPresenter = new PostsListPresentor(this, this, this);
        postLikePresenter = new PostLikePresenter(this, this);
        commentPresenter = new PostCommentPresenter(this, this);
        viewPagerListener = this;
        // The comment list and its adapter exist before loadPostFromIntent, because showPost may
        // start a comment request whose results land in commentsAdapter.
        setUpCommentList();
        setUpListeners();
        intent = getIntent();
        loadPostFromIntent();
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // setIntent makes later getIntent calls return the new intent as well.
        setIntent(newIntent);
        intent = newIntent;
        // Setting isFirstLoad again makes showPost restart the comments for the new post.
        isFirstLoad = true;
        loadPostFromIntent();
    }

    /** Reads the post the screen was opened with (JSON in SCREEN_DATA), shows it and asks the server for its latest state. */
    private void loadPostFromIntent() {
        String data = SoulBookApplication.getInstance().getScreenData(intent);
        // Null screen data skips parsing and leads to the retry layout.
        Post given = data == null ? null : new Gson().fromJson(data, Post.class);
        // Without a post id nothing can be fetched, so only the retry layout is offered.
        if (given == null || given.getPostId() == null) {
            showRetry();
            return;
        }
        // The copy passed in is shown first, then replaced when fresh details arrive.
        showPost(given);
        fetchPostDetail(given.getPostId());
    }

    @Override
    public void showComments(List replies, List headers, ArrayList comments) {
        isLoadingComments = false;
        // Items that are not ParentCommentHeader are skipped, and a header already in the map is
        // replaced by the new one.
        for (Object header : headers) {
            if (header instanceof ParentCommentHeader) {
                commentHeaders.put(((ParentCommentHeader) header).getCommentId(), (ParentCommentHeader) header);
            }
        }
        this.parentCommentHeaders.clear();
        // The list is rebuilt from the whole map and sorted newest first by created time through
        // PostDetailActivity$22, so server page order does not matter.
        this.parentCommentHeaders.addAll(commentHeaders.values());
        java.util.Collections.sort(this.parentCommentHeaders, new PostDetailActivity$22(this));
        commentPage++;
        // Example: with 10 headers loaded and a new page of 10 of which 2 repeat, the map holds 18
        // and commentOffset becomes 18.
        commentOffset = this.parentCommentHeaders.size();
        commentsAdapter.replaceSections(this.parentCommentHeaders);
    }

    /** Asks for the next page of comments, after the oldest one shown. */
    public void loadMoreComments() {
        // Drops the call while a page is out, which absorbs repeated scroll events at the bottom,
        // and before any post id is known.
        if (isLoadingComments || postId == null) {
            return;
        }
        isLoadingComments = true;
        // isFirstLoad is passed before it is cleared, along with the current sorted list.
        commentPresenter.requestMoreComments(postId, isFirstLoad, parentCommentHeaders);
        isFirstLoad = false;
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        // Besides the message, this bumps the stored comment count and the shown count, then
        // starts the comments over. A null count shows 1 and a count of 4 shows 5.
        if (post != null) {
            postProvider.incrementCommentCount(postId);
            textCommentsCount.setText(String.valueOf((post.getCommentCount() == null ? 0 : post.getCommentCount()) + 1));
        }
        reloadComments();
    }

    @Override
    public void onPostDeleted(String userId, String postId) {
        // Sets the same result as finishWithResult, so the caller sees DATA_AVAILABLE after a
        // deletion.
        setResult(RESULT_OK, new Intent().putExtra(DATA_AVAILABLE, true));
        finish();
    }

    /** Sets up the comment list and its adapter. */
    private void setUpCommentList() {
        layoutManager = new LinearLayoutManager(this);
        postDetailList.setLayoutManager(layoutManager);
        // Nested scrolling is off, so the list moves with the outer NestedScrollView, whose bottom
        // triggers paging.
        postDetailList.setNestedScrollingEnabled(false);
        // The adapter gets parentCommentHeaders and the observer PostDetailActivity$23, which
        // clears the loading flag when the data set changes.
        commentsAdapter = new CommentsSectionAdapter(this, new ArrayList<>(), parentCommentHeaders, this, new PostDetailActivity$23(this));
        commentsAdapter.setOnBottomReachedListener(new PostDetailActivity$24(this));
        postDetailList.setAdapter(commentsAdapter);
    }

    @Override
    public void onPageChanged() {
        showMedia();
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
        AppProgressLoader.getInstance().hide();
        // A post still null once loading ends means nothing was ever shown, so the alert's only
        // button closes the screen.
        if (post == null) {
            new androidx.appcompat.app.AlertDialog.Builder(this).setMessage(R.string.post_not_available)
                    .setPositiveButton(android.R.string.ok, new PostDetailActivity$25(this)).show();
        }
    }

    @Override
    public void onPostInfoAvailable(Object bundle) {
        if (bundle instanceof Post) {
            showPost((Post) bundle);
        }
    }

    @Override
    public void showFeed(ArrayList comments) {
        // Only the first element is used, and only when it is a Post.
        if (comments != null && !comments.isEmpty() && comments.get(0) instanceof Post) {
            showPost((Post) comments.get(0));
        }
    }

    @Override
    public void showErrorMessage(String error) {
        // Stores the string as the comment box tag, which sendComment passes as the third
        // postComment argument, then focuses the box.
        commentText.setTag(error);
        onCommentClicked();
    }

    /** Sends the comment, as a reply when a comment's reply was tapped. */
    private void sendComment(String comment) {
        // The tag is read before clearCommentInput resets it, so this order must stay.
        commentPresenter.postComment(postId, comment, (String) commentText.getTag());
        clearCommentInput();
    }

    private void clearCommentInput() {
        commentText.setText("");
        commentText.setTag(null);
        Utils.hideKeyboard(this);
    }

    private void setProfanityHidden(boolean isProfanityHidden) {
        this.isProfanityHidden = isProfanityHidden;
        rlProfanity.setVisibility(isProfanityHidden ? View.VISIBLE : View.GONE);
        // Details stay hidden while either flag is set; setReported applies the same rule.
        rlPostDetails.setVisibility(isProfanityHidden || isReported ? View.GONE : View.VISIBLE);
    }

    public void setReported(boolean isReported) {
        this.isReported = isReported;
        rlReportedPost.setVisibility(isReported ? View.VISIBLE : View.GONE);
        rlPostDetails.setVisibility(isReported || isProfanityHidden ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** Copies the post's link and says so for a moment. */
    private void copyPostLink() {
        // With no post or no short link, nothing is copied and no message shows.
        if (post != null && post.getShortLink() != null) {
            Utils.copyToClipboard(this, post.getShortLink());
            rlCopyMsg.setVisibility(View.VISIBLE);
            // PostDetailActivity$13 hides the message after 2000 ms; a tap on it hides it sooner.
            rlCopyMsg.postDelayed(new PostDetailActivity$13(this), 2000);
        }
    }

    @Override
    public void onUserReported() {
        Toast.makeText(this, R.string.user_reported, Toast.LENGTH_SHORT).show();
    }

    /** Likes or unlikes the post; one request at a time. */
    private void toggleLike() {
        // A tap while a request is out is ignored until a receiver or resetLikeState clears the
        // flag.
        if (post == null || isLiking || isUnliking) {
            return;
        }
        // The direction comes from isLiked, which showPost takes from the post and the receivers
        // update.
        if (isLiked) {
            isUnliking = true;
            new PostServiceRequestInitiator(this).unlikePost(postId);
        } else {
            isLiking = true;
            new PostServiceRequestInitiator(this).likePost(postId);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always closes with the DATA_AVAILABLE result rather than a plain finish.
        finishWithResult();
    }

    private void fetchPostDetail(String postId) {
        // The spinner stays until hideLoading, hideProgress or showError hides it.
        progressBar.setVisibility(View.VISIBLE);
        postsListPresenter.fetchPostDetail(postId);
    }

    /** Closes the screen, telling the feed the post may have changed. */
    private void finishWithResult() {
        setResult(RESULT_OK, new Intent().putExtra(DATA_AVAILABLE, true));
        finish();
    }

    /** Nothing to show: offers a retry. */
    private void showRetry() {
        progressBar.setVisibility(View.GONE);
        rlPostDetails.setVisibility(View.GONE);
        layoutRetry.setVisibility(View.VISIBLE);
    }

    private void setUpListeners() {
        // Scrolling to the bottom of this view is what pages in more comments.
        nestedScrollview.setOnScrollChangeListener(new PostDetailActivity$1(this));
        commentText.addTextChangedListener(new MyTextWatcher());
        tv_see_post.setOnClickListener(new PostDetailActivity$2(this));
        tv_appeal.setOnClickListener(new PostDetailActivity$3(this));
        rlCopyMsg.setOnClickListener(new PostDetailActivity$4(this));
        layoutRetry.setOnClickListener(new PostDetailActivity$5(this));
        textTaggedFirstUser.setOnClickListener(new PostDetailActivity$6(this));
        textNumberMore.setOnClickListener(new PostDetailActivity$7(this));
        textShare.setOnClickListener(new PostDetailActivity$8(this));
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
        AppProgressLoader.getInstance().hide();
    }

    /** Shows the post: author, time, text, tags, media or article, counts, and its parent when it is a share. */
    public void bindPost(Post post) {
        User author = post.getUser();
        // A post with no user leaves the name and photo as they were.
        if (author != null) {
            name.setText(author.getFullName());
            profilePhoto.setProfileImageUrlRounded(author.getProfilePicture());
        }
        if (post.getCreatedAt() != null) {
            time.setText(TimeUtils.getInstance().getRelativeTime(post.getCreatedAt(), this));
        }
        textTitle.setText(post.getText() == null ? "" : post.getText());
        showTaggedUsers(post);
        // picVideoList is filled before showMedia and showColouredText, both of which read it.
        picVideoList.clear();
        if (post.getMediaList() != null) {
            picVideoList.addAll(post.getMediaList());
        }
        showMedia();
        articleView.setVisibility(post.getPostArticle() == null ? View.GONE : View.VISIBLE);
        if (post.getPostArticle() != null) {
            articleView.setArticle(post.getPostArticle());
        }
        // showColouredText reads the post field, not this parameter, so showPost sets the field
        // before calling bindPost.
        showColouredText();
        showParentPost(post.getParentPost());
        showCounts(post);
        // The reported state comes from the post; the next lines then recompute visibility with
        // the profanity flag included.
        setReported(post.isReportedByMe());
        layoutRetry.setVisibility(View.GONE);
        rlPostDetails.setVisibility(isReported || isProfanityHidden ? View.GONE : View.VISIBLE);
    }

    /** Shows the post's media pager when it has media. */
    private void showMedia() {
        picVideos.clear();
        picVideos.addAll(picVideoList);
        // An empty list hides the media area, so text-only posts show no pager.
        layoutMaxSize.setVisibility(picVideos.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void resetLikeState() {
        // Clears both in-flight flags and redraws the counts. isLiked is untouched, so the icon
        // keeps the last confirmed state.
        isLiking = false;
        isUnliking = false;
        if (post != null) {
            showCounts(post);
        }
    }

    @Override
    public void onMediaSelected(PicVideo picVideo) {
        // indexOf gives -1 for an item not in the list, and showMediaAt ignores that.
        showMediaAt(picVideoList.indexOf(picVideo));
    }

    /** Brings the media item at this index into view. */
    private void showMediaAt(int index) {
        if (index >= 0) {
            imageViewPager.setCurrentItem(index);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unregisterReceivers in onPause. Each resume creates fresh like and unlike
        // receivers.
        registerReceivers();
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached and the views unbound before the platform teardown in super.
        postsListPresenter.detachView();
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * Receives the like API result: onSuccess on success, onError on an exception.
     */
    class LikePostReceiver extends ApiResultReceiver {
        @Override
        protected void onSuccess(Object resultData) {
            // Clears the flag, records the like in the provider and adds one to the count, taking
            // a null count as 0: null becomes 1 and 7 becomes 8.
            isLiking = false;
            isLiked = true;
            postProvider.likePost(postId);
            post.setLikeCount((post.getLikeCount() == null ? 0 : post.getLikeCount()) + 1);
            showCounts(post);
        }

        @Override
        protected void onError(Exception exception) {
            // On failure the flags are cleared and the counts redrawn unchanged before the error
            // is shown.
            resetLikeState();
            ErrorCodes.showErrorMessage(PostDetailActivity.this, exception);
        }
    }

    class UnLikePostReceiver extends ApiResultReceiver {
        @Override
        protected void onSuccess(Object resultData) {
            isUnliking = false;
            isLiked = false;
            postProvider.unlikePost(postId);
            // Takes a null count as 0 and subtracts one, so 7 becomes 6.
            post.setLikeCount((post.getLikeCount() == null ? 0 : post.getLikeCount()) - 1);
            showCounts(post);
        }

        @Override
        protected void onError(Exception exception) {
            resetLikeState();
            ErrorCodes.showErrorMessage(PostDetailActivity.this, exception);
        }
    }

    @Override
    public void showError(Exception exception) {
        hideProgress();
        // Clearing the flag here lets paging try again after a failed comment request.
        isLoadingComments = false;
        ErrorCodes.showErrorMessage(this, exception);
        // Retry is offered only when no post was ever shown; otherwise the last post stays
        // visible.
        if (post == null) {
            showRetry();
        }
    }

    @Override
    public void onPause() {
        unregisterReceivers();
        super.onPause();
    }

    /** Shows the like, comment and share counts and the like state. */
    private void showCounts(Post post) {
        textLikes.setText(String.valueOf(post.getLikeCount() == null ? 0 : post.getLikeCount()));
        textCommentsCount.setText(String.valueOf(post.getCommentCount() == null ? 0 : post.getCommentCount()));
        textShare.setText(String.valueOf(post.getShareCount() == null ? 0 : post.getShareCount()));
        // The like icon follows the isLiked field, not the post passed in.
        imageLikes.setSelected(isLiked);
    }

    @Override
    public void showPost(Post post) {
        this.post = post;
        postId = post.getPostId();
        authorId = post.getUser() != null ? post.getUser().getUserId() : post.getCreatedBy();
        isLiked = post.isLikedByMe();
        bindPost(post);
        // Only the first showPost after opening or a new intent restarts comments; reloadComments
        // clears the flag, so the refreshed post from the server does not.
        if (isFirstLoad) {
            reloadComments();
        }
    }

    /** Shares the post to the user's own feed. */
    private void shareToOwnFeed() {
        SharePostActivity.start(this, postId, 3);
    }

    @Override
    public void updatePost(Post post) {
        // Updates for any other post id are ignored.
        if (post != null && post.getPostId() != null && post.getPostId().equals(postId)) {
            showPost(post);
        }
    }

    /** Shows who is tagged: the first name, and how many more. */
    private void showTaggedUsers(Post post) {
        List<User> tagged = post.getTaggedConnectsNames();
        // Example: with three tagged users, the first name shows, "and" and the more label appear,
        // and the label gets 2. With one tagged user, those two views hide.
        LLTagLayout.setVisibility(tagged == null || tagged.isEmpty() ? View.GONE : View.VISIBLE);
        if (tagged != null && !tagged.isEmpty()) {
            textTaggedFirstUser.setText(tagged.get(0).getFullName());
            textAndPostTag.setVisibility(tagged.size() > 1 ? View.VISIBLE : View.GONE);
            textNumberMore.setVisibility(tagged.size() > 1 ? View.VISIBLE : View.GONE);
            textNumberMore.setText(getString(R.string.tagged_more, tagged.size() - 1));
        }
    }

    private void registerReceivers() {
        commentPresenter.registerReceivers();
        postsListPresenter.registerPostDetailsReceiver(this);
        postsListPresenter.registerDeletePostReceiver(this);
        postsListPresenter.registerReportPostReceiver(this);
        postsListPresenter.registerReportUsersReceiver(this);
        postLikePresenter.registerLikedByReceiver(this);
        postLikePresenter.registerSharedByReceiver(this);
        likePostReceiver = new LikePostReceiver();
        unLikePostReceiver = new UnLikePostReceiver();
        // Like and unlike results arrive as events on these receivers, not through the presenters.
        ApiResultReceiver.register(this, likePostReceiver, PostService.LIKE_POST_RESPONSE_EVENT);
        ApiResultReceiver.register(this, unLikePostReceiver, PostService.UNLIKE_POST_RESPONSE_EVENT);
    }

    private void unregisterReceivers() {
        commentPresenter.unregisterReceivers();
        postsListPresenter.unregisterPostDetailsReceiver(this);
        postsListPresenter.unregisterDeletePostReceiver(this);
        postsListPresenter.unregisterReportPostReceiver(this);
        postsListPresenter.unregisterReportUsersReceiver(this);
        postLikePresenter.unregisterLikedByReceiver(this);
        postLikePresenter.unregisterSharedByReceiver(this);
        ApiResultReceiver.unregister(this, likePostReceiver);
        ApiResultReceiver.unregister(this, unLikePostReceiver);
    }

    /** Lists users (likers, sharers, tagged people) in a sheet. */
    public void showUserListSheet(LikeAdapter likeAdapter) {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        // The sheet content is a plain RecyclerView built in code around the given adapter.
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(likeAdapter);
        dialog.setContentView(list);
        dialog.show();
    }

    /** Opens the post's options: the author's own, or those for someone else's post. */
    private void showPostOptions() {
        if (post != null) {
            // Compares the signed-in user id with authorId ignoring case to choose between the two
            // option sheets.
            if (SharedPreferenceUtil.getInstance().getUserId().equalsIgnoreCase(authorId)) {
                showOwnPostOptions();
            } else {
                showOthersPostOptions();
            }
        }
    }

    /** Options of the author's own post: copy, share, share to chat, likers, sharers, delete. */
    private void showOwnPostOptions() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View sheet = getLayoutInflater().inflate(R.layout.bottom_sheet_post_options, null);
        sheet.findViewById(R.id.optionCopyLink).setOnClickListener(new PostDetailActivity$9(this, post, dialog));
        sheet.findViewById(R.id.optionShare).setOnClickListener(new PostDetailActivity$10(this, post, dialog));
        sheet.findViewById(R.id.optionShareChat).setOnClickListener(new PostDetailActivity$11(this, post, dialog));
        sheet.findViewById(R.id.optionLikes).setOnClickListener(new PostDetailActivity$12(this, dialog));
        sheet.findViewById(R.id.optionShares).setOnClickListener(new PostDetailActivity$14(this, dialog));
        sheet.findViewById(R.id.optionDelete).setOnClickListener(new PostDetailActivity$15(this, dialog));
        sheet.findViewById(R.id.optionCancel).setOnClickListener(new PostDetailActivity$16(this, dialog));
        // Both sheets inflate the same layout, and each hides the group of options that belongs to
        // the other case.
        sheet.findViewById(R.id.othersOptions).setVisibility(View.GONE);
        dialog.setContentView(sheet);
        dialog.show();
    }

    @OnClick(2131361824)
    public void onBackClicked() {
        onBackPressed();
    }

    /** Options of someone else's post: copy, share, share to chat, hide, report the post or its author. */
    private void showOthersPostOptions() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View sheet = getLayoutInflater().inflate(R.layout.bottom_sheet_post_options, null);
        sheet.findViewById(R.id.optionCopyLink).setOnClickListener(new PostDetailActivity$9(this, post, dialog));
        sheet.findViewById(R.id.optionShare).setOnClickListener(new PostDetailActivity$10(this, post, dialog));
        sheet.findViewById(R.id.optionShareChat).setOnClickListener(new PostDetailActivity$11(this, post, dialog));
        sheet.findViewById(R.id.optionHide).setOnClickListener(new PostDetailActivity$17(this, dialog));
        sheet.findViewById(R.id.optionReportPost).setOnClickListener(new PostDetailActivity$18(this, dialog));
        sheet.findViewById(R.id.optionReportUser).setOnClickListener(new PostDetailActivity$19(this, dialog));
        sheet.findViewById(R.id.optionCancel).setOnClickListener(new PostDetailActivity$20(this, dialog));
        // The author-only group is hidden, leaving copy, share, hide and the two report options.
        sheet.findViewById(R.id.ownOptions).setVisibility(View.GONE);
        dialog.setContentView(sheet);
        dialog.show();
    }

    /** Starts the comments over from the newest. */
    private void reloadComments() {
        commentHeaders.clear();
        parentCommentHeaders.clear();
        commentPage = 0;
        commentOffset = 0;
        // Clearing isFirstLoad here stops the later showPost with server data from restarting the
        // comments again.
        isFirstLoad = false;
        isLoadingComments = true;
        // The current time is formatted in the default time zone with milliseconds and no offset,
        // and is passed as the starting point for the first page.
        commentPresenter.requestComments(postId, new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", java.util.Locale.US).format(new java.util.Date()));
    }

    public class MyTextWatcher implements TextWatcher {
        private MyTextWatcher() {}

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The send button is enabled only while the text has non-blank content.
            postComment.setEnabled(s.toString().trim().length() > 0);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Emptying the box drops the reply tag, so the next comment goes to the post itself.
            if (s.length() == 0) {
                commentText.setTag(null);
            }
        }
    }

    @Override
    public void onViewHolderBound(FeedListAdapter.ViewHolder holder) {
        // Scrolls the outer view so the bound holder's top comes into view.
        nestedScrollview.smoothScrollTo(0, ((RecyclerView.ViewHolder) holder).itemView.getTop());
    }

    /** Hides the "link copied" message. */
    private void hideCopyMessage() {
        rlCopyMsg.setVisibility(View.GONE);
    }

    /** A text-only post with a background colour is shown as a coloured card. */
    private void showColouredText() {
        // The coloured card shows only for a post that has a background colour and no media.
        boolean coloured = post != null && post.getBackgroundColor() != null && picVideoList.isEmpty();
        LLTextView.setVisibility(coloured ? View.VISIBLE : View.GONE);
        if (coloured) {
            TVTextView.setText(post.getText());
            // An unparsable colour string makes Color.parseColor throw IllegalArgumentException.
            LLTextView.setBackgroundColor(android.graphics.Color.parseColor(post.getBackgroundColor()));
        }
    }

    /** Shows the shared post this one is a share of. */
    private void showParentPost(Post post) {
        parentPost = post;
        // A post that is not a share has a null parent, and the parent card is hidden.
        cvParentPost.setVisibility(post == null ? View.GONE : View.VISIBLE);
        if (post != null) {
            if (post.getUser() != null) {
                textFeedAuthorNameParent.setText(post.getUser().getFullName());
                imageProfilePictureFeedByParent.setProfileImageUrlRounded(post.getUser().getProfilePicture());
            }
            textTitleParent.setText(post.getText() == null ? "" : post.getText());
            if (post.getCreatedAt() != null) {
                textTimeFeedPostedParent.setText(TimeUtils.getInstance().getRelativeTime(post.getCreatedAt(), this));
            }
            articleViewFeedParent.setVisibility(post.getPostArticle() == null ? View.GONE : View.VISIBLE);
            if (post.getPostArticle() != null) {
                articleViewFeedParent.setArticle(post.getPostArticle());
            }
        }
    }

    /**
     * Static bridges through which the PostDetailActivity$ helper classes reach private members
     * and methods.
     */
    static boolean isLiked(PostDetailActivity activity) {
        return activity.isLiked;
    }

    static PostLikePresenter getPostLikePresenter(PostDetailActivity activity) {
        return activity.postLikePresenter;
    }

    static PostsListPresentor getPostsListPresenter(PostDetailActivity activity) {
        return activity.postsListPresenter;
    }

    static void setProfanityHidden(PostDetailActivity activity, boolean hidden) {
        activity.setProfanityHidden(hidden);
    }

    static void showPost(PostDetailActivity activity, Post post) {
        activity.showPost(post);
    }

    static void setLoadingComments(PostDetailActivity activity, boolean loading) {
        activity.isLoadingComments = loading;
        // Also drives the main progress bar, so the observer's false hides the spinner.
        activity.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    static void hideCopyMessage(PostDetailActivity activity) {
        activity.hideCopyMessage();
    }

    static void copyPostLink(PostDetailActivity activity) {
        activity.copyPostLink();
    }

    static void showParentPost(PostDetailActivity activity, Post post) {
        activity.showParentPost(post);
    }

    @Override
    public void setLikeAdapter(LikeAdapter likeAdapter) {
        // Whatever adapter arrives here, for likers or sharers, is shown in a bottom sheet.
        showUserListSheet(likeAdapter);
    }

    @Override
    public void onClick(View view) {
        // The like icon toggles the like and the story view re-runs showColouredText. Any other
        // view is hidden only once the permissions are granted; otherwise they are requested and
        // the view stays.
        if (view == imageLikes) {
            toggleLike();
        } else if (view == LLViewStory) {
            showColouredText();
        } else if (checkPermissions(this, permissionsRequired)) {
            view.setVisibility(View.GONE);
        }
    }

    @OnClick({2131362691, 2131363818})
    public void onCommentClicked() {
        commentText.requestFocus();
        Utils.showKeyboard(commentText, this);
        // Scrolls to the end so the comment box is visible above the keyboard.
        nestedScrollview.fullScroll(View.FOCUS_DOWN);
    }

    @OnClick(2131362698)
    public void onLikeList() {
        // Does nothing until a post id is known.
        if (postId != null) {
            postLikePresenter.loadLikes(postId);
        }
    }

    @OnClick(2131363109)
    public void onMenuClick() {
        showPostOptions();
    }

    @OnClick(2131363318)
    public void onPostClicked() {
        String comment = commentText.getText().toString().trim();
        // A comment that is blank after trimming, or one typed before any post is shown, is not
        // sent.
        if (!comment.isEmpty() && postId != null) {
            sendComment(comment);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A result for another request code, or with any permission denied, changes nothing.
        if (requestCode == permissionRequestCode && areAllGranted(grantResults)) {
            showMedia();
        }
    }

    private boolean areAllGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        // An empty result array counts as not granted.
        return grantResults.length > 0;
    }
}
