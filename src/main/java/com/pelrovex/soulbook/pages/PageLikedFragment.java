/*
 * Fragment that shows a RecyclerView of Page items, together with a search field, an error text
 * and a progress bar. The constructor fixes the page size and creates the two lists. Loading,
 * paging through PageLikedScrollListener, searching through PageLikedSearchWatcher and reacting to
 * PageLikedPagesAdapter's empty-state callbacks are handled by native methods from the "squid"
 * library. Package classes read and write the private paging state through the static native
 * accessors.
 */
package com.pelrovex.soulbook.pages;

import runtime.ValueLookup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorvavio.model.Page;
import com.pelrovex.soulbook.base.BaseFragment;
import com.pelrovex.soulbook.feedpost.customviews.EndlessScrollListener;
import com.pelrovex.soulbook.pages.adapter.PageLikeAdapter;
import com.pelrovex.soulbook.pages.interfaces.IPageActionListener;
import com.pelrovex.soulbook.pages.interfaces.IPageView;
import com.pelrovex.soulbook.pages.presenter.PagesPresenter;
import com.pelrovex.soulbook.profile.view.MyConnectView;

import in.dorvavio.mobile.R;

import java.util.ArrayList;

public class PageLikedFragment extends BaseFragment implements MyConnectView, View.OnClickListener, IPageView, IPageActionListener {

    @BindView(R.id.progressDialog)
    ProgressBar progressDialog;

    @BindView(R.id.textErrorStatus)
    TextView textErrorStatus;
    @BindView(R.id.editSearch)
    AppCompatEditText editSearch;
    @BindView(R.id.pagesLikeListView)
    RecyclerView pagesLikeListView;

    /**
     * Not assigned in Java code.
     */
    PagesPresenter presenter;

    private PageLikeAdapter adapter;
    private EndlessScrollListener scrollListener;
    /**
     * Starts at 0 and is changed through the native setCurrentPage.
     */
    private int currentPage = 0;
    private int pageSize;
    /**
     * Both lists are created empty in the constructor, so neither is null right after
     * construction.
     */
    private ArrayList<Page> pages;
    private ArrayList<Page> searchResults;

    static {
        System.loadLibrary("squid");
    }

    public PageLikedFragment() {
        // The looked-up value selects the page size.
        int sizeSelector = ValueLookup.get(613);
        // A selector above zero gives 87, zero gives 201 and below zero gives 20; for example -1
        // yields 20.
        pageSize = sizeSelector >= 0 ? sizeSelector != 0 ? 87 : 201 : 20;
        pages = new ArrayList<>();
        searchResults = new ArrayList<>();
    }

    /**
     * Static accessors that take the instance as their argument, giving package classes access to
     * the private paging state and adapter. All of them are native.
     */
    static native int currentPageOf(PageLikedFragment fragment);

    static native PageLikeAdapter adapterOf(PageLikedFragment fragment);

    static native int pageSizeOf(PageLikedFragment fragment);

    static native ArrayList pagesOf(PageLikedFragment fragment);

    static native void setCurrentPage(PageLikedFragment fragment, int value);

    static native void setPageSize(PageLikedFragment fragment, int value);

    public native static PageLikedFragment newInstance();

    @Override
    public native void onRefresh();

    @Override
    public native void showProgress();

    @Override
    public native View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    private native View initViews(View view);

    @Override
    public native void showError();

    @Override
    public native void showEmptyState();

    @Override
    public native void showPages(ArrayList pages, int totalCount);

    @Override
    public native void showMorePages(ArrayList pages, int totalCount);

    @Override
    public native void showConnections(ArrayList connections);

    @Override
    public native void onPageRemoved(Object page, int totalCount);

    @Override
    public native void onPageStateChanged(Object page, boolean isShowResult, int type);

    @Override
    public native void onRequestSent(Object myConnect);

    @Override
    public native void onRequestAccepted(Object myConnect);

    @Override
    public native void onRequestRejected(Object myConnect);

    @Override
    public native void onRequestCancelled(Object myConnect);

    @Override
    public native void showData(Object myConnect);

    @Override
    public native void onClick(View v);

    @Override
    public native void onResume();

    @Override
    public native void onPause();

    @Override
    public native void onDestroy();

    /**
     * Called by PageLikedPagesAdapter.showEmptyState.
     */
    public native void hideData();

    /**
     * Called by PageLikedPagesAdapter.hideEmptyState.
     */
    @Override
    public native void showData();
}
