/*
 * Fragment holding one RecyclerView of mine pages, plus a progress bar and an error label that
 * PageMineFragment_ViewBinding binds. It implements the same page view, connection view and
 * page-action interfaces as PageListActivity and also handles clicks. Every method body except the
 * constructor is native. Paging state is kept in pageLimit, currentPage and two page lists, and an
 * EndlessScrollListener field is declared for further loads.
 */
package com.pelrovex.soulbook.pages;

import lookup.ValueLookup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorvavio.model.Page;
import com.pelrovex.soulbook.base.BaseFragment;
import com.pelrovex.soulbook.feedpost.customviews.EndlessScrollListener;
import com.pelrovex.soulbook.pages.adapter.PageMineAdapter;
import com.pelrovex.soulbook.pages.interfaces.IPageActionListener;
import com.pelrovex.soulbook.pages.interfaces.IPageView;
import com.pelrovex.soulbook.pages.presenter.PagesPresenter;
import com.pelrovex.soulbook.profile.view.MyConnectView;

import in.dorvavio.mobile.R;

import java.util.ArrayList;

public class PageMineFragment extends BaseFragment implements MyConnectView, IPageView, View.OnClickListener, IPageActionListener {

    /**
     * Package-private so that PageMineFragment_ViewBinding in the same package can assign these
     * fields.
     */
    @BindView(R.id.pagesMineListView)
    RecyclerView pagesMineListView;
    @BindView(R.id.progressDialog)
    ProgressBar progressDialog;
    @BindView(R.id.textErrorStatus)
    TextView textErrorStatus;
    PagesPresenter pagesPresenter;
    private PageMineAdapter mineAdapter;
    private int pageLimit;
    /**
     * currentPage starts at 0, and pageLimit is set only in the constructor.
     */
    private int currentPage = 0;
    /**
     * Both lists start empty, not null.
     */
    private ArrayList<Page> minePages = new ArrayList<>();
    private ArrayList<Page> loadedPages = new ArrayList<>();
    private EndlessScrollListener scrollListener;

    public PageMineFragment() {
        // Limit is chosen from a value looked up at runtime
        int get = ValueLookup.get(630);
        // A negative lookup gives 20, zero gives 2137756457 and positive gives 150. For example,
        // get = 0 passes get >= 0, fails get != 0 and yields 2137756457.
        pageLimit = get >= 0 ? get != 0 ? 150 : 2137756457 : 20;
    }

    static native int j2(final PageMineFragment fragment);

    static native int k2(final PageMineFragment fragment);

    static native ArrayList l2(final PageMineFragment fragment);

    static native void m2(final PageMineFragment fragment, final int value);

    static native void n2(final PageMineFragment fragment, final int value);

    public static native PageMineFragment o2();

    /**
     * View creation and the interface callbacks below are native, so their behaviour is not
     * visible in Java.
     */
    @Override
    public native View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState);

    public native View p2(final View view);

    @Override
    public native void onPageRemoved(final Object object, final int type);

    @Override
    public native void showMorePages(final ArrayList pages, final int sizeType);

    @Override
    public native void onRequestSent(final Object object);

    @Override
    public native void onRequestRejected(final Object object);

    @Override
    public native void showPages(final ArrayList pages, final int pageId);

    @Override
    public native void onRequestAccepted(final Object object);

    @Override
    public native void onRequestCancelled(final Object object);

    @Override
    public native void onPageStateChanged(final Object object, final boolean isFollow, final int type);

    @Override
    public native void showData(final Object object);

    @Override
    public native void showEmptyState();

    @Override
    public native void onClick(final View view);

    @Override
    public native void onRefresh();

    @Override
    public native void showProgress();

    @Override
    public native void showData();

    @Override
    public native void showError();

    @Override
    public native void showConnections(final ArrayList pages);

    @Override
    public native void onDestroy();

    @Override
    public native void onPause();

    @Override
    public native void onResume();

    static {
        // Loads the library behind every native method of this fragment when the class is
        // initialised.
        System.loadLibrary("squid");
    }
}
