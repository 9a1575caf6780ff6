/*
 * Shows one chat media file full screen and lets the user save it to the gallery. onCreate reads
 * the path and title from the launching intent. It then loads an image with Glide into a zoomable
 * view or plays a video, hiding the unused view. The save button maps the file type to a prefix,
 * "IMG_" or "VID_". postSaveMedia passes that prefix to ImageUtil.saveFileToGallery and also uses
 * it to pick the toast text for the outcome. onPause and onResume pause and restart video
 * playback, re-testing the same intent extras.
 */
package com.pelrovex.soulbook.chat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dorvavio.Utils.Logger;
import com.pelrovex.soulbook.base.BaseActivity;
import com.pelrovex.soulbook.camera.view.util.ImageUtil;
import com.pelrovex.soulbook.chat.utils.ChatFileUtils;
import com.pelrovex.soulbook.chat.utils.CustomImageZoom;
import com.pelrovex.soulbook.stories.listeners.MediaSaveListener;
import com.pelrovex.soulbook.util.SoulFullImageVideoView;

import in.dorvavio.mobile.R;

import java.io.File;
import java.io.IOException;

/**
 * DisPlay View for Image And Video
 */
public class PreviewActivity extends BaseActivity {

    /**
     * Looked up in onCreate and null-checked again in onPause and onResume before use.
     */
    private SoulFullImageVideoView videoPreview;
    /**
     * Taken from the "pathUrl" extra; when it is null or empty the save button does nothing.
     */
    private String filePath;
    /**
     * Kept so the lifecycle callbacks can re-test the file type and the gif flag without storing
     * them separately.
     */
    private Intent launchIntent;
    private ImageView saveButton;
    private ImageView searchButton;

    /**
     * Returns the path of the previewed file.
     * */
    static String getFilePath(PreviewActivity previewActivity) {
        return previewActivity.filePath;
    }

    /**
     * Returns the save failure message for the media type.
     * */
    static String fetchSaveFailedMessage(PreviewActivity previewActivity, String mediaType) {
        return previewActivity.getSaveFailedMessage(mediaType);
    }

    /**
     * Returns the save success message for the media type.
     * */
    static String fetchSaveSuccessMessage(PreviewActivity previewActivity, String mediaType) {
        return previewActivity.getSaveSuccessMessage(mediaType);
    }

    /**
     * Starts saving the previewed file as the given media type.
     * */
    static void startMediaSave(PreviewActivity previewActivity, String mediaType) {
        previewActivity.postSaveMedia(mediaType);
    }


    /**
     * Any prefix not listed, including "DOC_", falls to the default and gets the document failure
     * text; for example "VID_" yields video_failed_to_save.
     */
    private String getSaveFailedMessage(String mediaType) {
        switch (mediaType) {
            case "AUD_": return getString(R.string.audio_not_saved);
            case "IMG_": return getString(R.string.image_failed_to_save);
            case "VID_": return getString(R.string.video_failed_to_save);
            default: return getString(R.string.document_not_saved);
        }
    }

    private String getSaveSuccessMessage(String mediaType) {
        switch (mediaType) {
            case "AUD_": return getString(R.string.audio_saved_successfully);
            case "IMG_": return getString(R.string.image_saved_successfully);
            case "VID_": return getString(R.string.video_saved_successfully);
            // "DOC_" and the default branch return the same document message, so unknown prefixes
            // still report success as a document.
            case "DOC_": return getString(R.string.document_saved_successfully);
            default: return getString(R.string.document_saved_successfully);
        }
    }

    /**
     * A missing "isGif" extra counts as false.
     */
    private boolean isGifIntent(Intent intent) {
        return intent.getBooleanExtra("isGif", false);
    }

    private void postSaveMedia(String mediaType) {
        // runOnUiThread runs the block at once when already on the main thread, as from the save
        // click, and otherwise posts it there, so the toasts are always shown from the main
        // thread.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                try {
                    // The same mediaType is passed to saveFileToGallery and used by the callbacks
                    // to choose the toast text; onSaveStarted deliberately shows nothing.
                    ImageUtil.saveFileToGallery(new File(PreviewActivity.getFilePath(PreviewActivity.this)), PreviewActivity.this, new MediaSaveListener(){

                        @Override
                        public void onSaveStarted() { }

                        @Override
                        public void onSaveFailed() {
                            Toast.makeText(PreviewActivity.this, fetchSaveFailedMessage(PreviewActivity.this, mediaType), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSaveSucceeded() {
                            Toast.makeText(PreviewActivity.this, fetchSaveSuccessMessage(PreviewActivity.this, mediaType), Toast.LENGTH_SHORT).show();
                        }
                    }, mediaType);
                } catch(IOException exception) {
                    // An IOException from starting the save is logged and then gets the same
                    // failure toast as onSaveFailed.
                    Logger.logException(exception);
                    Toast.makeText(PreviewActivity.this, fetchSaveFailedMessage(PreviewActivity.this, mediaType), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview_activity);
        videoPreview = findViewById(R.id.videoPreview);
        TextView title = findViewById(R.id.textToolBarTitle);
        ImageView back = findViewById(R.id.imgBack);
        CustomImageZoom imageView = findViewById(R.id.iv_image);
        saveButton = findViewById(R.id.btnSave);
        searchButton = findViewById(R.id.searchView);

        saveButton.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.GONE);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)  {
                PreviewActivity.this.finish();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)  {
                // Image is tested before video; an empty path, or one that is neither type, makes
                // the tap do nothing.
                if(!TextUtils.isEmpty(getFilePath(PreviewActivity.this)) && ChatFileUtils.isImageFile(getFilePath(PreviewActivity.this))) {
                    startMediaSave(PreviewActivity.this, "IMG_");
                } else if(!TextUtils.isEmpty(getFilePath(PreviewActivity.this)) && ChatFileUtils.isVideoFile(getFilePath(PreviewActivity.this))) {
                    startMediaSave(PreviewActivity.this, "VID_");
                }
            }
        });

        launchIntent = getIntent();
        if (launchIntent != null) {
            // The path is stored before the type checks, so the save button sees it whatever kind
            // of file it is.
            filePath = launchIntent.getStringExtra("pathUrl");

            if (ChatFileUtils.isImageFile(launchIntent.getStringExtra("pathUrl"))) {
                RequestOptions requestOptions = new RequestOptions();
                // The blurred drawable shows both while loading and on error, and
                // DiskCacheStrategy.ALL caches the original and the transformed image.
                requestOptions = requestOptions.placeholder(R.drawable.blurred_image)
                        .error(R.drawable.blurred_image)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                ;

                // thumbnail(0.5f) first shows a half-size version of the same image while the full
                // one loads.
                Glide.with(PreviewActivity.this)
                        .applyDefaultRequestOptions(requestOptions).load(launchIntent.getStringExtra("pathUrl")).thumbnail(0.5f).into(imageView);
                videoPreview.setVisibility(View.GONE);

            } else if (ChatFileUtils.isVideoFile(launchIntent.getStringExtra("pathUrl"))) {
                // Playback starts on its own from a file Uri, so here pathUrl is treated as a
                // local filesystem path.
                videoPreview.setVideoUriAutoPlay(Uri.fromFile(new File(launchIntent.getStringExtra("pathUrl"))));
                imageView.setVisibility(View.GONE);

                // Gif-flagged videos loop, play and hide their controls so they act like an
                // animated image.
                if(isGifIntent(launchIntent)) {
                    videoPreview.setRepeatAll();
                    videoPreview.play();
                    videoPreview.hideControls();
                }
            }

            // The title is set even when the file is neither image nor video, in which case
            // neither preview view is hidden.
            title.setText(launchIntent.getStringExtra("barTitle"));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only video files have their playback position saved on pause.
        if(videoPreview != null && launchIntent != null && ChatFileUtils.isVideoFile(launchIntent.getStringExtra("pathUrl"))) {
            videoPreview.pauseAndSavePosition();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only gif-flagged videos restart on resume, and only if not already playing; ordinary
        // videos are left paused.
        if(videoPreview != null && launchIntent != null && ChatFileUtils.isVideoFile(launchIntent.getStringExtra("pathUrl")) && isGifIntent(launchIntent) && !videoPreview.isPlaying()) {
            videoPreview.play();
        }
    }


}
