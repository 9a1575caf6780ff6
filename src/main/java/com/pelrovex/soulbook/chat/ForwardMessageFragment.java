/*
 * Shows a screen for choosing chats and groups to forward content to, and sends the forward
 * through the chat SDK. initView binds the views and reads a JSON "SCREEN_DATA" argument into a
 * ForwardMessageModel, which selects one of two modes: forwarding message ids, or forwarding a
 * SelraRioMessage with a caption row. It then loads inbox contacts asynchronously and shows them
 * through a ForwardChatUserAdapter. A TextWatcher on the caption posts a reformat through the
 * Handler whenever a bold, italic or strike marker is typed or deleted. On confirm, the selected
 * entries are split into one-to-one chats and groups and sent. The screen then either opens the
 * single target's thread or goes back.
 */
package com.pelrovex.soulbook.chat;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvavio.Utils.Logger;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.evrilor.chatsdk.api.model.UserId;
import com.evrilor.chatsdk.api.service.SDKManager;
import com.evrilor.chatsdk.messaging.database.model.SelraRioMessage;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.base.BaseFragment;
import com.pelrovex.soulbook.chat.adapter.ForwardChatUserAdapter;
import com.pelrovex.soulbook.chat.model.ForwardMessageModel;
import com.pelrovex.soulbook.chat.model.FrequentlyContact;
import com.pelrovex.soulbook.chat.presenter.ConversationPresentor;
import com.pelrovex.soulbook.chat.utils.ChatWrapUtils;
import com.pelrovex.soulbook.chat.view.ConversationView;
import com.pelrovex.soulbook.constants.ScreenName;
import com.pelrovex.soulbook.permission.RequiredPermission;
import com.pelrovex.soulbook.util.InboxListProcessor;
import com.pelrovex.soulbook.util.Utils;
import com.ui.chat.utils.TextFormatter;

import in.dorvavio.mobile.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

public class ForwardMessageFragment extends BaseFragment implements ConversationView {


    @BindView(R.id.participants_list)
    RecyclerView participantsList;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.txtSave)
    TextView txtSave;
    @BindView(R.id.done_btn)
    FloatingActionButton doneBtn;
    @BindView(R.id.no_friends)
    TextView noFriends;
    @BindView(R.id.textToolBarTitle)
    TextView textToolBarTitle;
    @BindView(R.id.sv_conversation)
    SearchView svConversation;
    @BindView(R.id.searchView)
    ImageView searchView;
    @BindView(R.id.leftLay)
    LinearLayout leftLay;
    @BindView(R.id.linpostcomment)
    LinearLayout linpostComment;
    @BindView(R.id.ivAddCaption)
    ImageView ivAddCaption;
    @BindView(R.id.etCaption)
    EditText etCaption;
    @BindView(R.id.viewLay)
    LinearLayout viewLay;

    /**
     * Only set in the non-forwardMessage branch of initView; it stays null in message-forwarding
     * mode.
     */
    private SelraRioMessage selraRioMessage;
    /**
     * Starts as an empty list in initView and is replaced by the list delivered to
     * onContactsLoaded; forwardMessage scans it for entries whose isSelected flag is set.
     */
    private List<FrequentlyContact> frequentlyContacts;
    private ForwardChatUserAdapter chatUserAdapter;
    private ConversationPresentor presenter;
    /**
     * Set to true once a non-empty list is loaded and never reset; it decides whether showContacts
     * asks the adapter and ChatWrapUtils for section headers.
     */
    private boolean hasContacts;
    /**
     * Passed as-is to sendForwardMessages; only filled when the model's forward type is
     * forwardMessage.
     */
    private List<String> messageIds;
    private ArrayList<String> clipsMessageIds;
    private long startTime;
    /**
     * Compared with the single chosen target in forwardMessage: if they match, the screen goes
     * back instead of reopening the same thread.
     */
    private String threadId;
    private int forwardType;
    /**
     * These three markers are both searched for by the TextWatcher and inserted around a selection
     * by the caption's action-mode menu.
     */
    private char boldMarker = '*';
    private char italicMarker = '_';
    private char strikeMarker = '~';
    /**
     * lastLength, cursorPosition and previousText hold a snapshot taken in beforeTextChanged, so
     * afterTextChanged can tell what a one-character edit removed.
     */
    private int lastLength = 0;
    private int cursorPosition = 0;
    private String previousText = null;
    /**
     * True after a one-character deletion; it makes formatText apply TextFormatter's output even
     * when the first returned item is not "true".
     */
    private boolean keepFormatting;

    /**
     * A no-argument Handler binds to the looper of the thread that creates the fragment, so
     * formatRunnable runs later on that thread rather than inside the text-change callback.
     */
    private Handler handler = new Handler();

    private Runnable formatRunnable = new Runnable() {
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void run() {
            // Runs after the edit that triggered it has finished, so formatText replaces the text
            // outside the watcher callback.
            formatText(etCaption, textWatcher);

        }
    };
    /**
     * Only afterTextChanged does any work; it decides whether the last edit touched a formatting
     * marker and, if so, queues a reformat.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Captured before the edit is applied; afterTextChanged compares against these values.
            lastLength = s.length();
            cursorPosition = etCaption.getSelectionStart();
            previousText = String.valueOf(s);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only edits that change the length by exactly one are examined. For example, "*hi*"
            // to "*hi" gives -1, while a paste of several characters falls into the else branch
            // and clears keepFormatting.
            if (s.length() - previousText.length() == -1 || s.length() - previousText.length() == 1) {
                // A shrink with the cursor past index 0 is treated as a backspace, so the removed
                // character is read just before the old cursor. Example: previousText "*hi*" with
                // the cursor at 4 gives charAt(3) == '*', which posts a reformat.
                if (s.length() < lastLength && cursorPosition > 0) {
                    char deletedChar = previousText.charAt(cursorPosition - 1);
                    keepFormatting = true;
                    if (deletedChar == boldMarker) {
                        // Removing before posting keeps at most one pending formatRunnable,
                        // however many qualifying edits arrive before it runs.
                        handler.removeCallbacks(formatRunnable);
                        handler.post(formatRunnable);
                    } else if (deletedChar == italicMarker) {
                        handler.removeCallbacks(formatRunnable);
                        handler.post(formatRunnable);
                    } else if (deletedChar == strikeMarker) {
                        handler.removeCallbacks(formatRunnable);
                        handler.post(formatRunnable);
                    }
                } else if (s.length() > 0) {
                    keepFormatting = false;
                    if ((etCaption.getSelectionStart() > 0 && s.charAt(etCaption.getSelectionStart() - 1) == boldMarker)
                            || (etCaption.getSelectionEnd() > 0 && s.charAt(etCaption.getSelectionEnd() - 1) == boldMarker)) {
                        handler.removeCallbacks(formatRunnable);
                        handler.post(formatRunnable);
                    } else if ((etCaption.getSelectionStart() > 0 && s.charAt(etCaption.getSelectionStart() - 1) == italicMarker)
                            || (etCaption.getSelectionEnd() > 0 && s.charAt(etCaption.getSelectionEnd() - 1) == italicMarker)) {
                        handler.removeCallbacks(formatRunnable);
                        handler.post(formatRunnable);
                    } else if ((etCaption.getSelectionStart() > 0 && s.charAt(etCaption.getSelectionStart() - 1) == strikeMarker)
                            || (etCaption.getSelectionEnd() > 0 && s.charAt(etCaption.getSelectionEnd() - 1) == strikeMarker)) {
                        handler.removeCallbacks(formatRunnable);
                        handler.post(formatRunnable);
                    }
                }
            } else {
                // Multi-character changes never force formatting on the next formatText run.
                keepFormatting = false;
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    };

    /**
     * The contact-permission result is passed to InboxListProcessor, and the loaded list comes
     * back through onContactsLoaded. Without an attached activity, permission counts as not given.
     */
    private void loadContacts() {
        boolean permissionGiven = getActivity() != null && hasPermissions(getActivity(), RequiredPermission.INSTANCE.getContactPermissions());
        InboxListProcessor.getAllInboxList(permissionGiven, frequentlyContacts -> onContactsLoaded(frequentlyContacts));
    }

    /**
     * TextFormatter.formatWithState is read as a two-item list: item 0 is compared with "true" and
     * item 1 is the formatted text. Any other size leaves the field untouched. The watcher is
     * detached during the replacement so that clear and append do not trigger itself again, and
     * the old selection positions are reapplied afterwards.
     */
    private void formatText(EditText et, TextWatcher textWatcher) {
        ArrayList<CharSequence> returnData = TextFormatter.formatWithState(et.getText());

        if (returnData != null && returnData.size() == 2) {
            if (returnData.get(0).equals("true") || keepFormatting) {
                CharSequence text = returnData.get(1);
                TextFormatter.removeTextWatcher(et, textWatcher);
                int c = et.getSelectionEnd();
                int s = et.getSelectionStart();
                // Clearing and appending edits the existing Editable in place instead of setting
                // new text on the EditText.
                et.getText().clear();
                et.append(text, 0, text.length());
                et.setSelection(s, c);
                TextFormatter.addTextWatcher(et, textWatcher);
            }
        }
    }

    /**
     * Arguments start as an empty Bundle; a caller must add a "SCREEN_DATA" string before the view
     * is created, or initView skips the mode setup entirely.
     */
    public static ForwardMessageFragment newInstance() {
        ForwardMessageFragment fragmentChatConversation = new ForwardMessageFragment();
        Bundle b = new Bundle();
        fragmentChatConversation.setArguments(b);
        return fragmentChatConversation;
    }

    /**
     * ButterKnife.bind must run first, because every later line uses the bound views. The
     * presenter is created here, and loading starts at the end, so showContacts can later fill
     * participantsList.
     */
    private View initView(View v) {
        ButterKnife.bind(this, v);

        startTime = Calendar.getInstance().getTimeInMillis();
        frequentlyContacts = new ArrayList<>();
        doneBtn.show();
        txtSave.setVisibility(View.GONE);
        leftLay.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        participantsList.setLayoutManager(linearLayoutManager);
        participantsList.setHasFixedSize(true);
        participantsList.setNestedScrollingEnabled(false);
        // The watcher is attached once here and is only removed and re-added around each
        // replacement in formatText.
        etCaption.addTextChangedListener(textWatcher);
        // The screen data is a JSON string decoded with Gson. With no such argument, forwardType
        // stays 0 and both the caption row and the done button keep their layout visibility.
        if (getArguments() != null && getArguments().getString("SCREEN_DATA") != null) {
            Gson gson = new Gson();
            ForwardMessageModel forwardMessageModel = gson.fromJson(getArguments().getString("SCREEN_DATA"), ForwardMessageModel.class);
            forwardType = forwardMessageModel.getForwardType();
            // Message forwarding shows the done button and hides the caption row; any other type
            // is treated as an selrario, which shows the caption row and hides the done button.
            if (forwardType == ForwardMessageModel.ForwardMessageType.forwardMessage.getForwardMessageType()){

                messageIds = forwardMessageModel.getMessageIds();
                clipsMessageIds = (ArrayList<String>) forwardMessageModel.getClipsMessageIds();
                threadId = forwardMessageModel.getThreadId();
                linpostComment.setVisibility(View.GONE);
                doneBtn.setVisibility(View.VISIBLE);
                textToolBarTitle.setText(getString(R.string.forward_to));
            }else {
                selraRioMessage = forwardMessageModel.getSelraRioData();
                textToolBarTitle.setText(getString(R.string.forward_selrario));
                linpostComment.setVisibility(View.VISIBLE);
                doneBtn.setVisibility(View.GONE);
            }

        }

        Utils.applySearchFont(svConversation, getActivity());
        // Returning false lets SearchView also run its default close handling after the title and
        // search icon are restored.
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
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The filter is applied only once contacts have arrived. An empty result hides the
                // list and shows the no-friends text instead of an empty RecyclerView.
                if (null != chatUserAdapter) {
                    if (chatUserAdapter.filterContacts(newText).size() > 0) {
                        chatUserAdapter.notifyDataSetChanged();
                        participantsList.setVisibility(View.VISIBLE);
                        noFriends.setVisibility(View.GONE);
                    } else {
                        participantsList.setVisibility(View.GONE);
                        noFriends.setVisibility(View.VISIBLE);

                    }
                }
                return false;
            }
        });

        // The caption's text-selection menu is replaced so that bold, italic and strikethrough
        // items wrap the selection in the matching marker.
        etCaption.setCustomSelectionActionModeCallback(new ActionMode.Callback2() {
            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.bold) {
                    // The marker is inserted at the start and then at the current selection end,
                    // read again after the first insert. Each insert is a one-character change, so
                    // the TextWatcher sees it and may queue a reformat.
                    etCaption.getText().insert(etCaption.getSelectionStart(), String.valueOf(boldMarker));
                    etCaption.getText().insert(etCaption.getSelectionEnd(), String.valueOf(boldMarker));
                    mode.finish();
                } else if (id == R.id.italic) {
                    etCaption.getText().insert(etCaption.getSelectionStart(), String.valueOf(italicMarker));
                    etCaption.getText().insert(etCaption.getSelectionEnd(), String.valueOf(italicMarker));
                    mode.finish();
                } else if (id == R.id.strikethrough) {
                    etCaption.getText().insert(etCaption.getSelectionStart(), String.valueOf(strikeMarker));
                    etCaption.getText().insert(etCaption.getSelectionEnd(), String.valueOf(strikeMarker));
                    mode.finish();
                }
                // Returning false in every case, even after finishing the mode for a formatting
                // item.
                return false;
            }


            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                MenuInflater inflater = mode.getMenuInflater();

                int cutId = 0, copy_id = 0, paste_id = 0, mShareId = 0;
                for (int i = 0; i < menu.size(); i++) {
                    MenuItem item = menu.getItem(i);

                    if (item != null && !TextUtils.isEmpty(item.getTitle())) {
                        if (item.getTitle().toString().equalsIgnoreCase("Cut")) {
                            cutId = item.getItemId();
                        } else if (item.getTitle().toString().equalsIgnoreCase("Copy")) {
                            copy_id = item.getItemId();
                        } else if (item.getTitle().toString().equalsIgnoreCase("Paste")) {
                            paste_id = item.getItemId();
                        } else if (item.getTitle().toString().equalsIgnoreCase("Share")) {
                            mShareId = item.getItemId();
                        }
                    }
                }

                menu.clear();
                menu.add(0, cutId, 0, "Cut");
                menu.add(0, copy_id, 0, "Copy");
                menu.add(0, paste_id, 0, "Paste");
                inflater.inflate(R.menu.selection_menu, menu);
                menu.add(0, mShareId, 0, "Share");
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Returning false tells the framework the menu built in onCreateActionMode was not
                // changed.
                return false;
            }

        });
        // The presenter must exist before onPause runs, because onPause only hides the keyboard
        // when it is non-null.
        presenter = new ConversationPresentor(this, getActivity());

        loadContacts();

        // Consuming every touch on the root view keeps taps from passing through to whatever lies
        // beneath this fragment.
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        return v;
    }

    /**
     * Receives a raw List from InboxListProcessor; an empty list leaves hasContacts unchanged and
     * leads showContacts to the no-friends state.
     */
    private void onContactsLoaded(List frequentlyContacts) {
        if (!frequentlyContacts.isEmpty()) {
            hasContacts = true;
        }
        this.frequentlyContacts = frequentlyContacts;
        showContacts();
    }

    /**
     * Pops back-stack entries from the top down until one named "InboxFragment" is on top. The
     * loop stops at index 1, so the bottom entry is never popped. It then opens the thread-detail
     * screen with the JSON description of the target.
     */
    private void openThreadDetail(JSONObject jody) {
        FragmentManager mFragmentManager = requireActivity().getSupportFragmentManager();
        for (int i = mFragmentManager.getBackStackEntryCount() - 1; i > 0; i--) {
            if (!mFragmentManager.getBackStackEntryAt(i).getName().equals("InboxFragment")) {
                mFragmentManager.popBackStackImmediate();
            } else
                break;
        }
        SoulBookApplication.getInstance().createFullscreenFragment(mFragmentManager, ScreenName.THREAD_DETAIL, jody.toString());
    }

    /**
     * Bound to both the floating done button and the save text, so either one starts the same
     * forward.
     */
    @OnClick({R.id.done_btn, R.id.txtSave})
    void forwardMessage() {
        if (getActivity() != null) {
            HashMap<String, UserId> selectedFrequentlyContacts = new HashMap<>();
            HashMap<String, UserId> selectedGroupContacts = new HashMap<>();
            List<String> groupContacts = new ArrayList<>();
            // Entries whose dialog type is "chat" (any case) go to the one-to-one map; every other
            // type is treated as a group. Keying both maps by id collapses entries with the same
            // id.
            for (int i = 0; i < frequentlyContacts.size(); i++) {
                if (frequentlyContacts.get(i).isSelected()) {
                    if (frequentlyContacts.get(i).getDialogType().equalsIgnoreCase("chat")) {
                        UserId contact = new UserId();
                        contact.setId(frequentlyContacts.get(i).getId());
                        contact.setName(frequentlyContacts.get(i).getDialogName());
                        contact.setImage(frequentlyContacts.get(i).getDialogPhoto());
                        selectedFrequentlyContacts.put(frequentlyContacts.get(i).getId(), contact);
                    } else {
                        groupContacts.add(frequentlyContacts.get(i).getId());
                        UserId contact = new UserId();
                        contact.setId(frequentlyContacts.get(i).getId());
                        contact.setName(frequentlyContacts.get(i).getDialogName());
                        contact.setImage(frequentlyContacts.get(i).getDialogPhoto());
                        selectedGroupContacts.put(frequentlyContacts.get(i).getId(), contact);
                    }

                }
            }

            // Passing the group ids through a HashSet removes repeats but loses the original
            // order.
            Set<String> groupContactWithOutDuplicates = new HashSet<>();
            groupContactWithOutDuplicates.addAll(groupContacts);
            groupContacts.clear();
            groupContacts.addAll(groupContactWithOutDuplicates);

            // The send is issued before the navigation decision below, so it happens whichever
            // screen is shown next.
            SDKManager.Companion.getInstance().getMessageProcessingService()
                    .sendForwardMessages(messageIds, selectedFrequentlyContacts.values().stream()
                            .map(UserId::getId).collect(Collectors.toList()), groupContacts);
            // When both chats and groups are chosen, no single thread is opened and the screen
            // simply goes back.
            if (selectedFrequentlyContacts.size() > 0 && groupContacts.size() > 0) {
                getActivity().onBackPressed();
            } else if (groupContacts.size() > 0) {
                try {
                    ArrayList<UserId> groupJids = new ArrayList<>(selectedGroupContacts.values());
                    // Only the first map entry is read; it is used to open a thread only when the
                    // map holds exactly one group. Example: one selected group whose id differs
                    // from threadId opens that group's thread, while two groups post a back press.
                    UserId contact = groupJids.get(0);
                    String groupId = contact.getId();
                    if (selectedGroupContacts.size() == 1 && !groupId.equals(threadId)) {
                        if (getActivity() != null) {
                            JSONObject jody = new JSONObject();
                            jody.put("id", groupId);
                            jody.put("type", "groupchat");
                            jody.put("name", contact.getName());
                            jody.put("photo", contact.getImage());
                            jody.put("online", false);
                            openThreadDetail(jody);
                        }
                    } else {
                        // Posting the back press lets the click handling finish before the
                        // fragment is popped.
                        Handler handler = new Handler();
                        handler.post(backPressRunnable);
                    }
                } catch (JSONException e) {
                    Logger.logException(e);
                }

            } else if (selectedFrequentlyContacts.size() > 0) {
                try {
                    // Mirrors the group branch for one-to-one chats: a single chat that differs
                    // from threadId opens with type "chat", anything else goes back.
                    ArrayList<UserId> orchestrationJids = new ArrayList<>(selectedFrequentlyContacts.values());
                    UserId contact = orchestrationJids.get(0);
                    String finalJidString = contact.getId();
                    if (selectedFrequentlyContacts.size() == 1 && !finalJidString.equals(threadId)) {
                        if (getActivity() != null) {
                            JSONObject jody = new JSONObject();
                            jody.put("id", finalJidString);
                            jody.put("type", "chat");
                            jody.put("name", contact.getName());
                            jody.put("photo", contact.getImage());
                            jody.put("online", false);
                            openThreadDetail(jody);
                        }
                    } else {
                        Handler handler = new Handler();
                        handler.post(backPressRunnable);
                    }
                } catch (JSONException e) {
                    Logger.logException(e);
                }

            } else {
                // Nothing was selected, but sendForwardMessages has already been called with empty
                // recipient lists.
                Toast.makeText(getActivity(), getResources().getString(R.string.please_select_user), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * The activity is checked again when the runnable actually runs, because the fragment may have
     * been detached since it was posted.
     */
    Runnable backPressRunnable = new Runnable() {
        @Override
        public void run() {
            if (getActivity() != null){
                getActivity().onBackPressed();
            }
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.message_forward_view, container, false);
        return initView(rootView);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Requiring a non-null presenter limits the keyboard hiding to after initView has run.
        if (getActivity() != null && presenter != null) {
            Utils.hideKeyboard(getActivity());
        }
    }

    /**
     * A first press closes an open search. setQuery("", true) re-runs the filter with an empty
     * string before the field is hidden. Only when no search is visible does it leave the screen.
     */
    @OnClick(R.id.leftLay)
    void goBack() {
        if (svConversation.getVisibility() == View.VISIBLE) {
            svConversation.setQuery("", true);
            svConversation.setVisibility(View.GONE);
            searchView.setVisibility(View.VISIBLE);
            textToolBarTitle.setVisibility(View.VISIBLE);
        } else {
            if (getActivity() != null)
                getActivity().onBackPressed();
        }

    }

    /**
     * Forces the soft keyboard open and swaps the title and search icon for the search field.
     */
    @OnClick(R.id.searchView)
    void searchViewAction() {
        svConversation.setFocusable(true);
        svConversation.requestFocusFromTouch();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        svConversation.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.GONE);
        textToolBarTitle.setVisibility(View.GONE);
    }

    /**
     * Builds a fresh adapter on each load. When hasContacts is set, it passes the contacts through
     * ChatWrapUtils.addSectionHeaders before handing them to the adapter. An empty list or a
     * detached fragment shows the no-friends message instead.
     */
    private void showContacts() {
        progressBar.setVisibility(View.GONE);
        if (frequentlyContacts.size() > 0 && getActivity() != null) {

            viewLay.setVisibility(View.VISIBLE);
            noFriends.setVisibility(View.GONE);
            chatUserAdapter = new ForwardChatUserAdapter(getActivity());
            participantsList.setAdapter(chatUserAdapter);
            chatUserAdapter.setIncludeHeaders(hasContacts);
            chatUserAdapter.setContacts(new ChatWrapUtils().addSectionHeaders(getActivity(), frequentlyContacts, hasContacts));
            chatUserAdapter.notifyDataSetChanged();
        } else {
            viewLay.setVisibility(View.GONE);
            noFriends.setVisibility(View.VISIBLE);
        }

    }

}
