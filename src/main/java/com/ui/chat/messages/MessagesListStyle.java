/*
 * Builds the message list's style from XML attributes in one pass through create. The base Style's
 * theme color is the default for both message text colors and for link text.
 */
package com.ui.chat.messages;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.util.Linkify;
import android.util.AttributeSet;

import com.ui.chat.R;
import com.ui.chat.commons.Style;

public class MessagesListStyle extends Style {

    private String emptyText;

    private int textSize;
    private int dividerColor;

    private int incomingTextColor;
    private int outgoingTextColor;

    private int scrollToBottomMode;

    private MessagesListStyle(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public static MessagesListStyle create(Context context, AttributeSet attrs) {
        MessagesListStyle style = new MessagesListStyle(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MessagesList);
        // Read as a plain integer rather than a dimension, so the default 15 is a raw number, not
        // pixels.
        style.textSize = a.getInt(R.styleable.MessagesList_textSize, 15);
        style.incomingTextColor = a.getColor(R.styleable.MessagesList_incomingTextColor, style.getThemeColor());
        style.outgoingTextColor = a.getColor(R.styleable.MessagesList_outgoingTextColor, style.getThemeColor());
        style.dividerColor = a.getColor(R.styleable.MessagesList_dividerColor, style.getColor(R.color.divider_color));
        // Mode 0 applies when the layout sets nothing.
        style.scrollToBottomMode = a.getInt(R.styleable.MessagesList_scrollToBottomMode, 0);
        // Null when the layout gives no empty text.
        style.emptyText = a.getString(R.styleable.MessagesList_emptyText);
        a.recycle();
        return style;
    }


    public int getDividerColor() {
        return dividerColor;
    }

    public int getOutgoingTextColor() {
        return outgoingTextColor;
    }

    public int getTextSize() {
        return textSize;
    }

    /**
     * Message text turns web addresses into links.
     */
    public int getAutoLinkMask() {
        return Linkify.WEB_URLS;
    }

    /**
     * Returns the same theme color that both message text colors fall back to, so by default links
     * match text that has no color set.
     */
    public int getLinkTextColor() {
        return getThemeColor();
    }



}
