/*
 * Keeps a Realm obtained from Realm.T0 with SDKManager.realmConfig when the view model is created.
 * onCleared closes that Realm before running the base class cleanup.
 */
package com.evrilor.chatsdk.messaging.database.liveData;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.evrilor.chatsdk.api.service.SDKManager;
import com.evrilor.chatsdk.messaging.database.model.MessageModel;

import io.realm.Realm;

import java.util.List;

public class MessageListViewModel extends ViewModel {

    private LiveData<List<MessageModel>> inboxLiveData;
    Realm realm = Realm.T0(SDKManager.realmConfig);

    public LiveData<List<MessageModel>> getMessageLiveData() {
        return inboxLiveData;
    }

    public void fetchMessage(String identifier,long startMess, String lastReadItemId) {
    }

    @Override
    protected void onCleared() {
        realm.close();
        super.onCleared();
    }
}
