/*
 * Presenter that starts category fetches through the categories service and, when a remote
 * selection is passed in, marks the matching entries in its selected list and its all-category
 * list. It then hands three lists to the view. The load and reload methods only start service
 * requests and return nothing. The loader that reloadCategories and showProgress show is a shared
 * singleton, and this class never hides it.
 */
package com.pelrovex.soulbook.pages.presenter;

import android.content.Context;

import com.dorvavio.model.CategoryView;
import com.dorvavio.services.initiators.CategoriesServiceRequestInitiator;
import com.pelrovex.soulbook.categories.model.Categories;
import com.pelrovex.soulbook.pages.view.CategoriesView;
import com.pelrovex.soulbook.util.AppProgressLoader;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class CategoriesListPresentor {
    CategoriesView view;
    ArrayList<Categories> selectedCategories;
    ArrayList<Categories> allCategories;

    public CategoriesListPresentor(CategoriesView view) {
        this.view = view;
    }

    public void logout(Context context) {
        SharedPreferenceUtil.getInstance().resetAppData();
        AppProgressLoader.getInstance().show(context);
    }

    public void showProgress(Context context) {
        AppProgressLoader.getInstance().show(context);
    }

    public void reloadCategories(Context context) {
        AppProgressLoader.getInstance().show(context);
        // Shows the shared loader first, then asks the service for a refresh instead of the plain
        // fetch that loadCategories makes.
        new CategoriesServiceRequestInitiator(context).requestCategoryRefresh();
    }

    public void loadCategories(Context context) {
        new CategoriesServiceRequestInitiator(context).requestCategories();
    }

    /**
     * <p>Marks the categories of both lists that appear in the given list as selected
     * and passes the results to the view.</p>
     *
     * @param categoryViews Remote categories.
     */
    public void updateSelectedCategories(List<CategoryView> categoryViews) {
        // Fresh copies of the remote entries go here, built from id and name only; this method
        // never sets their selected flag.
        ArrayList<Categories> data = new ArrayList<>();
        // Every flag is cleared before matching, so an entry missing from the new remote list ends
        // up deselected and keeps no stale mark.
        for (Categories selectedCategory : selectedCategories) {
            selectedCategory.setSelected(false);
        }
        for (Categories allCategory : allCategories) {
            allCategory.setSelected(false);
        }
        for (CategoryView categoryView : categoryViews) {
            Categories categories = new Categories();
            categories.setCategoryId(categoryView.getCategoryId());
            categories.setName(categoryView.getName());
            data.add(categories);
            if (selectedCategories != null) {
                for (Categories selectedCategory : selectedCategories) {
                    // Matching is by category id only. Example: with remote ids A and C and an
                    // all-list of A, B, C, entries A and C end up selected and B stays cleared.
                    if (selectedCategory.getCategoryId().equals(categoryView.getCategoryId())) {
                        selectedCategory.setSelected(true);
                    }
                }
            }
            if (allCategories != null) {
                for (Categories allCategory : allCategories) {
                    if (allCategory.getCategoryId().equals(categoryView.getCategoryId())) {
                        allCategory.setSelected(true);
                    }
                }
            }
        }
        if (view != null) {
            view.setRemoteCategories(data);
            view.setSelectedCategories(selectedCategories);
            view.setAllCategories(allCategories);
        }
    }

}
