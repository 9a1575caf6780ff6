/*
 * Stand-in for Material Components' LinearProgressIndicator (com.google.android.material:material 1.3+),
 * which the build's material 1.2.1 lacks: a horizontal ProgressBar.
 */
package com.google.android.material.progressindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class LinearProgressIndicator extends ProgressBar {
    public LinearProgressIndicator(Context context, AttributeSet attrs) {
        // A platform horizontal style is used, and Material's own indicator attributes in attrs
        // are not read.
        super(context, attrs, 0, android.R.style.Widget_ProgressBar_Horizontal);
    }
}
