/*
 * A Callback holding the ProfileFetchRunnable it is given, so its success, error and exception
 * handlers can reach that runnable's user id, updater and callback.
 */
package com.pelrovex.soulbook.util;

import com.dorvavio.model.User;
import com.dorvavio.restapi.error.NetworkError;
import com.dorvavio.restapi.utils.Callback;

import runtime.RuntimeInitializer;

class ProfileFetchCallback
  implements Callback
{
  final ProfileFetchRunnable runnable;

  static
  {
    // Runs once at class initialization, ahead of any instance.
    RuntimeInitializer.onInitialize(ProfileFetchCallback.class);
  }
  
  ProfileFetchCallback(ProfileFetchRunnable runnable)
  {
    this.runnable = runnable;
  }
  
  @Override
  public native void onSuccess(Object result, int code);
  
  @Override
  public native void onError(NetworkError error);
  
  @Override
  public native void onException(Exception exception);
  
  public native void b(User user, int code);
}
