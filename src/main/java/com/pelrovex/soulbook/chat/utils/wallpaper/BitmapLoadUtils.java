/*
 * Decodes an image file at a reduced size suited to a requested width and height, and turns it
 * upright from its EXIF orientation. decodeFileWithOrientation reads only the bounds first and
 * lets calculateInSampleSize pick a power-of-two sample size. That size can also be capped by the
 * GPU's maximum texture size. The method then decodes the file and passes the result through
 * rotateBitmap.
 */
package com.pelrovex.soulbook.chat.utils.wallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.dorvavio.Utils.Logger;

import java.io.IOException;

public class BitmapLoadUtils {

    /**
     * Same as decodeFileWithOrientation, but without the texture-size limit.
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        return decodeFileWithOrientation(path, reqWidth, reqHeight, false);
    }

    /**
     * Returns null for a null path or an undecodable file. The sampled result keeps both sides
     * above the request whenever the source exceeds it on both sides, unless the texture-size cap
     * forces more sampling.
     */
    public static Bitmap decodeFileWithOrientation(String path, int reqWidth, int reqHeight, boolean checkMaxTextureSize) {
        if (path == null) {
            return null;
        }

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight, checkMaxTextureSize);
        options.inJustDecodeBounds = false;

        Bitmap decodedBitmap = null;

        boolean decoded = false;
        // Each OutOfMemoryError doubles the sample size and retries, giving up resolution to save
        // memory. A null decode still ends the loop.
        while (!decoded) {
            try {
                decodedBitmap = BitmapFactory.decodeFile(path, options);
                decoded = true;
            } catch (OutOfMemoryError e) {
                options.inSampleSize *= 2;
            }
        }

        // If EXIF cannot be read, the bitmap is returned unrotated.
        ExifInterface exifInterface = readExifInterface(path);

        if (exifInterface != null) {
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            return rotateBitmap(decodedBitmap, getRotationDegrees(orientation));
        }

        return decodedBitmap;
    }

    private static int getRotationDegrees(int orientation) {
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        } else {
            return 0;
        }
    }

    /**
     * Rotates around the bitmap's centre and recycles the original only when a new bitmap was
     * made. If memory runs out, the unrotated input is returned.
     */
    private static Bitmap rotateBitmap(Bitmap bitmap, int rotation) {
        if (rotation != 0 && bitmap != null) {
            Matrix m = new Matrix();
            m.setRotate(rotation, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
            try {
                Bitmap tmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                if (bitmap != tmp) {
                    bitmap.recycle();
                    bitmap = tmp;
                }
            } catch (OutOfMemoryError e) {
            }
        }
        return bitmap;
    }

    private static ExifInterface readExifInterface(String path) {
        try {
            return new ExifInterface(path);
        } catch (IOException e) {
            Logger.logException(e);
            return null;
        }
    }

    /**
     * Doubles the sample size while both halved sides would still exceed the request. For example,
     * a 4000x3000 image with a 1000x1000 request stops at 2 and decodes to 2000x1500. Images
     * already within the request keep 1 and skip the texture check.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight, boolean checkMaxTextureSize) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }

            if (checkMaxTextureSize) {
                // Keeps doubling until both sides fit the GPU limit. With a 4096 limit, a sample
                // size of 1 on an 8000-wide image becomes 2, giving 4000. Each call sets up and
                // tears down an EGL context.
                int maxTextureSize = GLUtils.getMaxTextureSize();
                while (height / inSampleSize > maxTextureSize || width / inSampleSize > maxTextureSize) {
                    inSampleSize *= 2;
                }
            }
        }

        return inSampleSize;
    }
}
