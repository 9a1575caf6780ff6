package com.pelrovex.soulbook.chat.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * TextView that renders "[img src=name/]" tags as drawable images named by the tag.
 */
public class TextViewWithImages extends AppCompatTextView {

    private final static Spannable.Factory spannableFactory = Spannable.Factory.getInstance();

    public TextViewWithImages(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This method is used to replace all the image tags with actual Image
     *
     * @param c         the Context reference
     * @param spannable the Spannable reference which is used to modify span
     * @return true if any image tag was replaced
     */
    private static boolean replaceImageTags(Context c, Spannable spannable) {
        boolean hasChanges = false;
        // Tag name is letters, digits and underscores only; \Q..\E quotes the brackets and slash
        // literally.
        Pattern pattern = Pattern.compile("\\Q[img src=\\E([a-zA-Z0-9_]+?)\\Q/]\\E");
        Matcher matcher = pattern.matcher(spannable);
        while (matcher.find()) {
            boolean set = true;
            // Image spans fully inside the tag are replaced. A span overlapping the tag edge
            // leaves that tag unchanged.
            for (ImageSpan span : spannable.getSpans(
                    matcher.start(), matcher.end(), ImageSpan.class))
                if (spannable.getSpanStart(span) >= matcher.start()
                        && spannable.getSpanEnd(span) <= matcher.end())
                    spannable.removeSpan(span);
                else {
                    set = false;
                    break;
                }
            String resName = spannable.subSequence(
                    matcher.start(1), matcher.end(1)).toString().trim();
            // An unknown name yields id 0, and that tag is left as plain text.
            int id = c.getResources().getIdentifier(resName,
                    "drawable", c.getPackageName());
            if (set && id != 0) {
                hasChanges = true;
                spannable.setSpan(new ImageSpan(c, id),
                        matcher.start(), matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return hasChanges;
    }

    private static Spannable buildSpannable(Context context, CharSequence text) {
        Spannable spannable = spannableFactory.newSpannable(text);
        replaceImageTags(context, spannable);
        return spannable;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Every setText goes through tag replacement and is always stored as SPANNABLE, whatever
        // type the caller asked for.
        Spannable s = buildSpannable(getContext(), text);
        super.setText(s, TextView.BufferType.SPANNABLE);
    }

}
