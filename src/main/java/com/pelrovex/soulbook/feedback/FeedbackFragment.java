/*
 * Collects feedback text and an email address, lets the user pick up to five png or jpg images,
 * and sends them through FeedbackApiPresenter. The picker launcher registered in onCreate passes
 * each pick to handleSelectedFile and then addAttachment, which puts it in the adapter. The send
 * button runs uploadFiles, which validates the form and posts it. The presenter's reply is a map
 * of attachments keyed by image id, and onUploadFinished starts upload passes that send every
 * entry not yet uploaded through AzureManager. uploadsInFlight, uploadRetries and that map are
 * shared between uploadPending, networkCallback and onUploadPassFinished, which ends in the
 * success dialog or an error message.
 */
package com.pelrovex.soulbook.feedback;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvavio.Utils.Logger;
import com.dorvavio.restapi.error.NetworkError;
import com.dorvavio.restapi.utils.Callback;
import com.dorvavio.tokenmanager.InvalidTokenException;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelrovex.soulbook.base.BaseFragment;
import com.pelrovex.soulbook.calllog.CallLogActivity;
import com.pelrovex.soulbook.chat.utils.FileUtils;
import com.pelrovex.soulbook.constants.ErrorCodes;
import com.pelrovex.soulbook.feedback.adapter.FeedbackAdapter;
import com.pelrovex.soulbook.feedback.model.Attachment;
import com.pelrovex.soulbook.feedback.model.PostAttachment;
import com.pelrovex.soulbook.feedback.presenter.FeedbackApiPresenter;
import com.pelrovex.soulbook.networkservice.NetworkCallback;
import com.pelrovex.soulbook.plugins.analytics.AnalyticsManager;
import com.pelrovex.soulbook.plugins.storage.azure.AzureManager;
import com.pelrovex.soulbook.util.ActivityStarter;
import com.pelrovex.soulbook.util.AppDialog;
import com.pelrovex.soulbook.util.AppProgressLoader;
import com.pelrovex.soulbook.util.LastKnownScreen;
import com.pelrovex.soulbook.util.NetworkUtil;
import com.pelrovex.soulbook.util.Utils;
import com.pelrovex.soulbook.util.Validator;

import in.dorvavio.mobile.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FeedbackFragment extends BaseFragment {

    @BindView(R.id.attachmentListView)
    RecyclerView attachmentListView;
    @BindView(R.id.et_feedback)
    TextInputEditText et_feedback;
    @BindView(R.id.et_emailId)
    TextInputEditText et_emailId;
    @BindView(R.id.txt_feedback)
    TextInputLayout txt_feedback;
    @BindView(R.id.il_categoryWrapper)
    TextInputLayout categoryWrapper;

    FeedbackApiPresenter presenter;
    private FeedbackAdapter attachmentAdapter;

    private String TAG = FeedbackFragment.class.getSimpleName();

    /**
     * Starts as the list handed to the adapter; uploadFiles replaces it with the adapter's current
     * list before the payload is built.
     */
    private ArrayList<Attachment> attachments;
    /**
     * Null until the first server reply. It is replaced by onUploadFinished, updated per image id
     * by storeUploadedAttachment, and reset to an empty map by clearFields.
     */
    private HashMap<String, Attachment> uploadedAttachments;
    private int uploadRetries = 3;
    /**
     * Counts the AzureManager uploads of the current pass that have not yet reported through
     * onSuccess or onFailure; a pass ends when it drops back to 0.
     */
    private int uploadsInFlight;

    /**
     * categoryNames and categoryIds are parallel arrays: a dropdown position indexes both, so the
     * single "Chat" row maps to id "9".
     */
    String[] categoryNames;
    String[] categoryIds;
    int selectedCategoryId;
    AutoCompleteTextView categoryInput;
    private Integer pendingRequestId = null;

    private ActivityResultLauncher<String> filePickerLauncher;

    public static FeedbackFragment newInstance() {
        return new FeedbackFragment();
    }

    public static String getFileExtension(Context context, Uri uri) {

        String result = "";
        if(uri.getScheme().equals("content")){
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            result = mime.getExtensionFromMimeType(context.getContentResolver().getType(uri));
        }else {
            File file = new File(uri.getPath());
            result = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        }

        return result;
    }

    /**
     * Chat resets the remembered screen to chat, and Calls records the calls screen before
     * starting the call log. After any item, including unknown ones, the transition animation is
     * replaced with none, and true marks the item as selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_chat:
                    new LastKnownScreen().resetToChat(getActivity());
                    break;
                case R.id.navigation_call:
                    new LastKnownScreen().saveScreen(LastKnownScreen.Calls.instance);
                    new ActivityStarter(getActivity()).startScreenWithFlags(CallLogActivity.class);
                    break;
                default:
                    Logger.debug("Unknown option in Navigation: " + item.getItemId());
                    break;
            }
            getActivity().overridePendingTransition(R.anim.no_animation, R.anim.no_animation);
            return true;
        }
    };

    /**
     * ButterKnife.bind must come first, because every following line reads a bound field. The
     * category field is disabled and has no cursor, so the user cannot type into it.
     */
    private View setupViews(View view) {
        ButterKnife.bind(this, view);
        categoryNames = new String[]{getString(R.string.chat)};
        categoryIds = new String[]{"9"};
        et_feedback.addTextChangedListener(new MyTextWatcher());
        et_feedback.setHint(getResources().getString(R.string.enter_feedback));

        presenter = new FeedbackApiPresenter();
        attachments = new ArrayList<>();
        attachmentListView.setLayoutManager(new LinearLayoutManager(getContext()));

        attachmentAdapter = new FeedbackAdapter(attachments);
        attachmentListView.setAdapter(attachmentAdapter);
        categoryInput = view.findViewById(R.id.autoCompleteTextView);

        categoryInput.addTextChangedListener(new MyTextWatcherActv());
        categoryInput.setThreshold(1);
        categoryInput.setEnabled(false);
        categoryInput.setCursorVisible(false);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, categoryNames);
        categoryInput.setAdapter(arrayAdapter);

        categoryInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Turns the chosen row into its numeric id, e.g. position 0 gives 9.
                selectedCategoryId = Integer.valueOf(categoryIds[position]);
            }
        });
        return view;
    }

    /**
     * Returns true when the map is null or empty, because there is nothing to wait for; otherwise
     * a single entry whose isUpload is false makes it false.
     */
    private boolean allUploadsDone() {
        boolean allUploaded = true;
        if (uploadedAttachments != null && uploadedAttachments.size() > 0) {
            for (Map.Entry<String, Attachment> entry : uploadedAttachments.entrySet()) {
                if (!entry.getValue().isUpload())
                    allUploaded = false;
            }
        }
        return allUploaded;
    }

    @OnClick(R.id.imageBackButton)
    public void backPressed() {
        if(getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @OnClick(R.id.ivAttach)
    public void checkReadStoragePermission() {
        // With at most four items already present, one more keeps the total at five; at five the
        // toast is shown and the picker stays closed.
        if(attachmentAdapter.getItemCount() <= 4) {
            // The picker opens only from the grant callback of BaseFragment.requestPermission.
            requestPermission(new RequestPermissionAction() {
                @Override
                public void onPermissionGranted() {
                    openFilePicker();
                }
            });
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.you_cannot_attach_more_than_5_files), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Directly opens the document picker to select an image
     */
    public void openFilePicker() {
        filePickerLauncher.launch("image/*");
    }

    /**
     * Handles the selected file from the document picker
     *
     * @param uri Uri of the selected file
     */
    private void handleSelectedFile(Uri uri) {
        // GetContent delivers a null URI when the user leaves the picker without choosing, and
        // that case is ignored.
        if (uri != null) {
            Logger.debugTagged(TAG, "File Uri: " + uri.toString());

            // Check if the file is an image
            String extension = getFileExtension(getContext(), uri);
            // Anything other than png, jpg or jpeg is rejected even if the picker returned an
            // image type. A null extension is rejected as well.
            if (extension != null && (extension.equalsIgnoreCase("png") ||
                    extension.equalsIgnoreCase("jpg") ||
                    extension.equalsIgnoreCase("jpeg"))) {

                // Process the selected image
                addAttachment(uri, "CHOOSE_FILE");

            } else {
                Toast.makeText(getActivity(), getString(R.string.error_msg_invalid_file), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Activity result launchers must be registered before the fragment is started, so this
        // cannot move to a click handler.
        super.onCreate(savedInstanceState);

        // Initialize file picker launcher
        filePickerLauncher = registerForActivityResult(
                new ActivityResultContracts.GetContent(),
                uri -> handleSelectedFile(uri)
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        return setupViews(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.getInstance().logEvent(getActivity(), "BurgerMenu_Feedback");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick(R.id.btnSignUp)
    public void uploadFiles() {
        if (attachmentAdapter != null) {
            // The adapter owns the list the user built, so it is read again before file names are
            // collected and the count is checked.
            attachments = attachmentAdapter.getAttachments();
        }
        String emailAddress = et_emailId.getText().toString().trim();
        // The payload is built before validation and always carries category "9", whatever
        // selectedCategoryId holds.
        PostAttachment ua = new PostAttachment();
        ua.setMessage(et_feedback.getText().toString());
        ua.setEmailAddress(emailAddress);
        ua.setCategory("9");
        ua.setImageNames(getAttachmentFileNames());
        // Both validators run first so the error flags checked below are current. The order of
        // checks is email, then category, feedback text and attachment count, so an invalid email
        // reports only that.
        validateFeedbackText();
        validateCategory();
        if (!TextUtils.isEmpty(emailAddress) && Validator.isValidEmail(emailAddress)) {
            if (categoryWrapper.isErrorEnabled()) {
                Toast.makeText(getActivity(), getResources().getString(R.string.please_select_category), Toast.LENGTH_SHORT).show();
            } else if (txt_feedback.isErrorEnabled()) {
                Toast.makeText(getActivity(), getResources().getString(R.string.please_share_your_feedback), Toast.LENGTH_SHORT).show();
            } else if (attachments.size() > 5) {
                Toast.makeText(getActivity(), getResources().getString(R.string.you_cannot_attach_more_than_5_files), Toast.LENGTH_SHORT).show();
            } else {
                if (NetworkUtil.isNetworkAvailable(requireActivity())) {
                    // The loader shown here is dismissed in each callback; after onSuccess,
                    // uploadPending may show it again for the retry passes.
                    AppProgressLoader.getInstance().showPleaseWait(requireActivity());
                    presenter.uploadFeedback(ua, attachments, new Callback<HashMap<String, Attachment>>() {
                        @Override
                        public void onSuccess(HashMap<String, Attachment> response, int statusCode) {
                            AppProgressLoader.getInstance().dismiss();
                            onUploadFinished(response);
                        }

                        @Override
                        public void onError(@NonNull NetworkError error) {
                            AppProgressLoader.getInstance().dismiss();
                            // A message mapped from the error code takes priority; with no mapped
                            // text the generic network error handling runs instead.
                            if (!TextUtils.isEmpty(ErrorCodes.getErrorMessage(getContext(), error.getError())))
                                showErrorMessage(ErrorCodes.getErrorMessage(getContext(), error.getError()));
                            else
                                ErrorCodes.handleNetworkError(requireActivity(), error);
                        }

                        @Override
                        public void onException(@NonNull Exception exception) {
                            AppProgressLoader.getInstance().dismiss();
                            // Only token errors get extra handling; any other exception just
                            // dismisses the loader.
                            if (exception instanceof InvalidTokenException) {
                                ErrorCodes.handleTokenError(requireActivity(), ((InvalidTokenException) exception).getNetworkError());

                            }
                        }
                    });
                } else {
                    Toast.makeText(requireActivity(), R.string.please_connect_to_internet, Toast.LENGTH_LONG).show();
                }
            }
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.invalid_email), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores the reply so the upload passes and networkCallback work on the same map, then either
     * starts the first pass or shows success at once.
     */
    public void onUploadFinished(HashMap<String, Attachment> attachments) {
        uploadedAttachments = attachments;
        boolean hasUploaded = allUploadsDone();
        if (!hasUploaded) {
            uploadPending();
        } else {
            showSuccessDialog();
        }
    }

    /**
     * Uploads are retried with a shared counter that starts at 3. Each call decrements it, and
     * once the last upload of the pass has reported back through networkCallback, the next pass
     * is sent while it is still at least 0, so there are at most four passes (3, 2, 1, 0 left).
     */
    private void uploadPending() {
        uploadRetries--;
        AppProgressLoader.getInstance().showPleaseWait(getContext());
        if (uploadedAttachments != null && uploadedAttachments.size() > 0) {
            for (Map.Entry<String, Attachment> entry : uploadedAttachments.entrySet()) {
                // Entries without an upload URL are skipped, but they still count as not uploaded
                // in allUploadsDone.
                if (!entry.getValue().isUpload() && entry.getValue().getUploadUrl() != null && !TextUtils.isEmpty(entry.getValue().getUploadUrl())) {
                    Attachment attachament = entry.getValue();
                    // The counter is raised before the upload starts so each decrement in
                    // networkCallback pairs with it.
                    uploadsInFlight++;
                    AzureManager.getInstance().uploadAttachment(attachament, networkCallback);
                }
            }
        }
        // With no upload started, no callback will ever end this pass, so it is ended here.
        if (uploadsInFlight == 0)
            onUploadPassFinished();
    }

    /**
     * Runs once no upload of the pass is in flight: the success dialog when all are uploaded,
     * another pass while retries are left, else the upload failure.
     */
    private void onUploadPassFinished() {
        boolean hasUploaded = allUploadsDone();
        if (hasUploaded)
            showSuccessDialog();
        else if (uploadRetries >= 0) {
            uploadPending();
        } else {
            // The loader is dismissed here only on final failure; on success showSuccessDialog
            // dismisses it.
            AppProgressLoader.getInstance().dismiss();
            if (getActivity() != null)
                showErrorMessage(getString(R.string.error_upload_msg));
        }
    }

    /**
     * onSuccess and onFailure each close out one in-flight upload, while onUploadComplete only
     * stores the result and leaves the counter alone, so a pass ends only through the first two.
     */
    NetworkCallback networkCallback = new NetworkCallback() {
        @Override
        public void onProgress(Object progress) {
            // Do nothing
        }

        @Override
        public void onSuccess(Object attachment) {
            if (attachment != null) {
                storeUploadedAttachment((Attachment) attachment);
            }
            // Pre-decrement: the callback that brings the count to 0 is the one that ends the
            // pass.
            if (--uploadsInFlight == 0)
                onUploadPassFinished();
        }

        @Override
        public void onFailure(Object attachment) {
            if (--uploadsInFlight == 0)
                onUploadPassFinished();
        }

        @Override
        public void onUploadComplete(Object attachment) {
            if (attachment != null) {
                storeUploadedAttachment((Attachment) attachment);
            }
        }
    };

    /**
     * Replaces the entry under its image id, so its isUpload flag reflects the callback's
     * attachment. When the map is null or empty, for example after clearFields, the result is
     * dropped.
     */
    private void storeUploadedAttachment(Attachment attachment) {
        if (uploadedAttachments != null && uploadedAttachments.size() > 0) {
            uploadedAttachments.put(attachment.getImageId(), attachment);
        }
    }

    /**
     * Text made only of whitespace counts as empty. The error is enabled without a message, and
     * uploadFiles reads the flag through isErrorEnabled.
     */
    private void validateFeedbackText() {
        boolean isEmpty = TextUtils.isEmpty(et_feedback.getText().toString().trim());
        if (isEmpty) {
            txt_feedback.setErrorEnabled(true);
        } else {
            txt_feedback.setError(null);
            txt_feedback.setErrorEnabled(false);
        }
    }

    /**
     * An empty category text turns on the wrapper's error flag, which uploadFiles treats as no
     * category selected.
     */
    private void validateCategory() {
        if (TextUtils.isEmpty(categoryInput.getText().toString())) {
            categoryWrapper.setErrorEnabled(true);
            setUserVisibleHint(false);
        } else {
            categoryWrapper.setError(null);
            categoryWrapper.setErrorEnabled(false);
        }
    }

    /**
     * The adapter is cleared separately, because assigning a new list to attachments does not
     * change the list the adapter holds.
     */
    private void clearFields() {
        attachments = new ArrayList<>();
        uploadedAttachments = new HashMap<String, Attachment>();
        attachmentAdapter.clearAttachments();
        et_feedback.setHint(getResources().getString(R.string.enter_feedback));
        et_feedback.setText("");
        et_emailId.setHint(getResources().getString(R.string.update_once_issues_resolved));
        et_emailId.setText("");
    }

    public class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Validates on every edit, so the error flag follows the text; the hint is hidden
            // while there is text and restored when the field is empty.
            validateFeedbackText();
            if (et_feedback.getText().toString().length() > 0) {
                et_feedback.setHint("");
            } else {
                et_feedback.setHint(getResources().getString(R.string.enter_feedback));
            }

        }
    }

    public class MyTextWatcherActv implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            validateCategory();
        }
    }

    /**
     * Returns the segment after the last "/": "/a/b/c d.jpg" gives "c d.jpg". Java's split drops
     * trailing empty strings, so "/a/b/" gives "b" and "/" gives an empty array, which the length
     * check turns into "".
     */
    private String getFileNameFromPath(String path) {
        String filename = "";
        if (path != null && !TextUtils.isEmpty(path)) {
            String[] spilts = path.split("/");
            if (spilts.length > 0)
                filename = spilts[spilts.length - 1];
        }
        return filename;
    }

    /**
     * Returns names in list order and an empty list when there are no attachments.
     */
    private ArrayList<String> getAttachmentFileNames() {
        ArrayList<String> imageNames = new ArrayList<>();
        if (attachments != null && attachments.size() > 0) {
            for (int i = 0; i < attachments.size(); i++) {
                imageNames.add(attachments.get(i).getFileName());
            }
        }
        return imageNames;
    }

    /**
     * Resolves the URI to a file path, then checks the size and the name before adding. Only the
     * "CHOOSE_FILE" type is added, and it goes to the adapter rather than to attachments directly.
     */
    private void addAttachment(Uri uri, String type) {
        String filePath = FileUtils.getPathFromUri(getContext(), uri);
        Logger.debugTagged(TAG, "File Path: " + filePath);
        // A file that resolves to no path can't be attached.
        if (filePath == null) {
            Toast.makeText(getActivity(), getString(R.string.error_msg_invalid_file), Toast.LENGTH_LONG).show();
            return;
        }
        String fileName = getFileNameFromPath(filePath);
        // Files of 30 MB or more are dropped without any message.
        if (FileUtils.isUnder30Mb(FileUtils.getDirectorySize(new File(filePath)))) {
            if (fileName != null && fileName.length() > 0 && type.equalsIgnoreCase("CHOOSE_FILE")) {
                Attachment attachment = new Attachment();
                // Spaces are stripped from the name only, e.g. "c d.jpg" becomes "cd.jpg", while
                // the stored path keeps the real file name.
                attachment.setFileName(fileName.replace(" ", ""));
                attachment.setFilePath(filePath);
                attachmentAdapter.addAttachment(attachment);
            }
        } else {
            type.equalsIgnoreCase("CHOOSE_FILE");
        }
    }

    /**
     * The loader is dismissed before the dialog appears, and the form is cleared only when the
     * user taps the dialog's button. A failure to show the dialog is logged and not rethrown.
     */
    public void showSuccessDialog() {
        AppProgressLoader.getInstance().dismiss();
        if(getActivity() != null) {
            try {
                AppDialog.showDialog(getActivity(), getResources().getString(R.string.app_name),
                        getResources().getString(R.string.fb_msg), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                clearFields();
                                Utils.hideKeyboard(getActivity());
                            }
                        });
            } catch (Exception e){
                Logger.logException(e);
            }
        }
    }

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached, which is why
     * onUploadPassFinished checks getActivity before calling this.
     */
    public void showErrorMessage(String msg) {
        AppDialog.showMessageOnUiThread(requireActivity(), msg);
    }


}
