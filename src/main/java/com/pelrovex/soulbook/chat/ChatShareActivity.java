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
    private ArrayList<FrequentlyContact> frequentlyContactList;
    private ForwardChatUserAdapter forwardUserAdapter;
    private LinkSummaryResultReceiver linkSummaryReceiver;
    private List<FrequentlyContact> frequentlyContacts;
    private List<UserId> userIds;
    private List<UserId> selectedUserIds;
    private List<String> selectedNames;
    private ChatShareSelectedContactsAdapter selectedContactsAdapter;
    private ConversationPresentor conversationPresenter;
    private String title;
    private boolean selectionActive;
    private int initialMode;
    int initialCode;
    StringBuilder textBuilder;
    /**
     * The kind of share as the thread names it: text/plain, image_video, audio/* or application/*.
     */
    private String sharedType;
    private ArrayList<String> sharedPaths = new ArrayList<>();

    /**
     * Both fields depend on values read from ValueProvider at construction, so they are not fixed
     * until an instance exists.
     */
    public ChatShareActivity() {
        int get = ValueProvider.get(259);
        // A negative value gives -218, zero gives 12, and any positive value gives 10.
        initialMode = get >= 0 ? get != 0 ? 10 : 12 : -218;
        // Created eagerly so the list is never null, even before onCreate runs.
        frequentlyContactList = new ArrayList<>();
        int get1 = ValueProvider.get(260);
        // Same three-way split as initialMode: negative gives 1016, zero gives 1051, positive
        // gives 716.
        initialCode = get1 >= 0 ? get1 != 0 ? 716 : 1051 : 1016;
        // Starts empty; later text is appended here rather than building a new string each time.
        textBuilder = new StringBuilder();
    }

    /**
     * The static methods taking the activity as their first argument let the nested listener
     * classes reach its private state and methods.
     */
    static List A0(ChatShareActivity activity) {
        return activity.frequentlyContacts;
    }

    /**
     * Text holding a link, sent to several chats: the link's summary is fetched first and reaches
     * linkSummaryReceiver, which sends the text with it (or without it when the fetch fails).
     */
    private void A1(String text1, String text2) {
        V0();
        new ChatDetailPresenter().getLinkSummary(text2, new Callback<Article>() {
            @Override
            public void onSuccess(Article data, int requestCode) {
                runOnUiThread(() -> linkSummaryReceiver.onSuccess(data));
            }

            @Override
            public void onError(NetworkError error) {
                runOnUiThread(() -> linkSummaryReceiver.onError(null));
            }

            @Override
            public void onException(Exception exception) {
                runOnUiThread(() -> linkSummaryReceiver.onError(exception));
            }
        });
    }

    static String B0(ChatShareActivity activity) {
        return activity.title;
    }

    /**
     * The shared pictures and videos, copied into the app's cache, arrive here.
     */
    private void B1(ArrayList items) {
        sharedPaths = items;
        K1();
    }

    static void C0(ChatShareActivity activity, List list) {
        activity.frequentlyContacts = list;
    }

    /**
     * Shared audio, confirmed in its dialog (list1 the chosen chats' names): one file goes as a
     * single audio message, several with the caption each (one caption per file).
     */
    private void C1(String text, List list1, List list2) {
        if (sharedPaths.size() == 1) {
            t1(sharedType, sharedPaths, frequentlyContactList, list1, "SHARED_SINGLE_MEDIA_MESSAGE", sharedPaths.get(0));
            return;
        }
        ArrayList<String> captions = new ArrayList<>();
        for (String path : sharedPaths) {
            captions.add(text);
        }
        q1(sharedType, sharedPaths, frequentlyContactList, list1, "SHARED_MULTIPLE_MEDIA_MESSAGE", new Gson().toJson(sharedPaths), captions);
    }

    static void D0(ChatShareActivity activity, List list) {
        activity.userIds = list;
    }

    private void D1(List list, String text) {
        w1(list, text, null);
    }

    static void E0(ChatShareActivity activity, List list) {
        activity.selectedUserIds = list;
    }

    /**
     * Sends the shared text with a link's summary as its attributes.
     */
    private void E1(List list, String text) {
        w1(list, textBuilder.toString().trim(), text);
    }

    static void F0(ChatShareActivity activity, String text) {
        activity.J1(text);
    }

    /**
     * Opens the given screen of the chat host; without a screen name the inbox opens.
     */
    private void F1(String text1, String text2) {
        Intent intent = new Intent(this, InboxActivity.class);
        if (text1 != null) {
            intent.putExtra("SCREEN_NAME", text1);
            intent.putExtra("SCREEN_DATA", text2);
        }
        startActivity(intent);
    }

    /**
     * Returns a boolean for the given activity and permission names; the array form matches S0's
     * varargs.
     */
    static boolean G0(ChatShareActivity activity, Activity context, String[] permissions) {
        return activity.S0(context, permissions);
    }

    /**
     * The shared documents arrive here; every PDF is checked in the background for pages it can
     * read.
     */
    private void G1(ArrayList items) {
        for (Object item : items) {
            DocumentListModel document = (DocumentListModel) item;
            if (document.getDocumentPath().toLowerCase().endsWith(".pdf")) {
                new sendPDFDocumentPageCount(document).execute(document.getDocumentPath());
            }
        }
    }

    static void H0(ChatShareActivity activity) {
        activity.X0();
    }

    /**
     * Shared documents: one goes as a single document, several as a list of paths.
     */
    private void H1(String text, ArrayList items, List list1, List list2, List list3, List list4) {
        if (items.size() == 1) {
            t1(text, items, list1, list2, "SHARED_SINGLE_MEDIA_MESSAGE", (String) items.get(0));
        } else {
            q1(text, items, list1, list2, "SHARED_MULTIPLE_MEDIA_MESSAGE", new Gson().toJson(items), null);
        }
    }

    static boolean I0(ChatShareActivity activity) {
        return activity.selectionActive;
    }

    /**
     * The link's summary arrived: the text goes to every chosen chat with it.
     */
    private void I1(Article article) {
        K1();
        E1(frequentlyContactList, new Gson().toJson(article));
        btnDone.post(new ChatShareActivity$21(this));
    }

    static void J0(ChatShareActivity activity, ArrayList items) {
        activity.B1(items);
    }

    static void K0(ChatShareActivity activity, ArrayList items) {
        activity.G1(items);
    }

    private void K1() {
        progressBar.setVisibility(View.GONE);
    }

    static void L0(ChatShareActivity activity, String text, List list1, List list2) {
        activity.C1(text, list1, list2);
    }

    /**
     * Opens the app's settings page so the contact permission can be given there.
     */
    private void L1() {
        activityLauncher.launch(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null)));
    }

    static void M0(ChatShareActivity activity, ArrayList items) {
        activity.y1(items);
    }

    /**
     * The contact permission was refused: offer the settings page, or go on with the inbox's
     * chats only.
     */
    private void M1() {
        AppDialog.showFullDialog(this, null, getString(R.string.kindly_enable_in_settings),
                getString(R.string.settings), new ChatShareActivity$9(this),
                getString(R.string.cancel), new ChatShareActivity$10(this));
    }

    static void N0(ChatShareActivity activity, Article article) {
        activity.I1(article);
    }

    private void N1(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    static void O0(ChatShareActivity activity, String text) {
        activity.N1(text);
    }

    /**
     * Static entry point that takes the activity explicitly, so it can be called from outside an
     * instance method.
     */
    static void access$13100(ChatShareActivity activity) {
        activity.L1();
    }

    /**
     * Sets up the lists, the selected contacts strip, the search box and the done button.
     */
    private void Q0() {
        textToolBarTitle.setText(title);
        participantsList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        selectedContactsAdapter = new ChatShareSelectedContactsAdapter(this);
        selectedContactsAdapter.setClickListener(contact -> v0(this, frequentlyContactList.indexOf(contact), null));
        rvSelectedContacts.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvSelectedContacts.setAdapter(selectedContactsAdapter);
        svConversation.setOnQueryTextListener(new ChatShareActivity$2(this));
        btnDone.setOnClickListener(new ChatShareActivity$4(this));
        activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> s0(this, result));
        f1();
    }

    /**
     * Reads what the other app shares: text into textBuilder; pictures, videos, audio and
     * documents are copied into the cache by DocumentFileUtils and arrive through $12, $13, $14.
     */
    private void R0() {
        Intent intent = getIntent();
        sharedType = W0(intent.getType());
        if (intent.getStringExtra(Intent.EXTRA_TEXT) != null) {
            textBuilder.append(intent.getStringExtra(Intent.EXTRA_TEXT));
        }
        ArrayList<Uri> uris = new ArrayList<>();
        if (Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())) {
            ArrayList<Uri> streams = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            if (streams != null) {
                uris.addAll(streams);
            }
        } else if (intent.getParcelableExtra(Intent.EXTRA_STREAM) != null) {
            uris.add(intent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        if (uris.isEmpty()) {
            return;
        }
        if (g1()) {
            p1(uris);
            return;
        }
        V0();
        ClipData clipData = ClipData.newRawUri(null, uris.get(0));
        for (int i = 1; i < uris.size(); i++) {
            clipData.addItem(new ClipData.Item(uris.get(i)));
        }
        Intent picked = new Intent();
        picked.setClipData(clipData);
        DocumentFileUtils.DocumentSelectionListener listener = h1() ? new ChatShareActivity$12(this)
                : "audio/*".equals(sharedType) ? new ChatShareActivity$13(this) : new ChatShareActivity$14(this);
        new DocumentFileUtils().readSelectedDocuments(this, picked, listener);
    }

    /**
     * Varargs, so callers may pass any number of permission names, including none.
     */
    private boolean S0(Activity context, String... permissions) {
        return hasPermissions(permissions);
    }

    /**
     * Opens a thread with shared text: the thread sends it on opening.
     */
    private void T0(List list, ArrayList items1, ArrayList items2, String text1, String text2, String text3, String text4) {
        U0(list, items1, items2, "text/plain", text1, text2, text3, text4);
    }

    /**
     * Opens the chosen thread in the chat host with what is shared under key text2; the thread
     * sends it once on opening.
     */
    private void U0(List list, ArrayList items1, ArrayList items2, String text1, String text2, String text3, String text4, String text5) {
        JSONObject data = new JSONObject();
        try {
            data.put("id", text4);
            data.put("type", "chat".equalsIgnoreCase(text5) ? "chat" : "groupchat");
            data.put("name", ((FrequentlyContact) list.get(0)).getDialogName());
            data.put("photo", ((FrequentlyContact) list.get(0)).getDialogPhoto());
            data.put("SHARED_MEDIA_TYPE", text1);
            data.put(text2, text3);
            if (items2 != null && items2.size() == items1.size()) {
                data.put("SHARED_DOCUMENT_DETAILS", new Gson().toJson(items2));
            }
        } catch (JSONException e) {
            Logger.logException(e);
        }
        SharedPreferenceUtil.getInstance2().setExternalFileShared(false);
        F1("THREAD_DETAIL", data.toString());
        finish();
    }

    private void V0() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * The kind of share, named as the thread's share handling names it.
     */
    private String W0(String text) {
        if (text == null || text.startsWith("text/")) {
            return "text/plain";
        }
        if (text.startsWith("image/") || text.startsWith("video/")) {
            return "image_video";
        }
        return text.startsWith("audio/") ? "audio/*" : "application/*";
    }

    /**
     * Loads the inbox's chats (with the phone's contacts when that permission is given); they
     * arrive in showData.
     */
    private void X0() {
        V0();
        InboxListProcessor.getAllInboxList(S0(this, RequiredPermission.INSTANCE.getContactPermissions()),
                contacts -> showData(contacts));
    }

    /**
     * Maps a content Uri to a File; callers should expect the result to depend on what the Uri
     * points to.
     */
    private File Y0(Uri uri) {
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
    private String Z0(String text) {
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        return matcher.find() ? matcher.group() : null;
    }

    /**
     * Shows the chosen chats in the strip over the list and the done button once one is chosen.
     */
    private void f1() {
        selectedContactsAdapter.setContacts(frequentlyContactList);
        selectedContactsAdapter.notifyDataSetChanged();
        rlSelection.setVisibility(k1() ? View.VISIBLE : View.GONE);
        btnDone.setVisibility(k1() ? View.VISIBLE : View.GONE);
        tvSelectedUsers.setText(TextUtils.join(", ", selectedNames));
        rlSelection.post(new ChatShareActivity$1(this));
    }

    private boolean g1() {
        return "text/plain".equals(sharedType);
    }

    private boolean h1() {
        return "image_video".equals(sharedType);
    }

    /**
     * Media, audio and documents are sent from the thread they open, so one chat is chosen.
     */
    private boolean i1() {
        return !g1();
    }

    /**
     * Receives both the position and the view, so a handler can act on the item without looking it
     * up again.
     */
    private void j1(int position, View view) {
        if (position < 0 || position >= frequentlyContactList.size()) {
            return;
        }
        forwardUserAdapter.deselectContact(frequentlyContactList.get(position).getId());
        frequentlyContactList.remove(position);
        selectedNames.remove(position);
        selectedUserIds.remove(position);
        f1();
    }

    private boolean k1() {
        return !frequentlyContactList.isEmpty();
    }

    /**
     * The done button: sends once a chat is chosen.
     */
    private void l1(View view) {
        if (!k1()) {
            N1(getString(R.string.please_select_user));
            return;
        }
        Utils.hideKeyboard(this);
        btnDone.post(new ChatShareActivity$19(this));
    }

    /**
     * Takes the ActivityResult delivered through activityLauncher.
     */
    private void m1(ActivityResult result) {
        X0();
    }

    private void n1() {
        rlSelection.fullScroll(View.FOCUS_RIGHT);
    }

    /**
     * A shared text file: its content becomes the shared text.
     */
    private void p1(ArrayList items) {
        for (Object uri : items) {
            try {
                textBuilder.append(FileUtils.readFileToString(Y0((Uri) uri), StandardCharsets.UTF_8));
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    private void q1(String text1, ArrayList items, List list1, List list2, String text2, String text3, List list3) {
        FrequentlyContact contact = (FrequentlyContact) list1.get(0);
        U0(list1, items, (ArrayList) list3, text1, text2, text3, contact.getId(), contact.getDialogType());
    }

    public static void r0(ChatShareActivity activity) {
        activity.n1();
    }

    /**
     * Shared pictures and videos, each with the shared text as its caption.
     */
    private void r1(String text, ArrayList items, List list1, List list2, List list3) {
        s1(text, items, list1, list2, textBuilder.toString().trim());
    }

    public static void s0(ChatShareActivity activity, ActivityResult result) {
        activity.m1(result);
    }

    private void s1(String text1, ArrayList items, List list1, List list2, String text2) {
        ArrayList<PreviewMedia> media = new ArrayList<>();
        for (Object path : items) {
            PreviewMedia previewMedia = new PreviewMedia();
            previewMedia.setFilePath((String) path);
            String type = URLConnection.guessContentTypeFromName((String) path);
            previewMedia.setMediaType(type != null && type.startsWith("video/") ? 2 : 1);
            previewMedia.setCaption(text2);
            media.add(previewMedia);
        }
        t1(text1, items, list1, list2, "SHARED_MULTIPLE_MEDIA_WITH_CAPTION_MESSAGE", new Gson().toJson(media));
    }

    public static void t0(ChatShareActivity activity, View view) {
        activity.l1(view);
    }

    private void t1(String text1, ArrayList items, List list1, List list2, String text2, String text3) {
        q1(text1, items, list1, list2, text2, text3, null);
    }

    public static boolean u0(ChatShareActivity activity) {
        return activity.k1();
    }

    /**
     * Shows the chats sorted most recent first, or the empty text when there are none.
     */
    private void u1() {
        K1();
        if (frequentlyContacts.isEmpty()) {
            viewLay.setVisibility(View.GONE);
            noFriendsLay.setVisibility(View.VISIBLE);
            noFriends.setVisibility(View.VISIBLE);
            return;
        }
        viewLay.setVisibility(View.VISIBLE);
        noFriendsLay.setVisibility(View.GONE);
        forwardUserAdapter = new ForwardChatUserAdapter(this, this);
        forwardUserAdapter.setIncludeHeaders(true);
        forwardUserAdapter.setContacts(new ChatWrapUtils().addSectionHeaders(this, frequentlyContacts, true));
        participantsList.setAdapter(forwardUserAdapter);
        forwardUserAdapter.notifyDataSetChanged();
    }

    public static void v0(ChatShareActivity activity, int position, View view) {
        activity.j1(position, view);
    }

    /**
     * Opens the one chosen chat with what is shared under key text1.
     */
    private void v1(List list, String text1, String text2) {
        FrequentlyContact contact = (FrequentlyContact) list.get(0);
        T0(list, new ArrayList(), null, text1, text2, contact.getId(), contact.getDialogType());
    }

    static List w0(ChatShareActivity activity) {
        return activity.selectedUserIds;
    }

    /**
     * Sends the text to every chat in the list; attributes (a link's summary) make it a
     * linkDescription message.
     */
    private void w1(List list, String text1, String text2) {
        for (Object item : list) {
            FrequentlyContact contact = (FrequentlyContact) item;
            UserId userId = new UserId(contact.getId(), contact.getDialogName(), contact.getDialogPhoto());
            String chatType = "chat".equalsIgnoreCase(contact.getDialogType()) ? "chat" : "groupchat";
            SDKManager.Companion.getInstance().getMessageProcessingService().sendMessage(
                    UUID.randomUUID().toString().replace("-", ""), text1, userId, chatType,
                    text2 == null ? "text" : "linkDescription", text2, false, null, null, null);
        }
    }

    static ForwardChatUserAdapter x0(ChatShareActivity activity) {
        return activity.forwardUserAdapter;
    }

    /**
     * Shared audio: asks before sending, naming the first file and the chat.
     */
    private void x1(String text1, ArrayList items, List list1, List list2, List list3, String text2, List list4) {
        File file = new File((String) items.get(0));
        AudioFileMetaData metaData = new AudioFileMetaData();
        metaData.setAudioFileNameWithExtension(file.getName());
        metaData.setAudioFileSize(String.valueOf(file.length()));
        metaData.setAudioCaption(text2);
        AppDialog.showFullDialog(this, null, getString(R.string.share_audio_confirm, file.getName(), TextUtils.join(", ", list2)),
                getString(R.string.yes), new ChatShareActivity$3(this, metaData),
                getString(R.string.no), new ChatShareActivity$7(this));
    }

    static List y0(ChatShareActivity activity) {
        return activity.selectedNames;
    }

    /**
     * The shared audio files or documents, copied into the app's cache, arrive here.
     */
    private void y1(ArrayList items) {
        sharedPaths = items;
        K1();
    }

    static List z0(ChatShareActivity activity) {
        return activity.userIds;
    }

    private void z1(String text, ArrayList items, List list1, List list2, List list3) {
        x1(text, items, list1, list2, list3, textBuilder.toString().trim(), sharedPaths);
    }

    /**
     * Filters the chats by the search text; no match shows the empty text instead.
     */
    void J1(String text) {
        if (forwardUserAdapter == null) {
            return;
        }
        boolean found = forwardUserAdapter.filterContacts(text).size() > 0;
        forwardUserAdapter.notifyDataSetChanged();
        participantsList.setVisibility(found ? View.VISIBLE : View.GONE);
        noFriends.setVisibility(found ? View.GONE : View.VISIBLE);
    }

    /**
     * Shared text: one chat opens with it; several get it at once (with a link's summary when
     * it holds a link) and the inbox opens.
     */
    public void a1(List list1, List list2, List list3, String text) {
        if (list1.size() == 1) {
            v1(list1, "SHARED_TEXT_MESSAGE", text);
            return;
        }
        String url = Z0(text);
        if (url != null) {
            A1(text, url);
            return;
        }
        D1(list1, text);
        btnDone.post(new ChatShareActivity$21(this));
    }

    /**
     * Shared files: nothing to send until they are copied; then by kind.
     */
    public void b1(List list1, List list2, List list3) {
        if (sharedPaths.isEmpty()) {
            N1(getString(R.string.share_nothing_read));
        } else if (h1()) {
            r1(sharedType, sharedPaths, list1, list2, list3);
        } else if ("audio/*".equals(sharedType)) {
            z1(sharedType, sharedPaths, list1, list2, list3);
        } else {
            H1(sharedType, sharedPaths, list1, list2, list3, null);
        }
    }

    /**
     * After the text went to several chats: the inbox opens.
     */
    public void c1() {
        F1(null, null);
        finish();
    }

    public void d1() {
        e1(frequentlyContactList, selectedNames, selectedUserIds);
    }

    /**
     * The chosen chats in the order chosen; a media share keeps only the last one chosen.
     */
    @Override
    public void onSelectionChanged(LinkedHashMap response) {
        frequentlyContactList.clear();
        frequentlyContactList.addAll(response.values());
        if (i1() && frequentlyContactList.size() > 1) {
            for (int i = 0; i < frequentlyContactList.size() - 1; i++) {
                forwardUserAdapter.deselectContact(frequentlyContactList.get(i).getId());
            }
            frequentlyContactList.subList(0, frequentlyContactList.size() - 1).clear();
        }
        selectedNames.clear();
        selectedUserIds.clear();
        for (FrequentlyContact contact : frequentlyContactList) {
            selectedNames.add(contact.getDialogName());
            selectedUserIds.add(new UserId(contact.getId(), contact.getDialogName(), contact.getDialogPhoto()));
        }
        f1();
    }

    void e1(List list1, List list2, List list3) {
        if (g1()) {
            a1(list1, list2, list3, textBuilder.toString().trim());
        } else {
            b1(list1, list2, list3);
        }
    }

    /**
     * Bound by ButterKnife to taps on the toolbar title, so the title doubles as a back control.
     */
    @OnClick(R.id.textToolBarTitle)
    void goBack() {
        onBackPressed();
    }

    /**
     * Opens the listed chat with id text1 with what is shared under key text3.
     */
    public void o1(String text1, String text2, ArrayList items1, ArrayList items2, String text3, String text4) {
        for (FrequentlyContact contact : frequentlyContacts) {
            if (contact.getId().equals(text1)) {
                U0(Collections.singletonList(contact), items1, items2, sharedType, text3, text4, text1, contact.getDialogType());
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
            selectionActive = false;
            svConversation.setQuery("", true);
            svConversation.setVisibility(View.GONE);
            searchView.setVisibility(View.VISIBLE);
            textToolBarTitle.setVisibility(View.VISIBLE);
        } else if (k1()) {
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
        frequentlyContacts = new ArrayList<>();
        userIds = new ArrayList<>();
        selectedUserIds = new ArrayList<>();
        selectedNames = new ArrayList<>();
        conversationPresenter = new ConversationPresentor(this, this);
        linkSummaryReceiver = new LinkSummaryResultReceiver();
        R0();
        Q0();
        if (S0(this, RequiredPermission.INSTANCE.getContactPermissions())) {
            X0();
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
        if (requestCode != initialCode) {
            return;
        }
        if (grantResults.length > 0 && S0(this, permissions)) {
            X0();
        } else {
            M1();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        textToolBarTitle.setText(B0(this));
    }

    /**
     * A list of chats arriving here is shown as the inbox's list is.
     */
    @Override
    public void setGroupData(Object e) {
        if (e instanceof List) {
            showData(e);
        } else {
            K1();
        }
    }

    /**
     * The inbox's chats arrive here, sorted most recent first before they are shown.
     */
    @Override
    public void showData(Object data) {
        List<FrequentlyContact> contacts = new ArrayList<>((List<FrequentlyContact>) data);
        Collections.sort(contacts, new ChatShareActivity$6(this));
        C0(this, contacts);
        u1();
    }

    @OnClick(R.id.searchView)
    void searchViewAction() {
        selectionActive = true;
        svConversation.setVisibility(View.VISIBLE);
        svConversation.setFocusable(true);
        svConversation.requestFocusFromTouch();
        searchView.setVisibility(View.GONE);
        textToolBarTitle.setVisibility(View.GONE);
    }

    /**
     * Runs its work through doInBackground, off the main thread. The result is an Integer from
     * a(String...).
     */
    private class sendPDFDocumentPageCount extends AsyncTask {
        DocumentListModel documentListModel;

        /**
         * Keeps the document model so the background work knows which document to act on.
         */
        private sendPDFDocumentPageCount(DocumentListModel documentListModel) {
            this.documentListModel = documentListModel;
        }

        /**
         * The PDF's page count; 0 when it can't be read.
         */
        protected Integer a(String... params) {
            try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(new File(params[0]), ParcelFileDescriptor.MODE_READ_ONLY);
                 PdfRenderer renderer = new PdfRenderer(descriptor)) {
                return renderer.getPageCount();
            } catch (Exception e) {
                Logger.logException(e);
                return 0;
            }
        }

        /**
         * A PDF without readable pages is named to the user and not sent.
         */
        @Override
        protected Object doInBackground(Object[] params) {
            Integer pages = a(documentListModel.getDocumentPath());
            if (pages == 0) {
                runOnUiThread(() -> sharedPaths.remove(documentListModel.getDocumentPath()));
                runOnUiThread(new ChatShareActivity$11(ChatShareActivity.this, documentListModel.getDocumentName()));
            }
            return pages;
        }
    }

    /**
     * Inner, non-static class, so each receiver holds a reference to its activity and must not
     * outlive it.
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
            K1();
            D1(frequentlyContactList, textBuilder.toString().trim());
            btnDone.post(new ChatShareActivity$21(ChatShareActivity.this));
        }

        @Override
        protected void onResponseReceived(ApiResponse response) {
            K1();
        }

        @Override
        protected void onSuccess(Object result) {
            if (result instanceof Article) {
                e((Article) result);
            } else {
                onError(null);
            }
        }

        /**
         * Handles a single Article, separate from the generic result callback d.
         */
        protected void e(Article article) {
            N0(ChatShareActivity.this, article);
        }
    }
}
