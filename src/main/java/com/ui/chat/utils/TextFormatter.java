/*
 * Turns chat text with *, ~ and _ markers into bold, strikethrough and italic spans. Each method
 * walks the characters once and keeps one open Flag per marker kind.
 * TextFormatUtil.isDelimiterClosed decides when a marker closes a run, and the dropping variants
 * first ask hasMatchingDelimiter whether it may open. Closed Flags are collected and then applied
 * as spans on a SpannableStringBuilder. formatText and formatExcludingUrls remove the markers they
 * consume and leave the first http link alone; formatWithState and applyFormatting keep every
 * marker and grey out the paired ones; findFlags returns only the Flags. The two watcher methods
 * forward to the TextView.
 */
package com.ui.chat.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.widget.TextView;

import com.ui.chat.utils.TextFormatUtil.Flag;

import java.net.URL;
import java.util.ArrayList;

public class TextFormatter {

    /**
     * Returns "" for null or empty input. For "hi *there* ok", the '*' at 3 opens at output offset
     * 3 and "there" fills offsets 3 to 7. The '*' at 9 then closes with end 8, giving "hi there
     * ok" with bold over [3,8).
     */
    public static CharSequence formatText(CharSequence text) {
        if ( !TextUtils.isEmpty ( text ) ) {
            int startIndexOfSubSequence = -1;
            int endIndexOfSubSequence = -1;

            int httpIndex = text.toString ().indexOf ( "http" );
            if ( httpIndex != -1 ) {
                String url = text.toString ().substring ( httpIndex );
                int indexOfEscapedNextLine = url.indexOf ( "\\n" );
                if ( indexOfEscapedNextLine != -1 ) {
                    url = url.substring ( 0 , indexOfEscapedNextLine );
                }

                int indexOfNextLine = url.indexOf ( "\n" );
                if ( indexOfNextLine != -1 ) {
                    url = url.substring ( 0 , indexOfNextLine );
                }

                int indexOfSpace = url.indexOf ( " " );

                if ( indexOfSpace != -1 ) {
                    url = url.substring ( 0 , indexOfSpace );
                }
                URL extractedUrl = TextFormatUtil.parseUrl ( url );
                // On success the range runs from httpIndex to httpIndex plus the cut length. The
                // loop tests it inclusively, so the character just after the link is also copied
                // unchanged.
                if ( extractedUrl != null ) {
                    String str = extractedUrl.toString ();
                    if ( !TextUtils.isEmpty ( str ) ) {
                        startIndexOfSubSequence = httpIndex;
                        endIndexOfSubSequence = startIndexOfSubSequence + url.length ();
                    }
                }

            }

            char[] chars = text.toString ().toCharArray ();

            ArrayList < Character> originalChars = new ArrayList <> ();
            ArrayList < Flag> flags = new ArrayList <> ();

            // Only one Flag per marker kind is open at a time, so different kinds can nest, as in
            // "*a _b_ c*". The same kind pairs in order, so "*a *b* c*" becomes "a b c" with "a "
            // and " c" bold.
            Flag singleAsteriskFlag = new Flag ( -1 , -1 , '*' );
            Flag doubleAsteriskFlag = new Flag ( -1 , -1 , '~' );
            Flag underscoreFlag = new Flag ( -1 , -1 , '_' );

            // index counts the characters kept in the output, so Flag offsets stay valid after
            // markers are dropped; i is the position in the input.
            int index = 0;

            for ( int i = 0; i < chars.length; i++ ) {
                char ch = chars[i];

                int sequenceStart = startIndexOfSubSequence;
                int sequenceEnd = endIndexOfSubSequence;

                // Characters inside the link range skip marker handling, so a '_' or '~' inside a
                // URL never starts a span.
                if ( sequenceStart != -1 && sequenceEnd != -1 && sequenceStart <= i && sequenceEnd >= i ) {
                    originalChars.add ( ch );
                    index++;
                    continue;
                }

                // A marker opens only if a later one of the same kind exists, and the opening
                // marker is dropped. While a run is open, the next same marker closes it unless
                // the character after it is that marker too. A marker that neither opens nor
                // closes falls through and is kept. The '~' and '_' blocks repeat these steps,
                // with doubleAsteriskFlag holding the '~' run.
                if ( ch == '*' ) {
                    if ( singleAsteriskFlag.start == -1 ) {
                        if ( TextFormatUtil.hasMatchingDelimiter ( text , '*' , i ) ) {
                            singleAsteriskFlag.start = index;
                            continue;
                        }
                    } else if ( TextFormatUtil.isDelimiterClosed ( text , '*' , singleAsteriskFlag.start , i ) ) {
                        singleAsteriskFlag.end = index;
                        flags.add ( singleAsteriskFlag );
                        // A fresh Flag replaces the closed one, so later pairs of the same marker
                        // get their own range.
                        singleAsteriskFlag = new Flag ( -1 , -1 , '*' );
                        continue;
                    }
                }

                if ( ch == '~' ) {
                    if ( doubleAsteriskFlag.start == -1 ) {
                        if ( TextFormatUtil.hasMatchingDelimiter ( text , '~' , i ) ) {
                            doubleAsteriskFlag.start = index;
                            continue;
                        }
                    } else if ( TextFormatUtil.isDelimiterClosed ( text , '~' , doubleAsteriskFlag.start , i ) ) {
                        doubleAsteriskFlag.end = index;
                        flags.add ( doubleAsteriskFlag );
                        doubleAsteriskFlag = new Flag ( -1 , -1 , '~' );
                        continue;
                    }
                }

                if ( ch == '_' ) {
                    if ( underscoreFlag.start == -1 ) {
                        if ( TextFormatUtil.hasMatchingDelimiter ( text , '_' , i ) ) {
                            underscoreFlag.start = index;
                            continue;
                        }
                    } else if ( TextFormatUtil.isDelimiterClosed ( text , '_' , underscoreFlag.start , i ) ) {
                        underscoreFlag.end = index;
                        flags.add ( underscoreFlag );
                        underscoreFlag = new Flag ( -1 , -1 , '_' );
                        continue;
                    }
                }

                // Reached by ordinary characters and by markers that neither opened nor closed a
                // run.
                originalChars.add ( ch );
                index++;
            }


            String formattedText = TextFormatUtil.joinChars ( originalChars );
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder ( formattedText );

            // Span ends are exclusive. An opener that is still waiting at the end of the text was
            // never added to flags, so it gets no span.
            for ( int i = 0; i < flags.size (); i++ ) {
                Flag flag = flags.get ( i );
                char ch = flag.getMarker ();

                if ( ch == '*' ) {
                    spannableStringBuilder.setSpan ( new StyleSpan ( Typeface.BOLD ) , flag.start , flag.end , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
                } else if ( ch == '~' ) {
                    spannableStringBuilder.setSpan ( new StrikethroughSpan () , flag.start , flag.end , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
                } else if ( ch == '_' ) {
                    spannableStringBuilder.setSpan ( new StyleSpan ( Typeface.ITALIC ) , flag.start , flag.end , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
                }

            }

            return spannableStringBuilder;
        }
        return "";
    }

    /**
     * Runs the same marker scan as formatText, but without the link range, and returns only the
     * closed Flags. Their offsets count only the characters the scan keeps, not the markers it
     * consumes. An empty list means no pair closed.
     */
    public static ArrayList<Flag> findFlags(CharSequence text){


        char[] chars =text.toString ().toCharArray ();

        ArrayList <Character> originalChars = new ArrayList <> ();
        ArrayList <Flag> flags = new ArrayList <> ();

        Flag singleAsteriskFlag = new Flag ( -1 , -1 , '*' );
        Flag doubleAsteriskFlag = new Flag ( -1 , -1 , '~' );
        Flag underscoreFlag = new Flag ( -1 , -1, '_' );

        int index = 0;

        for ( int i = 0; i < chars.length; i++ ) {
            char ch = chars[i];


            if ( ch == '*' ) {
                if ( singleAsteriskFlag.start == -1 ) {
                    if ( TextFormatUtil.hasMatchingDelimiter ( text , '*' , i ) ) {
                        singleAsteriskFlag.start = index;
                        continue;
                    }
                } else if ( TextFormatUtil.isDelimiterClosed ( text , '*' , singleAsteriskFlag.start , i ) ) {
                    singleAsteriskFlag.end = index;
                    flags.add ( singleAsteriskFlag );
                    singleAsteriskFlag = new Flag ( -1 , -1 , '*' );
                    continue;
                }
            }

            if ( ch == '~' ) {
                if ( doubleAsteriskFlag.start == -1 ) {
                    if ( TextFormatUtil.hasMatchingDelimiter ( text , '~' , i ) ) {
                        doubleAsteriskFlag.start = index;
                        continue;
                    }
                } else if ( TextFormatUtil.isDelimiterClosed ( text , '~' , doubleAsteriskFlag.start , i ) ) {
                    doubleAsteriskFlag.end = index;
                    flags.add ( doubleAsteriskFlag );
                    doubleAsteriskFlag = new Flag ( -1 , -1 , '~' );
                    continue;
                }
            }


            if ( ch == '_' ) {
                if ( underscoreFlag.start == -1 ) {
                    if ( TextFormatUtil.hasMatchingDelimiter ( text , '_' , i ) ) {
                        underscoreFlag.start = index;
                        continue;
                    }
                } else if ( TextFormatUtil.isDelimiterClosed ( text , '_' , underscoreFlag.start , i ) ) {
                    underscoreFlag.end = index;
                    flags.add ( underscoreFlag );
                    underscoreFlag = new Flag ( -1 , -1 , '_' );
                    continue;
                }
            }

            originalChars.add ( ch );
            index++;
        }

        return flags;
    }

    /**
     * These are thin wrappers over TextView's listener list; removal needs the same watcher
     * instance that was added.
     */
    public static void addTextWatcher(TextView textView , TextWatcher watcher){
        textView.addTextChangedListener ( watcher );
    }

    public static void removeTextWatcher(TextView textView , TextWatcher watcher){
        textView.removeTextChangedListener ( watcher );
    }


    /**
     * Keeps every character, markers included, so output offsets equal input positions. An opening
     * marker sets start to the position after it, with no partner check, and a closing one sets
     * end to its own position. Element 0 of the result is "true" when at least one pair closed and
     * "false" otherwise; element 1 is the styled text.
     */
    public static ArrayList<CharSequence> formatWithState(CharSequence text){

        char[] chars =text.toString ().toCharArray ();

        ArrayList <Character> originalChars = new ArrayList <> ();
        ArrayList <Flag> flags = new ArrayList <> ();

        Flag singleAsteriskFlag = new Flag ( -1 , -1 , '*' );
        Flag doubleAsteriskFlag = new Flag ( -1 , -1 , '~' );
        Flag underscoreFlag = new Flag ( -1 , -1, '_' );

        int index = 0;

        for ( int i = 0; i < chars.length; i++ ) {
            char ch = chars[i];


            // For "*hi*", the '*' at 0 sets start to 1. At 3, isDelimiterClosed sees 'h' at 1, and
            // 3 is the last index, so end is 3. The result is bold over [1,3) plus grey on the
            // markers at 0 and 3.
            if ( ch == '*' ) {
                if ( singleAsteriskFlag.start == -1 ) {
                    singleAsteriskFlag.start = index + 1;
                } else if ( TextFormatUtil.isDelimiterClosed ( text , '*' , singleAsteriskFlag.start , i ) ) {
                    singleAsteriskFlag.end = index;
                    flags.add ( singleAsteriskFlag );
                    singleAsteriskFlag = new Flag ( -1 , -1 , '*' );
                }
            }else if ( ch == '~' ) {
                if ( doubleAsteriskFlag.start == -1 ) {
                    doubleAsteriskFlag.start = index + 1 ;
                } else if ( TextFormatUtil.isDelimiterClosed ( text , '~' , doubleAsteriskFlag.start, i ) ) {
                    doubleAsteriskFlag.end = index;
                    flags.add ( doubleAsteriskFlag );
                    doubleAsteriskFlag = new Flag ( -1 , -1 , '~' );
                }
            } else if ( ch == '_' ) {
                if ( underscoreFlag.start == -1 ) {
                    underscoreFlag.start = index + 1 ;
                } else if ( TextFormatUtil.isDelimiterClosed ( text , '_' ,  underscoreFlag.start , i ) ) {
                    underscoreFlag.end = index ;
                    flags.add ( underscoreFlag );
                    underscoreFlag = new Flag ( -1 , -1 , '_' );
                }
            }

            // Nothing is skipped here, so index always equals i.
            originalChars.add ( ch );
            index++;
        }

        String formattedText = TextFormatUtil.joinChars ( originalChars );
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder ( formattedText );

        for ( int i = 0; i < flags.size (); i++ ) {
            Flag flag = flags.get ( i );
            char ch = flag.getMarker ();

            // start - 1 and end + 1 cover the marker characters themselves, which are still in the
            // text because nothing was removed.
            if ( ch == '*' ) {
                spannableStringBuilder.setSpan ( new StyleSpan ( Typeface.BOLD ) , flag.start , flag.end , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );

                spannableStringBuilder.setSpan ( new ForegroundColorSpan ( Color.GRAY ) , flag.start - 1 , flag.start , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
                spannableStringBuilder.setSpan ( new ForegroundColorSpan ( Color.GRAY ) , flag.end , flag.end + 1 , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
            } else if ( ch == '~' ) {
                spannableStringBuilder.setSpan ( new StrikethroughSpan () , flag.start , flag.end , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );

                spannableStringBuilder.setSpan ( new ForegroundColorSpan ( Color.GRAY ) , flag.start - 1 , flag.start , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
                spannableStringBuilder.setSpan ( new ForegroundColorSpan ( Color.GRAY ) , flag.end , flag.end + 1 , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
            } else if ( ch == '_' ) {
                spannableStringBuilder.setSpan ( new StyleSpan ( Typeface.ITALIC ) , flag.start , flag.end , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );

                spannableStringBuilder.setSpan ( new ForegroundColorSpan ( Color.GRAY ) , flag.start - 1  , flag.start , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
                spannableStringBuilder.setSpan ( new ForegroundColorSpan ( Color.GRAY ) , flag.end , flag.end + 1 , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
            }

        }
        ArrayList <CharSequence> arrayList = new ArrayList <> ();
        if(!flags.isEmpty ()) {

            arrayList.add ( 0 , "true" );
        }
        else{

            arrayList.add ( 0 , "false" );
        }
        arrayList.add(spannableStringBuilder);
        return arrayList;


    }

    /**
     * Uses the same scan and spans as formatWithState, with markers kept and greyed, but returns
     * only the styled text. There is no empty check, so a null text throws NullPointerException at
     * toString.
     */
    public static CharSequence applyFormatting(CharSequence text){

        char[] chars =text.toString ().toCharArray ();

        ArrayList <Character> originalChars = new ArrayList <> ();
        ArrayList <Flag> flags = new ArrayList <> ();

        Flag singleAsteriskFlag = new Flag ( -1 , -1 , '*' );
        Flag doubleAsteriskFlag = new Flag ( -1 , -1 , '~' );
        Flag underscoreFlag = new Flag ( -1 , -1, '_' );

        int index = 0;

        for ( int i = 0; i < chars.length; i++ ) {
            char ch = chars[i];


            // Without a partner check, a lone '*' still opens a run; if it never closes, it adds
            // no span.
            if ( ch == '*' ) {
                if ( singleAsteriskFlag.start == -1 ) {
                    singleAsteriskFlag.start = index + 1;
                } else if ( TextFormatUtil.isDelimiterClosed ( text , '*' , singleAsteriskFlag.start , i ) ) {
                    singleAsteriskFlag.end = index;
                    flags.add ( singleAsteriskFlag );
                    singleAsteriskFlag = new Flag ( -1 , -1 , '*' );
                }
            }else if ( ch == '~' ) {
                if ( doubleAsteriskFlag.start == -1 ) {
                    doubleAsteriskFlag.start = index + 1 ;
                } else if ( TextFormatUtil.isDelimiterClosed ( text , '~' , doubleAsteriskFlag.start, i ) ) {
                    doubleAsteriskFlag.end = index;
                    flags.add ( doubleAsteriskFlag );
                    doubleAsteriskFlag = new Flag ( -1 , -1 , '~' );
                }
            } else if ( ch == '_' ) {
                if ( underscoreFlag.start == -1 ) {
                    underscoreFlag.start = index + 1 ;
                } else if ( TextFormatUtil.isDelimiterClosed ( text , '_' ,  underscoreFlag.start , i ) ) {
                    underscoreFlag.end = index ;
                    flags.add ( underscoreFlag );
                    underscoreFlag = new Flag ( -1 , -1 , '_' );
                }
            }

            originalChars.add ( ch );
            index++;
        }

        String formattedText = TextFormatUtil.joinChars ( originalChars );
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder ( formattedText );

        for ( int i = 0; i < flags.size (); i++ ) {
            Flag flag = flags.get ( i );
            char ch = flag.getMarker ();

            if ( ch == '*' ) {
                spannableStringBuilder.setSpan ( new StyleSpan ( Typeface.BOLD ) , flag.start , flag.end , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );

                spannableStringBuilder.setSpan ( new ForegroundColorSpan ( Color.GRAY ) , flag.start - 1 , flag.start , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
                spannableStringBuilder.setSpan ( new ForegroundColorSpan ( Color.GRAY ) , flag.end , flag.end + 1 , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
            } else if ( ch == '~' ) {
                spannableStringBuilder.setSpan ( new StrikethroughSpan () , flag.start , flag.end , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );

                spannableStringBuilder.setSpan ( new ForegroundColorSpan ( Color.GRAY ) , flag.start - 1 , flag.start , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
                spannableStringBuilder.setSpan ( new ForegroundColorSpan ( Color.GRAY ) , flag.end , flag.end + 1 , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
            } else if ( ch == '_' ) {
                spannableStringBuilder.setSpan ( new StyleSpan ( Typeface.ITALIC ) , flag.start , flag.end , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );

                spannableStringBuilder.setSpan ( new ForegroundColorSpan ( Color.GRAY ) , flag.start - 1  , flag.start , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
                spannableStringBuilder.setSpan ( new ForegroundColorSpan ( Color.GRAY ) , flag.end , flag.end + 1 , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
            }

        }


        // Concatenating the builder uses its toString, so the log shows the plain characters
        // without span details.
        Log.d("TextList","fomatted text - "+spannableStringBuilder);


        return spannableStringBuilder;
    }

    /**
     * Works like formatText, but sizes the link range from the parsed URL's string rather than the
     * cut text. It also stops copying once past the 60-character mark when no marker is open.
     */
    public static CharSequence formatExcludingUrls(CharSequence text) {
        if ( !TextUtils.isEmpty ( text ) ) {
            int startIndexOfSubSequence = -1;
            int endIndexOfSubSequence = -1;

            int httpIndex = text.toString ().indexOf ( "http" );
            if ( httpIndex != -1 ) {
                String url = text.toString ().substring ( httpIndex );
                int indexOfEscapedNextLine = url.indexOf ( "\\n" );
                if ( indexOfEscapedNextLine != -1 ) {
                    url = url.substring ( 0 , indexOfEscapedNextLine );
                }

                int indexOfNextLine = url.indexOf ( "\n" );
                if ( indexOfNextLine != -1 ) {
                    url = url.substring ( 0 , indexOfNextLine );
                }

                int indexOfSpace = url.indexOf ( " " );

                if ( indexOfSpace != -1 ) {
                    url = url.substring ( 0 , indexOfSpace );
                }
                URL extractedUrl = TextFormatUtil.parseUrl ( url );
                if ( extractedUrl != null ) {
                    String str = extractedUrl.toString ();
                    if ( !TextUtils.isEmpty ( str ) ) {
                        startIndexOfSubSequence = httpIndex;
                        endIndexOfSubSequence = startIndexOfSubSequence + str.length ();
                    }
                }

            }

            char[] chars = text.toString ().toCharArray ();

            ArrayList <Character> originalChars = new ArrayList <> ();
            ArrayList <Flag> flags = new ArrayList <> ();

            Flag singleAsteriskFlag = new Flag ( -1 , -1 , '*' );
            Flag doubleAsteriskFlag = new Flag ( -1 , -1 , '~' );
            Flag underscoreFlag = new Flag ( -1 , -1 , '_' );


            int index = 0;

            for ( int i = 0; i < chars.length; i++ ) {
                char ch = chars[i];

                // Past 60 characters, stop as soon as no marker is left open
                if ( i > 60 && ( ( singleAsteriskFlag.start == -1 && singleAsteriskFlag.end == -1 ) || ( singleAsteriskFlag.start != -1 && singleAsteriskFlag.end != -1 ) ) &&
                        ( ( underscoreFlag.start == -1 && underscoreFlag.end == -1 ) || ( underscoreFlag.start != -1 && underscoreFlag.end != -1 ) ) &&
                        ( ( doubleAsteriskFlag.start == -1 && doubleAsteriskFlag.end == -1 ) || ( doubleAsteriskFlag.start != -1 && doubleAsteriskFlag.end != -1 ) ) ) {
                    // The remaining characters are not copied at all, so with no open marker the
                    // output holds at most the first 61 input characters, fewer once markers are
                    // removed. This check runs before the link test, so a long link is cut too.
                    break;
                }

                int sequenceStart = startIndexOfSubSequence;
                int sequenceEnd = endIndexOfSubSequence;

                // As in formatText, link characters pass through without marker handling, and
                // index still advances so that later offsets line up.
                if ( sequenceStart != -1 && sequenceEnd != -1 && sequenceStart <= i && sequenceEnd >= i ) {
                    originalChars.add ( ch );
                    index++;
                    continue;
                }

                if ( ch == '*' ) {
                    if ( singleAsteriskFlag.start == -1 ) {
                        if ( TextFormatUtil.hasMatchingDelimiter ( text , '*' , i ) ) {
                            singleAsteriskFlag.start = index;
                            continue;
                        }
                    } else if ( TextFormatUtil.isDelimiterClosed ( text , '*' , singleAsteriskFlag.start , i ) ) {
                        singleAsteriskFlag.end = index;
                        flags.add ( singleAsteriskFlag );
                        singleAsteriskFlag = new Flag ( -1 , -1 , '*' );
                        continue;
                    }
                }

                if ( ch == '~' ) {
                    if ( doubleAsteriskFlag.start == -1 ) {
                        if ( TextFormatUtil.hasMatchingDelimiter ( text , '~' , i ) ) {
                            doubleAsteriskFlag.start = index;
                            continue;
                        }
                    } else if ( TextFormatUtil.isDelimiterClosed ( text , '~' , doubleAsteriskFlag.start , i ) ) {
                        doubleAsteriskFlag.end = index;
                        flags.add ( doubleAsteriskFlag );
                        doubleAsteriskFlag = new Flag ( -1 , -1 , '~' );
                        continue;
                    }
                }

                if ( ch == '_' ) {
                    if ( underscoreFlag.start == -1 ) {
                        if ( TextFormatUtil.hasMatchingDelimiter ( text , '_' , i ) ) {

                            underscoreFlag.start = index;
                            continue;
                        }
                    } else if ( TextFormatUtil.isDelimiterClosed ( text , '_' , underscoreFlag.start , i ) ) {
                        underscoreFlag.end = index;
                        flags.add ( underscoreFlag );
                        underscoreFlag = new Flag ( -1 , -1 , '_' );
                        continue;
                    }
                }

                originalChars.add ( ch );
                index++;
            }


            String formattedText = TextFormatUtil.joinChars ( originalChars );
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder ( formattedText );

            // Spans are set only for pairs that closed before the loop ended; an opener that never
            // closes leaves no span.
            for ( int i = 0; i < flags.size (); i++ ) {
                Flag flag = flags.get ( i );
                char ch = flag.getMarker ();

                if ( ch == '*' ) {
                    spannableStringBuilder.setSpan ( new StyleSpan ( Typeface.BOLD ) , flag.start , flag.end , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
                } else if ( ch == '~' ) {
                    spannableStringBuilder.setSpan ( new StrikethroughSpan () , flag.start , flag.end , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
                } else if ( ch == '_' ) {
                    spannableStringBuilder.setSpan ( new StyleSpan ( Typeface.ITALIC ) , flag.start , flag.end , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
                }

            }

            // The returned builder contains only the characters that were copied, without any
            // dropped tail.
            return spannableStringBuilder;
        }
        return "";
    }
}
