/*
 * Lets the user pick one phone contact to share in chat. Opening the view checks contact
 * permission. When requestLegacyPermissions reports true, contacts load at once. Otherwise either
 * the system request runs, where a full grant first starts a quick sync under a blocking dialog,
 * or a dialog sends the user to app settings, after which the check repeats. Loaded contacts fill
 * a searchable list whose selection shows a next button. Tapping it opens InboxActivity with the
 * incoming screen data plus the chosen contact, and an OK result with data is passed back to the
 * host activity, which then finishes.
 */
package com.pelrovex.soulbook.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorvavio.Utils.Logger;
import com.google.gson.Gson;
import com.pelrovex.soulbook.base.BaseFragment;
import com.pelrovex.soulbook.chat.adapter.ContactListAdapter;
import com.pelrovex.soulbook.constants.ScreenName;
import com.pelrovex.soulbook.contactsyncquick.presentation.ContactSyncPresentationQuick;
import com.pelrovex.soulbook.databinding.LayoutShareAContactBinding;
import com.pelrovex.soulbook.permission.RequiredPermission;
import com.pelrovex.soulbook.util.AppDialog;
import com.pelrovex.soulbook.util.ContactPermissionUtils;
import com.pelrovex.soulbook.util.Utils;
import com.phone.book.contacts.Contact;

import in.dorvavio.contactsync.library.manager.PhoneContactsManager;
import in.dorvavio.mobile.R;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactSelectionFragment extends BaseFragment implements ContactListAdapter.OnSelection {
    /**
     * Replaced each time contacts are loaded; onShareClicked reads the selected contact from
     * whichever adapter is current.
     */
    ContactListAdapter contactAdapter;
    /**
     * Null until onCreateView inflates it; the contacts callback checks this before touching any
     * view.
     */
    LayoutShareAContactBinding binding = null;
    private ActivityResultLauncher<Intent> settingsLauncher;
    private ActivityResultLauncher<Intent> shareLauncher;
    /**
     * Registered during construction because activity-result launchers must be registered before
     * the fragment is started; the other two are registered in onCreate for the same reason.
     */
    public ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            permissions -> onPermissionsResult(permissions));

    public static ContactSelectionFragment newInstance() {
        return new ContactSelectionFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        settingsLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> onSettingsResult(result));

        shareLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> onShareResult(result));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_share_a_contact, container, false);
        binding.setLifecycleOwner(this);
        if (getActivity() instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
            binding.toolbar.setTitle(getString(R.string.share_contact));
            binding.toolbar.setSubtitle(getString(R.string.tap_select));
            appCompatActivity.setSupportActionBar(binding.toolbar);
            appCompatActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        binding.recyclerViewContacts.setLayoutManager(new LinearLayoutManager(getActivity()));
        Utils.addLineDivider(binding.recyclerViewContacts);
        checkContactPermission();
        return binding.getRoot();
    }

    /**
     * Kept in a field so syncContacts can dismiss the dialog that showSyncDialog created.
     */
    AlertDialog syncDialog;

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void onPermissionsResult(Map<String, Boolean> permissions) {
        // Every requested permission must be granted, and a denial of any one backs out of the
        // screen. An empty result map also counts as granted, since allMatch is true when there
        // are no elements.
        if (permissions.values().stream().allMatch(Boolean::booleanValue)) {
            syncContacts();
        } else {
            // The refusal is recorded through ContactPermissionUtils before the screen is left.
            ContactPermissionUtils.markContactPermissionAsked();
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }
    }

    private void onSettingsResult(ActivityResult result) {
        if (result != null) {
            // The result code is ignored; coming back from settings just re-runs the permission
            // check, which loads contacts or asks again according to what the user changed there.
            checkContactPermission();
        }
    }

    private void onShareResult(ActivityResult result) {
        // Only an OK result that carries data is forwarded, so backing out of the inbox screen
        // leaves this picker open.
        if (result != null && result.getResultCode() == Activity.RESULT_OK) {
            if (result.getData() != null) {
                getActivity().setResult(result.getResultCode(), result.getData());
                getActivity().finish();
            }
        }
    }

    private void onShareClicked(View view) {
        Utils.hideKeyboard(getActivity());
        // The incoming screen data becomes the base of the outgoing data; if it is not valid JSON,
        // JSONObject throws, the catch logs it, and nothing is launched.
        String strData = getActivity().getIntent().getStringExtra("SCREEN_DATA");
        try {
            Logger.logError("ContactSelectionFragment------->" + strData);

            JSONObject data = new JSONObject(strData);
            // The selected contact is stored as a JSON string value inside the object, so the
            // receiving screen has to parse contactData a second time.
            data.put("contactData", new Gson().toJson(contactAdapter.getSelectedContact()));
            Intent intent = new Intent(getActivity(), InboxActivity.class);
            intent.putExtra("SCREEN_NAME", ScreenName.CONTACTS_DETAIL_LIST.name());
            intent.putExtra("SCREEN_DATA", data.toString());
            intent.putExtra("isActivityFinish", false);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // Launched through shareLauncher so that onShareResult receives the inbox screen's
            // result.
            shareLauncher.launch(intent);
        } catch (JSONException e) {
            Logger.logException(e);
        }
    }

    private void syncContacts() {
        showSyncDialog();
        // The dialog is not cancelable, so it is dismissed here once the sync has been started and
        // the contacts are then loaded.
        new ContactSyncPresentationQuick(getActivity()).startSync();
        syncDialog.dismiss();
        loadContacts();
    }

    private void setupContactList(List<Contact> contacts) {
        if (getActivity() != null) {
            contactAdapter = new ContactListAdapter(contacts);
            // Selection callbacks come back to onContactSelected and onSelectionCleared, which
            // show or hide the next button.
            contactAdapter.setSelectionListener(this);
            contactAdapter.setHighlightSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.colorPrimary)));
            binding.recyclerViewContacts.setAdapter(contactAdapter);
            // Hidden on each load; only a search with no matches shows it again.
            binding.layoutNoResultFound.setVisibility(View.GONE);
            binding.searchContacts.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String newText) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String searchText) {

                    // filter returns the number of matches, and zero or less shows the no-result
                    // layout; for example, a query matching no names gives 0 and the layout
                    // appears, and widening it to 3 matches hides it again.
                    int resultCount = contactAdapter.filter(searchText);
                    if (resultCount <= 0)
                        binding.layoutNoResultFound.setVisibility(View.VISIBLE);
                    else
                        binding.layoutNoResultFound.setVisibility(View.GONE);
                    // Returning false leaves the SearchView's own handling in place.
                    return false;
                }
            });
        }
    }

    private void loadContacts() {
        try {
            // Search stays disabled and the progress bar visible until the callback below delivers
            // contacts.
            binding.searchContacts.setEnabled(false);
            binding.progressBar.setVisibility(View.VISIBLE);

            PhoneContactsManager.getInstance().getSyncProcess().getAllContacts(getActivity(), new PhoneContactsManager.OnContactChangeListener() {

                @Override
                public void onContactsLoaded(List<Contact> contacts) {
                    // Views must be touched on the main thread, so the update is posted to the
                    // main looper whatever thread delivers the callback.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (binding != null) {
                                binding.searchContacts.setEnabled(true);
                                binding.progressBar.setVisibility(View.GONE);
                                setupContactList(contacts);
                            }

                        }
                    });
                }
            });
        } catch (PhoneContactsManager.NotInitializedException e) {
            Logger.logException(e);
        }
    }

    /**
     * Needs API 23 because it relies on runtime permission requests.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void checkContactPermission() {
        if (getContext() != null) {
            if (!requestLegacyPermissions(getActivity(), RequiredPermission.INSTANCE.getContactPermissions())) {
                // With no rationale due, the system request is launched; when a rationale is due,
                // the user is offered the app's settings page instead.
                if (!ContactPermissionUtils.shouldShowPermissionRationale(getActivity(), RequiredPermission.INSTANCE.getContactPermissions())) {
                    permissionLauncher.launch(RequiredPermission.INSTANCE.getContactPermissions());
                } else {
                    String header = getContext().getString(R.string.app_name);
                    String message = getContext().getString(R.string.kindly_enable_in_settings);
                    String cancelText = getString(R.string.cancel);
                    String settingsText = getString(R.string.settings);
                    AppDialog.showFullDialog(getContext(),
                            header,
                            message,
                            settingsText,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Both buttons check getContext and getView, so a tap that
                                    // arrives after the fragment has lost its view does nothing.
                                    if (getContext() != null && getView() != null) {
                                        Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        // A package URI opens this app's details page in system
                                        // settings; settingsLauncher re-checks permission on
                                        // return.
                                        Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                                        intent.setData(uri);
                                        settingsLauncher.launch(intent);
                                    }
                                }
                            },
                            cancelText,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (getContext() != null && getView() != null) {
                                        // Cancelling leaves the screen without loading any
                                        // contacts.
                                        getActivity().onBackPressed();
                                    }
                                }
                            });
                }
            } else {
                loadContacts();
            }
        }
    }

    void showSyncDialog() {
        syncDialog = new AlertDialog.Builder(getActivity()).create();
        // Inflated without a parent because the dialog supplies its own container.
        View view = getLayoutInflater().inflate(R.layout.layout_sync_contact, null);
        syncDialog.setView(view);
        // Not cancelable, so only syncContacts closes it.
        syncDialog.setCancelable(false);
        syncDialog.show();
    }

    @Override
    public void onSelectionCleared() {
        // Hiding the button and clearing its listener together means a share can only start while
        // a contact is selected.
        binding.fabArrowNext.setVisibility(View.GONE);
        binding.fabArrowNext.setOnClickListener(null);
    }

    @Override
    public void onContactSelected(Contact contact) {
        binding.fabArrowNext.setVisibility(View.VISIBLE);
        // The listener is set again on every selection; onShareClicked reads the adapter's current
        // selection at tap time, not this contact.
        binding.fabArrowNext.setOnClickListener(view -> onShareClicked(view));
    }
}
