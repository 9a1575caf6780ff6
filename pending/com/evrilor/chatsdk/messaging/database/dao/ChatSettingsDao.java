package com.evrilor.chatsdk.messaging.database.dao;

import com.evrilor.chatsdk.api.service.SDKManager;
import com.evrilor.chatsdk.messaging.database.model.ChatPrivacySetting;

import io.realm.Realm;

/**
 * Reads and writes ChatPrivacySetting rows. Each call opens its own Realm and closes it when the
 * try block ends, so returned objects must not rely on that instance staying open.
 */
public class ChatSettingsDao {
    /**
     * get Chat Privacy setting of the given type
     * @param type
     * @return the unmanaged setting, or null if none is stored
     */
    public ChatPrivacySetting getChatPrivacySetting(String type) {
        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            ChatPrivacySetting realmResult = realm.h1(ChatPrivacySetting.class).n("privacyType", type).r();
            // Starts as the query result itself, so when no row matches the method returns null
            // unchanged.
            ChatPrivacySetting chatListsPrivacyResult = realmResult ;
            if(realmResult != null){


                chatListsPrivacyResult = realm.h0(realmResult);
            }
            return chatListsPrivacyResult;
        }

    }
    /**
     * get Chat Privacy setting of the given type for a user
     * @param userId
     * @param type
     * @return the unmanaged setting, or null if none is stored
     */
    public ChatPrivacySetting getChatPrivacySettingBasedOnType(String userId,String type) {
        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            ChatPrivacySetting chatListsPrivacyResult = null;
            // Both privacyType and userId must match. If several rows match, only one is returned.
            ChatPrivacySetting result = realm.h1(ChatPrivacySetting.class).n("privacyType", type).n("userId",userId).r();
            if(result != null){
                chatListsPrivacyResult  = realm.h0(result);
            }
            return chatListsPrivacyResult;
        }

    }
    /**
     * The write runs in a transaction inside the try block, before the Realm instance from the
     * next line is closed.
     */
    public void insertChatList(ChatPrivacySetting chatLists) {
        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            realm.N0(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.c1(chatLists);
                }
            });
        }
    }
}
