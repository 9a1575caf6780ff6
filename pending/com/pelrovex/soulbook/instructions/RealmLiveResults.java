/*
 * Wraps Realm query results as LiveData and registers a change listener on them in the
 * constructor. On each change, the listener takes the first result, passes it through realm.h0,
 * casts it to InstructionMessage and hands it to DorvavioInstructionsManager.handleInstruction.
 */
package com.pelrovex.soulbook.instructions;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.dorvavio.model.InstructionMessage;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmResults;

import java.util.List;

public class RealmLiveResults<T extends RealmModel> extends LiveData<List<T>> {

    private final RealmResults<T> results;
    /**
     * Used inside the listener, so it must stay open while the listener is registered.
     */
    private Realm realm;
    private OrderedRealmCollectionChangeListener<RealmResults<T>> changeListener = new OrderedRealmCollectionChangeListener<RealmResults<T>>() {
        @Override
        public void onChange(@NonNull RealmResults<T> results, OrderedCollectionChangeSet changeSet) {
            // Empty results are ignored, and only the first element reaches the manager, whatever
            // the change set holds.
            if (results != null && !results.isEmpty() && results.get(0) != null) {
                // The cast requires the results to hold InstructionMessage objects; any other
                // RealmModel type fails here.
                DorvavioInstructionsManager.getInstance().handleInstruction((InstructionMessage) realm.h0((RealmModel) results.get(0)));
            }
        }
    };

    @MainThread
    public RealmLiveResults(@NonNull RealmResults<T> realmResults, Realm realm) {
        this.realm = realm;
        this.results = realmResults;
        // Register our listener to notify us of any future changes
        if (realmResults.c()) {
            // Registration depends on realmResults.c(); when it returns false, no listener exists
            // and nothing reaches the manager.
            results.h(changeListener);
        }
    }
}
