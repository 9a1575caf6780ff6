/*
 * Holds a captured exception so that invoking it later reports it to a group-response callback.
 */
package com.pelrovex.soulbook.chat.presenter

import com.dorvavio.restapi.utils.Callback
import com.pelrovex.soulbook.chat.model.GroupResponseModel

internal class ParticipantUpdateFailure(
    private val callback: Callback<GroupResponseModel>,
    private val e: Exception,
) {
    operator fun invoke() {
        callback.onException(e)
    }
}
