/*
 * A Runnable carrying a ProfileSummaryUpdatorImpl, a user id and a ProfileSummaryUpdator.CallBack;
 * it mirrors ContactFetchRunnable, which takes a ContactSummaryUpdator.CallBack instead.
 */
package com.pelrovex.soulbook.util;

import com.pritelor.android.app.utils.ProfileSummaryUpdator;

import runtime.RuntimeInitializer;

class ProfileFetchRunnable
  implements Runnable
{
  final ProfileSummaryUpdatorImpl impl;
  final String userId;
  final ProfileSummaryUpdator.CallBack callback;

  static
  {
    RuntimeInitializer.onInitialize(ProfileFetchRunnable.class);
  }
  
  ProfileFetchRunnable(ProfileSummaryUpdatorImpl impl, String userId, ProfileSummaryUpdator.CallBack callback)
  {
    this.impl = impl;
    this.userId = userId;
    this.callback = callback;
  }
  
  @Override
  public native void run();
}
