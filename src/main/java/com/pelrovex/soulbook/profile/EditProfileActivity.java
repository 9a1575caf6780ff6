/*
 * Lets a signed-in user edit first name, last name and bio and replace the profile picture.
 * onCreate loads the stored user from SharedPreferenceUtil into the fields and the avatar, and
 * every text change reruns hasUnsavedChanges, whose result enables or greys out the update menu
 * item. Saving validates the names, writes the edits into currentUser, sends a separate User
 * through ProfileApiPresenter and, on success, stores the server's values and closes with
 * RESULT_OK. The picture flow runs from the permission check to a gallery pick through
 * pickImageLauncher, then a square crop through cropLauncher, then an immediate preview and a
 * compressed upload.
 */
package com.pelrovex.soulbook.profile;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.dorvavio.Utils.Logger;
import com.dorvavio.model.User;
import com.dorvavio.restapi.error.NetworkError;
import com.dorvavio.restapi.utils.Callback;
import com.dorvavio.tokenmanager.InvalidTokenException;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.pelrovex.soulbook.FullscreenActivity;
import com.pelrovex.soulbook.base.BaseActivity;
import com.pelrovex.soulbook.chat.utils.FileUtils;
import com.pelrovex.soulbook.constants.AppConstants;
import com.pelrovex.soulbook.constants.ErrorCodes;
import com.pelrovex.soulbook.constants.ScreenName;
import com.pelrovex.soulbook.permission.RequiredPermission;
import com.pelrovex.soulbook.plugins.analytics.AnalyticsManager;
import com.pelrovex.soulbook.profile.model.ProfilePhoto;
import com.pelrovex.soulbook.profile.presentator.ProfileApiPresenter;
import com.pelrovex.soulbook.profile.view.ProfileView;
import com.pelrovex.soulbook.util.ActivityInitializer;
import com.pelrovex.soulbook.util.AppDialog;
import com.pelrovex.soulbook.util.AppProgressLoader;
import com.pelrovex.soulbook.util.NetworkUtil;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;
import com.pelrovex.soulbook.util.SoulImageView;
import com.pelrovex.soulbook.util.StoragePermissionUtils;
import com.pelrovex.soulbook.util.Utils;
import com.yalantis.ucrop.DorvavioCrop;

import in.dorvavio.mobile.R;

import java.io.File;
import java.util.Calendar;

/**
 * Acts as its own TextWatcher for the name, last-name and bio fields and as the click listener of
 * the avatar, so afterTextChanged and onClick below receive events from those views.
 */
public class EditProfileActivity extends BaseActivity implements ProfileView, TextWatcher, View.OnClickListener  {


    /**
     * Set true by onProfileUpdated after a successful save or upload, and reset to false when the
     * text save fails; finishIfUpdated closes the screen only while it is true.
     */
    private boolean profileUpdated = false;

    /**
     * Gallery picker whose result, a content Uri or null when the user cancels, goes to
     * handlePickedUri.
     */
    private ActivityResultLauncher<String> pickImageLauncher;
    /**
     * Runs the crop screen built in startCrop; its result goes to handleCropResult.
     */
    private ActivityResultLauncher<Intent> cropLauncher;
    @BindView(R.id.editName)
    EditText editName;
    @BindView(R.id.editLastName)
    EditText editLastName;
    @BindView(R.id.editHandle)
    EditText editHandle;
    @BindView(R.id.editLBio)
    EditText editBio;

    @BindView(R.id.tvHandleError)
    TextView tvHandleError;
    @BindView(R.id.imageProfilePicture)
    SoulImageView imageProfilePicture;
    @BindView(R.id.editProfilePic)
    ImageView editProfilePic;
    @BindView(R.id.progressDialog)
    ProgressBar progressBar;
    @BindView(R.id.tvHandleValue)
    TextView tvHandleValue;

    @BindView(R.id.tlFirstName)
    TextInputLayout tlFirstName;

    @BindView(R.id.tlLastName)
    TextInputLayout tlLastName;

    @BindView(R.id.tlHandle)
    TextInputLayout tlHandle;

    @BindView(R.id.tlBio)
    TextInputLayout tlBio;

    /**
     * Carries out both network calls, the text update in saveProfile and the picture upload in
     * uploadProfilePicture.
     */
    ProfileApiPresenter profilePresenter;
    /**
     * Stored user loaded in onCreate, or null when none is stored; in that case the fields stay
     * empty and no upload runs, while saveProfile and onClick expect it to be non-null.
     */
    private User currentUser;
    /**
     * Stays null until onCreateOptionsMenu runs. The setText calls in onCreate already fire
     * afterTextChanged, which is why that method checks for null first.
     */
    MenuItem updateMenuItem;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is passed in here, and ButterKnife.bind needs it in place to find the views,
        // so binding comes after this call.
        ActivityInitializer.create(this, R.layout.activity_edit_profile, true, false, false).getAppBar()
                .configure(getString(R.string.edit_profile), true, false);
        ButterKnife.bind(this);
        profilePresenter = new ProfileApiPresenter();

        // Only these three fields are watched, so edits to editHandle never reach
        // hasUnsavedChanges.
        editName.addTextChangedListener(this);
        editLastName.addTextChangedListener(this);
        editBio.addTextChangedListener(this);
        imageProfilePicture.setOnClickListener(this);

        // registerForActivityResult must be called before the activity is started, which is why
        // both launchers are registered here and not at the moment an image is picked.
        pickImageLauncher = registerForActivityResult(
                new ActivityResultContracts.GetContent(),
                this::handlePickedUri
        );

        cropLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::handleCropResult
        );


        // Each text field shows its character counter only while it has focus.
        editName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                tlFirstName.setCounterEnabled(b);
            }
        });

        editLastName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                tlLastName.setCounterEnabled(b);
            }
        });

        editBio.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                tlBio.setCounterEnabled(b);
            }
        });

        // The small edit button starts the picking flow, while a tap on the picture itself goes to
        // onClick and opens the fullscreen viewer.
        editProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPermissionAndPickImage();
            }
        });

        currentUser = SharedPreferenceUtil.getInstance().getUser();
        if (currentUser != null) {
            if (!TextUtils.isEmpty(currentUser.getProfilePicture())) {
                // The spinner covers the Glide load. Both listener callbacks hide it and return
                // false, so Glide still sets the image or its error drawable itself.
                progressBar.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(currentUser.getProfilePicture())
                        .signature(new ObjectKey(currentUser.getUpdateAt()))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                imageProfilePicture.setImageDrawable(getDrawable(R.drawable.ic_profile_placeholder));
                                return false;
                            }
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .apply(RequestOptions.placeholderOf(R.drawable.ic_profile_placeholder).centerCrop()
                                .error(R.drawable.ic_profile_placeholder))
                        .into(imageProfilePicture);
            } else {
                progressBar.setVisibility(View.GONE);
                imageProfilePicture.setImageDrawable(getDrawable(R.drawable.ic_profile_placeholder));
            }
            // Null values are shown as empty text. hasUnsavedChanges compares against the raw
            // getters, so a null stored name with an empty field gives "".equals(null) == false,
            // which counts as a change.
            String userName = currentUser.getName() != null ? currentUser.getName() : "";
            String lastName = currentUser.getLastName() != null ? currentUser.getLastName() : "";
            String biodata = currentUser.getBiodata() != null ? currentUser.getBiodata() : "";
            editName.setText(userName);

            editLastName.setText(lastName);
            editBio.setText(biodata);


            // A missing last name is flagged as soon as the screen opens, before any save attempt.
            if (TextUtils.isEmpty(currentUser.getLastName())) {
                tlLastName.setError(getString(R.string.last_name_empty_error));
            } else {
                tlLastName.setError(null);
            }
        }

    }


    /**
     * A connection is required first because the cropped image is uploaded right away. If storage
     * permission is missing and StoragePermissionUtils reports a changed rationale, a dialog
     * points the user to the app settings instead of asking again; otherwise
     * requestMediaPermissions runs and, on grant, the gallery opens for any image type. Exceptions
     * are logged and not rethrown.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void checkPermissionAndPickImage() {
        try {
            if (NetworkUtil.isNetworkAvailable(this)) {
                if (!hasPermissions(RequiredPermission.INSTANCE.getStoragePermissions())
                        && StoragePermissionUtils.hasRationaleChanged(this, RequiredPermission.INSTANCE.getStoragePermissions())) {
                    String title = getString(R.string.app_name);
                    String message = getString(R.string.storage_permission);
                    String positiveButton = getString(R.string.settings);
                    String cancelButton = getString(R.string.cancel);
                    AppDialog.showFullDialog(
                            this,
                            title,
                            message,
                            positiveButton,
                            (dialog, which) -> openAppSettings(dialog, which),
                            cancelButton,
                            EditProfileActivity::dismissDialog);
                } else {
                    requestMediaPermissions(new RequestPermissionAction() {
                        @Override
                        public void onGranted() {
                            pickImageLauncher.launch("image/*");
                        }

                        @Override
                        public void onDenied() {
                            StoragePermissionUtils.setPermissionAsked();
                        }
                    });
                }
            } else {
                Toast.makeText(this, R.string.please_connect_to_internet, Toast.LENGTH_LONG).show();
            }
        } catch (Exception exception) {
            Logger.logException(exception);
        }
    }

    /**
     * Builds a 1:1 crop with the bottom controls hidden, whose cache output name is the source's
     * last path segment plus the current millis. Example: segment IMG_1.jpg at 12345 ms gives
     * IMG_1.jpg12345, and a null segment gives null12345. Repeated crops of one file therefore get
     * distinct names.
     */
    @NonNull
    private DorvavioCrop createCropWithTimestamp(Uri uri) {
        DorvavioCrop.Options options = new DorvavioCrop.Options();
        options.setHideBottomControls(true);
        return DorvavioCrop.of(
                uri,
                Uri.fromFile(cacheFileFor(uri.getLastPathSegment() + Calendar.getInstance().getTimeInMillis())))
                .withOptions(options)
                .withAspectRatio(1, 1);
    }

    @NonNull
    private DorvavioCrop createCropWithDecodedName(Uri uri) {
        DorvavioCrop.Options options = new DorvavioCrop.Options();
        options.setHideBottomControls(true);
        String name = Uri.parse(Uri.decode(uri.toString())).getLastPathSegment();
        return DorvavioCrop.of(
                uri,
                Uri.fromFile(cacheFileFor(name)))
                .withOptions(options)
                .withAspectRatio(1, 1);
    }

    /**
     * Only the final name component is kept, so every result sits directly inside getCacheDir().
     * Example: a/../b.jpg gives b.jpg. A null, empty, . or .. name falls back to the current
     * millis, e.g. 12345.
     */
    @NonNull
    private File cacheFileFor(String name) {
        String fileName = name == null ? "" : new File(name).getName();
        if (fileName.isEmpty() || ".".equals(fileName) || "..".equals(fileName)) {
            fileName = String.valueOf(Calendar.getInstance().getTimeInMillis());
        }
        return new File(getCacheDir(), fileName);
    }


    /**
     * Refreshes the error hints on both name fields, then returns true when there is no stored
     * user or any field differs from currentUser. Names are compared as typed and the bio trimmed,
     * so a trailing space added to a name counts as a change but one added to the bio does not.
     * The result only drives the menu item; saveProfile validates again on its own.
     */
    private boolean hasUnsavedChanges() {
        // This last-name check is not trimmed, so a last name of only spaces clears the hint here
        // while saveProfile still rejects it.
        if (TextUtils.isEmpty(editLastName.getText().toString())) {
            tlLastName.setError(getString(R.string.last_name_empty_error));
        } else {
            tlLastName.setError(null);
        }

        if (TextUtils.isEmpty(editName.getText().toString().trim())) {
            tlFirstName.setError(getString(R.string.first_name_empty_error));
        } else if (editName.getText().toString().trim().length() < 4) {
            tlFirstName.setError(getString(R.string.first_name_length_error));
        } else {
            tlFirstName.setError(null);
        }
        if (currentUser == null) {
            return true;
        }

        if (!editName.getText().toString().equals(currentUser.getName())) {
            return true;
        } else if (!editLastName.getText().toString().equals(currentUser.getLastName())) {
            return true;
        } else {
            String query = editBio.getText().toString().trim();

            if (!query.equals(currentUser.getBiodata())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens this app's system details page, where storage permission can be granted by hand.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }
    private static void dismissDialog(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Handles image picked from gallery.
     */
    private void handlePickedUri(Uri uri) {
        // GetContent delivers null when the picker is cancelled, and that case is ignored.
        if (uri != null) {
            // Storage-document URIs go to the crop as they are. Other URIs are turned into a file
            // path first. If that path cannot be resolved, the URI goes to the crop as it is.
            String path = uri.toString().contains("externalstorage.documents") ? null : FileUtils.getPathFromUri(this, uri);
            if(path == null){
                // The true flag makes startCrop name the crop output from the decoded Uri instead
                // of from a timestamp.
                startCrop(uri, true);
            } else {
                startCrop(Uri.fromFile(new File(path)), false);
            }
        }
    }

    /**
     * Only a result that carries an Intent is handled. The Uri read from it by
     * DorvavioCrop.getOutput goes to uploadProfilePicture, which skips a null Uri.
     */
    private void handleCropResult(ActivityResult result) {
        if (result != null) {
            Intent data = result.getData();
            if (data != null) {
                Uri croppedUri = DorvavioCrop.getOutput(data);
                uploadProfilePicture(imageProfilePicture, croppedUri);
            }
        }
    }

    /**
     * Unlike dismissDialog, it expects a non-null dialog.
     */
    private static void dismissOfflineDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }


    /**
     * true means the picked Uri goes to the crop unchanged, with a decoded-name output; false
     * means a file Uri with a timestamped output. A Uri without a scheme is rebuilt from its path
     * as a file Uri first.
     */
    private void startCrop(Uri uri, boolean isImageFromNewApi) {
        if (uri != null) {
            if(isImageFromNewApi){
                Intent intent = createCropWithDecodedName(uri).getIntent(this);
                cropLauncher.launch(intent);
            } else {
                DorvavioCrop elymentCrop = createCropWithTimestamp(uri.getScheme() == null ? Uri.fromFile(new File(uri.getPath())) : uri);
                Intent intent = elymentCrop.getIntent(this);
                cropLauncher.launch(intent);
            }
        }
    }
    /**
     * Checks that the first name, trimmed, is non-empty and at least 4 characters, and that the
     * trimmed last name is non-empty. The first failing field gets its error and focus, and the
     * method stops there.
     */
    private void saveProfile() {
        Utils.hideKeyboard(this);

        if (TextUtils.isEmpty(editName.getText().toString().trim())) {
            tlFirstName.setError(getString(R.string.first_name_empty_error));
            editName.requestFocus();
            return;
        } else if (editName.getText().toString().trim().length() < 4) {
            tlFirstName.setError(getString(R.string.first_name_length_error));
            editName.requestFocus();
            return;
        } else {
            tlFirstName.setError(null);
        }


        int lastNameLength = editLastName.getText().toString().trim().length();
        if (lastNameLength == 0) {
            tlLastName.setError(getString(R.string.last_name_empty_error));
            editLastName.requestFocus();
            return;
        } else {
            tlLastName.setError(null);
        }

        // currentUser takes the edits before the request is sent. If the request fails, nothing is
        // written to preferences, but hasUnsavedChanges now compares against these edited values.
        currentUser.setName(editName.getText().toString());

        String bio = editBio.getText().toString().trim();
        currentUser.setBiodata(bio);
        currentUser.setLastName(editLastName.getText().toString());


        // A fresh User carries only the three edited fields, with the names as typed and the bio
        // trimmed.
        User user = new User();
        user.setName(editName.getText().toString());
        user.setLastName(editLastName.getText().toString());
        user.setBiodata(editBio.getText().toString().trim());

        if (NetworkUtil.isNetworkAvailable(this)) {
            showProgress();
            profilePresenter.profileUpdate(user, new Callback<User>() {
                @Override
                public void onSuccess(User response, int statusCode) {
                    currentUser.setName(response.getName());
                    currentUser.setLastName(response.getLastName());
                    currentUser.setBiodata(response.getBiodata());
                    SharedPreferenceUtil.getInstance().saveUser(currentUser);
                    onProfileUpdated(currentUser);
                }

                @Override
                public void onError(@NonNull NetworkError error) {
                    AppProgressLoader.getInstance().dismiss();
                    // Keeps the screen open. A message known to ErrorCodes is shown as an alert,
                    // and any other error goes to the generic network error handling.
                    profileUpdated = false;
                    if (!TextUtils.isEmpty(ErrorCodes.getErrorMessage(EditProfileActivity.this, error.getError()))) {
                        AppDialog.showAlert(EditProfileActivity.this, ErrorCodes.getErrorMessage(EditProfileActivity.this, error.getError()));
                    } else {
                        ErrorCodes.handleNetworkError(EditProfileActivity.this, error);
                    }
                }

                @Override
                public void onException(@NonNull Exception e) {
                    AppProgressLoader.getInstance().dismiss();
                    profileUpdated = false;
                    // Only token errors get further handling here; any other exception just
                    // dismisses the loader.
                    if (e instanceof InvalidTokenException) {
                        ErrorCodes.handleTokenError(EditProfileActivity.this, ((InvalidTokenException) e).getNetworkError());
                    }
                }


            });
        } else {
            try {
                // Shown only when there is no connection; the edits are already applied to
                // currentUser at this point.
                AppDialog.showDialog(this,
                        getString(R.string.no_connection_title),
                        getString(R.string.currently_offline_message),
                        EditProfileActivity::dismissOfflineDialog);
            } catch (Exception exception) {
                Logger.logException(exception);
            }
        }

    }

    /**
     * The title color is set through a span because a MenuItem has no text color setter:
     * body_color when enabled, empty_profile_bg when disabled. It needs updateMenuItem, so it must
     * run after onCreateOptionsMenu.
     */
    public void updateSaveState(boolean enabled) {
        SpannableString s = new SpannableString(updateMenuItem.getTitle());
        int color = getColor(R.color.body_color);
        if (enabled) {
            color = getColor(R.color.body_color);
        } else {
            color = getColor(R.color.empty_profile_bg);
        }
        s.setSpan(new ForegroundColorSpan(color), 0, s.length(), 0);
        updateMenuItem.setTitle(s);
        updateMenuItem.setEnabled(enabled);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Every keystroke in a watched field recomputes whether Save is enabled, which also refreshes
     * the name error hints.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (updateMenuItem != null) {
            updateSaveState(hasUnsavedChanges());
        }
    }

    /**
     * Shared by the text save and the picture upload. It sets the flag before calling
     * finishIfUpdated, which closes the screen only when the flag is true.
     */
    public void onProfileUpdated(Object profile) {
        AppProgressLoader.getInstance().dismiss();
        profileUpdated = true;
        Toast.makeText(this, R.string.update_profile_success_msg, Toast.LENGTH_SHORT).show();

        finishIfUpdated(null);
    }


    /**
     * The cropped image is shown at once, before the upload finishes. A failed upload restores the
     * previous picture and reports the error.
     */
    public void uploadProfilePicture(ImageView profileThumbnail, Uri uri) {
        // A null uri does nothing. The preview is replaced even when offline or without a stored
        // user, in which case no upload runs and the new image stays on screen.
        if (uri != null) {
            try {
                Glide.with(this).load(uri).apply(RequestOptions.circleCropTransform()).into(profileThumbnail);
            } catch (Exception error) {
                Logger.logException(error);
            }
            if (currentUser != null) {
                if (NetworkUtil.isNetworkAvailable(this)) {
                    showProgress();
                    profilePresenter.compressAndUploadImage(uri, 500, new Callback<Object>() {
                        @Override
                        public void onSuccess(Object response, int statusCode) {
                            AppProgressLoader.getInstance().dismiss();
                            // Success goes through onProfileUpdated, so a new picture also closes
                            // the screen.
                            onProfileUpdated(response);
                        }
                        @Override
                        public void onError(@NonNull NetworkError error) {
                            AppProgressLoader.getInstance().dismiss();
                            // On failure the preview goes back to the stored picture or to the
                            // placeholder before the error is reported.
                            restoreProfilePreview();
                            if (!TextUtils.isEmpty(ErrorCodes.getErrorMessage(EditProfileActivity.this, error.getError()))) {
                                AppDialog.showAlert(EditProfileActivity.this, ErrorCodes.getErrorMessage(EditProfileActivity.this, error.getError()));
                            } else {
                                ErrorCodes.handleNetworkError(EditProfileActivity.this, error);
                            }
                        }
                        @Override
                        public void onException(@NonNull Exception e) {
                            AppProgressLoader.getInstance().dismiss();
                            restoreProfilePreview();
                            if (e instanceof InvalidTokenException) {
                                ErrorCodes.handleTokenError(EditProfileActivity.this, ((InvalidTokenException) e).getNetworkError());
                            } else {
                                Logger.logException(e);
                            }
                        }
                    });
                } else {
                    Toast.makeText(this, R.string.please_connect_to_internet, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    public void showProgress() {
        AppProgressLoader.getInstance().show(this);
    }

    /**
     * Reloads the stored picture with the same cache signature as onCreate, or shows the
     * placeholder when there is no picture or no stored user.
     */
    private void restoreProfilePreview() {
        if (currentUser != null && !TextUtils.isEmpty(currentUser.getProfilePicture())) {
            Glide.with(this)
                    .load(currentUser.getProfilePicture())
                    .signature(new ObjectKey(currentUser.getUpdateAt()))
                    .apply(RequestOptions.placeholderOf(R.drawable.ic_profile_placeholder).centerCrop()
                            .error(R.drawable.ic_profile_placeholder))
                    .into(imageProfilePicture);
        } else {
            imageProfilePicture.setImageDrawable(getDrawable(R.drawable.ic_profile_placeholder));
        }
    }

    /**
     * The argument is ignored; only profileUpdated decides. The RESULT_OK set here is then
     * replaced by the one onBackPressed sets with an empty Intent.
     */
    public void finishIfUpdated(Object response) {
        if(getApplicationContext() != null && profileUpdated){
            setResult(RESULT_OK);
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Every exit reports RESULT_OK with an empty Intent, whether or not anything was saved.
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        ArrayAdapter<String> galleryAdapter =
                new ArrayAdapter<>(this, R.layout.dropdownalertlistitem);
        // Only the avatar uses this listener. It sends the photo to FullscreenActivity as JSON,
        // with an empty url when there is no picture, and animates the avatar as the shared
        // element named AppConstants.IMAGE.
        if (imageProfilePicture == view) {
            ProfilePhoto profilePhoto = new ProfilePhoto();
            profilePhoto.setUserId(currentUser.getUserId());
            if (!TextUtils.isEmpty(currentUser.getProfilePicture())) {
                profilePhoto.setUrl(currentUser.getProfilePicture());
                profilePhoto.setUpdatedAt(currentUser.getUpdateAt());
            } else {
                profilePhoto.setUrl("");
            }
            profilePhoto.setId(ImageDetailFragment.PROFILE_PIC_TYPE);
            Intent fullImageViewIntent = new Intent(this, FullscreenActivity.class);

            fullImageViewIntent.putExtra("SCREEN_NAME", ScreenName.IMAGE_DETAIL.name());
            fullImageViewIntent.putExtra("SCREEN_DATA", new Gson().toJson(profilePhoto));

            ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                    imageProfilePicture, AppConstants.IMAGE);
            ContextCompat.startActivity(this, fullImageViewIntent, activityOptionsCompat.toBundle());

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.profile_menu, menu);
        updateMenuItem = menu.findItem(R.id.action_update);
        // Save starts disabled, since nothing has been edited when the menu is first built.
        updateSaveState(false);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_update) {
            saveProfile();
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow goes through onBackPressed, so it also returns RESULT_OK.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen to analytics each time it comes to the foreground, not only on first
        // open.
        AnalyticsManager.getInstance().trackScreen(this, "Profile_EditProfile");
    }


}
