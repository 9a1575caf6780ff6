/*
 * Launch screen that resets token-rotation flags, starts contact change checking and requests
 * media permissions, then decides where to go after a one-second delay. When isFirstLaunch returns
 * false, it shows the language dialog, and closing that dialog opens registration. Otherwise it
 * applies the saved language and then does one of three things: it resumes a live session,
 * restores the last screen for a stored user id, or opens registration. After that it initializes
 * the app. When no session is live, it also deletes sent files whose stored timestamps are older
 * than a day and finishes.
 */
package com.pelrovex.soulbook;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.dorvavio.Utils.Logger;
import com.dorvavio.Utils.SharedPrefUtils;
import com.pelrovex.soulbook.base.BaseActivity;
import com.pelrovex.soulbook.chat.service.DeleteUnDownloadFileService;
import com.pelrovex.soulbook.chat.utils.FileUtils;
import com.pelrovex.soulbook.chat.utils.ScopedStorageAccess;
import com.pelrovex.soulbook.contactsyncquick.services.ContactChangeCheckService;
import com.pelrovex.soulbook.dashboard.LanguageDialogFragment;
import com.pelrovex.soulbook.registration.RegisterationActivity;
import com.pelrovex.soulbook.util.ActivityStarter;
import com.pelrovex.soulbook.util.LastKnownScreen;
import com.pelrovex.soulbook.util.LocaleUtils;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;

import in.dorvavio.mobile.R;

import java.io.File;
import java.io.FilenameFilter;
import java.util.HashMap;

public class SplashActivity extends BaseActivity implements LocaleUtils.LanguageUpdateListener {

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, one day.
     */
    private long expiryMillis = 24 * 60 * 60 * 1000;
    private LanguageDialogFragment languageDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);

        // A launcher MAIN intent that arrives while this activity is not the task root finishes at
        // once and leaves the existing task as it was.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null && intentAction.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        setContentView(R.layout.activity_splash);
        // Both preference stores have their token-rotated flag reset on every launch.
        SharedPrefUtils.getInstance().setTokenRotated(false);
        SharedPreferenceUtil.getInstance().setTokenRotated(false);
        ActivityManager actManager = (ActivityManager)this.getSystemService(ACTIVITY_SERVICE);
        if(actManager != null) {
            Logger.logError("memoryClass "+actManager.getMemoryClass());
            Logger.logError("memoryClass "+actManager.getLargeMemoryClass());
        }

        ContactChangeCheckService.start(this);

            requestMediaPermissions(new RequestPermissionAction() {

                @Override
                public void onGranted() {
                    // Granted and denied both route the same way after one second.
                    new Handler().postDelayed(() -> continueAfterGranted(), 1000);

                }

                @Override
                public void onDenied() {
                    new Handler().postDelayed(() -> continueAfterDenied(), 1000);

                }

                private void continueAfterDenied() {
                    routeToNextScreen();
                }

                private void continueAfterGranted() {
                    routeToNextScreen();
                }

    });

        // Routing is posted with a delay on both permission outcomes, so this storage setup and
        // file deletion run before routeToNextScreen.
        ScopedStorageAccess.Companion.getInstance().initScopedStorage(this);
        DeleteUnDownloadFileService unDownloadFileService = new DeleteUnDownloadFileService();
        unDownloadFileService.deleteFiles(this);
    }

    /**
     * Deletes the first listed file in <storage>/Dorvavio/Sent/ whose name is a substring of key;
     * for example, the key "x_photo.jpg" matches a file named photo.jpg. A missing folder or no
     * match deletes nothing.
     */
    private void openSentFile(final String key) {
        // Sent files live under <storage>/Dorvavio/Sent/.
        String dir = SoulBookApplication.getInstance().getStorageDirectory() + "/Dorvavio/" + "Sent" + "/";
        File sentFile = new File(dir);
        File[] file;
        if (sentFile.exists()) {
            file = sentFile.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return key.contains(name);
                }
            });
        } else
            file = null;
        if (file != null && file.length > 0 && file[0].exists())
            FileUtils.deleteFile(this, file[0]);
    }

    /**
     * A timestamp 25 hours old gives 90,000,000 > 86,400,000 and is expired; one exactly 24 hours
     * old is not.
     */
    private boolean isExpired(Long time) {
        return (System.currentTimeMillis() - time) > expiryMillis;
    }

    private void routeToNextScreen() {
        if (!SharedPreferenceUtil.getInstance().isFirstLaunch()) {
            showLanguageSelection();
        } else {
            LocaleUtils.getInstance().updateLanguage(this, false, null);
            // Read once, because it decides both the resume branch and whether the splash finishes
            // at the end.
            boolean isUserSessionLive = AppInitializer.getInstance().isUserSessionLive();
            if (!TextUtils.isEmpty(SharedPreferenceUtil.getInstance().getUserId())) {
                if (isUserSessionLive) {
                    AppInitializer.getInstance().resumeSession(this);
                } else {
                    LastKnownScreen lastKnownScreen = new LastKnownScreen();
                    lastKnownScreen.restoreLastScreen(this);
                }
            } else {
                new ActivityStarter(this).startScreen(RegisterationActivity.class);
            }
            AppInitializer.getInstance().initialize(this);
            // With a live session the splash is not finished here and expired files are left in
            // place.
            if (!isUserSessionLive) {
                cleanupExpiredFiles();
                finish();
            }
        }
    }

    /**
     * Deletes the file for each expired entry and keeps the others; keyMap equals the stored map
     * only when nothing expired, so the map is written back only if an entry was dropped.
     */
    private void cleanupExpiredFiles() {
        HashMap<String, Long> fileExpiryMap = SharedPreferenceUtil.getInstance().getSentFileTimestamps();
        HashMap<String, Long> keyMap = new HashMap<>();
        for (String key : fileExpiryMap.keySet()) {
            if (isExpired(fileExpiryMap.get(key))) {
                openSentFile(key);
            } else {
                keyMap.put(key, fileExpiryMap.get(key));
            }
        }
        if(!fileExpiryMap.equals(keyMap)) {
            SharedPreferenceUtil.getInstance().setSentFileTimestamps(keyMap);
        }
    }

    /**
     * Picking a language acts only while the dialog is visible: it dismisses the dialog, saves the
     * index and reapplies the locale with this activity as listener. onDialogDismissed opens
     * registration and finishes the splash.
     */
    public void showLanguageSelection() {
        SharedPreferenceUtil.getInstance().setFirstLaunch();
        languageDialog = LanguageDialogFragment.newInstance(new LanguageDialogFragment.AppLanguageSelectionListener() {
            @Override
            public void onLanguageSelected(int index) {
                if(languageDialog != null && languageDialog.isVisible()) {
                    languageDialog.dismiss();
                    LocaleUtils.getInstance().saveLanguageIndex(index);
                    LocaleUtils.getInstance().updateLanguage(SplashActivity.this, false, SplashActivity.this);
                }
            }

            @Override
            public void onDialogDismissed() {
                new ActivityStarter(SplashActivity.this).startScreen(RegisterationActivity.class);
                finish();
            }
        }, true);
        // commitAllowingStateLoss lets the dialog be added even if the activity's state was
        // already saved, as can happen when this runs from the delayed callback.
        getSupportFragmentManager().beginTransaction().add(languageDialog, "Language_dialog").commitAllowingStateLoss();
    }

    /**
     * Nothing more is done after a locale update; navigation comes from onDialogDismissed.
     */
    @Override
    public void onLanguageUpdated() {
    }
}
