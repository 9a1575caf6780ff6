/*
 * Publishes to LiveData observers only the items touched by each Realm change, not the whole list.
 * The listener keeps previousItems as the list from the last change. On every later change it
 * takes items from the current list for the ranges of changeSet.a() and from previousItems for the
 * ranges of changeSet.b(). onActive attaches the listener, and onInactive detaches it only when
 * SDKManager reports the screen as closed.
 */
package com.evrilor.chatsdk.messaging.database.liveData;

import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.evrilor.chatsdk.api.service.SDKManager;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class LiveInboxRealmResults<T extends RealmModel> extends LiveData<List<T>> {
    private final RealmResults<T> results;
    private Realm realm;
    private List<T> previousItems = new ArrayList<>();

    @MainThread
    public LiveInboxRealmResults(@NonNull RealmResults<T> results, Realm realm) {
        this.results = results;
        this.realm = realm;
    }

    private OrderedRealmCollectionChangeListener<RealmResults<T>> listener = new OrderedRealmCollectionChangeListener<RealmResults<T>>() {
        @Override
        public void onChange(@NonNull RealmResults<T> collection, OrderedCollectionChangeSet changeSet) {

            SDKManager.getInstance().setDebugLog("StanzaListener","processStanza changeSet " +changeSet.getState());
            // the initial load is not published
            if (changeSet.getState() == OrderedCollectionChangeSet.State.INITIAL) {
                // With an empty initial collection, the baseline stays the empty list set when the
                // object was built.
                if (collection != null && collection.size() > 0) {
                    previousItems = realm.t0(collection);
                }
                return;
            }
            List<OrderedCollectionChangeSet.Range> list = changeSet.a();
            List<T> realmItems = new ArrayList<>();
            List<T> changedItems = new ArrayList<>();
            if (collection != null && collection.size() > 0) {
                realmItems = realm.t0(collection);
            }
            for (OrderedCollectionChangeSet.Range range : list) {
                // A range covers range.b items starting at index range.a. For a=2, b=3 the items
                // at 2, 3 and 4 are added, while b of 0 still adds the single item at a.
                if(range.b > 0){
                    for(int i =0;range.b> i;i++) {
                        changedItems.add(realmItems.get(range.a + i));
                    }
                }else {
                    changedItems.add(realmItems.get(range.a));
                }
            }

            // The second set of ranges is read against the collection as it was before the change,
            // since its indices refer to those rows.
            List<OrderedCollectionChangeSet.Range> deleteList = changeSet.b();
            for (OrderedCollectionChangeSet.Range range : deleteList) {
                if(range.b > 0){
                    for(int i =0;range.b> i;i++) {
                        changedItems.add(previousItems.get(range.a + i));
                    }
                }else {
                    changedItems.add(previousItems.get(range.a));
                }
            }
            // The current list becomes the baseline that the next change's second loop reads from.
            // When the collection is empty, this is a new empty list.
            previousItems = realmItems;
            // When no items were collected, the value is still set, to an empty list, if
            // changeSet.c() has length 0.
            if (changedItems.size() > 0 || changeSet.c().length == 0) {
                // publish only the items covered by the reported ranges
                setValue(changedItems);
            }
        }
    };

    @Override
    protected void onActive() {
        super.onActive();
        Log.e("isScreenClosed -->", "onActive: called");
        // Each activation clears the screen-closed flag, so a later onInactive keeps the listener
        // attached unless something sets the flag again in between.
        SDKManager.getInstance().setScreenClosed(false);
        if (results.isValid()) {
            results.g(listener);
        }
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        Log.e("isScreenClosed -->", "onActive: called"+SDKManager.getInstance().isScreenClosed());
        // While the flag is false, the listener stays attached during inactivity and keeps setting
        // the value.
        if (SDKManager.getInstance().isScreenClosed()) {
            if(results.isValid()){
                results.m(listener);
            }
        }
    }
}
