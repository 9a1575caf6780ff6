/*
 * RelativeLayout for a chat bubble that sizes itself so a trailing view sits beside the last line
 * of the message text when it fits and below the text otherwise. The two children are found by IDs
 * read from styled attributes when the view attaches; until then, or if either is missing, it
 * measures and lays out as a plain RelativeLayout. onMeasure computes the bubble size and caches
 * the trailing view's size in fields. onLayout then uses those fields to pin the text to the
 * top-left padding corner and the trailing view to the bottom-right one.
 */
package com.pelrovex.soulbook.chat.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvavio.Utils.Logger;
import com.pelrovex.soulbook.R;
import com.ui.chat.utils.EmojiDetector;

public class ChatFlexboxLayout extends RelativeLayout {
    private TextView messageText;
    private View trailingView;
    private int trailingWidth;
    private int trailingHeight;
    /**
     * Kept from construction so onAttachedToWindow can read the child IDs at indexes 0 and 1 of
     * the ChatFlexboxLayout styleable.
     */
    private TypedArray styledAttributes;

    public ChatFlexboxLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        styledAttributes = context.obtainStyledAttributes(attributeSet,
                R.styleable.ChatFlexboxLayout, 0, 0);
    }

    /**
     * Converts using the display density, so 48 dp at a density of 2.0 gives 96 px.
     */
    public int dpToPx(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            // A missing attribute gives -1, for which findViewById returns null, so the field
            // stays null and the custom measuring and layout stay off.
            messageText = findViewById(styledAttributes.getResourceId(0, -1));
            trailingView = findViewById(styledAttributes.getResourceId(1, -1));
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (messageText != null && trailingView != null) {
            if (Boolean.TRUE.equals(EmojiDetector.containsEmoji(messageText.getText().toString()))) {
                messageText.layout(getPaddingLeft(), getPaddingTop(),
                        messageText.getWidth() + getPaddingLeft(), messageText.getHeight() + getPaddingTop() + 20);
            }
            messageText.layout(getPaddingLeft(), getPaddingTop(),
                    messageText.getWidth() + getPaddingLeft(), messageText.getHeight() + getPaddingTop());
            // Positions are relative to this layout, so its right and bottom edges are r - l and b
            // - t; trailingWidth and trailingHeight come from the last onMeasure.
            trailingView.layout(r - l - trailingWidth - getPaddingRight(), b - t - getPaddingBottom() - trailingHeight,
                    r - l - getPaddingRight(), b - t - getPaddingBottom());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This first super call measures the children, so their measured sizes, line count and
        // text layout can be read below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (messageText != null && trailingView != null) {
            if (width > 0) {
                int width_ = width - getPaddingLeft() - getPaddingRight();
                int height_ = height - getPaddingTop() - getPaddingBottom();

                if (messageText.getLineCount() > 1) {  // Reserve 48dp of width when the text wraps onto several lines
                    width_ = width_ - dpToPx(48);
                }

                LayoutParams textLayoutParams = (LayoutParams) messageText.getLayoutParams();
                int textWidth = messageText.getMeasuredWidth() + textLayoutParams.leftMargin + textLayoutParams.rightMargin;
                int textHeight = messageText.getMeasuredHeight() + textLayoutParams.topMargin + textLayoutParams.bottomMargin;

                LayoutParams trailingLayoutParams = (LayoutParams) trailingView.getLayoutParams();
                trailingWidth = trailingView.getMeasuredWidth() + trailingLayoutParams.leftMargin + trailingLayoutParams.rightMargin;
                trailingHeight = trailingView.getMeasuredHeight() + trailingLayoutParams.topMargin + trailingLayoutParams.bottomMargin;

                int lineCount = messageText.getLineCount();

                float lineWidth = 0;

                // With no text layout yet, the line count is 0 and getLayout would be null, so
                // lineWidth stays 0.
                if (lineCount > 0){
                    lineWidth = messageText.getLayout().getLineWidth(lineCount - 1);
                }

                int finalWidth = getPaddingLeft() + getPaddingRight();
                int finalHeight = getPaddingTop() + getPaddingBottom();

                if (lineCount > 1 && (trailingWidth + lineWidth) < messageText.getMeasuredWidth()) {
                    finalWidth += textWidth;
                    finalHeight += textHeight;
                } else if (lineCount > 1 && (lineWidth + trailingWidth) >= width_) {
                    finalWidth += textWidth;
                    finalHeight += textHeight + trailingHeight;
                } else if (lineCount == 1 && (trailingWidth + textWidth) >= width_) {
                    finalWidth += messageText.getMeasuredWidth();
                    finalHeight += textHeight + trailingHeight;
                } else {
                    // Otherwise the trailing view shares the row, so the widths add and only the
                    // text height counts.
                    finalWidth += textWidth + trailingWidth;
                    finalHeight += textHeight;
                }

                // These extra heights are raw pixel counts, not scaled through dpToPx.
                if (Boolean.TRUE.equals(EmojiDetector.containsEmoji(messageText.getText().toString()))) {
                    if(messageText.getLineCount() == 1 && messageText.getText().toString().length() > 15){
                        finalHeight += 55;
                    }else{
                        finalHeight += 16;
                    }
                }else{
                    if(messageText.getLineCount() == 1){
                        finalHeight += 16;
                    }else{
                        finalHeight += 25;
                    }
                }

                setMeasuredDimension(finalWidth, finalHeight);
                // Measuring again with EXACTLY specs fits the children to the computed size and
                // sets the same measured dimension as the line above.
                super.onMeasure(MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.EXACTLY));
            }
        }
    }
}
