/*
 * A Runnable pairing a ProfileFetchRunnable with a User; both fields are final, so each user needs
 * its own instance.
 */
package com.pelrovex.soulbook.util;

import com.dorvavio.model.User;

import runtime.RuntimeInitializer;

class ProfileFetchUserRunnable
  implements Runnable
{
  final ProfileFetchRunnable fetchRunnable;
  final User user;

  static
  {
    RuntimeInitializer.onInitialize(ProfileFetchUserRunnable.class);
  }
  
  ProfileFetchUserRunnable(ProfileFetchRunnable fetchRunnable, User user)
  {
    this.fetchRunnable = fetchRunnable;
    this.user = user;
  }
  
  @Override
  public native void run();
}
