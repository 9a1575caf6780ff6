/*
 * A RelativeLayout that places a text view and a suffix view, found through two custom attributes.
 * The suffix sits on the text's last line when it fits there and drops below the text otherwise.
 * onMeasure works out the width and height from the text's last line and the suffix size, and
 * onLayout pins the text top-left and the suffix bottom-right inside the padding. The child views
 * are looked up only in onAttachedToWindow. Until then, or when either view is not found, the
 * layout behaves as a plain RelativeLayout.
 */
package com.pelrovex.soulbook.chat.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvavio.Utils.Logger;
import com.pelrovex.soulbook.R;
import com.pelrovex.soulbook.SoulBookApplication;

public class CustomFlexboxLayout extends RelativeLayout {

    private TypedArray styledAttributes;
    private TextView textView;
    private View suffixView;


    private int textWidth;
    private int textHeight;
    private LayoutParams textParams;

    private int suffixWidth;
    private int suffixHeight;
    private LayoutParams suffixParams;

    public CustomFlexboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.CustomFlexboxLayout, 0, 0);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            // An absent attribute yields -1, which findViewById treats as no id and answers with
            // null. That leaves the custom sizing and placement switched off.
            textView = findViewById(styledAttributes.getResourceId(0, -1));
            suffixView = findViewById(styledAttributes.getResourceId(1, -1));
        } catch (Exception e) {
            Logger.logException(e);
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (textView!=null && suffixView!=null) {
            textView.layout(
                    getPaddingLeft(),
                    getPaddingTop(),
                    getPaddingLeft() + textView.getWidth(),
                    getPaddingTop() + textView.getHeight()
            );
            // The suffix box uses suffixWidth and suffixHeight from onMeasure, margins included,
            // and is measured from the right and bottom edges of this view.
            suffixView.layout(
                    r - l - suffixWidth - getPaddingRight(),
                    b - t - getPaddingBottom() - suffixHeight,
                    r - l - getPaddingRight(),
                    b - t - getPaddingBottom()
            );
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring first lets the children report their own sizes, which the size math below
        // reads.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int totalAvalibleWidth = MeasureSpec.getSize(widthMeasureSpec);
        int totalAvalibleHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (textView!=null && suffixView!=null && totalAvalibleWidth > 0) {
            int totalAvalibleWidthWithoutPadding = totalAvalibleWidth - getPaddingLeft() - getPaddingRight();
            int totalAvalibleHeightWithoutPadding = totalAvalibleHeight - getPaddingTop() - getPaddingBottom();

            textParams = (LayoutParams) textView.getLayoutParams();
            textWidth = textView.getMeasuredWidth() + textParams.leftMargin + textParams.rightMargin;
            textHeight = textView.getMeasuredHeight() + textParams.topMargin + textParams.bottomMargin;

            suffixParams = (LayoutParams) suffixView.getLayoutParams();
            suffixWidth = suffixView.getMeasuredWidth() + suffixParams.leftMargin + suffixParams.rightMargin;
            suffixHeight = suffixView.getMeasuredHeight() + suffixParams.topMargin + suffixParams.bottomMargin;

            int lineCount = textView.getLineCount();
            float lastLineWidth = 0.0f;
            if (lineCount > 0) {
                lastLineWidth = textView.getLayout().getLineWidth(lineCount - 1) + textParams.rightMargin;
            }

            int finalWidth = 0;
            int finalHeight = 0;
            int fixedWidth = getPaddingLeft() + getPaddingRight();
            int fixedHeight = getPaddingTop() + getPaddingBottom();

            // Take 300 px free after padding, text 200 wide and a suffix 60 wide. A last line of
            // 250 needs 310, so the suffix drops below and the heights add. A last line of 150
            // needs 210, which exceeds 200, so the width grows to 210 plus padding. A last line of
            // 100 needs 160, which fits within the text width, so the size stays the text's.
            if (lastLineWidth + suffixWidth > totalAvalibleWidthWithoutPadding) {
                finalWidth = fixedWidth + textWidth;
                finalHeight = textHeight + suffixHeight;
            } else if (textWidth >= lastLineWidth + suffixWidth) {
                finalWidth = fixedWidth + textWidth;
                finalHeight = textHeight;
            } else {
                finalWidth = (int) (fixedWidth + (lastLineWidth + suffixWidth));
                finalHeight = textHeight;
            }
            finalHeight = finalHeight + fixedHeight;
            // A single-line text whose escaped form is longer than 25 characters gets 10 extra
            // pixels of height.
            if (textView.getLineCount()==1 && SoulBookApplication.getInstance().escapeText(textView.getText().toString()).length()>25 ){
                finalHeight = finalHeight+10;
            }

            setMeasuredDimension(finalWidth, finalHeight);
            // Measuring again with exact specs makes RelativeLayout lay its children out inside
            // the size just chosen.
            super.onMeasure(MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.EXACTLY));
        }
    }
}
