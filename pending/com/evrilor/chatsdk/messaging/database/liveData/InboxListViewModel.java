/*
 * Holds the inbox list as LiveData for a UI. The constructor fetches all inbox ChatList rows
 * through SDKManager's chatListDao and wraps them, together with the Realm from Realm.T0, in a
 * LiveInboxRealmResults.
 */
package com.evrilor.chatsdk.messaging.database.liveData;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.evrilor.chatsdk.api.service.SDKManager;
import com.evrilor.chatsdk.messaging.database.model.ChatList;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.exceptions.RealmMigrationNeededException;

import java.util.List;

public class InboxListViewModel extends ViewModel {

    private LiveData<List<ChatList>> inboxLiveData;
    Realm realm;

    public InboxListViewModel() {

        try {
            realm = Realm.T0(SDKManager.realmConfig);
            RealmResults<ChatList> inboxList = SDKManager.getInstance().chatListDao.fetchAllInBox();
            inboxLiveData = new LiveInboxRealmResults<>(inboxList, realm);
        } catch (RealmMigrationNeededException e) {
            e.printStackTrace();
            SDKManager.updateRealmDataBase();
        }

    }

    public LiveData<List<ChatList>> getInboxLiveData() {
        return inboxLiveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
