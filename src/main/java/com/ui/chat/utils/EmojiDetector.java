/*
 * Walks a string one code point at a time and tests each against fixed code point ranges.
 * isEmojiOnly also skips whitespace and joining marks, while containsEmoji stops at the first
 * match.
 */
package com.ui.chat.utils;

/**
 * Tells whether a text consists of emoji only, so a message of just emoji can be shown larger.
 */
public class EmojiDetector {

    /**
     * True when the text holds at least one emoji and nothing but emoji, their joiners, variation
     * selectors, skin tones and spaces.
     */
    public static boolean isEmojiOnly(String text) {
        // Null, empty or spaces-only text is never emoji-only.
        if (text == null || text.trim().isEmpty()) {
            return false;
        }
        boolean hasEmoji = false;
        int i = 0;
        while (i < text.length()) {
            int cp = text.codePointAt(i);
            // Advancing by charCount steps over both halves of a surrogate pair, so an emoji
            // beyond the Basic Multilingual Plane is tested as one code point.
            i += Character.charCount(cp);
            if (Character.isWhitespace(cp) || isJoiner(cp)) {
                continue;
            }
            if (!isEmoji(cp)) {
                return false;
            }
            hasEmoji = true;
        }
        // A text made only of joining marks, such as a lone 0x200D, has no emoji and returns
        // false.
        return hasEmoji;
    }

    /**
     * True when the text holds at least one emoji anywhere.
     */
    public static boolean containsEmoji(String text) {
        if (text == null) {
            return false;
        }
        int i = 0;
        while (i < text.length()) {
            int cp = text.codePointAt(i);
            i += Character.charCount(cp);
            // Returns at the first emoji; joining marks on their own never count.
            if (isEmoji(cp)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isJoiner(int cp) {
        return cp == 0x200D || cp == 0xFE0F || cp == 0xFE0E || cp == 0x20E3 || (cp >= 0xE0020 && cp <= 0xE007F);
    }

    private static boolean isEmoji(int cp) {
        return (cp >= 0x1F000 && cp <= 0x1FAFF)
                || (cp >= 0x2600 && cp <= 0x27BF)
                || (cp >= 0x2300 && cp <= 0x23FF)
                || (cp >= 0x2B00 && cp <= 0x2BFF)
                || (cp >= 0x2190 && cp <= 0x21FF)
                || cp == 0x00A9 || cp == 0x00AE || cp == 0x2122 || cp == 0x3030 || cp == 0x303D
                || cp == 0x3297 || cp == 0x3299 || cp == 0x2934 || cp == 0x2935;
    }
}
