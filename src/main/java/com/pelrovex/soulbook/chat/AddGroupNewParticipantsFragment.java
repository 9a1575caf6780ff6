/*
 * Lets the user pick contacts for a new group chat and then opens the new-group screen with them.
 * When the view is created, it checks the contact permissions: if they are granted it loads phone
 * contacts straight away; otherwise it asks for them or sends the user to the app settings, then
 * runs a contact sync. Sync completion arrives as a local broadcast that triggers the load. Picked
 * contacts are kept in an ordered list shown as a horizontal strip and in a map keyed by user id,
 * which restores check marks whenever the contact list is rebuilt.
 */
package com.pelrovex.soulbook.chat;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import androidx.appcompat.widget.SearchView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvavio.Utils.Logger;
import com.dorvavio.services.ApiResultReceiver;
import com.dorvavio.services.ContactSyncServiceQuick;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evrilor.chatsdk.api.service.SDKManager;
import com.evrilor.chatsdk.messaging.listener.ResultCallback;
import com.evrilor.chatsdk.messaging.roomdb.ContactEntity;
import com.evrilor.chatsdk.messaging.roomdb.PhoneContactEntity;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.base.BaseFragment;
import com.pelrovex.soulbook.chat.adapter.AddParticipantsAdapter;
import com.pelrovex.soulbook.chat.adapter.GroupMembersListAdapter;
import com.pelrovex.soulbook.chat.model.AddParticipantData;
import com.pelrovex.soulbook.chat.view.ConversationView;
import com.pelrovex.soulbook.constants.ScreenName;
import com.pelrovex.soulbook.contactsyncquick.presentation.ContactSyncPresentationQuick;
import com.pelrovex.soulbook.permission.RequiredPermission;
import com.pelrovex.soulbook.presenter.ContactSyncPresenter;
import com.pelrovex.soulbook.util.AppDialog;
import com.pelrovex.soulbook.util.AppProgressLoader;
import com.pelrovex.soulbook.util.ContactPermissionUtils;
import com.pelrovex.soulbook.util.Utils;

import in.dorvavio.mobile.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ConversationView so it can pass itself to AddParticipantsAdapter in
 * updateParticipantsView.
 */
public class AddGroupNewParticipantsFragment extends BaseFragment implements ConversationView {

    @BindView(R.id.participants_list)
    RecyclerView participantsList;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.viewLay)
    LinearLayout viewLay;
    @BindView(R.id.no_friends)
    TextView noFriends;
    @BindView(R.id.no_search_friends)
    TextView noResult;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.searchView)
    ImageView searchView;
    @BindView(R.id.leftLay)
    LinearLayout leftLay;
    @BindView(R.id.txtSave)
    TextView txtSave;
    @BindView(R.id.textToolBarTitle)
    TextView textToolBarTitle;
    @BindView(R.id.searchParticipants)
    EditText searchParticipants;
    @BindView(R.id.sv_conversation)
    SearchView svConversation;
    @BindView(R.id.done_btn)
    FloatingActionButton doneBtn;
    @BindView(R.id.group_member_maxcount)
    TextView groupMemberMaxcount;
    @BindView(R.id.select_members_list)
    RecyclerView selectedMembersList;
    /**
     * Set from SCREEN_DATA in setupView and forwarded unchanged by goNext; it stays empty if
     * parsing fails.
     */
    private String screenCode = "";
    /**
     * Drives the horizontal strip of picked members; it is created in setupView from
     * selectedParticipants.
     */
    private GroupMembersListAdapter selectedMembersAdapter;
    /**
     * Null until the first successful contact load, so the search listeners check it before
     * filtering.
     */
    private AddParticipantsAdapter participantsAdapter;
    /**
     * Full list built from phone contacts; each item's isSelect flag is what goNext reads to build
     * the outgoing member list.
     */
    private ArrayList<AddParticipantData> contactList;
    /**
     * A new instance is registered in each onResume and unregistered in onPause.
     */
    ImportContactsReceiver importContactsReceiver;
    private ContactSyncPresentationQuick contactSyncPresentation;
    private ActivityResultLauncher<Intent> settingsLauncher;
    @NonNull
    private ArrayList<AddParticipantData> selectedParticipants = new ArrayList<>();
    @NonNull
    private HashMap<String, AddParticipantData> selectedParticipantsById = new HashMap<>();
    /**
     * Permission handler
     */
    public ActivityResultLauncher<String[]> permissionLauncher;

    /**
     * Registers the permission launcher in the constructor because registerForActivityResult must
     * be called before the fragment is created.
     */
    public AddGroupNewParticipantsFragment() {
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onPermissionsResult);
    }

    /**
     * Called with the participant's new state: a true isSelect means add it, false means remove
     * it. Adding is refused once the list holds max limit minus one entries; with a limit of 10,
     * the tenth pick shows a toast and returns false. Returns true whenever the change was
     * applied, then refreshes the strip.
     */
    public boolean toggleParticipant(AddParticipantData sdkParticipant) {
        // Clears the search with submit set, which runs the filter again with empty text.
        svConversation.setQuery("", true);
        if (sdkParticipant.isSelect()) {
            if (selectedParticipants.size() >= SDKManager.Companion.getInstance().getMaxGroupLimit() - 1) {
                Toast.makeText(getActivity(), String.format(getResources().getString(R.string.max_group_member_msg), SDKManager.Companion.getInstance().getMaxGroupLimit()), Toast.LENGTH_SHORT).show();
                return false;
            }
            selectedParticipants.add(sdkParticipant);
            selectedParticipantsById.put(sdkParticipant.getUserId(), sdkParticipant);
        } else {
            selectedParticipants.remove(sdkParticipant);
            // Removes the map entry only when that user id is present.
            if (selectedParticipantsById.get(sdkParticipant.getUserId()) != null) {
                selectedParticipantsById.remove(sdkParticipant.getUserId());
            }
        }
        selectedMembersAdapter.setParticipants(selectedParticipants);
        selectedMembersAdapter.notifyDataSetChanged();
        return true;
    }

    /**
     * To sync contact
     */
    private void checkContactPermission() {
        // Stops early when the fragment is detached, because the dialog and its strings need a
        // context.
        if (getContext() == null) return;
        if (!hasPermissions(getActivity(), RequiredPermission.INSTANCE.getContactPermissions())) {
            // If the rationale check returns false, the system prompt is launched; if it returns
            // true, the user is sent to the app's settings page instead.
            if (!ContactPermissionUtils.shouldShowPermissionRationale(getActivity(), RequiredPermission.INSTANCE.getContactPermissions())) {
                permissionLauncher.launch(RequiredPermission.INSTANCE.getContactPermissions());
            } else {
                final String appName = getContext().getString(R.string.app_name);
                final String message = getContext().getString(R.string.kindly_enable_in_settings);
                final String negativeText = getString(R.string.cancel);
                final String positiveText = getString(R.string.settings);
                AppDialog.showFullDialog(getContext(), appName, message, positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (getContext() != null && getView() != null) {
                            // Open this app's details page in the system settings
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                            intent.setData(uri);
                            // The result comes back through onSettingsResult, which checks the
                            // permissions again.
                            settingsLauncher.launch(intent);
                        }
                    }
                }, negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (getContext() != null && getView() != null) {
                            // Cancelling the settings dialog leaves this screen.
                            getActivity().onBackPressed();
                        }
                    }
                });
            }
        } else {
            // Permissions are already granted, so it goes straight to syncing.
            startContactSync();
        }
    }

    /**
     * Entry point from onViewCreated and after returning from settings. With permission it loads
     * contacts that are already stored; without it, it starts the request flow, which leads to a
     * sync and then a load.
     */
    private void checkPermissionAndLoad() {
        if (hasPermissions(getActivity(), RequiredPermission.INSTANCE.getContactPermissions())) {
            loadPhoneContacts();
        } else {
            prepareContactSync();
            checkPermissions();
        }
    }

    /**
     * The arguments bundle is empty, so SCREEN_DATA must be added by the caller or setupView logs
     * the failure and keeps screenCode empty.
     */
    public static AddGroupNewParticipantsFragment newInstance() {
        AddGroupNewParticipantsFragment fragmentContacts = new AddGroupNewParticipantsFragment();
        Bundle args = new Bundle();
        fragmentContacts.setArguments(args);
        return fragmentContacts;
    }

    /**
     * Binds the views, reads SCREEN_CODE from the JSON string in SCREEN_DATA, and configures the
     * toolbar, both lists and the search listeners. Any exception while parsing, including absent
     * arguments, is logged rather than thrown.
     */
    private View setupView(View view) {
        ButterKnife.bind(this, view);
        try {
            JSONObject ob = new JSONObject(getArguments().getString("SCREEN_DATA"));
            screenCode = ob.getString("SCREEN_CODE");
        } catch (Exception e) {
            Logger.logException(e);
        }
        imgBack.setVisibility(View.VISIBLE);
        contactList = new ArrayList<>();
        textToolBarTitle.setText(getString(R.string.add_participants));
        Utils.applySearchFont(svConversation, getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        participantsList.setLayoutManager(linearLayoutManager);
        participantsList.setHasFixedSize(true);
        participantsList.setNestedScrollingEnabled(false);
        contactSyncPresentation = new ContactSyncPresentationQuick(getActivity());
        txtSave.setVisibility(View.GONE);
        txtSave.setText(getString(R.string.btn_next));
        leftLay.setVisibility(View.VISIBLE);
        groupMemberMaxcount.setVisibility(View.VISIBLE);
        // Shows the limit taken from the SDK, the same value that toggleParticipant and goNext
        // enforce.
        String groupMaxlimit = String.format(getResources().getString(R.string.max_people), SDKManager.Companion.getInstance().getMaxGroupLimit());
        groupMemberMaxcount.setText(groupMaxlimit);
        doneBtn.show();

        selectedMembersList.setVisibility(View.VISIBLE);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        selectedMembersList.setLayoutManager(gridLayoutManager);
        selectedMembersAdapter = new GroupMembersListAdapter(getActivity(), selectedParticipants, true);
        selectedMembersList.setAdapter(selectedMembersAdapter);

        svConversation.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                svConversation.setVisibility(View.GONE);
                searchView.setVisibility(View.VISIBLE);
                textToolBarTitle.setVisibility(View.VISIBLE);
                return false;
            }
        });
        svConversation.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (participantsAdapter != null) {
                    // filter returns the matching items; an empty result hides the list and shows
                    // the no-result text instead.
                    List<?> conversations = participantsAdapter.filter(newText);
                    if (conversations.size() > 0) {
                        participantsAdapter.notifyDataSetChanged();
                        participantsList.setVisibility(View.VISIBLE);
                        noResult.setVisibility(View.GONE);
                    } else {
                        noResult.setVisibility(View.VISIBLE);
                        participantsList.setVisibility(View.GONE);
                    }
                }
                return false;
            }
        });
        // Filters the same way as the SearchView listener, using this text field as a second
        // input.
        searchParticipants.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (participantsAdapter != null) {
                    List<?> conversations = participantsAdapter.filter(charSequence);
                    if (conversations.size() > 0) {
                        participantsAdapter.notifyDataSetChanged();
                        participantsList.setVisibility(View.VISIBLE);
                        noResult.setVisibility(View.GONE);
                    } else {
                        noResult.setVisibility(View.VISIBLE);
                        participantsList.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        selectedMembersAdapter.setClickListener(new GroupMembersListAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                AddParticipantData participant = selectedParticipants.get(position);
                if (selectedParticipantsById.get(participant.getUserId()) != null) {
                    selectedParticipantsById.remove(participant.getUserId());
                }
                selectedParticipants.remove(participant);
                selectedMembersAdapter.setParticipants(selectedParticipants);
                selectedMembersAdapter.notifyDataSetChanged();
                for (int i = 0; i < contactList.size(); i++) {
                    if (contactList.get(i).getUserId().equalsIgnoreCase(participant.getUserId())) {
                        contactList.get(i).setSelect(false);
                    }
                }
                participantsAdapter.setItems(contactList);
                participantsAdapter.notifyDataSetChanged();
            }
        });
        // Consumes every touch on the root so it does not pass through to views behind this
        // fragment.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        return view;
    }

    /**
     * Auto-unboxes a permission result for the allMatch check in onPermissionsResult.
     */
    private static boolean isTrue(Boolean b) {
        return b;
    }

    /**
     * All results true, including an empty map because allMatch returns true when there is nothing
     * to match, starts the sync. Otherwise it records that the permission was asked, hides the
     * progress bar and leaves the screen.
     */
    private void onPermissionsResult(Map<String, Boolean> results) {
        if (results.values().stream().allMatch(AddGroupNewParticipantsFragment::isTrue)) {
            startContactSync();
        } else {
            ContactPermissionUtils.markContactPermissionAsked();
            if (getActivity() != null && getView() != null) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }
            // Go back to the previous screen
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }
    }

    /**
     * Called by ImportContactsReceiver on both success and error so the blocking sync dialog
     * always goes away.
     */
    void dismissSyncDialog() {
        if (syncDialog != null) {
            syncDialog.cancel();
        }
    }

    /**
     * Called when returning from the app settings screen
     *
     * @param result result of the settings screen
     */
    private void onSettingsResult(ActivityResult result) {
        // Any returned result, whatever its code, triggers a fresh check, because the user may
        // have granted the permission in settings.
        if (result == null) return;
        checkPermissionAndLoad();
    }

    /**
     * Held so dismissSyncDialog can cancel the dialog created by showSyncDialog.
     */
    AlertDialog syncDialog;

    void showSyncDialog() {
        syncDialog = new AlertDialog.Builder(getActivity()).create();
        View view = getLayoutInflater().inflate(R.layout.layout_sync_contact, null);
        syncDialog.setView(view);
        // Not cancelable, so the dialog stays until the sync broadcast reaches
        // ImportContactsReceiver.
        syncDialog.setCancelable(false);
        syncDialog.show();
    }

    public void prepareContactSync() {
    }

    void checkPermissions() {
        checkContactPermission();
    }

    /**
     * Shows the dialog before starting, because completion is reported asynchronously through the
     * IMPORT_CONTACT_NETWORK_ACTION broadcast.
     */
    private void startContactSync() {
        showSyncDialog();
        contactSyncPresentation.startSync();
    }

    @OnClick(R.id.imgBack)
    void goBack() {
        // While search is open, back first clears the query, which restores the list through the
        // query listener, and closes the search; only a second press leaves the screen.
        if (svConversation.getVisibility() == View.VISIBLE) {
            svConversation.setQuery("", true);
            svConversation.setVisibility(View.GONE);
            searchView.setVisibility(View.VISIBLE);
            textToolBarTitle.setVisibility(View.VISIBLE);
        } else if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @OnClick(R.id.done_btn)
    void goNext() {
        if (getActivity() != null) {
            ArrayList<AddParticipantData> data = new ArrayList<>();
            for (int j = 0; j < contactList.size(); j++) {
                if (contactList.get(j).isSelect()) {
                    if (!data.contains(contactList.get(j))) {
                        data.add(contactList.get(j));
                    }
                }
            }
            if (data.size() > 0) {
                if (data.size() > SDKManager.Companion.getInstance().getMaxGroupLimit() - 1) {
                    Toast.makeText(getActivity(), String.format(getResources().getString(R.string.max_group_member_msg), SDKManager.Companion.getInstance().getMaxGroupLimit()), Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject ob = new JSONObject();
                        JSONArray array = new JSONArray();
                        for (int j = 0; j < data.size(); j++) {
                            JSONObject value = new JSONObject();
                            value.put("user_name", data.get(j).getName());
                            value.put("dorvavio_name", data.get(j).getDorvavioName());
                            value.put("user_id", data.get(j).getUserId());
                            // A missing picture URL is sent as an empty string so the key is
                            // always present.
                            value.put("user_pic", data.get(j).getProfilePictureUrl() != null ? data.get(j).getProfilePictureUrl() : "");
                            value.put("isselect", data.get(j).isSelect());
                            array.put(value);
                        }
                        ob.put("participantList", array);
                        // The id is empty here, and the screen code is passed through so the next
                        // screen receives it.
                        ob.put("id", "");
                        ob.put("SCREEN_CODE", screenCode);
                        // Opens the new-group screen as a full-screen fragment and hands it the
                        // JSON.
                        SoulBookApplication.getInstance().createFullscreenFragment(getActivity().getSupportFragmentManager(), ScreenName.NEWGROUP, ob.toString());
                    } catch (JSONException e) {
                        Logger.logException(e);
                    }
                }
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.please_select_participants), Toast.LENGTH_SHORT).show();
            }
        }

    }

    @OnClick(R.id.searchView)
    void searchViewAction() {
        svConversation.setFocusable(true);
        svConversation.requestFocusFromTouch();
        // Forces the keyboard up, then swaps the search icon and title for the SearchView.
        InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        lManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        svConversation.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.GONE);
        textToolBarTitle.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, before the fragment starts, as registerForActivityResult
        // requires.
        settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onSettingsResult);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_friends_view, container, false);
        return setupView(view);
    }

    /**
     * Receives the contact sync result broadcast; its callbacks do nothing once the fragment is
     * detached from its activity.
     */
    class ImportContactsReceiver extends ApiResultReceiver {
        @Override
        protected void onError(Exception exception) {
            if (getActivity() != null) {
                AppProgressLoader.getInstance().dismiss();
                dismissSyncDialog();
            }
        }

        @Override
        protected void onSuccess(final Object data) {
            // A successful sync dismisses both loaders and then reads the freshly synced contacts.
            if (getActivity() != null) {
                AppProgressLoader.getInstance().dismiss();
                dismissSyncDialog();
                Logger.logError("contacts ---> onSuccess : " + data);
                loadPhoneContacts();
            }
        }
    }

    @Override
    public void onPause() {
        // Unregisters before super.onPause so no broadcast reaches a paused fragment; failures are
        // only logged.
        try {
            if (getActivity() != null) {
                Utils.hideKeyboard(getActivity());
                if (importContactsReceiver != null) {
                    LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(importContactsReceiver);
                }
            }
        } catch (Exception ex) {
            Logger.logException(ex);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listens for the sync result only while resumed, so a sync that finishes while paused is
        // not delivered here.
        IntentFilter ifDOB = new IntentFilter(ContactSyncServiceQuick.IMPORT_CONTACT_NETWORK_ACTION);
        importContactsReceiver = new ImportContactsReceiver();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(importContactsReceiver, ifDOB);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the permission and load flow once the views are bound.
        checkPermissionAndLoad();
    }

    private void loadPhoneContacts() {
        // Returns without loading if detached or the permission is still missing, as can happen
        // when the receiver fires after a revoke.
        if (getActivity() == null || !hasPermissions(getActivity(), RequiredPermission.INSTANCE.getContactPermissions())) return;
        // The fetch is asynchronous, and the callback rebuilds contactList.
        ContactSyncPresenter.getInstance().fetchLatestPhoneContactList(3, new ResultCallback<List<PhoneContactEntity>>() {
            @Override
            public void onResult(List<PhoneContactEntity> phoneContactEntityList) {
                // An empty result shows the no-friends state. A non-empty result replaces
                // contactList, skipping entries without a contact entity or without an id.
                if (phoneContactEntityList.size() > 0) {
                    contactList.clear();
                    for (int i = 0; i < phoneContactEntityList.size(); i++) {
                        if (phoneContactEntityList.get(i).getContactEntity() != null && !TextUtils.isEmpty(Objects.requireNonNull(phoneContactEntityList.get(i).getContactEntity()).getId())) {
                            String name = "";
                            // Uses the contact's name and falls back to its platform name when the
                            // name is empty.
                            if (!TextUtils.isEmpty(Objects.requireNonNull(phoneContactEntityList.get(i).getContactEntity()).getName())) {
                                name = Objects.requireNonNull(phoneContactEntityList.get(i).getContactEntity()).getName();
                            } else {
                                name = Objects.requireNonNull(phoneContactEntityList.get(i).getContactEntity()).getPlatformName();
                            }
                            // Restores the check mark for anyone picked before the reload, using
                            // the id map.
                            boolean isselect = selectedParticipantsById.get(phoneContactEntityList.get(i).getContactEntity().getId()) != null;
                            contactList.add(new AddParticipantData(phoneContactEntityList.get(i).getContactEntity().getId(), name, phoneContactEntityList.get(i).getContactEntity().getPlatformName(),
                                    phoneContactEntityList.get(i).getContactEntity().getImage(), isselect, phoneContactEntityList.get(i).getContactEntity().getUpdatedAt()));
                        }
                    }
                    updateParticipantsView();
                } else {
                    progressBar.setVisibility(View.GONE);
                    viewLay.setVisibility(View.GONE);
                    noFriends.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Creates a new adapter on every load instead of reusing one; if every entry was skipped, it
     * shows the no-friends text.
     */
    private void updateParticipantsView() {
        progressBar.setVisibility(View.GONE);
        if (contactList.size() > 0) {
            viewLay.setVisibility(View.VISIBLE);
            noFriends.setVisibility(View.GONE);
            participantsAdapter = new AddParticipantsAdapter(getActivity(), null, this);
            participantsList.setAdapter(participantsAdapter);
            participantsAdapter.setItems(contactList);
            participantsAdapter.notifyDataSetChanged();
        } else {
            viewLay.setVisibility(View.GONE);
            noFriends.setVisibility(View.VISIBLE);
        }
    }
}
