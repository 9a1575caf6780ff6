/*
 * Writes an 80 by 40 PNG to the cache, opens MediaPreviewActivity on it as an image, picks the
 * square shape, and confirms. It then checks that the activity finished with RESULT_OK, that the
 * result reports the shape as 1, and that the file it returns is a 40 by 40 square, read from its
 * header alone.
 */
package com.pelrovex.soulbook.feedpost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;

import in.dorvavio.mobile.R;

/** Picking a post picture's shape: the square crop is written and handed back with its shape. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MediaPreviewActivityTest {

    @Test
    public void theSquareChosenIsCroppedAndReturnedWithItsShape() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "beach.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Wider than tall on purpose: a square crop must shrink to the shorter side, 40, so a
            // crop that kept the original width would fail the check below.
            Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPreviewActivity.class)
                .putExtra(MediaPreviewActivity.MEDIA_TYPE_EXTRA, MediaPreviewActivity.IMAGE_MEDIA_TYPE)
                .putExtra(MediaPreviewActivity.MEDIA_URI_EXTRA, Uri.fromFile(picture).toString());
        MediaPreviewActivity preview = Robolectric.buildActivity(MediaPreviewActivity.class, intent).setup().get();
        // The picture is loaded through the looper, so it is drained before the shape buttons are
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();

        preview.findViewById(R.id.rlSquare).performClick();
        preview.findViewById(R.id.ivDone).performClick();
        // Confirming posts work to the paused looper; draining it lets the crop be written and the
        // result set before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        Intent result = shadowOf(preview).getResultIntent();
        // The default of 0 makes a missing extra fail the test rather than pass by chance.
        assertEquals(1, result.getIntExtra(MediaPreviewActivity.SELECTED_ASPECT_RATIO_EXTRA, 0));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills in only outWidth and outHeight and decodes
        // no pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(result.getData().getPath(), bounds);
        assertEquals(bounds.outHeight, bounds.outWidth);
        // Together with the equal sides, this pins the crop to the full 40-pixel height of the 80
        // by 40 source.
        assertEquals(40, bounds.outWidth);
    }
}
