/*
 * Gets the result of one account lookup: the profile, or a bare error signal.
 */
package com.selrario.app.interfaces;

import com.selrario.app.database.model.ChannelProfileData;

public interface AccountNetworksCallback {
    void onAccountInfoSuccess(ChannelProfileData channelProfileData);

    void onAccountInfoError();
}
