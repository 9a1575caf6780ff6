/*
 * Lists a group's members from the fragment arguments and lets the user act on any other member
 * through a long-press bottom sheet: message them, make them admin, remove them as admin, or
 * remove them from the group. The long-press handler stores the pressed member's id in
 * selectedUserId, and the confirm dialogs later read that field to build the request they send
 * through ChatProfilePresenter. Each request shows the shared progress loader first and hides it
 * on the callback paths that still have an activity. Successful changes log an analytics event and
 * leave through one or two onBackPressed calls. A successful admin grant also posts a fragment
 * result to the parent.
 */
package com.pelrovex.soulbook.chat;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritelor.android.app.utils.AnalyticsProvider;
import com.dorvavio.Utils.Logger;
import com.dorvavio.restapi.error.NetworkError;
import com.dorvavio.restapi.utils.Callback;
import com.dorvavio.tokenmanager.InvalidTokenException;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.base.BaseFragment;
import com.pelrovex.soulbook.chat.adapter.GroupParticipantsAdapter;
import com.pelrovex.soulbook.chat.listener.ClickListener;
import com.pelrovex.soulbook.chat.listener.RecyclerTouchListener;
import com.pelrovex.soulbook.chat.model.AddGroupUserData;
import com.pelrovex.soulbook.chat.model.AddParticipantData;
import com.pelrovex.soulbook.chat.model.GroupResponseModel;
import com.pelrovex.soulbook.chat.presenter.ChatProfilePresenter;
import com.pelrovex.soulbook.chat.utils.GroupCustomAlert;
import com.pelrovex.soulbook.constants.ErrorCodes;
import com.pelrovex.soulbook.constants.ScreenName;
import com.pelrovex.soulbook.util.AppProgressLoader;
import com.pelrovex.soulbook.util.NetworkUtil;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;

import in.dorvavio.mobile.R;

import java.util.ArrayList;

public class GroupMembersListFragment extends BaseFragment {
    private RecyclerView membersList;
    private GroupParticipantsAdapter adapter;
    /**
     * Member list read from the arguments and handed to the adapter; long-press positions are used
     * directly as indexes into this same list.
     */
    private ArrayList<AddParticipantData> members;
    private ChatProfilePresenter presenter;
    private ImageView backButton;
    private boolean isAdmin;
    /**
     * selectedUserId is written by each long press and read later by the confirm handlers of all
     * three dialogs. currentUserId is read once in onCreate and used only as the invokedBy value
     * when a member is removed.
     */
    private String groupId, currentUserId, selectedUserId;

    /**
     * Packs the arguments under the keys "group_members", "isAdmin" and "groupId", which onCreate
     * reads back by the same names. The list is stored as Serializable, so its elements must be
     * serializable for the bundle to be saved.
     */
    public static GroupMembersListFragment newInstance(ArrayList<AddParticipantData> chatModelList, boolean isAdmin, String groupId) {
        GroupMembersListFragment fragment = new GroupMembersListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("group_members", chatModelList);
        bundle.putBoolean("isAdmin", isAdmin);
        bundle.putString("groupId", groupId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            members = (ArrayList<AddParticipantData>) getArguments().getSerializable("group_members");
            isAdmin = getArguments().getBoolean("isAdmin");
            groupId = getArguments().getString("groupId");

        }
        // Cached here for invokedBy in showRemoveUserDialog; the long-press handler reads the
        // preference again instead of using this copy.
        currentUserId = SharedPreferenceUtil.getInstance2().getUserId();
    }

    /**
     * Creates the presenter, a vertical list and its adapter, then loads the members.
     * setupListeners must run after both findViewById calls because it attaches handlers to
     * backButton and membersList.
     */
    private View setupViews(View view) {
        presenter = new ChatProfilePresenter();

        membersList = view.findViewById(R.id.rvMembers);
        backButton = view.findViewById(R.id.ivBack);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        membersList.setLayoutManager(linearLayoutManager);
        setupListeners();

        adapter = new GroupParticipantsAdapter(getActivity(), false);
        membersList.setAdapter(adapter);

        // notifyItemRangeInserted(0, members.size()) reports positions 0 through size-1 as new,
        // for example 0 to 4 for five members, so the list draws them.
        adapter.addParticipants(members);
        adapter.notifyItemRangeInserted(0, members.size());
        return view;
    }

    private void setupListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });

        // Only long presses do anything; the short-click callback is empty.
        membersList.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), membersList, new ClickListener() {

            @Override
            public void onLongClick(View view, final int position) {
                try {
                    // Ignores positions past the end of members. Any exception raised inside, such
                    // as from a member whose id is null, is caught and logged below.
                    if (members.size() > position) {
                        // Set before the self check, so a long press on the user's own row still
                        // overwrites selectedUserId even though no sheet opens.
                        selectedUserId = members.get(position).getUserId();
                        // open alert view
                        String loggedInUserId = SharedPreferenceUtil.getInstance2().getUserId() == null ? "" : SharedPreferenceUtil.getInstance2().getUserId();
                        // The comparison ignores case. A missing logged-in id becomes "", so in
                        // that case every member with a non-empty id gets the sheet.
                        if (!members.get(position).getUserId().equalsIgnoreCase(loggedInUserId)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("user_name", members.get(position).getName());
                            bundle.putString("user_image", members.get(position).getProfilePictureUrl());
                            bundle.putString("user_id", members.get(position).getUserId());
                            bundle.putBoolean("isAdmin", isAdmin);
                            bundle.putBoolean("isSelect", members.get(position).isSelect());
                            // The sheet is shown through the child fragment manager, so it belongs
                            // to this fragment. Its four callbacks route to the three confirm
                            // dialogs and to openThreadDetail.
                            FragmentManager fm = getChildFragmentManager();
                            GroupCustomAlert bottomSheetDialog = GroupCustomAlert.newInstance("");
                            bottomSheetDialog.setArguments(bundle);
                            bottomSheetDialog.setListener(new GroupCustomAlert.GroupMemberOptionSelectedListener() {

                                @Override
                                public void onRemoveGroupAdmin() {
                                    showRemoveAdminDialog();
                                }

                                @Override
                                public void onMessageUser(String userId) {
                                    // The member's user id is what gets passed on as the thread id
                                    // to open.
                                    openThreadDetail(userId);
                                    Logger.debug("mes");
                                }

                                @Override
                                public void onRemoveUser() {
                                    showRemoveUserDialog();
                                }

                                @Override
                                public void onMakeGroupAdmin() {
                                    showMakeAdminDialog();
                                }
                            });
                            bottomSheetDialog.show(fm, "");
                        }
                    }
                } catch (Exception ex) {
                    Logger.logException(ex);
                }
            }

            @Override
            public void onClick(View view, final int position) {
            }
        }));
    }

    /*
    Open thread detail screen
     */
    private void openThreadDetail(String threadId) {
        // Trims the activity back stack first, then shows THREAD_DETAIL in
        // R.id.full_screen_container with the given id as its data.
        FragmentManager fm = requireActivity().getSupportFragmentManager();
        popBackStackToInbox();
        SoulBookApplication.getInstance().showFragment(fm, R.id.full_screen_container, ScreenName.THREAD_DETAIL, threadId, 0);
    }

    /*
    Remove group admin dialog
     */
    private void showRemoveAdminDialog() {
        // Confirming sends selectedUserId as a one-element list to removeAdmin. Without a network
        // or a presenter it only shows a toast, and in both cases the dialog is cancelled
        // afterwards.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage(getString(R.string.remove_user_admin_from_group));
        builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (NetworkUtil.isNetworkAvailable(getActivity()) && presenter != null) {
                    ArrayList<String> userId = new ArrayList<>();
                    userId.add(selectedUserId);
                    removeAdmin(groupId, userId);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.please_connect_to_internet), Toast.LENGTH_SHORT).show();
                }
                dialog.cancel();
            }
        });

        builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();
    }

    private void removeAdmin(String groupId, ArrayList<String> members) {
        showProgress();
        presenter.removeAsAdmin(groupId, members, new Callback<String>() {
            @Override
            public void onSuccess(String result, int code) {
                // onRemoveAdminSuccess checks for a detached fragment itself and does not read the
                // result, so any success callback counts as a removal.
                onRemoveAdminSuccess(result);
            }

            @Override
            public void onError(@NonNull NetworkError networkError) {
                if (getActivity() == null) return;
                hideProgress();
                ErrorCodes.handleNetworkError(requireActivity(), networkError);
            }

            /**
             * Runtime exception occurred
             *
             * @param e exception occurred during network call
             */
            @Override
            public void onException(@NonNull Exception e) {
                if (getActivity() == null) return;
                hideProgress();
                // Only token failures get a handler; any other exception just hides the loader and
                // shows no message.
                if (e instanceof InvalidTokenException) {
                    ErrorCodes.handleTokenError(getActivity(), ((InvalidTokenException) e).getNetworkError());
                }
            }
        });
    }

    /**
     * Uses the same callback pattern as removeAdmin. The result goes to onRemoveUserResponse,
     * which checks the response code, and invokedBy is sent to the presenter along with the member
     * list.
     */
    private void removeUsersFromGroup(String groupId, ArrayList<AddGroupUserData> members, String invokedBy, boolean isLeavingGroup) {
        showProgress();
        presenter.removeGroup(groupId, members, invokedBy, new Callback<GroupResponseModel>() {
            @Override
            public void onSuccess(GroupResponseModel result, int code) {
                if (getActivity() == null) return;

                onRemoveUserResponse(result);
            }

            @Override
            public void onError(@NonNull NetworkError networkError) {
                if (getActivity() == null) return;
                hideProgress();
                ErrorCodes.handleNetworkError(requireActivity(), networkError);
            }

            /**
             * Runtime exception occurred
             *
             * @param e exception occurred during network call
             */
            @Override
            public void onException(@NonNull Exception e) {
                if (getActivity() == null) return;
                hideProgress();
                if (e instanceof InvalidTokenException) {
                    ErrorCodes.handleTokenError(getActivity(), ((InvalidTokenException) e).getNetworkError());
                }
            }
        });
    }

    /*
   Remove user from group dialog
    */
    private void showRemoveUserDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage(getString(R.string.remove_user_from_group));
        builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (NetworkUtil.isNetworkAvailable(getActivity()) && presenter != null) {
                    // Wraps selectedUserId in a single AddGroupUserData through setMember, giving
                    // the list form that removeUsersFromGroup takes.
                    ArrayList<AddGroupUserData> users = new ArrayList<>();
                    AddGroupUserData selectedUser = new AddGroupUserData();
                    selectedUser.setMember(selectedUserId);
                    users.add(selectedUser);
                    // An admin with a stored id sends that id as invokedBy. For example, isAdmin
                    // true with currentUserId "u1" gives "u1", while a non-admin, or an empty id,
                    // gives "".
                    String invokedBy = (isAdmin && !TextUtils.isEmpty(currentUserId) ? currentUserId : "");

                    removeUsersFromGroup(groupId, users, invokedBy, false);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.please_connect_to_internet), Toast.LENGTH_SHORT).show();
                }
                dialog.cancel();
            }
        });

        builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();
    }

    /*
   Make group admin dialog
     */
    private void showMakeAdminDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage(getString(R.string.group_admin_alert));
        builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Uses the inherited isNetworkConnected() check, where the other two dialogs call
                // NetworkUtil directly.
                if (isNetworkConnected() && presenter != null) {
                    ArrayList<String> userId = new ArrayList<>();
                    userId.add(selectedUserId);
                    makeAdmin(userId);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.please_connect_to_internet), Toast.LENGTH_SHORT).show();
                }
                dialog.cancel();
            }
        });

        builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();
    }

    /**
     * Unlike the two remove calls, this one checks the result code. 1 means success; any other
     * value shows the network-problem toast and keeps the user on this screen.
     */
    private void makeAdmin(ArrayList<String> members) {
        showProgress();
        presenter.makeAsAdmin(groupId, members, new Callback<GroupResponseModel>() {
            @Override
            public void onSuccess(GroupResponseModel result, int code) {
                if (getActivity() == null) return;
                hideProgress();
                if (result.getCode() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "make_admin");
                    AnalyticsProvider.getInstance().event("update_message_group", bundle);
                    Bundle screen_data = new Bundle();
                    // Posts an empty result under GroupChatProfileFragment.UPDATE_GROUP_MEMBERS_KEY
                    // before this screen is popped, so the parent hears of the change.
                    getParentFragmentManager().setFragmentResult(GroupChatProfileFragment.UPDATE_GROUP_MEMBERS_KEY, screen_data);
                    // One back press, made after the result is posted, leaves this list.
                    getActivity().onBackPressed();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.networkproblem), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(@NonNull NetworkError networkError) {
                if (getActivity() == null) return;
                hideProgress();
               ErrorCodes.handleNetworkError(requireActivity(), networkError);
            }

            /**
             * Runtime exception occurred
             *
             * @param e exception occurred during network call
             */
            @Override
            public void onException(@NonNull Exception e) {
                if (getActivity() == null) return;
                hideProgress();
                if (e instanceof InvalidTokenException) {
                    ErrorCodes.handleTokenError(getActivity(), ((InvalidTokenException) e).getNetworkError());
                }
            }
        });
    }

    /*
    Remove thread/popup fragments from back stack
     */
    private void popBackStackToInbox() {
        // Walks from the top entry down to index 1, popping one entry per step and stopping at an
        // entry named "InboxFragment"; index 0 is never popped. Example with entries [X,
        // InboxFragment, A, B]: i=3 pops B, i=2 pops A, and i=1 finds InboxFragment and stops,
        // leaving two entries.
        FragmentManager fm = requireActivity().getSupportFragmentManager();

        /*
         * Pop back stack to Inbox screen if we have more than 1 entry
         * Do nothing if there is only 1 entry on stack (inbox screen)
         */
        for (int i = fm.getBackStackEntryCount() - 1; i > 0; i--) {
            /*
             * Stop once the inbox fragment is reached
             */
            if (fm.getBackStackEntryAt(i).getName().equals("InboxFragment")) {
                break;
            }

            // popBackStackImmediate runs synchronously, so getBackStackEntryAt(i) on the next pass
            // already sees the shorter stack, with index i as its top.
            fm.popBackStackImmediate();
        }
    }

    /**
     * Shows progress bar
     */
    public void showProgress() {
        // Uses the app-wide AppProgressLoader singleton with the current activity; each network
        // call in this class shows it before sending its request.
        AppProgressLoader.getInstance().showPleaseWait(getActivity());
    }

    /**
     * Hides progress bar
     */
    public void hideProgress() {
        AppProgressLoader.getInstance().dismissOnUiThread(getActivity());
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout and returns it once setupViews has wired the list, the adapter and
        // the listeners.
        return setupViews(inflater.inflate(R.layout.group_members_list_fragment, container, false));
    }

    /**
     * Takes Object but casts to GroupResponseModel, so it must be given that type. Code 1 logs
     * remove_user and presses back twice, leaving this screen and the entry below it. Any other
     * code stays here and shows the network-problem toast, and the loader is hidden in both
     * branches.
     */
    public void onRemoveUserResponse(Object response) {
        if (getActivity() == null) return;
        GroupResponseModel groupResponse = (GroupResponseModel) response;
        if (groupResponse.getCode() == 1) {
            hideProgress();
            Bundle bundle = new Bundle();
            bundle.putString("type", "remove_user");
            AnalyticsProvider.getInstance().event("update_message_group", bundle);
            getActivity().onBackPressed();
            getActivity().onBackPressed();
        } else {
            hideProgress();
            Toast.makeText(getActivity(), getString(R.string.networkproblem), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hides the loader, logs remove_admin and presses back twice, as a successful member removal
     * does. The response argument is not read.
     */
    public void onRemoveAdminSuccess(Object response) {
        if (getActivity() == null) return;
        hideProgress();
        Bundle bundle = new Bundle();
        bundle.putString("type", "remove_admin");
        AnalyticsProvider.getInstance().event("update_message_group", bundle);
        getActivity().onBackPressed();
        getActivity().onBackPressed();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
