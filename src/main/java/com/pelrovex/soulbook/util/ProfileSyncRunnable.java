/*
 * A Runnable pairing a ProfileFetchRunnable with a ContactSyncData, the profile-side match of
 * ContactSyncRunnable; both fields are final and set only by the constructor.
 */
package com.pelrovex.soulbook.util;

import com.dorvavio.model.ContactSyncData;

import runtime.RuntimeInitializer;

class ProfileSyncRunnable
  implements Runnable
{
  final ProfileFetchRunnable fetchRunnable;
  final ContactSyncData syncData;

  static
  {
    RuntimeInitializer.onInitialize(ProfileSyncRunnable.class);
  }
  
  ProfileSyncRunnable(ProfileFetchRunnable fetchRunnable, ContactSyncData syncData)
  {
    this.fetchRunnable = fetchRunnable;
    this.syncData = syncData;
  }
  
  @Override
  public native void run();
}
