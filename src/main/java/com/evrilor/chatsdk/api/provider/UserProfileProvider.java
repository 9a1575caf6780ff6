/*
 * Host-supplied refresh token, name and image, plus a Kotlin suspend call, seen from Java, that
 * builds a group update message string.
 */
package com.evrilor.chatsdk.api.provider;

import android.content.Context;

import com.evrilor.chatsdk.messaging.roomdb.OldMessageModel;

import kotlin.coroutines.Continuation;

public interface UserProfileProvider {

    String fetchRefreshToken();

    String getName();

    String getImage();

    Object getGroupUpdateMessage(OldMessageModel messageModel, Context context, String jid, boolean isCreation, Continuation<? super String> completion);
}
