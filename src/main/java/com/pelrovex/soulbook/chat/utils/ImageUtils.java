/*
 * Shrinks an image file to fit a target width and height, turns it upright from its EXIF
 * orientation, and writes it out in a chosen compression format; it also builds Glide request
 * options for circular avatar placeholders. compressAndSave opens the output stream, asks
 * decodeScaledBitmap for the scaled and rotated bitmap, then compresses that bitmap into the
 * stream. decodeScaledBitmap works in two passes: a bounds-only decode picks a sample size, then a
 * real decode is resized by a matrix to the exact target size.
 */
package com.pelrovex.soulbook.chat.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.ExifInterface;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dorvavio.Utils.Logger;

import in.dorvavio.mobile.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * Despite its name, parentPath is the full output file path, and its parent directory is
     * created first. Any exception thrown while decoding or compressing is logged and not
     * rethrown, and the output path is still returned. Only a null decode makes the method return
     * the source file instead.
     */
    public static File compressAndSave(File file, int newWidth, int newHeight, Bitmap.CompressFormat compressFormat, int quality, String parentPath) throws IOException {
        File parentFile = new File(parentPath).getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(parentPath);
            Bitmap decodeBitmap = decodeScaledBitmap(file, newWidth, newHeight);
            if (decodeBitmap != null) {
                // The caller's quality is used only when one side landed exactly on the requested
                // size. Otherwise quality 90 is used, which also covers images kept at their
                // original size.
                if (decodeBitmap.getHeight() == newHeight || decodeBitmap.getWidth() == newWidth) {
                    decodeBitmap.compress(compressFormat, quality, fileOutputStream);
                } else {
                    decodeBitmap.compress(compressFormat, 90, fileOutputStream);
                }
            } else {
                parentPath = file.getPath();
            }
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
        }
        return new File(parentPath);
    }

    /**
     * Returns null if the full decode fails. targetWidth and targetHeight are reassigned below to
     * the size the image should end at, keeping its aspect ratio.
     */
    private static Bitmap decodeScaledBitmap(File file, int targetWidth, int targetHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int outHeight = options.outHeight;
        int outWidth = options.outWidth;
        options.inSampleSize = 1;
        // Square or landscape images wider than the target are fitted by width. For example,
        // 4000x3000 with targetWidth 1000 gives scale 4.0, targetHeight 750 and inSampleSize 4.
        if (outWidth == outHeight && outWidth > targetWidth) {
            float scale = (float) outWidth / targetWidth;
            targetHeight = (int) (outHeight / scale);
            options.inSampleSize = Math.round(scale);
        } else if (outWidth > outHeight && outWidth > targetWidth) {
            float scale = (float) outWidth / targetWidth;
            targetHeight = (int) (outHeight / scale);
            options.inSampleSize = Math.round(scale);
        } else if (outHeight <= outWidth || outHeight <= targetHeight) {
            targetWidth = outWidth;
            targetHeight = outHeight;
        } else {
            // Portrait images taller than the target are fitted by height. For example, 1000x3000
            // with targetHeight 1500 gives scale 2.0 and targetWidth 500.
            float scale = (float) outHeight / targetHeight;
            options.inSampleSize = Math.round(scale);
            targetWidth = (int) (outWidth / scale);
        }
        options.inJustDecodeBounds = false;
        // BitmapFactory rounds inSampleSize down to a power of two, so the decoded bitmap can be
        // larger than the target. The matrix step below removes that gap.
        Bitmap decodedBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (decodedBitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        // FILL stretches the decoded rect onto the target rect, so matrix entries 0 and 4 are the
        // x and y scale factors. For example, they are 0.5 when a 2000-wide decode must become
        // 1000 wide.
        matrix.setRectToRect(new RectF(0.0f, 0.0f, decodedBitmap.getWidth(), decodedBitmap.getHeight()), new RectF(0.0f, 0.0f, targetWidth, targetHeight), Matrix.ScaleToFit.FILL);
        float[] matrixValues = new float[9];
        matrix.getValues(matrixValues);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(decodedBitmap, (int) (decodedBitmap.getWidth() * matrixValues[0]), (int) (decodedBitmap.getHeight() * matrixValues[4]), true);
        // The EXIF tag is read from the source file. Orientations other than the three rotations,
        // such as flips, leave the bitmap unrotated.
        ExifInterface exifInterface = new ExifInterface(file.getAbsolutePath());
        int attributeInt = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        Matrix rotationMatrix = new Matrix();
        if (attributeInt == ExifInterface.ORIENTATION_ROTATE_90) {
            rotationMatrix.postRotate(90.0f);
        } else if (attributeInt == ExifInterface.ORIENTATION_ROTATE_180) {
            rotationMatrix.postRotate(180.0f);
        } else if (attributeInt == ExifInterface.ORIENTATION_ROTATE_270) {
            rotationMatrix.postRotate(270.0f);
        }
        return Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), rotationMatrix, true);
    }

    /**
     * Picks the profile placeholder when placeHolderType equals chat, ignoring case, and the group
     * placeholder for any other value; a null argument throws NullPointerException. The same
     * drawable is shown while loading and on error, and the image is cropped to a circle, cached
     * on disk, loaded at high priority and shown with no fade animation.
     */
    public static RequestOptions getPlaceholderOptions(String placeHolderType) {
        int imagePlaceholder;

        if (placeHolderType.equalsIgnoreCase("chat")) {
            imagePlaceholder = R.drawable.ic_profile_placeholder;
        } else {
            imagePlaceholder = R.drawable.ic_group_placeholder;
        }
        return new RequestOptions()
                .placeholder(imagePlaceholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .apply(RequestOptions.circleCropTransform())
                .error(imagePlaceholder)
                .priority(Priority.HIGH);
    }
}
