/*
 * Built by newInstance with the crop extras as its arguments; on attach the host activity is cast
 * to the callback. When the view is created, the input Uri is decoded with the activity's decoder
 * and the host learns the current shape index. The host then picks a shape through the setters and
 * calls cropAndSaveImage, which reuses the activity's crop and reports through onCropFinish.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.io.OutputStream;

/**
 * The crop screen as a fragment inside its host: shows the image and, on cropAndSaveImage, writes
 * its largest centred part of the chosen shape (square 1:1, landscape 16:9, portrait 4:5) to the
 * output Uri as a JPEG. The host, a {@link DorvavioCropFragmentCallback}, is told of loading, of
 * the shape in use and of the result.
 */
public class DorvavioCropFragment extends Fragment {

    /**
     * Width and height pairs indexed by shape: 0 square, 1 landscape, 2 portrait.
     */
    private static final float[][] SHAPES = {{1, 1}, {16, 9}, {4, 5}};

    private DorvavioCropFragmentCallback callback;
    private Bitmap bitmap;
    private ImageView imageView;
    /**
     * Index into SHAPES, square until a setter changes it.
     */
    private int shape = 0;

    public static DorvavioCropFragment newInstance(Bundle cropExtras) {
        DorvavioCropFragment fragment = new DorvavioCropFragment();
        fragment.setArguments(cropExtras);
        return fragment;
    }

    /**
     * Result the host receives: RESULT_OK with the output Uri, or RESULT_ERROR with the error.
     */
    public static class UCropResult {
        public int mResultCode;
        public Intent mResultData;

        public UCropResult(int resultCode, Intent data) {
            mResultCode = resultCode;
            mResultData = data;
        }
    }

    /**
     * 1 square, 2 landscape, 3 portrait; any other code keeps the current shape.
     */
    public void setDefaultAspectRatio(int aspectRatioCode) {
        // Codes count from 1 while the index counts from 0, so code 2 becomes index 1, which is
        // 16:9.
        if (aspectRatioCode >= 1 && aspectRatioCode <= 3) {
            shape = aspectRatioCode - 1;
        }
    }

    public void cropSquareShape() {
        shape = 0;
    }

    public void cropLandscapeShape() {
        shape = 1;
    }

    public void cropPortraitShape() {
        shape = 2;
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // A host that doesn't implement the callback fails here with a ClassCastException.
        callback = (DorvavioCropFragmentCallback) activity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        imageView = new ImageView(inflater.getContext());
        imageView.setAdjustViewBounds(true);
        return imageView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Every branch below turns loading off again before it reports.
        callback.loadingProgress(true);
        try {
            bitmap = DorvavioCropActivity.decode(requireContext(), requireArguments().getParcelable(DorvavioCrop.EXTRA_INPUT_URI));
            imageView.setImageBitmap(bitmap);
            callback.loadingProgress(false);
            // Reports the index counting from 0, so setDefaultAspectRatio must be called before
            // the view is created for its choice to show here.
            callback.setDefaultSelector(shape);
        } catch (Exception e) {
            callback.loadingProgress(false);
            // A decode failure leaves bitmap null and is reported at once as an error result.
            callback.onCropFinish(new UCropResult(DorvavioCrop.RESULT_ERROR, new Intent().putExtra(DorvavioCrop.EXTRA_ERROR, e)));
        }
    }

    public void cropAndSaveImage() {
        Uri outputUri = requireArguments().getParcelable(DorvavioCrop.EXTRA_OUTPUT_URI);
        callback.loadingProgress(true);
        try (OutputStream out = requireContext().getContentResolver().openOutputStream(outputUri)) {
            // If loading failed, bitmap is null and crop throws; the catch below reports that as
            // an error result.
            DorvavioCropActivity.crop(bitmap, SHAPES[shape][0], SHAPES[shape][1]).compress(Bitmap.CompressFormat.JPEG, 90, out);
            callback.loadingProgress(false);
            callback.onCropFinish(new UCropResult(Activity.RESULT_OK, new Intent().putExtra(DorvavioCrop.EXTRA_OUTPUT_URI, outputUri)));
        } catch (Exception e) {
            callback.loadingProgress(false);
            callback.onCropFinish(new UCropResult(DorvavioCrop.RESULT_ERROR, new Intent().putExtra(DorvavioCrop.EXTRA_ERROR, e)));
        }
    }
}
