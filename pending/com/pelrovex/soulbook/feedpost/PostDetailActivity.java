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

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorvavio.model.PicVideo;
import com.dorvavio.model.Post;
import com.dorvavio.model.User;
import com.dorvavio.providers.PostProvider;
import com.dorvavio.services.ApiResultReceiver;
import com.pelrovex.soulbook.base.BaseActivity;
import com.pelrovex.soulbook.feedpost.adapter.LikeAdapter;
import com.pelrovex.soulbook.feedpost.commentsadapter.CommentsSectionAdapter;
import com.pelrovex.soulbook.feedpost.listeners.GetLikeListener;
import com.pelrovex.soulbook.feedpost.listeners.PostDetailContract;
import com.pelrovex.soulbook.feedpost.listeners.ViewPagerListener;
import com.pelrovex.soulbook.feedpost.model.ParentCommentHeader;
import com.pelrovex.soulbook.feedpost.presenter.PostCommentPresenter;
import com.pelrovex.soulbook.feedpost.presenter.PostLikePresenter;
import com.pelrovex.soulbook.feedpost.presenter.PostsListPresentor;
import com.pelrovex.soulbook.feedpost.view.DetailFeedView;
import com.pelrovex.soulbook.profile.adapter.FeedListAdapter;
import com.pelrovex.soulbook.profile.customview.ExpandableTextView;
import com.pelrovex.soulbook.util.SoulImageView;
import com.pelrovex.soulbook.util.SoulViewPager;
import com.pelrovex.soulbook.views.SoulArticleView;

import in.dorvavio.mobile.R;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Post detail screen: shows one post, its optional parent post, likes and paged comments. Nearly
 * every method is native, so the Java side holds only bound views, state fields and the permission
 * check.
 */
public class PostDetailActivity extends BaseActivity implements DetailFeedView, PostDetailContract.View,
        View.OnClickListener, GetLikeListener.View, ViewPagerListener, PostProvider.PostInfoAvailable {
    public static String DATA_AVAILABLE = "DATA_AVAILABLE";

    static {
        System.loadLibrary("squid");
    }

    /**
     * The view fields are bound by ButterKnife from the layout ids. Renaming or removing an id in
     * the layout breaks binding for the matching field.
     */
    @BindView(R.id.bottom_bar)
    LinearLayout bottomBar;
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
     * picVideos and picVideoList are separate lists and start out empty, never null.
     */
    RealmList<PicVideo> picVideos = new RealmList<>();
    @BindView(R.id.menu)
    LinearLayout menu;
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
     * These flags are separate from isLiked. They can mark a like or unlike request as in
     * progress.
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
    /**
     * Read once when the instance is created, not per request.
     */
    private String baseUrl = ValueLookup.get("1");
    private LinearLayoutManager layoutManager;
    /**
     * Paging state for comments. The offset and the page both start at zero, before the first
     * load.
     */
    private int commentOffset = 0;
    private CommentsSectionAdapter commentsAdapter = null;
    /**
     * Keyed by a string id, so adding a header under an existing key replaces the earlier one.
     */
    private HashMap<String, ParentCommentHeader> commentHeaders = new HashMap<>();
    private int commentPage = 0;
    private List<ParentCommentHeader> parentCommentHeaders = new ArrayList<>();
    /**
     * Kept apart from parentCommentHeaders so entries can be held back from the shown list.
     */
    private List<ParentCommentHeader> pendingComments = new ArrayList<>();
    private boolean isProfanityHidden;
    private boolean isReported = false;
    private ViewPagerListener viewPagerListener;
    private boolean isFirstLoad = true;
    PostProvider postProvider = new PostProvider();
    Post parentPost;
    private Post post;
    private boolean isLiked = false;
    String postId;
    String authorId;
    private LikePostReceiver likePostReceiver;
    private UnLikePostReceiver unLikePostReceiver;
    Unbinder unbinder;
    /**
     * Both permission names come from ValueLookup and are passed together to checkPermissions.
     */
    private String[] permissionsRequired = new String[]{ValueLookup.get("104"), ValueLookup.get("105")};

    private int permissionRequestCode;
    private Intent intent;

    /**
     * Maps the looked-up number to a request code: negative gives 150, zero gives 12, positive
     * gives 160. For example, 7 gives 160.
     */
    public PostDetailActivity() {
        int requestCodeValue = ValueLookup.get(500);
        // onRequestPermissionsResult should compare against this field, not a literal, since the
        // value depends on the lookup.
        permissionRequestCode = requestCodeValue >= 0 ? requestCodeValue != 0 ? 160 : 12 : 150;
    }

    /**
     * Requests every permission that is not granted yet; returns true only when all are granted.
     */
    private boolean checkPermissions(Activity activity, String... permissions) {
        // Only permissions not yet granted are requested, so already granted ones never show a
        // prompt again.
        List<String> missingPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permission);
            }
        }
        // A false return means a request was started and the result will arrive asynchronously in
        // onRequestPermissionsResult. Callers must not proceed in that case.
        if (!missingPermissions.isEmpty()) {
            requestPermissions(missingPermissions.toArray(new String[missingPermissions.size()]), permissionRequestCode);
            return false;
        }
        // An empty permissions array also returns true, with no request made.
        return true;
    }

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    protected native void onNewIntent(Intent newIntent);

    private native void Z1();

    @Override
    public native void a0(List commentDisplayHeaders, List comments, ArrayList parentCommentHeaders);

    public native void Y1();

    @Override
    public native void j0(String message);

    @Override
    public native void e2(String commentId, String replyingTo);

    private native void a2();

    @Override
    public native void l();

    @Override
    public native void k();

    @Override
    public native void h(Object bundle);

    @Override
    public native void o1(ArrayList comments);

    @Override
    public native void Z(String error);

    private native void b2(String comment);

    private native void c2();

    private native void d2(boolean isProfanityHidden);

    public native void i2(boolean isReported);

    @Override
    public native void t(String message);

    private native void g2();

    @Override
    public native void A0();

    private native void h2();

    @Override
    public native void onBackPressed();

    private native void j2(String postId);

    private native void k2();

    private native void l2();

    private native void m2();

    @Override
    public native void g1();

    public native void y2(Post post);

    private native void n2();

    @Override
    public native void L0();

    @Override
    public native void M0(PicVideo picVideo);

    private native void o2(int indexOfPost);

    @Override
    public native void onResume();

    @Override
    protected native void onDestroy();

    /**
     * Receives the like API result. d handles success and b handles an exception.
     */
    class LikePostReceiver extends ApiResultReceiver {
        static {
            System.loadLibrary("squid");
        }

        @Override
        protected native void d(Object resultData);

        @Override
        protected native void b(Exception exception);
    }

    /**
     * Counterpart of LikePostReceiver for the unlike call, with the same success and failure
     * split.
     */
    class UnLikePostReceiver extends ApiResultReceiver {
        static {
            System.loadLibrary("squid");
        }

        @Override
        protected native void d(Object resultData);

        @Override
        protected native void b(Exception exception);
    }

    @Override
    public native void i(Exception exception);

    @Override
    public native void onPause();

    private native void p2(Post post);

    @Override
    public native void g0(Post post);

    private native void q2();

    @Override
    public native void q(Post post);

    private native void r2(Post post);

    private native void s2();

    private native void t2();

    public native void z2(LikeAdapter likeAdapter);

    private native void u2();

    private native void v2();

    /**
     * The click bindings use raw resource ids, so they must match the generated R values of this
     * build.
     */
    @OnClick(2131361824)
    public native void onBackClicked();

    private native void w2();

    private native void x2();

    /**
     * The private constructor means only PostDetailActivity can create this watcher.
     */
    public class MyTextWatcher implements TextWatcher {
        static {
            System.loadLibrary("squid");
        }

        private MyTextWatcher() {}

        @Override
        public native void beforeTextChanged(CharSequence s, int start, int count, int after);

        @Override
        public native void onTextChanged(CharSequence s, int start, int before, int count);

        @Override
        public native void afterTextChanged(Editable s);
    }

    @Override
    public native void T(FeedListAdapter.ViewHolder holder);

    private native void A2();

    private native void B2();

    private native void C2(Post post);

    /**
     * Static natives taking the activity give the nested classes access to its private state.
     */
    static native boolean E1(PostDetailActivity activity);

    static native PostLikePresenter I1(PostDetailActivity activity);

    static native PostsListPresentor L1(PostDetailActivity activity);

    static native void M1(PostDetailActivity activity, boolean value);

    static native void Q1(PostDetailActivity activity, Post post);

    static native void R1(PostDetailActivity activity, boolean value);

    static native void S1(PostDetailActivity activity);

    static native void V1(PostDetailActivity activity);

    static native void W1(PostDetailActivity activity, Post post);

    @Override
    public native void J1(LikeAdapter likeAdapter);

    @Override
    public native void onClick(View view);

    @OnClick({2131362691, 2131363818})
    public native void onCommentClicked();

    @OnClick(2131362698)
    public native void onLikeList();

    @OnClick(2131363109)
    public native void onMenuClick();

    @OnClick(2131363318)
    public native void onPostClicked();

    @Override
    public native void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

}
