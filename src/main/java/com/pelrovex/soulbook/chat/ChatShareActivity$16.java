package com.pelrovex.soulbook.chat;

import com.pelrovex.soulbook.networkservice.NetworkCallback;

import in.dorvavio.mobile.R;

/**
 * Network callback for the activity. Its c, d and e overrides receive the response as a plain
 * Object.
 */
class ChatShareActivity$16 extends NetworkCallback {

    final ChatShareActivity activity;

    /**
     * Holds the activity strongly, so a slow request keeps it alive until the callback completes.
     */
    ChatShareActivity$16(ChatShareActivity chatShareActivity) {
        this.activity = chatShareActivity;
    }

    @Override
    public void onFailure(Object o) {
        ChatShareActivity.O0(activity, activity.getString(R.string.share_nothing_read));
        activity.setGroupData(null);
    }

    @Override
    public void onSessionError(Object o) {
        activity.setGroupData(null);
        activity.finish();
    }

    @Override
    public void onSuccess(Object o) {
        activity.setGroupData(o);
    }
}
