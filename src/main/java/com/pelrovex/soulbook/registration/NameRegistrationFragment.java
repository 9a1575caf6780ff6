/*
 * Collects a new user's first and last name, and optionally a profile picture, as one step of
 * sign-up. As the user types, the names are validated, written into the shared `user` object, and
 * the Next button is enabled or disabled. submitRegistration sends the names through the
 * presenter. On success it stores the returned tokens and user, and starts the token service. It
 * then uploads the chosen picture if there is one and finishes through clearSessionAndNavigate. A
 * picture goes through a fixed order: pick, then crop, then showProfilePicture records its URI,
 * and it is uploaded only after registration succeeds. The install referrer, read once in
 * onCreate, decides whether navigation opens a deep link or the normal guest flow.
 */
package com.pelrovex.soulbook.registration;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pritelor.android.app.services.UpdateTokenService;
import com.dorvavio.Utils.Logger;
import com.dorvavio.Utils.SharedPrefUtils;
import com.dorvavio.model.User;
import com.dorvavio.restapi.error.NetworkError;
import com.dorvavio.restapi.models.BaseErrorVO;
import com.dorvavio.restapi.utils.Callback;
import com.dorvavio.services.models.RegisterationDetails;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.evrilor.chatsdk.api.service.SDKManager;
import com.pelrovex.soulbook.FullscreenActivity;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.base.BaseActivity;
import com.pelrovex.soulbook.base.BaseFragment;
import com.pelrovex.soulbook.chat.utils.Compressor;
import com.pelrovex.soulbook.chat.utils.FileUtils;
import com.pelrovex.soulbook.constants.ErrorCodes;
import com.pelrovex.soulbook.permission.RequiredPermission;
import com.pelrovex.soulbook.plugins.analytics.AnalyticsManager;
import com.pelrovex.soulbook.plugins.pushnotification.FirebaseManager;
import com.pelrovex.soulbook.registration.presenter.OnBoardingPresenter;
import com.pelrovex.soulbook.util.AppDialog;
import com.pelrovex.soulbook.util.AppProgressLoader;
import com.pelrovex.soulbook.util.GuestUserFlowDecider;
import com.pelrovex.soulbook.util.LocaleUtils;
import com.pelrovex.soulbook.util.NetworkUtil;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;
import com.pelrovex.soulbook.util.SoulImageView;
import com.pelrovex.soulbook.util.StoragePermissionUtils;
import com.pelrovex.soulbook.util.Utils;
import com.yalantis.ucrop.DorvavioCrop;

import in.dorvavio.mobile.R;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Calendar;

public class NameRegistrationFragment extends BaseFragment implements TextView.OnEditorActionListener, View.OnClickListener {

    @BindView(R.id.btnNext)
    Button btnNext;

    @BindView(R.id.editProfilePic)
    ImageView editProfilePic;

    @BindView(R.id.et_handle)
    EditText etHandle;

    @BindView(R.id.tvHandleHint)
    TextView tvHandleHint;

    @BindView(R.id.et_last_name)
    EditText etLastName;

    @BindView(R.id.et_name)
    EditText et_name;

    @BindView(R.id.il_handleWrapper)
    TextInputLayout handleWrapper;

    @BindView(R.id.imageProfilePicture)
    SoulImageView imageProfilePicture;

    @BindView(R.id.il_lastNameWrapper)
    TextInputLayout lastNameWrapper;

    @BindView(R.id.il_nameWrapper)
    TextInputLayout nameWrapper;

    @BindView(R.id.rlParent)
    RelativeLayout rlParent;

    @BindView(com.yalantis.ucrop.R.id.scrollView)
    ScrollView scrollView;

    /**
     * Holds the last measured difference between the root view height and the visible window
     * frame; it is rewritten on every layout pass.
     */
    private int keyboardHeight = 0;

    private OnBoardingPresenter presenter;

    /**
     * Built from the "SCREEN_DATA" JSON argument, or left empty when there are no arguments. The
     * validators write the names into it, and submitRegistration reads them back from it.
     */
    User user;

    /**
     * The language index captured at creation; onResume compares against it to detect a language
     * change made while this screen was away.
     */
    private int initialLocaleIndex;

    /**
     * Stays null until a crop succeeds. If it is set when registration succeeds, the picture is
     * uploaded before navigation happens.
     */
    private Uri profilePicUri;

    private InstallReferrerClient referrerClient;

    /**
     * Stays empty unless the install referrer contains "/gc/". A non-empty value switches
     * navigation to the deep-link path.
     */
    private String referrerPath = "";

    /**
     * Both launchers are registered in onCreate, because the activity-result API only accepts
     * registration before the fragment is started.
     */
    private ActivityResultLauncher<String> imagePickerLauncher;
    private ActivityResultLauncher<Intent> cropLauncher;

    public static NameRegistrationFragment newInstance() {
        // Passes no arguments, so onCreate falls back to a fresh empty User.
        return new NameRegistrationFragment();
    }
    private int computeKeyboardPadding(int visibleHeightDiff) {
        // Keeps three quarters of the measured difference as bottom padding. For example, a
        // difference of 800 px gives 800 - 200 = 600 px.
        int adjustedPadding = visibleHeightDiff - visibleHeightDiff / 4;
        // Additional adjustment if the last name is focused but the first name isn't
        if (!et_name.isFocused() && etLastName.isFocused()) {
            // When only the last-name field has focus, 50 dp less padding is added, so the example
            // above ends at 600 px minus 50 dp.
            adjustedPadding -= (int) Utils.dpToPx(50, getActivity());
        }
        return adjustedPadding;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Captured here, before any settings change, so onResume can tell whether the app language
        // changed in between.
        initialLocaleIndex = LocaleUtils.getInstance().getLanguageIndex();

        // The referrer is queried only while the stored flag says it has not been checked yet.
        if (!SharedPreferenceUtil.getInstance().isInstallReferrerChecked()) {
            registerInstallReferrer();
        }

        presenter = new OnBoardingPresenter();

        // Without arguments the form starts blank; with them, previously entered names are
        // restored in onViewCreated.
        Bundle bundle = getArguments();
        if (bundle != null) {
            user = new Gson().fromJson(bundle.getString("SCREEN_DATA"), User.class);
        } else {
            user = new User();
        }

        // Forces a white status bar. The light-status-bar flag switches the status icons to dark
        // so they stay visible on white.
        requireActivity().getWindow().setStatusBarColor(getResources().getColor(android.R.color.white));
        View decorView = requireActivity().getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // Register image picker launcher
        imagePickerLauncher = registerForActivityResult(
                new ActivityResultContracts.GetContent(),
                this::handlePickedImage
        );

        // Register crop launcher
        cropLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::handleCropResult
        );
    }

    /**
     * Runs from the referrer setup callback only after an OK response. A RemoteException is logged
     * and leaves referrerPath empty.
     */
    private void readInstallReferrer() {
        try {
            ReferrerDetails details = referrerClient.getInstallReferrer();
            String rawPath = (details != null) ? details.getInstallReferrer() : null;
            // Only referrers containing "/gc/" are kept; any other value is ignored.
            if (!TextUtils.isEmpty(rawPath) && rawPath.contains("/gc/")) {
                referrerPath = rawPath;
            }
        } catch (RemoteException e) {
            Logger.logException(e);
        }
    }

    /**
     * This is the final step after registration, whether or not a picture was uploaded. It ends
     * the previous chat SDK session first, then connects chat again and asks the presenter for the
     * profile.
     */
    private void clearSessionAndNavigate() {
        SDKManager.Companion.getInstance().logout();
        SoulBookApplication.getInstance().connectXmpp();

        if (presenter != null) {
            presenter.getProfile();
        }

        // With a referrer path, the inbox opens on that deep link and the hosting activity is
        // finished. Otherwise GuestUserFlowDecider completes the flow.
        if (!TextUtils.isEmpty(referrerPath)) {
            SoulBookApplication.getInstance().openInboxWithDeeplink(getActivity(), true, referrerPath);
            getActivity().finish();
        } else {
            new GuestUserFlowDecider(getActivity()).finishFlow(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_name, container, false);

        // The listener runs on every layout pass, including each time the keyboard opens or
        // closes, and is never removed. It uses rlParent, which ButterKnife binds in onViewCreated
        // before the first layout pass.
        view.getViewTreeObserver().addOnGlobalLayoutListener(() -> adjustPaddingForKeyboard(view));

        return view;
    }

    private void adjustPaddingForKeyboard(View rootView) {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int screenHeight = rootView.getRootView().getHeight();

        // r.bottom is the position above soft keypad or device button.
        // if keypad is shown, the r.bottom is smaller than that before.
        int keypadHeight = screenHeight - (r.bottom - r.top);

        keyboardHeight = keypadHeight;

        // A difference under 500 px counts as no keyboard, and a fixed 32 dp bottom padding is
        // used instead.
        if (keypadHeight < 500) {
            rlParent.setPadding(0, 0, 0, (int) Utils.dpToPx(32, getActivity()));
        } else {
            int paddingBottom = computeKeyboardPadding(keypadHeight);
            rlParent.setPadding(0, 0, 0, paddingBottom);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to happen before any @BindView field below is used.
        ButterKnife.bind(this, view);

        // Each watcher knows its own field, so it can collapse double spaces in that field and run
        // validation for it.
        MyTextWatcher myTextWatcher = new MyTextWatcher(et_name);
        et_name.addTextChangedListener(myTextWatcher);

        MyTextWatcher myTextWatcher2 = new MyTextWatcher(etLastName);
        etLastName.addTextChangedListener(myTextWatcher2);

        editProfilePic.setOnClickListener(
                view1 -> {
                    //Asking permission to open gallery.
                    checkStoragePermissionAndPick();
                }
        );

        btnNext.setOnClickListener(view12 -> {
            submitRegistration();
        });

        et_name.setOnClickListener(this);
        etLastName.setOnClickListener(this);

        // Errors appear only when focus leaves the field. The character counter is shown only
        // while the field is focused.
        et_name.setOnFocusChangeListener((view13, b) -> {
            if (!b) {
                validateFirstName(et_name.getText().toString());
            }
            nameWrapper.setCounterEnabled(b);
            updateNameLayoutMargin(b);

        });

        // Gaining focus here validates the first name, so moving from the first field to the last
        // one shows any first-name error right away.
        etLastName.setOnFocusChangeListener((view14, b) -> {
            lastNameWrapper.setCounterEnabled(b);
            if (!b) {
                validateLastName(etLastName.getText().toString());
            } else {
                validateFirstName(et_name.getText().toString());
            }
            updateNameLayoutMargin(b);
        });

        // Setting the text fires the watchers, so the Next button state already reflects any names
        // that were prefilled.
        if (user != null) {
            if (!TextUtils.isEmpty(user.getName())) {
                et_name.setText(user.getName());
            }

            if (!TextUtils.isEmpty(user.getLastName())) {
                etLastName.setText(user.getLastName());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the shared progress loader so it does not stay on screen after the fragment is
        // gone.
        AppProgressLoader.getInstance().dismiss();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        Logger.debug("onEditorAction");
        // Masks off the IME option bits so that only the action part is compared with DONE.
        if ((actionId & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_DONE) {

            Editable editable = et_name.getText();
            String firstName = editable.toString().trim();

            editable = etLastName.getText();
            String lastName = editable.toString().trim();

            // Consumes the action without submitting when either trimmed name is empty. Only
            // emptiness is checked here.
            if (TextUtils.isEmpty(firstName) || TextUtils.isEmpty(lastName)) {
                return true;
            } else {
                user.setName(firstName);
                user.setLastName(lastName);
            }

            submitRegistration();
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // If the language changed while this screen was in the background, the activity is
        // finished and started again with the same intent, so it reloads in the new language.
        if (initialLocaleIndex != LocaleUtils.getInstance().getLanguageIndex()) {
            if (getActivity() != null && getActivity().getIntent() != null) {
                Intent intent = getActivity().getIntent();
                getActivity().finish();
                startActivity(intent);
            }
        }

        AnalyticsManager.getInstance().trackScreen(getActivity(), "Reg_Name");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Register the user with the entered names.
     */
    private void submitRegistration() {
        // When offline, only a dialog is shown and nothing is sent.
        if (NetworkUtil.isNetworkAvailable(requireContext())) {
            // Requests a token when none is stored. The details below read whatever token is
            // stored at the moment they are built.
            if (TextUtils.isEmpty(SharedPreferenceUtil.getInstance().getDeviceToken())) {
                FirebaseManager.fetchToken();
            }

            // The names come from `user`, which validateFirstName and validateLastName fill in
            // only for values that pass their checks.
            RegisterationDetails registerationDetails = new RegisterationDetails();
            registerationDetails.setFirstName(user.getName());
            registerationDetails.setLastName(user.getLastName());
            registerationDetails.setId(user.getUserRegisterId());
            registerationDetails.setDeviceToken(SharedPreferenceUtil.getInstance().getDeviceToken());
            registerationDetails.setLanguage(LocaleUtils.getInstance().getLanguageIndex());
            if (presenter != null) {
                // The loader shown here is dismissed in the error and exception callbacks below.
                AppProgressLoader.getInstance().showPleaseWait(getActivity());
                presenter.registerUser(registerationDetails, new Callback<User>() {
                    @Override
                    public void onSuccess(User data, int statusCode) {

                        // A detached fragment ignores the response, because every step after this
                        // needs the activity.
                        if (getActivity() == null) {
                            return;
                        }

                        if (data != null) {
                            // Copies the mobile number and country code from the argument user
                            // onto the response, but only where the argument user has them.
                            if (user != null) {
                                if (!TextUtils.isEmpty(user.getMobileNumber())) {
                                    data.setMobileNumber(user.getMobileNumber());
                                }

                                if (!TextUtils.isEmpty(user.getCountryCode())) {
                                    data.setCountryCode(user.getCountryCode());
                                }
                            }

                            if (presenter != null) {
                                presenter.toLoggedInUser(data, data.getDeviceToken());
                            }

                            logSignupAnalytics();

                            // Clears the pending registration, then stores the refresh, access,
                            // chat and feed tokens, the user id, and the language from the
                            // response.
                            SharedPreferenceUtil.getInstance().setPendingRegistration(null);
                            SoulBookApplication.getInstance().setAuthToken(data.getRefreshToken());
                            SharedPreferenceUtil.getInstance().setRefreshToken(data.getRefreshToken());
                            SharedPrefUtils.getInstance().setAccessToken(data.getAccessToken());
                            SharedPrefUtils.getInstance().setChatAccessToken(data.getChatAccessToken());
                            SharedPrefUtils.getInstance().setFeedAccessToken(data.getFeedAccessToken());
                            SharedPreferenceUtil.getInstance().setUserId(data.getUserId());
                            // The response's language is a string and is parsed into the integer
                            // index stored in preferences.
                            SharedPreferenceUtil.getInstance().setLanguage(Integer.parseInt(data.getLanguage()));

                            SharedPreferenceUtil.getInstance().setUser(data);

                            String uuid = SharedPreferenceUtil.getInstance().getUuid();

                            // Despite its name, this holds the stored device token. When it is
                            // empty, the service starts only after a token has been fetched.
                            String refreshToken = SharedPreferenceUtil.getInstance().getDeviceToken();

                            if (TextUtils.isEmpty(refreshToken)) {
                                FirebaseManager.fetchTokenAndRun(() -> startTokenService(data, uuid));
                            } else {
                                UpdateTokenService.start(getActivity(), true, "Bearer " + data.getAccessToken(), data.getUserId(), uuid, refreshToken);
                            }

                            SoulBookApplication.getInstance().clearKeyRotationFlag();

                            // With a picture, navigation waits until the upload finishes, in
                            // onProfileUploadSuccess. Without one, it happens right away.
                            if (profilePicUri != null) {
                                uploadProfilePicture(profilePicUri);
                            } else {
                                clearSessionAndNavigate();
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull NetworkError networkError) {
                        if (getActivity() == null) {
                            return;
                        }
                        AppProgressLoader.getInstance().dismiss();
                        // Prefers the server's own message as a toast. When none can be extracted,
                        // the error goes to the shared network-error handler.
                        String s = extractErrorMessage(networkError.getError());
                        if (!TextUtils.isEmpty(s)) {
                            Toast.makeText(requireContext(), s, Toast.LENGTH_SHORT).show();
                        } else {
                            ErrorCodes.handleNetworkError(requireActivity(), networkError);
                        }
                    }

                    @Override
                    public void onException(@NonNull Exception e) {
                        if (getActivity() == null) {
                            return;
                        }
                        AppProgressLoader.getInstance().dismiss();
                        ErrorCodes.showErrorMessage(getActivity(), e);
                    }

                    // Reads the device token when it runs, which is after fetchTokenAndRun has
                    // obtained it, instead of the empty value seen earlier.
                    private void startTokenService(User data, String uuid) {
                        UpdateTokenService.start(getActivity(), true, "Bearer " + data.getAccessToken(), data.getUserId(), uuid, SharedPreferenceUtil.getInstance().getDeviceToken());
                    }
                });
            } else {
                // Without a presenter, a general error toast is shown and no request is sent.
                Toast.makeText(requireContext(), getString(R.string.api_general_error), Toast.LENGTH_SHORT).show();
            }
        } else {
            try {
                // The offline dialog is wrapped in a try block so that a failure while showing it
                // is only logged.
                AppDialog.showDialog(getContext(), getString(R.string.no_connection_title), getString(R.string.currently_offline_message), (dialog, which) -> closeOfflineDialog(dialog, which));
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    /**
     * The hosting activity must be a FullscreenActivity; a failed cast, like any other exception
     * here, is caught and logged.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void checkStoragePermissionAndPick() {
        try {
            // Picking a picture also requires a network connection; offline, only a toast is
            // shown.
            if (NetworkUtil.isNetworkAvailable(getActivity())) {
                // When permission is missing and StoragePermissionUtils reports a changed
                // rationale, the user is sent to the settings dialog instead of another permission
                // prompt. In every other case, permissions are requested and the gallery opens
                // once they are granted.
                if (!((FullscreenActivity) getActivity()).hasPermissions(RequiredPermission.INSTANCE.getStoragePermissions())
                        && StoragePermissionUtils.hasRationaleChanged(getActivity(), RequiredPermission.INSTANCE.getStoragePermissions())) {
                    String title = getString(R.string.app_name);
                    String message = getString(R.string.storage_permission);
                    String button = getString(R.string.cancel);
                    String positive = getString(R.string.settings);
                    AppDialog.showFullDialog(getActivity(),
                            title,
                            message,
                            positive,
                            (dialog, which) -> openAppSettings(dialog, which),
                            button,
                            (dialog, which) -> dismissDialog(dialog, which));
                } else {
                    ((FullscreenActivity) getActivity()).requestRequiredPermissions(new BaseActivity.RequestPermissionAction() {
                        @Override
                        public void onGranted() {
                            openGallery();
                        }

                        @Override
                        public void onDenied() {
                            // A denial is recorded, which the rationale check above uses on the
                            // next attempt.
                            StoragePermissionUtils.setPermissionAsked();
                        }
                    });
                }
            } else {
                Toast.makeText(getActivity(), R.string.please_connect_to_internet, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Opens this app's details page in system settings, where the user can grant storage
     * permission by hand.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    private void openGallery() {
        imagePickerLauncher.launch("image/*");
    }

    /**
     * The picker returns null when the user backs out without choosing, and then nothing happens.
     */
    private void handlePickedImage(Uri uri) {
        if (uri != null) {
            // Document-provider URIs are passed to the cropper as they are. Other URIs are turned
            // into a file path first; one that resolves to no path goes to the cropper as it is.
            if (uri.toString().contains("externalstorage.documents")) {
                launchCrop(uri, true);
            } else {
                String filePath = FileUtils.getPathFromUri(getActivity(), uri);
                // For example, a content URI that resolves to a file path becomes a file URI with
                // the flag false. One that resolves to no path is passed on unchanged with the
                // flag true.
                launchCrop(filePath == null ? uri : Uri.fromFile(new File(filePath)), filePath == null);
            }
        }
    }

    private void launchCrop(Uri uri, boolean isDocumentUri) {
        if (uri != null) {
            // URIs flagged as documents use buildCropForLocalUri; all others use
            // buildTimestampedCrop.
            if (isDocumentUri) {
                Intent cropIntent = buildCropForLocalUri(uri).getIntent(getActivity());
                cropLauncher.launch(cropIntent);
            } else {
                // A URI with no scheme is treated as a bare file path and turned into a file URI.
                Uri sourceUri = uri.getScheme() == null ? Uri.fromFile(new File(uri.getPath())) : uri;
                Intent cropIntent = buildTimestampedCrop(sourceUri).getIntent(getActivity());
                cropLauncher.launch(cropIntent);
            }
        }
    }

    @NonNull
    private DorvavioCrop buildCropForLocalUri(Uri uri) {
        DorvavioCrop.Options options = new DorvavioCrop.Options();
        options.setHideBottomControls(true);

        // The output file name is the last path segment of the decoded URI. For example,
        // ".../document/primary%3APictures%2Fa.jpg" decodes to a path ending in "a.jpg".
        String fileName = Uri.parse(Uri.decode(uri.toString())).getLastPathSegment();

        // Writes the cropped image into the app cache, with a fixed 1:1 aspect ratio and the
        // bottom controls hidden.
        return DorvavioCrop.of(uri,
                Uri.fromFile(new File(getActivity().getCacheDir(), fileName)))
                .withOptions(options).withAspectRatio(1, 1);
    }

    @NonNull
    private DorvavioCrop buildTimestampedCrop(Uri uri) {
        DorvavioCrop.Options options = new DorvavioCrop.Options();
        options.setHideBottomControls(true);

        // Appends the current time in milliseconds to the source file name, for example "a.jpg"
        // followed by digits. This way, repeated crops of the same picture write to different
        // cache files.
        return DorvavioCrop.of(uri,
                Uri.fromFile(new File(getActivity().getCacheDir(),
                        uri.getLastPathSegment() + Calendar.getInstance().getTimeInMillis())))
                .withOptions(options)
                .withAspectRatio(1, 1);
    }

    private void handleCropResult(ActivityResult result) {
        // Results that carry no data intent are dropped, so they neither show a picture nor reopen
        // the gallery.
        if (result == null || result.getData() == null) {
            return;
        }

        handleCropActivityResult(result.getResultCode(), result.getData());
    }

    protected void handleCropActivityResult(int resultCode, Intent data) {
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            try {
                if (resultCode == Activity.RESULT_OK) {
                    // The cropped file URI becomes profilePicUri through showProfilePicture; it is
                    // uploaded later, after registration.
                    final Uri resultUri = DorvavioCrop.getOutput(data);
                    //Image cropped successfully.
                    showProfilePicture(imageProfilePicture, resultUri);
                } else if (resultCode == 0) {
                    //Image crop cancelled, open the gallery again.
                    openGallery();
                }
            } catch (Exception e) {
                Logger.logException(e);
                // Any failure while reading or showing the crop output is reported as an
                // unsupported image format.
                Toast.makeText(getActivity(), "This image format is not supported. Try other picture", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getActivity(), R.string.please_connect_to_internet, Toast.LENGTH_LONG).show();
        }
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Upload the image to the server.
     *
     * @param resultUri Uri.
     */

    private void uploadProfilePicture(Uri resultUri) {

        AppProgressLoader.getInstance().showPleaseWait(getContext());

        // Assumes a file URI, such as the cache-file output of the crop step, so its path can be
        // read directly.
        File file = new File(resultUri.getPath());
        long length = file.length();

        // Converts bytes to whole kilobytes by integer division. For example, 800,000 bytes gives
        // 781 KB.
        int fileSizeInKB = Integer.parseInt(String.valueOf(length / 1024));

        try {

            String imagePath = resultUri.getPath();

            // Files over 500 KB are recompressed at quality 70, and the compressed file is
            // uploaded instead. Smaller files are uploaded as they are.
            if (fileSizeInKB > 500) {
                // The java.net.URI constructor can throw URISyntaxException. That exception and
                // IOException from compression are caught below, and the loader is dismissed with
                // no navigation.
                File actualFile = new Compressor().setQuality(70).compress(new File(new URI(resultUri.toString())));
                imagePath = actualFile.getAbsolutePath();
            }

            if (presenter != null) {
                presenter.uploadMediaContent(new File(imagePath), new Callback<Object>() {
                    @Override
                    public void onSuccess(Object data, int statusCode) {

                        if (getActivity() == null) {
                            return;
                        }
                        AppProgressLoader.getInstance().dismiss();

                        // The request code is passed as 0 and is not used by
                        // onProfileUploadSuccess.
                        onProfileUploadSuccess(0);
                        Toast.makeText(requireContext(), R.string.profile_pic_updated, Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void onError(@NonNull NetworkError networkError) {

                        if (getActivity() == null) {
                            return;
                        }
                        AppProgressLoader.getInstance().dismiss();
                        // A failed upload dismisses the loader and reports the error without
                        // navigating, even though registration itself has already been stored.
                        ErrorCodes.handleNetworkError(requireActivity(), networkError);
                    }

                    @Override
                    public void onException(@NonNull Exception e) {

                        if (getActivity() == null) {
                            return;
                        }
                        AppProgressLoader.getInstance().dismiss();
                        ErrorCodes.showErrorMessage(getActivity(), e);
                    }
                });
            } else {
                AppProgressLoader.getInstance().dismiss();
            }
        } catch (URISyntaxException | IOException e) {
            Logger.logException(e);
            AppProgressLoader.getInstance().dismiss();
        }
    }

    private void scrollToBottomDelayed() {
        // The 200 ms delay lets the margin change and the keyboard layout settle before the scroll
        // position is measured.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                View lastChild = scrollView.getChildAt(scrollView.getChildCount() - 1);
                // Scrolls by the bottom of the last child plus padding. ScrollView limits the
                // scroll to its maximum, so the content ends up scrolled to the bottom.
                int bottom = lastChild.getBottom() + scrollView.getPaddingBottom();
                scrollView.smoothScrollBy(0, bottom);
            }
        }, 200);
    }

    private static void closeOfflineDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Navigate the activity to needed screen.
     *
     * @param requestCode Int
     */
    public void onProfileUploadSuccess(int requestCode) {
        // Hides the loader before leaving the screen through the shared navigation step.
        hideProgressLoader();
        clearSessionAndNavigate();
    }

    public void hideProgressLoader() {
        AppProgressLoader.getInstance().dismiss();
    }

    /**
     * Attach the user avatar image.
     *
     * @param imageView imageView
     * @param resultUri Uri.
     */
    public void showProfilePicture(ImageView imageView, Uri resultUri) {
        try {
            if (resultUri != null) {
                // The URI is recorded before Glide loads it, so the upload after registration uses
                // exactly the crop the user saw.
                this.profilePicUri = resultUri;
                Glide.with(this)
                        .load(resultUri)
                        .apply(RequestOptions.circleCropTransform())
                        .into(imageView);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void updateNameLayoutMargin(boolean b) {
        // The cast requires nameWrapper to sit inside a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) nameWrapper.getLayoutParams();
        // A focused name field pulls the layout up to a 16 dp top margin; otherwise the margin is
        // 57 dp.
        if (b) {
            layoutParams.topMargin = (int) Utils.dpToPx(16, getActivity());
        } else {
            layoutParams.topMargin = (int) Utils.dpToPx(57, getActivity());
        }
        nameWrapper.setLayoutParams(layoutParams);
        // Scrolls only when a field gains focus, so the fields stay visible above the keyboard.
        if (b) {
            scrollToBottomDelayed();
        }
    }

    /**
     * Validate the views and show error view according to the invalid view.
     *
     * @param view View
     */

    public boolean validateAndToggleNext(View view) {
        Editable editable = et_name.getText();
        String firstName = editable.toString().trim();

        editable = etLastName.getText();
        String lastName = editable.toString().trim();

        // Only the field that changed gets its error display updated; the Next state below always
        // uses both fields.
        if (view.getId() == R.id.et_name) {
            validateFirstName(firstName);
        } else if (view.getId() == R.id.et_last_name) {
            validateLastName(lastName);
        }

        // Next is enabled only when the trimmed first name has at least 4 characters and the
        // trimmed last name is not empty. For example, "Ann" disables Next and "Anna " enables it.
        if (TextUtils.isEmpty(firstName) || firstName.length() <= 3 || TextUtils.isEmpty(lastName)) {
            btnNext.setEnabled(false);
            return false;
        } else {
            btnNext.setEnabled(true);
            return true;
        }
    }

    /**
     * Validate the first name view.
     *
     * @param firstName String
     */
    private void validateFirstName(String firstName) {

        Drawable errorIcon = getActivity().getDrawable(R.drawable.ic_edittext_error);
        if (errorIcon != null) {
            errorIcon.setBounds(0, 0, (int) Utils.dpToPx(24, getActivity()), (int) Utils.dpToPx(24, getActivity()));
        }

        // Empty and too-short names each set their own error text and show the error icon at the
        // end of the field.
        if (TextUtils.isEmpty(firstName.trim())) {
            nameWrapper.setError(getString(R.string.first_name_empty_error));
            if (errorIcon != null) {
                et_name.setCompoundDrawablesWithIntrinsicBounds(null, null, errorIcon, null);
            }
        } else if (firstName.trim().length() < 4) {
            nameWrapper.setError(getString(R.string.first_name_length_error));
            if (errorIcon != null) {
                et_name.setCompoundDrawablesWithIntrinsicBounds(null, null, errorIcon, null);
            }
        } else {
            // Stores the string exactly as passed in. Focus listeners pass untrimmed text, while
            // validateAndToggleNext passes trimmed text.
            user.setName(firstName);
            nameWrapper.setError(null);
            et_name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * Validate the last name view.
     *
     * @param lastName String
     */
    private void validateLastName(String lastName) {
        // The last name has no length rule; only an empty trimmed value is an error.
        if (TextUtils.isEmpty(lastName.trim())) {
            lastNameWrapper.setError(getString(R.string.last_name_empty_error));
            Drawable errorIcon = getActivity().getDrawable(R.drawable.ic_edittext_error);

            if (errorIcon != null) {
                errorIcon.setBounds(0, 0, (int) Utils.dpToPx(24, getActivity()), (int) Utils.dpToPx(24, getActivity()));
                etLastName.setCompoundDrawablesWithIntrinsicBounds(null, null, errorIcon, null);
            }
        } else {
            // Only a non-empty last name is written into `user` and clears the error icon.
            user.setLastName(lastName);
            lastNameWrapper.setError(null);
            etLastName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * Shared by both name fields; the view it holds decides which field it edits and which field
     * it validates.
     */
    private class MyTextWatcher implements TextWatcher {
        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            // Collapses double spaces. Calling setText fires this watcher again until no pair is
            // left. For example, "a   b" becomes "a  b" and then "a b". The cursor is moved to the
            // end after each replacement.
            if (charSequence.length() > 1 && charSequence.toString().contains("  ")) {
                switch (view.getId()) {
                    case R.id.et_name:
                        et_name.setText(charSequence.toString().replaceAll("  ", " "));
                        et_name.setSelection(et_name.getText().length());
                        break;
                    case R.id.et_last_name:
                        etLastName.setText(charSequence.toString().replaceAll("  ", " "));
                        etLastName.setSelection(etLastName.getText().length());
                        break;
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Both fields run the same validation and Next-button update after every change.
            switch (view.getId()) {
                case R.id.et_name:
                    validateAndToggleNext(view);
                    break;
                case R.id.et_last_name:
                    validateAndToggleNext(view);
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {

        // Tapping a field that is already focused does not fire its focus listener, so this
        // applies the focused margin and scroll again.
        if ((view.getId() == R.id.et_name ||
                view.getId() == R.id.et_last_name) && view.isFocused()) {
            updateNameLayoutMargin(true);
        }
    }

    private void registerInstallReferrer() {
        // The connection is asynchronous; the referrer is read only inside the setup callback
        // below.
        referrerClient = InstallReferrerClient.newBuilder(getActivity()).build();
        try {
            referrerClient.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    // Any response other than OK leaves referrerPath empty, so navigation falls
                    // back to the guest flow.
                    if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                        readInstallReferrer();
                    }
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                }
            });
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private String extractErrorMessage(BaseErrorVO error) {
        // The server message may be a single string or a list. For a non-empty list, only the
        // first entry is used.
        if (error != null && error.getMessage() != null) {
            if (error.getMessage() instanceof String) {
                return error.getMessage().toString();
            } else if (error.getMessage() instanceof ArrayList) {
                if (!((ArrayList<?>) error.getMessage()).isEmpty()) {
                    return ((ArrayList<?>) error.getMessage()).get(0).toString();
                }
            }
        }
        // Returning null makes the caller fall back to the shared network-error handler.
        return null;
    }

    private void logSignupAnalytics() {
        // Always logs the signup event, then a "language_" event named after the current language.
        AnalyticsManager.getInstance().logEvent("signup", "signup");
        String[] supportingLanguages =
                getActivity().getResources().getStringArray(R.array.supporting_languages);
        int languageIndex = LocaleUtils.getInstance().getLanguageIndex();
        // For an index past the end of the array, the language event is skipped. For example, with
        // three entries, index 2 logs "language_" plus the third entry.
        if (supportingLanguages != null && supportingLanguages.length > languageIndex) {
            String language = supportingLanguages[languageIndex];
            if (!TextUtils.isEmpty(language)) {
                AnalyticsManager.getInstance().logEvent(
                        "language_" + language, "language_" + language);
            }
        }
    }

}
