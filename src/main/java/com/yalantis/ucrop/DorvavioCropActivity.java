/*
 * Decodes the input Uri into a downsampled bitmap on creation and shows it; Done crops and writes,
 * and Cancel returns RESULT_CANCELED. Any decoding or writing failure ends the activity through
 * finishWithError with RESULT_ERROR, so the caller always gets one of three result codes.
 */
package com.yalantis.ucrop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvavio.Utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows the picked image and, on Done, writes its largest centred part of the requested aspect
 * ratio to the output Uri as a JPEG.
 */
public class DorvavioCropActivity extends AppCompatActivity {

    // Images are decoded at most this many pixels on their longer side.
    private static final int MAX_SIZE = 2048;

    private Uri inputUri;
    private Uri outputUri;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dorvavio_crop);
        Intent intent = getIntent();
        inputUri = intent.getParcelableExtra(DorvavioCrop.EXTRA_INPUT_URI);
        outputUri = intent.getParcelableExtra(DorvavioCrop.EXTRA_OUTPUT_URI);
        // A failure here returns before the buttons are wired, so no crop of a missing bitmap is
        // ever offered.
        try {
            bitmap = decode(this, inputUri);
            ((ImageView) findViewById(R.id.crop_image)).setImageBitmap(bitmap);
        } catch (Exception e) {
            finishWithError(e);
            return;
        }
        findViewById(R.id.crop_done).setOnClickListener(v -> cropAndFinish());
        findViewById(R.id.crop_cancel).setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
    }

    static Bitmap decode(Context context, Uri uri) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // The first pass reads only the size, not the pixels, and uses up the stream, so a second
        // stream is opened for the real decode.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side fits. A 5000 by 3000 image goes through 1
        // (5000), 2 (2500) and 4 (1250), then decodes at about 1250 by 750. Unreadable bounds come
        // back as -1, keep the size at 1 and leave the null check below to report the failure.
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        Bitmap decoded;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            decoded = BitmapFactory.decodeStream(in, null, options);
        }
        if (decoded == null) {
            throw new IOException("Cannot decode " + uri);
        }
        return decoded;
    }

    private void cropAndFinish() {
        // Missing ratio extras read as 0, which keeps the whole image.
        Bitmap cropped = crop(bitmap, getIntent().getFloatExtra(DorvavioCrop.EXTRA_ASPECT_RATIO_X, 0),
                getIntent().getFloatExtra(DorvavioCrop.EXTRA_ASPECT_RATIO_Y, 0));
        try (OutputStream out = getContentResolver().openOutputStream(outputUri)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            finishWithError(e);
            return;
        }
        // The output Uri goes back under the same key that getOutput reads.
        setResult(RESULT_OK, new Intent().putExtra(DorvavioCrop.EXTRA_OUTPUT_URI, outputUri));
        finish();
    }

    /**
     * The largest centred part of the bitmap with the ratio ratioX:ratioY; without a ratio the
     * whole image is kept.
     */
    static Bitmap crop(Bitmap bitmap, float ratioX, float ratioY) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (ratioX > 0 && ratioY > 0) {
            // Cross-multiplying compares the image's shape with the ratio without dividing. A 1600
            // by 900 image at 1:1 is wider, so width becomes 900 and the cut starts at x = 350.
            if (width * ratioY > height * ratioX) {
                width = Math.round(height * ratioX / ratioY);
            } else {
                height = Math.round(width * ratioY / ratioX);
            }
        }
        // Integer halving centres the cut; an odd leftover puts the extra pixel on the right or at
        // the bottom.
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2,
                (bitmap.getHeight() - height) / 2, width, height);
    }

    /**
     * Exceptions are Serializable, which is how getError reads this one back from the extras.
     */
    private void finishWithError(Exception e) {
        Logger.logException(e);
        setResult(DorvavioCrop.RESULT_ERROR, new Intent().putExtra(DorvavioCrop.EXTRA_ERROR, e));
        finish();
    }
}
