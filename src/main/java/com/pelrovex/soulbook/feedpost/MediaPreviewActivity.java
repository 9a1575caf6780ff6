/*
 * Lets the user preview one picked image or video, choose a square, landscape or portrait shape,
 * and return the result through setResult. onCreate sets up the layout, then parseIntent reads the
 * media type, URI, preset ratio code and freeze flag. A video goes to videoPreview; an image goes
 * into a crop fragment in mediaContainer that writes to the cache directory. aspectRatioCode (1
 * square, 2 landscape, 3 portrait) is set by applyMediaType and returned under
 * SELECTED_ASPECT_RATIO_EXTRA. A video result comes straight from confirmSelection, while an image
 * result comes back only once the crop fragment calls onCropFinish.
 */
package com.pelrovex.soulbook.feedpost;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pelrovex.soulbook.base.BaseActivity;
import com.pelrovex.soulbook.util.ActivityInitializer;
import com.pelrovex.soulbook.util.Utils;
import com.pelrovex.soulbook.util.VideoEditingView;
import com.yalantis.ucrop.DorvavioCrop;
import com.yalantis.ucrop.DorvavioCropFragment;
import com.yalantis.ucrop.DorvavioCropFragmentCallback;

import in.dorvavio.mobile.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MediaPreviewActivity extends BaseActivity implements View.OnClickListener, DorvavioCropFragmentCallback {

    //image crop fragment
    private DorvavioCropFragment cropFragment;

    //bundle extras param

    public static String MEDIA_URI_EXTRA = "MEDIA_URI";

    /**
     * These strings are the intent keys that parseIntent reads and the result key written on
     * success. MEDIA_URI is a string extra that is parsed into a Uri.
     */
    public static String MEDIA_TYPE_EXTRA = "MEDIA_TYPE";

    public static String PREDEFINED_ASPECT_RATIO_EXTRA = "PREDEFINED_ASPECT_RATIO";

    public static String SELECTED_ASPECT_RATIO_EXTRA = "SELECTED_ASPECT_RATIO";

    public static String FREEZE_SELECTION_EXTRA = "FREEZE_SELECTION";

    /**
     * MEDIA_TYPE is compared to these two case-insensitively. With any other value no preview is
     * set up, and confirmSelection treats the media like a video by returning the URI unchanged.
     */
    public static String IMAGE_MEDIA_TYPE = "IMAGE";

    public static String VIDEO_MEDIA_TYPE = "VIDEO";

    //default aspect ratio
    private int aspectRatioCode = 0;

    /**
     * Set only when the intent has a non-empty MEDIA_TYPE extra.
     */
    private String mediaType;

    /**
     * Stays null when MEDIA_URI is missing or empty, and confirmSelection then does nothing.
     */
    private Uri mediaUri;

    /**
     * When true, shapes other than the preset are refused with a toast, and the tick and label
     * colours are no longer updated.
     */
    private boolean freezeSelection = false;

    /**
     * MediaPreviewActivity_ViewBinding assigns these views from their ids. The fields are
     * package-private so that class can set them.
     */
    @BindView(R.id.videoPreview)
    VideoEditingView videoPreview;

    @BindView(R.id.ivDone)
    TextView ivDone;

    @BindView(R.id.ivSquare)
    ImageView ivSquare;

    @BindView(R.id.ivLandscape)
    ImageView ivLandscape;

    @BindView(R.id.ivPortrait)
    ImageView ivPortrait;

    @BindView(R.id.ivSquareTick)
    ImageView ivSquareTick;

    @BindView(R.id.imageBackButton)
    ImageView imageBackButton;

    @BindView(R.id.ivPortraitTick)
    ImageView ivPortraitTick;

    @BindView(R.id.ivLandscapeTick)
    ImageView ivLandscapeTick;

    @BindView(R.id.rlSquare)
    RelativeLayout rlSquare;

    @BindView(R.id.rlLandscape)
    RelativeLayout rlLandscape;

    @BindView(R.id.rlPortrait)
    RelativeLayout rlPortrait;

    @BindView(R.id.tvSquare)
    TextView tvSquare;

    @BindView(R.id.tvLandscape)
    TextView tvLandscape;

    @BindView(R.id.tvPortrait)
    TextView tvPortrait;

    @BindView(R.id.textLabelChangeImage)
    TextView textLabelChangeImage;

    @BindView(R.id.mediaContainer)
    FrameLayout mediaContainer;

    //loader to display during image loading
    @BindView(R.id.imageLoadingProgress)
    LinearLayout imageLoadingProgress;

    //media type given by the predefined aspect ratio.
    private VideoEditingView.MEDIATYPE selectedMediaType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // parseIntent calls methods on the bound view fields, so it runs only after the layout
        // call.
        ActivityInitializer.create(this, R.layout.activity_media_preview, false, false, false);
        parseIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button cancels with no data. super is still called, and its value is returned.
        if (item.getItemId() == android.R.id.home) {
            cancelAndFinish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * cancel and finish the current activity
     */
    private void cancelAndFinish() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * parse the required arguments and check the validity of arguments
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra(MEDIA_TYPE_EXTRA))) {
            mediaType = intent.getStringExtra(MEDIA_TYPE_EXTRA);
            // Preset codes 1, 2 and 3 map to SQUARE, LANDSCAPE and PORTRAIT. For example, 2 sets
            // aspectRatioCode to 2 and selectedMediaType to LANDSCAPE. Any other positive code,
            // such as 5, is stored in aspectRatioCode but leaves selectedMediaType null. Zero or a
            // missing extra keeps the code at 0. selectedMediaType is set only here, because
            // applyMediaType's parameter shadows the field.
            if (intent.getIntExtra(PREDEFINED_ASPECT_RATIO_EXTRA, 0) > 0) {
                aspectRatioCode = intent.getIntExtra(PREDEFINED_ASPECT_RATIO_EXTRA, 0);
                if (aspectRatioCode == 1) {
                    selectedMediaType = VideoEditingView.MEDIATYPE.SQUARE;
                } else if (aspectRatioCode == 2) {
                    selectedMediaType = VideoEditingView.MEDIATYPE.LANDSCAPE;
                } else if (aspectRatioCode == 3) {
                    selectedMediaType = VideoEditingView.MEDIATYPE.PORTRAIT;
                }
            }
            if (!TextUtils.isEmpty(intent.getStringExtra(MEDIA_URI_EXTRA))) {
                mediaUri = Uri.parse(intent.getStringExtra(MEDIA_URI_EXTRA));
                if (mediaType.equalsIgnoreCase(VIDEO_MEDIA_TYPE)) {
                    // prepareMedia marks either the preset shape or the one detected from the
                    // video, before the source is set.
                    prepareMedia(mediaUri);
                    videoPreview.setVideoSource(intent.getStringExtra(MEDIA_URI_EXTRA), selectedMediaType);
                    videoPreview.setAutoPlay(false);
                    mediaContainer.setVisibility(View.GONE);
                    videoPreview.setVisibility(View.VISIBLE);
                } else if (mediaType.equalsIgnoreCase(IMAGE_MEDIA_TYPE)) {
                    mediaContainer.setVisibility(View.VISIBLE);
                    videoPreview.setVisibility(View.GONE);
                    // The URI is decoded and reparsed so that its last path segment is a readable
                    // name. For a segment photo.jpg, the output name becomes photo.jpg_ followed
                    // by day, month, year, hour, minute and second digits.
                    Uri sourceUri = Uri.parse(Uri.decode(mediaUri.toString()));
                    String imageName = sourceUri.getLastPathSegment();
                    // output file name.
                    String fileName = imageName + "_" + new SimpleDateFormat("ddMMyyyyHHmmss").format(new Date());
                    // The cropped file goes into the app cache directory. The seconds-level
                    // timestamp keeps crops of the same image made in different seconds apart.
                    DorvavioCrop dorvavioCrop = DorvavioCrop.of(mediaUri, Uri.fromFile(new File(getCacheDir(), fileName)));
                    // The crop intent is built only to take its extras bundle, which configures
                    // the fragment.
                    Intent cropIntent = dorvavioCrop.getIntent(MediaPreviewActivity.this);
                    Bundle cropExtras = cropIntent.getExtras();
                    cropFragment = dorvavioCrop.getFragment(cropExtras);
                    // commitAllowingStateLoss adds the fragment without throwing when the activity
                    // state has already been saved.
                    getSupportFragmentManager()
                            .beginTransaction()
                            .add(R.id.mediaContainer, cropFragment, "DorvavioCropFragment")
                            .commitAllowingStateLoss();
                    // The preset code is passed as given, which is 0 when none was set.
                    cropFragment.setDefaultAspectRatio(aspectRatioCode);

                    // Each of the three shape buttons shows the same image, centre-cropped and
                    // with corners rounded by 10 pixels.
                    RequestOptions requestOptions = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(10));
                    Glide.with(this).load(mediaUri).apply(requestOptions).into(ivSquare);
                    Glide.with(this).load(mediaUri).apply(requestOptions).into(ivPortrait);
                    Glide.with(this).load(mediaUri).apply(requestOptions).into(ivLandscape);
                }
            }
            // This flag is read after prepareMedia, so for a video the first tick and label colour
            // are drawn even when the selection is frozen.
            freezeSelection = intent.getBooleanExtra(FREEZE_SELECTION_EXTRA, false);
        }
        // Listeners are attached even when the intent carried no media type.
        ivDone.setOnClickListener(this);
        rlSquare.setOnClickListener(this);
        rlLandscape.setOnClickListener(this);
        rlPortrait.setOnClickListener(this);
        imageBackButton.setOnClickListener(this);
        textLabelChangeImage.setOnClickListener(this);
    }

    /**
     * landscape selection.
     */
    private void selectLandscape() {
        // When frozen, only the preset shape passes. With freeze on and no preset,
        // selectedMediaType is null and all three shapes are refused. Otherwise the video is
        // resized or the image crop is reshaped, aspectRatioCode becomes 2, and the done button
        // reads save.
        if (selectedMediaType != VideoEditingView.MEDIATYPE.LANDSCAPE && freezeSelection) {
            Toast.makeText(this, getResources().getString(R.string.resize_disable_msg), Toast.LENGTH_SHORT).show();
        } else {
            if (mediaType.equalsIgnoreCase(VIDEO_MEDIA_TYPE)) {
                videoPreview.resizeToLandscape();
                applyMediaType(VideoEditingView.MEDIATYPE.LANDSCAPE);
                ivDone.setText(R.string.save);
            } else if (mediaType.equalsIgnoreCase(IMAGE_MEDIA_TYPE)) {
                cropFragment.cropLandscapeShape();
                applyMediaType(VideoEditingView.MEDIATYPE.LANDSCAPE);
                ivDone.setText(R.string.save);
            }
        }
    }

    /**
     * portrait selection
     */
    private void selectPortrait() {
        // Same rule as selectLandscape, but for portrait; aspectRatioCode becomes 3.
        if (selectedMediaType != VideoEditingView.MEDIATYPE.PORTRAIT && freezeSelection) {
            Toast.makeText(this, getResources().getString(R.string.resize_disable_msg), Toast.LENGTH_SHORT).show();
        } else {
            if (mediaType.equalsIgnoreCase(VIDEO_MEDIA_TYPE)) {
                videoPreview.resizeToPortrait();
                applyMediaType(VideoEditingView.MEDIATYPE.PORTRAIT);
                ivDone.setText(R.string.save);
            } else if (mediaType.equalsIgnoreCase(IMAGE_MEDIA_TYPE)) {
                cropFragment.cropPortraitShape();
                applyMediaType(VideoEditingView.MEDIATYPE.PORTRAIT);
                ivDone.setText(R.string.save);
            }
        }
    }

    /**
     * square selection
     */
    private void selectSquare() {
        // Same rule for square; aspectRatioCode becomes 1.
        if (selectedMediaType != VideoEditingView.MEDIATYPE.SQUARE && freezeSelection) {
            Toast.makeText(this, getResources().getString(R.string.resize_disable_msg), Toast.LENGTH_SHORT).show();
        } else {
            if (mediaType.equalsIgnoreCase(VIDEO_MEDIA_TYPE)) {
                videoPreview.resizeToSquare();
                applyMediaType(VideoEditingView.MEDIATYPE.SQUARE);
                ivDone.setText(R.string.save);
            } else if (mediaType.equalsIgnoreCase(IMAGE_MEDIA_TYPE)) {
                cropFragment.cropSquareShape();
                applyMediaType(VideoEditingView.MEDIATYPE.SQUARE);
                ivDone.setText(R.string.save);
            }
        }
    }

    /**
     * confirm the selection of aspect ratio for video and images
     */
    private void confirmSelection() {
        // For an image, cropAndSaveImage is asked to produce the file, and the activity finishes
        // only when onCropFinish reports success. For a video, the original URI is returned with
        // the current code.
        if (mediaUri != null) {
            if (mediaType.equalsIgnoreCase(IMAGE_MEDIA_TYPE)) {
                cropFragment.cropAndSaveImage();
            } else {
                Intent intent = new Intent();
                intent.setData(mediaUri);
                intent.putExtra(SELECTED_ASPECT_RATIO_EXTRA, aspectRatioCode);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }


    /**
     * selected media type
     * @param selectedMediaType media type to apply to the selection UI
     */
    private void applyMediaType(VideoEditingView.MEDIATYPE selectedMediaType) {
        // Maps a shape to its code (SQUARE 1, LANDSCAPE 2, PORTRAIT 3) and redraws the selector.
        // The parameter shadows the field of the same name, so the selectedMediaType field is left
        // unchanged.
        switch (selectedMediaType) {
            case SQUARE: {
                aspectRatioCode = 1;
                showSquareSelection();
                break;
            }
            case LANDSCAPE: {
                aspectRatioCode = 2;
                showLandscapeSelection();
                break;
            }
            case PORTRAIT: {
                aspectRatioCode = 3;
                showPortraitSelection();
                break;
            }
        }
    }

    /**
     * prepare media
     * @param mediaUri uri of the video
     */
    public void prepareMedia(Uri mediaUri) {
        // A preset shape wins over the shape detected from the video, but the detected shape is
        // still given to videoPreview as its default. A null URI only shows the invalid-format
        // toast.
        if (mediaUri != null) {
            VideoEditingView.MEDIATYPE videoMediaType = Utils.getVideoMediaType(mediaUri, this);
            if (selectedMediaType != null) {
                applyMediaType(selectedMediaType);
            } else {
                applyMediaType(videoMediaType);
            }
            videoPreview.setDefaultMediaType(videoMediaType);
        } else {
            Toast.makeText(this, getResources().getString(R.string.invalid_format), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * set default selection to aspect ratio
     * @param selectorId 0 square, 1 landscape, 2 portrait
     */
    @Override
    public void setDefaultSelector(int selectorId) {
        // Selector ids start at 0 while the codes start at 1, so selectorId 1 gives LANDSCAPE and
        // aspectRatioCode 2. Other ids are ignored.
        if (selectorId == 0) {
            applyMediaType(VideoEditingView.MEDIATYPE.SQUARE);
        } else if (selectorId == 1) {
            applyMediaType(VideoEditingView.MEDIATYPE.LANDSCAPE);
        } else if (selectorId == 2) {
            applyMediaType(VideoEditingView.MEDIATYPE.PORTRAIT);
        }
    }

    /**
     * Update UI for Square Selected
     */
    private void showSquareSelection() {
        // While not frozen, exactly one tick is visible and its label is black, with the other two
        // gray. When frozen, the display is left as it was.
        if (!freezeSelection) {
            ivPortraitTick.setVisibility(View.GONE);
            ivSquareTick.setVisibility(View.VISIBLE);
            ivLandscapeTick.setVisibility(View.GONE);

            tvSquare.setTextColor(getColor(R.color.black));
            tvPortrait.setTextColor(getColor(R.color.text_gray));
            tvLandscape.setTextColor(getColor(R.color.text_gray));
        }
    }

    /**
     * Update UI for Landscape Selected
     */
    private void showLandscapeSelection() {
        if (!freezeSelection) {
            ivPortraitTick.setVisibility(View.GONE);
            ivSquareTick.setVisibility(View.GONE);
            ivLandscapeTick.setVisibility(View.VISIBLE);

            tvSquare.setTextColor(getColor(R.color.text_gray));
            tvPortrait.setTextColor(getColor(R.color.text_gray));
            tvLandscape.setTextColor(getColor(R.color.black));
        }
    }

    /**
     * Update UI for Portrait Selected
     */
    private void showPortraitSelection() {
        if (!freezeSelection) {
            ivPortraitTick.setVisibility(View.VISIBLE);
            ivSquareTick.setVisibility(View.GONE);
            ivLandscapeTick.setVisibility(View.GONE);

            tvSquare.setTextColor(getColor(R.color.text_gray));
            tvPortrait.setTextColor(getColor(R.color.black));
            tvLandscape.setTextColor(getColor(R.color.text_gray));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here stops video playback while the activity is not in front.
        if (videoPreview != null) {
            videoPreview.pausePlayback();
        }
    }

    @Override
    public void onCropFinish(DorvavioCropFragment.UCropResult result) {
        // Result codes other than RESULT_OK and 96, including RESULT_CANCELED, are ignored, and
        // the activity stays open.
        switch (result.mResultCode) {
            case RESULT_OK:
                handleCropSuccess(result.mResultData);
                break;
            // crop error result code
            case 96:
                handleCropError(result.mResultData);
                break;
        }
    }

    /**
     * method to handle cropping Error result.
     *
     * @param result crop result from callback
     */
    private void handleCropError(@NonNull Intent result) {
        // Shows the crop's own error message when there is one, otherwise a generic invalid-image
        // toast. In both cases the activity stays open.
        final Throwable cropError = DorvavioCrop.getError(result);
        if (cropError != null) {
            Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, R.string.invalid_image, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * method to handle cropping Success result.
     *
     * @param result crop result from callback
     */
    private void handleCropSuccess(@NonNull Intent result) {
        // The crop output URI is sent back with the current aspectRatioCode. A missing output
        // keeps the activity open and shows a toast.
        Uri resultUri = DorvavioCrop.getOutput(result);
        if (resultUri != null) {
            Intent intent = new Intent();
            intent.setData(resultUri);
            intent.putExtra(SELECTED_ASPECT_RATIO_EXTRA, aspectRatioCode);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Toast.makeText(this, R.string.invalid_image, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * show image loading
     * @param loading true while the image is loading
     */
    @Override
    public void loadingProgress(boolean loading) {
        // The loader and the crop container swap visibility. The done button uses INVISIBLE rather
        // than GONE, so it keeps its place in the layout while hidden.
        imageLoadingProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        mediaContainer.setVisibility(loading ? View.GONE : View.VISIBLE);
        ivDone.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivDone: {
                confirmSelection();
                break;
            }
            case R.id.rlSquare: {
                selectSquare();
                break;
            }
            case R.id.rlLandscape: {
                selectLandscape();
                break;
            }
            case R.id.rlPortrait: {
                selectPortrait();
                break;
            }
            case R.id.imageBackButton: {
                // Back goes through the activity's normal back handling rather than
                // cancelAndFinish.
                onBackPressed();
                break;
            }
            // Change image cancels with a retry extra set to true. This lets the caller tell it
            // apart from the home button, which cancels with no data.
            case R.id.textLabelChangeImage: {
                Intent intent = new Intent();
                intent.putExtra("retry", true);
                setResult(RESULT_CANCELED, intent);
                finish();
                break;
            }
        }
    }
}
