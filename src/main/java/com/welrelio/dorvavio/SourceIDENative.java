/*
 * Tries once, when the class loads, to load the tool-checker native library. It logs any failure,
 * records success in a static flag and declares two native methods.
 */
package com.welrelio.dorvavio;

import com.dorvavio.Utils.Logger;

public class SourceIDENative {

  static boolean loaded = false;

  static {
    try {
      System.loadLibrary("tool-checker");
      loaded = true;
    } catch (UnsatisfiedLinkError e) {
      Logger.logException(e);
    }
  }

  public boolean isLoaded() {
    return loaded;
  }

  public native int checkForSource(Object[] objs);

  public native int setLogDebugMessages(boolean setDebug);
}
