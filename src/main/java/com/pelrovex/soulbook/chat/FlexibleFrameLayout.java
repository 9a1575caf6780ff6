package com.pelrovex.soulbook.chat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Layout that tracks keyboard visibility from height changes and draws a background image.
 */
public final class FlexibleFrameLayout extends RelativeLayout
{
    private int heightDelta;
    private boolean keyboardShown;
    private int lastHeight;
    private Drawable backgroundImage;

    /**
     * Constructor for create a FlexibleFrameLayout
     *
     * @param context Context to use.
     * @param attrs   Attributes.
     */
    public FlexibleFrameLayout(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        setupDrawing();
    }

    /**
     * Initial setup for drawing this component.
     */
    public final void setupDrawing()
    {
        // Without this, the layout skips onDraw and the background image never appears.
        setWillNotDraw(false);
    }

    /*
     * (non-Javadoc)
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    protected void onDraw(final Canvas canvas)
    {
        if (backgroundImage != null)
        {
            if (backgroundImage instanceof ColorDrawable)
            {
                backgroundImage.setBounds(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
                backgroundImage.draw(canvas);

            }
            else if (backgroundImage instanceof BitmapDrawable)
            {
                // Scale it to fit the width
                final float horizontalScale = (float) this.getMeasuredWidth() / backgroundImage.getIntrinsicWidth();
                // Width and height share one scale so the aspect ratio holds, e.g. a 540x960
                // bitmap in a 1080-wide view becomes 1080x1920; any part taller than the view is
                // clipped.
                final int scaledWidth = (int) Math.ceil((backgroundImage.getIntrinsicWidth() * horizontalScale));
                final int scaledHeight = (int) Math.ceil((backgroundImage.getIntrinsicHeight() * horizontalScale));
                // Draw the background
                backgroundImage.setBounds(0, 0, scaledWidth, scaledHeight);
                backgroundImage.draw(canvas);

            }
        }
        else
        {
            super.onDraw(canvas);
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int proposedHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        // lastHeight is set once from the first nonzero measure and is never updated, so every
        // comparison is against that first height.
        if (lastHeight == 0) // initialization
        {
            lastHeight = proposedHeight;
        }
        else
        {
            // A drop of more than 100 px from the first measured height counts as the keyboard
            // opening; heightDelta keeps only the first such drop, e.g. 1920 to 1200 stores 720.
            if (lastHeight - proposedHeight > 100)
            {
                if (heightDelta == 0)
                {
                    heightDelta = lastHeight - proposedHeight;
                    keyboardShown = true;
                }
            }

            // Within 50 px of the first height means the keyboard has closed; heightDelta is never
            // reset, so later openings do not update it.
            if (lastHeight - proposedHeight < 50)
            {
                if (heightDelta != 0)
                {
                    keyboardShown = false;
                }
            }

            // Redraw when the height differs from the initial one
            if (proposedHeight != lastHeight)
            {
                // The keyboard state changes only with height, so a redraw follows any height
                // change.
                invalidate();
            }
        }
    }

    /**
     * Updates the background Image.
     *
     * @param backgroundImage New image to be drawn.
     */
    public final void setBackgroundImage(final Drawable backgroundImage)
    {
        this.backgroundImage = backgroundImage;
        invalidate();
    }

    /**
     * Gets the current background drawable.
     *
     * @return The current background drawable.
     */
    public final Drawable getBackgroundImage()
    {
        return backgroundImage;
    }
}
