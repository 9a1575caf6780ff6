/*
 * Passes the owner's lifecycle events to the application: ON_START calls onAppForegrounded,
 * ON_STOP calls onAppBackgrounded, and onAny dispatches and all other events do nothing.
 */
package com.pelrovex.soulbook;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class SoulBookApplication_LifecycleAdapter implements GeneratedAdapter {
  final SoulBookApplication mReceiver;

  SoulBookApplication_LifecycleAdapter(SoulBookApplication receiver) {
    mReceiver = receiver;
  }
@Override
public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    // Without a logger each matching call runs; with one, a call runs only if approveCall allows
    // it.
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      if (!hasLogger || logger.approveCall("onAppForegrounded", 1)) {
        mReceiver.onAppForegrounded();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_STOP) {
      if (!hasLogger || logger.approveCall("onAppBackgrounded", 1)) {
        mReceiver.onAppBackgrounded();
      }
    }
  }
}
