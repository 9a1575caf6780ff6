/*
 * Receives a contact whose block state the user changed, along with the new state.
 */
package com.pelrovex.soulbook.settings.privacy.callback;

import com.evrilor.chatsdk.messaging.roomdb.ContactEntity;

public interface IBlockListener {
    void onBlockChanged(ContactEntity entity, boolean isBlocked);
}
