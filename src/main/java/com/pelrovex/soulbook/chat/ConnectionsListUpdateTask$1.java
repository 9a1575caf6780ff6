package com.pelrovex.soulbook.chat;

import com.pelrovex.soulbook.networkservice.NetworkCallback;

import runtime.RuntimeInitializer;

/**
 * Network callback that belongs to one ConnectionsListUpdateTask. Its results arrive through onSessionError,
 * onFailure and onSuccess.
 */
class ConnectionsListUpdateTask$1 extends NetworkCallback {
  /**
   * The owning task, fixed at construction so callbacks can act on it.
   */
  final ConnectionsListUpdateTask task;

  static {
    RuntimeInitializer.onInitialize(ConnectionsListUpdateTask$1.class);
  }

  ConnectionsListUpdateTask$1(ConnectionsListUpdateTask task) {
    this.task = task;
  }

  /**
   * Receives the callback's message; its type is given only as Object.
   */
  @Override
  public native void onSessionError(Object message);

  @Override
  public native void onFailure(Object message);

  @Override
  public native void onSuccess(Object message);
}
