/*
 * Shows the device's phone contacts so the user can start a new chat or a new audio or video call,
 * with search and group creation. The conversation_type and SCREEN_CODE values come from a
 * SCREEN_DATA JSON argument. onCreateView binds the views and builds the adapter and listeners;
 * onCreate and the constructor register the result launchers. Each onResume registers
 * ImportContactsReceiver and calls loadContacts, which fetches the contact list and starts a
 * background sync, or goes through the permission flow first. A finished sync arrives as a
 * broadcast, and its success path fetches the list again through syncContacts into
 * updateContactList, which refills the shared contacts list handed to the adapter.
 */
package com.pelrovex.soulbook.chat;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritelor.android.CallsActivity;
import com.dorvavio.Utils.Logger;
import com.dorvavio.model.User;
import com.dorvavio.services.ApiResultReceiver;
import com.dorvavio.services.ContactSyncServiceQuick;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.evrilor.chatsdk.messaging.listener.ResultCallback;
import com.evrilor.chatsdk.messaging.roomdb.ContactEntity;
import com.evrilor.chatsdk.messaging.roomdb.PhoneContactEntity;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.base.BaseFragment;
import com.pelrovex.soulbook.bots.BotsInboxActivity;
import com.pelrovex.soulbook.calllog.CallLogActivity;
import com.pelrovex.soulbook.chat.adapter.NewConversationAdapter;
import com.pelrovex.soulbook.chat.model.SoulUserData;
import com.pelrovex.soulbook.chat.presenter.ConversationPresentor;
import com.pelrovex.soulbook.chat.view.ConversationView;
import com.pelrovex.soulbook.constants.ScreenName;
import com.pelrovex.soulbook.contactsyncquick.presentation.ContactSyncPresentationQuick;
import com.pelrovex.soulbook.permission.RequiredPermission;
import com.pelrovex.soulbook.plugins.analytics.AnalyticsManager;
import com.pelrovex.soulbook.presenter.ContactSyncPresenter;
import com.pelrovex.soulbook.settings.settings.SettingsActivity;
import com.pelrovex.soulbook.util.ActivityStarter;
import com.pelrovex.soulbook.util.AppDialog;
import com.pelrovex.soulbook.util.AppProgressLoader;
import com.pelrovex.soulbook.util.CallUtils;
import com.pelrovex.soulbook.util.ContactPermissionUtils;
import com.pelrovex.soulbook.util.LastKnownScreen;
import com.pelrovex.soulbook.util.NetworkUtil;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;
import com.pelrovex.soulbook.util.Utils;

import in.dorvavio.mobile.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewConversationFragment extends BaseFragment
        implements ConversationView, BottomNavigationView.OnNavigationItemSelectedListener {

    @BindView(R.id.sv_conversation)
    SearchView svConversation;
    @BindView(R.id.searchView)
    ImageView searchView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.participants_list)
    RecyclerView participantsList;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.textToolBarTitle)
    TextView textToolBarTitle;
    @BindView(R.id.no_friends)
    TextView noFriends;
    @BindView(R.id.navigation)
    BottomNavigationView navigation;
    @BindView(R.id.viewLay)
    LinearLayout viewLay;
    @BindView(R.id.dialogDivider)
    View dialogDivider;
    @BindView(R.id.create_group_lay)
    LinearLayout createGroupLay;
    @BindView(R.id.tvNoContacts)
    TextView tvNoContacts;
    @BindView(R.id.leftLay)
    LinearLayout leftLay;

    AlertDialog syncDialog;
    BottomSheetDialog bottomSheet;

    private NewConversationAdapter adapter;
    private ContactSyncPresentationQuick contactSyncPresentation;
    private ImportContactsReceiver importContactsReceiver;
    private String conversationType;
    private boolean syncing = false;
    private ConversationPresentor presenter;
    private ArrayList<SoulUserData> contacts;
    private Boolean enabled = Boolean.FALSE;
    private String screenCode = "";
    private ActivityResultLauncher<Intent> activityLauncher;

    /**
     * Three outcomes. If the contact permissions are already held, the sync starts at once. If no
     * rationale is due, the system permission dialog is launched. Otherwise a dialog offers to
     * open the app's details page in system settings. Returning from that page runs
     * onActivityResultReceived, which calls loadContacts and so checks the permissions again.
     * Cancel leaves the screen through the activity's back handling.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestContactsPermission() {
        String rationaleMessage;
        // Without an attached context, the getString calls below would throw, so the method stops
        // here.
        if (getContext() == null)
            return;
        // Each time permission is missing, loadContacts runs this through checkContactPermission.
        if (hasPermissions(getActivity(), RequiredPermission.INSTANCE.getContactPermissions())) {
            startContactSync();
        } else {
            if (!ContactPermissionUtils.shouldShowPermissionRationale(getActivity(), RequiredPermission.INSTANCE.getContactPermissions())) {
                permissionLauncher.launch(RequiredPermission.INSTANCE.getContactPermissions());
            } else {
                rationaleMessage = getContext().getString(R.string.app_name);
                String permissionDesc = getContext().getString(R.string.kindly_enable_in_settings);
                String cancel = getString(R.string.cancel);
                String settings = getString(R.string.settings);
                // The dialog title holds the app name and the body asks the user to enable the
                // permission in settings. The positive button is labelled Settings.
                AppDialog.showFullDialog(getContext(), rationaleMessage, permissionDesc, settings, (DialogInterface.OnClickListener) (dialog, which) -> {
                    // The button can be pressed after the fragment has lost its view or context,
                    // so both are checked before they are used.
                    if (getContext() != null && getView() != null) {
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
                        getActivityLauncher().launch(intent);
                    }
                }, cancel, (DialogInterface.OnClickListener) (dialog, which) -> {
                    if (getContext() != null && getView() != null) {
                        getActivity().onBackPressed();
                    }
                });
            }
        }
    }

    /**
     * registerForActivityResult must run before the fragment is created, and calling it in the
     * constructor satisfies that. The grant map is then delivered to onPermissionsResult.
     */
    public NewConversationFragment() {
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onPermissionsResult);
    }

    /**
     * Creates the fragment with an empty argument Bundle; setupView reads a SCREEN_DATA JSON
     * string from the arguments.
     */
    public static NewConversationFragment newInstance() {
        NewConversationFragment frag = new NewConversationFragment();
        Bundle args = new Bundle();
        frag.setArguments(args);
        return frag;
    }

    /**
     * Runs after a successful sync broadcast. Unlike loadContacts, it only refreshes the list and
     * starts no further sync, so a sync does not trigger another one.
     */
    private void syncContacts() {
        ContactSyncPresenter.getInstance().fetchLatestPhoneContactList(3, this::updateContactList);
    }

    /**
     * Binds the ButterKnife views and sets up the toolbar. It parses the screen arguments, then
     * wires the adapter, the row and call click handlers and the search callbacks. It must run
     * before any contact callback, because updateContactList uses the contacts list and the
     * adapter created here.
     */
    private View setupView(View view) {
        ButterKnife.bind(this, view);
        imgBack.setVisibility(View.VISIBLE);
        navigation.setVisibility(View.GONE);
        Utils.applySearchFont(svConversation, getActivity());
        contactSyncPresentation = new ContactSyncPresentationQuick(getActivity());
        if (getActivity() != null) {
            try {
                SoulBookApplication.getInstance().getScreenData(getActivity().getIntent());
                // SCREEN_DATA must hold conversation_type. SCREEN_CODE is optional and leaves
                // screenCode as an empty string when absent. Any parse failure is only logged, and
                // conversationType keeps its earlier value.
                JSONObject json = new JSONObject(getArguments().getString("SCREEN_DATA"));
                conversationType = json.getString("conversation_type");

                if (json.has("SCREEN_CODE")) {
                    screenCode = json.getString("SCREEN_CODE");
                }

                // The create-group row and its divider are only shown for chat conversations, so a
                // call screen never offers group creation.
                if (conversationType.equalsIgnoreCase("type_chat")) {
                    createGroupLay.setVisibility(View.VISIBLE);
                    dialogDivider.setVisibility(View.VISIBLE);
                } else {
                    createGroupLay.setVisibility(View.GONE);
                    dialogDivider.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }

        // A single list instance is kept for the fragment's life; updateContactList clears it and
        // refills it rather than replacing it.
        contacts = new ArrayList<>();
        // Only type_call gets the new-call title; every other type, type_chat included, gets the
        // new-conversations title.
        if (conversationType.equalsIgnoreCase("type_call")) {
            textToolBarTitle.setText(getString(R.string.new_call));
        } else {
            textToolBarTitle.setText(getString(R.string.new_conversations));
        }
        leftLay.setVisibility(View.VISIBLE);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        participantsList.setLayoutManager(layoutManager);
        // The list's size does not depend on its contents, so RecyclerView can skip relayout when
        // items change.
        participantsList.setHasFixedSize(true);

        if (getActivity() != null) {
            // The adapter receives conversationType so it can vary the rows between chat and call
            // screens.
            adapter = new NewConversationAdapter(getActivity(), conversationType);
            participantsList.setAdapter(adapter);
        }

        adapter.setClickListener(new NewConversationAdapter.MyClickListener() {
            @Override
            public void onItemClick(int pos, View v) {
                // A negative position means no row is bound to the click, so it is ignored instead
                // of indexing the displayed list.
                if (pos < 0) {
                    return;
                }

                if (adapter != null) {
                    // In call mode a row tap does nothing; calls start only through onCallClick.
                    if (conversationType.equalsIgnoreCase("type_chat")) {
                        // Indexes the adapter's currently displayed, possibly filtered list, so
                        // the position matches what the user sees after a search.
                        SoulUserData c = adapter.getDisplayedUsers().get(pos);
                        // Only contacts flagged as SoulBook users open a thread. Taps on other
                        // contacts are ignored.
                        if (c.isSoulBook()) {
                            // Builds the thread-detail payload: id, type chat, name, photo URL or
                            // an empty string, online false and an empty THREAD_CATEGORY. A
                            // JSONException is only logged, and the thread still opens with
                            // whatever keys were set.
                            JSONObject object = new JSONObject();
                            try {
                                object.put("id", c.getUserId());
                                object.put("type", "chat");
                                object.put("name", c.getName());
                                if (c.getProfilePictureUrl() != null) {
                                    object.put("photo", c.getProfilePictureUrl());
                                } else {
                                    object.put("photo", "");
                                }
                                object.put("online", false);
                                object.put("THREAD_CATEGORY", "");
                            } catch (JSONException e) {
                                Logger.logException(e);
                            }
                            // The inbox opens immediately on the next line; the host activity is
                            // finished a second later by finishActivityRunnable.
                            new Handler().postDelayed(finishActivityRunnable, 1000);
                            SoulBookApplication.getInstance().openInboxWithBack(getActivity(), ScreenName.THREAD_DETAIL, object.toString(), true);
                        }
                    }
                }
            }

            @Override
            public void onCallClick(boolean isVideo, @NonNull SoulUserData user) {
                // A VoIP call already in progress blocks any new call before the network check.
                if (CallUtils.rejectIfVoipCallActive(getContext())) return;
                if (NetworkUtil.isNetworkAvailable(getContext())) {
                    // Resolves the phone contact entry for the user id. A call starts only when
                    // both the entry and its contact entity exist; otherwise the tap does nothing.
                    // The callee name comes from the contact entity, not from the row data.
                    ContactSyncPresenter.getInstance().getPhoneContactEntity(user.getUserId(), new ResultCallback<PhoneContactEntity>() {
                        @Override
                        public void onResult(PhoneContactEntity result) {
                            if (result != null && result.getContactEntity() != null) {
                                startContactCall(result.getContactEntity(), isVideo, user, result.getContactEntity().getName());
                            }
                        }
                    });
                } else {
                    try {
                        // requireContext throws if the fragment is detached, so the exception is
                        // caught and logged instead of crashing.
                        AppDialog.showDialog(requireContext(), getString(R.string.no_connection_title), getString(R.string.currently_offline_message),
                                (dialog, which) -> dialog.dismiss());
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                }
            }
        });

        // Hides the progress bar and swaps the search box back for the search icon and title.
        // Returning false lets SearchView carry out its own close behaviour as well.
        svConversation.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                svConversation.setVisibility(View.GONE);
                searchView.setVisibility(View.VISIBLE);
                textToolBarTitle.setVisibility(View.VISIBLE);
                return false;
            }
        });

        // Filtering happens on every keystroke. Submit is not handled, and returning false leaves
        // it to SearchView's default.
        svConversation.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filterContacts(newText, true);
                return false;
            }
        });
        presenter = new ConversationPresentor(this, getActivity());
        // The root view consumes every touch that its children do not handle, so taps do not fall
        // through to views behind this fragment.
        view.setOnTouchListener((v, event) -> true);
        return view;
    }

    /**
     * Unboxes a single grant flag so allMatch can take it as a method reference.
     */
    private static boolean isTrue(Boolean value) {
        return value;
    }

    /**
     * Any denied permission counts as refusal. The refusal is recorded, the progress bar is
     * hidden, and the screen is left through back handling. With an empty map allMatch is true, so
     * the sync starts.
     */
    private void onPermissionsResult(Map<String, Boolean> result) {
        boolean allGranted = result.values().stream().allMatch(NewConversationFragment::isTrue);
        if (allGranted) {
            startContactSync();
        } else {
            ContactPermissionUtils.markContactPermissionAsked();
            if (getActivity() != null && getView() != null) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }
    }

    /**
     * The settings screen's result code is not used: any non-null result reloads contacts, which
     * checks the permission again. If it is still missing, the settings dialog is offered again.
     */
    private void onActivityResultReceived(ActivityResult result) {
        if (result == null) {
            return;
        }
        loadContacts();
    }

    /**
     * The blocking sync dialog is shown first. It is closed by ImportContactsReceiver on success
     * or error, or by onPause.
     */
    private void startContactSync() {
        showSyncDialog();
        contactSyncPresentation.startSync();
    }

    /**
     * The adapter's filterUsers result decides visibility. A non-empty match shows the list; no
     * match hides it and shows the no-friends text. The isLast argument is not read.
     */
    private void filterContacts(String text, boolean isLast) {
        if (adapter != null) {
            ArrayList<SoulUserData> filteredNames = adapter.filterUsers(text);
            adapter.notifyDataSetChanged();
            if (filteredNames.size() > 0) {
                participantsList.setVisibility(View.VISIBLE);
                noFriends.setVisibility(View.GONE);
            } else {
                participantsList.setVisibility(View.GONE);
                noFriends.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Does nothing if no sync dialog has been created yet.
     */
    void dismissSyncDialog() {
        if (syncDialog != null)
            syncDialog.cancel();
    }

    /**
     * Runs on every resume and after returning from settings. With permission, it fetches the
     * contacts, shows them, and starts a background sync without the blocking dialog. When the
     * permission is missing, it reveals the contacts layout and then starts the permission flow.
     */
    public void loadContacts() {
        if (hasPermissions(getActivity(), RequiredPermission.INSTANCE.getContactPermissions())) {
            ContactSyncPresenter.getInstance().fetchLatestPhoneContactList(3, new ResultCallback<List<PhoneContactEntity>>() {
                @Override
                public void onResult(List<PhoneContactEntity> contactList) {
                    // An empty fetch hides search, progress, the group row and its divider, and
                    // shows the no-contacts text. No sync starts in that case.
                    if (contactList.size() > 0) {
                        updateContactList(contactList);
                        contactSyncPresentation.startSync();
                    } else {
                        searchView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        createGroupLay.setVisibility(View.GONE);
                        dialogDivider.setVisibility(View.GONE);
                        tvNoContacts.setVisibility(View.VISIBLE);
                    }

                }
            });
        } else {
            showContactsView();
            checkContactPermission();
        }
    }

    /**
     * First stores a permission callback that, once granted, dispatches the same call click
     * through the adapter again, so the call flow reruns. The call starts only when the activity,
     * the stored user and the stored user id are all present. It passes the call type, the
     * caller's id, name and photo, and the callee's id, name and photo.
     */
    public void startContactCall(@NonNull ContactEntity user, boolean isVideo, SoulUserData userData, String toName) {
        User currentUser = SharedPreferenceUtil.getInstance2().getUser();
        setRequestPermissionAction(new RequestPermissionAction() {
            @Override
            public void onPermissionGranted() {
                if (adapter != null) {
                    adapter.dispatchCallClick(isVideo, userData);
                }
            }
        });
        if (getActivity() != null && currentUser != null && SharedPreferenceUtil.getInstance2().getUserId() != null) {
            CallUtils.startCallWithLauncher(callLauncher, getActivity(), user.getConnectionStatus(),
                    (isVideo ? CallsActivity.CallType.VIDEO : CallsActivity.CallType.AUDIO).getValue(),
                    SharedPreferenceUtil.getInstance2().getUserId(), currentUser.getFullName(),
                    currentUser.getProfilePicture(), userData.getUserId(), toName, userData.getProfilePictureUrl());
        }
    }

    /**
     * Called both by loadContacts and after a sync. It exits early when the fragment is detached
     * or the list is null, so views are never touched after detach.
     */
    public void updateContactList(List<PhoneContactEntity> contactList) {
        if (getActivity() == null || contactList == null) return;
        Logger.logError("contacts ---> onChange: " + contactList.size());
        searchView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        viewLay.setVisibility(View.VISIBLE);
        contacts.clear();
        if (contactList.size() > 0) {
            for (int i = 0; i < contactList.size(); i++) {
                // Entries without a contact entity or with an empty entity id are skipped. For
                // example, three entries where one has no entity and one has an empty id produce
                // one SoulUserData.
                if (contactList.get(i).getContactEntity() != null &&
                        !TextUtils.isEmpty(contactList.get(i).getContactEntity().getId())) {
                    contacts.add(new SoulUserData(contactList.get(i).getContactEntity().getId(),
                            contactList.get(i).getContactName(),
                            contactList.get(i).getContactEntity().getImage(), false,
                            contactList.get(i).getMobileNumber(), true, 2,
                            contactList.get(i).getContactEntity().getUpdatedAt()));
                }
            }
        }

        // With contacts, the no-contacts text is hidden, the group row returns for chat screens,
        // and the adapter is refreshed. With none, the group row is hidden, and only call screens
        // show the no-contacts text.
        if (contacts.size() > 0) {
            tvNoContacts.setVisibility(View.GONE);
            if (conversationType.equalsIgnoreCase("type_chat")) {
                createGroupLay.setVisibility(View.VISIBLE);
                dialogDivider.setVisibility(View.VISIBLE);
            }
            adapter.setUsers(contacts);
            adapter.notifyDataSetChanged();
        } else {
            createGroupLay.setVisibility(View.GONE);
            dialogDivider.setVisibility(View.GONE);
            if (conversationType.equalsIgnoreCase("type_call")) {
                tvNoContacts.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showContactsView() {
        progressBar.setVisibility(View.GONE);
        viewLay.setVisibility(View.VISIBLE);
    }

    /**
     * A new dialog is built on each call and replaces the stored reference. Being non-cancelable,
     * it closes only through dismissSyncDialog.
     */
    void showSyncDialog() {
        syncDialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.layout_sync_contact, null);
        syncDialog.setView(dialogView);
        syncDialog.setCancelable(false);
        syncDialog.show();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Requires API 23 because it reaches requestContactsPermission, which uses runtime permission
     * checks.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    void checkContactPermission() {
        requestContactsPermission();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, before the fragment starts, as the Activity Result API requires.
        // This is the launcher used for the app-settings screen.
        activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onActivityResultReceived);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_conversation_lay, container, false);
        return setupView(view);
    }

    /**
     * Calls and Settings record the last known screen before starting their activity. Chat resets
     * the last screen to chat, and Bots only starts its activity. Unknown items are logged and
     * open the chat inbox. Returning false tells BottomNavigationView not to mark the item as
     * selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        if (getActivity() == null) {
            return false;
        }
        switch (item.getItemId()) {
            case R.id.navigation_call:
                new LastKnownScreen().saveScreen(LastKnownScreen.Calls.instance);
                new ActivityStarter(getActivity()).startScreenWithFlags(CallLogActivity.class);
                break;
            case R.id.navigation_chat:
                new LastKnownScreen().resetToChat(getActivity());
                break;
            case R.id.navigation_settings:
                new LastKnownScreen().saveScreen(LastKnownScreen.SETTINGS.instance);
                new ActivityStarter(getActivity()).startScreenWithFlags(SettingsActivity.class);
                break;
            case R.id.navigation_bot:
                new ActivityStarter(getActivity()).startScreenWithFlags(BotsInboxActivity.class);
                break;
            default:
                Logger.debug("Unknown option in Navigation: " + item.getItemId());
                SoulBookApplication.getInstance().openInbox(getActivity(), ScreenName.CHAT, "", 1001);
                break;
        }
        // Suppresses the transition animation for whichever screen the item opened.
        getActivity().overridePendingTransition(R.anim.no_animation, R.anim.no_animation);
        return false;
    }

    /**
     * Balances onResume by unregistering that resume's receiver. It also hides the keyboard,
     * closes the sync dialog and any bottom sheet. Any exception in this cleanup is logged rather
     * than rethrown.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            if (getActivity() != null) {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(importContactsReceiver);
                Utils.hideKeyboard(getActivity());
                dismissSyncDialog();
                if (bottomSheet != null) {
                    bottomSheet.cancel();
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new receiver is created and registered on every resume, and onPause unregisters it.
        // The contact list is reloaded each time the screen returns to the foreground.
        AnalyticsManager.getInstance().trackScreen(getActivity(), "Chat_NewConversation");
        IntentFilter importContactFilter = new IntentFilter(ContactSyncServiceQuick.IMPORT_CONTACT_NETWORK_ACTION);
        importContactsReceiver = new ImportContactsReceiver();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(importContactsReceiver, importContactFilter);
        loadContacts();
    }

    /**
     * Forces the soft keyboard open and swaps the search icon and title for the search box.
     */
    @OnClick(R.id.searchView)
    void searchViewAction() {
        if (getActivity() == null) {
            return;
        }
        svConversation.setFocusable(true);
        svConversation.requestFocusFromTouch();
        InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        lManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        svConversation.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.GONE);
        textToolBarTitle.setVisibility(View.GONE);
    }

    @OnClick({R.id.imgBack})
    void goBack() {
        // With search open, back clears the query first. The empty text reaches onQueryTextChange,
        // which refilters to the full list, and the toolbar is restored. Only when search is
        // closed does back leave the screen.
        if (svConversation.getVisibility() == View.VISIBLE) {
            svConversation.setQuery("", true);
            svConversation.setVisibility(View.GONE);
            searchView.setVisibility(View.VISIBLE);
            textToolBarTitle.setVisibility(View.VISIBLE);
        } else {
            getActivity().onBackPressed();
        }
    }

    /**
     * Opens the new-participants screen as a full-screen fragment. Its payload has an empty id and
     * carries screenCode from the arguments.
     */
    @OnClick(R.id.create_group_lay)
    void addGroupView() {
        if (getActivity() == null) {
            return;
        }
        try {
            JSONObject detailObj = new JSONObject();
            detailObj.put("id", "");
            detailObj.put("SCREEN_CODE", screenCode);

            SoulBookApplication.getInstance().createFullscreenFragment(getActivity().getSupportFragmentManager(), ScreenName.NEW_PARTICIPANTS, "" + detailObj.toString());
        } catch (JSONException e) {
            Logger.logException(e);
        }
    }

    /**
     * Receives the result of the import-contact sync broadcast. Both outcomes close the global
     * progress loader and the sync dialog, and only success fetches the refreshed contact list.
     */
    class ImportContactsReceiver extends ApiResultReceiver {

        @Override
        protected void onError(Exception e) {
            AppProgressLoader.getInstance().dismiss();
            dismissSyncDialog();
        }

        @Override
        protected void onSuccess(Object result) {
            AppProgressLoader.getInstance().dismiss();
            dismissSyncDialog();
            Logger.logError("contacts ---> onSuccess : " + result);
            syncContacts();
        }
    }

    private ActivityResultLauncher getActivityLauncher() {
        return activityLauncher;
    }

    /**
     * Assigned in the constructor and used by requestContactsPermission; grant results go to
     * onPermissionsResult.
     */
    public ActivityResultLauncher<String[]> permissionLauncher;

    // Closes the host activity once the chat thread has been opened.
    Runnable finishActivityRunnable = new Runnable() {
        @Override
        public void run() {
            // The activity can be gone by the time the one-second delay ends, so finish is only
            // called when it is still attached.
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    };
}
