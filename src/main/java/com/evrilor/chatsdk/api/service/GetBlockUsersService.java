/*
 * Background job that fetches the blocked-user list and caches it. A non-empty result is added to
 * the BlockingService instance's collection, and that whole collection is then saved to shared
 * preferences. The called flag is set after any successful reply, even a null or empty one; a
 * failed call records nothing.
 */
package com.evrilor.chatsdk.api.service;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.evrilor.chatsdk.api.model.BlockedUserData;
import com.evrilor.chatsdk.http.ResponseInterface;
import com.evrilor.chatsdk.http.service.BlockUsersAPIService;
import com.evrilor.chatsdk.messaging.database.ChatSharedPreferences;
import com.evrilor.chatsdk.xmpp.service.BlockingService;

public class GetBlockUsersService extends JobIntentService {
    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        BlockUsersAPIService.INSTANCE.getBlockUsersResponse(new ResponseInterface<BlockedUserData>() {
            @Override
            public void success(BlockedUserData responseData) {
                SDKUtils.Companion.setDebugLog("StanzaListener", "BlockedUserData" + responseData);
                if (responseData != null && responseData.getBlockedUsers() != null && responseData.getBlockedUsers().size() > 0) {
                    BlockingService.getInstance().blockedUserIds.addAll(responseData.getBlockedUsers());
                    // Saves the merged collection rather than only the new ids, so ids already
                    // held stay stored.
                    ChatSharedPreferences.getInstance().setBlockedIds(BlockingService.getInstance().blockedUserIds);
                }
                ChatSharedPreferences.getInstance().isBlockedAPICalled(true);
            }

            @Override
            public void failed() {

            }
        });
    }
}
