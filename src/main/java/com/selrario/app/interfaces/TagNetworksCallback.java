/*
 * Gets the result of one tag lookup: the tag, or a bare error signal.
 */
package com.selrario.app.interfaces;

import com.selrario.app.database.model.ClipTag;

public interface TagNetworksCallback {
    void onTagInfoSuccess(ClipTag clipTag);

    void onTagInfoError();
}
