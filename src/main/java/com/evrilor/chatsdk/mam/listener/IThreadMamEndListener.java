/*
 * Callback interface with one no-argument method that returns nothing.
 */
package com.evrilor.chatsdk.mam.listener;

public interface IThreadMamEndListener {
    void threadMamEndCb();
}
