package com.dorvavio.providers;

import com.dorvavio.Utils.RealmInstanceCounter;
import com.dorvavio.model.CategoryView;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Repository for categories keyed by categoryId.
 */
public class CategoriesRepository extends ContentProvider<CategoryView> {
    RealmQuery<CategoryView> query;
    /**
     * Conditions are chained on one query with no OR between them, so they are combined by the
     * query's default joining; an empty list leaves the query unfiltered and the transaction
     * deletes every category.
     */
    public void deleteByCategoryIds(ArrayList<String> categoryIds) {
        try (Realm mRealm = RealmInstanceCounter.openRealm()) {
            query = mRealm.where(CategoryView.class);
            for (String categoryId : categoryIds) {
                query.equalTo("categoryId", categoryId);
            }
            // The query is kept in a field so the transaction body can read it.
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
            return mRealm.copyFromRealm(categories);
        }
    }
}
