/*
 * Network Callback that keeps the owning ChatFullScreenActivity in a final field and leaves all
 * its methods native. b has the shape of onSuccess with the Object narrowed to GroupUserList. The
 * static block hands the class to RuntimeInitializer when the class is initialized.
 */
package com.pelrovex.soulbook;

import com.dorvavio.restapi.error.NetworkError;
import com.dorvavio.restapi.utils.Callback;
import com.pelrovex.soulbook.chat.model.GroupUserList;

import runtime.RuntimeInitializer;

class ChatFullScreenActivity$1 implements Callback {
    final ChatFullScreenActivity activity;

    static {
        RuntimeInitializer.onInitialize(ChatFullScreenActivity$1.class);
    }

    ChatFullScreenActivity$1(ChatFullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onSuccess(Object result, int code);

    public native void b(GroupUserList groupUserList, int code);

    @Override
    public native void onError(NetworkError error);

    @Override
    public native void onException(Exception exception);
}
