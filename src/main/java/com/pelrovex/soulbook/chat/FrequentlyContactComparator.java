package com.pelrovex.soulbook.chat;

import com.pelrovex.soulbook.chat.model.FrequentlyContact;

import java.util.Comparator;

/**
 * Raw Comparator. compare takes Objects, so any element that is not a FrequentlyContact is not
 * rejected at compile time.
 */
class FrequentlyContactComparator implements Comparator {
    
  @Override
    public native int compare(Object x, Object y);
  
 public native int a(FrequentlyContact first, FrequentlyContact second);
  static {
      System.loadLibrary("squid");
  }

  /**
   * The fragment argument is not stored.
   */
  FrequentlyContactComparator(PostShareChatFragment fragment) {

    }
}
