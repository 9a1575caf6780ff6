package com.pelrovex.soulbook.pages;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvavio.model.LinkParserResponse;
import com.dorvavio.model.Page;
import com.dorvavio.model.Post;
import com.dorvavio.services.ApiResponse;
import com.dorvavio.services.ApiResultReceiver;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pelrovex.soulbook.base.BaseActivity;
import com.pelrovex.soulbook.categories.model.Categories;
import com.pelrovex.soulbook.feedpost.FeedListFragment;
import com.pelrovex.soulbook.pages.presenter.PageInfoPresenter;
import com.pelrovex.soulbook.pages.view.PageView;
import com.pelrovex.soulbook.util.ActivityInitializer;
import com.pelrovex.soulbook.util.SoulImageView;

import in.dorvavio.mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one page, with its subscription state, categories, feed and site link preview.
 */
public class PageDetailActivity extends BaseActivity implements PageView {
    PageInfoPresenter presenter;
    @BindView(R.id.imageProfilePicture)
    SoulImageView imageProfilePicture;
    @BindView(com.yalantis.ucrop.R.id.toolbar)
    Toolbar toolbarPageDetail;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.textPageName)
    TextView textPageName;
    @BindView(R.id.tvSubscribe)
    TextView tvSubscribe;
    @BindView(R.id.tvMedia)
    TextView tvMedia;
    @BindView(R.id.tvCreatePost)
    TextView tvCreatePost;
    @BindView(R.id.rlCopyMsg)
    RelativeLayout rlCopyMsg;
    @BindView(R.id.profileViewLay)
    RelativeLayout profileViewLay;
    @BindView(R.id.actionBar_separator)
    View actionBarSeparator;
    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    /**
     * Must match what the subscribe button shows; setSubscribed and updateSubscribeButton change
     * the two together.
     */
    private boolean isSubscribed;
    private BottomNavigationView bottomNavigation;
    /**
     * Stays null until setPage or showPageInfo sets it, so code that runs earlier must check for
     * null.
     */
    private Page page = null;
    private List<Categories> categories = new ArrayList<>();
    Intent intent;
    ActivityInitializer activityInitializer;
    FeedListFragment feedFragment;
    private SiteInfoByUrlReceiver siteInfoReceiver;

    static {
        System.loadLibrary("squid");
    }

    /**
     * These static helpers take the activity as a parameter, so the nested listener classes can
     * read and change its private state.
     */
    static native Page getPage(PageDetailActivity pageDetailActivity);

    static native void setSubscribed(PageDetailActivity pageDetailActivity, boolean subscribed);

    static native void updateSubscribeButton(PageDetailActivity pageDetailActivity, boolean subscribed);

    static native void setPage(PageDetailActivity pageDetailActivity, Page page);

    /**
     * Fetches the page again, for example after subscribing or leaving.
     */
    static native void reloadPage(PageDetailActivity pageDetailActivity);

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    private native void setupToolbar();

    /**
     * Starts the site-info request whose result arrives in siteInfoReceiver.
     */
    private native void requestSiteInfo();

    private native void loadPageInfo();

    private native void setupViews();

    private native void setupFeedFragment();

    private native void setSubscribeButton(boolean subscribed);

    private native void setupBottomNavigation();

    private native void handleSiteUrl(String siteUrl);

    private native void showSubscribeDialog();

    private native void shareLink(String shareMessage);

    /**
     * The activity can be reused for a different page, so the new intent must replace the current
     * page, not add to it.
     */
    @Override
    protected native void onNewIntent(Intent intent);

    public native void showPost(Post post);

    @Override
    public native void onPageChanged();

    /**
     * originalList is shown as categories; a copy kept in categories is independent of later
     * changes to the caller's list.
     */
    @Override
    public native void showPageCategories(List originalList);

    @Override
    public native void showProgress();

    @Override
    public native void hideProgress();

    @Override
    public native void onActionCompleted();

    @Override
    public native void showPageInfo(Page response);

    /**
     * Overrides the framework method with the same signature; requestCode names the activity
     * launched with startActivityForResult.
     */
    @Override
    public native void finishActivity(int requestCode);

    @Override
    public native void onActionFailed();

    @Override
    public native void onBackPressed();

    @Override
    public native boolean onOptionsItemSelected(MenuItem item);

    @Override
    public native void onPause();

    @Override
    public native void onResume();

    /**
     * Binds to a raw resource id; if the id changes, this click handler silently stops firing.
     */
    @OnClick(2131362712)
    native void ImagePinchZoom();

    /**
     * Receives the link preview for the page's site URL.
     */
    class SiteInfoByUrlReceiver extends ApiResultReceiver {

        static {
            System.loadLibrary("squid");
        }

        @Override
        protected native void onResult(Object response);

        /**
         * Overrides onFailure, not onException, so API-level failures are handled here.
         */
        @Override
        protected native void onFailure(ApiResponse error);

        protected native void handleSiteInfo(LinkParserResponse linkParserResponse);
    }
}
