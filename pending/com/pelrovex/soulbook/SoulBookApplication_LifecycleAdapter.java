package com.pelrovex.soulbook;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class SoulBookApplication_LifecycleAdapter implements GeneratedAdapter {
  final SoulBookApplication mReceiver;

  static {
    // The native library loads when the class initialises, so callMethods has a body before the
    // lifecycle dispatches to it.
    System.loadLibrary("squid");
  }

  SoulBookApplication_LifecycleAdapter(SoulBookApplication receiver) {
    mReceiver = receiver;
  }
@Override
public native void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger);
}
