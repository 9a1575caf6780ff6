/*
 * A Runnable pairing a ContactFetchRunnable with a User; both stay fixed in final fields for run.
 */
package com.pelrovex.soulbook.util;

import com.dorvavio.model.User;

import runtime.RuntimeInitializer;

class ContactFetchUserRunnable
  implements Runnable
{
  final ContactFetchRunnable fetchRunnable;
  final User user;

  static
  {
    RuntimeInitializer.onInitialize(ContactFetchUserRunnable.class);
  }
  
  ContactFetchUserRunnable(ContactFetchRunnable fetchRunnable, User user)
  {
    this.fetchRunnable = fetchRunnable;
    this.user = user;
  }
  
  @Override
  public native void run();
}
