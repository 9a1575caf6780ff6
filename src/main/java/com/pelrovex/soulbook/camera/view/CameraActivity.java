package com.pelrovex.soulbook.camera.view;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.pelrovex.soulbook.SwipeLeftRightActivity;

/**
 * Takes a picture or video with the device camera and returns its IMAGE_URI or VIDEO_URI.
 */
public class CameraActivity extends SwipeLeftRightActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            Intent data = result.getData();
            if (result.getResultCode() == RESULT_OK && data != null && data.getData() != null) {
                boolean video = String.valueOf(getContentResolver().getType(data.getData())).startsWith("video");
                setResult(RESULT_OK, new Intent().putExtra(video ? "VIDEO_URI" : "IMAGE_URI", data.getData().toString()));
            }
            finish();
        });
        if (savedInstanceState == null) {
            launcher.launch(Intent.createChooser(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), null)
                    .putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_VIDEO_CAPTURE)}));
        }
    }
}
