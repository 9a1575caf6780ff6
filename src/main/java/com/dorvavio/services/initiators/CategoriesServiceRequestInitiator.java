/*
 * Builds CategoriesService intents, one request number per method, with categories, names or ids
 * as extras. Requests 0 and 4 carry nothing.
 */
package com.dorvavio.services.initiators;

import android.content.Context;
import android.content.Intent;

import com.dorvavio.services.CategoriesService;
import com.dorvavio.services.RequestInitiator;
import com.pelrovex.soulbook.categories.model.Categories;

import java.util.ArrayList;

public class CategoriesServiceRequestInitiator extends RequestInitiator {


    public CategoriesServiceRequestInitiator(Context context) {
        super(context, CategoriesService.class);

    }

    public void sendCategories(ArrayList<Categories> categories) {
        Intent intent = createIntent(1);
        intent.putExtra(CategoriesService.EXTRA_CATEGORIES, categories);
        send(intent);
    }

    public void sendCategoriesWithNames(ArrayList<Categories> categories, ArrayList<String> names) {
        // Request 3 uses its own pair of keys, keeping the category list and the name list apart.
        Intent intent = createIntent(3);
        intent.putExtra(CategoriesService.EXTRA_CATEGORY_LIST, categories);
        intent.putExtra(CategoriesService.EXTRA_CATEGORY_NAMES, names);
        send(intent);
    }

    public void sendCategoryIds(ArrayList<String> categoryIds) {
        Intent intent = createIntent(2);
        // Here EXTRA_CATEGORIES holds a list of id strings, while request 1 stores Categories
        // objects under the same key. The reader must choose the type by request number.
        intent.putStringArrayListExtra(CategoriesService.EXTRA_CATEGORIES, categoryIds);
        send(intent);
    }

    public void requestCategories() {
        send(createIntent(0));
    }

    public void requestCategoryRefresh() {
        send(createIntent(4));
    }
}
