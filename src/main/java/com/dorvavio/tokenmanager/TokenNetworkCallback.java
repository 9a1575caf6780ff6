/*
 * Reports whether a token network operation succeeded or failed, with no data on either path.
 */
package com.dorvavio.tokenmanager;

public interface TokenNetworkCallback {
    void onSuccess();

    void onFailure();
}
