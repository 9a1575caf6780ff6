/*
 * Network Callback holding the owning ChatFullScreenActivity, with every method native. b has the
 * shape of onSuccess with the result narrowed to a Gson JsonElement. The static block passes the
 * class to RuntimeInitializer on class initialization.
 */
package com.pelrovex.soulbook;

import com.dorvavio.restapi.error.NetworkError;
import com.dorvavio.restapi.utils.Callback;
import com.google.gson.JsonElement;

import runtime.RuntimeInitializer;

class ChatFullScreenActivity$2 implements Callback {
    final ChatFullScreenActivity activity;

    static {
        RuntimeInitializer.onInitialize(ChatFullScreenActivity$2.class);
    }

    ChatFullScreenActivity$2(ChatFullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onSuccess(Object result, int code);

    public native void b(JsonElement json, int code);

    @Override
    public native void onError(NetworkError error);

    @Override
    public native void onException(Exception exception);
}
