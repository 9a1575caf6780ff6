/*
 * Static format checks on text: email shape, six-digit codes and phone-like numbers. Each check
 * compiles its pattern on every call.
 */
package com.pelrovex.soulbook.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Validator {

    public static boolean isValidEmail(String target) {
        Pattern pattern;
        Matcher matcher;

        final String EMAIL_PATTERN = "[A-Z0-9].[A-Z0-9_.]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$";
        pattern = Pattern.compile(EMAIL_PATTERN, Pattern.CASE_INSENSITIVE);
        matcher = pattern.matcher(target);
        return matcher.matches();
    }

    public static boolean isSixDigits(String target) {
        Pattern pattern;
        Matcher matcher;

        final String PATTERN = "\\d{6}";
        pattern = Pattern.compile(PATTERN);
        matcher = pattern.matcher(target);

        return matcher.matches();
    }

    public static boolean isValidNumber(String target) {
        Boolean bool = false;
        if (!TextUtils.isEmpty(target)) {
            // Parsed before the length check; non-digit input or a value past the long range
            // is rejected.
            Long num;
            try {
                num = Long.parseLong(target);
            } catch (NumberFormatException e) {
                return false;
            }
            // Length is measured on the text and the range on the parsed value. +123 passes with
            // length 4 and value 123, while -100 parses but is below 100.
            if (target.length() >= 3 && target.length() <= 13) {
                if (num >= 100 && num <= 9999999999999L) {
                    bool = true;
                }
            }
        }
        return bool;
    }
}
