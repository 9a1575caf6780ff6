/*
 * Callback contract of three methods: success receives a list of InboxEntity rows, failure takes
 * nothing, and progress receives an int.
 */
package com.evrilor.chatsdk.api.callback;

import com.evrilor.chatsdk.messaging.roomdb.InboxEntity;

import java.util.List;

public interface MessageThreadListener {

    void onInboxServiceSuccess(List<InboxEntity> xmppInboxes);

    public void onInboxServiceFailure();

    public void onFetchingProgress(int progress);

}
