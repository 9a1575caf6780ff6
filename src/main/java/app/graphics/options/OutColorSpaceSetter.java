/*
 * Static helper that writes the given ColorSpace straight into the outColorSpace field of a
 * BitmapFactory.Options object.
 */
package app.graphics.options;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

/**
 * Sets the {@link BitmapFactory.Options#outColorSpace} field.
 */
public final class OutColorSpaceSetter {

  public static void setOutColorSpace(BitmapFactory.Options options, ColorSpace outColorSpace) {
    options.outColorSpace = outColorSpace;
  }
}
