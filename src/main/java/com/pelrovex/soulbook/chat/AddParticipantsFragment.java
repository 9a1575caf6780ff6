/*
 * Lets the user pick contacts to add to a group chat. On resume it fetches the phone contacts
 * already synced, lists them sorted by name without the group's current members, and starts a
 * background contact sync; the sync's completion broadcast reloads the list. Taps on contacts go
 * to onParticipantToggled, which keeps selectedParticipants within the slots still free, and the
 * selection is shown in a horizontal strip. The done button returns the selection to the calling
 * fragment as a fragment result and closes this screen. Without contact permission it asks for it
 * first, directly or through the app settings screen, and leaves the screen if it is refused.
 */
package com.pelrovex.soulbook.chat;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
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
import com.evrilor.chatsdk.messaging.roomdb.PhoneContactEntity;
import com.pelrovex.soulbook.base.BaseFragment;
import com.pelrovex.soulbook.chat.adapter.AddParticipantsAdapter;
import com.pelrovex.soulbook.chat.adapter.GroupMembersListAdapter;
import com.pelrovex.soulbook.chat.model.AddParticipantData;
import com.pelrovex.soulbook.chat.presenter.ConversationPresentor;
import com.pelrovex.soulbook.chat.view.ConversationView;
import com.pelrovex.soulbook.contactsyncquick.presentation.ContactSyncPresentationQuick;
import com.pelrovex.soulbook.permission.RequiredPermission;
import com.pelrovex.soulbook.plugins.analytics.AnalyticsManager;
import com.pelrovex.soulbook.presenter.ContactSyncPresenter;
import com.pelrovex.soulbook.util.AppDialog;
import com.pelrovex.soulbook.util.AppProgressLoader;
import com.pelrovex.soulbook.util.ContactPermissionUtils;
import com.pelrovex.soulbook.util.Utils;

import in.dorvavio.mobile.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Every bound view is bound in initViews, so the lists, adapters and remainingSlots are only
 * usable once onCreateView has run.
 */
public class AddParticipantsFragment extends BaseFragment implements ConversationView {

    @BindView(R.id.textToolBarTitle)
    TextView textToolBarTitle;
    @BindView(R.id.searchView)
    ImageView searchView;
    @BindView(R.id.sv_conversation)
    SearchView svConversation;
    @BindView(R.id.participants_list)
    RecyclerView participantsList;
    @BindView(R.id.select_members_list)
    RecyclerView selectedMembersList;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.done_btn)
    FloatingActionButton doneBtn;
    @BindView(R.id.no_search_friends)
    TextView noResult;
    @BindView(R.id.group_member_maxcount)
    TextView groupMemberMaxcount;
    @BindView(R.id.viewLay)
    LinearLayout viewLay;
    @BindView(R.id.searchParticipants)
    EditText searchParticipants;
    @BindView(R.id.leftLay)
    LinearLayout leftLay;
    @BindView(R.id.txtSave)
    TextView txtSave;
    private ConversationPresentor presenter;
    /**
     * Members already in the group, read from the "participantList" argument; stays empty when
     * that argument is absent, as with newInstance.
     */
    private ArrayList<AddParticipantData> existingParticipants = new ArrayList<>();
    /**
     * Current picks, in selection order; shared by the contact list, the selected-members strip
     * and the result sent back from goNext.
     */
    private ArrayList<AddParticipantData> selectedParticipants = new ArrayList<>();
    private AddParticipantsAdapter participantsAdapter;
    private GroupMembersListAdapter selectedMembersAdapter;
    /**
     * Created in initViews and refilled on each load, so a load completing before onCreateView
     * would find it null.
     */
    private ArrayList<AddParticipantData> contactList;
    AlertDialog syncDialog;
    ImportContactsReceiver importContactsReceiver;
    /**
     * Free places in the group: max group limit minus existing members, e.g. limit 10 and 4
     * members gives 6.
     */
    private int remainingSlots;
    private ContactSyncPresentationQuick contactSyncPresenter;
    private ActivityResultLauncher<Intent> settingsLauncher;
    /**
     * Registered as a field initializer so it exists before the fragment is created, as the
     * Activity Result API requires.
     */
    public ActivityResultLauncher<String[]> permissionLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.RequestMultiplePermissions(), this::onPermissionsResult);
    public AddParticipantsFragment() {
    }

    /**
     * Fetches the synced phone contacts and shows them.
     * When none are found, it either shows the empty state or starts a contact sync.
     */

    private void loadContacts(boolean progress) {
        // Guards the async callback and the permission check below, which both need a live
        // activity.
        if (getActivity() == null) {
            return;
        }

        // Without contact permission nothing is fetched; refreshContacts handles asking for it.
        if (!hasPermissions(getActivity(), RequiredPermission.INSTANCE.getContactPermissions())) {
            return;
        }

        // Results come back through the callback, so the list is filled and shown only when
        // onResult runs.
        ContactSyncPresenter.getInstance().fetchLatestPhoneContactList(3, new ResultCallback<List<PhoneContactEntity>>() {
            @Override
            public void onResult(List<PhoneContactEntity> phoneContactEntities) {

                // Rebuilt from scratch each time, so a reload after a sync never duplicates
                // entries.
                contactList.clear();


                if (phoneContactEntities.size() > 0) {
                    for (int i = 0; i < phoneContactEntities.size(); i++) {
                        if (phoneContactEntities.get(i).getContactEntity() != null) {

                            // Contacts with an empty id are skipped because ids are what selection
                            // and removal match on.
                            if (TextUtils.isEmpty(Objects.requireNonNull(phoneContactEntities.get(i).getContactEntity()).getId())) {
                                continue;
                            }

                            String finalUsername = "";

                            // Uses the contact's own name when set and falls back to the platform
                            // name, e.g. an empty name with platform name "sam" lists as "sam".
                            if (!TextUtils.isEmpty(Objects.requireNonNull(phoneContactEntities.get(i).getContactEntity()).getName())) {
                                finalUsername = phoneContactEntities.get(i).getContactEntity().getName();
                            } else {
                                finalUsername = phoneContactEntities.get(i).getContactEntity().getPlatformName();
                            }

                            AddParticipantData participant = new AddParticipantData(
                                    phoneContactEntities.get(i).getContactEntity().getId(),
                                    finalUsername,
                                    phoneContactEntities.get(i).getContactEntity().getPlatformName(),
                                    phoneContactEntities.get(i).getContactEntity().getImage(),
                                    false,
                                    phoneContactEntities.get(i).getContactEntity().getUpdatedAt()
                            );
                            // Keeps earlier picks ticked after a reload by matching them against
                            // selectedParticipants.
                            participant.setSelect(restoreSelection(participant));
                            contactList.add(participant);
                        }

                    }
                    // Contacts are shown even when every entry was skipped, so the empty state
                    // appears in that case.
                    showContacts();

                } else {
                    // With progress true this load follows a finished sync, so an empty result
                    // shows the empty state instead of starting another sync and looping.
                    if (progress) {
                        showContacts();
                        return;
                    }
                    startContactSync();

                }
            }
        });
    }

    /**
     * Matches by user id ignoring case and swaps the stored entry for the freshly built object, so
     * the selection and the list hold the same instance; returns whether the contact was selected.
     */
    private boolean restoreSelection(AddParticipantData data) {
        for (int i = 0; i < selectedParticipants.size(); i++) {
            if (selectedParticipants.get(i).getUserId().equalsIgnoreCase(data.getUserId())) {
                selectedParticipants.set(i, data);
                return true;
            }
        }
        return false;
    }

    /**
     * Already-granted permission goes straight to syncing; otherwise it either explains the need
     * through a dialog or asks the system directly.
     */
    private void requestContactPermission() {
        if (getContext() == null) {
            return;
        }

        if (hasPermissions(getActivity(), RequiredPermission.INSTANCE.getContactPermissions())) {
            startContactSync();
            return;
        }

        // When the platform says a rationale should be shown, the user is sent to the app details
        // screen, where its result comes back to onSettingsResult.
        if (ContactPermissionUtils.shouldShowPermissionRationale(getActivity(), RequiredPermission.INSTANCE.getContactPermissions())) {
            String title = getContext().getString(R.string.app_name);
            String msg = getContext().getString(R.string.kindly_enable_in_settings);
            String cancel = getString(R.string.cancel);
            String settings = getString(R.string.settings);
            AppDialog.showFullDialog(getContext(), title, msg, settings, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The dialog can outlive the view, so clicks after the fragment is detached
                    // are ignored.
                    if (getContext() == null || getView() == null) {
                        return;
                    }
                    Intent i = new Intent();
                    i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                    i.setData(uri);
                    settingsLauncher.launch(i);
                }
            }, cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (getContext() == null || getView() == null) {
                        return;
                    }
                    // Cancelling leaves the screen, since it cannot work without contacts.
                    getActivity().onBackPressed();
                }
            });
        } else {
            permissionLauncher.launch(RequiredPermission.INSTANCE.getContactPermissions());
        }
    }

    private void onPermissionsResult(Map<String, Boolean> result) {
        // Every requested permission must be granted; an empty map also passes, because allMatch
        // on an empty stream is true.
        if (result.values().stream().allMatch(AddParticipantsFragment::isTrue)) {
            startContactSync();
        } else {
            // Records that the permission was asked, hides the loader if the view still exists,
            // then leaves the screen.
            ContactPermissionUtils.markContactPermissionAsked();
            if (getActivity() != null && getView() != null) {
                if (this.progressBar != null) {
                    this.progressBar.setVisibility(View.GONE);
                }
            }
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }
    }

    /**
     * Returning from settings re-runs the permission check and loading, whatever the user changed
     * there.
     */
    private void onSettingsResult(ActivityResult result) {
        if (result != null) {
            refreshContacts();
        }
    }

    /**
     * The dialog goes up first so the user sees progress while the sync runs;
     * ImportContactsReceiver closes it when the sync reports back.
     */
    private void startContactSync() {
        showSyncDialog();
        contactSyncPresenter.startSync();
    }

    void showSyncDialog() {
        // Any previous dialog is cancelled before a new one is built and stored, so
        // dismissSyncDialog always reaches the one showing.
        dismissSyncDialog();
        // The dialog uses a custom layout and cannot be cancelled by the user, so only
        // dismissSyncDialog removes it.
        syncDialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = getLayoutInflater();
        @SuppressLint("InflateParams") View dialogLayout = inflater.inflate(R.layout.layout_sync_contact, null);
        syncDialog.setView(dialogLayout);
        syncDialog.setCancelable(false);
        syncDialog.show();
    }

    /**
     * Called when the contact permission is not granted; nothing is done here.
     */

    public void onPermissionDenied() {
    }

    /**
     * Check the permission and starts contact fetch process
     */
    void requestPermissionIfNeeded() {
        // Kept as the entry point refreshContacts calls when permission is missing.
        requestContactPermission();
    }

    /**
     * This is called when contact fetch is completed
     * If there is no contact in the list, it shows No data available message
     * If contacts are loaded in the list, it shows contact list
     */

    public void showContacts() {

        // Hides the loader and shows the content area whatever the result, so the screen never
        // stays in the loading state.
        progressBar.setVisibility(View.GONE);
        viewLay.setVisibility(View.VISIBLE);
        if (contactList.size() > 0) {
            noResult.setVisibility(View.GONE);
            participantsList.setVisibility(View.VISIBLE);

            // Sorts by name ignoring case, e.g. "bob", "Alice" becomes "Alice", "bob"; a null name
            // would throw here.
            Collections.sort(contactList, new Comparator<AddParticipantData>() {
                @Override
                public int compare(AddParticipantData p1, AddParticipantData p2) {
                    return p1.getName().compareToIgnoreCase(p2.getName());
                }
            });
            // Drops entries equal to current group members, so they cannot be added twice.
            contactList.removeAll(existingParticipants);
            // A new adapter is created on each load, which also resets any filter applied earlier.
            participantsAdapter = new AddParticipantsAdapter(getActivity(), this, null);
            participantsList.setAdapter(participantsAdapter);
            participantsAdapter.setItems(contactList);
            participantsAdapter.notifyDataSetChanged();

        } else {
            noResult.setVisibility(View.VISIBLE);
            participantsList.setVisibility(View.GONE);
        }
    }

    /**
     * Cancels but keeps the reference, so calling it twice is harmless.
     */
    void dismissSyncDialog() {
        if (syncDialog != null) {
            syncDialog.cancel();
        }
    }

    /**
     * When user select the contact, it adds in the selected List
     *
     * @param addParticipantData - Selected Contact
     * @return - boolean value of select or de select contact
     */

    public boolean onParticipantToggled(AddParticipantData addParticipantData) {
        // Clears the search query each time a contact is tapped, so the full list returns.
        svConversation.setQuery("", true);
        // The select flag on the argument already holds the new state; returning false tells the
        // caller the selection was refused.
        if (addParticipantData.isSelect()) {
            if (isGroupLimitExceeded()) {
                Toast.makeText(getActivity(), String.format(getResources().getString(R.string.max_group_member_msg), SDKManager.Companion.getInstance().getMaxGroupLimit()), Toast.LENGTH_SHORT).show();
                return false;
            }
            // With 6 free slots and 6 picks, a seventh is refused here before being added.
            if (selectedParticipants.size() >= remainingSlots) {
                Toast.makeText(getActivity(), String.format(getResources().getString(R.string.max_group_member_msg), SDKManager.Companion.getInstance().getMaxGroupLimit()), Toast.LENGTH_SHORT).show();
                return false;
            }
            selectedParticipants.add(addParticipantData);
        } else {
            // Removal relies on AddParticipantData equality; restoreSelection keeps stored picks
            // as the same objects the list shows.
            selectedParticipants.remove(addParticipantData);
        }
        selectedMembersAdapter.setParticipants(selectedParticipants);
        selectedMembersAdapter.notifyDataSetChanged();
        return true;
    }

    /**
     * The bundle is empty, so a fragment built here treats the group as having no existing
     * members.
     */
    public static AddParticipantsFragment newInstance() {
        AddParticipantsFragment fragment = new AddParticipantsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private View initViews(View layout) {
        ButterKnife.bind(this, layout);

        // Created before any loading so loadContacts and showContacts always have a list to fill.
        contactList = new ArrayList<>();
        textToolBarTitle.setText(getString(R.string.add_participants));
        Utils.applySearchFont(svConversation, getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        participantsList.setLayoutManager(linearLayoutManager);
        participantsList.setHasFixedSize(true);
        participantsList.setNestedScrollingEnabled(false);
        // Both presenters need the activity, so views must be initialised while the fragment is
        // attached.
        presenter = new ConversationPresentor(this, getActivity());

        contactSyncPresenter = new ContactSyncPresentationQuick(getActivity());

        // The toolbar text action stays hidden; the floating done button is what submits the
        // selection.
        txtSave.setVisibility(View.GONE);
        txtSave.setText(getString(R.string.btn_next));
        leftLay.setVisibility(View.VISIBLE);
        groupMemberMaxcount.setVisibility(View.VISIBLE);
        doneBtn.show();

        searchParticipants.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Two search inputs filter the same adapter; nothing happens until contacts have
                // loaded and an adapter exists.
                if (participantsAdapter != null) {
                    ArrayList<AddParticipantData> filteredList = participantsAdapter.filter(charSequence);
                    // An empty filter result swaps the list for the no-results text instead of
                    // showing an empty list.
                    if (filteredList.size() > 0) {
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

        svConversation.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the search swaps the toolbar back to its title and search icon;
                // returning false lets SearchView run its own close handling.
                svConversation.setVisibility(View.GONE);
                searchView.setVisibility(View.VISIBLE);
                textToolBarTitle.setVisibility(View.VISIBLE);
                return false;
            }
        });

        svConversation.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                if (participantsAdapter != null) {
                    ArrayList<AddParticipantData> filteredList = participantsAdapter.filter(newText);
                    if (filteredList.size() > 0) {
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


        selectedMembersList.setVisibility(View.VISIBLE);
        LinearLayoutManager selectedMembersLayout = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        selectedMembersList.setLayoutManager(selectedMembersLayout);

        // The screen adds to an existing group when the argument list is present and creates a new
        // group otherwise, logged as different screen views.
        if (getArguments() != null && getArguments().getParcelableArrayList("participantList") != null) {
            existingParticipants = getArguments().getParcelableArrayList("participantList");
            AnalyticsManager.getInstance().logScreenView(getActivity(), "Group - Add participant screen");
        } else {
            AnalyticsManager.getInstance().logScreenView(getActivity(), "Chat_CreateGroup_Friends");
        }

        // Computed once here, so later changes to existingParticipants do not update it; the label
        // below shows the same number.
        remainingSlots = SDKManager.Companion.getInstance().getMaxGroupLimit() - existingParticipants.size();

        groupMemberMaxcount.setText(String.format(getResources().getString(R.string.max_people), remainingSlots));
        selectedMembersAdapter = new GroupMembersListAdapter(getActivity(), selectedParticipants, true);
        selectedMembersList.setAdapter(selectedMembersAdapter);

        selectedMembersAdapter.setClickListener(new GroupMembersListAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View v) {

                // Tapping a chip in the strip deselects it by position, then clears the tick on
                // every contact with the same user id, ignoring case.
                AddParticipantData selectedUser = selectedParticipants.get(position);
                selectedParticipants.remove(selectedUser);
                selectedMembersAdapter.setParticipants(selectedParticipants);
                selectedMembersAdapter.notifyDataSetChanged();

                // Reset the user

                for (int i = 0; i < contactList.size(); i++) {
                    if (contactList.get(i).getUserId().equalsIgnoreCase(selectedUser.getUserId())) {
                        contactList.get(i).setSelect(false);
                    }
                }

                // Reassigns the full contact list to the adapter so the cleared tick is drawn.
                participantsAdapter.setItems(contactList);
                participantsAdapter.notifyDataSetChanged();
            }
        });
        // Returning true consumes touches on empty parts of this layout, so they do not fall
        // through to views behind it.
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        return layout;
    }

    /**
     * True only when existing plus selected exceeds the limit, e.g. limit 10 with 4 existing and 6
     * picks gives 10, not exceeded.
     */
    private boolean isGroupLimitExceeded() {
        int sum = existingParticipants.size() + selectedParticipants.size();
        return sum > SDKManager.Companion.getInstance().getMaxGroupLimit();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, before the fragment starts, as the Activity Result API requires.
        settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onSettingsResult);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.new_friends_view, container, false);
        return initViews(layout);

    }


    @OnClick(R.id.done_btn)
    void goNext() {

        // Submitting with no picks only shows a prompt and keeps the screen open.
        if (selectedParticipants.size() > 0) {
            if (isGroupLimitExceeded()) {
                Toast.makeText(getActivity(), String.format(getResources().getString(R.string.max_group_member_msg), SDKManager.Companion.getInstance().getMaxGroupLimit()), Toast.LENGTH_SHORT).show();
            } else {
                // A second guard against more picks than free slots, in the same terms as
                // onParticipantToggled.
                if (selectedParticipants.size() > remainingSlots) {
                    Toast.makeText(getActivity(), String.format(getResources().getString(R.string.max_group_member_msg), SDKManager.Companion.getInstance().getMaxGroupLimit()), Toast.LENGTH_SHORT).show();

                } else {
                    Bundle result = new Bundle();
                    result.putParcelableArrayList("participantList", selectedParticipants);
                    // The parent fragment manager delivers the picks under this key to a listener
                    // registered for it, then the screen closes.
                    getParentFragmentManager().setFragmentResult(GroupChatProfileFragment.ADD_PARTICIPANT_UPDATE_KEY, result);
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }
            }

        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.please_select_participants), Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Request code 102 is handled like the launcher result: any denial marks the
            // permission as asked and leaves, while full grant starts the sync.
            case 102:
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        ContactPermissionUtils.markContactPermissionAsked();
                        if (getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                        return;
                    }
                }
                startContactSync();
                return;
        }
    }

    /**
     * Registered in onResume for the contact import broadcast; both outcomes close the loader and
     * the sync dialog so the screen is not left blocked.
     */
    class ImportContactsReceiver extends ApiResultReceiver {

        @Override
        protected void onError(Exception exception) {
            AppProgressLoader.getInstance().dismiss();
            dismissSyncDialog();
        }

        @Override
        protected void onSuccess(Object data) {
            AppProgressLoader.getInstance().dismiss();
            dismissSyncDialog();

            Logger.logError("contacts ---> onSuccess : " + data);
            // Reloads with progress true so an empty result after a sync shows the empty state
            // instead of syncing again.
            loadContacts(true);
        }
    }

    @Override
    public void onPause() {
        // Unregisters the receiver registered in onResume; any exception is logged so pausing
        // still completes.
        super.onPause();
        try {
            if (getActivity() != null) {
                if (null != importContactsReceiver) {
                    LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(importContactsReceiver);
                }
                Utils.hideKeyboard(getActivity());
            }
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(ContactSyncServiceQuick.IMPORT_CONTACT_NETWORK_ACTION);
        // A new receiver is made on each resume, and onPause removes it, so only one is registered
        // at a time.
        importContactsReceiver = new ImportContactsReceiver();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(importContactsReceiver, filter);
        // Contacts reload on every resume, including after returning from other screens.
        refreshContacts();
    }

    private void refreshContacts() {

        // With permission it shows stored contacts at once and still syncs in the background; the
        // broadcast then triggers a fresh load.
        if (hasPermissions(getActivity(), RequiredPermission.INSTANCE.getContactPermissions())) {
            loadContacts(false);
            contactSyncPresenter.startSync();
        } else {
            onPermissionDenied();
            requestPermissionIfNeeded();
        }
    }


    @OnClick(R.id.searchView)
    void searchViewAction() {
        svConversation.setFocusable(true);
        svConversation.requestFocusFromTouch();
        // Forces the keyboard open so the user can type into the search field at once.
        InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        lManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
        svConversation.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.GONE);
        textToolBarTitle.setVisibility(View.GONE);
    }

    @OnClick(R.id.leftLay)
    void goBack() {
        // Back first closes an open search and clears its query, and only leaves the screen when
        // no search is showing.
        if (svConversation.getVisibility() == View.VISIBLE) {
            svConversation.setQuery("", true);
            svConversation.setVisibility(View.GONE);
            searchView.setVisibility(View.VISIBLE);
            textToolBarTitle.setVisibility(View.VISIBLE);
        } else {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }
    }

    /**
     * Unboxes each permission result for the allMatch check in onPermissionsResult.
     */
    private static boolean isTrue(Boolean value) {
        return value;
    }
}
