/*
 * A Runnable pairing a ContactFetchRunnable with a ContactSyncData, each held in a final field set
 * once by the constructor for use in run.
 */
package com.pelrovex.soulbook.util;

import com.dorvavio.model.ContactSyncData;

import runtime.RuntimeInitializer;

class ContactSyncRunnable
  implements Runnable
{
  final ContactFetchRunnable fetchRunnable;
  final ContactSyncData syncData;

  static
  {
    RuntimeInitializer.onInitialize(ContactSyncRunnable.class);
  }
  
  ContactSyncRunnable(ContactFetchRunnable fetchRunnable, ContactSyncData syncData)
  {
    this.fetchRunnable = fetchRunnable;
    this.syncData = syncData;
  }
  
  @Override
  public native void run();
}
