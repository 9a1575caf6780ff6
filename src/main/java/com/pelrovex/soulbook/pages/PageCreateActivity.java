/*
 * Page creation screen whose lifecycle, menu and view callbacks are all native methods from the
 * library loaded in the static block. Because it implements both IPageView and MyConnectView, one
 * object receives page-list results and connection-request results. The Java side declares the
 * state those methods share: the bound page-name field and category spinner, the presenter, a
 * progress dialog and a pageName string. Private native helpers read the selected categories and
 * the page name and select a category.
 */
package com.pelrovex.soulbook.pages;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;

import com.pelrovex.soulbook.categories.model.Categories;
import com.pelrovex.soulbook.pages.interfaces.IPageView;
import com.pelrovex.soulbook.pages.presenter.PagesPresenter;
import com.pelrovex.soulbook.profile.view.MyConnectView;
import com.pelrovex.soulbook.util.ActivityInitializer;

import in.dorvavio.mobile.R;

import java.util.ArrayList;

/**
 * it is used to create a new page
 */
public class PageCreateActivity extends AppCompatActivity implements IPageView, MyConnectView {
    ActivityInitializer activityInitializer;
    /**
     * Set, along with spinner_category, by PageCreateActivity_ViewBinding's constructor, so both
     * stay null until the binding has run.
     */
    @BindView(R.id.edt_page_name)
    AppCompatEditText edt_page_name;
    @BindView(R.id.spinner_category)
    AppCompatSpinner spinner_category;
    /**
     * Package-visible and not set in Java here; the native onCreate is the place it can be
     * created.
     */
    PagesPresenter pagesPresenter;
    private ProgressDialog progressDialog;
    private String pageName;

    static {
        System.loadLibrary("squid");
    }

    private native ArrayList getSelectedCategories();

    private native String getPageName();

    private native void selectCategory(Categories category);

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    public native boolean onCreateOptionsMenu(Menu menu);

    @Override
    public native boolean onOptionsItemSelected(MenuItem item);

    @Override
    public native void onBackPressed();

    @Override
    public native void onRefresh();

    @Override
    public native void showProgress();

    @Override
    public native void showData(Object message);

    @Override
    public native void showData();

    @Override
    public native void showConnections(ArrayList response);

    @Override
    public native void showError();

    @Override
    public native void showEmptyState();

    @Override
    public native void onRequestSent(Object response);

    @Override
    public native void onRequestAccepted(Object response);

    @Override
    public native void onRequestRejected(Object response);

    @Override
    public native void onRequestCancelled(Object response);

    @Override
    public native void showPages(ArrayList pages, int totalCount);

    @Override
    public native void showMorePages(ArrayList pages, int totalCount);

    @Override
    public native void onResume();

    @Override
    public native void onPause();

    @Override
    public native void onDestroy();

}
