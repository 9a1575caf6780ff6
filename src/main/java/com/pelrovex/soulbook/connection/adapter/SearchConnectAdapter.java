/*
 * Feeds a RecyclerView from a list of SearchConnect entries. Header entries are drawn as plain
 * titles. The rest are drawn as person rows with a name, an optional handle, mutual-connect text,
 * a picture and action buttons. Which buttons show, and what they say, is picked from each entry's
 * connected flag and numeric request status. Row taps and connect requests go to the notifications
 * view, while accept, ignore, more and status-button taps go to the ActionCallback. setFilterText
 * has to be given a non-null value before person rows bind, because the bound name or handle is
 * highlighted where it matches that text.
 */
package com.pelrovex.soulbook.connection.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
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

import com.dorvavio.enums.ConnectStatus;
import com.pelrovex.soulbook.connection.model.Connect;
import com.pelrovex.soulbook.connection.model.SearchConnect;
import com.pelrovex.soulbook.notifications.callback.INotificationsContract$View;
import com.pelrovex.soulbook.util.AppDialog;
import com.pelrovex.soulbook.util.NetworkUtil;
import com.pelrovex.soulbook.util.SoulImageView;

import in.dorvavio.mobile.R;

import java.util.ArrayList;

public class SearchConnectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private INotificationsContract$View notificationsView;
    /**
     * Null until setConnects is called. Entries with isHeader true are section titles and all
     * others are person rows. The list is held by reference, so getConnects and the in-place
     * status updates act on the caller's own list.
     */
    private ArrayList<SearchConnect> connects;
    private Context context;
    /**
     * Shared across all rows and overwritten by each person row bound. The status button works
     * out the tapped row's own status instead of reading this value.
     */
    private ConnectStatus connectStatus = ConnectStatus.UNCONNECTED;
    private ActionCallback callback;
    /**
     * The current search text. A leading @ means a handle search, which switches the highlight
     * from the name to the handle.
     */
    private String filterText;

    /**
     * The notifications view may be null, and each use of it below checks for that first.
     */
    public SearchConnectAdapter(Context context, INotificationsContract$View view, ActionCallback callback) {
        notificationsView = view;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        // Returns 0 both when no list was set and when the list is empty.
        return connects != null && !connects.isEmpty() ? connects.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // 1 marks a header row and 2 a person row. onCreateViewHolder and onBindViewHolder switch
        // on these same numbers.
        return connects.get(position).isHeader() ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Uses the holder's own view type, so the cast below always matches the layout the holder
        // was inflated from.
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case 1:
                ViewHeaderHolder viewHeaderHolder = (ViewHeaderHolder) holder;
                SearchConnect searchConnect = connects.get(position);
                bindHeaderItem(searchConnect, viewHeaderHolder);
                break;
            case 2:
                ViewSearchHolder viewSearchHolder = (ViewSearchHolder) holder;
                SearchConnect connect = connects.get(position);
                // Person rows also get their bind-time position, which the button listeners pass
                // back to the callback.
                bindSearchItem(connect, viewSearchHolder, position);
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than 1 inflates the person row layout.
        switch (viewType) {
            case 1:
                View headerView = LayoutInflater.from(context).inflate(R.layout.layout_contact_header, parent, false);
                // The tag gets a separate holder instance, not the one returned to the
                // RecyclerView.
                headerView.setTag(new ViewHeaderHolder(headerView));
                return new ViewHeaderHolder(headerView);
            default:
                View searchView = LayoutInflater.from(context).inflate(R.layout.layout_search_connect_item, parent, false);
                searchView.setTag(new ViewSearchHolder(searchView));
                return new ViewSearchHolder(searchView);
        }
    }

    /**
     * Returns null only when no list was set. An out-of-range position still throws from the list.
     */
    public SearchConnect getItem(int position) {
        if (connects != null) {
            return connects.get(position);
        }
        return null;
    }

    /**
     * Changes the entry's status in place and does not notify the adapter. The row shows the new
     * status only after a later notify or rebind. The value uses the same codes bindSearchItem
     * reads, for example 1 for a sent request.
     */
    public void updateRequestStatus(int position, int connectStatus) {
        // A null list or a null entry leaves everything unchanged.
        if (connects != null && connects.get(position) != null) {
            SearchConnect searchconnect = connects.get(position);
            searchconnect.setRequestStatus(connectStatus);
            connects.set(position, searchconnect);
        }
    }

    public ArrayList<SearchConnect> getConnects() {
        return this.connects;
    }

    /**
     * Holds a person row's views, bound by the matching ViewBinding class. rootView keeps the
     * whole row view for the row tap listener.
     */
    static class ViewSearchHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.relConnectContainer)
        RelativeLayout relConnectContainer;
        @BindView(R.id.user_image)
        SoulImageView soulImageFriendProfile;
        @BindView(R.id.textHandleName)
        TextView textHandleName;
        @BindView(R.id.txt_user_name)
        TextView txtFriendName;
        @BindView(R.id.txt_mutual_friends)
        TextView txt_mutual_friends;

        @BindView(R.id.linConnectOption)
        LinearLayout linConnectOption;
        @BindView(R.id.btnConnect)
        Button btnConnect;
        @BindView(R.id.btnStatus)
        Button btnStatus;
        @BindView(R.id.btnMore)
        Button btnMore;
        View rootView;

        ViewSearchHolder(View view) {
            super(view);
            rootView = view;
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lblHeader)
        TextView lblHeader;
        @BindView(R.id.viewLine)
        View viewLine;

        ViewHeaderHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The divider is hidden once here and never shown again by this adapter.
            viewLine.setVisibility(View.GONE);
        }
    }

    /**
     * A header's title travels in the entry's user name field. A null entry or null name shows an
     * empty title.
     */
    public void bindHeaderItem(SearchConnect searchConnect, ViewHeaderHolder holder) {
        String headerTitle = "";
        if (searchConnect != null && searchConnect.getUserName() != null) {
            headerTitle = searchConnect.getUserName();
        }
        holder.lblHeader.setText(headerTitle);
    }

    /**
     * Replaces the list by reference and redraws every row.
     */
    public void setConnects(ArrayList<SearchConnect> persons) {
        this.connects = persons;
        notifyDataSetChanged();
    }


    public void updateFilteredUserName(String userName, TextView txtFriendName) {
        if (TextUtils.isEmpty(filterText)) {
            txtFriendName.setText(userName);
        } else {
            String filteredText = filterText;
            if (filteredText.startsWith("@")) {
                filteredText = filterText.substring(1);
            }

            int indexOfName = userName.toLowerCase().indexOf(filteredText.toLowerCase());

            int indexOfSpannable = indexOfName + filteredText.length();
            if (indexOfName != -1) {
                Spannable spannable = new SpannableString(userName);
                // One empty state set makes the single color apply in every view state.
                ColorStateList mTextAppearanceList = new ColorStateList(new int[][]{new int[0]}, new int[]{Color.parseColor("#5951e5")});
                // Passing -1 for the size keeps the view's current text size and only changes
                // weight and color.
                TextAppearanceSpan highlightSpanNormal = new TextAppearanceSpan(null, Typeface.BOLD, -1, mTextAppearanceList, null);
                spannable.setSpan(highlightSpanNormal, indexOfName, indexOfSpannable, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                txtFriendName.setText(spannable);
            } else {
                txtFriendName.setText(userName);
            }


        }
    }

    /**
     * Binds one person row: texts first, then the picture, then the buttons for its status, then
     * the click listeners. Each button listener captures this bind's entry and position. The row
     * tap instead looks up the holder's current adapter position when tapped.
     */
    private void bindSearchItem(final SearchConnect connect, final ViewSearchHolder holder, final int position) {
        holder.relConnectContainer.setTag(connect);

        // A handle search shows the name plain and highlights the handle. Otherwise the handle is
        // shown plain and the name is highlighted.
        if (filterText.startsWith("@")) {
            holder.txtFriendName.setText(connect.getUserName());
            if (!TextUtils.isEmpty(connect.getHandle())) {
                // The handle is passed with its @ prefix, so the highlight index counts that
                // character.
                updateFilteredUserName(String.format("@%s", connect.getHandle()),holder.textHandleName);
                holder.textHandleName.setVisibility(View.VISIBLE);
            } else {
                holder.textHandleName.setText("");
                holder.textHandleName.setVisibility(View.GONE);
            }
        } else {
            if (!TextUtils.isEmpty(connect.getHandle())) {
                holder.textHandleName.setVisibility(View.VISIBLE);
                holder.textHandleName.setText(String.format("@%s", connect.getHandle()));
            } else {
                holder.textHandleName.setText("");
                holder.textHandleName.setVisibility(View.GONE);
            }
            updateFilteredUserName(connect.getUserName(),holder.txtFriendName);

        }

        holder.txt_mutual_friends.setText(connect.getMutualConnects());
        // The mutual-connect line is hidden when its text is null or empty.
        holder.txt_mutual_friends.setVisibility(connect.getMutualConnects() != null && !connect.getMutualConnects().isEmpty() ? View.VISIBLE : View.GONE);

        // Only privacy value 1 loads the profile picture here, though the status 2 branch below
        // loads it regardless of privacy.
        if (connect.getProfilePrivacy() == 1) {
            holder.soulImageFriendProfile.setProfileImageUrlWithPlaceHolder(connect.getProfileUrl());
        } else {
            holder.soulImageFriendProfile.setImageResource(R.drawable.ic_profile_placeholder);
        }

        // With the connected flag set, status 1 shows cancel request and 2 the more button. Status
        // 3 shows blocked, 4 accept beside ignore, and 7 a connect button. Each branch sets
        // visibility itself because rows are recycled from earlier binds.
        if (connect.isConnected()) {      // connected flag
            holder.btnConnect.setVisibility(View.GONE);
            if (connect.isRequestStatus() == 1) {   //request sent
                holder.btnStatus.setVisibility(View.VISIBLE);
                holder.btnStatus.setText(context.getResources().getString(R.string.cancel_request));
                holder.btnMore.setVisibility(View.GONE);
                holder.btnConnect.setVisibility(View.GONE);
                holder.btnConnect.setTextColor(Color.parseColor("#474747"));
                connectStatus = ConnectStatus.REQUEST_SENT;
            } else if (connect.isRequestStatus() == 2) {
                holder.btnStatus.setVisibility(View.GONE);
                holder.btnMore.setVisibility(View.VISIBLE);
                connectStatus = ConnectStatus.CONNECTED;
                holder.btnConnect.setVisibility(View.GONE);
                holder.soulImageFriendProfile.setProfileImageUrlWithPlaceHolder(connect.getProfileUrl());
            } else if (connect.isRequestStatus() == 3) {  //blocked
                holder.btnStatus.setVisibility(View.VISIBLE);
                holder.btnStatus.setText(context.getResources().getString(R.string.blocked));
                connectStatus = ConnectStatus.BLOCKED;
                holder.btnMore.setVisibility(View.GONE);
                holder.btnConnect.setVisibility(View.GONE);
            } else if (connect.isRequestStatus() == 4) { //accept/decline
                holder.btnStatus.setVisibility(View.VISIBLE);
                holder.btnConnect.setVisibility(View.VISIBLE);
                // The listeners compare the displayed labels with the literals Accept and Ignore
                // to choose their action, so these texts steer what a tap does.
                holder.btnConnect.setText(context.getResources().getString(R.string.accept));
                holder.btnConnect.setBackgroundResource(R.drawable.search_accept_drawble_corner);
                holder.btnConnect.setTextColor(Color.parseColor("#962880"));
                holder.btnStatus.setText(context.getResources().getString(R.string.ignore_text));
                holder.btnStatus.setTextColor(Color.parseColor("#292929"));
                holder.btnMore.setVisibility(View.GONE);

            } else if (connect.isRequestStatus() == 7) {
                holder.btnStatus.setVisibility(View.GONE);
                holder.btnConnect.setVisibility(View.VISIBLE);
                holder.btnMore.setVisibility(View.GONE);
                holder.btnConnect.setText(context.getString(R.string.connect_add));
                holder.btnConnect.setBackgroundResource(R.drawable.search_accept_drawble_corner);
                holder.btnConnect.setTextColor(Color.parseColor("#962880"));
                holder.btnStatus.setVisibility(View.GONE);
            }

        } else {       //non connected

            // Without the connected flag only btnConnect shows. Its label reads cancel request for
            // status 1, invite for 6 and connect for any other value.
            holder.btnMore.setVisibility(View.GONE);
            holder.btnStatus.setVisibility(View.GONE);
            holder.btnConnect.setVisibility(View.VISIBLE);

            if (connect.isRequestStatus() == 1) {  //cancel request
                holder.btnConnect.setText(context.getString(R.string.cancel_request));
                holder.btnConnect.setTextColor(Color.parseColor("#474747"));
            } else if (connect.isRequestStatus() == 6) {       //invite
                holder.btnConnect.setText(context.getString(R.string.invite));
                holder.btnConnect.setBackgroundResource(R.drawable.search_invite_drawable_corner);
                holder.btnConnect.setTextColor(Color.parseColor("#962880"));
            } else {      // connect request
                holder.btnConnect.setText(context.getString(R.string.connect_add));
                holder.btnConnect.setBackgroundResource(R.drawable.search_accept_drawble_corner);
                holder.btnConnect.setTextColor(Color.parseColor("#962880"));
                holder.btnStatus.setVisibility(View.GONE);
            }
        }

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Invite rows (status 6) do not open a result. A holder already removed from the
                // list reports NO_POSITION and is ignored.
                if (notificationsView != null && connect.isRequestStatus() != 6 && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    notificationsView.showResult(connects.get(holder.getAdapterPosition()));
                }
            }
        });

        // The tag carries this row's entry, and the listener reads it back from the tapped view.
        holder.btnConnect.setTag(connect);
        holder.btnConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button listener checks the network first and, when offline, only shows a
                // toast.
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    Toast.makeText(context, R.string.please_connect_to_internet, Toast.LENGTH_LONG).show();
                    return;
                }
                if (v.getTag() != null) {
                    SearchConnect tagConnect = (SearchConnect) v.getTag();
                    // An Accept label exists only on connected status 4 rows, so this accepts that
                    // incoming request through the callback.
                    if (holder.btnConnect.getText().toString().equalsIgnoreCase("Accept")) {
                        callback.onRequestAction(position, ConnectStatus.CONNECTED, tagConnect);
                    } else {
                        if (notificationsView != null) {
                            // For a non-invite entry with a user id, the user id is sent as the
                            // Connect's request id. The entry is then marked status 1 and every
                            // row is redrawn, so this button now reads cancel request.
                            if (tagConnect != null && tagConnect.getUserId() != null && tagConnect.isRequestStatus() != 6) {
                                Connect connect1 = new Connect();
                                connect1.setRequestId(tagConnect.getUserId());
                                notificationsView.onConnectionAction(connect1, tagConnect, position);
                                connect.setRequestStatus(1);
                                notifyDataSetChanged();
                            } else if (tagConnect != null && tagConnect.getUserId() != null && tagConnect.isRequestStatus() == 6) {

                                // Invite rows open an SMS composer to the entry's mobile number
                                // with the invite text. A chooser is used when some app can handle
                                // it, and an alert is shown otherwise.
                                Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                                smsIntent.setData(Uri.parse("sms:" + tagConnect.getMobileNumber()));
                                smsIntent.putExtra("sms_body", context.getString(R.string.invite_sms_content));
                                if (context != null) {
                                    if (smsIntent.resolveActivity(context.getPackageManager()) != null) {
                                        context.startActivity(Intent.createChooser(smsIntent, context.getString(R.string.share_using)));
                                    } else {
                                        AppDialog.showAlert(context, context.getString(R.string.no_sms_app_found));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

        holder.btnMore.setTag(connect);
        holder.btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    Toast.makeText(context, R.string.please_connect_to_internet, Toast.LENGTH_LONG).show();
                    return;
                }
                if (v.getTag() != null) {
                    SearchConnect connect = (SearchConnect) v.getTag();
                    if (connect != null) {
                        // Only a connected entry (status 2) reaches the callback from the more
                        // button.
                        if (connect.isRequestStatus() == 2)
                            callback.onStatusAction(position, ConnectStatus.CONNECTED, connect);
                    }

                }
            }
        });

        holder.btnStatus.setTag(connect);
        holder.btnStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    Toast.makeText(context, R.string.please_connect_to_internet, Toast.LENGTH_LONG).show();
                    return;
                }
                if (v.getTag() != null) {
                    SearchConnect connect = (SearchConnect) v.getTag();
                    // The Ignore label is set only on connected status 4 rows, so this rejects
                    // that incoming request.
                    if (holder.btnStatus.getText().equals("Ignore")) {
                        callback.onRequestAction(position, ConnectStatus.UNCONNECTED, connect);
                    }
                    // rowStatus is taken from the tapped row's own request status,
                    // and PENDING_REQUEST is never assigned anywhere in this class.
                    ConnectStatus rowStatus = connect == null ? null : connect.isRequestStatus() == 1 ? ConnectStatus.REQUEST_SENT : connect.isRequestStatus() == 2 ? ConnectStatus.CONNECTED : null;
                    if (rowStatus != null && (rowStatus == ConnectStatus.PENDING_REQUEST || rowStatus == ConnectStatus.REQUEST_SENT || rowStatus == ConnectStatus.CONNECTED)) {
                        callback.onStatusAction(position, rowStatus, connect);
                    }
                }
            }
        });
    }

    /**
     * Swaps the entry at pos without notifying, so the caller is left to redraw.
     */
    public void replaceItem(SearchConnect connect, int pos) {
        if (connects != null) {
            connects.set(pos, connect);
        }
    }

    /**
     * Read by bindSearchItem on each person bind. Setting it does not redraw rows by itself.
     */
    public void setFilterText(String filterText) {
        this.filterText = filterText;
    }

    /**
     * onRequestAction receives accept taps (CONNECTED) and ignore taps (UNCONNECTED).
     * onStatusAction receives more-button taps (CONNECTED) and status-button taps on status 1 or 2
     * entries.
     */
    public interface ActionCallback {
        void onRequestAction(int position, ConnectStatus connectStatus, SearchConnect connect);

        void onStatusAction(int position, ConnectStatus byPosition, SearchConnect connect);
    }

}
