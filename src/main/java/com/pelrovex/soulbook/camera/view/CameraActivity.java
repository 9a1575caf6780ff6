package com.pelrovex.soulbook.camera.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;

import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.SwipeLeftRightActivity;

import java.io.File;

/**
 * Takes a picture or video with the device camera and returns its IMAGE_URI or VIDEO_URI.
 */
public class CameraActivity extends SwipeLeftRightActivity {

    /** Where the camera app writes a picture: a file in the passed saveDir, else in the app's storage. */
    private Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            Intent data = result.getData();
            // A video comes back as the data; a picture is written to imageUri and comes back without it.
            Uri uri = data != null && data.getData() != null ? data.getData() : imageUri;
            if (result.getResultCode() == RESULT_OK && uri != null) {
                boolean video = String.valueOf(getContentResolver().getType(uri)).startsWith("video");
                setResult(RESULT_OK, new Intent().putExtra(video ? "VIDEO_URI" : "IMAGE_URI", uri.toString()));
            }
            finish();
        });
        if (savedInstanceState == null) {
            File saveDir = (File) getIntent().getSerializableExtra("saveDir");
            File picture = new File(saveDir != null ? saveDir : SoulBookApplication.getInstance().getStorageDirectory(), "IMG_" + System.currentTimeMillis() + ".jpg");
            imageUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", picture);
            launcher.launch(Intent.createChooser(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, imageUri), null)
                    .putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_VIDEO_CAPTURE)}));
        } else {
            imageUri = savedInstanceState.getParcelable("IMAGE_URI");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera's result can reach a re-created instance, which needs to know where the picture went.
        outState.putParcelable("IMAGE_URI", imageUri);
    }
}
