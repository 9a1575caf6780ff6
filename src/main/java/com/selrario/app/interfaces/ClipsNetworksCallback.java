/*
 * None of the three signals carries data, so the receiver reads the stored feed itself.
 */
package com.selrario.app.interfaces;

/** Told by the host how a fetch of the global clips feed went; the feed is stored before onSuccess. */
public interface ClipsNetworksCallback {
    void onProgress();

    void onSuccess();

    void onError();
}
