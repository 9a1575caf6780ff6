package com.pelrovex.soulbook.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvavio.model.Post;
import com.pelrovex.soulbook.base.BaseFragment;
import com.pelrovex.soulbook.chat.adapter.ForwardChatUserAdapter;
import com.pelrovex.soulbook.chat.model.FrequentlyContact;
import com.pelrovex.soulbook.chat.presenter.ConversationPresentor;
import com.pelrovex.soulbook.chat.view.ConversationView;
import com.pelrovex.soulbook.util.SoulImageVideoView;
import com.pelrovex.soulbook.util.SoulImageView;

import in.dorvavio.mobile.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Screen for sharing a post to chat contacts. It acts as the presenter's ConversationView, and its
 * logic is native.
 */
public class PostShareChatFragment extends BaseFragment implements ConversationView {
    private ConversationPresentor conversationPresenter;
    private boolean isSearchActive;
    private boolean isEmpty;
    /**
     * Filled and sorted outside this file. FrequentlyContactComparator is built for this fragment.
     */
    private List<FrequentlyContact> frequentlyContacts;
    private String searchQuery;
    private boolean isLoading;
    private ForwardChatUserAdapter forwardChatUserAdapter;
    private SimpleDateFormat dateFormat;

    static {
        // Must be loaded before any native method of this class is called.
        System.loadLibrary("squid");
    }

    public static native PostShareChatFragment l2();

    @Override
    public native View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    private native View m2(View view);

    @Override
    public native void onActivityCreated(Bundle savedInstanceState);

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

    private native void hideProgress();

    @OnClick(R.id.messageSend)
    native void forwardMessage();

    private native void k2();

    @OnClick(R.id.searchView)
    native void searchViewAction();

    /**
     * Static accessor so helper classes in this package can reach the adapter.
     */
    static native ForwardChatUserAdapter j2(PostShareChatFragment fragment);

    @OnClick(R.id.imgBack)
    native void goBack();

    public native void showProgress();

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

    public native void showData();

    public native void showError();

    private native void n2();

    /**
     * Called with a raw ArrayList, so the element type is not checked at compile time.
     */
    public native void b(ArrayList forwardCount);


    public native void t0(String friendPhNo, boolean isGroupID);

    @Override
    public native void onPause();

    @Override
    public native void onResume();

    private String postMessageText;
    private String postTitleText;
    private JSONObject postData;
    /**
     * Starts at zero, before any contact has been selected.
     */
    private int selectedCount = 0;
    private Post post;
}
