/*
 * Exposes one clip record from the Realm store as LiveData through a single shared instance.
 * getSelraRioLiveData loads the record through ClipsDataProvider, posts a first value and
 * registers a change listener, so later edits to that Realm object are reposted to the same
 * MutableLiveData. The loaded object stays attached to the instance until finalize detaches the
 * listener.
 */
package com.selrario.app.database.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.selrario.app.database.ClipsDataBaseManager;
import com.selrario.app.database.ClipsDataProvider;

import io.realm.RealmChangeListener;

public class ClipsDataBroadcaster {

    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static ClipsDataBroadcaster clipsDataBroadcaster;

    private ClipsData clipsData;

    private final MutableLiveData<ClipsData> mutableLiveData = new MutableLiveData<>();

    /**
     * Reposts the watched object on each change; postValue hands the value to the main thread, so
     * observers receive it asynchronously.
     */
    private final RealmChangeListener<ClipsData> realmChangeListener = new RealmChangeListener<ClipsData>() {
        @Override
        public void onChange(ClipsData realmModel) {
            mutableLiveData.postValue(realmModel);
        }
    };

    public static ClipsDataBroadcaster getInstance(){
        if(clipsDataBroadcaster == null){
            clipsDataBroadcaster = new ClipsDataBroadcaster();
        }
        return clipsDataBroadcaster;
    }

    @Override
    protected void finalize() throws Throwable {
        if (clipsData != null) clipsData.removeChangeListener(realmChangeListener);
        super.finalize();
    }

    public LiveData<ClipsData> getSelraRioLiveData() {
        // Loading runs only while nothing is held. If the provider returned null, this branch runs
        // again on the next call and retries; a non-null object is loaded and listened to once.
        if(clipsData == null){
            ClipsDataProvider clipsDataProvider = new ClipsDataProvider();
            clipsData = clipsDataProvider.getUploadingClipDataRealm();
            if(clipsData != null) {
                clipsData.addChangeListener(realmChangeListener);
                // Observers first see the result of l0 on the manager's Realm for this object;
                // later changes post the live object through the listener.
                mutableLiveData.postValue(ClipsDataBaseManager.getInstance().getRealm().l0(clipsData));
            } else {
                mutableLiveData.postValue(null);
            }
        }

        return mutableLiveData;
    }


}
