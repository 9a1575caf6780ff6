/*
 * Turns dates into display text: relative ages, last-online labels and a set of shared date
 * formats. One lazily created instance owns all the formatters. They take the default locale once,
 * when that instance is built, so a later locale change does not reach them.
 */
package com.pelrovex.soulbook.util;

import android.content.Context;

import in.dorvavio.mobile.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {
    private static TimeUtils instance;
    /**
     * hh together with a gives a 12-hour clock, e.g. 09:05 PM.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
    private final SimpleDateFormat dayMonthTimeFormat = new SimpleDateFormat("dd MMM hh:mm a", Locale.getDefault());
    private final SimpleDateFormat shortDayMonthFormat = new SimpleDateFormat("dd MMM", Locale.getDefault());
    /**
     * Only read, never changed, in this code; it fills the one-minute last-online label.
     */
    private int minuteCount = 1;

    public static TimeUtils getInstance() {
        if (instance == null)
            instance = new TimeUtils();
        return instance;
    }

    public String getRelativeTime(Date date, Context context) {
        Date now = new Date();

        long duration = now.getTime() - date.getTime();

        // Each unit is a remainder of the larger one: 90 minutes (5,400,000 ms) gives minute 30,
        // hour 1, day 0. A future date makes the duration negative, so every unit is at most 0 and
        // the result is just now.
        long minute = (duration / (1000 * 60)) % 60;
        long hour = (duration / (1000 * 60 * 60)) % 24;
        long day = duration / (1000 * 60 * 60 * 24);

        // Under a minute gives just now, under an hour the minutes, under a day the hours, one day
        // the time yesterday, and two or more days the dd-MMM-yyyy date. The 90-minute case above
        // prints 1h.
        if (day < 1)
            if (hour < 1)
                if (minute < 1)
                    return context.getString(R.string.just_now);
                else if (minute == 1)
                    return minute + "m " + context.getString(R.string.ago);
                else
                    return minute + "m " + context.getString(R.string.ago);


            else if (hour == 1)
                return hour + "h " + context.getString(R.string.ago);
            else
                return hour + "h " + context.getString(R.string.ago);
        else if (day == 1)
            return context.getString(R.string.yesterday_at) + " " + timeFormat.format(date);
        else
            return dayMonthYearFormat.format(date);
    }

    public String getLastOnlineText(Date lastOnline, Context context) {
        Date present = new Date();
        long duration = present.getTime() - lastOnline.getTime();
        long second = (duration / 1000) % 60;
        long minute = (duration / (1000 * 60)) % 60;
        long hour = (duration / (1000 * 60 * 60)) % 24;
        long day = duration / (1000 * 60 * 60 * 24);
        // Seconds 5 to 59 and exactly one minute both get the one-minute label filled with
        // minuteCount; only two minutes or more print the real minute count. Two or more days
        // print a dd MMM hh:mm a date, and that format string leaves a trailing space.
        if (day < 1)
            if (hour < 1)
                if (second < 5 && minute < 1)
                    return context.getString(R.string.just_now);
                else if (minute > 1)
                    return String.format(context.getString(R.string.last_online_mins_ago), minute);
                else
                    return String.format(context.getString(R.string.last_online_min_ago), minuteCount);
            else if (hour == 1)
                return String.format(context.getString(R.string.last_online_hours_ago), 1);
            else {
                return String.format(context.getString(R.string.last_online_hours_ago), hour);
            }
        else if (day == 1)
            return String.format("%s %s %s", context.getString(R.string.last_online), context.getString(R.string.yesterday_at), timeFormat.format(lastOnline));
        else
            return String.format("%s %s ", context.getString(R.string.last_online), dayMonthTimeFormat.format(lastOnline));
    }

    public final DateFormat dayMonthYearFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
    public final DateFormat spacedDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
    public final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public final DateFormat dayMonthFormat = new SimpleDateFormat("dd MMM", Locale.getDefault());
    /**
     * Day first here and year first in compactIsoFormat below; both use a 24-hour HH.
     */
    public final DateFormat compactDateTimeFormat = new SimpleDateFormat("ddMMyyyyHHmmss", Locale.getDefault());
    public final DateFormat compactIsoFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
    public final SimpleDateFormat isoUtcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
    {
        // This initializer must stay below the isoUtcFormat field, since instance initializers run
        // in textual order and the field would still be null above it.
        isoUtcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
    public final SimpleDateFormat isoMillisFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault());
    public final SimpleDateFormat slashDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
    /**
     * Same pattern as serverDateFormat below, but in the default locale.
     */
    public final SimpleDateFormat isoDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
    /** The server's date and time, as posts carry them. */
    public final SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
}
