/*
 * A Callback keeping a ProfileSummaryUpdatorImpl, a user id and a
 * ContactSummaryUpdator.SubscribeCallBack, the same callback type that the updater's
 * Contact-returning updateContact takes, so its handlers can reach all three.
 */
package com.pelrovex.soulbook.util;

import com.dorvavio.model.User;
import com.dorvavio.restapi.error.NetworkError;
import com.dorvavio.restapi.utils.Callback;
import com.evrilor.chatsdk.api.provider.ContactSummaryUpdator;

import runtime.RuntimeInitializer;

class ProfileSubscribeCallback
  implements Callback
{
  final ProfileSummaryUpdatorImpl impl;
  final String userId;
  final ContactSummaryUpdator.SubscribeCallBack callback;

  static
  {
    RuntimeInitializer.onInitialize(ProfileSubscribeCallback.class);
  }
  
  ProfileSubscribeCallback(ProfileSummaryUpdatorImpl impl, String userId, ContactSummaryUpdator.SubscribeCallBack callback)
  {
    // All three fields are final and set only here, so one instance serves a single user id and
    // subscriber.
    this.impl = impl;
    this.userId = userId;
    this.callback = callback;
  }
  
  @Override
  public native void onSuccess(Object result, int code);
  
  @Override
  public native void onError(NetworkError error);
  
  @Override
  public native void onException(Exception exception);
  
  public native void b(User user, int code);
}
