/*
 * Shows the members of one group chat in a vertical list and opens a one-to-one chat when a member
 * other than the current user is tapped. onCreateView inflates the layout, and setUpView binds the
 * views and creates the presenter. When the arguments carry a SCREEN_DATA JSON string, setUpView
 * asks the presenter for the users of the group whose id it holds. A successful callback reaches
 * showMembers, which refills participants, sets the title count and installs a new adapter whose
 * click positions lead back into participants for openChat. Failure callbacks end the loading
 * state and pass network and token errors to ErrorCodes.
 */
package com.pelrovex.soulbook.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvavio.Utils.Logger;
import com.dorvavio.restapi.error.NetworkError;
import com.dorvavio.restapi.utils.Callback;
import com.dorvavio.tokenmanager.InvalidTokenException;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.base.BaseFragment;
import com.pelrovex.soulbook.chat.adapter.GroupParticipantsAdapter;
import com.pelrovex.soulbook.chat.model.AddParticipantData;
import com.pelrovex.soulbook.chat.model.GroupUserList;
import com.pelrovex.soulbook.chat.presenter.ChatProfilePresenter;
import com.pelrovex.soulbook.constants.ErrorCodes;
import com.pelrovex.soulbook.constants.ScreenName;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;
import com.pelrovex.soulbook.util.Utils;

import in.dorvavio.mobile.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupMemberViewFragment extends BaseFragment {

    /**
     * These views are filled in by ButterKnife.bind in setUpView and are null before it runs.
     */
    @BindView(R.id.participants_list)
    RecyclerView participantsList;
    @BindView(R.id.textToolBarTitle)
    TextView textToolBarTitle;
    @BindView(R.id.searchParticipants)
    EditText searchParticipants;
    @BindView(R.id.viewLay)
    LinearLayout viewLay;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.no_friends)
    TextView noFriends;

    /**
     * Created in setUpView before the first fetch; loadGroupMembers calls it, so it must be set
     * first.
     */
    private ChatProfilePresenter presenter;
    /**
     * The bundle starts empty; a caller has to put a SCREEN_DATA JSON string with an id key into
     * it, or setUpView starts no fetch.
     */
    public static GroupMemberViewFragment newInstance() {
        GroupMemberViewFragment fragment = new GroupMemberViewFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * showMembers clears this list before filling it, so a repeated load on the same instance
     * shows each member once.
     */
    private ArrayList<AddParticipantData> participants = new ArrayList<>();

    /**
     * Passes groupId and name unchanged to the presenter; setUpView passes null for name.
     * Callbacks may arrive after the fragment has left its activity, so the failure paths return
     * early when getActivity is null, and onSuccess relies on showMembers making the same check.
     */
    private void loadGroupMembers(String groupId, String name) {
        presenter.fetchGroupUsers(groupId, name, new Callback<GroupUserList>() {
            @Override
            public void onSuccess(GroupUserList groupParticipants, int point) {
                showMembers(groupParticipants);
            }

            @Override
            public void onError(@NonNull NetworkError error) {
                if (getActivity() == null) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                viewLay.setVisibility(View.VISIBLE);
                ErrorCodes.handleNetworkError(requireActivity(), error);
            }

            @Override
            public void onException(@NonNull Exception exception) {
                if (getActivity() == null) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                viewLay.setVisibility(View.VISIBLE);
                // Only an InvalidTokenException gets extra handling; any other exception just ends
                // the loading state.
                if (exception instanceof InvalidTokenException)
                    ErrorCodes.handleTokenError(getActivity(), ((InvalidTokenException) exception).getNetworkError());
            }
        });
    }

    private View setUpView(View view) {
        // Binding comes first because the lines below touch bound views, and the presenter is
        // created before loadGroupMembers uses it.
        ButterKnife.bind(this, view);
        searchParticipants.setVisibility(View.GONE);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        participantsList.setLayoutManager(mLayoutManager);
        participantsList.setHasFixedSize(true);
        participantsList.setNestedScrollingEnabled(false);
        presenter = new ChatProfilePresenter();
        // For SCREEN_DATA such as {"id":"g1"} this fetches the users of group g1; a malformed
        // string or a missing id throws inside the try, is logged, and no fetch starts.
        if (getArguments() != null && getArguments().getString("SCREEN_DATA") != null)
            try {
                loadGroupMembers(new JSONObject(getArguments().getString("SCREEN_DATA")).getString("id"), null);
            } catch (Exception exception) {
                Logger.logException(exception);
            }
        return view;
    }

    /**
     * The tapped view is not used; only the position is forwarded.
     */
    private void onParticipantClick(int position, View view) {
        openChat(position);
    }

    @OnClick(R.id.imgBack)
    void goBack() {
        if (getActivity() != null)
            getActivity().onBackPressed();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return setUpView(inflater.inflate(R.layout.new_friends_view, container, false));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the fragment pauses, as long as it is still attached to
        // an activity.
        if (getActivity() != null)
            Utils.hideKeyboard(getActivity());
    }

    public void openChat(int position) {
        // Opening a chat with oneself is skipped
        String userId = SharedPreferenceUtil.getInstance2().getUserId();
        // position indexes participants. The match is case-insensitive, and a null stored user id
        // also means no chat opens.
        if (userId != null && !userId.equalsIgnoreCase(participants.get(position).getUserId())) {
            JSONObject chatObject = new JSONObject();
            try {
                chatObject.put("id", participants.get(position).getUserId());
                chatObject.put("type", "chat");
                chatObject.put("name", participants.get(position).getName());
                // A member without a picture URL gets an empty photo value, so the photo key is
                // always present.
                if (participants.get(position).getProfilePictureUrl() != null)
                    chatObject.put("photo", participants.get(position).getProfilePictureUrl());
                else
                    chatObject.put("photo", "");
                chatObject.put("online", false);
            } catch (JSONException e) {
                Logger.logException(e);
            }
            // The JSON travels as a string to a full-screen CHAT_DETAIL fragment; if building it
            // threw a JSONException, that was logged and the partly filled object is still sent.
            SoulBookApplication.getInstance().createFullscreenFragment(requireActivity().getSupportFragmentManager(), ScreenName.CHAT_DETAIL, chatObject.toString());
        }
    }

    @SuppressWarnings("unchecked")
    public void showMembers(Object object) {
        if (getActivity() == null) {
            return;
        }
        try {
            progressBar.setVisibility(View.GONE);
            viewLay.setVisibility(View.VISIBLE);
            if (object != null) {
                GroupUserList grouplist = (GroupUserList) object;
                textToolBarTitle.setText(getString(R.string.participant, "" + grouplist.getMembers().size()));
                participants.clear();
                for (int i = 0; i < grouplist.getMembers().size(); i++) {
                    participants.add(new AddParticipantData(grouplist.getMembers().get(i).getMember(), grouplist.getMembers().get(i).getMemberName(), grouplist.getMembers().get(i).getMemberName(), grouplist.getMembers().get(i).getMemberImage(), grouplist.getMembers().get(i).getIsAdmin()));
                }
                // A new adapter is made on each call and given the refilled list, replacing any
                // adapter set earlier on participantsList.
                GroupParticipantsAdapter participantsAdapter = new GroupParticipantsAdapter(getActivity(), false);
                participantsList.setAdapter(participantsAdapter);
                participantsAdapter.setParticipants(participants);
                participantsAdapter.notifyDataSetChanged();
                // The listener is set after the data, and only the position it reports is used, as
                // an index into participants.
                participantsAdapter.setClickListener((position, view) -> onParticipantClick(position, view));
            }
        } catch (Exception exception) {
            Logger.logException(exception);
        }
    }
}
