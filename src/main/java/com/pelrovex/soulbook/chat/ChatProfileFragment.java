/*
 * Shows a chat contact's profile screen, with options to clear the conversation, set or remove the
 * chat wallpaper, search messages and block the contact. setupViews binds the views, reads the
 * contact from the SCREEN_DATA JSON argument, and fills in the name and photo once the contact
 * lookup returns. Each server action shows the shared progress loader and calls
 * ChatProfilePresenter with a Callback; the callbacks check that the fragment still has an
 * activity before touching the UI. Clearing the chat first needs storage permissions:
 * showClearChatDialog requests them, and onRequestPermissionsResult calls it again once all are
 * granted. The gallery picker is registered in onCreate and delivers its Uri to onImagePicked.
 */
package com.pelrovex.soulbook.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.dorvavio.Utils.Logger;
import com.dorvavio.restapi.error.NetworkError;
import com.dorvavio.restapi.utils.Callback;
import com.dorvavio.tokenmanager.InvalidTokenException;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.evrilor.chatsdk.api.service.SDKManager;
import com.evrilor.chatsdk.api.service.SDKUtils;
import com.evrilor.chatsdk.messaging.listener.ResultCallback;
import com.evrilor.chatsdk.messaging.roomdb.ContactEntity;
import com.evrilor.chatsdk.messaging.roomdb.InboxRepo;
import com.evrilor.chatsdk.messaging.roomdb.MessageRepo;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.base.BaseFragment;
import com.pelrovex.soulbook.chat.presenter.ChatProfilePresenter;
import com.pelrovex.soulbook.chat.search.ChatSearchActivity;
import com.pelrovex.soulbook.chat.utils.FileUtils;
import com.pelrovex.soulbook.constants.ErrorCodes;
import com.pelrovex.soulbook.permission.RequiredPermission;
import com.pelrovex.soulbook.plugins.analytics.AnalyticsManager;
import com.pelrovex.soulbook.presenter.ContactSyncPresenter;
import com.pelrovex.soulbook.util.AppDialog;
import com.pelrovex.soulbook.util.AppProgressLoader;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;

import in.dorvavio.mobile.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatProfileFragment extends BaseFragment implements View.OnClickListener {
    private ChatProfilePresenter presenter;
    /**
     * Taken from the customer_service key of SCREEN_DATA. When true, the block option and its
     * divider line are hidden.
     */
    private boolean customerService = false;
    private String userId;
    private String userName;
    private String photoUrl;
    /**
     * Read from SCREEN_DATA and passed on unchanged to the search screen by buildScreenData.
     */
    private long lastMarkerTime;
    /**
     * Used as the Glide cache signature for the profile photo, so a new value makes Glide fetch
     * the image again instead of serving it from cache. It starts from SCREEN_DATA and is replaced
     * by the contact's own updatedAt when the lookup finds a named contact.
     */
    private long profileUpdatedAt;
    /**
     * Request code that ties requestPermissions here to the branch in onRequestPermissionsResult;
     * results with any other code are ignored there.
     */
    private int permissionRequestCode = 12;
    @BindView(R.id.toolbar_user_name)
    TextView toolbarName;
    @BindView(R.id.chat_background)
    TextView chat_background;
    @BindView(R.id.clear_chat)
    TextView clear_chat;
    @BindView(R.id.view_profile)
    TextView view_profile;
    @BindView(R.id.textProfileName)
    TextView textProfileName;
    @BindView(R.id.profile_image)
    ImageView profileImage;
    @BindView(R.id.block_contact)
    TextView blockContact;
    @BindView(R.id.tvChatSearch)
    TextView tvChatSearch;

    @BindView(R.id.block_contact_view_line)
    View blockContactViewLine;

    /**
     * Gallery picker. It is registered in onCreate, and its result arrives in onImagePicked.
     */
    private ActivityResultLauncher<String> imagePickerLauncher;

    /**
     * Returns true only when every given permission is already granted, so an empty list also
     * returns true. Otherwise it asks the system for just the missing permissions under
     * permissionRequestCode and returns false; the answer arrives later in
     * onRequestPermissionsResult. Example: with two storage permissions where only the first is
     * granted, only the second is requested.
     */
    private boolean requestMissingPermissions(Activity context, String... permissions) {
        List<String> permissionsRequired = new ArrayList<>();
        for (String s : permissions) {
            if (ContextCompat.checkSelfPermission(context, s) != PackageManager.PERMISSION_GRANTED) {
                permissionsRequired.add(s);
            }
        }
        if (!permissionsRequired.isEmpty()) {
            requestPermissions(permissionsRequired.toArray(new String[permissionsRequired.size()]), permissionRequestCode);
            return false;
        }
        return true;
    }


    /**
     * Asks the server to clear all messages with userId for the chat type, then clears the local
     * copy through clearChat on success. The progress loader shown here is closed by clearChat on
     * success, or by the error callbacks.
     */
    private void reportUser() {
        AppProgressLoader.getInstance().show(getActivity());
        //Call API to perform action
        presenter.clearAllMessages(userId, "chat", new Callback<String>() {
            @Override
            public void onSuccess(String response, int purpose) {
                clearChat();
            }

            @Override
            public void onError(@NonNull NetworkError error) {
                // Skips UI work when the fragment was detached while the request ran, since
                // requireActivity would throw at that point.
                if (getActivity() == null) return;

                AppProgressLoader.getInstance().dismiss();
                ErrorCodes.handleNetworkError(requireActivity(), error);
            }

            @Override
            public void onException(@NonNull Exception exception) {
                if (getActivity() == null) return;

                AppProgressLoader.getInstance().dismiss();
                // Only token errors get a handler here; any other exception just closes the
                // loader.
                if (exception instanceof InvalidTokenException) {
                    ErrorCodes.handleTokenError(getActivity(), ((InvalidTokenException) exception).getNetworkError());
                }
            }
        });
    }

    /**
     * Sends an empty wallpaper name to the server to remove the chat background. The caller,
     * onRemoveBackgroundOptionClicked, shows the loader, and each callback here closes it.
     */
    private void removeChatBackground() {
        if(presenter == null){
            return;
        }
        presenter.updateBackgroundImageInServer("", new Callback<String>() {
            @Override
            public void onSuccess(String s, int purpose) {
            if(getActivity() == null) return;

                AppProgressLoader.getInstance().dismiss();
                // Clearing the stored name also hides the remove option the next time
                // showBackgroundOptions opens.
                SharedPreferenceUtil.getInstance2().setChatWallpaperName("");
                Toast.makeText(requireActivity(), getString(R.string.chat_bg_image_remove), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(@NonNull NetworkError error) {
                if (getActivity() == null) return;

                AppProgressLoader.getInstance().dismiss();
                ErrorCodes.handleNetworkError(requireActivity(), error);
            }

            @Override
            public void onException(@NonNull Exception exception) {
                if (getActivity() == null) return;

                AppProgressLoader.getInstance().dismiss();
                if (exception instanceof InvalidTokenException) {
                    ErrorCodes.handleTokenError(getActivity(), ((InvalidTokenException) exception).getNetworkError());
                }
            }
        });
    }

    /**
     * With an XMPP connection, this only hides the progress loader after a one-second delay.
     * Without one, it clears locally: it takes the sender timestamp, records it as the inbox clear
     * time, passes it to MessageRepo to delete or clear the messages with userId, and deletes this
     * user's files from the app storage directory before hiding the loader.
     */
    private void clearChat() {
        if (SDKUtils.Companion.isXmppConnected()) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> hideProgress(), 1000);
        } else {
            final long senderTimeStamp = SDKUtils.Companion.getSenderTimeStamp().getTime();
            InboxRepo.updateClearChatTimestamp(userId, senderTimeStamp);
            MessageRepo.deleteOrClearChatMessages(userId,senderTimeStamp);
            FileUtils fileDeletionTask = new FileUtils();
            fileDeletionTask.deleteFilesInDirectory(SDKManager.Companion.getInstance().getContext(), SoulBookApplication.getInstance().getStorageDirectory(), userId);
            hideProgress();
        }
    }


    /**
     * Creates the fragment with an empty argument Bundle. setupViews reads profile data only when
     * a SCREEN_DATA string has been put into these arguments before the view is created.
     */
    public static ChatProfileFragment newInstance() {
        ChatProfileFragment fragment = new ChatProfileFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration has to happen here, before the fragment is started, as the Activity Result
        // API requires. The picker is launched later from onGalleryOptionClicked.
        imagePickerLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), this::onImagePicked);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chat_profile_view, container, false);
        return setupViews(view);
    }

    /**
     * Builds the JSON handed to ChatSearchActivity, or returns an empty string when the fragment
     * has no activity or building fails. A null userName or photoUrl drops that key, because
     * JSONObject.put removes a mapping whose value is null.
     */
    private String buildScreenData() {
        String screenDataString = "";
        try {
            if (getActivity() != null) {
                JSONObject screenData = new JSONObject();
                screenData.put("id", userId);
                screenData.put("type", "chat");
                screenData.put("name", userName);
                screenData.put("photo", photoUrl);
                screenData.put("LAST_MARKER_TIME", lastMarkerTime);
                screenDataString = screenData.toString();
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return screenDataString;
    }

    private void openChatSearch(){
        Intent intent = new Intent(getActivity(), ChatSearchActivity.class);
        intent.putExtra("SCREEN_DATA", buildScreenData());
        getActivity().startActivity(intent);
    }

    private View setupViews(View view) {
        // Must come first, because ButterKnife.bind fills the @BindView fields that the rest of
        // this method uses.
        ButterKnife.bind(this, view);
        toolbarName.setText(R.string.contact_information);
        presenter = new ChatProfilePresenter();
        if (getArguments() != null && getArguments().getString("SCREEN_DATA") != null) {
            try {
                // Each get call throws if its key is missing, so id, photo, LAST_MARKER_TIME,
                // customer_service and profileUpdatedAt must all be present. At the first missing
                // key, the outer catch logs the error, the later fields keep their defaults and
                // the contact lookup is skipped.
                JSONObject screenData = new JSONObject(getArguments().getString("SCREEN_DATA"));
                userId = screenData.getString("id");
                photoUrl = screenData.getString("photo");
                lastMarkerTime = screenData.getLong("LAST_MARKER_TIME");
                customerService = screenData.getBoolean("customer_service");
                profileUpdatedAt = screenData.getLong("profileUpdatedAt");
                // The lookup answers through a callback, so the name and photo are filled in only
                // after setupViews has returned.
                ContactSyncPresenter.getInstance().getContactById(userId, new ResultCallback<ContactEntity>() {
                    @Override
                    public void onResult(ContactEntity contact) {
                        if(getActivity() == null) return;

                        // A stored contact with a non-empty name wins over the name passed in
                        // SCREEN_DATA, and it also supplies the photo cache signature.
                        if (contact != null && !TextUtils.isEmpty(contact.getName())) {
                            userName = contact.getName();
                            textProfileName.setText(contact.getName());
                            profileUpdatedAt = contact.getUpdatedAt();
                        } else {
                            try {
                                userName = screenData.getString("name");
                                textProfileName.setText(screenData.getString("name"));
                            } catch (JSONException e1) {
                                Logger.logException(e1);
                            }
                        }
                        // CenterCrop followed by CircleCrop gives a round image filled edge to
                        // edge.
                        RequestOptions requestOptions = new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .priority(Priority.HIGH)
                                .error(R.drawable.ic_placeholder_square)
                                .transform(new CenterCrop(), new CircleCrop())
                                .placeholder(R.drawable.ic_placeholder_square);

                        // With no photo URL, no Glide request is made, so the placeholder and
                        // error images from these options are not applied either.
                        if (photoUrl != null && !photoUrl.equalsIgnoreCase("")) {
                            Glide.with(requireActivity())
                                    .applyDefaultRequestOptions(requestOptions)
                                    .load(photoUrl)
                                    .signature(new ObjectKey(profileUpdatedAt))
                                    .into(profileImage);
                        }
                    }
                });
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
        // Returning true consumes touches on the root view that no child handled, so they do not
        // reach views lying beneath this fragment.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        clear_chat.setOnClickListener(this::onClearChatClicked);
        chat_background.setOnClickListener(this::onChatBackgroundClicked);
        tvChatSearch.setOnClickListener(this::onSearchClicked);
        // Uses customerService as parsed above; if parsing failed before that key, it is still
        // false and the option stays visible.
        blockContact.setVisibility(customerService ? View.GONE : View.VISIBLE);
        blockContactViewLine.setVisibility(customerService ? View.GONE : View.VISIBLE);
        return view;
    }

    /**
     * Blocks userId on the server. On success, it also blocks the user in the chat SDK's blocking
     * service and leaves the screen via onBackPressed.
     */
    private void performBlockUser(){
        AppProgressLoader.getInstance().show(getActivity());
        //Call API to perform action
        presenter.blockUser(userId, new Callback<String>() {
            @Override
            public void onSuccess(String response, int purpose) {
                if (getActivity() == null) return;

                AppProgressLoader.getInstance().dismiss();
                Toast.makeText(getActivity(), getString(R.string.blocked_the_user_successfully), Toast.LENGTH_SHORT).show();

                SDKUtils.Companion.getBlockingService().blockUser(userId);
                getActivity().onBackPressed();
            }

            @Override
            public void onError(@NonNull NetworkError error) {
                if (getActivity() == null) return;

                AppProgressLoader.getInstance().dismiss();
                ErrorCodes.handleNetworkError(requireActivity(), error);
            }

            @Override
            public void onException(@NonNull Exception exception) {
                if (getActivity() == null) return;

                AppProgressLoader.getInstance().dismiss();
                if (exception instanceof InvalidTokenException) {
                    ErrorCodes.handleTokenError(getActivity(), ((InvalidTokenException) exception).getNetworkError());
                }
            }
        });
    }

    /**
     * Runs from the debounced listener that the ButterKnife binding attaches to block_contact;
     * blocking starts only after the user confirms in this dialog.
     */
    @OnClick(R.id.block_contact)
    void blockUser() {
        if (getActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getResources().getString(R.string.are_you_sure_you_want_block));
            builder.setPositiveButton(getResources().getString(R.string.yes), (dialog, which) -> {
                dialog.cancel();
                if (presenter != null) {
                    performBlockUser();
                }

            });
            builder.setNegativeButton(getResources().getString(R.string.no), (dialog, id) -> cancelDialog(dialog, id));
            builder.show();
        }
    }

    /**
     * Called through the binding's listener on chatBack; it does nothing once the fragment is
     * detached.
     */
    @OnClick(R.id.chatBack)
    void goBack() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Handles only the answer to requestMissingPermissions. The map starts every requested
     * permission as granted, then overwrites each one with its real result; an empty grantResults,
     * as when the request is interrupted, leads to no action. Example: asking for two permissions
     * with results granted and denied leaves allPermissionsGranted false and opens the settings
     * dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == permissionRequestCode) {
            Map<String, Integer> perms = new HashMap<>();
            for (String s : permissions) {
                perms.put(s, PackageManager.PERMISSION_GRANTED);
            }

            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }

                String storageAccess = getString(R.string.storage_permission);


                boolean allPermissionsGranted = true;
                for (String s : permissions) {
                    allPermissionsGranted = (allPermissionsGranted && perms.get(s) == PackageManager.PERMISSION_GRANTED);
                }

                if (allPermissionsGranted) {
                    // Re-entering showClearChatDialog now finds nothing missing, so it shows the
                    // confirmation dialog instead of requesting again.
                    showClearChatDialog();
                } else {
                    String title = getString(R.string.app_name);
                    String cancel = getString(R.string.cancel);
                    String settings = getString(R.string.settings);
                    AppDialog.showFullDialog(getActivity(), title, storageAccess,
                            settings, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // Opens this app's system details page, where the user can
                                    // grant the permission by hand.
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package",
                                            getActivity().getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                }
                            },
                            cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                            });

                }

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Logs a screen view each time the fragment resumes, including on return from other
        // screens.
        AnalyticsManager.getInstance().trackScreen(getActivity(), "Chat_ViewFriendProfile");
    }

    @Override
    public void onClick(View view) {

    }

    private void cancelDialog(DialogInterface dialog, int id) {
        dialog.cancel();

    }

    private void hideProgress() {
        AppProgressLoader.getInstance().hide();
    }

    private void onClearChatClicked(View view){
        showClearChatDialog();
    }

    private void onChatBackgroundClicked(View view){
        showBackgroundOptions();
    }

    private void onSearchClicked(View view){
        openChatSearch();
    }

    /**
     * Receives the gallery result. A null Uri, as when the picker is closed without a choice, and
     * a file that FileUtils does not treat as an image both show the same invalid-image snackbar;
     * a valid image path is handed to ChatBackgroundActivity. The duration 1000 is a custom length
     * in milliseconds.
     */
    private void onImagePicked(Uri uri) {
        if(uri != null){
            String filePath = FileUtils.getPathFromUri(requireActivity(), uri);
            if (FileUtils.isImageFile(filePath)) {
                SoulBookApplication.getInstance().startActivityNoResult(requireActivity(), ChatBackgroundActivity.class, filePath);
            } else {
                Snackbar.make(blockContact, getResources().getString(R.string.invalid_image), 1000).show();
            }
        }else {
            Snackbar.make(blockContact, getResources().getString(R.string.invalid_image), 1000).show();
        }
    }

    /**
     * Closes the sheet first, then launches the image picker only from runWithPermission's granted
     * callback.
     */
    private void onGalleryOptionClicked(Dialog dialog, View v){
        dialog.dismiss();
        runWithPermission(new RequestPermissionAction() {
            @Override
            public void onPermissionGranted() {
                imagePickerLauncher.launch("image/*");
            }
        });
    }

    /**
     * Checks connectivity before showing the loader, so a tap while offline only shows a toast and
     * leaves no loader open.
     */
    private void onRemoveBackgroundOptionClicked(Dialog dialog, View v){
        dialog.dismiss();
        if (SDKManager.Companion.getInstance().isNetworkOnline()) {
            AppProgressLoader.getInstance().show(getContext());
            removeChatBackground();
        } else {
            Toast.makeText(requireActivity(), getResources().getString(R.string.please_connect_to_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the background bottom sheet from a shared layout and hides its camera and elements
     * rows. Only the gallery row remains, plus the remove-background row when a wallpaper name is
     * stored. If any expected view is missing from the layout, the sheet stays open with no
     * listeners attached.
     */
    private void showBackgroundOptions() {
        View view =getLayoutInflater().inflate(R.layout.bottom_alert_profile, null);
        Dialog dialog = new BottomSheetDialog(requireActivity());
        dialog.setContentView(view);
        dialog.show();
        LinearLayout cameraLayout = dialog.findViewById(R.id.ll_camera);
        LinearLayout galleryLayout = dialog.findViewById(R.id.ll_gallery);
        LinearLayout removeBgLayout = dialog.findViewById(R.id.ll_no_bg);
        LinearLayout llElements = dialog.findViewById(R.id.ll_elements);
        TextView titleTextView = dialog.findViewById(R.id.title_tv);
        if(titleTextView==null || galleryLayout==null||llElements==null||cameraLayout==null||removeBgLayout==null) return;
        try {
            titleTextView.setText(getString(R.string.chat_background));
            llElements.setVisibility(View.GONE);
            cameraLayout.setVisibility(View.GONE);
            removeBgLayout.setVisibility(!TextUtils.isEmpty(SharedPreferenceUtil.getInstance2().getChatWallpaperName()) ? View.VISIBLE : View.GONE);
            galleryLayout.setOnClickListener(v -> onGalleryOptionClicked(dialog,v));
            removeBgLayout.setOnClickListener(v -> onRemoveBackgroundOptionClicked(dialog,v));

        } catch (Exception e) {
            Logger.logError(e.getLocalizedMessage());
        }
    }



    /**
     * Shows the clear-chat confirmation only when storage permissions are already granted.
     * Otherwise requestMissingPermissions starts a request, and this method runs again from
     * onRequestPermissionsResult once all are granted.
     */
    void showClearChatDialog() {
        if (requestMissingPermissions(getActivity(), RequiredPermission.INSTANCE.getStoragePermissions())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
            builder.setMessage(getString(R.string.clear_chat_alert));
            builder.setPositiveButton(getString(R.string.proceed), (dialog, id) -> confirmClearChat(dialog, id));
            builder.setNegativeButton(getString(R.string.btn_cancel), (dialog, id) -> cancelClearDialog(dialog, id));
            builder.show();
        }
    }

    /**
     * Proceed closes the dialog and starts the server-side clear through reportUser.
     */
    private void confirmClearChat(DialogInterface dialog, int id) {
        dialog.cancel();
        reportUser();
    }

    private void cancelClearDialog(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
