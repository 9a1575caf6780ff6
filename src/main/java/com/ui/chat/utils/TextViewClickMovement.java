/*
 * Finds which clickable span a touch on a TextView landed on and returns that span's text, or an
 * empty string when no ClickableSpan covers the touched character.
 */
package com.ui.chat.utils;

import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class TextViewClickMovement {
    public static String getClickedText(TextView widget , Spannable buffer,
                                      MotionEvent event) {


        int x = (int) event.getX();
        int y = (int) event.getY();

        // Padding is subtracted and scroll added so that x and y are in layout coordinates before
        // the line and character offset are looked up.
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        String text = "";
        ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

        if (link.length != 0) {
                text = buffer.subSequence ( buffer.getSpanStart ( link[0] ), buffer.getSpanEnd ( link[0] ) ).toString ();
        }
        return text;
    }
}
