/*
 * Shows a group chat's profile (name, photo, description, a participant preview and admin
 * controls) and sends every edit to the server through ChatProfilePresenter. Group and member data
 * arrive through two GroupProfileViewModel LiveData observers: the member observer hides the
 * loading shimmer and then binds the header, and bindGroupEntity copies group fields only once
 * that shimmer is gone. Child screens report back through fragment result keys registered in
 * onCreate, and those handlers either reload the group or call updateGroup. The
 * isRefreshAfterUpdate flag decides whether a successful update reloads and stays on screen or
 * goes back. Visibility of slGroupMember, progressBar and viewLay is shared loading state that
 * most callbacks restore.
 */
package com.pelrovex.soulbook.chat;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pritelor.android.app.utils.AnalyticsProvider;
import com.dorvavio.Utils.Logger;
import com.dorvavio.model.User;
import com.dorvavio.restapi.error.NetworkError;
import com.dorvavio.restapi.models.BaseErrorVO;
import com.dorvavio.restapi.utils.Callback;
import com.dorvavio.tokenmanager.InvalidTokenException;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.evrilor.chatsdk.api.service.SDKManager;
import com.evrilor.chatsdk.api.service.SDKUtils;
import com.evrilor.chatsdk.messaging.database.model.MessageModel;
import com.evrilor.chatsdk.messaging.roomdb.GroupEntity;
import com.evrilor.chatsdk.messaging.roomdb.GroupMemberEntity;
import com.evrilor.chatsdk.messaging.roomdb.GroupRepo;
import com.evrilor.chatsdk.messaging.roomdb.InboxEntity;
import com.evrilor.chatsdk.messaging.roomdb.InboxRepo;
import com.evrilor.chatsdk.messaging.roomdb.MessageRepo;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.base.BaseFragment;
import com.pelrovex.soulbook.chat.adapter.GroupParticipantsAdapter;
import com.pelrovex.soulbook.chat.listener.ClickListener;
import com.pelrovex.soulbook.chat.listener.RecyclerTouchListener;
import com.pelrovex.soulbook.chat.model.AddGroupUserData;
import com.pelrovex.soulbook.chat.model.AddParticipantData;
import com.pelrovex.soulbook.chat.model.GroupResponseModel;
import com.pelrovex.soulbook.chat.model.ImageContent;
import com.pelrovex.soulbook.chat.presenter.ChatProfilePresenter;
import com.pelrovex.soulbook.chat.search.ChatSearchActivity;
import com.pelrovex.soulbook.chat.utils.Compressor;
import com.pelrovex.soulbook.chat.utils.FileUtils;
import com.pelrovex.soulbook.chat.utils.GroupChatSendMessageSheet;
import com.pelrovex.soulbook.chat.utils.GroupCustomAlert;
import com.pelrovex.soulbook.chat.utils.GroupNameEditAlert;
import com.pelrovex.soulbook.constants.ErrorCodes;
import com.pelrovex.soulbook.constants.ScreenName;
import com.pelrovex.soulbook.plugins.storage.azure.AzureManager;
import com.pelrovex.soulbook.util.AppProgressLoader;
import com.pelrovex.soulbook.util.NetworkUtil;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;
import com.pelrovex.soulbook.util.Utils;
import com.pelrovex.soulbook.views.AdjustableTextView;
import com.yalantis.ucrop.DorvavioCrop;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import in.dorvavio.mobile.R;

import org.apache.commons.text.StringEscapeUtils;
import org.json.JSONObject;

/*
 *
 * Group Profile display screen
 *
 * */

public class GroupChatProfileFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Result keys that sibling screens set on the parent fragment manager. onCreate registers one
     * handler per key: member changes reload, a new description refreshes, a new photo reloads, a
     * new name or added participants trigger updateGroup.
     */
    public static String UPDATE_GROUP_MEMBERS_KEY = "UPDATE_GROUP_MEMBERS";
    public static String ADD_DESCRIPTION_REQUEST_KEY = "ADD_DESC_REQ_CODE";
    public static String PROFILE_PICTURE_UPDATE_KEY = "PROFILE_PIC_UPDATE";
    public static String ADD_PARTICIPANT_UPDATE_KEY = "ADD_PARTICIPANT_UPDATE";
    public static String GROUP_NAME_UPDATE_KEY = "GROUP_NAME_UPDATE";
    @BindView(R.id.user_name)
    TextView userName;

    @BindView(R.id.appbar_layout)
    AppBarLayout appBarLayout;

    @BindView(R.id.add_icon)
    TextView addParticipant;

    @BindView(R.id.clear_chat)
    TextView clear_chat;
    @BindView(R.id.exit_contact)
    TextView exitContact;

    @BindView(R.id.imageViewLay)
    RelativeLayout imageViewLay;

    @BindView(R.id.group_image)
    ImageView groupImage;

    @BindView(R.id.tvDesc)
    AdjustableTextView tvDesc;

    @BindView(R.id.viewLay)
    LinearLayout viewLay;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.edit_icon)
    TextView editView;

    @BindView(R.id.rlGroupDesc)
    RelativeLayout rlGroupDesc;

    @BindView(R.id.ivAddDesc)
    ImageView ivAddDesc;

    @BindView(R.id.tvAddDesc)
    TextView tvAddDesc;

    @BindView(R.id.rlDesc)
    RelativeLayout rlDesc;

    @BindView(R.id.rlAddDesc)
    RelativeLayout rlAddDesc;

    @BindView(R.id.ivEditDesc)
    ImageView ivEditDesc;

    /**
     * Holds only the preview rows; the full sorted list lives in participantList.
     */
    @BindView(R.id.participants_list)
    RecyclerView participantsList;
    @BindView(R.id.rlAllMembers)
    RelativeLayout rlAllMembers;

    @BindView(R.id.participants_count)
    TextView participantsCount;

    @BindView(R.id.invite_group_line)
    View invite_group_line;

    /**
     * Shimmer over the admin-only rows. loadGroupData shows it when SCREEN_DATA marks the user as
     * admin, and hideAdminShimmer removes it together with the send-messages divider.
     */
    @BindView(R.id.slAdmin)
    ShimmerFrameLayout slAdmin;

    /**
     * Member shimmer. While it is visible, bindGroupEntity stores the group without binding it,
     * and showProgress leaves the spinner hidden so only one loading indicator shows.
     */
    @BindView(R.id.slGroupMember)
    ShimmerFrameLayout slGroupMember;

    @BindView(R.id.invite_to_group)
    TextView invite_to_group;

    @BindView(R.id.rlSendMessages)
    RelativeLayout rlSendMessages;
    @BindView(R.id.rlSendMessagesBottomLine)
    View rlSendMessagesBottomLine;
    @BindView(R.id.view_add_articipant_line)
    View view_add_articipant_line;

    @BindView(R.id.tvSendMessageValue)
    TextView tvSendMessageValue;
    @BindView(R.id.tvChatSearch)
    TextView tvChatSearch;

    /**
     * Set from the optional "isAdmin" flag in SCREEN_DATA, so the admin shimmer can show before
     * member data proves the user's role.
     */
    private boolean hasAdminArgument;
    /**
     * Records which branch of onOffsetChanged ran last. It becomes true after the expanded layout
     * is applied and false after the collapsed one, so each branch runs once per transition
     * instead of on every offset change.
     */
    private boolean isTitleCollapsed = false;
    /**
     * Set to true in setMembers when the current user's own member entry is an admin. No shown
     * code sets it back to false. It gates the send-setting sheet and is passed to the member
     * option dialog and the full members list.
     */
    private boolean isAdmin = false;
    /**
     * Filled from the participant list that comes back with ADD_PARTICIPANT_UPDATE_KEY, then
     * copied into pendingUsers.
     */
    private ArrayList<AddParticipantData> selectedParticipants;
    private BottomSheetDialog profileOptionsSheet;
    /**
     * Member id chosen by a long press on a preview row. The make-admin, remove-admin and
     * remove-user dialogs read it when confirmed.
     */
    private String selectedUserId;
    private TextView toolbarTitle;
    /**
     * groupId comes from the bound GroupEntity and is used for server calls. groupKey, read later
     * from SCREEN_DATA, is used for view model lookups and search data. adminUserId is set only
     * when the current user is an admin and is sent with removals.
     */
    private String groupName, groupDescription, groupId, adminUserId;
    private String groupImageUrl, groupKey;
    /**
     * Object id of the group photo. An empty value hides the delete-photo option, and when
     * groupImageUrl is also empty a tap on the photo opens the picker instead of the preview.
     */
    private String groupObjectId;
    private RequestOptions glideOptions;
    /**
     * Full member list in sorted order. setMembers clears and refills it, the count label is its
     * size, and addPeople compares it to the group size limit.
     */
    private ArrayList<AddParticipantData> participantList = new ArrayList<>();
    /**
     * Bundle key under which the participant list travels to AddParticipantsFragment and comes
     * back in its result.
     */
    private String participantListKey = "participantList";
    private GroupParticipantsAdapter participantsAdapter;
    /**
     * Users to add, sent with updateGroup. Name, photo and delete-photo updates send it as is or
     * replace it with an empty list first. onAddParticipantResult appends to it without clearing.
     */
    private ArrayList<AddGroupUserData> pendingUsers = new ArrayList<>();
    private Gson gson;
    private GroupEntity groupEntity;
    /**
     * When true, a successful updateGroup refetches the group and then goes back through
     * onGroupEditFinished. When false, it hides the spinner and goes back at once.
     */
    private boolean isRefreshAfterUpdate;
    private boolean isClearChatRequested = false;
    private ChatProfilePresenter presenter;
    GroupNameEditAlert groupNameEditDialog;
    private int participantOffset = 0;
    private int pendingCount = 0;
    /**
     * Cap on preview rows. For example, 14 members show the first 10 and reveal the See All row.
     */
    private int maxPreviewParticipants = 10;

    private GroupChatSendMessageSheet sendMessageSheet;

    /**
     * Both launchers are registered in onCreate because AndroidX requires activity result
     * registration before the fragment is started.
     */
    private ActivityResultLauncher<String> imagePickerLauncher;
    private ActivityResultLauncher<Intent> cropResultLauncher;
    /**
     * File URI of the compressed cropped photo. editGroup passes its path to the name dialog in
     * preference to the server image.
     */
    private Uri croppedImageUri;
    private GroupProfileViewModel viewModel;


    /**
     * lastClickTime is stamped by the add and invite taps, and onSendMessageClicked ignores taps
     * within 1000 ms of it. lastMarkerTime comes from SCREEN_DATA and is passed on unchanged to
     * chat search.
     */
    private long lastClickTime, lastMarkerTime;

    /**
     * Finishes the host activity if the fragment is still attached when run.
     */
    Runnable finishActivityRunnable = new Runnable() {
        @Override
        public void run() {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    };

    /**
     * Extracts a human readable message from a backend error payload.
     */
    private String extractErrorMessage(BaseErrorVO baseErrorVO) {
        // The backend message may be a String or an ArrayList. For a list, the first element is
        // used: ["Group is full", "x"] gives "Group is full". A null payload, another type or an
        // empty list gives null, and the caller then falls back to ErrorCodes.handleNetworkError.
        if (baseErrorVO == null || baseErrorVO.getMessage() == null) {
            return null;
        }

        if (baseErrorVO.getMessage() instanceof String) {
            return baseErrorVO.getMessage().toString();
        }

        if (baseErrorVO.getMessage() instanceof java.util.ArrayList) {
            java.util.ArrayList<?> messageList = (java.util.ArrayList<?>) baseErrorVO.getMessage();
            if (!messageList.isEmpty()) {
                return messageList.get(0).toString();
            }
        }

        return null;
    }


    /**
     * Shows the member shimmer before showProgress, so showProgress hides the content without
     * adding the spinner. Results come back through the observers set in initViews. If no
     * SCREEN_DATA was given, viewModel is null and only the loading UI appears.
     */
    private void loadGroupData() {
        showGroupLoading();
        if (hasAdminArgument) showAdminUi();
        showProgress();

        if (viewModel != null) {
            viewModel.getGroupDetails(groupKey, requireActivity(), null);
        }
    }


    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public GroupChatProfileFragment() {
    }

    /**
     * Arguments start empty. initViews only loads a group when a SCREEN_DATA string has been put
     * into them.
     */
    public static GroupChatProfileFragment newInstance() {
        GroupChatProfileFragment fragment = new GroupChatProfileFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registers the launchers and result listeners before any view exists. Using this as the
     * listener owner delivers results only while the fragment is at least started and drops the
     * listeners when it is destroyed.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Image picker
        imagePickerLauncher = registerForActivityResult(
                new ActivityResultContracts.GetContent(),
                uri -> onImagePicked(uri)
        );

        // Crop result
        cropResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),

                result -> onCropResult(result)
        );

        // Fired when the member list changed elsewhere. It refetches through loadGroupData.
        getParentFragmentManager().setFragmentResultListener(
                UPDATE_GROUP_MEMBERS_KEY,
                this,
                (requestKey, bundle) -> {
                    onReloadResult(requestKey, bundle);
                }
        );


        getParentFragmentManager().setFragmentResultListener(
                ADD_DESCRIPTION_REQUEST_KEY,
                this,
                (requestKey, bundle) -> {
                    onRefreshResult(requestKey, bundle);
                }
        );

        getParentFragmentManager().setFragmentResultListener(
                PROFILE_PICTURE_UPDATE_KEY,
                this,
                (requestKey, bundle) -> {
                    onImageUploadResult(requestKey, bundle);
                }
        );

        getParentFragmentManager().setFragmentResultListener(
                GROUP_NAME_UPDATE_KEY,
                this,
                (requestKey, bundle) -> {
                    onNameUpdateResult(requestKey, bundle);
                }
        );

        getParentFragmentManager().setFragmentResultListener(
                ADD_PARTICIPANT_UPDATE_KEY,
                this,
                (requestKey, bundle) -> {
                    onAddParticipantResult(requestKey, bundle);
                }
        );

    }

    /**
     * Inflates the profile layout and hands it to initViews, which binds views and starts loading.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.group_profile_view, container, false);
        return initViews(rootView);
    }

    /**
     * Builds the same JSON shape that initViews reads from SCREEN_DATA, without the isAdmin flag.
     * It returns an empty string when the fragment is detached or the JSON put fails.
     */
    private String buildScreenData() {
        String payload = "";
        try {
            if (getActivity() == null)
                return payload;

            JSONObject data = new JSONObject();
            data.put("id", groupKey);
            data.put("type", "groupchat");
            data.put("name", groupName);
            data.put("photo", groupImageUrl);
            data.put("LAST_MARKER_TIME", lastMarkerTime);
            payload = data.toString();
        } catch (Exception ex) {
            Logger.logException(ex);
        }
        return payload;
    }

    /**
     * Opens chat search scoped to this group by passing the built screen data as SCREEN_DATA.
     */
    private void openChatSearch() {
        Intent searchIntent = new Intent(getActivity(), ChatSearchActivity.class);
        searchIntent.putExtra("SCREEN_DATA", buildScreenData());
        getActivity().startActivity(searchIntent);
    }

    /**
     * The send-messages divider is hidden along with the shimmer because showAdminUi shows them
     * together.
     */
    private void hideAdminShimmer()
    {
        slAdmin.setVisibility(View.GONE);
        rlSendMessagesBottomLine.setVisibility(View.GONE);
    }

    private void hideMemberShimmer()
    {
        slGroupMember.setVisibility(View.GONE);
    }


    /**
     * Short taps on preview rows do nothing. A long press opens GroupCustomAlert for any member
     * except the current user. Its options confirm promotion, demotion or removal of
     * selectedUserId, or open a direct chat with the member.
     */
    private void setupParticipantTouch() {
        participantsList.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), participantsList, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {

            }

            @Override
            public void onLongClick(View view, int position) {
                try {
                    // The bound check skips positions the list no longer has, for example after
                    // setMembers refilled it with fewer rows.
                    if (participantList.size() > position) {
                        selectedUserId = participantList.get(position).getUserId();
                        // A null stored user id becomes "" so equalsIgnoreCase always gets a
                        // non-null argument.
                        String currentUserId = SharedPreferenceUtil.getInstance2().getUserId() == null ? "" : SharedPreferenceUtil.getInstance2().getUserId();
                        if (!participantList.get(position).getUserId().equalsIgnoreCase(currentUserId)) {
                            final Bundle imageViewParams = new Bundle();
                            imageViewParams.putString("user_name", participantList.get(position).getName());
                            imageViewParams.putString("user_image", participantList.get(position).getProfilePictureUrl());
                            imageViewParams.putString("user_id", participantList.get(position).getUserId());
                            // The dialog receives the viewer's admin status and the member's
                            // selection flag, so it can decide which options to offer.
                            imageViewParams.putBoolean("isAdmin", isAdmin);
                            imageViewParams.putBoolean("isSelect", participantList.get(position).isSelect());
                            final FragmentManager fm = getChildFragmentManager();
                            GroupCustomAlert alertDialog = GroupCustomAlert.newInstance("");
                            alertDialog.setArguments(imageViewParams);
                            alertDialog.setListener(new GroupCustomAlert.GroupMemberOptionSelectedListener() {
                                @Override
                                public void onRemoveGroupAdmin() {
                                    showRemoveAdminDialog();
                                }

                                @Override
                                public void onMessageUser(String contactId) {
                                    openChatDetail(contactId);
                                }

                                @Override
                                public void onRemoveUser() {
                                    showRemoveUserDialog();
                                }

                                @Override
                                public void onMakeGroupAdmin() {
                                    showAdminAlert();
                                }
                            });
                            alertDialog.show(fm, "");
                        }
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        }));
    }

    /**
     * Binds the ButterKnife views, sets up the list, presenter and circular Glide options with the
     * group placeholder, and then parses SCREEN_DATA. After parsing it creates the view model,
     * attaches both observers and starts loading. Any JSON or load failure is only logged, which
     * leaves the screen in its default layout.
     */
    private View initViews(View rootView) {
        ButterKnife.bind(this, rootView);
        groupName = "";
        gson = new Gson();
        toolbarTitle = rootView.findViewById(R.id.toolbar_user_name);
        appBarLayout.addOnOffsetChangedListener(this);

        LinearLayoutManager participantListLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        participantsList.setLayoutManager(participantListLayoutManager);
        // Nested scrolling is off so the short preview list scrolls with the collapsing layout
        // instead of by itself.
        participantsList.setNestedScrollingEnabled(false);


        presenter = new ChatProfilePresenter();

        glideOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.ic_group_placeholder)
                .placeholder(R.drawable.ic_group_placeholder)
                .apply(RequestOptions.circleCropTransform());

        if (getArguments() != null && getArguments().getString("SCREEN_DATA") != null) {
            try {
                JSONObject json = new JSONObject(getArguments().getString("SCREEN_DATA"));
                // The header shows the name from SCREEN_DATA at once. bindGroupEntity replaces it
                // after the group loads.
                userName.setText(SoulBookApplication.getInstance().unescapeText(json.getString("name")));
                lastMarkerTime = json.getLong("LAST_MARKER_TIME");
                groupKey = json.getString("id");

                if (json.has("photo") && !TextUtils.isEmpty(json.getString("photo"))) {
                    groupImageUrl = json.getString("photo");
                    String[] splitStr = groupImageUrl.split("/");
                    if (!TextUtils.isEmpty(groupImageUrl) && splitStr.length > 4) {
                        Glide.with(getActivity())
                                .applyDefaultRequestOptions(glideOptions)
                                .load(json.getString("photo"))
                                .thumbnail(0.5f)
                                .into(groupImage);
                    } else {
                        groupImageUrl = "";
                        Glide.with(getActivity())
                                .load(R.drawable.ic_group_placeholder)
                                .thumbnail(0.5f)
                                .into(groupImage);
                    }
                } else {
                    groupImageUrl = "";
                    Glide.with(getActivity())
                            .load(R.drawable.ic_group_placeholder)
                            .thumbnail(0.5f)
                            .into(groupImage);
                }

                if (json.has("isAdmin") && json.getBoolean("isAdmin"))
                    hasAdminArgument = true;
                groupKey = json.getString("id");

                // Initialize ViewModel
                viewModel = new ViewModelProvider(this).get(GroupProfileViewModel.class);

                // Observe group info
                viewModel.getGroupEntityLiveData().observe(getViewLifecycleOwner(), group -> {
                    // Non-members lose every editing control, and the group photo stops responding
                    // to taps. A group no longer stored (null) changes nothing.
                    if (group != null && !group.isMember()) {
                        editView.setVisibility(View.GONE);
                        addParticipant.setVisibility(View.GONE);
                        invite_to_group.setVisibility(View.GONE);
                        invite_group_line.setVisibility(View.GONE);
                        view_add_articipant_line.setVisibility(View.GONE);
                        groupImage.setClickable(false);
                    }
                    // Called even for a null group. bindGroupEntity then returns without changes,
                    // so the header keeps its current values.
                    bindGroupEntity(group);
                });

                // Observe participants
                viewModel.getGroupMembersLiveData().observe(getViewLifecycleOwner(), members -> {
                    // Hides the loading state first so the following bindGroupEntity passes its
                    // shimmer check. It rebinds the most recently stored groupEntity, which covers
                    // the case where the group arrived before the members.
                    showGroupUi();
                    bindGroupEntity(groupEntity);
                    setMembers(members);
                });

                // Called only after both observers are attached, so the first results cannot be
                // missed.
                loadGroupData();

            } catch (Exception e) {
                Logger.logException(e);
            }
        }

        // Consume touches so they do not reach the screen underneath
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Clearing the chat asks for permission and a confirmation before any server call.
        clear_chat.setOnClickListener(view -> showClearChatDialog());

        tvChatSearch.setOnClickListener(this::onSearchClicked);

        invite_to_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stamping the time blocks a send-setting tap that lands within the next second.
                // Any open send-setting sheet is dismissed before the invite screen opens with the
                // group entity as JSON.
                lastClickTime = System.currentTimeMillis();

                if (sendMessageSheet != null && sendMessageSheet.isVisible())
                    sendMessageSheet.dismiss();

                SoulBookApplication.getInstance().createFullscreenFragment(requireActivity().getSupportFragmentManager(),
                        ScreenName.GROUP_INVITE_FRAGMENT, new Gson().toJson(groupEntity));

            }
        });

        // Only admins get the sheet; see onSendMessageClicked.
        rlSendMessages.setOnClickListener(this::onSendMessageClicked);

        return rootView;
    }


    private void hideProgressDialogLoader() {
        AppProgressLoader.getInstance().dismissOnUiThread(getActivity());
    }


    /**
     * Used by the exit flow when no group was cached. It stores the fetched group, marks the user
     * as no longer a member and saves it to the local repository.
     */
    private void markNotMember(GroupEntity group) {
        groupEntity = group;
        group.setMember(false);
        GroupRepo.getGetInstance().updateGroupEntity(groupEntity);
    }

    /**
     * Click adapter so the search row can use a method reference.
     */
    private void onSearchClicked(@SuppressWarnings("unused") View ignored) {
        openChatSearch();
    }

    /**
     * The label changes before the server call and is not reverted on failure. The onlyAdmins
     * value shows "only admins" and any other value shows "all participants".
     */
    private void onSendSettingChanged(int sendSetting) {
        tvSendMessageValue.setText(sendSetting == GroupChatSendMessageSheet.SendMessageSetting.INSTANCE.getOnlyAdmins() ? R.string.only_admins : R.string.all_participants);
        updateSendSetting(groupId, sendSetting);
    }

    /**
     * Taps within 1000 ms of an add or invite tap, and taps from non-admins, are ignored. The
     * current setting is the group type, or 0 when no group is bound or the type is -1. The sheet
     * appears only if the last fragment in the activity's list is this one and visible.
     */
    private void onSendMessageClicked(View view) {
        if (System.currentTimeMillis() - lastClickTime > 1000) {
            if (isAdmin) {
                int currentSendSetting = groupEntity != null && groupEntity.getGroupType() != -1 ? groupEntity.getGroupType() : 0;
                sendMessageSheet = new GroupChatSendMessageSheet(view.getContext(), currentSendSetting, sendSetting -> onSendSettingChanged(sendSetting));
                Fragment currentFrag = findTopFragment();
                if (currentFrag != null) {
                    if (currentFrag.isVisible() && currentFrag instanceof GroupChatProfileFragment) {
                        sendMessageSheet.show(getActivity().getSupportFragmentManager(), "");
                    }
                }
            }
        }

    }

    /**
     * GetContent returns null when the picker is cancelled. URIs containing
     * "externalstorage.documents" are cropped directly. Other URIs are first resolved to a file
     * path, and a path that cannot be resolved ends with a toast.
     */
    private void onImagePicked(Uri selectedUri) {
        if (selectedUri == null) {
            return;
        }

        if (selectedUri.toString().contains("externalstorage.documents")) {
            startCrop(selectedUri, true);
        } else {
            String filePath = FileUtils.getPathFromUri(getActivity(), selectedUri);
            if (filePath == null) {
                Toast.makeText(getActivity(), "This image format is not supported. Try other picture", Toast.LENGTH_LONG).show();
                return;
            }
            startCrop(Uri.fromFile(new File(filePath)), false);
        }
    }

    /**
     * The crop result is dropped when offline or when another fragment now sits in
     * full_screen_container. Only RESULT_OK goes on to compression and upload, and any exception
     * there shows the unsupported-format toast.
     */
    private void onCropResult(ActivityResult result) {
        if (result == null || getActivity() == null) return;

        if (!isConnected()) {
            Toast.makeText(getActivity(), getString(R.string.please_connect_to_internet), Toast.LENGTH_SHORT).show();
            return;
        }

        if (!(getActivity().getSupportFragmentManager().findFragmentById(R.id.full_screen_container) instanceof GroupChatProfileFragment)) {
            return;
        }

        try {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Uri resultUri = DorvavioCrop.getOutput(result.getData());
                updateGroupPhoto(groupImage, resultUri);
            }
        } catch (Exception e) {
            Logger.logException(e);
            Toast.makeText(getActivity(), "This image format is not supported. Try other picture", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reloads the group after another screen reported a member change. Failures are only logged.
     */
    private void onReloadResult(String requestKey, Bundle result) {
        try {
            loadGroupData();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * The description and send rows are hidden until the reload rebinds them. bindGroupEntity
     * shows the description row again and the send row only for admins.
     */
    private void onRefreshResult(String requestKey, Bundle result) {
        try {
            rlGroupDesc.setVisibility(View.GONE);
            rlSendMessages.setVisibility(View.GONE);
            loadGroupData();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Shows the new photo at once from the reported path and keeps its object id. It then reloads,
     * and the load updates the inbox row and goes back through onGroupEditFinished.
     */
    private void onImageUploadResult(String requestKey, Bundle bundle) {
        if (bundle == null) return;
        try {
            groupImageUrl = bundle.getString("imagePath");
            groupObjectId = bundle.getString("groupObjectId");
            Glide.with(getActivity())
                    .applyDefaultRequestOptions(glideOptions)
                    .load(groupImageUrl)
                    .thumbnail(0.5f)
                    .into(groupImage);
            reloadGroupData();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * A name equal to the current one, ignoring case, is dropped. The name is sent through
     * StringEscapeUtils.escapeJava, so a double quote goes out as a backslash and quote. The
     * refresh flag makes a successful update reload the group rather than go back at once.
     */
    private void onNameUpdateResult(String requestKey, Bundle bundle) {
        if (!isConnected() || presenter == null) {
            Toast.makeText(getActivity(), getString(R.string.please_connect_to_internet), Toast.LENGTH_SHORT).show();
            return;
        }

        String newGroupName = bundle.getString("group_name");
        if (groupName.equalsIgnoreCase(newGroupName)) return;

        userName.setText(newGroupName);
        isRefreshAfterUpdate = true;
        pendingUsers = new ArrayList<>();

        Bundle analyticsData = new Bundle();
        analyticsData.putString("type", "update_name");
        AnalyticsProvider.getInstance().event("update_message_group", analyticsData);

        showGroupLoading();
        updateGroup(
                SharedPreferenceUtil.getInstance2().getUserId(),
                groupId,
                pendingUsers,
                groupObjectId + "",
                StringEscapeUtils.escapeJava(newGroupName),
                false
        );
    }

    /**
     * Each selected participant is appended to pendingUsers with a null photo URL replaced by "".
     * The count shows current plus pending, so 8 members and 3 selections read 11. With the
     * refresh flag off, a successful update goes straight back.
     */
    private void onAddParticipantResult(String requestKey, Bundle bundle) {
        if (!isConnected() || bundle == null || presenter == null) {
            Toast.makeText(getActivity(), getString(R.string.please_connect_to_internet), Toast.LENGTH_SHORT).show();
            return;
        }

        selectedParticipants = bundle.getParcelableArrayList(participantListKey);

        if (selectedParticipants != null) {
            for (int i = 0; i < selectedParticipants.size(); i++) {
                String pictureUrl = selectedParticipants.get(i).getProfilePictureUrl() == null ? "" : selectedParticipants.get(i).getProfilePictureUrl();
                AddGroupUserData user = new AddGroupUserData(
                        selectedParticipants.get(i).getUserId(),
                        selectedParticipants.get(i).getDorvavioName(),
                        pictureUrl
                );
                pendingUsers.add(user);
            }
        }

        Bundle analyticsData = new Bundle();
        analyticsData.putString("type", "add_user");
        AnalyticsProvider.getInstance().event("update_message_group", analyticsData);

        participantsCount.setText(getString(
                R.string.participants,
                participantList.size() + pendingUsers.size() + ""
        ));

        isRefreshAfterUpdate = false;
        showGroupLoading();
        updateGroup(
                SharedPreferenceUtil.getInstance2().getUserId(),
                groupId,
                pendingUsers,
                groupObjectId + "",
                groupName,
                false
        );
    }

    /**
     * Copies the group's new name and image into its inbox row so the conversation list matches.
     * It then hides the spinner, goes back and confirms with a toast.
     */
    private void onGroupEditFinished(GroupEntity group, InboxEntity inbox) {
        if (inbox != null) {
            inbox.setTitle(group.getName());
            inbox.setImage(group.getImage());
            InboxRepo.insert(inbox);
        }

        progressBar.setVisibility(View.GONE);

        if (getActivity() != null) {
            requireActivity().onBackPressed();

            Toast.makeText(requireActivity(), getString(R.string.group_edit_successfully), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Callback of reloadGroupData. A null group stops here and leaves the spinner showing.
     * Otherwise the inbox row is looked up by groupId.
     */
    private void onGroupEntityLoaded(GroupEntity group) {
        if (group == null) return;

        InboxRepo.getInboxEntity(
                groupId,
                inboxEntity -> onGroupEditFinished(group, inboxEntity)
        );
    }

    /**
     * Confirms making selectedUserId an admin. Connectivity is checked when the user confirms, not
     * when the dialog opens.
     */
    private void showAdminAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setMessage(getString(R.string.group_admin_alert));
        alertDialog.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (isConnected()) {
                    ArrayList<String> memberIds = new ArrayList<>();
                    memberIds.add(selectedUserId);
                    makeAdmin(memberIds);
                } else
                    Toast.makeText(getActivity(), getString(R.string.please_connect_to_internet), Toast.LENGTH_SHORT).show();

                dialog.cancel();
            }
        });

        alertDialog.setNegativeButton(getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        alertDialog.show();
    }

    /**
     * Shows both loading states and asks the server to promote the given ids. On code 1 the layout
     * is restored and then put back into loading while the group is refetched, so the observers
     * redraw the admin badges. Any other code restores the UI and shows a network toast.
     */
    private void makeAdmin(ArrayList<String> memberIds) {
        if (presenter == null)
            return;

        showGroupLoading();
        showProgress();

        presenter.makeAsAdmin(groupId, memberIds, new Callback<GroupResponseModel>() {
            @Override
            public void onSuccess(GroupResponseModel data, int errorCode) {
                if (getActivity() == null) return;

                if (data.getCode() == 1) {
                    progressBar.setVisibility(View.GONE);
                    viewLay.setVisibility(View.VISIBLE);
                    appBarLayout.setVisibility(View.VISIBLE);

                    Bundle analyticsData = new Bundle();
                    analyticsData.putString("type", "make_admin");
                    AnalyticsProvider.getInstance().event("update_message_group", analyticsData);

                    showProgress();
                    showGroupLoading();

                    if (viewModel != null) {
                        viewModel.getGroupDetails(groupKey, requireActivity(), null);
                    }

                } else {
                    showGroupUi();
                    Toast.makeText(getActivity(), getString(R.string.networkproblem), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(@NonNull NetworkError networkError) {
                if (getActivity() == null) {
                    return;
                }
                hideLoadingState();

                // A readable server message, if one exists, is shown instead of the generic error
                // handling.
                String message = extractErrorMessage(networkError.getError());
                if (!TextUtils.isEmpty(message)) {
                    Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
                    return;
                }

                ErrorCodes.handleNetworkError(requireActivity(), networkError);
            }

            @Override
            public void onException(@NonNull Exception ex) {
                if (getActivity() == null) {
                    return;
                }

                // Only token errors get further handling here; other exceptions just clear the
                // shimmers.
                hideLoadingState();

                if (ex instanceof InvalidTokenException) {
                    ErrorCodes.handleTokenError(getActivity(), ((InvalidTokenException) ex).getNetworkError());
                }

            }
        });

    }


    /**
     * Pops the back stack down to the inbox before opening the chat, so going back from the chat
     * returns to the inbox and not to this profile.
     */
    private void openChatDetail(String contactId) {
        FragmentManager fm = requireActivity().getSupportFragmentManager();

        popToInbox();

        SoulBookApplication.getInstance().showFragment(
                fm,
                R.id.full_screen_container,
                ScreenName.CHAT_DETAIL,
                contactId,
                0
        );
    }

    /**
     * Both branches crop to a square with the bottom controls hidden and write the output to the
     * app cache directory. A path with no scheme is turned into a file URI. A URI without a last
     * path segment cannot name the output file, so no crop is started.
     */
    private void startCrop(Uri uri, boolean isMedia) {
        if (getActivity() == null || uri == null)
            return;

        if (isMedia) {
            DorvavioCrop cropIntent = buildCropFromUri(uri);
            Intent intent = cropIntent.getIntent(getActivity());
            cropResultLauncher.launch(intent);
        } else {
            if (uri.getScheme() == null) {
                uri = Uri.fromFile(new File(uri.getPath()));
            }

            if (uri == null || uri.getLastPathSegment() == null)
                return;

            DorvavioCrop cropIntent = buildCropForCache(uri);
            Intent intent = cropIntent.getIntent(getActivity());
            cropResultLauncher.launch(intent);
        }
    }

    /**
     * Confirms removing admin rights from selectedUserId. The member shimmer appears before the
     * request starts.
     */
    private void showRemoveAdminDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setMessage(getString(R.string.remove_user_admin_from_group));
        alertDialog.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                if (isConnected() && presenter != null) {
                    ArrayList<String> memberIds = new ArrayList<>();
                    memberIds.add(selectedUserId);
                    showGroupLoading();
                    removeAdmin(groupId, memberIds);
                } else
                    Toast.makeText(getActivity(), getString(R.string.please_connect_to_internet), Toast.LENGTH_SHORT).show();

                dialog.cancel();
            }
        });

        alertDialog.setNegativeButton(getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        alertDialog.show();
    }


    /**
     * Success is passed to onRemoveAdminSuccess without checking the response content. Errors and
     * exceptions only clear the shimmers and hand off to ErrorCodes.
     */
    private void removeAdmin(String groupId,ArrayList<String> memberIds) {
        showProgress();
        presenter.removeAsAdmin(groupId,memberIds, new Callback<String>() {
            @Override
            public void onSuccess(String data, int errorCode) {
                onRemoveAdminSuccess(data);
            }

            @Override
            public void onError(@NonNull NetworkError networkError) {
                if (getActivity() == null)
                    return;

                GroupChatProfileFragment.this.hideLoadingState();
                ErrorCodes.handleNetworkError(requireActivity(), networkError);
            }

            @Override
            public void onException(@NonNull Exception exception) {

                if (getActivity() == null)
                    return;

                GroupChatProfileFragment.this.hideLoadingState();

                if (exception instanceof InvalidTokenException)
                    ErrorCodes.handleTokenError(getActivity(), ((InvalidTokenException) exception).getNetworkError() );

            }

        });
    }
    /**
     * Shared by removing a member and leaving the group. isFinished selects onExitSuccess for a
     * self-exit and onRemoveUserSuccess for removing someone else.
     */
    private void removeUser(String groupId,ArrayList<AddGroupUserData> users,String adminId,boolean isFinished) {
        showProgress();
        presenter.removeGroup(groupId,users, adminId, new Callback<GroupResponseModel>() {
            @Override
            public void onSuccess(GroupResponseModel data, int errorCode) {
                if (getActivity() == null)
                    return;
                if (isFinished)
                    onExitSuccess(data);
                else
                    onRemoveUserSuccess(data);
            }

            @Override
            public void onError(@NonNull NetworkError networkError) {
                if (getActivity() == null)
                    return;

                GroupChatProfileFragment.this.hideLoadingState();
                ErrorCodes.handleNetworkError(requireActivity(), networkError);
            }

            @Override
            public void onException(@NonNull Exception exception) {

                if (getActivity() == null)
                    return;

                GroupChatProfileFragment.this.hideLoadingState();

                if (exception instanceof InvalidTokenException)
                    ErrorCodes.handleTokenError(getActivity(), ((InvalidTokenException) exception).getNetworkError() );

            }

        });

    }

    /**
     * The request carries one AddGroupUserData holding only the member id, with adminUserId sent
     * as "" when unknown.
     */
    private void showRemoveUserDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setMessage(getString(R.string.remove_user_from_group));
        alertDialog.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (isConnected() && presenter != null) {
                    ArrayList<AddGroupUserData> memberIds = new ArrayList<>();
                    AddGroupUserData user = new AddGroupUserData();
                    user.setMember(selectedUserId);
                    memberIds.add(user);
                    showGroupLoading();
                    removeUser(groupId,memberIds, adminUserId == null ? "" : adminUserId,false);
                } else
                    Toast.makeText(getActivity(), getString(R.string.please_connect_to_internet), Toast.LENGTH_SHORT).show();

                dialog.cancel();
            }
        });

        alertDialog.setNegativeButton(getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        alertDialog.show();
    }

    /**
     * Resets the collapsible text before each bind: up to 4 lines, then a primary-coloured
     * see-more link that expands over 500 ms, starting collapsed.
     */
    private void setupDescription() {
        tvDesc.withFullText(null)
                .withDuration(500)
                .withEllipsizeText(getString(R.string.see_more_txt))
                .withMaxLines(4)
                .withExpanded(false)
                .withLinkColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
    }

    /**
     * The real send row stays hidden under the admin shimmer until bindGroupEntity decides whether
     * to show it.
     */
    private void showAdminUi(){
        slAdmin.setVisibility(View.VISIBLE);
        rlSendMessagesBottomLine.setVisibility(View.VISIBLE);
        rlSendMessages.setVisibility(View.GONE);
    }




    /**
     * The camera option is hidden, so the sheet offers the gallery and photo removal. The gallery
     * asks for permission and then opens the image picker. Removal confirms and sends updateGroup
     * with an empty object id and the delete flag, with refresh on so success reloads. The removal
     * option is hidden when no photo object id exists.
     */
    private void showPhotoOptions() {
        View view;
        view = getLayoutInflater().inflate(R.layout.bottom_alert_profile, null);
        profileOptionsSheet = new BottomSheetDialog(getActivity());
        profileOptionsSheet.setContentView(view);
        profileOptionsSheet.show();

        LinearLayout llCamera = profileOptionsSheet.findViewById(R.id.ll_camera);
        LinearLayout llGallery = profileOptionsSheet.findViewById(R.id.ll_gallery);
        LinearLayout llNoBg = profileOptionsSheet.findViewById(R.id.ll_no_bg);

        TextView noProfImage = profileOptionsSheet.findViewById(R.id.noProPicture);

        llCamera.setVisibility(View.GONE);
        noProfImage.setText(getResources().getString(R.string.delete_photo));

        llGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                profileOptionsSheet.dismiss();
                requestPermission(new RequestPermissionAction() {
                    @Override
                    public void onPermissionGranted() {
                        imagePickerLauncher.launch("image/*");
                    }
                });
            }
        });

        llNoBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                profileOptionsSheet.dismiss();
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                alertDialog.setMessage(getString(R.string.remove_picture));
                alertDialog.setPositiveButton(getString(R.string.removes).toUpperCase(), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (NetworkUtil.isNetworkAvailable(getActivity()) && presenter != null) {
                            setRefreshAfterUpdateFlag(true);
                            updateGroup(SharedPreferenceUtil.getInstance2().getUserId(), groupId, pendingUsers, "", groupName.trim(), true);
                        } else
                            Toast.makeText(getActivity(), getActivity().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();

                        dialog.cancel();
                    }

                });

                alertDialog.setNegativeButton(getString(R.string.cancel).toUpperCase(),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                alertDialog.show();
            }
        });

        if (TextUtils.isEmpty(groupObjectId))
            llNoBg.setVisibility(View.GONE);
    }



    /**
     * Ends every loading state and shows the edit icon. It is used when data arrives and when an
     * update fails.
     */
    private void showGroupUi(){
        editView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        viewLay.setVisibility(View.VISIBLE);
        appBarLayout.setVisibility(View.VISIBLE);

        hideMemberShimmer();
        hideAdminShimmer();
    }


    /**
     * Always stores the group, but copies its fields into the header only when the member shimmer
     * is hidden. A group that arrives mid-load is therefore bound by the member observer
     * afterwards. The group admin flag decides the add, invite and send rows and their dividers.
     */
    private void bindGroupEntity(GroupEntity group) {
        if (group == null) return;

        groupEntity = group;

        if (slGroupMember.getVisibility() == View.GONE) {
            groupId = group.getGroupId();
            groupName = group.getName();
            groupDescription = group.getDescription();
            userName.setText(SoulBookApplication.getInstance().unescapeText(group.getName()));

            groupObjectId = group.getObjectId();

            toolbarTitle.setText(R.string.group_information);

            bindDescription();



            loadGroupImage(group.getImage());

            addParticipant.setVisibility(group.getGroupAdmin()  ? View.VISIBLE : View.GONE);
            invite_to_group.setVisibility(group.getGroupAdmin()  ? View.VISIBLE : View.GONE);
            invite_group_line.setVisibility(group.getGroupAdmin()  ? View.VISIBLE : View.GONE);
            rlSendMessages.setVisibility(group.getGroupAdmin()  ? View.VISIBLE : View.GONE);

            rlGroupDesc.setVisibility(View.VISIBLE);
            view_add_articipant_line.setVisibility(group.getGroupAdmin()  ? View.VISIBLE : View.GONE);

            // Only a type equal to allParticipants shows "all participants"; every other value
            // shows "only admins".
            tvSendMessageValue.setText(group.getGroupType() == GroupChatSendMessageSheet.SendMessageSetting.INSTANCE.getAllParticipants() ? R.string.all_participants : R.string.only_admins);
        }
    }

    /**
     * An empty or null description shows the add-description prompt instead of the text row.
     */
    private void bindDescription() {
        setupDescription();
        if (!TextUtils.isEmpty(groupDescription)) {
            tvDesc.setText(groupDescription);
            rlDesc.setVisibility(View.VISIBLE);
            rlAddDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setText("");
            rlDesc.setVisibility(View.GONE);
            rlAddDesc.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the shared options, so a failed load shows the group placeholder in a circle. The call
     * is skipped when detached because Glide needs a live activity.
     */
    private void loadGroupImage(String groupImage) {
        if(getActivity() == null) {
            return;
        }
        Glide.with(requireActivity())
                .applyDefaultRequestOptions(glideOptions)
                .load(groupImage)
                .thumbnail(0.5f)
                .into(this.groupImage);
    }



    /**
     * When the messaging connection is down, the chat is cleared locally: the SDK sender time is
     * stored as the clear timestamp, messages up to it are deleted, the group's stored files are
     * removed and the loader is hidden. When connected, only the loader is hidden after one
     * second.
     */
    private void clearChatLocal() {
        if (!SDKUtils.Companion.isXmppConnected()) {

            long clearChatTimestamp = SDKUtils.Companion.getSenderTimeStamp().getTime();
            InboxRepo.updateClearChatTimestamp(groupId, clearChatTimestamp);
            MessageRepo.deleteOrClearChatMessages(groupId, clearChatTimestamp);
            new FileUtils().deleteFilesInDirectory(SDKManager.Companion.getInstance().getContext(), SoulBookApplication.getInstance().getStorageDirectory(),
                    groupId);
            hideProgressDialogLoader();

        } else {
            new Handler(Looper.getMainLooper()).postDelayed(() -> hideProgressDialogLoader(), 1000);
        }
    }


    /**
     * A single server call covers a name change, a photo change or deletion, and added users. On
     * code 1, the refresh flag chooses between a reload that ends in onGroupEditFinished and an
     * immediate return. Other codes restore the UI with a network toast.
     */
    private void updateGroup(String contactId, String clientId, ArrayList<AddGroupUserData> participantList, String profileImage, String name, boolean isDeleteImage) {
        showProgress();
        presenter.participantUpdate(contactId, clientId, participantList, profileImage, name, isDeleteImage, new Callback<GroupResponseModel>() {
            @Override
            public void onSuccess(GroupResponseModel data, int errorCode) {
                if (getActivity() == null) {
                    return;
                }
                if (data.getCode() == 1) {
                    viewLay.setVisibility(View.VISIBLE);
                    appBarLayout.setVisibility(View.VISIBLE);
                    if (isRefreshAfterUpdate) {
                        reloadGroupData();
                    } else {
                        progressBar.setVisibility(View.GONE);
                        getActivity().onBackPressed();
                    }
                } else {
                    showGroupUi();
                    Toast.makeText(getActivity(), getString(R.string.networkproblem), Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onError(@NonNull NetworkError networkError) {
                if (getActivity() == null)
                    return;

                GroupChatProfileFragment.this.hideLoadingState();

                ErrorCodes.handleNetworkError(requireActivity(), networkError);
            }

            @Override
            public void onException(@NonNull Exception exception) {

                if (getActivity() == null)
                    return;

                GroupChatProfileFragment.this.hideLoadingState();

                if (exception instanceof InvalidTokenException)
                    ErrorCodes.handleTokenError(getActivity(), ((InvalidTokenException) exception).getNetworkError() );

            }


        });
    }

    /**
     * Permission is requested before the photo option sheet opens.
     */
    private void requestImageOptions() {
        requestPermission(new RequestPermissionAction() {
            @Override
            public void onPermissionGranted() {
                showPhotoOptions();
            }
        });
    }

    private void showGroupLoading()
    {
        slGroupMember.setVisibility(View.VISIBLE);
    }


    /**
     * Sorts members by trimmed name, ignoring case, so "bob " and "Alice" become Alice, bob. The
     * current user's row is labelled "you" and uses their own picture when set; isAdmin and
     * adminUserId come only from that row. A new adapter shows at most maxPreviewParticipants
     * rows. A null list keeps the screen loading.
     */
    private void setMembers(List<GroupMemberEntity> memberList) {
        if (memberList != null) {
            participantList.clear();

            Collections.sort(memberList, new Comparator<GroupMemberEntity>() {
                public int compare(GroupMemberEntity emp1, GroupMemberEntity emp2) {
                    return emp1.getName().trim().compareToIgnoreCase(emp2.getName().trim());
                }
            });

            User user = SharedPreferenceUtil.getInstance2().getUser();
            for (int i = 0; i < memberList.size(); i++) {
                AddParticipantData participant;
                // The sort runs on stored names, so the "you" row keeps the position of the user's
                // own name.
                if (user != null && (memberList.get(i).getMemberId().equalsIgnoreCase(user.getUserId()))) {
                    participant = new AddParticipantData(
                            memberList.get(i).getMemberId(),
                            getString(R.string.you),
                            getString(R.string.you),
                            !TextUtils.isEmpty(user.getProfilePicture()) ? user.getProfilePicture() : memberList.get(i).getImage(),
                            memberList.get(i).isAdmin(),
                            user.getUpdateAt()
                    );
                    if (memberList.get(i).isAdmin()) {
                        isAdmin = true;
                        adminUserId = memberList.get(i).getMemberId();
                    }
                } else {
                    participant =  new AddParticipantData(
                            memberList.get(i).getMemberId(),
                            memberList.get(i).getName(),
                            memberList.get(i).getPlatformName(),
                            !TextUtils.isEmpty(memberList.get(i).getProfilePhoto()) ? memberList.get(i).getProfilePhoto() : memberList.get(i).getImage(),
                            memberList.get(i).isAdmin(),
                            memberList.get(i).getUpdatedAt()
                    );
                }

                participantList.add(participant);
            }

            Logger.logError("listUserIds " + participantList.size());

            RecyclerView.ItemAnimator itemAnimator = participantsList.getItemAnimator();

            // Change animations are off so rebinding rows does not flicker.
            if (itemAnimator != null)
                ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);

            participantsAdapter = new GroupParticipantsAdapter(getActivity(), false);
            participantsList.setAdapter(participantsAdapter);
            // Decide how many to preview
            int previewCount = Math.min(participantList.size(), maxPreviewParticipants);
            List<AddParticipantData> assignedList = participantList.subList(0, previewCount);

            // Show or hide "See All"
            if (participantList.size() > previewCount) {
                rlAllMembers.setVisibility(View.VISIBLE);
            } else {
                rlAllMembers.setVisibility(View.GONE);
            }

            // See All opens the full list with the viewer's admin status and the group id, added
            // on top of this screen.
            rlAllMembers.setOnClickListener(v -> {
                GroupMembersListFragment soulsDialogFragment = GroupMembersListFragment.newInstance(participantList, isAdmin, groupId);

                getActivity()
                        .getSupportFragmentManager()
                        .beginTransaction()
                        .addToBackStack(soulsDialogFragment.getClass().getSimpleName())
                        .add(R.id.full_screen_container, soulsDialogFragment)
                        .commit();

            });
            participantsAdapter.addParticipants(assignedList);
            participantsAdapter.notifyItemRangeInserted(0, previewCount);
            participantsCount.setText(getString(R.string.participants, participantList.size() + ""));

        }else {
            showProgress();
        }
    }


    /**
     * The touch listener is attached here because ButterKnife has bound participantsList by the
     * time the activity is created.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        selectedParticipants = new ArrayList<>();
        setupParticipantTouch();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    /**
     * Collapse fraction is |offset| / range. An offset of -300 with a range of 300 gives 1: the
     * toolbar shows the group name, which needs groupEntity bound, and the large name hides. Any
     * smaller fraction shows the group information heading. A range of 0 with offset 0 gives NaN,
     * so neither branch runs.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        int maxScroll = appBarLayout.getTotalScrollRange();
        float percentage = (float) Math.abs(offset) / (float) maxScroll;

        if (percentage == 1f && isTitleCollapsed) {
            //Collapsed
            isTitleCollapsed = !isTitleCollapsed;

            toolbarTitle.setVisibility(View.VISIBLE);
            toolbarTitle.setText(SoulBookApplication.getInstance().unescapeText(groupEntity.getName()));
            userName.setVisibility(View.GONE);
            editView.setVisibility(View.VISIBLE);


        } else if (percentage < 1f && !isTitleCollapsed) {
            //Expanded
            isTitleCollapsed = !isTitleCollapsed;

            toolbarTitle.setVisibility(View.VISIBLE);
            toolbarTitle.setText(R.string.group_information);
            userName.setVisibility(View.VISIBLE);
            editView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Hides any keyboard left open by the edit dialogs when the screen leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() != null)
            Utils.hideKeyboard(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The spinner appears only when the member shimmer is not already showing. The content always
     * hides while the app bar stays visible.
     */
    public void showProgress() {
        if (slGroupMember.getVisibility() != View.VISIBLE)
            progressBar.setVisibility(View.VISIBLE);

        viewLay.setVisibility(View.GONE);
        appBarLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Stamps the click time and closes an open send sheet, as the invite tap does. It then opens
     * the participant picker with the current list, unless the group already holds the SDK
     * maximum. Results with ADD_PARTICIPANT_UPDATE_KEY are handled by onAddParticipantResult.
     */
    @OnClick(R.id.add_icon)
    void addPeople() {
        lastClickTime = System.currentTimeMillis();

        if (sendMessageSheet != null && sendMessageSheet.isVisible())
            sendMessageSheet.dismiss();

        if (getActivity() != null) {
            if (NetworkUtil.isNetworkAvailable(getActivity())) {
                if (participantList.size() < SDKManager.Companion.getInstance().getMaxGroupLimit()) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList(participantListKey, participantList);
                    AddParticipantsFragment fragment = new AddParticipantsFragment();
                    fragment.setArguments(bundle);
                    getActivity().getSupportFragmentManager()
                            .beginTransaction()
                            .addToBackStack(fragment.getClass().getSimpleName())
                            .add(R.id.full_screen_container, fragment).commit();

                } else {
                    Toast.makeText(getActivity(), String.format(getResources().getString(R.string.max_group_member_msg), SDKManager.Companion.getInstance().getMaxGroupLimit()), Toast.LENGTH_SHORT).show();
                }
            } else
                Toast.makeText(getActivity(), getActivity().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs with the upload link from getGroupProfileUploadLink. Only content with both a URL and
     * an object id starts the background upload, and the object id is kept for the later group
     * update.
     */
    public void onImageUploaded(ImageContent imageContent, String imagePath, MessageModel messageModel) {
        Logger.debugTagged("onUploadImageUrl ", "onUploadImageUrl() called with: imageContent = [" + imageContent + "], imagePath = [" + imageContent.getObjectId() + "], messageModel = [" + groupId + "]");
        if (imageContent.getUrl() != null && imageContent.getObjectId() != null) {
            showProgress();
            groupObjectId = imageContent.getObjectId();
            new uploadContent(imageContent, imagePath).execute();
        }
    }


    /**
     * The member shimmer and loading views are cleared and the screen goes back without inspecting
     * the response.
     */
    public void onRemoveAdminSuccess(Object data) {
        if (getActivity() == null)
            return;

        progressBar.setVisibility(View.GONE);
        appBarLayout.setVisibility(View.VISIBLE);
        viewLay.setVisibility(View.VISIBLE);
        slGroupMember.setVisibility(View.GONE);

        Bundle bundle = new Bundle();
        bundle.putString("type", "remove_admin");
        AnalyticsProvider.getInstance().event("update_message_group", bundle);
        getActivity().onBackPressed();


    }

    /**
     * Only response code 1 counts as success and returns to the previous screen. Other codes keep
     * the user here with a network toast.
     */
    public void onRemoveUserSuccess(Object data) {
        if (getActivity() == null)
            return;

        if (((GroupResponseModel) data).getCode() == 1) {
            progressBar.setVisibility(View.GONE);
            appBarLayout.setVisibility(View.VISIBLE);
            viewLay.setVisibility(View.VISIBLE);

            Bundle bundle = new Bundle();
            bundle.putString("type", "remove_user");
            AnalyticsProvider.getInstance().event("update_message_group", bundle);

            getActivity().onBackPressed();
        } else {
            showGroupUi();
            Toast.makeText(getActivity(), getString(R.string.networkproblem), Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * On code 1 the group is marked as no longer joined in the local repository, using the cached
     * entity or fetching it through the view model. The screen then goes back and logs an exit
     * event with the masked group key and the member count.
     */
    public void onExitSuccess(Object data) {
        if (getActivity() == null)
            return;

        if (((GroupResponseModel) data).getCode() == 1) {
            progressBar.setVisibility(View.GONE);
            appBarLayout.setVisibility(View.VISIBLE);
            viewLay.setVisibility(View.VISIBLE);
            GroupEntity liveData = groupEntity;

            if (liveData != null) {
                liveData.setMember(false);
                GroupRepo.getGetInstance().updateGroupEntity(groupEntity);
            } else {
                if (viewModel != null) {
                    viewModel.getGroupEntity(groupKey, group -> markNotMember(group));
                }
            }

            getActivity().onBackPressed();

            Bundle bundle = new Bundle();
            bundle.putString("group_id", Utils.maskString(groupKey));
            bundle.putString("group_size", String.valueOf(participantList.size()));
            AnalyticsProvider.getInstance().event("exit_message_group", bundle);
        } else {
            showGroupUi();
            Toast.makeText(getActivity(), getString(R.string.networkproblem), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the description editor with the current values. Its result key is handled by
     * onRefreshResult.
     */
    @OnClick({R.id.tvDesc, R.id.ivEditDesc})
    void editDescription() {
        if (getActivity() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("group_name", groupName);
            bundle.putString("group_id", groupId);
            bundle.putString("desc", groupDescription);

            AddGroupDescFragment addGroupDescFragment = new AddGroupDescFragment();
            addGroupDescFragment.setArguments(bundle);

            getActivity()
                    .getSupportFragmentManager()
                    .beginTransaction()
                    .addToBackStack(addGroupDescFragment.getClass().getSimpleName())
                    .add(R.id.full_screen_container, addGroupDescFragment)
                    .commit();
        }

    }

    /**
     * The dialog gets the unescaped name and, when present, the freshly cropped local picture in
     * preference to the stored group image.
     */
    @OnClick({R.id.edit_icon})
    void editGroup() {
        final Bundle imageViewParams = new Bundle();
        imageViewParams.putString("group_name", SoulBookApplication.getInstance().unescapeText(groupName));
        if (croppedImageUri != null) {
            imageViewParams.putString("group_picture", croppedImageUri.getPath());
        }else {
            // Before the group has loaded, no server image is passed.
            if(groupEntity != null && groupEntity.getImage() != null){
                imageViewParams.putString("group_picture", groupEntity.getImage());
            }
        }
        FragmentManager fm = getChildFragmentManager();

        groupNameEditDialog = GroupNameEditAlert.newInstance("");
        groupNameEditDialog.setArguments(imageViewParams);
        groupNameEditDialog.setCallback(new GroupNameEditAlert.ImageEditCallback() {
            @Override
            public void onNameSubmitted(String name) {
                // Same flow as onNameUpdateResult: an unchanged name is ignored and a new one is
                // escaped, sent with no added users, and followed by a reload.
                if (isConnected() && presenter != null) {
                    if (!groupName.equalsIgnoreCase(name)) {
                        userName.setText(name);

                        setRefreshAfterUpdateFlag(true);
                        pendingUsers = new ArrayList<>();

                        Bundle bundle = new Bundle();
                        bundle.putString("type", "update_name");
                        AnalyticsProvider.getInstance().event("update_message_group", bundle);

                        showGroupLoading();
                        updateGroup(SharedPreferenceUtil.getInstance2().getUserId(), groupId, pendingUsers, groupObjectId + "", StringEscapeUtils.escapeJava(name), false);
                    }
                } else
                    Toast.makeText(getActivity(), getString(R.string.please_connect_to_internet), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onIconClicked() {
                requestImageOptions();
            }

        });
        groupNameEditDialog.show(fm, "");
    }

    /**
     * Removes the current user from the group. When adminUserId is unknown, the user's own id is
     * sent as the admin id, and isFinished routes success to onExitSuccess.
     */
    @OnClick({R.id.exit_contact})
    void exitGroup() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setMessage(getString(R.string.exit_group));
        alertDialog.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (NetworkUtil.isNetworkAvailable(getActivity())) {
                    ArrayList<AddGroupUserData> memberIds = new ArrayList<>();
                    AddGroupUserData user = new AddGroupUserData();
                    user.setMember(SharedPreferenceUtil.getInstance2().getUserId());
                    memberIds.add(user);
                    removeUser(groupId,memberIds, adminUserId == null ? SharedPreferenceUtil.getInstance2().getUserId() : adminUserId,true);
                } else
                    Toast.makeText(getActivity(), R.string.please_connect_to_internet, Toast.LENGTH_LONG).show();


                dialog.cancel();
            }
        });

        alertDialog.setNegativeButton(getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        alertDialog.show();
    }


    /**
     * Bound to the toolbar back button; it mirrors the system back press.
     */
    @OnClick({R.id.chatBack})
    void goBack() {
        if(getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Compresses the crop at quality 60 and previews the uncompressed crop, also in the name
     * dialog if open. The upload chain then runs: upload link, onImageUploaded, uploadContent,
     * updateGroup. An IOException from compression is only logged, and no upload starts.
     */
    public void updateGroupPhoto(ImageView photoImageView, Uri imageUri) {
        if (imageUri == null || getActivity() == null) {
            return;
        }

        try {
            File compressedImage = new Compressor()
                    .setQuality(60)
                    .compress(new File(imageUri.getPath()));

            String compressImage = compressedImage.getAbsolutePath();
            croppedImageUri = Uri.fromFile(new File(compressImage));

            Glide.with(getActivity())
                    .applyDefaultRequestOptions(glideOptions)
                    .load(imageUri)
                    .thumbnail(0.5f)
                    .into(photoImageView);

            if (getActivity() != null) {
                String rawPath = FileUtils.getPathFromUri(getContext(), croppedImageUri);

                if (!TextUtils.isEmpty(rawPath) && presenter != null) {
                    final File imageFile = new File(rawPath);

                    showGroupLoading();
                    showProgress();

                    if (this.groupNameEditDialog != null && groupNameEditDialog.isVisible()) {
                        this.groupNameEditDialog.loadGroupIcon(imageUri);
                    }

                    this.presenter.getGroupProfileUploadLink(new Callback<ImageContent>() {


                        @Override
                        public void onSuccess(ImageContent data, int errorCode) {

                            onImageUploaded(data, imageFile.getAbsolutePath(), null);
                        }

                        @Override
                        public void onError(@NonNull NetworkError networkError) {
                            if (getActivity() == null)
                                return;

                            GroupChatProfileFragment.this.hideLoadingState();

                            ErrorCodes.handleNetworkError(requireActivity(),networkError);
                        }

                        @Override
                        public void onException(@NonNull Exception exception) {

                            if (getActivity() == null)
                                return;

                            GroupChatProfileFragment.this.hideLoadingState();

                            if (exception instanceof InvalidTokenException)
                                ErrorCodes.handleTokenError(getActivity(), ((InvalidTokenException) exception).getNetworkError() );

                        }

                    });
                }
            }
        } catch (IOException ioException) {
            Logger.logException(ioException);
        }
    }

    /**
     * Clears both shimmers without touching progressBar or viewLay. The failure callbacks use it.
     */
    public void hideLoadingState(){
        hideMemberShimmer();
        hideAdminShimmer();
    }

    /**
     * With neither a photo object id nor a URL there is nothing to preview, so the photo options
     * open. Otherwise the preview screen receives the group and photo details and reports a new
     * photo through PROFILE_PICTURE_UPDATE_KEY.
     */
    @OnClick(R.id.group_image)
    void showImage()
    {
        if (TextUtils.isEmpty(groupObjectId) && TextUtils.isEmpty(groupImageUrl)) {
            requestImageOptions();
        } else {
            if (getActivity() != null) {
                final Bundle imageViewParams = new Bundle();
                imageViewParams.putString("group_name", groupName);
                imageViewParams.putString("group_id", groupId);
                imageViewParams.putString("group_obj_id", groupObjectId);
                imageViewParams.putString("group_image", groupImageUrl);
                ProfilePicturePreviewFragment fragment = new ProfilePicturePreviewFragment();
                fragment.setArguments(imageViewParams);

                getActivity()
                        .getSupportFragmentManager()
                        .beginTransaction()
                        .addToBackStack(fragment.getClass().getSimpleName())
                        .add(R.id.full_screen_container, fragment)
                        .commit();
            }
        }
    }

    /**
     * Performs the photo upload off the main thread, then, on the main thread, applies the result
     * as a group update.
     */
    private class uploadContent extends AsyncTask<String, String, Boolean> {
        ImageContent imageContent;
        String imagePath;

        /**
         * The execute parameters are ignored. The upload target comes from the URL in imageContent
         * and the file from imagePath.
         */
        @Override
        protected Boolean doInBackground(String... params) {
            return AzureManager.getInstance().uploadFromPath(URI.create(imageContent.getUrl()), imagePath);
        }

        /**
         * After a successful upload the group is updated with the new object id and the trimmed
         * current name, with refresh on so success reloads and goes back.
         */
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // A failed upload (false) makes no group update. The content is shown again with a
            // generic network message.
            if (aBoolean) {
                if (presenter != null) {
                    pendingUsers = new ArrayList<>();
                    setRefreshAfterUpdateFlag(true);

                    Bundle bundle = new Bundle();
                    bundle.putString("type", "update_photo");
                    AnalyticsProvider.getInstance().event("update_message_group", bundle);

                    updateGroup(SharedPreferenceUtil.getInstance2().getUserId(), groupId, pendingUsers, imageContent.getObjectId() + "", groupName.trim(), false);
                }
            } else if (getActivity() != null) {
                showGroupUi();
                Toast.makeText(getActivity(), getString(R.string.networkproblem), Toast.LENGTH_SHORT).show();
            }

        }

        private uploadContent(ImageContent imageContent, String imagePath) {
            this.imageContent = imageContent;
            this.imagePath = imagePath;
        }
    }

    /**
     * The cropped copy takes the source file's name inside the cache directory, so picking the
     * same file again overwrites the earlier crop.
     */
    @NonNull
    private DorvavioCrop buildCropForCache(Uri uri) {
        DorvavioCrop.Options options = new DorvavioCrop.Options();
        options.setHideBottomControls(true);
        return DorvavioCrop.of(uri, Uri.fromFile(new File(getActivity().getCacheDir(), uri.getLastPathSegment())))
                .withOptions(options)
                .withAspectRatio(1, 1);
    }

    /**
     * Decoding turns encoded separators into path segments.
     * "…/document/primary%3APictures%2Fa.jpg" decodes to "…/document/primary:Pictures/a.jpg", and
     * the output file is named "a.jpg".
     */
    @NonNull
    private DorvavioCrop buildCropFromUri(Uri uri) {
        DorvavioCrop.Options options = new DorvavioCrop.Options();
        options.setHideBottomControls(true);
        String imgName = Uri.parse(Uri.decode(uri.toString())).getLastPathSegment();
        return DorvavioCrop.of(uri, Uri.fromFile(new File(getActivity().getCacheDir(), imgName)))
                .withOptions(options)
                .withAspectRatio(1, 1);
    }


    /**
     * Returns the last fragment the activity's manager lists, or null when there are none.
     */
    private Fragment findTopFragment() {
        List<Fragment> fragments = getActivity().getSupportFragmentManager().getFragments();
        return (fragments != null && !fragments.isEmpty()) ? fragments.get(fragments.size() - 1) : null;
    }

    /**
     * Permission comes first, then a confirmation. Proceed dismisses the dialog and starts the
     * server clear.
     */
    void showClearChatDialog() {
        isClearChatRequested = true;

        requestPermission(new RequestPermissionAction() {
            @Override
            public void onPermissionGranted() {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
                builder.setMessage(getString(R.string.clear_chat_alert));
                builder.setPositiveButton(getString(R.string.proceed), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        clearChatOnServer();
                    }
                });
                builder.setNegativeButton(getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                builder.show();
            }
        });
    }

    /**
     * Shows a please-wait loader that clearChatLocal dismisses on success. Errors dismiss it
     * directly and hand off to ErrorCodes.
     */
    private void clearChatOnServer() {
        if (presenter == null) {
            return;
        }

        AppProgressLoader.getInstance().showPleaseWait(getActivity());

        presenter.clearAllMessages(groupId, "groupchat", new Callback<String>() {

            @Override
            public void onSuccess(String data, int errorCode) {
                clearChatLocal();
            }

            @Override
            public void onError(@NonNull NetworkError networkError) {
                if (getActivity() == null)
                    return;

                AppProgressLoader.getInstance().dismiss();

                ErrorCodes.handleNetworkError(requireActivity(),networkError);
            }

            @Override
            public void onException(@NonNull Exception exception) {

                if (getActivity() == null)
                    return;

                AppProgressLoader.getInstance().dismiss();

                if (exception instanceof InvalidTokenException) {
                    ErrorCodes.handleTokenError(getActivity(), ((InvalidTokenException) exception).getNetworkError() );
                }

            }

        });
    }

    /**
     * Whatever the outcome, the content is shown again. Only errors and token exceptions get
     * further handling.
     */
    private void updateSendSetting(String groupId, int sendSetting) {
        if (presenter == null) {
            return;
        }

        showProgress();

        presenter.updateGroupChatSetting(groupId, sendSetting, new Callback<String>() {
            @Override
            public void onSuccess(String data, int errorCode) {
                if(getActivity() == null)
                    return;

                progressBar.setVisibility(View.GONE);
                viewLay.setVisibility(View.VISIBLE);
                appBarLayout.setVisibility(View.VISIBLE);

            }

            @Override
            public void onError(@NonNull NetworkError networkError) {
                if (getActivity() == null)
                    return;

                progressBar.setVisibility(View.GONE);
                viewLay.setVisibility(View.VISIBLE);
                appBarLayout.setVisibility(View.VISIBLE);

                ErrorCodes.handleNetworkError(requireActivity(),networkError);
            }

            @Override
            public void onException(@NonNull Exception exception) {

                if (getActivity() == null)
                    return;

                progressBar.setVisibility(View.GONE);
                viewLay.setVisibility(View.VISIBLE);
                appBarLayout.setVisibility(View.VISIBLE);

                if (exception instanceof InvalidTokenException)
                    ErrorCodes.handleTokenError(getActivity(), ((InvalidTokenException) exception).getNetworkError() );

            }

        });
    }

    /**
     * Pops entries from the top of the back stack until one named after InboxFragment is on top;
     * index 0 is never popped. For example, [Inbox, Chat, Profile, Members] pops Members, Profile
     * and Chat, leaving Inbox. [Other, Inbox, A] pops only A.
     */
    private void popToInbox() {
        FragmentManager fm = requireActivity().getSupportFragmentManager();
        for (int index = fm.getBackStackEntryCount() - 1; index > 0; index--) {
            String entryName = fm.getBackStackEntryAt(index).getName();
            if (entryName.equals(InboxFragment.class.getSimpleName())) {
                break;
            }
            fm.popBackStackImmediate();
        }
    }

    /**
     * Needs the view model from initViews. The group comes back through onGroupEntityLoaded, which
     * updates the inbox row and goes back.
     */
    private void reloadGroupData() {
        progressBar.setVisibility(View.VISIBLE);

        viewModel.getGroupDetails(groupKey, requireActivity(), group ->onGroupEntityLoaded(group));
    }

    /**
     * Sets isRefreshAfterUpdate, which decides whether a successful updateGroup reloads the group
     * or goes back at once.
     */
    private void setRefreshAfterUpdateFlag(boolean isUpdate){
        isRefreshAfterUpdate = isUpdate;
    }
}
