/*
 * Takes what another app shares, lets the user pick chats, and delivers it. onCreate reads the
 * intent first, putting text into textBuilder and having other streams copied to the cache in the
 * background, so sharedPaths fills later through the numbered listeners; it then builds the views
 * and loads the chats once the contact permission is settled. Picks arrive in onSelectionChanged,
 * which keeps frequentlyContactList, selectedNames and selectedUserIds aligned by index. The done
 * button routes on sharedType: text for several chats is sent here through the chat SDK, while
 * text for one chat or any file share opens a single thread in InboxActivity with a JSON payload.
 */
package com.pelrovex.soulbook.chat;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvavio.Utils.Logger;
import com.dorvavio.model.Article;
import com.dorvavio.model.PreviewMedia;
import com.dorvavio.restapi.error.NetworkError;
import com.dorvavio.restapi.utils.Callback;
import com.dorvavio.services.ApiResponse;
import com.dorvavio.services.ApiResultReceiver;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evrilor.chatsdk.api.model.UserId;
import com.evrilor.chatsdk.api.service.SDKManager;
import com.google.gson.Gson;
import com.pelrovex.soulbook.base.BaseActivity;
import com.pelrovex.soulbook.chat.adapter.ChatShareSelectedContactsAdapter;
import com.pelrovex.soulbook.chat.adapter.ForwardChatUserAdapter;
import com.pelrovex.soulbook.chat.model.DocumentListModel;
import com.pelrovex.soulbook.chat.model.FrequentlyContact;
import com.pelrovex.soulbook.chat.presenter.ChatDetailPresenter;
import com.pelrovex.soulbook.chat.presenter.ConversationPresentor;
import com.pelrovex.soulbook.chat.utils.ChatWrapUtils;
import com.pelrovex.soulbook.chat.utils.DocumentFileUtils;
import com.pelrovex.soulbook.chat.view.ConversationView;
import com.pelrovex.soulbook.chat.view.GroupView;
import com.pelrovex.soulbook.permission.RequiredPermission;
import com.pelrovex.soulbook.util.ActivityInitializer;
import com.pelrovex.soulbook.util.AppDialog;
import com.pelrovex.soulbook.util.InboxListProcessor;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;
import com.pelrovex.soulbook.util.Utils;
import com.ui.chat.utils.AudioFileMetaData;

import runtime.ValueProvider;

import in.dorvavio.mobile.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatShareActivity extends BaseActivity
        implements GroupView, ConversationView, ForwardChatUserAdapter.SelectionListener {

    @BindView(R.id.audiCastContainer)
    RelativeLayout audiCastContainer;
    @BindView(R.id.bottomBayLay)
    LinearLayout bottomBayLay;
    @BindView(R.id.done_btn)
    FloatingActionButton btnDone;
    @BindView(R.id.comment_text)
    AppCompatEditText comment_text;
    ActivityInitializer activityInitializer;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    @BindView(R.id.leftLay)
    LinearLayout leftLay;
    @BindView(R.id.no_friends)
    TextView noFriends;
    @BindView(R.id.no_friends_lay)
    LinearLayout noFriendsLay;
    @BindView(R.id.participants_list)
    RecyclerView participantsList;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.rlSelection)
    HorizontalScrollView rlSelection;
    @BindView(R.id.rvSelectedContacts)
    RecyclerView rvSelectedContacts;
    @BindView(R.id.searchView)
    ImageView searchView;
    @BindView(R.id.sv_conversation)
    SearchView svConversation;
    @BindView(R.id.textToolBarTitle)
    TextView textToolBarTitle;
    @BindView(R.id.tvSelectedUsers)
    TextView tvSelectedUsers;
    @BindView(R.id.viewLay)
    LinearLayout viewLay;
    private ActivityResultLauncher<Intent> activityLauncher;
    /**
     * Chosen chats, cleared and refilled in place; index i here matches selectedNames and
     * selectedUserIds at i.
     */
    private ArrayList<FrequentlyContact> frequentlyContactList;
    private ForwardChatUserAdapter forwardUserAdapter;
    /**
     * Created in onCreate; the link-summary callbacks pass every outcome to it on the UI thread.
     */
    private LinkSummaryResultReceiver linkSummaryReceiver;
    /**
     * Every loaded chat, sorted newest first by showData; openListedChat looks ids up here.
     */
    private List<FrequentlyContact> frequentlyContacts;
    private List<UserId> userIds;
    /**
     * Same order and length as frequentlyContactList; removeSelectedContact drops entries from
     * both by the shared index.
     */
    private List<UserId> selectedUserIds;
    private List<String> selectedNames;
    private ChatShareSelectedContactsAdapter selectedContactsAdapter;
    private ConversationPresentor conversationPresenter;
    private String title;
    /**
     * True while the search field is open; $2 filters on typing only then.
     */
    private boolean selectionActive;
    private int initialMode;
    int initialCode;
    /**
     * Shared text: EXTRA_TEXT first, then the content of any shared text files; it is trimmed when
     * sent.
     */
    StringBuilder textBuilder;
    /**
     * The kind of share as the thread names it: text/plain, image_video, audio/* or application/*.
     */
    private String sharedType;
    /**
     * Absolute cache paths of the copied files. It stays empty until a copy listener delivers, so
     * an early send shows the nothing-read toast; the PDF task removes unreadable ones.
     */
    private ArrayList<String> sharedPaths = new ArrayList<>();

    public ChatShareActivity() {
        int get = ValueProvider.get(259);
        initialMode = get >= 0 ? get != 0 ? 10 : 12 : -218;
        frequentlyContactList = new ArrayList<>();
        int get1 = ValueProvider.get(260);
        // initialCode is the request code of the contact permission request in onCreate, and
        // onRequestPermissionsResult ignores any other code.
        initialCode = get1 >= 0 ? get1 != 0 ? 716 : 1051 : 1016;
        textBuilder = new StringBuilder();
    }

    /**
     * Static forwarders like this one let the numbered helper classes reach private members.
     */
    static List getFrequentlyContacts(ChatShareActivity activity) {
        return activity.frequentlyContacts;
    }

    /**
     * Text holding a link, sent to several chats: the link's summary is fetched first and reaches
     * linkSummaryReceiver, which sends the text with it (or without it when the fetch fails).
     */
    private void sendWithLinkSummary(String text, String url) {
        showProgress();
        // The callbacks are moved onto the UI thread before the receiver touches any views.
        new ChatDetailPresenter().getLinkSummary(url, new Callback<Article>() {
            @Override
            public void onSuccess(Article data, int requestCode) {
                runOnUiThread(() -> linkSummaryReceiver.onSuccess(data));
            }

            @Override
            public void onError(NetworkError error) {
                // Null means there is no exception to log; the receiver still hides progress and
                // sends the text without a summary.
                runOnUiThread(() -> linkSummaryReceiver.onError(null));
            }

            @Override
            public void onException(Exception exception) {
                runOnUiThread(() -> linkSummaryReceiver.onError(exception));
            }
        });
    }

    static String getScreenTitle(ChatShareActivity activity) {
        return activity.title;
    }

    /**
     * The shared pictures and videos, copied into the app's cache, arrive here.
     */
    private void onMediaCopied(ArrayList paths) {
        // The list is replaced, not merged; hideProgress ends the progress that readSharedContent
        // started.
        sharedPaths = paths;
        hideProgress();
    }

    static void setFrequentlyContacts(ChatShareActivity activity, List list) {
        activity.frequentlyContacts = list;
    }

    /**
     * Shared audio, confirmed in its dialog (names the chosen chats' names): one file goes as a
     * single audio message, several with the caption each (one caption per file).
     */
    private void onAudioShareConfirmed(String caption, List names, List chosenIds) {
        // With one file the value is its path alone, so the caption is not carried.
        if (sharedPaths.size() == 1) {
            openChosenChat(sharedType, sharedPaths, frequentlyContactList, names, "SHARED_SINGLE_MEDIA_MESSAGE", sharedPaths.get(0));
            return;
        }
        // E.g. three files with caption "hi" give three "hi" entries; openThread keeps them as
        // document details only because their count matches the paths.
        ArrayList<String> captions = new ArrayList<>();
        for (String path : sharedPaths) {
            captions.add(caption);
        }
        openChosenChat(sharedType, sharedPaths, frequentlyContactList, names, "SHARED_MULTIPLE_MEDIA_MESSAGE", new Gson().toJson(sharedPaths), captions);
    }

    static void setUserIds(ChatShareActivity activity, List list) {
        activity.userIds = list;
    }

    private void sendText(List contacts, String text) {
        sendText(contacts, text, null);
    }

    static void setSelectedUserIds(ChatShareActivity activity, List list) {
        activity.selectedUserIds = list;
    }

    /**
     * Sends the shared text with a link's summary as its attributes.
     */
    private void sendTextWithSummary(List contacts, String summaryJson) {
        sendText(contacts, textBuilder.toString().trim(), summaryJson);
    }

    static void filterChats(ChatShareActivity activity, String query) {
        activity.filterChats(query);
    }

    /**
     * Opens the given screen of the chat host; without a screen name the inbox opens.
     */
    private void openInbox(String screenName, String screenData) {
        Intent intent = new Intent(this, InboxActivity.class);
        // Without a screen name the intent has no extras; with one, the JSON payload travels as a
        // string.
        if (screenName != null) {
            intent.putExtra("SCREEN_NAME", screenName);
            intent.putExtra("SCREEN_DATA", screenData);
        }
        startActivity(intent);
    }

    /**
     * Returns a boolean for the given activity and permission names; the array form matches
     * arePermissionsGranted's varargs.
     */
    static boolean arePermissionsGranted(ChatShareActivity activity, Activity context, String[] permissions) {
        return activity.arePermissionsGranted(context, permissions);
    }

    /**
     * The shared documents arrive here; every PDF is checked in the background for pages it can
     * read.
     */
    private void checkPdfDocuments(ArrayList documents) {
        for (Object item : documents) {
            DocumentListModel document = (DocumentListModel) item;
            // The check ignores case, so "Report.PDF" counts. execute queues each task on
            // AsyncTask's serial executor, so PDFs are checked one after another.
            if (document.getDocumentPath().toLowerCase().endsWith(".pdf")) {
                new sendPDFDocumentPageCount(document).execute(document.getDocumentPath());
            }
        }
    }

    static void loadChats(ChatShareActivity activity) {
        activity.loadChats();
    }

    /**
     * Shared documents: one goes as a single document, several as a list of paths.
     */
    private void shareDocuments(String shareType, ArrayList paths, List contacts, List names, List chosenIds, List list4) {
        // One path is the value itself; several become a Gson JSON array, e.g.
        // ["/a.pdf","/b.pdf"].
        if (paths.size() == 1) {
            openChosenChat(shareType, paths, contacts, names, "SHARED_SINGLE_MEDIA_MESSAGE", (String) paths.get(0));
        } else {
            openChosenChat(shareType, paths, contacts, names, "SHARED_MULTIPLE_MEDIA_MESSAGE", new Gson().toJson(paths), null);
        }
    }

    static boolean isSearchActive(ChatShareActivity activity) {
        return activity.selectionActive;
    }

    /**
     * The link's summary arrived: the text goes to every chosen chat with it.
     */
    private void onLinkSummaryReady(Article article) {
        hideProgress();
        // The Article becomes the attributes JSON of each message. returnToInbox is posted so it
        // runs after this callback ends.
        sendTextWithSummary(frequentlyContactList, new Gson().toJson(article));
        btnDone.post(new ChatShareActivity$21(this));
    }

    static void onMediaCopied(ChatShareActivity activity, ArrayList paths) {
        activity.onMediaCopied(paths);
    }

    static void checkPdfDocuments(ChatShareActivity activity, ArrayList documents) {
        activity.checkPdfDocuments(documents);
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    static void onAudioShareConfirmed(ChatShareActivity activity, String caption, List names, List chosenIds) {
        activity.onAudioShareConfirmed(caption, names, chosenIds);
    }

    /**
     * Opens the app's settings page so the contact permission can be given there.
     */
    private void openAppSettings() {
        // Going through activityLauncher means that returning from settings reaches
        // onSettingsResult, which reloads the chats.
        activityLauncher.launch(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null)));
    }

    static void onFilesCopied(ChatShareActivity activity, ArrayList paths) {
        activity.onFilesCopied(paths);
    }

    /**
     * The contact permission was refused: offer the settings page, or go on with the inbox's
     * chats only.
     */
    private void showSettingsDialog() {
        // Settings leads to openAppSettings through $9; Cancel loads the chats at once through
        // $10.
        AppDialog.showFullDialog(this, null, getString(R.string.kindly_enable_in_settings),
                getString(R.string.settings), new ChatShareActivity$9(this),
                getString(R.string.cancel), new ChatShareActivity$10(this));
    }

    static void onLinkSummaryReady(ChatShareActivity activity, Article article) {
        activity.onLinkSummaryReady(article);
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    static void showToast(ChatShareActivity activity, String message) {
        activity.showToast(message);
    }

    static void openAppSettings(ChatShareActivity activity) {
        activity.openAppSettings();
    }

    /**
     * Sets up the lists, the selected contacts strip, the search box and the done button.
     */
    private void setUpViews() {
        textToolBarTitle.setText(title);
        participantsList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        selectedContactsAdapter = new ChatShareSelectedContactsAdapter(this);
        // indexOf gives -1 for a contact no longer chosen, and removeSelectedContact's range check
        // ignores that value.
        selectedContactsAdapter.setClickListener(contact -> removeSelectedContact(this, frequentlyContactList.indexOf(contact), null));
        rvSelectedContacts.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvSelectedContacts.setAdapter(selectedContactsAdapter);
        svConversation.setOnQueryTextListener(new ChatShareActivity$2(this));
        btnDone.setOnClickListener(new ChatShareActivity$4(this));
        // The Activity Result API requires registering before the activity starts, which holds
        // because onCreate calls this method.
        activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> onSettingsResult(this, result));
        // Runs before any chats load, so the strip and the done button start hidden.
        updateSelectionViews();
    }

    /**
     * Reads what the other app shares: text into textBuilder; pictures, videos, audio and
     * documents are copied into the cache by DocumentFileUtils and arrive through $12, $13, $14.
     */
    private void readSharedContent() {
        Intent intent = getIntent();
        sharedType = shareKindOf(intent.getType());
        if (intent.getStringExtra(Intent.EXTRA_TEXT) != null) {
            textBuilder.append(intent.getStringExtra(Intent.EXTRA_TEXT));
        }
        ArrayList<Uri> uris = new ArrayList<>();
        // SEND_MULTIPLE carries a list of streams; SEND carries at most one.
        if (Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())) {
            ArrayList<Uri> streams = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            if (streams != null) {
                uris.addAll(streams);
            }
        } else if (intent.getParcelableExtra(Intent.EXTRA_STREAM) != null) {
            uris.add(intent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        // With no streams only EXTRA_TEXT is shared, no copy starts and progress stays hidden.
        if (uris.isEmpty()) {
            return;
        }
        // Text files are read right here on the calling thread and appended to textBuilder;
        // sharedPaths stays empty.
        if (isTextShare()) {
            readSharedTextFiles(uris);
            return;
        }
        showProgress();
        // newRawUri needs a first item, so index 0 seeds the ClipData and the loop starts at 1.
        ClipData clipData = ClipData.newRawUri(null, uris.get(0));
        for (int i = 1; i < uris.size(); i++) {
            clipData.addItem(new ClipData.Item(uris.get(i)));
        }
        Intent picked = new Intent();
        picked.setClipData(clipData);
        // $12 hands media paths to onMediaCopied, $13 hands audio paths to onFilesCopied, and $14
        // hands document paths to onFilesCopied and also runs the PDF check.
        DocumentFileUtils.DocumentSelectionListener listener = isMediaShare() ? new ChatShareActivity$12(this)
                : "audio/*".equals(sharedType) ? new ChatShareActivity$13(this) : new ChatShareActivity$14(this);
        new DocumentFileUtils().readSelectedDocuments(this, picked, listener);
    }

    private boolean arePermissionsGranted(Activity context, String... permissions) {
        return hasPermissions(permissions);
    }

    /**
     * Opens a thread with shared text: the thread sends it on opening.
     */
    private void openThreadWithText(List contacts, ArrayList paths, ArrayList details, String key, String value, String chatId, String dialogType) {
        openThread(contacts, paths, details, "text/plain", key, value, chatId, dialogType);
    }

    /**
     * Opens the chosen thread in the chat host with what is shared under key; the thread
     * sends it once on opening.
     */
    private void openThread(List contacts, ArrayList paths, ArrayList details, String shareType, String key, String value, String chatId, String dialogType) {
        JSONObject data = new JSONObject();
        try {
            data.put("id", chatId);
            // Any dialog type other than chat, compared ignoring case, is sent as groupchat.
            data.put("type", "chat".equalsIgnoreCase(dialogType) ? "chat" : "groupchat");
            // Only the first contact names the thread; file shares keep at most one chosen chat,
            // and text reaches here only with exactly one.
            data.put("name", ((FrequentlyContact) contacts.get(0)).getDialogName());
            data.put("photo", ((FrequentlyContact) contacts.get(0)).getDialogPhoto());
            data.put("SHARED_MEDIA_TYPE", shareType);
            data.put(key, value);
            // E.g. three captions for three files are kept; null details or a count mismatch leave
            // the key out.
            if (details != null && details.size() == paths.size()) {
                data.put("SHARED_DOCUMENT_DETAILS", new Gson().toJson(details));
            }
        } catch (JSONException e) {
            Logger.logException(e);
        }
        SharedPreferenceUtil.getInstance2().setExternalFileShared(false);
        openInbox("THREAD_DETAIL", data.toString());
        // finish follows startActivity, so this screen closes behind the thread.
        finish();
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * The kind of share, named as the thread's share handling names it.
     */
    private String shareKindOf(String mimeType) {
        // A missing type counts as text, so an intent without one takes the text path.
        if (mimeType == null || mimeType.startsWith("text/")) {
            return "text/plain";
        }
        if (mimeType.startsWith("image/") || mimeType.startsWith("video/")) {
            return "image_video";
        }
        return mimeType.startsWith("audio/") ? "audio/*" : "application/*";
    }

    /**
     * Loads the inbox's chats (with the phone's contacts when that permission is given); they
     * arrive in showData.
     */
    private void loadChats() {
        // The permission check runs again on every call rather than using a stored answer.
        showProgress();
        InboxListProcessor.getAllInboxList(arePermissionsGranted(this, RequiredPermission.INSTANCE.getContactPermissions()),
                contacts -> showData(contacts));
    }

    private File copyToCache(Uri uri) {
        // If opening or copying fails, the error is only logged and the file is returned anyway,
        // possibly empty or absent; the reader then gets whatever it holds.
        File file = new File(getCacheDir(), "shared_" + System.currentTimeMillis());
        try (InputStream input = getContentResolver().openInputStream(uri);
             OutputStream output = new FileOutputStream(file)) {
            IOUtils.copy(input, output);
        } catch (Exception e) {
            Logger.logException(e);
        }
        return file;
    }

    /**
     * The first web link in the text, or null.
     */
    private String findFirstUrl(String text) {
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        // Only the first match counts, so text with two links gets the first link's summary.
        return matcher.find() ? matcher.group() : null;
    }

    /**
     * Shows the chosen chats in the strip over the list and the done button once one is chosen.
     */
    private void updateSelectionViews() {
        selectedContactsAdapter.setContacts(frequentlyContactList);
        selectedContactsAdapter.notifyDataSetChanged();
        rlSelection.setVisibility(hasSelection() ? View.VISIBLE : View.GONE);
        btnDone.setVisibility(hasSelection() ? View.VISIBLE : View.GONE);
        // Names are joined in list order, e.g. "A, B"; an empty selection gives an empty line.
        tvSelectedUsers.setText(TextUtils.join(", ", selectedNames));
        // Posted so the scroll runs after the strip lays out its new content.
        rlSelection.post(new ChatShareActivity$1(this));
    }

    private boolean isTextShare() {
        return "text/plain".equals(sharedType);
    }

    private boolean isMediaShare() {
        return "image_video".equals(sharedType);
    }

    /**
     * Media, audio and documents are sent from the thread they open, so one chat is chosen.
     */
    private boolean isSingleChatShare() {
        // Everything but text counts, so audio and documents also keep only one chat.
        return !isTextShare();
    }

    private void removeSelectedContact(int position, View view) {
        // This covers the -1 that indexOf gives for a missing contact.
        if (position < 0 || position >= frequentlyContactList.size()) {
            return;
        }
        // The adapter is told while the entry is still in the list; the same index is then removed
        // from all three lists to keep them aligned.
        forwardUserAdapter.deselectContact(frequentlyContactList.get(position).getId());
        frequentlyContactList.remove(position);
        selectedNames.remove(position);
        selectedUserIds.remove(position);
        updateSelectionViews();
    }

    private boolean hasSelection() {
        return !frequentlyContactList.isEmpty();
    }

    /**
     * The done button: sends once a chat is chosen.
     */
    private void onDoneClicked(View view) {
        if (!hasSelection()) {
            showToast(getString(R.string.please_select_user));
            return;
        }
        Utils.hideKeyboard(this);
        // Posted so sending runs after the click handler returns.
        btnDone.post(new ChatShareActivity$19(this));
    }

    private void onSettingsResult(ActivityResult result) {
        // The result code is not read; loadChats checks the permission again itself.
        loadChats();
    }

    private void scrollSelectionToEnd() {
        rlSelection.fullScroll(View.FOCUS_RIGHT);
    }

    /**
     * A shared text file: its content becomes the shared text.
     */
    private void readSharedTextFiles(ArrayList uris) {
        for (Object uri : uris) {
            try {
                // Files are appended back to back with no separator; a file that fails is logged
                // and skipped.
                textBuilder.append(FileUtils.readFileToString(copyToCache((Uri) uri), StandardCharsets.UTF_8));
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    private void openChosenChat(String shareType, ArrayList paths, List contacts, List names, String key, String value, List details) {
        FrequentlyContact contact = (FrequentlyContact) contacts.get(0);
        // The chat id and dialog type come from the first contact, matching the name and photo
        // that openThread takes from it.
        openThread(contacts, paths, (ArrayList) details, shareType, key, value, contact.getId(), contact.getDialogType());
    }

    public static void scrollSelectionToEnd(ChatShareActivity activity) {
        activity.scrollSelectionToEnd();
    }

    /**
     * Shared pictures and videos, each with the shared text as its caption.
     */
    private void shareMedia(String shareType, ArrayList paths, List contacts, List names, List chosenIds) {
        // The whole trimmed shared text becomes the caption of every item.
        shareMediaWithCaption(shareType, paths, contacts, names, textBuilder.toString().trim());
    }

    public static void onSettingsResult(ChatShareActivity activity, ActivityResult result) {
        activity.onSettingsResult(result);
    }

    private void shareMediaWithCaption(String shareType, ArrayList paths, List contacts, List names, String caption) {
        ArrayList<PreviewMedia> media = new ArrayList<>();
        for (Object path : paths) {
            PreviewMedia previewMedia = new PreviewMedia();
            previewMedia.setFilePath((String) path);
            String type = URLConnection.guessContentTypeFromName((String) path);
            // The type is guessed from the file name alone: e.g. "clip.mp4" gives video/mp4 and
            // media type 2, while an image, unknown or extensionless name gives 1.
            previewMedia.setMediaType(type != null && type.startsWith("video/") ? 2 : 1);
            previewMedia.setCaption(caption);
            media.add(previewMedia);
        }
        openChosenChat(shareType, paths, contacts, names, "SHARED_MULTIPLE_MEDIA_WITH_CAPTION_MESSAGE", new Gson().toJson(media));
    }

    public static void onDoneClicked(ChatShareActivity activity, View view) {
        activity.onDoneClicked(view);
    }

    private void openChosenChat(String shareType, ArrayList paths, List contacts, List names, String key, String value) {
        openChosenChat(shareType, paths, contacts, names, key, value, null);
    }

    public static boolean hasSelection(ChatShareActivity activity) {
        return activity.hasSelection();
    }

    /**
     * Shows the chats sorted most recent first, or the empty text when there are none.
     */
    private void showChats() {
        hideProgress();
        // With no chats the list area hides and only the empty text shows.
        if (frequentlyContacts.isEmpty()) {
            viewLay.setVisibility(View.GONE);
            noFriendsLay.setVisibility(View.VISIBLE);
            noFriends.setVisibility(View.VISIBLE);
            return;
        }
        viewLay.setVisibility(View.VISIBLE);
        noFriendsLay.setVisibility(View.GONE);
        // Each load builds a fresh adapter, with section headers added by ChatWrapUtils before it
        // gets the chats.
        forwardUserAdapter = new ForwardChatUserAdapter(this, this);
        forwardUserAdapter.setIncludeHeaders(true);
        forwardUserAdapter.setContacts(new ChatWrapUtils().addSectionHeaders(this, frequentlyContacts, true));
        participantsList.setAdapter(forwardUserAdapter);
        forwardUserAdapter.notifyDataSetChanged();
    }

    public static void removeSelectedContact(ChatShareActivity activity, int position, View view) {
        activity.removeSelectedContact(position, view);
    }

    /**
     * Opens the one chosen chat with what is shared under key.
     */
    private void openChosenChatWithText(List contacts, String key, String text) {
        FrequentlyContact contact = (FrequentlyContact) contacts.get(0);
        // An empty path list and null details mean openThread adds no document details.
        openThreadWithText(contacts, new ArrayList(), null, key, text, contact.getId(), contact.getDialogType());
    }

    static List getSelectedUserIds(ChatShareActivity activity) {
        return activity.selectedUserIds;
    }

    /**
     * Sends the text to every chat in the list; attributes (a link's summary) make it a
     * linkDescription message.
     */
    private void sendText(List contacts, String text, String attributes) {
        // An empty contact list sends nothing.
        for (Object item : contacts) {
            FrequentlyContact contact = (FrequentlyContact) item;
            UserId userId = new UserId(contact.getId(), contact.getDialogName(), contact.getDialogPhoto());
            String chatType = "chat".equalsIgnoreCase(contact.getDialogType()) ? "chat" : "groupchat";
            // Each message gets a new id: a random UUID with its dashes removed, 32 hex
            // characters. Null attributes send plain text.
            SDKManager.Companion.getInstance().getMessageProcessingService().sendMessage(
                    UUID.randomUUID().toString().replace("-", ""), text, userId, chatType,
                    attributes == null ? "text" : "linkDescription", attributes, false, null, null, null);
        }
    }

    static ForwardChatUserAdapter getForwardUserAdapter(ChatShareActivity activity) {
        return activity.forwardUserAdapter;
    }

    /**
     * Shared audio: asks before sending, naming the first file and the chat.
     */
    private void confirmAudioShare(String shareType, ArrayList paths, List contacts, List names, List chosenIds, String caption, List sharedFiles) {
        // Only the first file's name and size go into the prompt and metadata, even when several
        // files are shared; the size is in bytes from File.length, which is 0 if the file is
        // absent.
        File file = new File((String) paths.get(0));
        AudioFileMetaData metaData = new AudioFileMetaData();
        metaData.setAudioFileNameWithExtension(file.getName());
        metaData.setAudioFileSize(String.valueOf(file.length()));
        metaData.setAudioCaption(caption);
        // $3 reads the caption back from metaData when Yes is pressed.
        AppDialog.showFullDialog(this, null, getString(R.string.share_audio_confirm, file.getName(), TextUtils.join(", ", names)),
                getString(R.string.yes), new ChatShareActivity$3(this, metaData),
                getString(R.string.no), new ChatShareActivity$7(this));
    }

    static List getSelectedNames(ChatShareActivity activity) {
        return activity.selectedNames;
    }

    /**
     * The shared audio files or documents, copied into the app's cache, arrive here.
     */
    private void onFilesCopied(ArrayList paths) {
        sharedPaths = paths;
        hideProgress();
    }

    static List getUserIds(ChatShareActivity activity) {
        return activity.userIds;
    }

    private void shareAudio(String shareType, ArrayList paths, List contacts, List names, List chosenIds) {
        confirmAudioShare(shareType, paths, contacts, names, chosenIds, textBuilder.toString().trim(), sharedPaths);
    }

    /**
     * Filters the chats by the search text; no match shows the empty text instead.
     */
    void filterChats(String query) {
        // Before the chats load there is no adapter, so typing does nothing.
        if (forwardUserAdapter == null) {
            return;
        }
        // E.g. a query with no match hides the list and shows noFriends; any match shows the list
        // again.
        boolean found = forwardUserAdapter.filterContacts(query).size() > 0;
        forwardUserAdapter.notifyDataSetChanged();
        participantsList.setVisibility(found ? View.VISIBLE : View.GONE);
        noFriends.setVisibility(found ? View.GONE : View.VISIBLE);
    }

    /**
     * Shared text: one chat opens with it; several get it at once (with a link's summary when
     * it holds a link) and the inbox opens.
     */
    public void shareText(List contacts, List names, List chosenIds, String text) {
        // With one chat, the thread opens and sends the text itself.
        if (contacts.size() == 1) {
            openChosenChatWithText(contacts, "SHARED_TEXT_MESSAGE", text);
            return;
        }
        // Only the several-chat path looks for a link; the fetch is asynchronous, and the send
        // then happens in linkSummaryReceiver.
        String url = findFirstUrl(text);
        if (url != null) {
            sendWithLinkSummary(text, url);
            return;
        }
        sendText(contacts, text);
        btnDone.post(new ChatShareActivity$21(this));
    }

    /**
     * Shared files: nothing to send until they are copied; then by kind.
     */
    public void shareFiles(List contacts, List names, List chosenIds) {
        // Copying runs in the background, so a tap before it delivers, or after every PDF was
        // removed, ends here.
        if (sharedPaths.isEmpty()) {
            showToast(getString(R.string.share_nothing_read));
        } else if (isMediaShare()) {
            shareMedia(sharedType, sharedPaths, contacts, names, chosenIds);
        } else if ("audio/*".equals(sharedType)) {
            shareAudio(sharedType, sharedPaths, contacts, names, chosenIds);
        } else {
            shareDocuments(sharedType, sharedPaths, contacts, names, chosenIds, null);
        }
    }

    /**
     * After the text went to several chats: the inbox opens.
     */
    public void returnToInbox() {
        openInbox(null, null);
        finish();
    }

    public void shareWithChosenChats() {
        shareWith(frequentlyContactList, selectedNames, selectedUserIds);
    }

    /**
     * The chosen chats in the order chosen; a media share keeps only the last one chosen.
     */
    @Override
    public void onSelectionChanged(LinkedHashMap response) {
        frequentlyContactList.clear();
        // values() keeps the map's insertion order, so the list follows the order in which the
        // adapter put the chats.
        frequentlyContactList.addAll(response.values());
        // E.g. with a file share and A, B, C chosen, A and B are deselected in the adapter and
        // only C stays.
        if (isSingleChatShare() && frequentlyContactList.size() > 1) {
            for (int i = 0; i < frequentlyContactList.size() - 1; i++) {
                forwardUserAdapter.deselectContact(frequentlyContactList.get(i).getId());
            }
            // subList(...).clear() removes all but the last entry from the backing list in one
            // step.
            frequentlyContactList.subList(0, frequentlyContactList.size() - 1).clear();
        }
        // Names and ids are rebuilt from the trimmed list, so all three lists match entry for
        // entry.
        selectedNames.clear();
        selectedUserIds.clear();
        for (FrequentlyContact contact : frequentlyContactList) {
            selectedNames.add(contact.getDialogName());
            selectedUserIds.add(new UserId(contact.getId(), contact.getDialogName(), contact.getDialogPhoto()));
        }
        updateSelectionViews();
    }

    void shareWith(List contacts, List names, List chosenIds) {
        // sharedType alone decides between the text and file paths, not whether any text exists.
        if (isTextShare()) {
            shareText(contacts, names, chosenIds, textBuilder.toString().trim());
        } else {
            shareFiles(contacts, names, chosenIds);
        }
    }

    @OnClick(R.id.textToolBarTitle)
    void goBack() {
        onBackPressed();
    }

    /**
     * Opens the listed chat with id chatId with what is shared under key.
     */
    public void openListedChat(String chatId, String text2, ArrayList paths, ArrayList details, String key, String value) {
        // Only loaded chats can match, so an unknown id does nothing. The share kind comes from
        // sharedType.
        for (FrequentlyContact contact : frequentlyContacts) {
            if (contact.getId().equals(chatId)) {
                openThread(Collections.singletonList(contact), paths, details, sharedType, key, value, chatId, contact.getDialogType());
                return;
            }
        }
    }

    /**
     * Back closes an open search first; with chats chosen it asks before leaving.
     */
    @Override
    public void onBackPressed() {
        if (svConversation.getVisibility() == View.VISIBLE) {
            // With search open, back only closes it, restores the title and icon, and keeps the
            // chosen chats.
            selectionActive = false;
            svConversation.setQuery("", true);
            svConversation.setVisibility(View.GONE);
            searchView.setVisibility(View.VISIBLE);
            textToolBarTitle.setVisibility(View.VISIBLE);
        } else if (hasSelection()) {
            // Discard ($8) finishes the screen; Cancel ($7) only closes the prompt.
            AppDialog.showFullDialog(this, null, getString(R.string.share_discard_alert),
                    getString(R.string.discard), new ChatShareActivity$8(this),
                    getString(R.string.cancel), new ChatShareActivity$7(this));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityInitializer = ActivityInitializer.create(this, R.layout.activity_chat_share, false, false, false);
        title = getString(R.string.send_to_chat);
        // The lists exist before readSharedContent and setUpViews run, since updateSelectionViews
        // joins selectedNames.
        frequentlyContacts = new ArrayList<>();
        userIds = new ArrayList<>();
        selectedUserIds = new ArrayList<>();
        selectedNames = new ArrayList<>();
        conversationPresenter = new ConversationPresentor(this, this);
        linkSummaryReceiver = new LinkSummaryResultReceiver();
        // readSharedContent may call showProgress, so progressBar must already be bound at this
        // point.
        readSharedContent();
        setUpViews();
        // Without the permission, the request's answer comes in onRequestPermissionsResult, which
        // loads the chats or offers settings.
        if (arePermissionsGranted(this, RequiredPermission.INSTANCE.getContactPermissions())) {
            loadChats();
        } else {
            ActivityCompat.requestPermissions(this, RequiredPermission.INSTANCE.getContactPermissions(), initialCode);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Utils.hideKeyboard(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are left to the superclass.
        if (requestCode != initialCode) {
            return;
        }
        // An empty grant array, as when the request is interrupted, counts as refused and leads to
        // the settings dialog.
        if (grantResults.length > 0 && arePermissionsGranted(this, permissions)) {
            loadChats();
        } else {
            showSettingsDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the title from the field set in onCreate.
        textToolBarTitle.setText(getScreenTitle(this));
    }

    /**
     * A list of chats arriving here is shown as the inbox's list is.
     */
    @Override
    public void setGroupData(Object e) {
        if (e instanceof List) {
            showData(e);
        } else {
            // Anything but a List only hides progress, and the chat list stays as it was.
            hideProgress();
        }
    }

    /**
     * The inbox's chats arrive here, sorted most recent first before they are shown.
     */
    @Override
    public void showData(Object data) {
        // The list is copied before sorting, so the caller's list keeps its order; the unchecked
        // cast leaves a wrong element type to fail in the comparator.
        List<FrequentlyContact> contacts = new ArrayList<>((List<FrequentlyContact>) data);
        Collections.sort(contacts, new ChatShareActivity$6(this));
        setFrequentlyContacts(this, contacts);
        showChats();
    }

    @OnClick(R.id.searchView)
    void searchViewAction() {
        // Setting the flag lets typing in the search field filter through $2.
        selectionActive = true;
        svConversation.setVisibility(View.VISIBLE);
        svConversation.setFocusable(true);
        svConversation.requestFocusFromTouch();
        searchView.setVisibility(View.GONE);
        textToolBarTitle.setVisibility(View.GONE);
    }

    /**
     * Runs its work through doInBackground, off the main thread. The result is an Integer from
     * countPages(String...).
     */
    private class sendPDFDocumentPageCount extends AsyncTask {
        DocumentListModel documentListModel;

        private sendPDFDocumentPageCount(DocumentListModel documentListModel) {
            this.documentListModel = documentListModel;
        }

        /**
         * The PDF's page count; 0 when it can't be read.
         */
        protected Integer countPages(String... params) {
            // Only params[0] is read; try-with-resources closes the renderer and then the
            // descriptor.
            try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(new File(params[0]), ParcelFileDescriptor.MODE_READ_ONLY);
                 PdfRenderer renderer = new PdfRenderer(descriptor)) {
                return renderer.getPageCount();
            } catch (Exception e) {
                Logger.logException(e);
                // Any failure, such as a damaged file or one that is not a PDF, counts as zero
                // pages.
                return 0;
            }
        }

        /**
         * A PDF without readable pages is named to the user and not sent.
         */
        @Override
        protected Object doInBackground(Object[] params) {
            Integer pages = countPages(documentListModel.getDocumentPath());
            // Zero also covers a file that opens but has no pages.
            if (pages == 0) {
                // The path is removed on the UI thread, where the send steps read sharedPaths;
                // remove matches by equals, so only an identical path string is dropped.
                runOnUiThread(() -> sharedPaths.remove(documentListModel.getDocumentPath()));
                // The toast names the dropped document.
                runOnUiThread(new ChatShareActivity$11(ChatShareActivity.this, documentListModel.getDocumentName()));
            }
            return pages;
        }
    }

    /**
     * Receives the link-summary outcome on the UI thread; failure and success both hide progress,
     * send the text and then return to the inbox.
     */
    class LinkSummaryResultReceiver extends ApiResultReceiver {

        /**
         * The summary could not be had: the text goes without it.
         */
        @Override
        protected void onError(Exception exception) {
            if (exception != null) {
                Logger.logException(exception);
            }
            hideProgress();
            // Falls back to the plain text for every chosen chat, then opens the inbox as the
            // success path does.
            sendText(frequentlyContactList, textBuilder.toString().trim());
            btnDone.post(new ChatShareActivity$21(ChatShareActivity.this));
        }

        @Override
        protected void onResponseReceived(ApiResponse response) {
            hideProgress();
        }

        @Override
        protected void onSuccess(Object result) {
            // A result of any other type is handled as a failure, so the text goes without a
            // summary.
            if (result instanceof Article) {
                onArticle((Article) result);
            } else {
                onError(null);
            }
        }

        /**
         * Handles a single Article, separate from the generic result callback onSuccess.
         */
        protected void onArticle(Article article) {
            onLinkSummaryReady(ChatShareActivity.this, article);
        }
    }
}
