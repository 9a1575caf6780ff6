package com.ui.chat.utils;

import android.content.Context;
import android.util.TypedValue;

public class ChatContants {

  /**
   * Rounds to the nearest pixel: 10 dp at density 1.5 gives 15 px.
   */
  public static int dpToPx(int dp, Context context) {
    return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
        dp, context.getResources().getDisplayMetrics()));
  }

  /**
   * Pads s with trailing spaces to at least n characters, so "ab" with 4 gives "ab  ". When n is 0
   * or less, s is returned unchanged.
   */
  public static String addSpaces(String s, int n) {
    if (n > 0) {
      try {
        return String.format("%1$-" + n + "s", s);
      } catch (Exception ignored) {

      }
    }
    return s;
  }


  /**
   * Never negative: max 10 with "abc" gives 7, and data at or over the max gives 0.
   */
  public static int getNumberOfSpacesToBeAdded(int requiredMaxLength, String sentData) {
    int padding = 0;
    if (requiredMaxLength > sentData.length())
      padding = requiredMaxLength - sentData.length();
    return padding;
  }


  /**
   * Text shorter than 4 characters throws StringIndexOutOfBoundsException.
   */
  public static String getFileSuffix(String text) {
    return text.substring(text.length() - 4);
  }

  // Strip extension
  public static String getFileName(String str) {
    // Handle null case specially.
    if (str == null) return null;
    // Get position of last '.'.
    int pos = str.lastIndexOf(".");
    // If there wasn't any '.' just return the string as is.
    if (pos == -1) return str;
    // Otherwise return the string, up to the dot.
    return str.substring(0, pos);
  }


}
