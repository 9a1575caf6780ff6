/*
 * Shows read-only text, possibly HTML, that a tap toggles between a word-aligned trimmed copy
 * ending in the see_more_link string and the full text. setText stores the full text, with null
 * becoming empty, and the trimmed copy. applyText picks one of them by expanded, turns newlines
 * into <br>, parses the result with Html.fromHtml and draws it through super.setText. Links are
 * clickable only while the full text is shown, and expand() lets callers switch to the full text
 * directly.
 */
package com.pelrovex.soulbook.profile.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import in.dorvavio.mobile.R;

import java.util.regex.Pattern;

/**
 * TextView subclass that supports trimmed and expanded text
 *
 */
public class ExpandableTextView extends AppCompatTextView {
    private CharSequence originalText;
    private CharSequence displayableText;
    private BufferType bufferType;
    /**
     * True shows the trimmed copy, false the full text.
     */
    private boolean expanded = true;
    private int trimLength;


    @SuppressLint("ResourceType")
    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Pattern.compile("<(\"[^\"]*\"|'[^']*'|[^'\">])*>");

        TypedArray a = context.obtainStyledAttributes(attrs, com.pelrovex.soulbook.R.styleable.ExpandableTextView);
        // Defaults to 60 characters when the layout sets no value.
        trimLength = a.getInt(0, 60);
        a.recycle();


        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text no longer than trimLength has no trimmed form, so taps leave the flag alone
                // but still redraw.
                if (originalText.length() > trimLength) {

                    expanded = !expanded;

                }

                applyText();

                if (originalText.length() > trimLength && expanded) {
                    requestFocusFromTouch();
                }
            }
        });
    }

    private CharSequence buildTrimmedText(CharSequence text) {
        if (originalText != null && originalText.length() > trimLength) {
            // This backs up to the last space before the cut so that a word is not split. The
            // search keeps the space index in a local, so trimLength itself is not changed. The
            // loop stops at index 1, so no cut is made at index 0.
            int cut = trimLength;
            // charAt(trimLength) is in range because the length exceeds trimLength. Example:
            // trimLength 10 and "hello wonderful world" give 'e' at index 10, the loop finds the
            // space at 5, and "hello" is kept. If there is no space before the cut, the cut stays
            // at trimLength.
            if (originalText.toString().charAt(cut) != ' ') {
                for (int i = cut - 1; i > 0; i--) {
                    if (originalText.toString().charAt(i) == ' ') {
                        cut = i;
                        break;
                    }
                }
            }
            return new SpannableStringBuilder(originalText, 0, cut).append(getContext().getString(R.string.see_more_link));

        } else {
            return originalText;
        }
    }

    private int getDisplayableLines() {
        return expanded ? 3 : 15;
    }

    private CharSequence getDisplayableText() {

        // Newlines become <br> because the HTML parse in applyText would otherwise fold them into
        // spaces; toString drops any spans, so styling comes only from markup in the text.
        return (expanded ? displayableText : originalText).toString().replace("\n", "<br>");
    }

    private void applyText() {
        // Links are clickable whenever the full text is shown: always for short text, and for long
        // text only when expanded is false.
        if (originalText.length() <= trimLength) {
            setLinksClickable(true);
        } else {
            setLinksClickable(!expanded);
        }
        super.setText(Html.fromHtml(getDisplayableText().toString()), bufferType);
    }

    public void expand() {
        // Setting the flag to false selects the full text.
        expanded = false;
        applyText();
    }

    public CharSequence getOriginalText() {
        return originalText;
    }

    public int getTrimLength() {
        return trimLength;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        originalText = text == null ? "" : text;
        displayableText = buildTrimmedText(text);
        bufferType = type;
        applyText();
    }

    public void setTrimLength(int trimLength) {
        // The stored trimmed copy is not rebuilt here, so the new limit shows from the next
        // setText, while the tap checks use it at once.
        this.trimLength = trimLength;
    }
}
