/*
 * Both constructors give the renderer an oval outline and clip to it, so its video shows inside
 * the oval of its bounds.
 */
package com.pritelor.android.app.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import org.webrtc.SurfaceViewRenderer;

/**
 * The small round video of a call: a renderer clipped to the oval of its bounds.
 */
public class CircleSurfaceViewRenderer extends SurfaceViewRenderer {

    public CircleSurfaceViewRenderer(Context context) {
        super(context);
        clipToCircle();
    }

    public CircleSurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
        clipToCircle();
    }

    private void clipToCircle() {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Read from the view's current size each time the outline is requested, so the
                // oval follows resizing.
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        setClipToOutline(true);
    }
}
