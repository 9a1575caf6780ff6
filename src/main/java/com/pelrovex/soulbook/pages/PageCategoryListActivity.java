/*
 * Category selection screen whose lifecycle, menu and CategoriesView callbacks are native methods,
 * while the Java side holds the state they share. selectedCategories maps three keys read from
 * ValueLookup to category lists. The adapter in PageCategoryListActivity$1 writes pending follows
 * and unfollows into those lists, next to the native isSelectionChanged and saveSelection. Two
 * ApiResultReceiver subclasses take the category fetch and the add/delete responses.
 */
package com.pelrovex.soulbook.pages;

import lookup.ValueLookup;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorvavio.services.ApiResultReceiver;
import com.pelrovex.soulbook.base.BaseActivity;
import com.pelrovex.soulbook.categories.model.Categories;
import com.pelrovex.soulbook.pages.adapter.CategoryListAdapter;
import com.pelrovex.soulbook.pages.presenter.CategoriesListPresentor;
import com.pelrovex.soulbook.pages.view.CategoriesView;

import in.dorvavio.mobile.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PageCategoryListActivity extends BaseActivity implements CategoriesView {
    CategoryListAdapter categoryListAdapter;
    CategoriesListPresentor presenter;
    MenuItem menuItem;
    /**
     * Package-visible so PageCategoryListActivity$1 can read and write it; the map starts empty,
     * so the three key lists have to be put in before any follow or unfollow arrives.
     */
    HashMap<String, ArrayList<Categories>> selectedCategories = new HashMap<>();
    /**
     * The adapter uses these three strings only as map keys, so they must differ for the selected,
     * add and remove lists to stay apart.
     */
    String selectedKey = ValueLookup.get("470");
    String addKey = ValueLookup.get("471");
    String removeKey = ValueLookup.get("472");
    @BindView(R.id.recycleViewCategories)
    RecyclerView recycleViewCategories;
    @BindView(R.id.progress_categoriesList)
    ProgressBar progress_categoriesList;
    private GetCategoriesReceiver getCategoriesReceiver;
    private AddDeleteCategoriesReciever addDeleteCategoriesReceiver;
    private HashMap<String, ArrayList<Categories>> categoryMap = new HashMap<>();
    private ArrayList<Categories> categoryList = new ArrayList<>();

    static {
        System.loadLibrary("squid");
    }

    private native boolean isSelectionChanged();

    public native void saveSelection();

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    public native boolean onCreateOptionsMenu(Menu menu);

    @Override
    public native boolean onPrepareOptionsMenu(Menu menu);

    @Override
    public native boolean onOptionsItemSelected(MenuItem item);

    @Override
    public native void setAllCategories(ArrayList categories);

    @Override
    public native void setSelectedCategories(ArrayList categories);

    @Override
    public native void setRemoteCategories(ArrayList categories);

    @Override
    public native void onResume();

    @Override
    protected native void onPause();

    class GetCategoriesReceiver extends ApiResultReceiver {

        static {
            System.loadLibrary("squid");
        }

        @Override
        protected native void onSuccess(Object response);

        @Override
        protected native void onError(Exception error);

        /**
         * Takes the categories from onSuccess in the form the list expects.
         */
        protected native void handleCategories(List categoryList);
    }

    /**
     * A second receiver type for the add/delete responses, kept apart from GetCategoriesReceiver;
     * like it, it holds the enclosing activity.
     */
    class AddDeleteCategoriesReciever extends ApiResultReceiver {

        static {
            System.loadLibrary("squid");
        }

        @Override
        protected native void onSuccess(Object response);

        @Override
        protected native void onError(Exception error);

    }
}
