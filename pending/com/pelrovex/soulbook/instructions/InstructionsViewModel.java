package com.pelrovex.soulbook.instructions;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.dorvavio.model.InstructionMessage;
import com.pelrovex.soulbook.plugins.database.DatabaseService;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

/**
 * Watches unprocessed instructions; the Realm opened here is kept by RealmLiveResults and not
 * closed in onCleared.
 */
public class InstructionsViewModel extends ViewModel {
    private final LiveData<List<InstructionMessage>> messages;

    public InstructionsViewModel() {
        Realm realm = Realm.V0(DatabaseService.getInstance().getConfiguration());
        // Query filters on isProcessed false, so an instruction leaves the results once
        // markProcessed saves it.
        RealmResults<InstructionMessage> results = realm.h1(InstructionMessage.class).l("isProcessed", Boolean.FALSE).p();
        messages = new RealmLiveResults<>(results, realm);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
