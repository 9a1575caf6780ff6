/*
 * Lets the user view a group's picture, replace it from the gallery or remove it. A gallery pick
 * goes to a square crop activity. The crop result is compressed and previewed, then the presenter
 * supplies an upload link, an AsyncTask uploads the file to it, and on success the presenter
 * updates the group with the new object id. Removal calls the same group update with an empty
 * image. A successful update ends in finishWithResult, which posts a fragment result under
 * GroupChatProfileFragment.PROFILE_PICTURE_UPDATE_KEY and goes back; showLoading and the error
 * paths switch between the progress bar and the image.
 */
package com.pelrovex.soulbook.chat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dorvavio.Utils.Logger;
import com.dorvavio.restapi.error.NetworkError;
import com.dorvavio.restapi.utils.Callback;
import com.dorvavio.tokenmanager.InvalidTokenException;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.evrilor.chatsdk.messaging.database.model.MessageModel;
import com.pelrovex.soulbook.base.BaseFragment;
import com.pelrovex.soulbook.chat.model.AddGroupUserData;
import com.pelrovex.soulbook.chat.model.GroupResponseModel;
import com.pelrovex.soulbook.chat.model.ImageContent;
import com.pelrovex.soulbook.chat.presenter.ChatProfilePresenter;
import com.pelrovex.soulbook.chat.utils.Compressor;
import com.pelrovex.soulbook.chat.utils.FileUtils;
import com.pelrovex.soulbook.constants.ErrorCodes;
import com.pelrovex.soulbook.plugins.analytics.AnalyticsManager;
import com.pelrovex.soulbook.plugins.storage.azure.AzureManager;
import com.pelrovex.soulbook.util.NetworkUtil;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;
import com.pelrovex.soulbook.util.SoulImageViewPinchZoom;
import com.yalantis.ucrop.DorvavioCrop;

import in.dorvavio.mobile.R;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;

public class ProfilePicturePreviewFragment extends BaseFragment {

    private BottomSheetDialog bottomSheet;
    SoulImageViewPinchZoom profileImage;
    RequestOptions glideOptions;
    /**
     * Filled from the fragment arguments in bindViews; groupObjectId is later replaced by the
     * object id of a new upload link in onImageUploaded.
     */
    String groupId, groupName, groupObjectId, groupImage;
    private TextView titleView;
    ImageView editView;
    /**
     * Set only in showPreview, to the compressed file; while it is null, finishWithResult reports
     * an empty path and object id.
     */
    private Uri selectedUri;
    private ActivityResultLauncher<String> galleryLauncher;
    private ActivityResultLauncher<Intent> cropLauncher;
    /**
     * Passed to every group update; it starts empty and is swapped for a fresh empty list before
     * the update that follows an upload.
     */
    private ArrayList<AddGroupUserData> selectedUsers = new ArrayList<>();
    private ChatProfilePresenter presenter;
    ProgressBar progressBar;

    /**
     * Builds a 1:1 crop with bottom controls hidden, writing its output to a cache-directory file
     * named after the source's last path segment.
     */
    @NonNull
    private DorvavioCrop buildCrop(Uri source) {

        DorvavioCrop.Options options = new DorvavioCrop.Options();
        options.setHideBottomControls(true);

        return DorvavioCrop.of(source, Uri.fromFile(new File(getActivity().getCacheDir(), source.getLastPathSegment())))
                .withOptions(options)
                .withAspectRatio(1f, 1f);
    }

    /**
     * Same crop as buildCrop, for document URIs whose file name is percent-encoded inside one
     * segment.
     */
    @NonNull
    private DorvavioCrop buildCropDecoded(Uri source) {

        DorvavioCrop.Options options = new DorvavioCrop.Options();
        options.setHideBottomControls(true);
        // Decoding the whole string first turns encoded separators into real ones. For
        // ".../document/primary%3APictures%2Fa.jpg", the decoded form ends in
        // "primary:Pictures/a.jpg" and the last segment becomes "a.jpg". Without this step the
        // name would be "primary:Pictures/a.jpg", and the slash would point the File into a
        // subdirectory.
        String filename = Uri.parse(Uri.decode(source.toString())).getLastPathSegment();

        return DorvavioCrop.of(source, Uri.fromFile(new File(getActivity().getCacheDir(), filename)))
                .withOptions(options)
                .withAspectRatio(1f, 1f);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ChatProfilePresenter();
        // Both launchers are registered here because registerForActivityResult must be called
        // before the fragment reaches STARTED; their callbacks feed the crop-then-upload chain.
        galleryLauncher = registerForActivityResult(
                new ActivityResultContracts.GetContent(),
                uri -> handleGalleryResult(uri)
        );
        cropLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> handleCropResult(result)
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_profile_preview, container, false);
        return bindViews(view);


    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.getInstance().logEvent(getActivity(),"Chat_CreateGroup_ProfilePic");
    }

    private View bindViews(View view) {

        titleView = view.findViewById(R.id.textToolBarTitle);
        editView = view.findViewById(R.id.editView);
        profileImage = view.findViewById(R.id.profileImage);
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        // Missing arguments leave all four group fields null.
        if (getArguments() != null) {
            groupId = getArguments().getString("group_id");
            groupName = getArguments().getString("group_name");
            groupObjectId = getArguments().getString("group_obj_id");
            groupImage = getArguments().getString("group_image");
        }

        glideOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .error(R.drawable.ic_group_placeholder)
                .centerCrop()
                .placeholder(R.drawable.ic_group_placeholder);

        // Requires a non-null group_image argument. A non-empty URL loads the remote picture,
        // while an empty string shows the placeholder, which is also used as the error and loading
        // image.
        if (!groupImage.isEmpty()) {
            Glide.with(getActivity())
                    .applyDefaultRequestOptions(glideOptions)
                    .load(groupImage)
                    .thumbnail(0.5f)
                    .into(profileImage);
        } else {
            Glide.with(getActivity())
                    .applyDefaultRequestOptions(glideOptions)
                    .load(R.drawable.ic_group_placeholder)
                    .thumbnail(0.5f)
                    .into(profileImage);
        }

        editView.setOnClickListener(v -> showImageOptions());

        return view;
    }

    private void handleGalleryResult(Uri uri) {
        if (uri != null) {
            // Documents from the external-storage provider go straight to the decoded crop. Other
            // URIs are first resolved to a file path, and a null path means the source cannot be
            // read as a file, so the user gets a toast and nothing is cropped.
            if (uri.toString().contains("externalstorage.documents")) {
                startCrop(uri, true);
            } else {
                String filePath = FileUtils.getPathFromUri(getActivity(), uri);
                if (filePath == null) {
                    Toast.makeText(getActivity(), "This image format is not supported. Try other picture", Toast.LENGTH_LONG).show();
                    return;
                }
                startCrop(Uri.fromFile(new File(filePath)), false);
            }
        }
    }

    /**
     * Ignores a missing result and a detached fragment. Only RESULT_OK continues, so a cancelled
     * crop leaves the current picture as it is.
     */
    private void handleCropResult(ActivityResult result) {
        if (result == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (result.getResultCode() == Activity.RESULT_OK) {
            Uri resultUri = DorvavioCrop.getOutput(result.getData());
            showPreview(profileImage, resultUri);
        }
    }

    /**
     * Chooses the crop builder by how the source's file name must be derived; both paths launch
     * through cropLauncher, so the result always returns to handleCropResult.
     */
    private void startCrop(Uri source, boolean isDecoded) {
        if (getActivity() == null || source == null) return;

        if (isDecoded) {
            Intent intent = buildCropDecoded(source).getIntent(getActivity());
            cropLauncher.launch(intent);
        } else {
            // A URI with no scheme is treated as a bare file path and wrapped as a file URI, which
            // gives the crop a usable source.
            if (source.getScheme() == null) {
                source = Uri.fromFile(new File(source.getPath()));
            }
            Intent intent = buildCrop(source).getIntent(getActivity());
            cropLauncher.launch(intent);
        }
    }

    /**
     * The sheet offers only gallery and removal: the camera row is hidden, and the "no picture"
     * label is relabelled as delete photo.
     */
    private void showImageOptions() {
        View view = getLayoutInflater().inflate(R.layout.bottom_alert_profile, null);
        bottomSheet = new BottomSheetDialog(getActivity());
        bottomSheet.setContentView(view);
        bottomSheet.show();
        LinearLayout ll_camera = (LinearLayout) bottomSheet.findViewById(R.id.ll_camera);
        LinearLayout ll_gallery = (LinearLayout) bottomSheet.findViewById(R.id.ll_gallery);
        LinearLayout ll_no_bg = bottomSheet.findViewById(R.id.ll_no_bg);
        TextView noProPicture = bottomSheet.findViewById(R.id.noProPicture);

        ll_camera.setVisibility(View.GONE);
        noProPicture.setText(getResources().getString(R.string.delete_photo));

        ll_gallery.setOnClickListener(view1 -> {
            bottomSheet.dismiss();
            requestPermission(new BaseFragment.RequestPermissionAction() {
                @Override
                public void onPermissionGranted() {
                    galleryLauncher.launch("image/*");
                }
            });
        });

        ll_no_bg.setOnClickListener(view15 -> {
            bottomSheet.dismiss();
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getString(R.string.remove_picture));
            builder.setPositiveButton(getString(R.string.removes).toUpperCase(), (dialog, which) -> {
                // Removal needs both network and a presenter. It sends an empty image with
                // isOptional true, whereas the upload path sends false. The dialog closes whether
                // or not the update was sent.
                if (NetworkUtil.isNetworkAvailable(getActivity()) && presenter != null) {
                    updateGroup(
                            SharedPreferenceUtil.getInstance2().getUserId(),
                            groupId,
                            selectedUsers,
                            "",
                            groupName.trim(),
                            true
                    );
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                dialog.cancel();
            });

            builder.setNegativeButton(getString(R.string.cancel).toUpperCase(), (dialog, which) -> dialog.cancel());
            builder.show();

        });
    }

    /**
     * Shows loading, then asks the presenter to update the group. Success hands over to
     * finishWithResult. Errors restore the image and pass the error to ErrorCodes. Each callback
     * first checks getActivity because the reply can arrive after the fragment has detached.
     */
    private void updateGroup(String senderId, String dialogId, ArrayList<AddGroupUserData> selectedUsers, String image, String groupName, boolean isOptional) {

        showLoading();

        presenter.participantUpdate(senderId, dialogId, selectedUsers, image, groupName, isOptional, new Callback<GroupResponseModel>() {
            @Override
            public void onSuccess(GroupResponseModel data, int code) {
                if(getActivity()==null)return;
                finishWithResult(data);
            }

            @Override
            public void onError(@NonNull NetworkError networkError) {
                if(getActivity()==null)return;
                progressBar.setVisibility(View.GONE);
                profileImage.setVisibility(View.VISIBLE);
                ErrorCodes.handleNetworkError(requireActivity(), networkError);
            }

            @Override
            public void onException(@NonNull Exception e) {
                if(getActivity()==null)return;
                progressBar.setVisibility(View.GONE);
                profileImage.setVisibility(View.VISIBLE);

                // Only token failures are reported further; any other exception just restores the
                // image.
                if (e instanceof InvalidTokenException) {
                    InvalidTokenException invalidTokenException = (InvalidTokenException) e;
                    ErrorCodes.handleTokenError(getActivity(), invalidTokenException.getNetworkError());
                }
            }
        });
    }

    /**
     * Uploads the compressed file to the storage URL returned by the presenter, off the main
     * thread. Only when the upload reports success does it point the group at the new object id. A
     * failed upload shows the image again and a toast.
     */
    private class uploadContent extends AsyncTask<String, String, Boolean> {

        /**
         * The link from the presenter, holding the upload URL and object id, plus the local
         * compressed file to send.
         */
        ImageContent content;
        String filePath;

        private uploadContent(ImageContent content, String filePath) {
            this.content = content;
            this.filePath = filePath;
        }

        /**
         * Runs on a background thread and returns the storage manager's success flag for the file
         * at filePath uploaded to the link's URL.
         */
        @Override
        protected Boolean doInBackground(String... strings) {
            return AzureManager.getInstance().uploadFromPath(URI.create(content.getUrl()),
                    filePath);
        }

        @Override
        protected void onPostExecute(Boolean status1) {
            super.onPostExecute(status1);
            if (status1) {
                selectedUsers = new ArrayList<>();
                updateGroup(
                        SharedPreferenceUtil.getInstance2().getUserId(),
                        groupId,
                        selectedUsers,
                        content.getObjectId() + "",
                        groupName.trim(),
                        false
                );
            } else if (getActivity() != null) {
                progressBar.setVisibility(View.GONE);
                profileImage.setVisibility(View.VISIBLE);
                Toast.makeText(getActivity(), getResources().getString(R.string.networkproblem), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Called with the upload link before any bytes are sent. It proceeds only when the link has
     * both a URL and an object id; otherwise nothing happens and loading is not shown.
     */
    public void onImageUploaded(ImageContent imageContent, String imagePath, MessageModel messageModel) {

        Logger.debug("onUploadImageUrl " + "onUploadImageUrl() called with: imageContent = [" + imageContent + "], imagePath = [" + imageContent.getObjectId() + "]" + ", messageModel = [" + groupId + "]");

        if (imageContent.getUrl() != null && imageContent.getObjectId() != null) {

            // Stored now so that finishWithResult can report it once the upload and group update
            // succeed.
            groupObjectId = imageContent.getObjectId();

            showLoading();

            new uploadContent(imageContent, imagePath).execute();
        }
    }

    /**
     * Hides loading, then posts the new image path and object id under the parent's key; if no new
     * picture was chosen, as after a removal, both values are empty strings. The back press then
     * returns to the screen that listens for the result.
     */
    public void finishWithResult(Object responses) {
        if (getActivity() == null) return;
        progressBar.setVisibility(View.GONE);
        profileImage.setVisibility(View.VISIBLE);
        Bundle result = new Bundle();
        if (selectedUri != null) {
            result.putString("imagePath", selectedUri.toString());
            result.putString("groupObjectId", groupObjectId);
        } else {
            result.putString("imagePath", "");
            result.putString("groupObjectId", "");
        }
        getParentFragmentManager().setFragmentResult(GroupChatProfileFragment.PROFILE_PICTURE_UPDATE_KEY, result);
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Runs only online with a presenter; without network the user gets a toast and nothing is
     * compressed.
     */
    public void showPreview(ImageView imageView, Uri imageUri) {
        if (imageUri == null || getActivity() == null) return;
        try {
            if (NetworkUtil.isNetworkAvailable(getActivity()) && presenter != null) {
                // Recompresses the cropped file at quality 60; the compressed copy, not the crop
                // output, is what gets uploaded and reported.
                File compressedFile = new Compressor().setQuality(60).compress(new File(imageUri.getPath()));
                String compressedPath = compressedFile.getAbsolutePath();
                selectedUri = Uri.fromFile(new File(compressedPath));
                // The cropped bitmap is shown at once, and Glide then replaces it with the
                // compressed file.
                Bitmap originalBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), imageUri);
                imageView.setImageBitmap(originalBitmap);
                Glide.with(getActivity()).applyDefaultRequestOptions(glideOptions).load(selectedUri).thumbnail(0.5f).into(imageView);
                String imagePath = FileUtils.getPathFromUri(getActivity(), selectedUri);
                // An empty resolved path stops the flow silently, so no upload link is requested.
                if (!TextUtils.isEmpty(imagePath)) {
                    String file = new File(imagePath).getAbsolutePath();
                    uploadImage(file, null);
                }
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            Logger.logException(e);
        }
    }

    /**
     * Requests an upload link from the presenter and passes it to onImageUploaded. Loading is not
     * shown yet at this point, so the error paths have no progress bar to hide; they only report
     * the failure.
     */
    private void uploadImage(String filePath, MessageModel messageModel) {

        presenter.getGroupProfileUploadLink(new Callback<ImageContent>() {
            @Override
            public void onSuccess(ImageContent data, int code) {
                onImageUploaded(data, filePath, null);
            }

            @Override
            public void onError(@NonNull NetworkError networkError) {
                if(getActivity() == null)return;
                ErrorCodes.handleNetworkError(requireActivity(), networkError);
            }

            @Override
            public void onException(@NonNull Exception e) {
                if(getActivity() == null)return;
                Toast.makeText(getActivity(), getResources().getString(R.string.networkproblem), Toast.LENGTH_SHORT).show();
                if (e instanceof InvalidTokenException) {
                    InvalidTokenException invalidTokenException = (InvalidTokenException) e;
                    ErrorCodes.handleTokenError(getActivity(), invalidTokenException.getNetworkError());
                }
            }
        });
    }

    /**
     * Swaps the image for the progress bar; finishWithResult and the failure callbacks swap them
     * back.
     */
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        profileImage.setVisibility(View.GONE);
    }

}
