/*
 * Receives three category lists for display: all categories, the selected ones and the ones
 * fetched remotely.
 */
package com.pelrovex.soulbook.pages.view;

import com.pelrovex.soulbook.categories.model.Categories;

import java.util.ArrayList;

public interface CategoriesView {
    void setAllCategories(final ArrayList<Categories> categories);

    void setSelectedCategories(final ArrayList<Categories> categories);

    void setRemoteCategories(final ArrayList<Categories> categories);
}
