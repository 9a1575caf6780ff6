/*
 * Static helper that writes the given Bitmap.Config straight into the outConfig field of a
 * BitmapFactory.Options object.
 */
package app.graphics.options;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Sets the {@link BitmapFactory.Options#outConfig} field.
 */
public final class OutConfigSetter {

  public static void setOutConfig(BitmapFactory.Options options, Bitmap.Config outConfig) {
    options.outConfig = outConfig;
  }
}
