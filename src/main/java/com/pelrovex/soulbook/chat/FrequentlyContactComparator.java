/*
 * Orders FrequentlyContact items newest first by getUpdatedAt; compare casts both arguments, so
 * any other element type throws ClassCastException.
 */
package com.pelrovex.soulbook.chat;

import com.pelrovex.soulbook.chat.model.FrequentlyContact;

import java.util.Comparator;

class FrequentlyContactComparator implements Comparator {
    
  @Override
    public int compare(Object x, Object y) {
        return compareNewestFirst((FrequentlyContact) x, (FrequentlyContact) y);
    }
  
 /**
  * The most recently active contact comes first.
  */
 public int compareNewestFirst(FrequentlyContact first, FrequentlyContact second) {
     // Swapped arguments give descending order: updatedAt 100 against 200 returns a positive
     // value, placing the 200 contact first.
     return Long.compare(second.getUpdatedAt(), first.getUpdatedAt());
 }

  FrequentlyContactComparator(PostShareChatFragment fragment) {

    }
}
