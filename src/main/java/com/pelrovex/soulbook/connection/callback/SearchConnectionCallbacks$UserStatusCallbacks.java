/*
 * Callback contract with four notifications, each handing the implementer a list of SearchConnect
 * entries once one category of users has finished loading.
 */
package com.pelrovex.soulbook.connection.callback;

import com.pelrovex.soulbook.connection.model.SearchConnect;

import java.util.ArrayList;

public interface SearchConnectionCallbacks$UserStatusCallbacks {
    void onConnectionsLoaded(ArrayList<SearchConnect> userList);

    void onRequestsLoaded(ArrayList<SearchConnect> userList);

    void onSuggestionsLoaded(ArrayList<SearchConnect> userList);

    void onMutualConnectsLoaded(ArrayList<SearchConnect> userList);
}
