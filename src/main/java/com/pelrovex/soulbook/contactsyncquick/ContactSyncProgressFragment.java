/*
 * Shows the progress of the phone-contact sync and offers bottom navigation to the chat, settings
 * and call screens. onCreateView binds the views, then observes the latest sync record from
 * ContactSyncProcess for as long as the view lives. Each record redraws the progress bar, texts
 * and retry button from its status and progress. A completed or empty sync leaves the screen after
 * three seconds. A failed one shows a retry button that resets the stored progress and asks the
 * contacts manager for a new sync.
 */
package com.pelrovex.soulbook.contactsyncquick;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.dorvavio.Utils.Logger;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.evrilor.chatsdk.messaging.roomdb.ContactSyncEntity;
import com.evrilor.chatsdk.messaging.roomdb.ContactSyncProcess;
import com.evrilor.chatsdk.messaging.roomdb.ContactSyncStatus;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.calllog.CallLogActivity;
import com.pelrovex.soulbook.chat.InboxActivity;
import com.pelrovex.soulbook.menu.BottomNavigationViewHelper;
import com.pelrovex.soulbook.settings.settings.SettingsActivity;
import com.pelrovex.soulbook.util.ActivityStarter;
import com.pelrovex.soulbook.util.LastKnownScreen;

import in.dorvavio.contactsync.library.manager.PhoneContactsManager;
import in.dorvavio.mobile.R;

public class ContactSyncProgressFragment extends Fragment implements BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * View references are filled in onCreateView and are only valid while the view exists.
     */
    Toolbar toolbar;
    TextView toolbarTitle;
    ProgressBar progressBar;
    TextView progressText;
    TextView syncingText;
    TextView fewMomentsText;
    TextView percentageText;
    Button retryButton;

    private BottomNavigationView bottomNavigation;

    /**
     * Takes no arguments; the fragment reads all its state from the observed sync record.
     */
    public static ContactSyncProgressFragment newInstance() {
        ContactSyncProgressFragment fragment = new ContactSyncProgressFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_sync_progress, container, false);
        toolbar = view.findViewById(R.id.toolbar);
        toolbarTitle = toolbar.findViewById(R.id.textToolBarTitle);
        progressBar = view.findViewById(R.id.progressContactSync);
        progressText = view.findViewById(R.id.textProgressContact);
        syncingText = view.findViewById(R.id.textSyncingYourContact);
        fewMomentsText = view.findViewById(R.id.textFewMoments);
        percentageText = view.findViewById(R.id.textPercentage);
        retryButton = view.findViewById(R.id.retryButton);

        toolbarTitle.setText(R.string.conversations);

        bottomNavigation = view.findViewById(R.id.navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(this);
        // Marks chat as the current tab; onNavigationItemSelected returns false, so taps on other
        // tabs don't move this check.
        bottomNavigation.getMenu().findItem(R.id.navigation_chat).setChecked(true);
        BottomNavigationViewHelper.disableShiftMode(bottomNavigation);
        toolbarTitle.setVisibility(View.VISIBLE);

        // Observing with the view lifecycle owner stops updates once the view is destroyed, so
        // callbacks don't run against released views.
        ContactSyncProcess.getInstance().getLatest().observe(getViewLifecycleOwner(), new Observer<ContactSyncEntity>() {
            @Override
            public void onChanged(ContactSyncEntity contactSyncEntity) {
                // These three views are shown for every update, including a null record, which
                // leaves all other views as the layout set them.
                progressText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                syncingText.setVisibility(View.VISIBLE);
                if (contactSyncEntity != null) {
                    int status = contactSyncEntity.getStatus();
                    int progress = contactSyncEntity.getProgress();
                    // status holds an ordinal of ContactSyncStatus, so reordering that enum would
                    // change which branch a stored value takes. Statuses outside the handled
                    // groups leave the views unchanged.
                    if (status == ContactSyncStatus.INPROGRESS.ordinal()) {
                        percentageText.setVisibility(View.VISIBLE);
                        fewMomentsText.setVisibility(View.VISIBLE);
                        progressBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorPrimary)));
                        progressBar.setProgress(progress);
                        // The bar and the text show the same value: progress 42 sets the bar to 42
                        // and the text to "42".
                        progressText.setText(progress + "");
                        retryButton.setVisibility(View.GONE);
                        syncingText.setText(R.string.syncing_your_contacts);
                        fewMomentsText.setText(R.string.it_will_only_take_a_moment);
                    } else if (status == ContactSyncStatus.FAILED.ordinal()) {
                        // Failure fills the bar completely with a fixed failure tint and shows "!"
                        // in place of a number.
                        progressBar.setProgress(100);
                        progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#ff451c")));
                        progressText.setText("!");
                        percentageText.setVisibility(View.GONE);
                        syncingText.setText(R.string.contact_sync_failed);
                        fewMomentsText.setVisibility(View.VISIBLE);
                        fewMomentsText.setText(R.string.please_retry_contact_sync);
                        retryButton.setVisibility(View.VISIBLE);
                    } else if (status == ContactSyncStatus.COMPLETED.ordinal() || status == ContactSyncStatus.EMPTY.ordinal()) {
                        progressBar.setProgress(100);
                        progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#2fb250")));
                        progressText.setText("100");
                        syncingText.setText(R.string.contact_synced_successfully);
                        fewMomentsText.setVisibility(View.GONE);
                        retryButton.setVisibility(View.GONE);
                        // Leave the screen shortly after a successful sync
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The fragment may be detached within the 3000 ms delay, so a
                                    // missing activity skips the back navigation.
                                    if (getActivity() != null) {
                                        getActivity().onBackPressed();
                                    }
                                } catch (Exception e) {
                                    Logger.logException(e);
                                }
                            }
                        }, 3000);
                    }
                }
            }
        });
        // Retry first resets the stored progress, then requests a new sync. If the manager isn't
        // initialised, the exception is only logged and the screen stays in its failed state.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    SoulBookApplication.getInstance().resetContactSyncProgress();
                    PhoneContactsManager.getInstance().getSyncProcess().requestSync(getActivity().getContentResolver());
                } catch (PhoneContactsManager.NotInitializedException e) {
                    Logger.logException(e);
                }
            }
        });
        return view;
    }

    /**
     * Returning false keeps the tapped tab from being shown as selected. The switch only saves the
     * last screen and opens its activity, and the no-animation transition is applied for every
     * tab, chat included.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.navigation_chat:
                // Chat only resets the inbox when the host is InboxActivity; elsewhere the tap
                // does nothing beyond the transition override.
                if (requireActivity() instanceof InboxActivity) {
                    new LastKnownScreen().resetToChat(requireActivity());
                }
                break;
            case R.id.navigation_settings:
                new LastKnownScreen().saveScreen(LastKnownScreen.SETTINGS.instance);
                new ActivityStarter(requireActivity()).startScreenWithFlags(SettingsActivity.class);
                break;
            case R.id.navigation_call:
                new LastKnownScreen().saveScreen(LastKnownScreen.Calls.instance);
                new ActivityStarter(requireActivity()).startScreenWithFlags(CallLogActivity.class);
                break;
        }
        requireActivity().overridePendingTransition(R.anim.no_animation, R.anim.no_animation);
        return false;
    }


}
