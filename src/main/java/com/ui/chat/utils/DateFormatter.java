package com.ui.chat.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helper class to convert/format the date.
 */
public final class DateFormatter {

  /**
   * Each constant holds a SimpleDateFormat pattern. TIME formats as, for example, "3:05 PM".
   */
  public enum Template {STRING_DAY_MONTH_YEAR, STRING_DAY_OF_WEEK, TIME;

    private String template;

    static {
      STRING_DAY_MONTH_YEAR.template = "d MMMM yyyy";
      STRING_DAY_OF_WEEK.template = "EEEE";
      TIME.template = "h:mm a";
    }

    public String getPattern() {
      return this.template;
    }
  }

  /**
   * Formats the given date with the pattern of the given template
   *
   * @return formatted date string
   */
  public static String format(Date date, Template template ) {
    return DateFormatter.formatWithPattern(date, template.getPattern());
  }

  /**
   * Formats given time to the string of given pattern
   *
   * @return formatted date string
   */
  public static String formatWithPattern(Date date, String pattern) {
    if (date == null) {
      return "";
    }
    // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe. Names of
    // days and months follow the default locale.
    return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
  }

}
