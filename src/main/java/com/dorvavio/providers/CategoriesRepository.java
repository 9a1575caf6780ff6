/*
 * Realm store for CategoryView records keyed on "categoryId". It adds a bulk delete by a list of
 * category ids and a read of every category as detached copies.
 */
package com.dorvavio.providers;

import com.dorvavio.Utils.RealmInstanceCounter;
import com.dorvavio.model.CategoryView;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class CategoriesRepository extends ContentProvider<CategoryView> {
    /**
     * Built by deleteByCategoryIds and read by its transaction callback; each call replaces it
     * with a new query.
     */
    RealmQuery<CategoryView> query;
    /**
     * Conditions are chained on one query with OR between them, so a category matching any
     * of the ids is deleted; an empty list deletes nothing.
     */
    public void deleteByCategoryIds(ArrayList<String> categoryIds) {
        if (categoryIds.isEmpty()) {
            return;
        }
        try (Realm mRealm = RealmInstanceCounter.openRealm()) {
            query = mRealm.where(CategoryView.class);
            for (int i = 0; i < categoryIds.size(); i++) {
                // No or() is added before the first condition, so ids ["a", "b"] build categoryId
                // == "a" OR categoryId == "b".
                if (i > 0) {
                    query.or();
                }
                query.equalTo("categoryId", categoryIds.get(i));
            }
            // executeTransaction runs the find and the delete in one write transaction and commits
            // when execute returns.
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<CategoryView> messages = query.findAll();
                    messages.deleteAllFromRealm();
                }
            });
            RealmInstanceCounter.closeRealm();
        }
    }

    public CategoriesRepository() {
        super(CategoryView.class, "categoryId");
    }

    public List<CategoryView> getAllCategories() {
        try (Realm mRealm = RealmInstanceCounter.openRealm()) {
            RealmResults<CategoryView> categories = mRealm.where(CategoryView.class).findAll();
            RealmInstanceCounter.closeRealm();
            // copyFromRealm detaches the results, so they stay usable after this Realm closes.
            return mRealm.copyFromRealm(categories);
        }
    }
}
