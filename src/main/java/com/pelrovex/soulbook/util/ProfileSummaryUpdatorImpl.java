/*
 * One object implementing both ProfileSummaryUpdator.Updator and ContactSummaryUpdator.Updator, so
 * a single instance answers both profile and contact requests; ContactFetchRunnable,
 * ProfileFetchRunnable and ProfileSubscribeCallback each keep a reference to it.
 */
package com.pelrovex.soulbook.util;

import com.pritelor.android.app.utils.ProfileSummaryUpdator;
import com.evrilor.chatsdk.api.provider.ContactSummaryUpdator;

import runtime.RuntimeInitializer;

public class ProfileSummaryUpdatorImpl
  implements ProfileSummaryUpdator.Updator, ContactSummaryUpdator.Updator
{
  static
  {
    RuntimeInitializer.onInitialize(ProfileSummaryUpdatorImpl.class);
  }

  static native void c(ProfileSummaryUpdatorImpl impl, ProfileSummaryUpdator.CallBack callback);

  static native void d(ProfileSummaryUpdatorImpl impl, ContactSummaryUpdator.CallBack callback);

  @Override
  public native void fetchProfile(String userId, String value, ProfileSummaryUpdator.CallBack callback);
  
  @Override
  public native boolean isContactSynced();
  
  @Override
  public native ProfileSummaryUpdator.Profile getProfile(String userId, String value);
  
  /**
   * The two updateContact overloads differ by callback type: this SubscribeCallBack form returns a
   * Contact, while the CallBack form below returns nothing.
   */
  @Override
  public native ContactSummaryUpdator.Contact updateContact(String userId, String value, ContactSummaryUpdator.SubscribeCallBack callback);
  
  private native void e(ProfileSummaryUpdator.CallBack callback);
  
  private native void f(ContactSummaryUpdator.CallBack callback);
  
  @Override
  public native void updateContact(String userId, String value, ContactSummaryUpdator.CallBack callback);
}
