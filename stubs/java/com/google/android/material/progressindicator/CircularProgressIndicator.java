/*
 * Stand-in for Material Components' CircularProgressIndicator (com.google.android.material:material 1.3+),
 * which the build's material 1.2.1 lacks (newer material's resources need API 31 attributes): a spinning
 * ProgressBar.
 */
package com.google.android.material.progressindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CircularProgressIndicator extends ProgressBar {
    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        // Only ProgressBar's attributes apply here; Material's indicator attributes in attrs are
        // not read.
        super(context, attrs);
    }
}
