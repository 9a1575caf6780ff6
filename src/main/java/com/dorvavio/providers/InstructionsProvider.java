/*
 * Realm access for InstructionMessage records keyed by messageId, with a lazily created shared
 * instance and a count of messages whose isProcessed flag is false.
 */
package com.dorvavio.providers;

import com.dorvavio.Utils.RealmInstanceCounter;
import com.dorvavio.model.InstructionMessage;

import io.realm.Realm;

public class InstructionsProvider extends ContentProvider<InstructionMessage> {

    public static InstructionsProvider instance;

    /**
     * Created on the first call; the public constructor still allows separate instances.
     */
    public static InstructionsProvider getInstance() {
        if (instance == null) {
            instance = new InstructionsProvider();
        }
        return instance;
    }

    public InstructionsProvider() {
        super(InstructionMessage.class, "messageId");
    }

    public long countUnprocessed() {
        try (Realm realm = RealmInstanceCounter.openRealm()) {
            long count = realm.where(InstructionMessage.class).
                    equalTo("isProcessed", false).
                    count();
            RealmInstanceCounter.closeRealm();
            return count;
        }
    }

}
