/*
 * Activity that holds three RecyclerViews (mine, liked and other pages), a toolbar title, two
 * progress bars, an error label and a bookmark header, all bound through ButterKnife. It
 * implements the page view, connection view and page-action listener interfaces, so results reach
 * it through callbacks such as showPages, showMorePages and onPageStateChanged. Every method body
 * except the constructor is native, so the static block loads the squid library when the class is
 * initialised. The constructor only sets the two page limits, and these are in place before any
 * lifecycle method runs.
 */
package com.pelrovex.soulbook.pages;

import lookup.ValueLookup;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorvavio.model.Page;
import com.pelrovex.soulbook.categories.model.Categories;
import com.pelrovex.soulbook.pages.adapter.PageLikeAdapter;
import com.pelrovex.soulbook.pages.adapter.PageListAdapter;
import com.pelrovex.soulbook.pages.adapter.PageMineAdapter;
import com.pelrovex.soulbook.pages.interfaces.IPageActionListener;
import com.pelrovex.soulbook.pages.interfaces.IPageView;
import com.pelrovex.soulbook.pages.presenter.PagesPresenter;
import com.pelrovex.soulbook.profile.view.MyConnectView;
import com.pelrovex.soulbook.util.ActivityInitializer;

import in.dorvavio.mobile.R;

import java.util.ArrayList;

public class PageListActivity extends AppCompatActivity implements IPageView,
        MyConnectView, IPageActionListener {

    @BindView(R.id.textToolBarTitle)
    TextView toolBarTitle;

    @BindView(R.id.otherPagesListView)
    RecyclerView otherPagesListView;

    @BindView(R.id.progressDialog)
    ProgressBar progressDialog;

    @BindView(R.id.bottomProgressDialog)
    ProgressBar bottomProgressDialog;

    @BindView(R.id.pagesMineListView)
    RecyclerView pagesMineListView;

    @BindView(R.id.pagesLikeListView)
    RecyclerView pagesLikeListView;

    @BindView(R.id.txt_other_pages)
    TextView txt_other_pages;

    @BindView(R.id.main_container_lay)
    NestedScrollView mainContainerLay;

    @BindView(R.id.textErrorStatus)
    TextView textErrorStatus;

    @BindView(R.id.pagesMineTxt)
    TextView pagesMineTxt;

    @BindView(R.id.txt_bookmark_title)
    TextView bookmarkTitle;

    @BindView(R.id.line_bookmark)
    View bookmarkBorderLine;

    private PageListAdapter listAdapter;

    /**
     * Only currentPage gets an initializer here. likeLimit and mineLimit are assigned in the
     * constructor body, which runs after the field initializers.
     */
    private int likeLimit,
            currentPage = 0;
    private PageMineAdapter mineAdapter;
    private PageLikeAdapter likeAdapter;
    private int mineLimit;
    /**
     * Every list field starts as an empty ArrayList rather than null.
     */
    private ArrayList<Page> minePages = new ArrayList<>();
    private ArrayList<Page> likedPages = new ArrayList<>();
    private ArrayList<Page> otherPages = new ArrayList<>();
    PagesPresenter pagesPresenter;
    private ArrayList<Page> allPages = new ArrayList<>();
    ActivityInitializer activityInitializer;
    private ArrayList<Page> mineSites = new ArrayList<>();
    private ArrayList<Page> likeSites = new ArrayList<>();
    /**
     * categories stays null until something assigns it.
     */
    private Categories categories = null;

    private String categoryId, pageTitle, pageUrl;

    static {
        // Without this load, a call to any native method below fails with UnsatisfiedLinkError.
        System.loadLibrary("squid");
    }

    public PageListActivity() {
        // Limits are chosen from values looked up at runtime
        int get = ValueLookup.get(638);
        // Nested ternary: a negative lookup gives 10, zero gives 68 and any positive value gives
        // 251. For example, get = 3 passes get >= 0, then get != 0, and yields 251.
        likeLimit = get >= 0 ? get != 0 ? 251 : 68 : 10;
        int get1 = ValueLookup.get(639);
        // Same three-way pattern for mineLimit: negative gives 93, zero gives 20 and positive
        // gives 186.
        mineLimit = get1 >= 0 ? get1 != 0 ? 186 : 20 : 93;
    }

    /**
     * The interface callbacks from here to showConnections are native, so their handling is not in
     * Java.
     */
    @Override
    public native void onRequestSent(Object object);

    @Override
    public native void onRequestRejected(Object object);

    @Override
    public native void showData(Object object);

    @Override
    public native void showPages(ArrayList pages, int pageId);

    @Override
    public native void onPageRemoved(Object object, int type);

    @Override
    public native void showMorePages(ArrayList pages, int sizeType);

    @Override
    public native void onRequestAccepted(Object object);

    @Override
    public native void onRequestCancelled(Object object);

    @Override
    public native void onPageStateChanged(Object object, boolean isFollow, int type);

    @Override
    public native void showEmptyState();

    @Override
    public native void onRefresh();

    @Override
    public native void showProgress();

    @Override
    public native void showData();

    @Override
    public native void showError();

    @Override
    public native void showConnections(ArrayList pages);

    static native void B1(PageListActivity activity, int value);

    private native String C1();

    private native void D1(Object object, int value);

    static native int w1(PageListActivity activity);

    static native int x1(PageListActivity activity);

    static native ArrayList y1(PageListActivity activity);

    static native void z1(PageListActivity activity, int value);

    /**
     * Lifecycle overrides are native as well. The limits set in the constructor are already fixed
     * when onCreate runs.
     */
    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onBackPressed();

    @Override
    public native void onResume();

    @Override
    public native boolean onCreateOptionsMenu(Menu menu);

    @Override
    public native boolean onOptionsItemSelected(MenuItem item);

    @Override
    public native void onPause();

    @Override
    public native void onDestroy();
}
