/*
 * Fragment screen that creates a new chat group or updates an existing one from a name, a
 * participant grid and an optional square group icon. onActivityCreated reads a SCREEN_DATA JSON
 * argument: with a non-empty id it fetches the existing group, otherwise it fills the participant
 * list from the JSON array and shows it. An icon goes from the content picker through the crop
 * screen and compression into groupImageUri. Tapping done builds the member lists, then either
 * sends the create or update request directly or first asks for an upload link and uploads the
 * image in an AsyncTask, whose result starts the create or update. On success the inbox opens and
 * the activity finishes a second later; failures restore the form.
 */
package com.pelrovex.soulbook.chat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorvavio.Utils.Logger;
import com.dorvavio.restapi.error.NetworkError;
import com.dorvavio.restapi.utils.Callback;
import com.dorvavio.tokenmanager.InvalidTokenException;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.evrilor.chatsdk.messaging.database.model.MessageModel;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.base.BaseFragment;
import com.pelrovex.soulbook.chat.adapter.NewGroupMembersAdapter;
import com.pelrovex.soulbook.chat.model.AddGroupUserData;
import com.pelrovex.soulbook.chat.model.AddParticipantData;
import com.pelrovex.soulbook.chat.model.GroupResponseModel;
import com.pelrovex.soulbook.chat.model.GroupUserList;
import com.pelrovex.soulbook.chat.model.ImageContent;
import com.pelrovex.soulbook.chat.presenter.ChatProfilePresenter;
import com.pelrovex.soulbook.chat.utils.Compressor;
import com.pelrovex.soulbook.chat.utils.FileUtils;
import com.pelrovex.soulbook.chat.utils.ImageUtils;
import com.pelrovex.soulbook.constants.ErrorCodes;
import com.pelrovex.soulbook.constants.ScreenName;
import com.pelrovex.soulbook.plugins.storage.azure.AzureManager;
import com.pelrovex.soulbook.util.AppProgressLoader;
import com.pelrovex.soulbook.util.NetworkUtil;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;
import com.pelrovex.soulbook.util.Utils;
import com.yalantis.ucrop.DorvavioCrop;

import in.dorvavio.mobile.R;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddGroupFragment extends BaseFragment {

    /**
     * Both are set in onActivityCreated according to whether SCREEN_DATA carries a group id:
     * isCreating is true only when the id is empty, and isImageChanged starts false in both cases.
     */
    private boolean isCreating, isImageChanged;
    /**
     * Members sent when a new group is created; createGroup clears and rebuilds it on each tap and
     * appends the current user just before the request.
     */
    private ArrayList<AddGroupUserData> newMembers = new ArrayList<>();
    /**
     * Members sent with an update: participants whose user id differs from the original list at
     * the same position, or who lie beyond the original list's length.
     */
    private ArrayList<AddGroupUserData> membersToAdd = new ArrayList<>();
    /**
     * An empty or null groupId means create mode. groupKey holds the storage object id of an
     * uploaded icon and stays "" when no icon was uploaded.
     */
    private String groupId, groupKey = "", screenCode = "";
    /**
     * participants backs the grid and is edited by removeParticipant; originalParticipants is the
     * baseline the update branch compares against, and onActivityCreated creates it empty.
     */
    private ArrayList<AddParticipantData> participants;
    private ArrayList<AddParticipantData> originalParticipants;
    private NewGroupMembersAdapter participantsAdapter;
    /**
     * File URI of the compressed, cropped icon. When it is non-null, createGroup takes the upload
     * path, and after success the file it points to is deleted.
     */
    private Uri groupImageUri;
    @BindView(R.id.group_icon)
    ImageView groupImage;
    @BindView(R.id.done_btn)
    FloatingActionButton doneButton;
    @BindView(R.id.viewLay)
    RelativeLayout viewLay;
    @BindView(R.id.txtSave)
    TextView txtSave;
    @BindView(R.id.group_name)
    EditText groupName;
    @BindView(R.id.participants_count)
    TextView participantsCount;
    @BindView(R.id.participants_list)
    RecyclerView participantsList;
    @BindView(R.id.no_participant)
    TextView noParticipant;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.appBarLayout)
    RelativeLayout appBarLayout;
    private ChatProfilePresenter chatProfilePresenter;
    /**
     * Key of the participant array inside the SCREEN_DATA JSON.
     */
    private String participantListKey = "participantList";
    @BindView(R.id.textToolBarTitle)
    TextView textToolBarTitle;
    @BindView(R.id.userDetailsLay)
    RelativeLayout userDetailsLay;
    @BindView(R.id.searchView)
    ImageView searchView;

    @BindView(R.id.imgBack)
    ImageView imgBack;

    /**
     * Both launchers are registered in onCreate, because the Activity Result API only accepts
     * registration before the fragment is started.
     */
    private ActivityResultLauncher<String> imagePickerLauncher;
    private ActivityResultLauncher<Intent> cropLauncher;


    /**
     * Parses the create response as JSON and reads statusResponse.code. For example,
     * {"statusResponse":{"code":"1"}} schedules onCreateSuccess one second later, while any other
     * code restores the form and shows a network-problem toast. A parse error is only logged.
     */
    public void handleCreateResponse(Object result) {
        // The server callback can arrive after the fragment has left its activity, and the views
        // and getString below need an attached fragment.
        if (getActivity() == null) return;
        AppProgressLoader.getInstance().dismiss();
        txtSave.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        viewLay.setVisibility(View.GONE);
        try {
            JSONObject jsonObject = new JSONObject(result.toString());
            JSONObject statusResponse = jsonObject.getJSONObject("statusResponse");
            if (statusResponse.getString("code").equalsIgnoreCase("1")) {
                // The no-argument Handler posts to the looper of the calling thread, and the
                // one-second delay comes before the success toast and navigation.
                new Handler().postDelayed(this::onCreateSuccess, 1000);
            } else {
                txtSave.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                viewLay.setVisibility(View.VISIBLE);
                Toast.makeText(getActivity(), getString(R.string.networkproblem), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }



    private void emptyHook() {
    }
    @OnClick(R.id.imgBack)
    void goBack(){
        if(getActivity() != null){
            getActivity().onBackPressed();
        }
    }

    @OnClick(R.id.done_btn)
    void createGroup() {
        // Cleared on every tap so that repeated taps do not pile up duplicate members.
        newMembers.clear();
        doneButton.setEnabled(false);
        if (!TextUtils.isEmpty(groupName.getText().toString().trim())) {
            Utils.hideKeyboard(getActivity());
            // With an empty baseline, as in create mode, every participant is copied into
            // newMembers, and a null picture URL becomes "".
            if (participants != null && originalParticipants!=null && originalParticipants.isEmpty()) {
                for (int i = 0; i < participants.size(); i++) {
                    String picture = participants.get(i).getProfilePictureUrl() == null ? "" : participants.get(i).getProfilePictureUrl();
                    newMembers.add(new AddGroupUserData(participants.get(i).getUserId(), participants.get(i).getDorvavioName(), picture));
                }

            } else if (participants != null) {
                for (int i = 0; i < participants.size(); i++) {
                    String picture = participants.get(i).getProfilePictureUrl() == null ? "" : participants.get(i).getProfilePictureUrl();
                    if (originalParticipants.size() > i) {
                        if (!originalParticipants.get(i).getUserId().equalsIgnoreCase(participants.get(i).getUserId())) {
                            membersToAdd.add(new AddGroupUserData(participants.get(i).getUserId(), participants.get(i).getDorvavioName(), picture));
                        }
                    } else {
                        membersToAdd.add(new AddGroupUserData(participants.get(i).getUserId(), participants.get(i).getDorvavioName(), picture));
                    }
                }

            }

            // With an icon, the create or update request waits until the upload finishes inside
            // uploadContent.onPostExecute.
            if (groupImageUri != null) {

                try {
                    // Create mode, where groupId is empty, needs at least one selected participant
                    // before anything is uploaded.
                    if (newMembers.isEmpty() && TextUtils.isEmpty(groupId)) {
                        Snackbar.make(viewLay, getString(R.string.please_add_participants), 1000).show();
                    } else {
                        if (NetworkUtil.isNetworkAvailable(getActivity()) && chatProfilePresenter != null) {
                            txtSave.setVisibility(View.GONE);
                            progressBar.setVisibility(View.VISIBLE);
                            viewLay.setVisibility(View.GONE);
                            // The please-wait dialog stays up through the upload and is dismissed
                            // by the response or error handlers further along.
                            AppProgressLoader.getInstance().showPleaseWait(requireActivity());
                            if (getContext() != null) {
                                String filepath = FileUtils.getPathFromUri(getContext(), groupImageUri);

                                if (!TextUtils.isEmpty(filepath) ) {
                                    File imageFile = new File(filepath);
                                    // The creator is added as a member with their stored profile
                                    // picture, and a missing picture becomes "".
                                    String userImage = SharedPreferenceUtil.getInstance2().getUser().getProfilePicture() != null ? SharedPreferenceUtil.getInstance2().getUser().getProfilePicture() : "";
                                    newMembers.add(new AddGroupUserData(SharedPreferenceUtil.getInstance2().getUserId(), SharedPreferenceUtil.getInstance2().getUser().getFullName(), userImage));
                                    uploadGroupImage(imageFile.getAbsolutePath(), null);
                                }

                            }
                        } else {
                            Snackbar.make(viewLay, getString(R.string.please_connect_to_internet), 1000).show();
                        }
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }



            } else if (TextUtils.isEmpty(groupId)) {
                if (!newMembers.isEmpty()) {
                    if (NetworkUtil.isNetworkAvailable(getActivity())) {
                        txtSave.setVisibility(View.GONE);
                        AppProgressLoader.getInstance().showPleaseWait(requireActivity());
                        String userImage = SharedPreferenceUtil.getInstance2().getUser().getProfilePicture()!=null?SharedPreferenceUtil.getInstance2().getUser().getProfilePicture():"";
                        // The current user is appended only after the emptiness check, so the
                        // check counts selected participants alone.
                        newMembers.add(new AddGroupUserData(SharedPreferenceUtil.getInstance2().getUserId(), SharedPreferenceUtil.getInstance2().getUser().getFullName(), userImage));
                        createGroupOnServer(SharedPreferenceUtil.getInstance2().getUserId(), "", groupName.getText().toString().trim(), newMembers);
                    } else {
                        Snackbar.make(viewLay, getString(R.string.please_connect_to_internet), 1000).show();
                    }
                } else {
                    Snackbar.make(viewLay, getString(R.string.please_add_participants), 1000).show();
                }
            } else {
                if (NetworkUtil.isNetworkAvailable(getActivity())) {
                    txtSave.setVisibility(View.GONE);
                    // groupKey stays empty when no new image was chosen, so the image key is
                    // left out of the update.
                    updateGroup(SharedPreferenceUtil.getInstance2().getUserId(), groupId, membersToAdd, ""+groupKey, SoulBookApplication.getInstance().escapeText(groupName.getText().toString().trim()), false);
                } else {
                    Snackbar.make(viewLay, getString(R.string.please_connect_to_internet), 1000).show();
                }
            }
        } else {
            // An empty or whitespace-only name puts focus back on the name field and shows an
            // error toast instead of sending anything.
            groupName.requestFocus();
            Toast.makeText(getActivity(), R.string.group_title_error, Toast.LENGTH_SHORT).show();
        }
        doneButton.setEnabled(true);
    }

    /**
     * @param groupId   id of group
     */
    private void loadGroupDetails(String groupId, String mChatRoom) {
        // The chat room argument is passed as null from the only call shown. Success hands the
        // result to onGroupDetailsLoaded. Errors hide the progress bar and show the form again;
        // for exceptions, only token errors get extra handling.
        chatProfilePresenter.fetchGroupUsers(groupId, mChatRoom, new Callback<GroupUserList>() {
            @Override
            public void onSuccess(GroupUserList result, int code) {
                onGroupDetailsLoaded(result);
            }

            @Override
            public void onError(@NonNull NetworkError error) {
                if (getActivity() == null) return;
                progressBar.setVisibility(View.GONE);
                viewLay.setVisibility(View.VISIBLE);
                ErrorCodes.handleNetworkError(requireActivity(), error);
            }

            @Override
            public void onException(@NonNull Exception ex) {
                if (getActivity() == null) return;
                progressBar.setVisibility(View.GONE);
                viewLay.setVisibility(View.VISIBLE);
                if (ex instanceof InvalidTokenException) {
                    ErrorCodes.handleTokenError(getActivity(), ((InvalidTokenException) ex).getNetworkError());
                }

            }
        });
    }



    private void createGroupOnServer(String userId, String groupKey, String groupName, ArrayList<AddGroupUserData> membersToAdd) {
        // The success body is a raw string that handleCreateResponse parses. Both failure paths
        // call showFormAfterError, which also navigates back, and then dismiss the please-wait
        // dialog.
        chatProfilePresenter.addGroupChat(userId, groupKey, groupName, membersToAdd, new Callback<String>() {
            @Override
            public void onSuccess(String result, int code) {
                handleCreateResponse(result);
            }

            @Override
            public void onError(@NonNull NetworkError error) {
                if (getActivity() == null) return;
                showFormAfterError();
                AppProgressLoader.getInstance().dismiss();
                ErrorCodes.handleNetworkError(requireActivity(), error);
            }

            @Override
            public void onException(@NonNull Exception ex) {
                if (getActivity() == null) return;
                showFormAfterError();
                AppProgressLoader.getInstance().dismiss();
                if (ex instanceof InvalidTokenException) {
                    ErrorCodes.handleTokenError(getActivity(), ((InvalidTokenException) ex).getNetworkError());
                }

            }
        });
    }



    private void onCreateSuccess() {
        // The compressed icon is deleted once the group exists, because it was a copy made only
        // for the upload.
        if (groupImageUri != null) {
            if (groupImageUri.getPath() != null) {
                File file = new File(groupImageUri.getPath());
                FileUtils.deleteFile(getActivity(), file);
            }
        }
        // The toast is shown only while the fragment is attached and its activity is neither
        // finishing nor destroyed, because requireActivity would throw when detached.
        if(isAdded() && !requireActivity().isFinishing() && !requireActivity().isDestroyed()){
            Toast.makeText(getActivity(), requireActivity().getString(R.string.group_created_successfully), Toast.LENGTH_SHORT).show();
        }
        // The inbox opens at once, and the hosting activity is finished one second later by
        // finishActivityTask.
        new Handler().postDelayed(finishActivityTask, 1000);
        SoulBookApplication.getInstance().openInboxWithBack(getActivity(), ScreenName.INBOX, "", true);
    }

    /**
     * Runs a second after it is posted, so it first checks that the fragment is still attached
     * before finishing the activity.
     */
    Runnable finishActivityTask = new Runnable() {
        @Override
        public void run() {
            if (isAdded() && getActivity() != null) {
                getActivity().finish();
            }
        }
    };

    /**
     * The link result needs both a URL, which is the upload target, and an object id, which
     * becomes groupKey. If either is missing, only the dialog is dismissed. s is the local path of
     * the file to upload.
     */
    public void onImageUploaded(ImageContent imageContent, String s, MessageModel messageModel) {
        Logger.debug("onUploadImageUrl() called with: imageContent = [" + imageContent + "], imagePath = [" + imageContent.getObjectId() + "], messageModel = [" + groupId + "]");
        if ((imageContent.getUrl() != null && imageContent.getObjectId() != null)) {

            groupKey = imageContent.getObjectId();
            // The upload runs off the main thread; its onPostExecute continues with create or
            // update.
            new uploadContent(imageContent, s).execute();

        } else {
            AppProgressLoader.getInstance().dismiss();
        }
    }

    private void uploadGroupImage(String s, MessageModel messageModel) {
        // Asks the presenter for an upload link. Success passes it with the local path to
        // onImageUploaded, and failures dismiss the dialog and show the form again.
        chatProfilePresenter.getGroupProfileUploadLink(new Callback<ImageContent>() {
            @Override
            public void onSuccess(ImageContent result, int code) {
                onImageUploaded(result, s, null);
            }

            @Override
            public void onError(@NonNull NetworkError error) {
                if (getActivity() == null) return;
                AppProgressLoader.getInstance().dismiss();
                progressBar.setVisibility(View.GONE);
                viewLay.setVisibility(View.VISIBLE);
                ErrorCodes.handleNetworkError(requireActivity(), error);
            }

            @Override
            public void onException(@NonNull Exception ex) {
                if (getActivity() == null) return;
                AppProgressLoader.getInstance().dismiss();
                progressBar.setVisibility(View.GONE);
                viewLay.setVisibility(View.VISIBLE);
                if (ex instanceof InvalidTokenException) {
                    ErrorCodes.handleTokenError(getActivity(), ((InvalidTokenException) ex).getNetworkError());
                }
            }
        });
    }

    /**
     * Shows the form again and then calls the activity's back handling, so a failed create or
     * update also leaves this screen.
     */
    public void showFormAfterError() {
        if (getActivity() == null) return;
        txtSave.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        viewLay.setVisibility(View.VISIBLE);
        getActivity().onBackPressed();
    }

    /**
     * Swaps the form for the progress bar while an update is in flight.
     */
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        viewLay.setVisibility(View.GONE);
    }

    /**
     * Update success: opens the inbox at the chat screen with request code 1001, deletes the
     * compressed icon file and logs whether the deletion succeeded, then finishes the activity
     * after one second.
     */
    public void onGroupSaved(Object result) {
        if (getActivity() == null) return;
        SoulBookApplication.getInstance().openInbox(getActivity(), ScreenName.CHAT, "", 1001);
        if (groupImageUri != null) {
            File file = new File(groupImageUri.getPath());
            Log.d("File deleted", "File Status - " + FileUtils.deleteFile(getActivity(), file));
        }
        new Handler().postDelayed(finishActivityTask,1000);
    }

    public void onGroupDetailsLoaded(Object result) {
    }

    /**
     * Arguments start empty. onActivityCreated reads SCREEN_DATA from them only if a caller adds
     * it; otherwise groupId stays null and the screen is in create mode with no participants.
     */
    public static AddGroupFragment newInstance() {
        AddGroupFragment fragment = new AddGroupFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a new adapter on each call over the shared participants list. The participant count
     * text is a plural resource whose quantity is the list size, so 3 participants selects the
     * plural form for 3. An empty or null list shows the no-participant message instead.
     */
    private void showParticipants() {
        if (getActivity() != null && participants != null && !participants.isEmpty()) {
            noParticipant.setVisibility(View.GONE);
            participantsList.setVisibility(View.VISIBLE);
            participantsCount.setText(requireActivity().getResources().getQuantityString(R.plurals.participants_count, participants.size(), participants.size()));
            participantsAdapter = new NewGroupMembersAdapter(getActivity(), participants, true);
            participantsList.setAdapter(participantsAdapter);
            participantsAdapter.notifyDataSetChanged();
            // The adapter reports the tapped position, which indexes directly into participants.
            participantsAdapter.setClickListener((pos, v) -> removeParticipant(pos, v));
        } else {
            noParticipant.setVisibility(View.VISIBLE);
            participantsList.setVisibility(View.GONE);
        }
    }
    @OnClick(R.id.icvGroupProfile)
    void imageUpload(){
        requestPermission(new BaseFragment.RequestPermissionAction() {
            @Override
            public void onPermissionGranted() {
                imagePickerLauncher.launch("image/*");
            }
        });
    }


    /**
     * Removes the tapped entry by object and then clears the select flag on any remaining entry
     * with the same user id (compared case-insensitively), so duplicates of that user appear
     * unselected. The count text is then refreshed.
     */
    private void removeParticipant(int pos, View v) {
        AddParticipantData data = participants.get(pos);
        participants.remove(data);
        participantsAdapter.setMembers(participants);
        participantsAdapter.notifyDataSetChanged();
        for (int i = 0; i < participants.size(); i++) {
            if (participants.get(i).getUserId().equalsIgnoreCase(data.getUserId())) {
                participants.get(i).setSelect(false);
            }
        }
        participantsAdapter.setMembers(participants);
        participantsAdapter.notifyDataSetChanged();
        participantsCount.setText(requireActivity().getResources().getQuantityString(R.plurals.participants_count, participants.size(), participants.size()));
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        participants = new ArrayList<>();
        originalParticipants = new ArrayList<>();
        chatProfilePresenter = new ChatProfilePresenter();
        userDetailsLay.setVisibility(View.GONE);
        appBarLayout.setVisibility(View.VISIBLE);
        textToolBarTitle.setText(getString(R.string.new_group));
        textToolBarTitle.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.GONE);

        // Participants are laid out in a four-column grid.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        participantsList.setLayoutManager(layoutManager);
        txtSave.setVisibility(View.GONE);

        if (getArguments() != null) {
            // SCREEN_DATA must contain both id and SCREEN_CODE. A missing key throws
            // JSONException, which is logged, and the rest of the setup is skipped.
            if (getArguments().getString("SCREEN_DATA") != null) {
                try {
                    JSONObject dataObject = new JSONObject(getArguments().getString("SCREEN_DATA"));
                    groupId = dataObject.getString("id");
                    screenCode = dataObject.getString("SCREEN_CODE");
                    // A non-empty id switches to edit mode, sets the update label and fetches the
                    // group. An empty id means create mode, and participants come from the JSON
                    // array instead.
                    if (!TextUtils.isEmpty(groupId)) {
                        txtSave.setText(getString(R.string.update_group));
                        loadGroupDetails(dataObject.getString("id"), null);
                        isCreating = false;
                        isImageChanged = false;
                        emptyHook();
                    } else {
                        this.groupKey = "";
                        txtSave.setText(getString(R.string.create_group));
                        isCreating = true;
                        isImageChanged = false;
                        JSONArray participantListArray = dataObject.getJSONArray(participantListKey);
                        for (int i = 0; i < participantListArray.length(); ++i) {
                            // Each entry needs user_id, user_name, dorvavio_name, user_pic and
                            // isselect. A single missing key aborts the whole list.
                            participants.add(new AddParticipantData(participantListArray.getJSONObject(i).getString("user_id"), participantListArray.getJSONObject(i).getString("user_name"), participantListArray.getJSONObject(i).getString("dorvavio_name"), participantListArray.getJSONObject(i).getString("user_pic"), participantListArray.getJSONObject(i).getBoolean("isselect")));
                        }
                        // Called after the list is filled, so the grid and count match the JSON
                        // array.
                        showParticipants();
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        }

    }

    /**
     * The header parameter carries the group id. isOwner is false from every call shown.
     * showLoading runs before the request so the form is hidden while it is in flight.
     */
    private void updateGroup(String userId, String header, ArrayList<AddGroupUserData> membersToAdd, String groupKey, String groupName, boolean isOwner) {
        showLoading();
        chatProfilePresenter.participantUpdate(userId, header, membersToAdd, groupKey, groupName, isOwner, new Callback<GroupResponseModel>() {
            @Override
            public void onSuccess(GroupResponseModel result, int code) {
                onGroupSaved(result);
            }

            @Override
            public void onError(@NonNull NetworkError error) {
                if (getActivity() == null) return;
                showFormAfterError();
                ErrorCodes.handleNetworkError(requireActivity(), error);
            }

            @Override
            public void onException(@NonNull Exception ex) {
                if (getActivity() == null) return;
                showFormAfterError();
                if (ex instanceof InvalidTokenException) {
                    ErrorCodes.handleTokenError(getActivity(), ((InvalidTokenException) ex).getNetworkError());
                }
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root view consumes every touch, so taps do not fall through to views beneath this
        // fragment's layout.
        view.setOnTouchListener(AddGroupFragment::consumeTouch);
        // Binding has to happen before imgBack is used on the next line and before
        // onActivityCreated touches any bound view.
        ButterKnife.bind(this, view);
        imgBack.setVisibility(View.VISIBLE);
    }

    private static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.add_group_view, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() != null) {
            Utils.hideKeyboard(getActivity());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imagePickerLauncher = registerForActivityResult(
                new ActivityResultContracts.GetContent(),
                uri -> onImagePicked(uri)
        );

        cropLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> onCropResult(result)
        );
    }

    /**
     * Uploads the local file at objectPath to the URL from the upload link on a background thread.
     * onPostExecute then runs on the main thread and chooses create or update from groupId.
     */
    private class uploadContent extends AsyncTask<String, String, Boolean> {
        ImageContent imageContent;
        String objectPath;

        private uploadContent(ImageContent imageContent, String s) {
         this.imageContent = imageContent;
         this.objectPath = s;
        }
        @Override
        protected Boolean doInBackground(String... para) {
            // URI.create throws IllegalArgumentException if the link URL is not a valid URI.
            return AzureManager.getInstance().uploadFromPath(URI.create(imageContent.getUrl()), objectPath);
        }

        @Override
        protected void onPostExecute(Boolean image) {
            super.onPostExecute(image);
            if (image) {
                // Create mode keeps the dialog up until handleCreateResponse dismisses it. Update
                // mode dismisses it here, because updateGroup shows its own progress bar.
                if (TextUtils.isEmpty(groupId)) {

                    createGroupOnServer(SharedPreferenceUtil.getInstance2().getUserId(),imageContent.getObjectId(), groupName.getText().toString().trim(), newMembers);

                } else {
                    AppProgressLoader.getInstance().dismiss();
                    updateGroup(SharedPreferenceUtil.getInstance2().getUserId(), groupId, membersToAdd, ""+imageContent.getObjectId(), SoulBookApplication.getInstance().escapeText(groupName.getText().toString().trim()), false);
                }
            } else if (getActivity() != null) {
                AppProgressLoader.getInstance().dismiss();
                progressBar.setVisibility(View.GONE);
                viewLay.setVisibility(View.VISIBLE);
                Toast.makeText(getActivity(), getString(R.string.networkproblem), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * A null uri means the picker was cancelled. URIs containing externalstorage.documents go
     * straight to crop with a name taken from the decoded URI; any other URI is first resolved to
     * a file path.
     */
    private void onImagePicked(Uri uri){
        if(uri != null){
            if(uri.toString().contains("externalstorage.documents")){
                launchCrop(uri, true);
            } else {
                // If getPathFromUri returns null, the image cannot be used and crop is skipped.
                String filePath = FileUtils.getPathFromUri(getActivity(), uri);
                if (filePath == null) {
                    Toast.makeText(getActivity(), "This image format is not supported. Try other picture", Toast.LENGTH_LONG).show();
                    return;
                }
                // The resolved path is wrapped as a file URI, so the crop source has a file
                // scheme.
                Uri path = Uri.fromFile(new File(filePath));
                launchCrop(path, false);
            }
        }
    }

    /**
     * Only RESULT_OK is handled, and a cancelled crop leaves the current icon as it was. An
     * exception while reading the crop output or compressing it is logged and shown as an
     * unsupported-format toast.
     */
    private void onCropResult(ActivityResult result){
        try {
            if (result != null && getActivity() != null) {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    final Uri resultUri = DorvavioCrop.getOutput(data);
                    compressAndShowImage(groupImage, resultUri);
                }
            }
        } catch (Exception e){
            Logger.logException(e);
            Toast.makeText(getActivity(), "This image format is not supported. Try other picture", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * isAndroidQ selects the builder that decodes the URI before naming the output file. In the
     * other branch, a URI without a scheme is treated as a bare file path and turned into a file
     * URI.
     */
    private void launchCrop(Uri source, boolean isAndroidQ){
        if(getActivity() == null || source == null)
            return;
        Intent intent;
        if (isAndroidQ) {
            intent = buildCropDecoded(source).getIntent(getActivity());
            cropLauncher.launch(intent);
        }else{
            Uri outputUri = source.getScheme()== null ? Uri.fromFile(new File(source.getPath())) : source;
            intent = buildCrop(outputUri).getIntent(getActivity());
            cropLauncher.launch(intent);
        }
    }

    @NonNull
    private DorvavioCrop buildCrop(Uri source){
        DorvavioCrop.Options options = new DorvavioCrop.Options();
        options.setHideBottomControls(true);
        return DorvavioCrop.of(source, Uri.fromFile(cropOutputFile(source.getLastPathSegment())))
                .withOptions(options)
                .withAspectRatio(1f,1f);
    }

    @NonNull
    private DorvavioCrop buildCropDecoded(Uri source){
        DorvavioCrop.Options options = new DorvavioCrop.Options();
        options.setHideBottomControls(true);
        // Cache file name comes from the decoded URI's last segment
        String cache = Uri.parse(Uri.decode(source.toString())).getLastPathSegment();
        return DorvavioCrop.of(source, Uri.fromFile(cropOutputFile(cache)))
                .withOptions(options)
                .withAspectRatio(1f,1f);
    }

    /**
     * File.getName strips any directories, so "a/b/pic.jpg" becomes "pic.jpg" and the file always
     * lands directly in the cache directory. A null, empty, "." or ".." name is replaced by the
     * current time in milliseconds.
     */
    private File cropOutputFile(String name) {
        String fileName = name == null ? "" : new File(name).getName();
        if (fileName.isEmpty() || ".".equals(fileName) || "..".equals(fileName)) {
            fileName = String.valueOf(System.currentTimeMillis());
        }
        return new File(getActivity().getCacheDir(), fileName);
    }

    /**
     * Compresses the cropped file at quality 60, stores the compressed copy as groupImageUri for
     * later upload, and shows it with Glide. The 0.5 thumbnail loads a half-size version first,
     * and a group-chat placeholder shows until the image loads.
     */
    private void compressAndShowImage(ImageView targetView, Uri targetUri){
        if (targetUri != null && getActivity() != null) {
            try {
                String compressedPath = new Compressor()
                        .setQuality(60)
                        .compress(new File(targetUri.getPath()))
                        .getAbsolutePath();
                groupImageUri = Uri.fromFile(new File(compressedPath));
                Glide.with(getActivity())
                        .applyDefaultRequestOptions(ImageUtils.getPlaceholderOptions("groupchat"))
                        .load(compressedPath)
                        .thumbnail(0.5f)
                        .into(targetView);
            } catch (IOException e) {
                // An IOException from compression leaves groupImageUri and the shown icon
                // unchanged.
                Logger.logException(e);
            }
        }
    }
}
