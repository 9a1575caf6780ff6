/*
 * Only a constructor is defined, so the message behaves as a plain AppCompatTextView set up from
 * its layout attributes.
 */
package com.pelrovex.soulbook.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The message a list shows in place of rows when it has none.
 */
public class NoDataView extends AppCompatTextView {

    public NoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
