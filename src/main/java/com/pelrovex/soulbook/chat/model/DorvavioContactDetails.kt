/*
 * A plain holder whose fields all start null and stay so until set.
 */
package com.pelrovex.soulbook.chat.model

/**
 * The app user behind a shared contact, sent as JSON inside the contact share.
 */
class DorvavioContactDetails {
    var id: String? = null
    var name: String? = null
    var lastName: String? = null
    var profilePicture: String? = null
}
