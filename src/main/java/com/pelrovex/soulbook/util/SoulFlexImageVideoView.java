/*
 * A SoulImageView subclass with no added behaviour, offering only the layout-inflation
 * constructor.
 */
package com.pelrovex.soulbook.util;

import android.content.Context;
import android.util.AttributeSet;

public class SoulFlexImageVideoView extends SoulImageView {

    public SoulFlexImageVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
