/*
 * Text view that keeps the full text it was given and a shortened copy ending in a "read more"
 * string, and shows one of the two according to the expanded flag. Each setText or setTrimLength
 * call rebuilds the copy and redraws. Text that matches the tag pattern is shown as is, while
 * other text goes through Html.fromHtml.
 */
package com.ui.chat.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ui.chat.R;

import java.util.regex.Pattern;

public class ExpandablePostMessage extends AppCompatTextView {

  /**
   * Matches one angle-bracket tag, and allows quoted attribute values that themselves contain '>'.
   */
  private final String tagRegex = "<(\"[^\"]*\"|'[^']*'|[^'\">])*>";
  private int trimLength = 50; //default 50 if user does not give input
  private CharSequence originalText;
  private CharSequence trimmedText;
  private BufferType bufferType;
  private boolean expanded = true;
  private Pattern tagPattern = Pattern.compile(tagRegex);

  public ExpandablePostMessage(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandablePostMessage);
    // The layout's trimLength attribute overrides the field's default, falling back to the same
    // 50.
    trimLength = a.getInt(R.styleable.ExpandablePostMessage_trimLength, 50);
    a.recycle();
  }

  /**
   * Works from the originalText field rather than its argument, so originalText must be set first,
   * as setText does. For example, with trimLength 50 and a 120-character text, characters 0 to 50
   * (51 in all) are kept and the read-more string is appended.
   */
  private CharSequence trimText(CharSequence text) {
    if (originalText != null && originalText.length() > trimLength) {
      return new SpannableStringBuilder(originalText, 0, trimLength + 1)
          .append(getContext().getString(R.string.read_more));
    } else {
      return originalText;
    }
  }

  private void updateDisplayedText() {
    if (!TextUtils.isEmpty(getOriginalText()) && containsHtmlTag(getOriginalText().toString())) {
      super.setText(getOriginalText().toString(), bufferType);
    } else {
      CharSequence displayable = getDisplayableText();
      // A null displayable text becomes "", so Html.fromHtml is never given null.
      super.setText(Html.fromHtml(displayable == null ? "" : displayable.toString()), bufferType);
    }
  }

  public boolean containsHtmlTag(String source) {
    if (tagPattern == null) {
      tagPattern = Pattern.compile(tagRegex);
    }
    return tagPattern.matcher(source).find();
  }

  @Override
  public void setText(CharSequence text, BufferType type) {
    originalText = text;
    trimmedText = trimText(text);
    bufferType = type;
    updateDisplayedText();
  }

  public void setTrimLength(int trimLength) {
    this.trimLength = trimLength;
    trimmedText = trimText(originalText);
    updateDisplayedText();
  }

  private int getDisplayableLines() {
    return expanded ? 3 : 15;
  }

  private CharSequence getDisplayableText() {
    // Because expanded starts true, the trimmed copy is what shows by default.
    return expanded ? trimmedText : originalText;
  }

  public CharSequence getOriginalText() {
    return originalText;
  }

  public int getTrimLength() {
    return trimLength;
  }
}
