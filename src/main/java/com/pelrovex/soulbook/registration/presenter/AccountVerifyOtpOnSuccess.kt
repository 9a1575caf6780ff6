/*
 * Turns a successful OTP verification response into a User by Gson parsing, then passes that user
 * and the HTTP status code to the callback.
 */
package com.pelrovex.soulbook.registration.presenter

import com.dorvavio.model.User
import com.dorvavio.restapi.utils.Callback
import com.google.gson.JsonElement
import com.evrilor.chatsdk.xmpp.messageparser.GsonParser

suspend fun accountVerifyOtpOnSuccess(
    responseDe: JsonElement?,
    callback: Callback<User>,
    statusCode: Int
) {
    val userDetails: User =
        GsonParser.getInstance().getGSON().fromJson(responseDe.toString(), User::class.java)
    callback.onSuccess(userDetails, statusCode)
}
