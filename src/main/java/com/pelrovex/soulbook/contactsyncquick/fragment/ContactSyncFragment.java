/*
 * Shows the device's phone contacts in a list with toolbar search, starts a contact sync, and
 * opens a chat or an audio call for a chosen contact. onCreateView creates the progress dialog and
 * onViewCreated binds the views and wires the search controls; both must run before initiateImport
 * or onContactsLoaded touch them. initiateImport asks PhoneContactsManager for a sync, shows the
 * progress dialog and sets importRequested. onContactsLoaded then hides the dialog, stores the
 * list in currentContacts and copies it into allContacts. After that it either builds a fresh
 * adapter or reruns the active query through GenericTextWatcher, which filters allContacts and
 * switches between the list and the two empty-state views.
 */
package com.pelrovex.soulbook.contactsyncquick.fragment;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritelor.android.CallsActivity;
import com.dorvavio.Utils.Logger;
import com.dorvavio.model.User;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.evrilor.chatsdk.messaging.roomdb.ContactEntity;
import com.evrilor.chatsdk.messaging.roomdb.PhoneContactEntity;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.base.BaseFragment;
import com.pelrovex.soulbook.bots.BotsInboxActivity;
import com.pelrovex.soulbook.calllog.CallLogActivity;
import com.pelrovex.soulbook.constants.ScreenName;
import com.pelrovex.soulbook.contactsyncquick.adapter.ContactSyncAdapterQuick;
import com.pelrovex.soulbook.settings.settings.SettingsActivity;
import com.pelrovex.soulbook.util.ActivityStarter;
import com.pelrovex.soulbook.util.AppDialog;
import com.pelrovex.soulbook.util.CallUtils;
import com.pelrovex.soulbook.util.CenterProgressDialog;
import com.pelrovex.soulbook.util.LastKnownScreen;
import com.pelrovex.soulbook.util.NetworkUtil;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;
import com.pelrovex.soulbook.util.Utils;

import in.dorvavio.contactsync.library.manager.PhoneContactsManager;
import in.dorvavio.contactsync.library.utils.SharedPrefUtil;
import in.dorvavio.mobile.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactSyncFragment extends BaseFragment implements ContactSyncAdapterQuick.ActionCallback,
        BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * The four search-bar views are not bound by ButterKnife; onViewCreated looks them up inside
     * the toolbar, so they are null until then.
     */
    SearchView searchView;
    ImageView searchButton;
    TextView titleView;
    ImageView backButton;
    /**
     * Created in onCreateView, shown by initiateImport and hidden by the next onContactsLoaded.
     */
    CenterProgressDialog progressDialog;
    @BindView(R.id.rvContacts)
    RecyclerView rvContacts;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvNoContacts)
    TextView tvNoContacts;
    @BindView(R.id.no_data_available)
    TextView tvNoData;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    private ContactSyncAdapterQuick adapter;
    /**
     * currentContacts points at the very list object passed to onContactsLoaded, while allContacts
     * is a separate copy that search always filters against.
     */
    private ArrayList<PhoneContactEntity> currentContacts = new ArrayList<>();
    private ArrayList<PhoneContactEntity> allContacts = new ArrayList<>();
    /**
     * Set on every call or chat tap so the permission-granted retry can replay the same contact.
     */
    public PhoneContactEntity selectedContact;
    /**
     * Posted with a one second delay after a chat is opened, so the host activity closes only
     * after the inbox screen has been started.
     */
    Runnable finishRunnable = () -> finishHostActivity();
    /**
     * Makes onContactsLoaded show the "updated" toast only once per requested import; the next
     * load clears it whether or not the list is empty.
     */
    private boolean importRequested = false;

    public static ContactSyncFragment newInstance() {
        return new ContactSyncFragment();
    }

    /**
     * Click listener for the offline dialogs; any button simply closes the dialog.
     */
    private static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    private void finishHostActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Enters search mode: the search field and back arrow replace the search icon and title.
     */
    private void onSearchClicked(View view) {
        searchView.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
    }

    /**
     * Back first leaves search mode if the field is showing; only a second press finishes the host
     * activity. The query text is not touched.
     */
    private void onBackClicked(View view) {
        if (searchView.getVisibility() == View.VISIBLE) {
            searchView.setVisibility(View.GONE);
            searchButton.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
        } else {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * For example, a list of 3 gives the contacts string followed by " (3)"; a null or empty list
     * gives the bare string.
     */
    private void updateTitle(ArrayList<PhoneContactEntity> list) {
        if (list != null && !list.isEmpty()) {
            tvTitle.setText(getString(R.string.contacts) + " (" + list.size() + ")");
        } else {
            tvTitle.setText(getString(R.string.contacts));
        }
    }

    /**
     * Initiate the contact import process.
     */
    public void initiateImport() {
        // Online path: resets the app's update count, the stored last-updated time and the sync
        // progress, then requests the sync through the activity's content resolver.
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            Logger.logError("jordan------->initiateImport context" + getActivity());
            SoulBookApplication.getInstance().resetContactUpdateCount();
            try {
                SharedPrefUtil.getInstance().setLastUpdatedTime(0L);
                SoulBookApplication.getInstance().resetContactSyncProgress();
                PhoneContactsManager.getInstance().getSyncProcess()
                        .requestSync(getActivity().getContentResolver());
            } catch (PhoneContactsManager.NotInitializedException e) {
                // An uninitialised manager is only logged; the dialog is still shown and
                // importRequested is still set below, so both wait for the next onContactsLoaded.
                Logger.logException(e);
            }
            Logger.logError("jordan------->initializing contact sync service");
            // Guards against showing the dialog while the fragment is not attached.
            if (isAdded()) {
                progressDialog.show();
            }
            importRequested = true;
        } else {
            // Offline path; requireContext throws when the fragment is detached, which the catch
            // absorbs.
            try {
                AppDialog.showDialog(requireContext(), getString(R.string.no_connection_title),
                        getString(R.string.currently_offline_message), (dialog, which) -> dismissDialog(dialog, which));
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    /**
     * Receives a loaded contact list; it must be an ArrayList because it is cast for
     * currentContacts.
     */
    public void onContactsLoaded(List<PhoneContactEntity> phoneContactEntities) {
        progressDialog.hide();
        if (importRequested) {
            importRequested = false;
            if (!phoneContactEntities.isEmpty()) {
                Toast.makeText(getActivity(), R.string.your_contact_list_updated, Toast.LENGTH_LONG).show();
            }
        }
        currentContacts = (ArrayList<PhoneContactEntity>) phoneContactEntities;
        allContacts.clear();
        allContacts.addAll(phoneContactEntities);
        // With an empty query a new adapter and callback are installed. Otherwise the existing
        // adapter is kept, the query is replayed so the new data is filtered, and the method
        // returns early, since the watcher sets visibility and title itself.
        if(searchView.getQuery().toString().isEmpty()){
            adapter = new ContactSyncAdapterQuick(getActivity(), phoneContactEntities, this);
            adapter.setListener(new ContactSyncAdapterQuick.CALLBACK() {
                @Override
                public void onCallOrChat(PhoneContactEntity contactModel, boolean isCall) {
                    selectedContact = contactModel;
                    // Chat path: phone contacts without a linked ContactEntity are ignored. The
                    // JSON carries id, type, name, photo (an empty string when there is no image)
                    // and online=false.
                    if (!isCall) {
                        if (contactModel.getContactEntity() != null) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("id", contactModel.getContactEntity().getId());
                                jsonObject.put("type", "chat");
                                jsonObject.put("name", contactModel.getContactName());
                                if (!TextUtils.isEmpty(contactModel.getContactEntity().getImage())) {
                                    jsonObject.put("photo", contactModel.getContactEntity().getImage());
                                } else {
                                    jsonObject.put("photo", "");
                                }
                                jsonObject.put("online", false);
                            } catch (JSONException e) {
                                Logger.logException(e);
                            }
                            // The finish is scheduled before the inbox is opened.
                            new Handler().postDelayed(finishRunnable, 1000);
                            SoulBookApplication.getInstance().openInboxWithBack(getActivity(),
                                    ScreenName.THREAD_DETAIL, jsonObject.toString(), false);
                        }
                    } else {
                        if (contactModel.getContactEntity() != null) {
                            // Call path: stops here when CallUtils reports an active VoIP call.
                            if (CallUtils.rejectIfVoipCallActive(getContext())) {
                                return;
                            }
                            if (NetworkUtil.isNetworkAvailable(getContext())) {
                                User currentUser = SharedPreferenceUtil.getInstance().getUser();
                                String fallbackContactName = contactModel.getContactName();
                                ContactEntity supportedContact = contactModel.getContactEntity();
                                // Prefers the linked entity's name and falls back to the phone
                                // contact's name when that is empty.
                                String contactName = (supportedContact != null && !TextUtils.isEmpty(supportedContact.getName()))
                                        ? supportedContact.getName() : fallbackContactName;
                                // Registered before startCallWithLauncher, which uses
                                // permissionLauncher, so a grant triggers the retry.
                                requestCallPermission(new RequestPermissionAction() {
                                    // Retry the call once the permission is granted
                                    @Override
                                    public void onPermissionGranted() {
                                        onCallOrChat(selectedContact, isCall);
                                    }
                                });
                                // Starts an audio call carrying the caller's id, name and picture
                                // from SharedPreferenceUtil and the contact's id, display name and
                                // profile photo; the connection status defaults to 0 when no
                                // entity exists.
                                CallUtils.startCallWithLauncher(permissionLauncher, requireActivity(), supportedContact != null ? supportedContact.getConnectionStatus() : 0, CallsActivity.CallType.AUDIO.getValue(), SharedPreferenceUtil.getInstance().getUserId(), currentUser.getFullName(), currentUser.getProfilePicture(), contactModel.getContactEntity().getId(), contactName, contactModel.getContactEntity().getProfilePhoto());
                            } else {
                                try {
                                    AppDialog.showDialog(requireContext(),
                                            getString(R.string.no_connection_title),
                                            getString(R.string.currently_offline_message),
                                            (dialog, which) -> dismissDialog(dialog, which));
                                } catch (Exception e) {
                                    Logger.logException(e);
                                }
                            }

                        }
                    }
                }

                @Override
                public void onInvite() {
                    initiateImport();
                }
            });
            rvContacts.setAdapter(adapter);
        }else{
            new GenericTextWatcher().onQueryTextChange(searchView.getQuery().toString());
            return;
        }

        updateTitle(currentContacts);
        // On this path tvNoData is always hidden; only the no-contacts view or the list is shown.
        if (currentContacts.isEmpty()) {
            rvContacts.setVisibility(View.GONE);
            tvNoData.setVisibility(View.GONE);
            tvNoContacts.setVisibility(View.VISIBLE);
        } else {
            rvContacts.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
            tvNoContacts.setVisibility(View.GONE);
        }
    }

    /**
     * Embeds the query in the empty_results text and bolds it in #515151. For query "ann",
     * searchText becomes " 'ann'" (6 chars); if it is found at index 20, the span covers 20 to 26.
     * The match is case-insensitive, and when the text does not contain the query the message is
     * shown unstyled.
     */
    public void showEmptySearchMessage(String searchText) {
        searchText = " '" + searchText + "'";
        String message = String.format(getString(R.string.empty_results), searchText);
        int startIndex = message.toLowerCase().indexOf(searchText.toLowerCase());
        int endIndex = searchText.length() + startIndex;
        if (startIndex != -1) {
            Spannable spannable = new SpannableString(message);
            // A single state set that is empty matches every view state, so the colour applies
            // whatever state the view is in.
            ColorStateList blackColor = new ColorStateList(
                    new int[][]{new int[]{}},
                    new int[]{Color.parseColor("#515151")}
            );
            // Null family keeps the current font, and a size of -1 keeps the current text size;
            // only the style and colour change.
            TextAppearanceSpan highlightSpan = new TextAppearanceSpan(
                    null, Typeface.BOLD, -1, blackColor, null);
            spannable.setSpan(highlightSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvNoData.setText(spannable);
        } else {
            tvNoData.setText(message);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // White status bar with the light-status-bar flag, so the system draws dark icons on it.
        getActivity().getWindow().setStatusBarColor(getResources().getColor(android.R.color.white));
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_sync, container, false);
        // Tied to the view lifecycle owner, so a new dialog is made each time the view is
        // recreated.
        progressDialog = new CenterProgressDialog(getActivity(), getViewLifecycleOwner());
        return view;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Bot opens the bots inbox. Call records Calls as the last screen and opens the call log
        // unless the host is SettingsActivity. Chat resets to the chat screen. Any other id is
        // logged and opens the chat inbox with request code 1001.
        switch (item.getItemId()) {

            case R.id.navigation_bot:
                Utils.hideKeyboard(getActivity());
                new ActivityStarter(getActivity()).startScreenWithFlags(BotsInboxActivity.class);
                break;

            case R.id.navigation_call:
                new LastKnownScreen().saveScreen(LastKnownScreen.Calls.instance);
                if (!(getActivity() instanceof SettingsActivity)) {
                    Utils.hideKeyboard(getActivity());
                    new ActivityStarter(getActivity()).startScreenWithFlags(CallLogActivity.class);
                }
                break;

            case R.id.navigation_chat:
                Utils.hideKeyboard(getActivity());
                new LastKnownScreen().resetToChat(getActivity());
                break;

            default:
                Logger.debug("Unknown option in Navigation: " + item.getItemId());
                SoulBookApplication.getInstance().openInbox(getActivity(), ScreenName.CHAT, "", 1001);
                break;
        }
        // Always true, so the tapped item is shown as selected.
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before rvContacts or toolbar are used below.
        ButterKnife.bind(this, view);
        rvContacts.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvContacts.setItemAnimator(new DefaultItemAnimator());
        searchButton = toolbar.findViewById(R.id.imageSearchButton);
        searchView = toolbar.findViewById(R.id.etSearch);
        titleView = toolbar.findViewById(R.id.textToolBarTitle);
        backButton = toolbar.findViewById(R.id.imageBackButton);
        Utils.applySearchFont(searchView, getActivity());
        searchButton.setOnClickListener(v -> onSearchClicked(v));
        backButton.setOnClickListener(v -> onBackClicked(v));
        searchView.setOnQueryTextListener(new GenericTextWatcher());
    }

    @Override
    public void onContactClicked(PhoneContactEntity phoneContactEntity) {
        if (phoneContactEntity != null && phoneContactEntity.getContactEntity() != null) {
            Utils.hideKeyboard(getActivity());
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", phoneContactEntity.getContactEntity().getId());
                jsonObject.put("type", "chat");
                jsonObject.put("name", phoneContactEntity.getContactName());
                jsonObject.put("photo", phoneContactEntity.getContactEntity().getImage());
                jsonObject.put("online", false);
                SoulBookApplication.getInstance().openInboxWithBack(getActivity(),
                        ScreenName.THREAD_DETAIL, jsonObject.toString(), false);
            } catch (JSONException e) {
                Logger.logException(e);
            }
        }
    }

    /**
     * Keeps non-header contacts whose non-empty name contains the lowercased query; the query is
     * not trimmed. For example, "jo" matches "John" and "Majo". A null input gives an empty list.
     */
    public ArrayList<PhoneContactEntity> searchContacts(List<PhoneContactEntity> input, String query) {
        query = query.toLowerCase();
        ArrayList<PhoneContactEntity> results = new ArrayList<>();
        if (input != null) {
            for (PhoneContactEntity contact : input) {
                if (!TextUtils.isEmpty(contact.getContactName()) &&
                        contact.getContactName().toLowerCase().contains(query) &&
                        !contact.isHeader()) {
                    results.add(contact);
                }
            }
        }
        return results;
    }

    /**
     * Filters against allContacts rather than the adapter's own data, so narrowing and widening a
     * query both start from the full list.
     */
    private class GenericTextWatcher implements SearchView.OnQueryTextListener {
        @Override
        public boolean onQueryTextSubmit(String s) {
            // False leaves submit handling to SearchView; filtering already happens on every
            // change.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String s) {
            // A blank or whitespace key shows all of allContacts, while a non-blank key is
            // searched untrimmed. Matches go to the adapter's filter and show the list. No matches
            // with a query shows the highlighted no-results text; no matches without a query shows
            // the no-contacts view. The title counts the filtered list, e.g. "(2)" for 2 matches.
            if (currentContacts != null) {
                String key = s.toString();
                ArrayList<PhoneContactEntity> filteredContacts;
                if (!key.trim().isEmpty()) {
                    filteredContacts = searchContacts(allContacts, key);
                } else {
                    filteredContacts = allContacts;
                }
                if (filteredContacts.size() > 0) {
                    if (adapter != null) {
                        adapter.filterContacts(filteredContacts, key);
                    }
                    rvContacts.setVisibility(View.VISIBLE);
                    tvNoData.setVisibility(View.GONE);
                    tvNoData.setText(getString(R.string.no_search_results_found));
                    tvNoContacts.setVisibility(View.GONE);
                } else {
                    rvContacts.setVisibility(View.GONE);
                    if (!key.trim().isEmpty()) {
                        tvNoContacts.setVisibility(View.GONE);
                        tvNoData.setVisibility(View.VISIBLE);
                        showEmptySearchMessage(key);
                    } else {
                        tvNoContacts.setVisibility(View.VISIBLE);
                        tvNoData.setVisibility(View.GONE);
                    }
                }
                updateTitle(filteredContacts);
            }
            // False lets SearchView carry on with its default handling.
            return false;
        }
    }

}
