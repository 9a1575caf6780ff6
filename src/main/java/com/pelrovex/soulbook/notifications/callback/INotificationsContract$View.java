/*
 * Methods the presenter calls to push results, connection actions and user updates to the
 * notifications screen.
 */
package com.pelrovex.soulbook.notifications.callback;

import com.dorvavio.model.User;
import com.pelrovex.soulbook.connection.model.Connect;
import com.pelrovex.soulbook.connection.model.SearchConnect;

public interface INotificationsContract$View {
    void showResult(Object result);

    /**
     * The page index goes with the connection data, so the screen can tell which loaded page the
     * action belongs to.
     */
    void onConnectionAction(Connect connect, SearchConnect searchConnect, int pageIndex);

    void onUserUpdated(User user, boolean status);
}
