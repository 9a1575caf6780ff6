/*
 * Success names the user along with the clips, so a receiver can match the answer to the user it
 * asked for.
 */
package com.selrario.app.interfaces;

import com.selrario.app.database.model.ClipsData;

import java.util.List;

public interface UserClipsNetworksCallback {
    void onUserClipsSuccess(String userId, List<ClipsData> clips);

    void onUserClipsError();
}
