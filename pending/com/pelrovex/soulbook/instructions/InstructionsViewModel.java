/*
 * Opens a Realm with the database service's configuration on creation, selects InstructionMessage
 * rows whose isProcessed field is false, and wraps those results in a RealmLiveResults that hands
 * changes to the instructions manager.
 */
package com.pelrovex.soulbook.instructions;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.dorvavio.model.InstructionMessage;
import com.pelrovex.soulbook.plugins.database.DatabaseService;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

/**
 * Watches unprocessed instructions; onCleared removes the change listener RealmLiveResults added
 * and closes the Realm opened here.
 */
public class InstructionsViewModel extends ViewModel {
    private final LiveData<List<InstructionMessage>> messages;
    private final Realm realm;
    private final RealmResults<InstructionMessage> results;

    public InstructionsViewModel() {
        realm = Realm.V0(DatabaseService.getInstance().getConfiguration());
        results = realm.h1(InstructionMessage.class).l("isProcessed", Boolean.FALSE).p();
        // RealmLiveResults registers its listener in its constructor, so listening starts as soon
        // as this view model is created.
        messages = new RealmLiveResults<>(results, realm);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Listeners come off before close because the results belong to this Realm.
        results.removeAllChangeListeners();
        realm.close();
    }
}
