/*
 * A single eagerly created instance runs storage start-up in one call: shared preferences, network
 * preferences, loading saved preferences, then the chat SDK's databases.
 */
package com.pelrovex.soulbook.util;

import android.content.Context;

import com.dorvavio.Utils.SharedPrefUtils;
import com.dorvavio.restapi.utils.RestNetworkSharedPrefUtils;
import com.evrilor.chatsdk.api.service.SDKManager;

public final class StorageManager {

    public final void initStorage(Context context) {
        //  init all the storage and utils here
        SharedPrefUtils.getInstance().init(context);
        RestNetworkSharedPrefUtils.INSTANCE.initialize(context);
        SharedPreferenceUtil.getInstance2().loadPreferences();
        SDKManager.Companion.getInstance().initDB();
        // Room setup is skipped for a null context, while the calls above it still run.
        if (context != null)
            SDKManager.Companion.getInstance().initRoomDB(context, false);
    }

    public static final StorageManager instance = new StorageManager();

    private StorageManager() {

    }
}
