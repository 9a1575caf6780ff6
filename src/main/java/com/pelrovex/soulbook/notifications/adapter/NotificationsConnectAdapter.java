/*
 * Lists users with pending connection requests, each row with accept, ignore, cancel and block
 * buttons. It holds two lists: allUsers is the source for filter, and displayedUsers is what the
 * RecyclerView shows. The constructor makes both fields point to the same list, so they stay one
 * object until filter runs with non-empty text. A button tap first checks the network, then sets a
 * connect status number on the user, removes the row through removeItem, and reports the change to
 * the listener with a boolean. A tap on the row container passes the user to listener.showResult.
 */
package com.pelrovex.soulbook.notifications.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvavio.model.User;
import com.pelrovex.soulbook.notifications.callback.INotificationsContract$View;
import com.pelrovex.soulbook.util.NetworkUtil;
import com.pelrovex.soulbook.util.SoulImageView;

import in.dorvavio.mobile.R;

import java.util.ArrayList;

/**
 * Class handles the notifications adapter.
 * <p/>
 * This class handles the accepting and rejecting of connection requests from
 * the user's list of connection requests.
 **/

public class NotificationsConnectAdapter extends RecyclerView.Adapter<NotificationsConnectAdapter.ViewHolder> {

    /**
     * The rows on screen; either the same list as allUsers or a filtered copy made by filter.
     */
    private ArrayList<User> displayedUsers = new ArrayList<>();
    /**
     * The unfiltered list. The remove methods also take users out of it so that a later filter
     * does not bring them back.
     */
    private ArrayList<User> allUsers = new ArrayList<>();
    private INotificationsContract$View listener;

    public NotificationsConnectAdapter(ArrayList<User> users, INotificationsContract$View listener) {

        this.displayedUsers = users;
        this.allUsers = users;
        this.listener = listener;
    }

    /**
     * Method to bind a connection request
     *
     * @param holder The notifications view holder
     * @param user   The user of the connection request
     **/
    private void bindUser(final User user, final ViewHolder holder) {

        // The user is stored in the view tags on every bind, so the listeners act on the holder's
        // current user even after the view is recycled.
        holder.relConnectContainer.setTag(user);

        holder.relConnectContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (view.getTag() != null) {

                    User lvUser = (User) view.getTag();

                    if (listener != null) {

                        listener.showResult(lvUser);
                    }
                }
            }
        });

        // The real picture is shown only for privacy 1; every other value gets the placeholder.
        if (user.getProfilePrivacy() == 1) {

            holder.soulImageFriendProfile.setProfileImageUrlWithPlaceHolder(user.getProfilePicture());
        } else {

            holder.soulImageFriendProfile.setImageResource(R.drawable.ic_profile_placeholder);
        }

        holder.txtFriendName.setText(user.getFullName());

        if (!TextUtils.isEmpty(user.getHandle())) {

            holder.tvHandle.setText(String.format("@%s", user.getHandle()));
            holder.tvHandle.setVisibility(View.VISIBLE);
        } else {

            // The handle is hidden for a user without one and shown again when a recycled
            // holder is bound to a user who has a handle.
            holder.tvHandle.setVisibility(View.GONE);
        }

        holder.btnAccept.setTag(user);

        holder.btnAccept.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Without a network the tap only shows a toast; the user's status and the list are
                // left unchanged.
                if (!NetworkUtil.isNetworkAvailable(view.getContext())) {

                    Toast.makeText(view.getContext(), R.string.please_connect_to_internet, Toast.LENGTH_LONG).show();
                    return;
                }

                if (view.getTag() != null) {

                    User item = (User) view.getTag();

                    if (item != null && listener != null) {

                        // Accept sets status 2 and reports true. The other buttons set 4 for
                        // ignore, 6 for cancel and 3 for block, with true for cancel and false for
                        // ignore and block.
                        item.setConnectStatus(2);
                        // Uses the holder's position at tap time. removeItem ignores a position
                        // outside the list, such as -1 for a holder that is no longer laid out.
                        removeItem(holder.getLayoutPosition());
                        listener.onUserUpdated(item, true);
                    }
                }
            }
        });

        holder.btnIgnore.setTag(user);

        holder.btnIgnore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (!NetworkUtil.isNetworkAvailable(view.getContext())) {

                    Toast.makeText(view.getContext(), R.string.please_connect_to_internet, Toast.LENGTH_LONG).show();

                    return;
                }

                if (view.getTag() != null) {

                    User item = (User) view.getTag();

                    if (item != null && listener != null) {

                        item.setConnectStatus(4);
                        removeItem(holder.getLayoutPosition());
                        listener.onUserUpdated(item, false);
                    }
                }
            }
        });

        holder.btnCancel.setTag(user);

        holder.btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (!NetworkUtil.isNetworkAvailable(view.getContext())) {

                    Toast.makeText(view.getContext(), R.string.please_connect_to_internet, Toast.LENGTH_LONG).show();
                    return;
                }

                if (view.getTag() != null) {

                    User item = (User) view.getTag();

                    if (item != null && listener != null) {

                        item.setConnectStatus(6);
                        removeItem(holder.getLayoutPosition());
                        listener.onUserUpdated(item, true);
                    }
                }
            }
        });

        holder.btnBlock.setTag(user);

        holder.btnBlock.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (!NetworkUtil.isNetworkAvailable(view.getContext())) {

                    Toast.makeText(view.getContext(), R.string.please_connect_to_internet, Toast.LENGTH_LONG).show();
                    return;
                }

                if (view.getTag() != null) {

                    User item = (User) view.getTag();

                    if (item != null && listener != null) {

                        item.setConnectStatus(3);
                        removeItem(holder.getLayoutPosition());
                        listener.onUserUpdated(item, false);
                    }
                }
            }
        });

        // The action row shows only for users whose status is 1. requestAction is never changed
        // here.
        holder.connectionAction.setVisibility(user.getConnectStatus() == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public int getItemCount() {

        // Counts only the shown users, so after filter the count is the number of matches.
        return displayedUsers.size();
    }

    /**
     * Filters the connection request information
     *
     * @param text Text string
     **/
    public void filter(String text) {

        // An empty or null allUsers leaves the list and the display unchanged.
        if (allUsers != null && allUsers.size() > 0) {

            // Null or empty text puts back the full list itself, so the two fields share one list
            // again.
            if (text == null || text.isEmpty()) {

                displayedUsers = allUsers;
            } else {

                ArrayList<User> filteredUsers = new ArrayList<User>();

                for (User lvUser : allUsers) {

                    // Case-insensitive substring match on the full name; for example, "an" matches
                    // "Ann Lee".
                    if (lvUser.getFullName().toLowerCase().contains(text.toLowerCase())) {

                        filteredUsers.add(lvUser);
                    }
                }

                displayedUsers = filteredUsers;
            }

            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        User user = displayedUsers.get(position);
        bindUser(user, holder);
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_connect_requests, null);
        view.setTag(new ViewHolder(view));
        // The holder returned here is the one the RecyclerView uses and passes to
        // onBindViewHolder.
        return new ViewHolder(view);
    }

    /**
     * The shown list is matched by id ignoring case and gets a removal animation, but allUsers is
     * matched by exact id. When the two fields share one list, the first loop has already removed
     * the user, so the second loop removes only a further entry with the same id.
     */
    public void removeUserIgnoreCase(String userId) {

        for (int i = 0; i < displayedUsers.size(); i++) {

            if (displayedUsers.get(i).getUserId().equalsIgnoreCase(userId)) {

                User user = displayedUsers.get(i);
                displayedUsers.remove(user);
                notifyItemRemoved(i);
                break;
            }
        }

        for (int i = 0; i < allUsers.size(); i++) {

            if (userId.equals(allUsers.get(i).getUserId())) {

                allUsers.remove(i);
                break;
            }
        }
    }

    /**
     * Adds only to the shown list. This reaches allUsers only while both fields point to the same
     * list, not after filter has made a copy.
     */
    public void addUsers(ArrayList<User> users) {

        if (displayedUsers == null) {

            displayedUsers = new ArrayList<>();
        }

        displayedUsers.addAll(users);
        notifyDataSetChanged();
    }

    /**
     * Removes the first exact id match from each list. When the two lists are one object, the
     * second loop removes only a further entry with that id, if any.
     */
    public void removeUser(String userId) {


        for (int i = 0; i < displayedUsers.size(); i++) {

            if (userId.equals(displayedUsers.get(i).getUserId())) {

                displayedUsers.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }

        for (int i = 0; i < allUsers.size(); i++) {

            if (userId.equals(allUsers.get(i).getUserId())) {

                allUsers.remove(i);
                break;
            }
        }
    }

    /**
     * Positions at or beyond the size, and negative ones, are ignored.
     */
    public void removeItem(int itemPosition) {

        if (itemPosition < 0 || displayedUsers.size() <= itemPosition) {

            return;
        }

        // The id is read before the removal so the same user can then be found in allUsers.
        String userId = displayedUsers.get(itemPosition).getUserId();
        displayedUsers.remove(displayedUsers.get(itemPosition));

        for (int i = 0; i < allUsers.size(); i++) {

            if (userId.equals(allUsers.get(i).getUserId())) {

                allUsers.remove(i);
                break;
            }
        }

        // Notified once, after both lists are updated, so the removal animation runs on the final
        // data.
        notifyItemRemoved(itemPosition);
    }

    /**
     * Its fields are filled by ButterKnife.bind through the matching binding class.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.relConnectContainer)
        RelativeLayout relConnectContainer;

        @BindView(R.id.soulImageFriendProfile)
        SoulImageView soulImageFriendProfile;

        @BindView(R.id.txtFriendName)
        TextView txtFriendName;

        @BindView(R.id.tvHandle)
        TextView tvHandle;

        @BindView(R.id.btnAccept)
        Button btnAccept;

        @BindView(R.id.btnIgnore)
        Button btnIgnore;

        @BindView(R.id.btnCancel)
        Button btnCancel;

        @BindView(R.id.btnBlock)
        Button btnBlock;

        @BindView(R.id.ll_action)
        LinearLayout connectionAction;

        @BindView(R.id.request_action)
        LinearLayout requestAction;

        ViewHolder(View view) {

            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
