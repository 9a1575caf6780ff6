/*
 * Adds nothing to CustomImageZoom: its one constructor passes the layout's context and attributes
 * up, so all zoom and drag handling lives in that class.
 */
package com.pelrovex.soulbook.util;

import android.content.Context;
import android.util.AttributeSet;

import com.pelrovex.soulbook.chat.utils.CustomImageZoom;

/**
 * The zoomable picture of the profile and post previews: pinch to zoom, drag while zoomed, as
 * the chat media preview does.
 */
public class SoulImageViewPinchZoom extends CustomImageZoom {

    public SoulImageViewPinchZoom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
