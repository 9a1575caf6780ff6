/*
 * Reads the conversation list's XML styling attributes once into plain fields, each with a
 * fallback from the app's resources. The static factory builds the instance through the private
 * constructor, obtains a TypedArray for the given attribute set, copies every value, then recycles
 * the array. After that the object holds only resolved ints and booleans. Colors fall back to app
 * color resources, sizes to dimension resources converted to pixels, text styles to
 * Typeface.NORMAL, and the three flags to true.
 */
package com.pelrovex.soulbook.chat.conversation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.ui.chat.commons.Style;

import in.dorvavio.mobile.R;

class ConversationListStyle extends Style {

    private int backgroundColor;
    private int highlightColor;
    private int titleColor;
    /**
     * Text sizes and the avatar and divider dimensions are whole pixels, because
     * getDimensionPixelSize rounds the resolved dimension.
     */
    private int titleTextSize;
    /**
     * Text style ints hold Typeface constants and are NORMAL (0) when the attribute is unset.
     */
    private int titleTextStyle;
    private int titleSecondaryColor;
    private int titleSecondaryStyle;
    private int messageColor;
    private int messageTextSize;
    private int messageTextStyle;
    private int messageSecondaryColor;
    private int messageSecondaryStyle;
    private int dateColor;
    private int dateTextSize;
    private int dateTextStyle;
    private int dateSecondaryColor;
    private int dateSecondaryStyle;
    private boolean avatarEnabled;
    private int unreadTextColor;
    private int unreadTextSize;
    private int unreadTextStyle;
    private int buttonColor;
    private int avatarWidth;
    private int avatarHeight;
    private boolean showOnlineStatus;
    private int lastMessageAvatarWidth;
    private int lastMessageAvatarHeight;
    private boolean dividerVisible;
    private int dividerColor;
    private int dividerMarginLeft;
    private int dividerMarginRight;

    /**
     * Private, so instances come only from create, which fills the fields after the base Style
     * constructor has run.
     */
    private ConversationListStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    static ConversationListStyle create(Context context, AttributeSet attrs) {
        ConversationListStyle style = new ConversationListStyle(context, attrs);
        // Each numeric argument below is an index into this styleable array. The value at that
        // index is copied into the field on the left, or the second argument is used when attrs
        // does not set it.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.ui.chat.R.styleable.V);

        // Background and highlight both fall back to the same transparent color resource.
        style.backgroundColor = typedArray.getColor(
                9,
                style.getColor(R.color.transparent));

        style.highlightColor = typedArray.getColor(
                26,
                style.getColor(R.color.transparent));

        style.titleColor = typedArray.getColor(
                16,
                style.getColor(R.color.dialog_title_text));
        // Fallback sizes come through Resources and are already pixels for the current density.
        // For example, a 14dp dimension resolves to 28 px at density 2.0.
        style.titleTextSize = typedArray.getDimensionPixelSize(
                17,
                context.getResources().getDimensionPixelSize(R.dimen.dialog_title_text_size));
        // getInt reads the attribute as an integer, so a text style set in XML arrives as its
        // numeric Typeface value.
        style.titleTextStyle = typedArray.getInt(18, Typeface.NORMAL);

        // The secondary title color falls back to the same resource as the primary title color, so
        // the two match unless the XML sets one of them.
        style.titleSecondaryColor = typedArray.getColor(
                29,
                style.getColor(R.color.dialog_title_text));
        style.titleSecondaryStyle = typedArray.getInt(30, Typeface.NORMAL);

        style.messageColor = typedArray.getColor(
                13,
                style.getColor(R.color.dialog_message_text));
        style.messageTextSize = typedArray.getDimensionPixelSize(
                14,
                context.getResources().getDimensionPixelSize(R.dimen.dialog_message_text_size));
        style.messageTextStyle = typedArray.getInt(15, Typeface.NORMAL);

        style.messageSecondaryColor = typedArray.getColor(
                27,
                style.getColor(R.color.dialog_message_text));
        style.messageSecondaryStyle = typedArray.getInt(28, Typeface.NORMAL);

        style.dateColor = typedArray.getColor(
                2,
                style.getColor(R.color.dialog_date_text));
        style.dateTextSize = typedArray.getDimensionPixelSize(
                3,
                context.getResources().getDimensionPixelSize(R.dimen.dialog_date_text_size));
        style.dateTextStyle = typedArray.getInt(4, Typeface.NORMAL);

        style.dateSecondaryColor = typedArray.getColor(
                24,
                style.getColor(R.color.dialog_date_text));
        style.dateSecondaryStyle = typedArray.getInt(25, Typeface.NORMAL);

        // Boolean flags fall back to true, so avatarEnabled, showOnlineStatus and dividerVisible
        // stay true unless attrs set them false.
        style.avatarEnabled = typedArray.getBoolean(
                20,
                true);

        style.buttonColor = typedArray.getColor(
                19,
                style.getColor(R.color.button_color));

        style.unreadTextColor = typedArray.getColor(
                21,
                style.getColor(R.color.dialog_unread_text));
        style.unreadTextSize = typedArray.getDimensionPixelSize(
                22,
                context.getResources().getDimensionPixelSize(R.dimen.dialog_unread_bubble_text_size));
        style.unreadTextStyle = typedArray.getInt(23, Typeface.NORMAL);

        // Width and height each have their own index and fallback, so XML may override one without
        // the other.
        style.avatarWidth = typedArray.getDimensionPixelSize(
                1,
                context.getResources().getDimensionPixelSize(R.dimen.dialog_avatar_width));

        style.avatarHeight = typedArray.getDimensionPixelSize(
                0,
                context.getResources().getDimensionPixelSize(R.dimen.dialog_avatar_height));

        style.showOnlineStatus = typedArray.getBoolean(
                10,
                true);

        style.lastMessageAvatarWidth = typedArray.getDimensionPixelSize(
                12,
                context.getResources().getDimensionPixelSize(R.dimen.dialog_last_message_avatar_width));

        style.lastMessageAvatarHeight = typedArray.getDimensionPixelSize(
                11,
                context.getResources().getDimensionPixelSize(R.dimen.dialog_last_message_avatar_height));

        style.dividerVisible = typedArray.getBoolean(
                6,
                true);

        style.dividerColor = typedArray.getColor(
                5,
                style.getColor(R.color.dialog_divider));

        style.dividerMarginLeft = typedArray.getDimensionPixelSize(
                7,
                context.getResources().getDimensionPixelSize(R.dimen.dialog_divider_margin_left));

        style.dividerMarginRight = typedArray.getDimensionPixelSize(
                8,
                context.getResources().getDimensionPixelSize(R.dimen.dialog_divider_margin_right));

        // Returns the TypedArray to the framework for reuse. It must come after the last get call,
        // since the array cannot be read afterwards.
        typedArray.recycle();

        return style;
    }

}
