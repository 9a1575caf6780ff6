/*
 * Image view that clips its drawing to a rounded shape made of four cubic curves sized from the
 * view's width. It draws through a software layer, which the constructor sets.
 */
package com.ui.chat.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class ShapeImageView extends AppCompatImageView {

  private Path shapePath;

  public ShapeImageView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
  }

  @Override
  protected void onDraw(final Canvas canvas) {
    if (shapePath.isEmpty()) {
      super.onDraw(canvas);
    } else {
      // Restoring to the saved count removes the clip, so later drawing on the same canvas is not
      // clipped.
      final int saveCount = canvas.save();
      canvas.clipPath(shapePath);
      super.onDraw(canvas);
      canvas.restoreToCount(saveCount);
    }
  }

  @Override
  protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // For a 100-pixel-wide view, the control points sit at 10 and 88.75 and each curve ends at an
    // edge midpoint: (50,100), (0,50), (50,0) and (100,50). Only w is used, so the shape spans w
    // by w even when the view is taller.
    final float c = 0.1f * w;
    final float b = 0.8875f * w;
    final float s = w / 2.0f;
    shapePath = new Path();
    shapePath.moveTo(s, w);
    shapePath.cubicTo(c, w, 0, b, 0, s);
    shapePath.cubicTo(0, c, c, 0, s, 0);
    shapePath.cubicTo(b, 0, w, c, w, s);
    shapePath.cubicTo(w, b, b, w, s, w);
    shapePath.close();
  }
}
