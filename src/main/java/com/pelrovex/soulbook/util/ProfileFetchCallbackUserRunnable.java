/*
 * A Runnable pairing a ProfileFetchCallback with a User, both kept in final fields that run reads
 * after construction.
 */
package com.pelrovex.soulbook.util;

import com.dorvavio.model.User;

import runtime.RuntimeInitializer;

class ProfileFetchCallbackUserRunnable
  implements Runnable
{
  final ProfileFetchCallback callback;
  final User user;

  static
  {
    RuntimeInitializer.onInitialize(ProfileFetchCallbackUserRunnable.class);
  }
  
  ProfileFetchCallbackUserRunnable(ProfileFetchCallback callback, User user)
  {
    this.callback = callback;
    this.user = user;
  }
  
  @Override
  public native void run();
}
