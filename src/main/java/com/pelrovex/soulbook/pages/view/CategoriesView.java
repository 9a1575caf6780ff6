package com.pelrovex.soulbook.pages.view;

import com.pelrovex.soulbook.categories.model.Categories;

import java.util.ArrayList;

/**
 * Receives category lists for the full, recent and searched displays.
 */
public interface CategoriesView {
    void showCategories(final ArrayList<Categories> categories);

    void showRecentCategories(final ArrayList<Categories> categories);

    void showSearchedCategories(final ArrayList<Categories> categories);
}
