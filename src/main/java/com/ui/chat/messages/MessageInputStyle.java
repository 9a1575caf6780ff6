/*
 * Reads the message input's look and limits from XML attributes in one pass through the static
 * factory, then exposes them to the input view through package and protected getters. Each
 * attribute falls back to a fixed number or a library resource when the layout leaves it out. The
 * four paddings come only from dimension resources.
 */
package com.ui.chat.messages;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.ui.chat.R;
import com.ui.chat.commons.Style;

class MessageInputStyle extends Style {

    private int maxLines;
    private String hint;
    private String attachmentHint;

    private int inputTextSize;
    private int inputTextColor;
    private int inputHintColor;

    private Drawable inputBackground;

    private Drawable attachmentIcon;
    private int maxInputLength;
    private int inputPaddingLeft;
    private int inputPaddingTop;
    private int inputPaddingRight;
    private int inputPaddingBottom;

    /**
     * Private, so instances come only from create, which fills every field after the base
     * constructor has run.
     */
    private MessageInputStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    static MessageInputStyle create(Context context, AttributeSet attrs) {
        MessageInputStyle style = new MessageInputStyle(context, attrs);
        // Every attribute read sits between this line and the recycle call, because the TypedArray
        // must be recycled before the factory returns.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MessageInput);
        // Defaults to 5 lines when the layout sets no maxLines.
        style.maxLines = a.getInt(R.styleable.MessageInput_maxLines, 5);
        // Null when the attribute is absent, because TypedArray.getString returns null for unset
        // values.
        style.hint = a.getString(R.styleable.MessageInput_hint);
        style.attachmentHint = a.getString(R.styleable.MessageInput_attachmentHint);


        style.inputTextSize = a.getDimensionPixelSize(R.styleable.MessageInput_inputTextSize,
                style.getDimensionPixelSize2(R.dimen.input_text_size));
        style.inputTextColor = a.getColor(R.styleable.MessageInput_inputTextColor,
                style.getColor(R.color.input_text_color));
        style.inputHintColor = a.getColor(R.styleable.MessageInput_inputHintColor,
                style.getColor(R.color.input_hint_color));

        // Both drawables stay null when unset, so callers must handle a missing background or
        // icon.
        style.inputBackground = a.getDrawable(R.styleable.MessageInput_inputBackground);
        style.attachmentIcon = a.getDrawable(R.styleable.MessageInput_attachmentIcon);

        // Caps input at 1000 characters unless the layout sets another limit.
        style.maxInputLength = a.getInt(R.styleable.MessageInput_maxInputLength, 1000);

        a.recycle();

        // Paddings are read after recycle because they use the style's own resource lookup rather
        // than the TypedArray, so a layout cannot override them through attributes.
        style.inputPaddingLeft = style.getDimensionPixelSize2(R.dimen.input_padding_left);
        style.inputPaddingTop = style.getDimensionPixelSize2(R.dimen.input_padding_top);
        style.inputPaddingRight = style.getDimensionPixelSize2(R.dimen.input_padding_right);
        style.inputPaddingBottom = style.getDimensionPixelSize2(R.dimen.input_padding_bottom);
        return style;
    }

    int getMaxInputLength() {
        return maxInputLength;
    }

    protected Drawable getInputBackground() {
        return inputBackground;
    }

    protected Drawable getAttachmentIcon() {
        return attachmentIcon;
    }

    protected int getInputPaddingBottom() {
        return inputPaddingBottom;
    }

    protected int getInputPaddingLeft() {
        return inputPaddingLeft;
    }

    protected int getInputPaddingTop() {
        return inputPaddingTop;
    }

    protected int getInputPaddingRight() {
        return inputPaddingRight;
    }

    protected String getHint() {
        return hint;
    }

    protected int getMaxLines() {
        return maxLines;
    }

    protected String getAttachmentHint() {
        return attachmentHint;
    }
}
