/*
 * Callback pair: one method receives a list of thread id strings, and the other takes nothing.
 */
package com.evrilor.chatsdk.api.callback;

import java.util.List;

public interface DeleteConversationThread {

    void deleteConversationUpdate(List<String> threadIds);

    void deleteFailure();

}
