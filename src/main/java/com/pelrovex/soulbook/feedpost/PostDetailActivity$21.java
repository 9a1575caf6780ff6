/*
 * Network callback that only logs the outcome, prefixing each line with the label given at
 * construction. Success goes to debug output, while failure and error both log as errors.
 */
package com.pelrovex.soulbook.feedpost;

import com.dorvavio.Utils.Logger;

import com.pelrovex.soulbook.networkservice.NetworkCallback;

class PostDetailActivity$21 extends NetworkCallback {
    final String value;

    PostDetailActivity$21(PostDetailActivity activity, String value) {
        this.value = value;
    }

    @Override
    public void onSuccess(Object data) {
        Logger.debug(value + ": " + data);
    }

    @Override
    public void onFailure(Object data) {
        Logger.logError(value + ": " + data);
    }

    @Override
    public void onError(Object data) {
        Logger.logError(value + ": " + data);
    }
}
