/*
 * A Runnable that keeps the ProfileSummaryUpdatorImpl, user id and ContactSummaryUpdator.CallBack
 * given to its constructor in final fields for run; RuntimeInitializer is called for the class
 * before any instance exists.
 */
package com.pelrovex.soulbook.util;

import com.evrilor.chatsdk.api.provider.ContactSummaryUpdator;

import runtime.RuntimeInitializer;

class ContactFetchRunnable
  implements Runnable
{
  final ProfileSummaryUpdatorImpl impl;
  final String userId;
  final ContactSummaryUpdator.CallBack callback;

  static
  {
    RuntimeInitializer.onInitialize(ContactFetchRunnable.class);
  }
  
  ContactFetchRunnable(ProfileSummaryUpdatorImpl impl, String userId, ContactSummaryUpdator.CallBack callback)
  {
    this.impl = impl;
    this.userId = userId;
    this.callback = callback;
  }
  
  @Override
  public native void run();
}
