/*
 * A Callback holding the ContactFetchRunnable it is given, so its success, error and exception
 * handlers can reach that runnable's fields.
 */
package com.pelrovex.soulbook.util;

import com.dorvavio.model.User;
import com.dorvavio.restapi.error.NetworkError;
import com.dorvavio.restapi.utils.Callback;

import runtime.RuntimeInitializer;

class ContactFetchCallback
  implements Callback
{
  final ContactFetchRunnable runnable;

  static
  {
    // Runs once, when the class is initialized, before any constructor or method of it.
    RuntimeInitializer.onInitialize(ContactFetchCallback.class);
  }
  
  ContactFetchCallback(ContactFetchRunnable runnable)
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
