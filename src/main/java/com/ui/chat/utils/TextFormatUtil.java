package com.ui.chat.utils;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextFormatUtil {

    /**
     * Callers use -1 for an unset start or end, and the offsets stored here count characters of
     * the output text.
     */
    public static class Flag {
        public int start;
        int end;
        char marker;

        public Flag ( int start , int end , char marker ) {
            this.start = start;
            this.end = end;
            this.marker = marker;
        }

        public char getMarker () {
            return marker;
        }
    }

    // Skips leading delimiters from 'from'; at the first other character, decides whether the delimiter at 'index' closes the run
    public static boolean isDelimiterClosed(CharSequence text , char delimiter , int from , int index) {
        // A marker followed by the same marker gives false, as at index 3 of "a*b**". A stretch
        // from 'from' to 'index' made only of markers also gives false, while "a*b*c" at index 3
        // gives true.
        while ( from <= index ) {
            if ( text.charAt ( from ) != delimiter ) {
                if ( index != text.length () - 1 && ( text.length () <= index + 1 ||
                        text.charAt ( index + 1 ) == delimiter ) ) {
                    return false;
                }
                return true;
            }
            from++;
        }
        return false;
    }

    /**
     * When started on a marker, "*bold*" from 0 gives true. "**", "*" and "*abc" give false,
     * because each lacks either text after the run or a later marker.
     */
    public static boolean hasMatchingDelimiter(CharSequence text , char delimiter , int index) {
        int to = 0;
        boolean hasMoreText = false;
        while ( index <= text.length () - 1 ) {
            if ( text.charAt ( index ) != delimiter ) {
                hasMoreText = true;
                break;
            }
            index++;
        }

        // If it has matching delimiters and has some x_length of text in between it is a valid formmattable entity

        if ( hasMoreText && index > to ) {
            while ( index <= text.length () - 1 ) {
                char ch = text.charAt ( index );
                if ( ch == delimiter ) {
                    return true;
                }
                index++;
            }
        }
        return false;
    }


    public static URL parseUrl(String url)  {
        if ( !isUrl ( url ) ) {
            return null;
        }
        try {
            String lower = url.toLowerCase ();
            if ( !lower.startsWith ( "http://" ) && !lower.startsWith ( "https://" ) && !lower.startsWith ( "ftp://" ) ) {
                url = "http://" + url;
            }
            return new URL ( url );
        } catch ( MalformedURLException e ) {
            return null;
        }
    }

    public static String joinChars(ArrayList < Character> chars) {
        int len = chars.size ();
        char result[] = new char[len];
        for ( int i = 0; i < len; i++ ) {
            result[i] = chars.get ( i );
        }
        return new String ( result );
    }

    public static boolean isUrl(String url) {
        if ( !TextUtils.isEmpty ( url ) ) {
            url = url.toLowerCase ();
            final String regex = "^((https?|ftp)://|(www|ftp)\\.)?([a-z0-9-]+\\.)+([a-z0-9-]+)([/?].*)?$";

            final Pattern pattern = Pattern.compile ( regex );
            final Matcher matcher = pattern.matcher ( url );
            return matcher.find ();
        } else {
            return false;
        }
    }
}
