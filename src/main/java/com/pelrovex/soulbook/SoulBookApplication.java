/*
 * Sets up the process's services once in onCreate, in an order where each step finds what the
 * earlier ones prepared, and then serves as a process-wide singleton through getInstance.
 * Navigation turns a ScreenName either into a fragment placed in a container or into an intent for
 * InboxActivity or FullscreenActivity, carrying SCREEN_DATA, SCREEN_CODE and other extras.
 * Activity and process lifecycle callbacks track the resumed activity and mark the user online or
 * offline. Session values, caches and chat flags are plain fields and HashMaps, read and written
 * through small accessors without locking.
 */
package com.pelrovex.soulbook;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleInitializer;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.dorvavio.Utils.Logger;
import com.dorvavio.Utils.SharedPrefUtils;
import com.dorvavio.model.User;
import com.dorvavio.restapi.core.RestNetworkManager;
import com.dorvavio.tokenmanager.TokenProvider;
import com.evrilor.chatsdk.api.service.PresenceService;
import com.evrilor.chatsdk.api.service.SDKManager;
import com.pelrovex.soulbook.chat.uploadservice.BackgroundJobConfig;
import com.pelrovex.soulbook.authentication.OtpVerification;
import com.pelrovex.soulbook.chat.AddGroupNewParticipantsFragment;
import com.pelrovex.soulbook.chat.AddGroupFragment;
import com.pelrovex.soulbook.chat.AddParticipantsFragment;
import com.pelrovex.soulbook.chat.ChatProfileFragment;
import com.pelrovex.soulbook.chat.ContactDetailFieldListFragment;
import com.pelrovex.soulbook.chat.ContactSelectionFragment;
import com.pelrovex.soulbook.chat.ForwardMessageFragment;
import com.pelrovex.soulbook.chat.GroupChatProfileFragment;
import com.pelrovex.soulbook.chat.InboxActivity;
import com.pelrovex.soulbook.chat.InboxFragment;
import com.pelrovex.soulbook.chat.NewConversationFragment;
import com.pelrovex.soulbook.chat.ThreadDetailFragment;
import com.pelrovex.soulbook.chat.GroupMemberViewFragment;
import com.pelrovex.soulbook.chat.InviteToGroupFragment;
import com.pelrovex.soulbook.chat.PostShareChatFragment;
import com.pelrovex.soulbook.chat.ContactDetailViewFragment;
import com.pelrovex.soulbook.chat.mediapreview.MediaPreviewFragment;
import com.pelrovex.soulbook.chat.IncomingAudioCallFragment;
import com.pelrovex.soulbook.chat.TabbedChatInboxFragment;
import com.pelrovex.soulbook.constants.ScreenName;
import com.pelrovex.soulbook.contactsyncquick.ContactSyncProgressFragment;
import com.pelrovex.soulbook.contactsyncquick.fragment.ContactSyncFragment;
import com.pelrovex.soulbook.contactsyncquick.fragment.InviteContactFragment;
import com.pelrovex.soulbook.feedback.FeedbackFragment;
import com.pelrovex.soulbook.instructions.DorvavioInstructionsManager;
import com.pelrovex.soulbook.menu.NavigationBarTracker;
import com.pelrovex.soulbook.presenter.ContactSyncPresenter;
import com.pelrovex.soulbook.registration.NameRegistrationFragment;
import com.pelrovex.soulbook.registration.PhoneEmailRegistrationFragment;
import com.pelrovex.soulbook.dashboard.DashboardFragment;
import com.pelrovex.soulbook.feedpost.model.TaggedFriendsModel;
import com.pelrovex.soulbook.notifications.NotificationsActivitiesFragment;
import com.pelrovex.soulbook.notifications.NotificationsConnectFragment;
import com.pelrovex.soulbook.profile.ImageDetailFragment;
import com.pelrovex.soulbook.stories.CreateStoryFragment;
import com.pelrovex.soulbook.stories.ViewStoryFragment;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;
import com.ui.chat.utils.TextFormatter;
import com.selrario.app.fragments.ChannelClipsFeedFragment;
import com.selrario.app.fragments.ChannelsListFragment;
import com.selrario.app.fragments.GlobalClipsFeedFragment;
import com.selrario.app.fragments.RegistrationAccountsListFragment;
import com.selrario.app.fragments.ReportClipFragment;
import com.pelrovex.soulbook.util.ContactEntityUpdatorImpl;
import com.pritelor.android.app.fragment.CallLogFragment;
import com.pritelor.android.app.utils.ContactEntityUpdator;

import org.apache.commons.text.StringEscapeUtils;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import in.dorvavio.contactsync.library.manager.PhoneContactsManager;
import in.dorvavio.contactsync.library.utils.SharedPrefUtil;
import in.dorvavio.mobile.R;

/**
 * The app process: sets up storage, tokens, the chat SDK and contact sync, and holds the
 * navigation between screens, the session and the in-memory chat state.
 */
public class SoulBookApplication extends Application implements Application.ActivityLifecycleCallbacks,
        LifecycleObserver {

    /**
     * Null until onCreate runs; it is set there before any other setup.
     */
    private static SoulBookApplication instance;

    /** The identity service: the REST client's base and the token refresh's host. */
    private static final String IDENTITY_BASE_URL = "https://identityapi.example/";

    /**
     * Static, so these two collections are shared process-wide; plain HashSet and HashMap, so
     * callers must not use them from several threads at once.
     */
    public static final Set<String> botThreadIds = new HashSet<>();
    public static final Map<String, Integer> groupSizeMap = new HashMap<>();

    /**
     * Cached values by key: downloaded file names and image paths by message id, drafts by thread
     * id.
     */
    private final Map<String, String> cache = new HashMap<>();
    /**
     * Upload ids keyed by message id; getPendingUpload and getUploadId both read this map.
     */
    private final Map<String, String> uploadIds = new HashMap<>();
    /**
     * Paths of files being uploaded, keyed by message id.
     */
    private final Map<String, String> uploadFilePaths = new HashMap<>();
    /**
     * Cancelled messages' text, keyed by message id; they are only written here.
     */
    private final Map<String, String> cancelledMessages = new HashMap<>();
    /** Files being downloaded, by message id; apart from the names cached for failed downloads. */
    private final Map<String, String> downloadPaths = new HashMap<>();

    /**
     * Mirrors the token last given to TokenProvider through setAuthToken; initTokens fills it with
     * the stored refresh token.
     */
    private String authToken;
    private String currentUserId;
    private String currentThreadId;
    private String activeThreadId;
    private Fragment activeThreadFragment;
    /**
     * The activity between onActivityResumed and onActivityPaused, or null; getContextForUi reads
     * it.
     */
    private Activity resumedActivity;
    /**
     * Starts true and changes only through setChatRequested.
     */
    private boolean chatRequested = true;
    private boolean chatScreenVisible;
    private boolean callsEnabled;
    private boolean callScreenShown;
    private boolean audioCallActive;
    private boolean registering;

    /**
     * Returns null if called before onCreate has run.
     */
    public static SoulBookApplication getInstance() {
        return instance;
    }

    /** Told when an upload's media state changes after the server's answer. */
    public interface MediaProgressListener {
        void onMediaStateChanged(String messageType);
    }

    /**
     * A single shared listener that only logs the message type it is given.
     */
    private final MediaProgressListener progressListener =
            messageType -> Logger.log("media state changed for a " + messageType + " message");

    public MediaProgressListener getProgressListener() {
        return progressListener;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so setup steps below that call getInstance find this object.
        instance = this;
        // Registers this object so onActivityResumed and onActivityPaused can keep resumedActivity
        // current.
        registerActivityLifecycleCallbacks(this);
        registerActivityLifecycleCallbacks(new NavigationBarTracker());
        // As lifecycle-process's start-up provider does where its manifest is merged in.
        new ProcessLifecycleInitializer().create(this);
        // After this, ON_START and ON_STOP reach onAppForegrounded and onAppBackgrounded;
        // ProcessLifecycleOwner.get() needs the initializer call above to have run first.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        Realm.init(this);
        // Must come before initTokens, which reads SharedPrefUtils.getPrefs.
        SharedPrefUtils.getInstance().init(this);
        SharedPreferenceUtil.getInstance().loadPreferences();
        // The REST client's base URL is the same identity service that the token provider uses.
        RestNetworkManager.INSTANCE.setApplicationContext(this).setBaseUrl(IDENTITY_BASE_URL).initialize();
        initChatSdk();
        BackgroundJobConfig.getInstance().init(this);
        BackgroundJobConfig.getInstance().initDownloadManager(this);
        // Must run before getInstance on the next lines, which otherwise throws
        // NotInitializedException. That exception is only logged, so startup goes on without the
        // preferences set.
        PhoneContactsManager.initialize(this, new PhoneContactsManager<>());
        try {
            PhoneContactsManager.getInstance().setPreferences(SharedPrefUtils.getInstance().getPrefs());
        } catch (PhoneContactsManager.NotInitializedException e) {
            Logger.logException(e);
        }
        com.pelrovex.soulbook.contact.ContactsChangeListener.register(this);
        // Runs after the preferences are loaded, because it reads their stored refresh token.
        initTokens(this);
        ContactEntityUpdator.init(new ContactEntityUpdatorImpl());
    }

    /**
     * The chat SDK talks to the chat server's XMPP service and REST API.
     */
    private void initChatSdk() {
        // The only getInstance call that passes configuration. It runs before the argument-less
        // calls below and elsewhere in this class, which reuse the configured instance.
        SDKManager.Companion.getInstance(this, "localhost", "chat.example", 5222,
                "https://chatapi.example/", 984, false);
        SDKManager.Companion.getInstance().initDB();
        // SQLCipher's native library can't load on the JVM: the database takes the code's unencrypted
        // branch. The first call decides, so StorageManager's later call gets this instance.
        SDKManager.Companion.getInstance().initRoomDB(this, true);
        // Registers the handler for the chat SDK's push notifications.
        SDKManager.Companion.getInstance().pushNotification(new com.pelrovex.soulbook.chat.service.ChatPushNotificationService());
    }

    // ---- text ----

    public String escapeText(String text) {
        return text == null ? null : StringEscapeUtils.escapeJava(text);
    }

    public String unescapeText(String text) {
        return text == null ? null : StringEscapeUtils.unescapeJava(text);
    }

    /**
     * The same as unescapeText.
     */
    public String getStringUnescaped(String text) {
        return unescapeText(text);
    }

    /**
     * The same as unescapeText.
     */
    public String getStringUnescape(String text) {
        return unescapeText(text);
    }

    /**
     * Display names are unescaped, as stored text is escaped.
     */
    public String formatDisplayName(String name) {
        return unescapeText(name);
    }

    /**
     * Document names are escaped, not unescaped, unlike display names.
     */
    public String formatDocumentName(String name) {
        return escapeText(name);
    }

    // ---- storage and caches ----

    /**
     * The app's own folder on external storage, or its internal files folder without one.
     */
    public File getStorageDirectory() {
        // getExternalFilesDir returns null when shared storage is not available; internal storage
        // is used then.
        File directory = getExternalFilesDir(null);
        return directory != null ? directory : getFilesDir();
    }

    /**
     * Reads the cache map, which also holds drafts, so a key put by any cache or draft method is
     * returned here.
     */
    public String getCachedName(String key) {
        return cache.get(key);
    }

    public void putCachedName(String key, String name) {
        cache.put(key, name);
    }

    public void putCachedImage(String key, String path) {
        // Stores into downloadPaths, not cache, so getCachedName and getDraftMessage never see
        // this path.
        downloadPaths.put(key, path);
    }

    public void putCachedValue(String key, String value) {
        // Shares the cache map with names and drafts; a later put under the same key replaces the
        // earlier value.
        cache.put(key, value);
    }

    /**
     * Forgets the message's cached file, so its media shows progress again.
     */
    public void clearMediaProgress(String messageId) {
        // Removes the cache entry for this key from the shared cache map.
        cache.remove(messageId);
    }

    public void saveDraftMessage(String threadId, String message) {
        // Drafts are keyed by thread id in the shared cache map, so logoutAndClear wipes them.
        cache.put(threadId, message);
    }

    public String getDraftMessage(String threadId) {
        return cache.get(threadId);
    }

    public String getPendingUpload(String messageId) {
        return uploadIds.get(messageId);
    }

    public String getUploadId(String messageId) {
        return uploadIds.get(messageId);
    }

    public void removeUploadId(String uploadId) {
        // Removes one entry whose value is this upload id, whichever the map finds first, whatever
        // its message id; nothing changes if no entry holds it.
        uploadIds.values().remove(uploadId);
    }

    public void removeUploadMapping(String uploadId, String messageId) {
        // Removes the entry only while the message id still maps to this upload id. The argument
        // order is upload id first, unlike the map's key-then-value order.
        uploadIds.remove(messageId, uploadId);
    }

    public String getUploadFilePath(String messageId) {
        return uploadFilePaths.get(messageId);
    }

    public void removeUploadFilePath(String messageId) {
        uploadFilePaths.remove(messageId);
    }

    public void saveCancelledMessage(String messageId, String message) {
        cancelledMessages.put(messageId, message);
    }

    // ---- navigation ----

    /**
     * The fragment shown for a screen name, or null for a screen that is not a fragment here.
     */
    @Nullable
    private Fragment newFragment(ScreenName screenName) {
        // Several screen names share one fragment class, for example INBOX, CHAT, WORK_INBOX and
        // OTHER_INBOX all give InboxFragment. Some screens are made through the class's own
        // factory method.
        switch (screenName) {
            case LOGIN:
                return new PhoneEmailRegistrationFragment();
            case OTP_VERIFICATION:
                return new OtpVerification();
            case NAME_PW_REGISTRATION:
                return new NameRegistrationFragment();
            case INBOX:
            case CHAT:
            case WORK_INBOX:
            case OTHER_INBOX:
                return new InboxFragment();
            case THREAD_DETAIL:
            case CHAT_DETAIL:
                return new ThreadDetailFragment();
            case CHAT_PROFILE:
            case CHATPROFILE:
                return new ChatProfileFragment();
            case VIEWGROUP:
            case EDITGROUP:
                return new GroupChatProfileFragment();
            case NEWCONVERSATION:
                return new NewConversationFragment();
            case ADDPARTICIPANTS:
                return new AddParticipantsFragment();
            case NEW_PARTICIPANTS:
                return new AddGroupNewParticipantsFragment();
            case NEWGROUP:
                return new AddGroupFragment();
            case CONTACT_SYNC:
                return new ContactSyncFragment();
            case CONTACTSYNC_PROGRESS:
                return ContactSyncProgressFragment.newInstance();
            case INVITE_CONTACTS:
                return new InviteContactFragment();
            case CONTACTS_LIST_ALL:
                return new ContactSelectionFragment();
            case CONTACTS_DETAIL_LIST:
                return new ContactDetailFieldListFragment();
            case CREATE_STORY:
                return new CreateStoryFragment();
            case FEEDBACK:
                return FeedbackFragment.newInstance();
            case VIEW_STORY_DETAILS:
                return new ViewStoryFragment();
            case CHANNEL_CLIPS_FEED:
                return new ChannelClipsFeedFragment();
            case CHANNELS_LIST:
                return ChannelsListFragment.getInstance();
            case REPORT_CLIPS:
                return ReportClipFragment.getInstance();
            case GLOBAL_CLIPS_FEED:
                return GlobalClipsFeedFragment.getInstance();
            case REGISTRATION_ACCOUNTS_LIST:
                return RegistrationAccountsListFragment.getInstance();
            case FORWARDCHATUSER:
                return ForwardMessageFragment.newInstance();
            case CALL_LOG_SCREEN:
                return CallLogFragment.getInstance();
            case DASHBOARD:
                return DashboardFragment.newInstance();
            case GROUP_MEMBER_VIEW:
                return GroupMemberViewFragment.newInstance();
            case GROUP_INVITE_FRAGMENT:
                return InviteToGroupFragment.newInstance();
            case CONTACTS_DETAIL_VIEW:
                return ContactDetailViewFragment.newInstance();
            case IMAGE_PREVIEW:
                return new MediaPreviewFragment();
            case IN_AUDIO_CALL_VIEW:
                return IncomingAudioCallFragment.newInstance();
            case TABBED_INBOX:
                return TabbedChatInboxFragment.newInstance();
            case IMAGE_DETAIL:
                return new ImageDetailFragment();
            case ACTIVITIES:
                return new NotificationsActivitiesFragment();
            case REQUESTS:
                return new NotificationsConnectFragment();
            case SHAREPOSTCHAT:
                return PostShareChatFragment.newInstance();
            default:
                // An unlisted name is logged and gives null, and createFragment then commits
                // nothing.
                Logger.logError("No fragment for screen " + screenName);
                return null;
        }
    }

    /**
     * Puts the screen's fragment into the container, with SCREEN_DATA and SCREEN_CODE as its
     * arguments; a back-stack entry is added when asked.
     */
    public Fragment createFragment(FragmentManager fragmentManager, int containerId, ScreenName screenName,
                                   String data, int code, boolean addToBackStack) {
        Fragment fragment = newFragment(screenName);
        // With no fragment, null is returned. With no manager, the new fragment is returned
        // without arguments and without being shown.
        if (fragment == null || fragmentManager == null) {
            return fragment;
        }
        Bundle args = new Bundle();
        // Every fragment gets both keys. For example, the home feed's call gives the dashboard
        // SCREEN_DATA null and SCREEN_CODE 0.
        args.putString("SCREEN_DATA", data);
        args.putInt("SCREEN_CODE", code);
        fragment.setArguments(args);
        FragmentTransaction transaction = fragmentManager.beginTransaction()
                .replace(containerId, fragment, screenName.name());
        if (addToBackStack) {
            // The entry is named after the screen too, so popping by that name returns to the
            // state before it.
            transaction.addToBackStack(screenName.name());
        }
        // Allows a commit after the host saved its state without throwing; a change made then can
        // be lost if that state is restored.
        transaction.commitAllowingStateLoss();
        return fragment;
    }

    public Fragment showFragment(FragmentManager fragmentManager, int containerId, ScreenName screenName,
                                 String data, int code) {
        // Always adds a back-stack entry, so Back undoes it.
        return createFragment(fragmentManager, containerId, screenName, data, code, true);
    }

    /**
     * Opens the screen over the host's full-screen container.
     */
    public Fragment createFullscreenFragment(FragmentManager fragmentManager, ScreenName screenName, String data) {
        // The host's layout must contain R.id.full_screen_container; the code is always 0.
        return showFragment(fragmentManager, R.id.full_screen_container, screenName, data, 0);
    }

    public Fragment openScreen(FragmentManager fragmentManager, ScreenName screenName, String data) {
        // The same as createFullscreenFragment.
        return createFullscreenFragment(fragmentManager, screenName, data);
    }

    /**
     * Inbox screens open in the home activity, every other screen in FullscreenActivity.
     */
    private Intent screenIntent(Context context, ScreenName screenName, String data) {
        Class<?> host;
        // Eight chat and contact names go to InboxActivity and all others to FullscreenActivity.
        // For example, CONTACTS_LIST_ALL opens InboxActivity, while FEEDBACK opens
        // FullscreenActivity.
        switch (screenName) {
            case INBOX:
            case CHAT:
            case WORK_INBOX:
            case OTHER_INBOX:
            case THREAD_DETAIL:
            case CHAT_DETAIL:
            case CONTACTS_LIST_ALL:
            case CONTACTS_DETAIL_LIST:
                host = InboxActivity.class;
                break;
            default:
                host = FullscreenActivity.class;
        }
        Intent intent = new Intent(context, host);
        // The host receives the enum's name as text and the data unchanged, which may be null.
        intent.putExtra("SCREEN_NAME", screenName.name());
        intent.putExtra("SCREEN_DATA", data);
        return intent;
    }

    /**
     * Shows the activity afresh: it is recreated.
     */
    public void refreshActivity(Activity activity) {
        if (activity != null) {
            // The activity is destroyed and built again, going back through onCreate with its
            // saved state; null is ignored.
            activity.recreate();
        }
    }

    public void openScreen(Activity activity, ScreenName screenName, boolean isRegistrationFlow, int requestCode) {
        // Opens with no data, through openInboxForRegistration.
        openInboxForRegistration(activity, screenName, isRegistrationFlow, requestCode);
    }

    public void openScreenForResult(Activity activity, ScreenName screenName, String data, int requestCode) {
        // The result comes back to the activity's onActivityResult with this request code.
        activity.startActivityForResult(screenIntent(activity, screenName, data), requestCode);
    }

    public void startFullscreenScreen(Activity activity, ScreenName screenName) {
        // Always FullscreenActivity, even for inbox names, and no SCREEN_DATA is sent.
        Intent intent = new Intent(activity, FullscreenActivity.class);
        intent.putExtra("SCREEN_NAME", screenName.name());
        activity.startActivity(intent);
    }

    public void openInbox(Activity activity, ScreenName screenName, String data, int requestCode) {
        // The same as openScreenForResult.
        openScreenForResult(activity, screenName, data, requestCode);
    }

    /**
     * backNavigationHandle false leaves Back from the opened chat to the activity below.
     */
    public void openInboxWithBack(Activity activity, ScreenName screenName, String data, boolean backNavigationHandle) {
        Intent intent = screenIntent(activity, screenName, data);
        intent.putExtra("BACK_NAVIGATION_HANDLE", backNavigationHandle);
        activity.startActivity(intent);
    }

    public void openChat(Activity activity, ScreenName screenName, String data, boolean backNavigationHandle) {
        // The same as openInboxWithBack.
        openInboxWithBack(activity, screenName, data, backNavigationHandle);
    }

    /**
     * The inbox becomes the only screen of a new task.
     */
    public void openInboxInNewTask(Activity activity, ScreenName screenName, String data, boolean backNavigationHandle) {
        Intent intent = screenIntent(activity, screenName, data);
        intent.putExtra("BACK_NAVIGATION_HANDLE", backNavigationHandle);
        // CLEAR_TASK with NEW_TASK closes every activity in the task, so Back from the new screen
        // leaves the app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    public void openInboxForRegistration(Activity activity, ScreenName screenName, boolean isRegistrationFlow, int requestCode) {
        // No data is sent, only the registration-flow flag.
        Intent intent = screenIntent(activity, screenName, null);
        intent.putExtra("IS_REGISTRATION_FLOW", isRegistrationFlow);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The inbox opens the deep link (e.g. a group invite) it is given.
     */
    public void openInboxWithDeeplink(Activity activity, boolean isRegistrationFlow, String deeplink) {
        // Always INBOX, so the intent targets InboxActivity, and the old task is cleared as in
        // openInboxInNewTask.
        Intent intent = screenIntent(activity, ScreenName.INBOX, null);
        intent.putExtra("IS_REGISTRATION_FLOW", isRegistrationFlow);
        intent.putExtra("DEFERRED_DEEPLINK", deeplink);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    public void launchActivity(Context context, Class<?> activityClass, String data) {
        launchActivity(context, activityClass, data, 0);
    }

    public void launchActivity(Context context, Class<?> activityClass, String data, int code) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra("SCREEN_DATA", data);
        intent.putExtra("SCREEN_CODE", code);
        // Android requires the new-task flag when a non-activity context starts an activity. The
        // home feed passes itself and gets no flag; the application context would get one.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Starts the activity for a result, with the data and code as launchActivity gives them.
     */
    public void openActivityForResult(Activity activity, Class<?> activityClass, String data, int code) {
        // Passes no flag, so nothing beyond the data and code is added.
        launchActivityForResult(activity, activityClass, data, code, null);
    }

    /**
     * As openActivityForResult, with the named flag (if any) set in the intent.
     */
    public void launchActivityForResult(Activity activity, Class<?> activityClass, String data, int code, String flag) {
        Intent intent = new Intent(activity, activityClass);
        intent.putExtra("SCREEN_DATA", data);
        // The code is both the SCREEN_CODE extra and the request code; a negative code means no
        // result comes back.
        intent.putExtra("SCREEN_CODE", code);
        if (flag != null) {
            // The flag name becomes a boolean extra set to true.
            intent.putExtra(flag, true);
        }
        activity.startActivityForResult(intent, code);
    }

    /**
     * Opens the screen, with the data, in its host activity.
     */
    public void openScreen(Activity activity, ScreenName screenName, String data) {
        // Starts the screen without waiting for a result.
        activity.startActivity(screenIntent(activity, screenName, data));
    }

    public void startActivityNoResult(Activity activity, Class<?> activityClass, String data) {
        // The same as launchActivity, with code 0.
        launchActivity(activity, activityClass, data);
    }

    public String getScreenData(Intent intent) {
        // A null intent, or one without the extra, gives null.
        return intent == null ? null : intent.getStringExtra("SCREEN_DATA");
    }

    /**
     * A chat text as a notification shows it: its formatting markers (bold, italic, ...) dropped.
     */
    public String formatText(String text) {
        // Null gives an empty string, not null.
        return text == null ? "" : TextFormatter.formatText(text).toString();
    }

    // ---- session ----

    public String getAuthToken() {
        return authToken;
    }

    /**
     * The refresh token, with which the token provider renews the access tokens.
     */
    public void setAuthToken(String authToken) {
        this.authToken = authToken;
        // Keeps the field and TokenProvider in step; null clears both, as logoutAndClear does.
        TokenProvider.INSTANCE.setToken(authToken);
    }

    public void initTokens(Context context) {
        // The preferences and base URL are set before the token, so TokenProvider has both when it
        // receives one.
        TokenProvider.INSTANCE.setSharedPreferences(SharedPrefUtils.getInstance().getPrefs());
        TokenProvider.INSTANCE.setBaseUrl(IDENTITY_BASE_URL);
        TokenProvider.INSTANCE.initAnalytics(context);
        setAuthToken(SharedPreferenceUtil.getInstance().getRefreshToken());
    }

    public void clearKeyRotationFlag() {
        // Clears both key-rotation flags together.
        SharedPrefUtils.getInstance().setKeyRotationRequired(false);
        SharedPrefUtils.getInstance().setTokenRotated(false);
    }

    /** The app came on screen: the chat server shows the user online. */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {
        // ProcessLifecycleOwner sends ON_START when the first activity starts, so moving between
        // screens does not call this again.
        SDKManager.Companion.getInstance().isAppInForeground(true);
        PresenceService.getInstance().markOnline();
    }

    /** No screen of the app is visible any more: the user shows away. */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        SDKManager.Companion.getInstance().isAppInForeground(false);
        // ON_STOP comes a short while after the last activity stops, so a rotation does not flip
        // the user offline.
        PresenceService.getInstance().markOffline();
    }

    public void connectXmpp() {
        // Asks the SDK's connection service to connect, passing "connectXmpp" as its argument.
        SDKManager.Companion.getInstance().getConnectionService().connect("connectXmpp");
    }

    /**
     * Runs the server instructions received while away.
     */
    public void showInstructions() {
        // Work is delegated to the instructions manager's singleton.
        DorvavioInstructionsManager.getInstance().processPendingInstructions();
    }

    /**
     * Signs the user out of chat and wipes the stored data; a forced logout makes the next home
     * screen sync all contacts again.
     */
    public void logoutAndClear(Activity activity, boolean forceLogout) {
        // Signs out of chat first, before the local data is reset.
        SDKManager.Companion.getInstance().logout();
        SharedPreferenceUtil.getInstance().resetAppData();
        // Set after resetAppData, so the reset cannot clear the flag.
        SharedPreferenceUtil.getInstance().setForceLogoutFlow(forceLogout);
        setAuthToken(null);
        // Only the cache map, with its names and drafts, is emptied; the upload, download and
        // chat-state fields keep their values.
        cache.clear();
    }

    public void logoutAndRestart(Activity activity, boolean forceLogout) {
        // Clears first, so the restarted app starts from the reset state.
        logoutAndClear(activity, forceLogout);
        restartApp(activity, forceLogout);
    }

    /**
     * Starts the app again from the splash screen in a new task.
     */
    public void restartApp(Activity activity, boolean forceLogout) {
        Intent intent = new Intent(activity, SplashActivity.class);
        // Clears the whole task, so the splash screen becomes its only activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    public boolean isRegistering() {
        return registering;
    }

    // ---- contacts ----

    /**
     * Reads the phone's contacts changed since the given time.
     */
    public void startContactSync(long lastUpdatedTime, ContentResolver resolver) {
        try {
            // Stores the time in the contact-sync library's preferences before requesting the
            // sync. If the manager is not initialized, the exception is logged and no sync is
            // requested.
            SharedPrefUtil.getInstance().setLastUpdatedTime(lastUpdatedTime);
            PhoneContactsManager.getInstance().getSyncProcess().requestSync(resolver);
        } catch (PhoneContactsManager.NotInitializedException e) {
            Logger.logException(e);
        }
    }

    public void resetContactSyncProgress() {
        // Resets state held by the contact-sync presenter's singleton.
        ContactSyncPresenter.getInstance().reset();
    }

    public void resetContactUpdateCount() {
        // Sets the presenter's updated-contact count back to 0.
        ContactSyncPresenter.getInstance().setUpdatedCount(0);
    }

    // ---- chat state ----

    public boolean getChatRequested() {
        return chatRequested;
    }

    public void setChatRequested(boolean chatRequested) {
        this.chatRequested = chatRequested;
    }

    public void setCurrentThreadId(String threadId) {
        this.currentThreadId = threadId;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(String userId) {
        this.currentUserId = userId;
    }

    public void setChatScreenVisible(boolean visible) {
        this.chatScreenVisible = visible;
    }

    public void setActiveThreadId(String threadId) {
        this.activeThreadId = threadId;
    }

    public void setActiveThreadFragment(Fragment fragment) {
        this.activeThreadFragment = fragment;
    }

    public boolean isCallsEnabled() {
        return callsEnabled;
    }

    public void setCallsEnabled(boolean callsEnabled) {
        this.callsEnabled = callsEnabled;
    }

    public boolean isCallScreenShown() {
        return callScreenShown;
    }

    public void setCallScreenShown(boolean shown) {
        this.callScreenShown = shown;
    }

    public boolean isAudioCallActive() {
        return audioCallActive;
    }

    public void setAudioCallActive(boolean active) {
        this.audioCallActive = active;
    }

    /**
     * The activity on screen, for work that needs a window; the application itself without one.
     */
    public Context getContextForUi() {
        // For example, while an activity is resumed its own context is returned; between a pause
        // and the next resume, the application is returned.
        return resumedActivity != null ? resumedActivity : this;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // The newest resumed activity replaces any earlier one.
        resumedActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        // Cleared only if the paused activity is still the one stored, so a pause that arrives
        // after another activity's resume keeps the newer one.
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }

    /**
     * These callbacks are required by the interface and do nothing.
     */
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }

    // ---- the post composer's tag picker ----

    private List<TaggedFriendsModel> taggedFriendsList = new ArrayList<>();
    /**
     * Replaced, not copied, by setTaggedUsers, so this field and the caller share one list.
     */
    private ArrayList<User> taggedUsers = new ArrayList<>();

    public void setTaggedFriendsList(List<TaggedFriendsModel> taggedFriendsList) {
        // Stores the caller's list itself, so later changes by either side are seen by both.
        this.taggedFriendsList = taggedFriendsList;
    }

    public void setTaggedUsers(ArrayList<User> taggedUsers) {
        this.taggedUsers = taggedUsers;
    }

    public void removeTaggedUser(User user) {
        // Removes the first element equal to this user under User's equals; nothing happens if
        // none matches.
        taggedUsers.remove(user);
    }
}
