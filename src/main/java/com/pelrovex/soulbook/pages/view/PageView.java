/*
 * Lets a page screen be driven through its states: connectivity and progress, the page and its
 * categories, and subscribe or unsubscribe failures.
 */
package com.pelrovex.soulbook.pages.view;

import com.dorvavio.model.Page;
import com.pelrovex.soulbook.categories.model.Categories;

import java.util.List;

public interface PageView {

    void showNoInternet();

    void showProgress();

    void hideProgress();

    void showPageInfo(final Page page);

    void showPageCategories(final List<Categories> categories);

    void showSubscribeError();

    void showUnsubscribeError();
}
