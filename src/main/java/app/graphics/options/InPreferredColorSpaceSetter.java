/*
 * Static helper that stores a ColorSpace in the inPreferredColorSpace field of a
 * BitmapFactory.Options, which decoding then reads as the requested target space.
 */
package app.graphics.options;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

/**
 * Sets the {@link BitmapFactory.Options#inPreferredColorSpace} field.
 */
public final class InPreferredColorSpaceSetter {

  public static void setInPreferredColorSpace(
      BitmapFactory.Options options, ColorSpace inPreferredColorSpace) {
    options.inPreferredColorSpace = inPreferredColorSpace;
  }
}
