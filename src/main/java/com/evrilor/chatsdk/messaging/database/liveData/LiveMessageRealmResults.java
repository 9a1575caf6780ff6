/*
 * Exposes RealmResults as LiveData holding a detached copy of the whole collection. While
 * observed, every Realm change replaces the value with copyFromRealm of the full results. On
 * activation, the current results are published at once if they are not empty.
 */
package com.evrilor.chatsdk.messaging.database.liveData;

import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmResults;

import java.util.List;

public class LiveMessageRealmResults<T extends RealmModel> extends LiveData<List<T>> {
    private final RealmResults<T> results;
    private Realm realm;

    @MainThread
    public LiveMessageRealmResults(@NonNull RealmResults<T> results, Realm realm) {
        this.results = results;
        this.realm = realm;
        Log.e("messageLiveData -->", "realm: "+ results.size());
    }

    private OrderedRealmCollectionChangeListener<RealmResults<T>> listener = new OrderedRealmCollectionChangeListener<RealmResults<T>>() {
        @Override
        public void onChange(@NonNull RealmResults<T> collection, OrderedCollectionChangeSet changeSet) {
            Log.e("messageLiveData -->", "onActivityCreated: "+collection.size());
            // Each change, whatever its state, republishes every row, so the cost grows with the
            // size of the collection.
            setValue(realm.copyFromRealm(collection));
        }
    };

    @Override
    protected void onActive() {
        super.onActive();
        Log.e("messageLiveData -->", "onActive: "+results.isValid());
        if (results.isValid()) {
            results.addChangeListener(listener);
            // Empty results are not published on activation, so observers keep any earlier value
            // until the first change arrives.
            if (results.size() > 0) {
                setValue(realm.copyFromRealm(results));
            }
        }
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        // The validity check also guards removal, so when the Realm is closed or the results are
        // otherwise invalid, the listener is not detached.
        if (results.isValid()) {
            results.removeChangeListener(listener);
        }
    }
}
