/*
 * Shows a preview of a post and a list of inbox contacts and groups, and sends the post as a chat
 * message to those the user selects. initView binds the views, sets up search and parses the
 * SCREEN_DATA argument twice: as raw JSON sent along with each message, and as a Post for the
 * preview. onActivityCreated shows progress and asks InboxListProcessor for the contacts;
 * onContactsLoaded sorts them newest first and showData builds the adapter with section headers.
 * SearchQueryListener and SearchCloseListener feed the search box into filter and closeSearch.
 */
package com.pelrovex.soulbook.chat;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvavio.Utils.Logger;
import com.dorvavio.model.Article;
import com.dorvavio.model.Post;
import com.evrilor.chatsdk.api.model.UserId;
import com.evrilor.chatsdk.api.service.SDKManager;
import com.google.gson.Gson;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.base.BaseFragment;
import com.pelrovex.soulbook.chat.adapter.ForwardChatUserAdapter;
import com.pelrovex.soulbook.chat.model.FrequentlyContact;
import com.pelrovex.soulbook.chat.presenter.ConversationPresentor;
import com.pelrovex.soulbook.chat.utils.ChatWrapUtils;
import com.pelrovex.soulbook.chat.view.ConversationView;
import com.pelrovex.soulbook.constants.ScreenName;
import com.pelrovex.soulbook.permission.RequiredPermission;
import com.pelrovex.soulbook.util.InboxListProcessor;
import com.pelrovex.soulbook.util.SoulImageVideoView;
import com.pelrovex.soulbook.util.SoulImageView;
import com.pelrovex.soulbook.util.Utils;

import in.dorvavio.mobile.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for sharing a post to chat contacts. It acts as the presenter's ConversationView.
 */
public class PostShareChatFragment extends BaseFragment implements ConversationView {
    /**
     * Built in initView with this fragment as its ConversationView.
     */
    private ConversationPresentor conversationPresenter;
    /**
     * Set while the search box is open; onResume reapplies searchQuery only then.
     */
    private boolean isSearchActive;
    /**
     * True when the last loaded list had no contacts.
     */
    private boolean isEmpty;
    /**
     * Loaded contacts in display order; forwardMessage reads the selection from these items and
     * skips header entries.
     */
    private List<FrequentlyContact> frequentlyContacts;
    private String searchQuery;
    /**
     * Set by showProgress and cleared by hideProgress.
     */
    private boolean isLoading;
    /**
     * Null until showData finds contacts; until then filter only remembers the query.
     */
    private ForwardChatUserAdapter forwardChatUserAdapter;
    /**
     * Formats the post time as two-digit day, short month name and year, then 12-hour time with an
     * AM/PM marker, in the device locale.
     */
    private SimpleDateFormat dateFormat;

    /**
     * Starts with an empty arguments bundle; a caller puts the post JSON under SCREEN_DATA for the
     * preview.
     */
    public static PostShareChatFragment newInstance() {
        PostShareChatFragment fragment = new PostShareChatFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView(inflater.inflate(R.layout.fragment_post_share_chat, container, false));
    }

    private View initView(View view) {
        ButterKnife.bind(this, view);
        // Empty until onContactsLoaded, so a send before loading finds nothing selected.
        frequentlyContacts = new ArrayList<>();
        dateFormat = new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault());
        conversationPresenter = new ConversationPresentor(this, getActivity());
        txtSave.setVisibility(View.GONE);
        searchParticipants.setVisibility(View.GONE);
        leftLay.setVisibility(View.VISIBLE);
        // Nested scrolling is off so the list scrolls with the enclosing NestedScrollView.
        participantsList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        participantsList.setNestedScrollingEnabled(false);
        svConversation.setOnQueryTextListener(new SearchQueryListener(this));
        svConversation.setOnCloseListener(new SearchCloseListener(this));
        // The shared post arrives as JSON in SCREEN_DATA; without it the preview stays empty.
        if (getArguments() != null && getArguments().getString("SCREEN_DATA") != null) {
            try {
                // The raw JSON goes out unchanged as each message's payload, while Gson parses the
                // same text into a Post for the preview. A parse failure is logged, and whatever
                // was not yet parsed stays null.
                postData = new JSONObject(getArguments().getString("SCREEN_DATA"));
                post = new Gson().fromJson(getArguments().getString("SCREEN_DATA"), Post.class);
                showPostPreview();
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Progress shows until the contacts arrive; showData or showError hides it.
        showProgress();
        loadContacts();
    }

    @BindView(R.id.no_friends)
    TextView noFriends;

    @BindView(R.id.participants_list)
    RecyclerView participantsList;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.leftLay)
    LinearLayout leftLay;

    @BindView(R.id.textToolBarTitle)
    TextView textToolBarTitle;

    private void hideProgress() {
        isLoading = false;
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Sends the post, with the comment written over it, to every selected contact and group; one
     * chosen thread is then opened, several close the screen.
     */
    @OnClick(R.id.messageSend)
    void forwardMessage() {
        if (getActivity() == null) {
            return;
        }
        // Header rows from the sectioned list are not contacts and are left out.
        List<FrequentlyContact> selected = new ArrayList<>();
        for (FrequentlyContact contact : frequentlyContacts) {
            if (contact.isSelected() && !contact.isHeader()) {
                selected.add(contact);
            }
        }
        // Recorded before the empty check, so it also reads 0 when nothing was chosen.
        selectedCount = selected.size();
        if (selected.isEmpty()) {
            Toast.makeText(getActivity(), getString(R.string.please_select_user), Toast.LENGTH_SHORT).show();
            return;
        }
        String comment = commentText.getText().toString().trim();
        // An empty comment falls back to the post's own text. Example: a comment of two spaces
        // trims to empty, so postMessageText is sent.
        String message = TextUtils.isEmpty(comment) ? postMessageText : comment;
        for (FrequentlyContact contact : selected) {
            // Builds the SDK recipient from the contact's id, name and photo.
            UserId userId = new UserId();
            userId.setId(contact.getId());
            userId.setName(contact.getDialogName());
            userId.setImage(contact.getDialogPhoto());
            // Any dialog type other than chat, in any letter case, is sent as groupchat.
            String chatType = "chat".equalsIgnoreCase(contact.getDialogType()) ? "chat" : "groupchat";
            // Each message gets a fresh id, a random UUID without its dashes (32 hex characters).
            // The post JSON travels as the payload, and postTitleText is null unless the post has
            // an article.
            SDKManager.Companion.getInstance().getMessageProcessingService().sendMessage(
                    UUID.randomUUID().toString().replace("-", ""), message, userId, chatType, "post",
                    postData != null ? postData.toString() : null, false, null, null, postTitleText);
        }
        // Example: one chat selected opens its thread as a one-to-one chat; three selected send
        // three messages and then close the screen.
        if (selected.size() == 1) {
            openThread(selected.get(0).getId(), !"chat".equalsIgnoreCase(selected.get(0).getDialogType()));
        } else {
            getActivity().onBackPressed();
        }
    }

    /**
     * Loads the inbox's contacts and groups; they arrive in onContactsLoaded.
     */
    private void loadContacts() {
        // Whether the contact permissions are held is passed on; the list arrives through the
        // callback into onContactsLoaded.
        boolean permissionGiven = getActivity() != null && hasPermissions(getActivity(), RequiredPermission.INSTANCE.getContactPermissions());
        InboxListProcessor.getAllInboxList(permissionGiven, contacts -> onContactsLoaded(new ArrayList(contacts)));
    }

    @OnClick(R.id.searchView)
    void searchViewAction() {
        // Opening search focuses the box, forces the keyboard up and swaps the title and search
        // icon for the search box.
        isSearchActive = true;
        svConversation.setFocusable(true);
        svConversation.requestFocusFromTouch();
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
        svConversation.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.GONE);
        textToolBarTitle.setVisibility(View.GONE);
    }

    /**
     * Gives access to the adapter; null until showData has built one.
     */
    static ForwardChatUserAdapter getForwardChatUserAdapter(PostShareChatFragment fragment) {
        return fragment.forwardChatUserAdapter;
    }

    /**
     * Back closes an open search first, and leaves the screen on the next press.
     */
    @OnClick(R.id.imgBack)
    void goBack() {
        // Clearing the query makes the query listener run filter with empty text before
        // closeSearch drops the stored query.
        if (svConversation.getVisibility() == View.VISIBLE) {
            svConversation.setQuery("", true);
            closeSearch();
        } else if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Hides the search box and shows the title and search icon again.
     */
    void closeSearch() {
        // Clearing searchQuery keeps onResume from reapplying an old search.
        isSearchActive = false;
        searchQuery = null;
        svConversation.setVisibility(View.GONE);
        searchView.setVisibility(View.VISIBLE);
        textToolBarTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Filters the list by the search text; no match shows the empty text instead.
     */
    void filter(String query) {
        // The query is kept even before the adapter exists, so onResume can apply it later.
        searchQuery = query;
        if (forwardChatUserAdapter == null) {
            return;
        }
        // The adapter's filtered result decides whether the list or the empty text shows. Example:
        // a query matching nothing gives size 0, so the list hides and no_friends shows.
        boolean found = forwardChatUserAdapter.filterContacts(query).size() > 0;
        forwardChatUserAdapter.notifyDataSetChanged();
        participantsList.setVisibility(found ? View.VISIBLE : View.GONE);
        noFriends.setVisibility(found ? View.GONE : View.VISIBLE);
    }

    public void showProgress() {
        isLoading = true;
        progressBar.setVisibility(View.VISIBLE);
    }

    @BindView(R.id.txtSave)
    TextView txtSave;

    @BindView(R.id.articalLay)
    LinearLayout articalLay;

    @BindView(R.id.postText)
    TextView postText;

    @BindView(R.id.backGroundColor)
    RelativeLayout backGroundColor;

    @BindView(R.id.post_message)
    TextView postMessage;

    @BindView(R.id.artical_description)
    TextView articalDescription;

    @BindView(R.id.post_user_image)
    SoulImageView postUserImage;

    @BindView(R.id.viewLay)
    LinearLayout viewLay;

    @BindView(R.id.sv_conversation)
    SearchView svConversation;

    @BindView(R.id.searchParticipants)
    EditText searchParticipants;

    @BindView(R.id.comment_text)
    EditText commentText;

    @BindView(R.id.artical_title)
    TextView articalTitle;

    @BindView(R.id.post_image)
    SoulImageVideoView postImage;

    @BindView(R.id.post_hour)
    TextView postHour;

    @BindView(R.id.post_user_name)
    TextView postUserName;

    @BindView(R.id.sharePost)
    RelativeLayout sharePost;

    @BindView(R.id.messageSend)
    ImageView messageSend;

    @BindView(R.id.artical_link)
    TextView articalLink;

    @BindView(R.id.nested_scrollview)
    NestedScrollView nestedScrollview;

    @BindView(R.id.searchView)
    ImageView searchView;

    /**
     * Hides the progress first; an empty list, or a detached fragment, shows the no_friends text
     * instead of the list.
     */
    public void showData() {
        hideProgress();
        isEmpty = frequentlyContacts.isEmpty();
        if (isEmpty || getActivity() == null) {
            viewLay.setVisibility(View.GONE);
            noFriends.setVisibility(View.VISIBLE);
            return;
        }
        viewLay.setVisibility(View.VISIBLE);
        noFriends.setVisibility(View.GONE);
        // A new adapter each time, fed with the contacts plus the section headers ChatWrapUtils
        // adds.
        forwardChatUserAdapter = new ForwardChatUserAdapter(getActivity());
        participantsList.setAdapter(forwardChatUserAdapter);
        forwardChatUserAdapter.setIncludeHeaders(true);
        forwardChatUserAdapter.setContacts(new ChatWrapUtils().addSectionHeaders(getActivity(), frequentlyContacts, true));
        forwardChatUserAdapter.notifyDataSetChanged();
    }

    /**
     * Same empty-state views as an empty list.
     */
    public void showError() {
        hideProgress();
        viewLay.setVisibility(View.GONE);
        noFriends.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the preview of the shared post: its author, time, text, first picture and article.
     */
    private void showPostPreview() {
        // Without a parsed post the preview keeps its layout defaults.
        if (post == null) {
            return;
        }
        // Kept as the fallback message text for forwardMessage.
        postMessageText = post.getText();
        if (post.getUser() != null) {
            postUserName.setText(post.getUser().getName());
            postUserImage.setImageUrl(post.getUser().getProfilePicture());
        }
        if (post.getCreatedAt() != null) {
            postHour.setText(dateFormat.format(post.getCreatedAt()));
        }
        // The text is unescaped for display, and the message view hides when the text is empty.
        postMessage.setText(SoulBookApplication.getInstance().unescapeText(postMessageText));
        postMessage.setVisibility(TextUtils.isEmpty(postMessageText) ? View.GONE : View.VISIBLE);
        // Only the first picture's small version is previewed.
        if (post.getPictures() != null && !post.getPictures().isEmpty()) {
            postImage.setVisibility(View.VISIBLE);
            postImage.setImageUrl(post.getPictures().get(0).getUrlSmall());
        } else {
            postImage.setVisibility(View.GONE);
        }
        Article article = post.getPostArticle();
        if (article != null) {
            articalLay.setVisibility(View.VISIBLE);
            // The article title is later passed with each message; without an article it stays
            // null.
            postTitleText = article.getTitle();
            articalTitle.setText(article.getTitle());
            articalDescription.setText(article.getText());
            articalLink.setText(article.getDomain());
        } else {
            articalLay.setVisibility(View.GONE);
        }
    }

    /**
     * The inbox's contacts arrive here, sorted most recent first before they are shown.
     */
    public void onContactsLoaded(ArrayList loadedContacts) {
        // Copies into a typed list, so sorting does not reorder the list passed in;
        // FrequentlyContactComparator puts the latest updatedAt first.
        List<FrequentlyContact> contacts = new ArrayList<>(loadedContacts);
        Collections.sort(contacts, new FrequentlyContactComparator(this));
        frequentlyContacts = contacts;
        showData();
    }

    /**
     * Opens the thread the post was shared to.
     */
    public void openThread(String threadId, boolean isGroup) {
        if (getActivity() == null) {
            return;
        }
        // Builds the screen data for THREAD_DETAIL; a JSONException is only logged and the thread
        // still opens with the fields put so far.
        JSONObject thread = new JSONObject();
        try {
            thread.put("id", threadId);
            thread.put("type", isGroup ? "groupchat" : "chat");
            thread.put("online", false);
        } catch (JSONException e) {
            Logger.logException(e);
        }
        SoulBookApplication.getInstance().createFullscreenFragment(requireActivity().getSupportFragmentManager(),
                ScreenName.THREAD_DETAIL, thread.toString());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen pauses, as when the thread opens over it.
        if (getActivity() != null) {
            Utils.hideKeyboard(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies a remembered search after returning, which re-filters the list through the
        // query listener.
        if (isSearchActive && !TextUtils.isEmpty(searchQuery)) {
            svConversation.setQuery(searchQuery, true);
        }
    }

    /**
     * Post text from showPostPreview; the message sent when the comment box is empty.
     */
    private String postMessageText;
    /**
     * Title of the post's article, null without one.
     */
    private String postTitleText;
    /**
     * Raw SCREEN_DATA JSON, sent as each message's payload.
     */
    private JSONObject postData;
    /**
     * Number of contacts chosen at the last send.
     */
    private int selectedCount = 0;
    /**
     * Post parsed for the preview.
     */
    private Post post;
}
