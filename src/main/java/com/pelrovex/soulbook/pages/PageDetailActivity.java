/*
 * Page detail screen. A page normally arrives as JSON screen data in the intent; without it, the
 * intent's data URL is sent for a link summary, and SiteInfoByUrlReceiver either turns the answer
 * into a page or opens a post and finishes. Once a page is set, the views and the site feed
 * fragment are set up and the presenter loads site info and categories, whose PageView callbacks
 * refresh the views. Subscription state is held both in isSubscribed and on the page, and the
 * static helpers used by the numbered listener classes change both together.
 */
package com.pelrovex.soulbook.pages;

import com.pelrovex.soulbook.util.AppProgressLoader;

import com.pelrovex.soulbook.feedpost.constants.FeedType;

import com.pelrovex.soulbook.feedpost.PostDetailActivity;

import com.pelrovex.soulbook.SoulBookApplication;

import com.pelrovex.soulbook.FullscreenActivity;

import com.dorvavio.services.initiators.PostServiceRequestInitiator;

import com.dorvavio.services.PostService;

import com.google.gson.Gson;

import androidx.appcompat.app.AlertDialog;

import android.widget.Toast;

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
    private boolean isSubscribed;
    private BottomNavigationView bottomNavigation;
    private Page page = null;
    private List<Categories> categories = new ArrayList<>();
    Intent intent;
    ActivityInitializer activityInitializer;
    FeedListFragment feedFragment;
    private SiteInfoByUrlReceiver siteInfoReceiver;

    static Page getPage(PageDetailActivity pageDetailActivity) {
        return pageDetailActivity.page;
    }

    /**
     * Writes both copies of the subscription flag, so page must already be non-null when a
     * listener calls this.
     */
    static void setSubscribed(PageDetailActivity pageDetailActivity, boolean subscribed) {
        pageDetailActivity.isSubscribed = subscribed;
        pageDetailActivity.page.setSubScribed(subscribed);
    }

    static void updateSubscribeButton(PageDetailActivity pageDetailActivity, boolean subscribed) {
        pageDetailActivity.setSubscribeButton(subscribed);
    }

    /**
     * Hands the same Page object to the presenter, so the activity and the presenter work on one
     * page.
     */
    static void setPage(PageDetailActivity pageDetailActivity, Page page) {
        pageDetailActivity.page = page;
        pageDetailActivity.presenter.setPage(page);
    }

    /**
     * Reloading re-runs loadPageInfo, which does nothing while page is null.
     */
    static void reloadPage(PageDetailActivity pageDetailActivity) {
        pageDetailActivity.loadPageInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityInitializer = ActivityInitializer.create(this, R.layout.activity_page_detail, false, false, false);
        presenter = new PageInfoPresenter(this, this);
        intent = getIntent();
        // When getScreenData yields null, Gson returns null here and the URL path below is taken.
        page = new Gson().fromJson(SoulBookApplication.getInstance().getScreenData(intent), Page.class);
        // The toolbar and bottom navigation are set up before the null check, so both paths get
        // them.
        setupToolbar();
        setupBottomNavigation();
        if (page == null) {
            // The rest of the setup waits for SiteInfoByUrlReceiver, which repeats it once the
            // link summary yields a page.
            handleSiteUrl(intent.getDataString());
            return;
        }
        // The presenter gets the page before loadPageInfo calls it, and the feed fragment exists
        // before PageDetailActivity$4 can reload it.
        presenter.setPage(page);
        setupViews();
        setupFeedFragment();
        loadPageInfo();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbarPageDetail);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void requestSiteInfo() {
        siteInfoReceiver = new SiteInfoByUrlReceiver();
        // Registered before the request is sent, so the receiver is already listening for the
        // response; onResume later re-registers the same receiver.
        ApiResultReceiver.register(this, siteInfoReceiver, PostService.GET_LINK_SUMMARY_RESPONSE_EVENT);
    }

    private void loadPageInfo() {
        if (page != null) {
            presenter.loadSiteInfo();
            presenter.loadCategories();
        }
    }

    private void setupViews() {
        tvTitle.setText(page.getName());
        textPageName.setText(page.getName());
        imageProfilePicture.setProfileImageUrlRounded(page.getPageImageUrl());
        // The label follows the page's own flag, and setSubscribeButton copies that flag into
        // isSubscribed.
        setSubscribeButton(page.isSubScribed());
        // New listeners are set each time setupViews runs, which happens again whenever the page
        // is replaced.
        tvSubscribe.setOnClickListener(new PageDetailActivity$2(this));
        tvMedia.setOnClickListener(new PageDetailActivity$3(this));
        tvCreatePost.setOnClickListener(new PageDetailActivity$4(this));
        rlCopyMsg.setVisibility(View.GONE);
    }

    private void setupFeedFragment() {
        feedFragment = new FeedListFragment();
        // commitNow attaches the fragment synchronously, so openFeed on the next line works with
        // an added fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.pageFeedContainer, feedFragment).commitNow();
        feedFragment.openFeed(FeedType.SITE, page.getSiteId());
    }

    private void setSubscribeButton(boolean subscribed) {
        isSubscribed = subscribed;
        // Updates isSubscribed but not the page's flag; setSubscribed is the helper that changes
        // both.
        tvSubscribe.setText(subscribed ? R.string.unsubscribe : R.string.subscribe);
    }

    private void setupBottomNavigation() {
        bottomNavigation = findViewById(R.id.bottom_navigation);
        if (bottomNavigation != null) {
            bottomNavigation.setVisibility(View.GONE);
        }
    }

    private void handleSiteUrl(String siteUrl) {
        // With neither screen data nor a data URL there is no page to resolve, so the screen
        // closes.
        if (siteUrl == null) {
            finish();
            return;
        }
        requestSiteInfo();
        new PostServiceRequestInitiator(this).requestLinkSummary(siteUrl);
    }

    private void showSubscribeDialog() {
        // The positive button goes to PageDetailActivity$6, which dismisses the dialog and applies
        // the unsubscribe; the negative button only closes it.
        new AlertDialog.Builder(this).setMessage(getString(R.string.unsubscribe_page, page.getName()))
                .setPositiveButton(android.R.string.ok, new PageDetailActivity$6(this))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    private void shareLink(String shareMessage) {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, shareMessage);
        startActivity(Intent.createChooser(share, getString(R.string.share)));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this new intent, in step with the intent
        // field.
        setIntent(intent);
        this.intent = intent;
        Page newPage = new Gson().fromJson(SoulBookApplication.getInstance().getScreenData(intent), Page.class);
        // An intent without page data leaves the current page and its views as they are.
        if (newPage != null) {
            setPage(this, newPage);
            setupViews();
            // The existing feed fragment is pointed at the new site id; no second fragment is
            // created.
            feedFragment.openFeed(FeedType.SITE, page.getSiteId());
            loadPageInfo();
        }
    }

    public void showPost(Post post) {
        SoulBookApplication.getInstance().launchActivity(this, PostDetailActivity.class, new Gson().toJson(post), 1004);
    }

    @Override
    public void showNoInternet() {
        Toast.makeText(this, R.string.please_connect_to_internet, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showPageCategories(List originalList) {
        // Copies the incoming list, then joins the names with a comma and a space: Art and Music
        // give "Art, Music", and an empty list clears the text.
        categories = new ArrayList<>(originalList);
        StringBuilder names = new StringBuilder();
        for (Categories category : categories) {
            names.append(names.length() == 0 ? "" : ", ").append(category.getName());
        }
        tvMedia.setText(names);
    }

    @Override
    public void showProgress() {
        AppProgressLoader.getInstance().show(this);
    }

    @Override
    public void hideProgress() {
        AppProgressLoader.getInstance().hide();
    }

    @Override
    public void showUnsubscribeError() {
        // Unsubscribing failed, so both flag copies and the label go back to subscribed.
        setSubscribed(this, true);
        setSubscribeButton(true);
        Toast.makeText(this, R.string.unsubscribe_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showPageInfo(Page response) {
        setPage(this, response);
        setupViews();
    }

    @Override
    public void finishActivity(int requestCode) {
        super.finishActivity(requestCode);
    }

    @Override
    public void showSubscribeError() {
        // Subscribing failed, so the local change made by PageDetailActivity$2 is undone, back to
        // unsubscribed.
        setSubscribed(this, false);
        setSubscribeButton(false);
        Toast.makeText(this, R.string.subscribe_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // Returns the current page, including its subscription flag, as JSON under SCREEN_DATA so
        // the calling screen can pick up changes.
        setResult(RESULT_OK, new Intent().putExtra("SCREEN_DATA", new Gson().toJson(page)));
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like back, so it also returns the page result.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Both the presenter's receivers and the site-info receiver are dropped while paused and
        // added again in onResume.
        presenter.unregisterReceivers();
        ApiResultReceiver.unregister(this, siteInfoReceiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.registerReceivers();
        if (siteInfoReceiver != null) {
            // requestSiteInfo has registered it already before the first resume; dropping it first
            // keeps a single registration, so the answer is handled once.
            ApiResultReceiver.unregister(this, siteInfoReceiver);
            ApiResultReceiver.register(this, siteInfoReceiver, PostService.GET_LINK_SUMMARY_RESPONSE_EVENT);
        }
    }

    @OnClick(2131362712)
    void ImagePinchZoom() {
        // Does nothing until a page with an image URL has been set.
        if (page != null && page.getPageImageUrl() != null) {
            SoulBookApplication.getInstance().launchActivity(this, FullscreenActivity.class, page.getPageImageUrl());
        }
    }

    class SiteInfoByUrlReceiver extends ApiResultReceiver {

        @Override
        protected void onSuccess(Object response) {
            if (response instanceof LinkParserResponse) {
                handleSiteInfo((LinkParserResponse) response);
            }
        }

        /**
         * API-level failures end here.
         */
        @Override
        protected void onComplete(ApiResponse error) {
            // Without a resolved page there is nothing to show, so any such failure closes the
            // screen.
            finish();
        }

        protected void handleSiteInfo(LinkParserResponse linkParserResponse) {
            // Site info wins: it becomes the page and runs the setup onCreate skipped. Otherwise
            // post info opens that post and this screen finishes; with neither, nothing is set and
            // the screen stays open.
            if (linkParserResponse.getSiteInfo() != null) {
                setPage(PageDetailActivity.this, linkParserResponse.getSiteInfo());
                setupViews();
                // On this path onCreate returned before creating the feed fragment, so it is
                // created here rather than reused as in onNewIntent.
                setupFeedFragment();
                loadPageInfo();
            } else if (linkParserResponse.getPostInfo() != null) {
                showPost(linkParserResponse.getPostInfo());
                finish();
            }
        }
    }
}
