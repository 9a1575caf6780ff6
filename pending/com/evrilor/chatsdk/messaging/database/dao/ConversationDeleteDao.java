/*
 * Stores and reads two kinds of conversation-delete records in Realm. Each call opens a Realm from
 * SDKManager.realmConfig and closes it with try-with-resources. ConversationDeleteIQModel rows can
 * be bulk-inserted, listed, and removed by conversationId. ConversationDeleteIds rows are looked
 * up by conversationId and inserted one at a time or as a list. There is no cache, so every read
 * goes to the database.
 */
package com.evrilor.chatsdk.messaging.database.dao;

import com.evrilor.chatsdk.api.service.SDKManager;
import com.evrilor.chatsdk.messaging.database.model.ConversationDeleteIQModel;
import com.evrilor.chatsdk.messaging.database.model.ConversationDeleteIds;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class ConversationDeleteDao {

    /**
     * Shared instance, created lazily by getInstance.
     */
    private static ConversationDeleteDao conversationDeleteDao;

    public static ConversationDeleteDao getInstance() {
        if (conversationDeleteDao == null) {
            conversationDeleteDao = new ConversationDeleteDao();
        }
        return conversationDeleteDao;
    }


    /**
     * Inside one transaction, finds every IQ row with this conversationId and calls a() on the
     * results. When no rows match, nothing is done.
     */
    public void deleteIQFromDB(String conversationId) {
        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            realm.N0(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<ConversationDeleteIQModel> conversationDeleteIqResult = realm.h1(ConversationDeleteIQModel.class).n("conversationId", conversationId).p();
                    if (conversationDeleteIqResult != null && !conversationDeleteIqResult.isEmpty()) {
                        conversationDeleteIqResult.a();
                    }
                }
            });
        }
    }

    /**
     * All IQ rows are passed through realm.l0 before the realm closes. The empty list is returned
     * only when p yields null.
     */
    public List<ConversationDeleteIQModel> getAllDeleteIQ() {
        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            RealmResults<ConversationDeleteIQModel> conversationDeleteIqResult = realm.h1(ConversationDeleteIQModel.class).p();
            if (conversationDeleteIqResult != null) {
                return realm.l0(conversationDeleteIqResult);
            }
        }
        return new ArrayList<>();
    }

    /**
     * get the delete record of a conversation
     *
     * @param id
     * @return the unmanaged record, or null if none is stored
     */
    public ConversationDeleteIds getDeleteEndTime(String id) {
        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            ConversationDeleteIds result = realm.h1(ConversationDeleteIds.class).n("conversationId", id).r();
            ConversationDeleteIds singleContactConversationResult = result;
            // Only a found record is passed through realm.h0; when no record is found, null is
            // returned as it is.
            if (singleContactConversationResult != null) {
                singleContactConversationResult = realm.h0(result);
            }
            return singleContactConversationResult;
        }
    }

    /**
     * Writes one record with c1 inside N0.
     */
    public void insertConversationDeleteIdsDao(ConversationDeleteIds chatLists) {
        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            realm.N0(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.c1(chatLists);
                }
            });
        }
    }


    /**
     * Writes the whole list with d1 in a single N0 transaction.
     */
    public void insertDeleteDao(ArrayList<ConversationDeleteIQModel> chatLists) {
        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            realm.N0(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.d1(chatLists);
                }
            });
        }
    }

    /**
     * The list overload goes through O0 rather than N0. Java picks between the two overloads by
     * the argument type: a single ConversationDeleteIds or a List.
     */
    public void insertConversationDeleteIdsDao(List<ConversationDeleteIds> chatLists) {
        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            realm.O0(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.d1(chatLists);
                }
            });
        }
    }


}
