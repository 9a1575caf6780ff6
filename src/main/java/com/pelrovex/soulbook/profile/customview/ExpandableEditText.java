/*
 * Shows editable text that a tap toggles between a trimmed copy, ending in a bold, colored "see
 * more" marker, and the full text. setText stores the full text in originalText and builds the
 * trimmed copy in displayableText, then shows the one that expanded selects. setTrimLength
 * rebuilds the trimmed copy the same way. Both paths draw through super.setText, so the override
 * never overwrites the stored full text. The click listener also adopts text the user has typed as
 * the new full text.
 */
package com.pelrovex.soulbook.profile.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.pelrovex.soulbook.R;

/**
 * EditText subclass that supports trimmed and expanded text
 *
 */
public class ExpandableEditText extends AppCompatEditText {
    /**
     * Full text, as last set or as last adopted from user edits.
     */
    private CharSequence originalText;
    private CharSequence displayableText;
    private BufferType bufferType;
    /**
     * When true the trimmed copy is shown, when false the full text; getDisplayableText picks by
     * this flag.
     */
    private boolean expanded = true;
    private int trimLength;

    public ExpandableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        // Reads index 0 of the ExpandableTextView styleable; with no attribute set the limit is
        // 120 characters.
        trimLength = a.getInt(0, 120);
        a.recycle();

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap toggles between trimmed and full text, even when the text is too short
                // to be trimmed. Text edited by the user becomes the full text and stays on screen.
                CharSequence current = getText();
                if (!TextUtils.equals(current, getDisplayableText())) {
                    // getText returns the live editable buffer, so it is copied to keep
                    // originalText from changing with later typing.
                    originalText = new SpannableStringBuilder(current);
                    displayableText = buildTrimmedText(originalText);
                    expanded = false;
                    requestFocusFromTouch();
                    return;
                }
                expanded = !expanded;

                updateDisplayedText();

                requestFocusFromTouch();
            }
        });
    }

    public static Spanned toSpanned(String StringToConvert) {
        if (Build.VERSION.SDK_INT >= 24) {
            // Flag 0 is the legacy HTML mode; older platforms only have the one-argument form.
            return Html.fromHtml(StringToConvert, 0);
        } else {
            return Html.fromHtml(StringToConvert);
        }
    }

    /**
     * Trims the originalText field, not its argument, so callers must assign originalText first.
     * Text of at most trimLength characters, or null, comes back unchanged. Example: with
     * trimLength 120 and a 200-character text, the first 121 characters are kept and the marker is
     * appended.
     */
    private CharSequence buildTrimmedText(CharSequence text) {
        if (originalText != null && originalText.length() > trimLength) {

            return new SpannableStringBuilder(originalText, 0, trimLength + 1)
                    .append(toSpanned("... <B><font color=#8a3780>" + "see more" + "</B>"));

        } else {

            return originalText;
        }
    }

    private void updateDisplayedText() {
        // Calls the superclass directly so that this class's setText override, which would reset
        // originalText to the shown text, is bypassed; bufferType is the one saved by the last
        // setText.
        super.setText(getDisplayableText(), bufferType);
    }

    private int getDisplayableLines() {
        return expanded ? 3 : 15;
    }

    private CharSequence getDisplayableText() {
        return expanded ? displayableText : originalText;
    }

    public CharSequence getOriginalText() {
        return originalText;
    }

    public int getTrimLength() {
        return trimLength;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // buildTrimmedText reads originalText, so it must be assigned before the next line.
        originalText = text;
        displayableText = buildTrimmedText(text);
        bufferType = type;

        updateDisplayedText();
    }

    public void setTrimLength(int trimLength) {
        this.trimLength = trimLength;
        // Rebuilds from the current full text so the new limit shows at once.
        displayableText = buildTrimmedText(originalText);
        updateDisplayedText();
    }
}
