/*
 * Lists the user's blocked connections and sends an unblock request when one is changed. Loading
 * works in two stages: the server supplies the blocked ids, then ContactSyncPresenter turns those
 * ids into contact entities for the adapter. blockedIds is the shared state. It is filled from the
 * server, shrinks on each successful unblock, and is handed back as JSON when the user presses
 * back.
 */
package com.pelrovex.soulbook.settings.privacy;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvavio.model.BlockedUsersResponse;
import com.dorvavio.restapi.error.NetworkError;
import com.dorvavio.restapi.utils.Callback;
import com.evrilor.chatsdk.messaging.roomdb.ContactEntity;
import com.google.gson.Gson;
import com.pelrovex.soulbook.base.BaseActivity;
import com.pelrovex.soulbook.constants.ErrorCodes;
import com.pelrovex.soulbook.presenter.ContactSyncPresenter;
import com.pelrovex.soulbook.settings.account.presenter.AccountsApiPresenter;
import com.pelrovex.soulbook.settings.privacy.adapter.BlockConnectsAdapter;
import com.pelrovex.soulbook.settings.privacy.callback.IBlockListener;
import com.pelrovex.soulbook.util.ActivityInitializer;
import com.pelrovex.soulbook.util.AppProgressLoader;

import in.dorvavio.mobile.R;

import java.util.ArrayList;

/**
 * The connections the user has blocked, each shown checked; unchecking one unblocks it. On leaving,
 * the ids still blocked go back to the privacy screen as a JSON array.
 */
public class BlockedConnectsActivity extends BaseActivity implements IBlockListener {

    private final AccountsApiPresenter presenter = new AccountsApiPresenter();
    /**
     * Holds the ids still blocked as far as this screen knows; it is the only source of the result
     * returned on back.
     */
    private final ArrayList<String> blockedIds = new ArrayList<>();
    private BlockConnectsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityInitializer.create(this, R.layout.activity_blocked_connects, true, false, false)
                .getAppBar().configure(getString(R.string.block_connects), true, false);
        RecyclerView list = findViewById(R.id.blockedListView);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty so the list can render before the server answers; setConnects fills it
        // later.
        adapter = new BlockConnectsAdapter(new ArrayList<>(), this);
        list.setAdapter(adapter);
        AppProgressLoader.getInstance().show(this);
        presenter.getBlockedContacts(new Callback<BlockedUsersResponse>() {
            @Override
            public void onSuccess(BlockedUsersResponse response, int statusCode) {
                AppProgressLoader.getInstance().dismiss();
                // A null response or id list leaves the list empty, with the loader already
                // dismissed above.
                if (response != null && response.getIds() != null) {
                    blockedIds.addAll(response.getIds());
                    ContactSyncPresenter.getInstance().getContactsById(blockedIds,
                            contacts -> adapter.setConnects(contacts == null ? new ArrayList<>() : new ArrayList<>(contacts)));
                }
            }

            @Override
            public void onError(@NonNull NetworkError error) {
                AppProgressLoader.getInstance().dismiss();
                ErrorCodes.handleNetworkError(BlockedConnectsActivity.this, error);
            }

            @Override
            public void onException(@NonNull Exception ex) {
                AppProgressLoader.getInstance().dismiss();
                ErrorCodes.showErrorMessage(BlockedConnectsActivity.this, ex);
            }
        });
    }

    @Override
    public void onBlockChanged(ContactEntity entity, boolean isBlocked) {
        // Every change reported here sends an unblock request for the entity's id, and no loader
        // is shown for it.
        presenter.unblockUser(entity.getId(), new Callback<String>() {
            @Override
            public void onSuccess(String data, int statusCode) {
                // The id leaves blockedIds only after the server succeeds, so a failed request
                // keeps it in the returned result. remove(Object) drops the first matching id.
                blockedIds.remove(entity.getId());
            }

            @Override
            public void onError(@NonNull NetworkError error) {
                ErrorCodes.handleNetworkError(BlockedConnectsActivity.this, error);
            }

            @Override
            public void onException(@NonNull Exception ex) {
                ErrorCodes.showErrorMessage(BlockedConnectsActivity.this, ex);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The result is set before super so it is attached when the activity finishes; for ids a,
        // b and c with b unblocked, SCREEN_DATA is ["a","c"].
        setResult(RESULT_OK, new Intent().putExtra("SCREEN_DATA", new Gson().toJson(blockedIds)));
        super.onBackPressed();
    }
}
