/*
 * Gathers crop settings into one Bundle through a chain of calls started by of(), then copies that
 * Bundle into an Intent aimed at the crop activity. The activity reads the Uris and the ratio
 * under these keys. It answers with RESULT_OK plus the output Uri, RESULT_CANCELED, or
 * RESULT_ERROR plus the Throwable, and the static getters read these back from the result Intent.
 */
package com.yalantis.ucrop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Builds the intent that opens {@link DorvavioCropActivity} to crop an image from a source Uri into
 * a destination Uri, and reads the result back.
 */
public class DorvavioCrop {

    private static final String EXTRA_PREFIX = "com.yalantis.ucrop";

    public static final String EXTRA_INPUT_URI = EXTRA_PREFIX + ".InputUri";
    public static final String EXTRA_OUTPUT_URI = EXTRA_PREFIX + ".OutputUri";
    public static final String EXTRA_ASPECT_RATIO_X = EXTRA_PREFIX + ".AspectRatioX";
    public static final String EXTRA_ASPECT_RATIO_Y = EXTRA_PREFIX + ".AspectRatioY";
    public static final String EXTRA_ERROR = EXTRA_PREFIX + ".Error";

    /**
     * Result code of a crop that failed; the Throwable is under {@link #EXTRA_ERROR}.
     */
    public static final int RESULT_ERROR = 96;

    /**
     * One Intent per builder: each getIntent call returns the same object with the bundle's
     * current extras merged in.
     */
    private final Intent cropIntent = new Intent();
    private final Bundle cropOptionsBundle = new Bundle();

    private DorvavioCrop(@NonNull Uri source, @NonNull Uri destination) {
        cropOptionsBundle.putParcelable(EXTRA_INPUT_URI, source);
        cropOptionsBundle.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static DorvavioCrop of(@NonNull Uri source, @NonNull Uri destination) {
        return new DorvavioCrop(source, destination);
    }

    /**
     * The crop keeps this width to height ratio, e.g. 1, 1 for a square.
     */
    public DorvavioCrop withAspectRatio(float x, float y) {
        // The activity reads both with a default of 0, and a ratio with either side at 0 or below
        // leaves the image whole.
        cropOptionsBundle.putFloat(EXTRA_ASPECT_RATIO_X, x);
        cropOptionsBundle.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    public DorvavioCrop withOptions(@NonNull Options options) {
        // putAll copies the option keys in and overwrites any key already present.
        cropOptionsBundle.putAll(options.getOptionBundle());
        return this;
    }

    public Intent getIntent(@NonNull Context context) {
        cropIntent.setClass(context, DorvavioCropActivity.class);
        cropIntent.putExtras(cropOptionsBundle);
        return cropIntent;
    }

    /**
     * The Uri of the cropped image in a successful result, else null.
     */
    @Nullable
    public static Uri getOutput(@NonNull Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    /**
     * The crop as a fragment for the host's own layout, from the extras of {@link #getIntent}.
     */
    public DorvavioCropFragment getFragment(Bundle cropExtras) {
        // Uses only the extras passed in, not this builder's bundle, so pass getIntent's extras to
        // carry the Uris.
        return DorvavioCropFragment.newInstance(cropExtras);
    }

    /**
     * The error of a failed result, else null.
     */
    @Nullable
    public static Throwable getError(@NonNull Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    public static class Options {

        public static final String EXTRA_HIDE_BOTTOM_CONTROLS = EXTRA_PREFIX + ".HideBottomControls";

        private final Bundle optionBundle = new Bundle();

        @NonNull
        Bundle getOptionBundle() {
            return optionBundle;
        }

        public void setHideBottomControls(boolean hide) {
            optionBundle.putBoolean(EXTRA_HIDE_BOTTOM_CONTROLS, hide);
        }
    }
}
