/*
 * CategoryListAdapter whose follow and unfollow callbacks record pending changes in the activity's
 * selectedCategories map under its selected, add and remove keys, then call invalidateOptionsMenu
 * so the menu is rebuilt. All three key lists must be in the map before a callback runs.
 */
package com.pelrovex.soulbook.pages;

import com.pelrovex.soulbook.categories.model.Categories;
import com.pelrovex.soulbook.pages.adapter.CategoryListAdapter;

import java.util.ArrayList;

class PageCategoryListActivity$1 extends CategoryListAdapter {
    final PageCategoryListActivity pageActivity;

    PageCategoryListActivity$1(PageCategoryListActivity pageCategoryListActivity, ArrayList list) {
        super(list);
        this.pageActivity = pageCategoryListActivity;
    }

    @Override
    public void onFollow(Categories category) {
        // A category that is already selected is not added again, and removing it from the remove
        // list undoes an earlier unfollow, so unfollow followed by follow leaves both pending
        // lists unchanged.
        if (!this.pageActivity.selectedCategories.get(this.pageActivity.selectedKey).contains(category)) {
            this.pageActivity.selectedCategories.get(this.pageActivity.addKey).add(category);
        }
        this.pageActivity.selectedCategories.get(this.pageActivity.removeKey).remove(category);
        this.pageActivity.invalidateOptionsMenu();
    }

    @Override
    public void onUnfollow(Categories category) {
        if (this.pageActivity.selectedCategories.get(this.pageActivity.selectedKey).contains(category)) {
            this.pageActivity.selectedCategories.get(this.pageActivity.removeKey).add(category);
        }
        this.pageActivity.selectedCategories.get(this.pageActivity.addKey).remove(category);
        this.pageActivity.invalidateOptionsMenu();
    }
}
