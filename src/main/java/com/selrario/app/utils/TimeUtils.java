/*
 * Formats durations and elapsed times as short strings, taking unit words and phrases such as the
 * "ago" suffix from the given Context's string resources. Both methods are static and keep no
 * state; only the elapsed-time method reads the current clock.
 */
package com.selrario.app.utils;

import android.content.Context;

import com.selrario.app.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {


    /**
     * Produces m:ss followed by a unit chosen from the total seconds, e.g. 75 gives mins 1 and
     * secs 15, so the text is "1:15" with the plural-minutes word, while 45 gives "0:45" with the
     * plural-seconds word.
     */
    public static String getMinsSecs(Context context, long seconds) {
        String unit = "";
        long mins = seconds / 60;
        long secs = seconds % 60;

        String value = mins+":"+new DecimalFormat("00").format(secs);
        // Default unit for 0 or negative input, which none of the branches below match.
        unit = context.getString(R.string.sec);
        if (seconds == 1) unit = context.getString(R.string.sec);
        else if (seconds > 1 && seconds < 60) unit = context.getString(R.string.secs);
        else if (seconds == 60) unit = context.getString(R.string.min);
        else if (seconds > 60) unit = context.getString(R.string.mins);
        value += " " + unit;
        return value;

    }


    /**
     * The argument is a point in time in epoch milliseconds; its distance from now is split into
     * whole days, leftover hours and leftover minutes.
     */
    public static String getTimeDifferenceString(Long timeDiffMillis, Context context) {
        Date type = new Date();
        long timeDiff = type.getTime() - timeDiffMillis;
        // Example: a timestamp 90 minutes old gives timeDiff 5,400,000, so minutes 30, hours 1 and
        // days 0, and the result is "1h" plus the ago word.
        long minutes = (timeDiff / (60 * 1000) % 60);
        long hours = (timeDiff / (60 * 60 * 1000) % 24);
        long days = (timeDiff / (24 * 60 * 60 * 1000));

        String updatedTime = "";
        if (days < 1) {
            if (hours < 1) {
                // A timestamp in the future gives negative parts and also lands on the just-now
                // string.
                if (minutes < 1)
                    updatedTime = context.getString(R.string.just_now);
                else if (minutes == 1)
                    updatedTime = "1m " + context.getString(R.string.ago);
                else
                    updatedTime = minutes + "m " + context.getString(R.string.ago);
            } else {
                if (hours == 1)
                    updatedTime = "1h " + context.getString(R.string.ago);
                else
                    updatedTime = hours + "h " + context.getString(R.string.ago);
            }
        } else {
            // A gap of 24 to 48 hours reads as yesterday whatever the calendar date; two or more
            // days shows the timestamp's own day number and abbreviated month in the resource
            // configuration's locale.
            if (days == 1)
                updatedTime = context.getString(R.string.yesterday);
            else {
                SimpleDateFormat monthDateFormat = new SimpleDateFormat("dd MMM", context.getResources().getConfiguration().locale);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(timeDiffMillis);

                updatedTime = monthDateFormat.format(calendar.getTime());
            }
        }

        return updatedTime;
    }


}
