/*
 * Shows synced phone contacts as header and contact rows, where each contact row shows its
 * connection state with matching buttons and reports taps through ActionCallback. The list starts
 * empty; setContacts replaces it, while updateContactStatus and updateSoulbookUser edit single
 * entries and redraw only those rows. Integer status codes drive both the row layout and the
 * ConnectStatus reported: 1 sent, 2 connected, 3 blocked, 4 pending, any other code unconnected,
 * with 5 and 0 marking non-member contacts as invitable or still syncing. The connectStatus field
 * and the click timestamp are shared by every row.
 */
package com.pelrovex.soulbook.authentication.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvavio.enums.ConnectStatus;
import com.dorvavio.model.User;
import com.google.gson.Gson;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.authentication.model.PhoneContactTemp;
import com.pelrovex.soulbook.profile.ProfileDetailsActivity;
import com.pelrovex.soulbook.util.SoulImageView;

import in.dorvavio.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class ContactSyncAdapter extends RecyclerView.Adapter<ContactSyncAdapter.MyViewHolder> {

    private Context context;
    /**
     * One value for all rows: bindContact and the button handlers overwrite it, so it holds the
     * status of whichever row was bound or tapped last.
     */
    ConnectStatus connectStatus = ConnectStatus.UNCONNECTED;
    private ActionCallback callback;
    private ArrayList<PhoneContactTemp> contacts = new ArrayList<>();
    /**
     * Elapsed-realtime of the last accepted action press, shared by all rows, so the one-second
     * debounce covers the whole list rather than one button.
     */
    private long lastClickTime = 0;

    /**
     * The adapter's list starts empty, and rows appear once setContacts is called.
     */
    public ContactSyncAdapter(Context context, List<PhoneContactTemp> contacts, ActionCallback callback) {
        this.context = context;
        this.callback = callback;

    }

    /**
     * Also stores the result in the shared connectStatus field; for example, 4 gives
     * PENDING_REQUEST, while 0, 5 or an unknown code give UNCONNECTED.
     */
    private ConnectStatus statusFromCode(int connectStatusCode) {
        switch (connectStatusCode) {
            case 1:
                connectStatus = ConnectStatus.REQUEST_SENT;
                break;
            case 2:
                connectStatus = ConnectStatus.CONNECTED;
                break;
            case 3:
                connectStatus = ConnectStatus.BLOCKED;
                break;
            case 4:
                connectStatus = ConnectStatus.PENDING_REQUEST;
                break;
            default:
                connectStatus = ConnectStatus.UNCONNECTED;
                break;
        }
        return connectStatus;
    }

    /**
     * A null or whitespace-only full name falls back to the phone name; for example, "  " trims to
     * empty, so getName() is shown.
     */
    private String displayNameOf(PhoneContactTemp contact) {
        return (contact.getSbFullName() != null && !contact.getSbFullName().trim().equals(""))
                ? contact.getSbFullName() : contact.getName();
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    /**
     * 1 marks a header and 2 a contact row; onCreateViewHolder inflates the header layout for 1
     * and the contact layout for any other value.
     */
    @Override
    public int getItemViewType(int position) {
        if (contacts.get(position).isHeader()) {
            return 1;
        } else {
            return 2;
        }
    }

    public PhoneContactTemp getContact(int position) {
        if (contacts != null) {
            return contacts.get(position);
        }
        return null;
    }

    /**
     * Edits the entry in place and redraws only that row; an out-of-range position throws from
     * get, and a null entry is skipped.
     */
    public void updateContactStatus(int position, int status) {
        if (contacts != null) {
            if (contacts.get(position) != null) {
                PhoneContactTemp contact1 = contacts.get(position);
                contact1.setContactStatus(status);
                contacts.set(position, contact1);
                notifyItemChanged(position);
            }
        }
    }

    /**
     * Returns the adapter's own list rather than a copy, so callers that change it must notify the
     * adapter before the rows redraw.
     */
    public ArrayList<PhoneContactTemp> getContactList() {
        return contacts;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Both kinds of row share MyViewHolder, and the header flag alone picks the bind method,
        // matching the view type chosen for that position.
        if (contacts.get(position).isHeader()) {
            holder.bindHeader(contacts.get(position));
        } else {
            holder.bindContact(contacts.get(position), position);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_contact_header, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.layout_contact_list, parent, false);
        }
        return new MyViewHolder(view);
    }

    /**
     * Copies the entries into the adapter's own list, so later edits to the caller's list don't
     * show until this is called again; every row is redrawn.
     */
    public void setContacts(ArrayList<PhoneContactTemp> contacts) {
        this.contacts.clear();
        this.contacts.addAll(contacts);
        notifyDataSetChanged();
    }

    /**
     * Every entry with a matching member id gets the new picture and full name, so duplicates are
     * all updated and redrawn one by one; entries with no member id never match.
     */
    public void updateSoulbookUser(String userId, String userImage, String userName) {
        for (int i = 0; i < contacts.size(); i++) {
            if (contacts.get(i).getSoulbookUserId() != null && contacts.get(i).getSoulbookUserId().equals(userId)) {
               contacts.get(i).setProfilePicture(userImage);
               contacts.get(i).setSbFullName(userName);
               notifyItemChanged(i);
            }
        }
    }

    /**
     * The int each callback receives is the adapter position captured when the row was bound.
     */
    public interface ActionCallback {
        void onStatusChange(int i, ConnectStatus connectStatus, PhoneContactTemp contact);

        void onMoreAction(int i, ConnectStatus connectStatus, PhoneContactTemp contact);

        void onActionClick(Button button, PhoneContactTemp contact);
    }

    /**
     * Every bound view is optional, so only the views present in the inflated header or contact
     * layout are non-null.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgProfile)
        @Nullable
        SoulImageView imgProfile;

        @BindView(R.id.imgProfileInvite)
        @Nullable
        SoulImageView imgProfileInvite;

        @BindView(R.id.lblName)
        @Nullable
        TextView lblName;

        @BindView(R.id.btnAction)
        @Nullable
        Button btnAction;

        @BindView(R.id.lblHeader)
        @Nullable
        TextView lblHeader;

        @BindView(R.id.btnStatus)
        @Nullable
        Button btnStatus;

        @BindView(R.id.btnMore)
        @Nullable
        Button btnMore;

        @BindView(R.id.sync_contact_lay)
        @Nullable
        LinearLayout syncContactLay;


        View view;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            ButterKnife.bind(this, itemView);

        }

        /**
         * Sets the name, row tap, buttons and visibilities from the contact's member id and status
         * code. It uses contact-only views, so it must run only on contact rows.
         */
        public void bindContact(PhoneContactTemp contact, int position) {

            lblName.setText((displayNameOf(contact)));
            // A tap while the sync layout shows only shows a progress toast. Otherwise, unless the
            // code is 5, the profile screen opens with a User built from this contact and sent as
            // JSON.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (syncContactLay.getVisibility() == View.VISIBLE) {
                        Toast.makeText(context, context.getString(R.string.sync_progress_msg), Toast.LENGTH_LONG).show();
                    } else {
                        if (context != null && contact.getContactStatus() != 5) {
                            User user = new User();
                            user.setUserId(contact.getSoulbookUserId());
                            user.setName(displayNameOf(contact));
                            user.setProfilePicture(contact.getProfilePicture());
                            user.setConnectStatus(contact.getContactStatus());
                            // The mutual connection count is always sent as 0.
                            user.setMutuaLConnection(0);
                            SoulBookApplication.getInstance().launchActivity(context, ProfileDetailsActivity.class, new Gson().toJson(user));
                        }
                    }
                }
            });
            // A non-empty member id shows the profile photo instead of the invite image, and the
            // status code then picks the buttons; for example, code 4 shows accept as the action
            // and ignore on the status button.
            if (contact.getSoulbookUserId() != null && !contact.getSoulbookUserId().isEmpty()) {
                btnAction.setText(context.getResources().getString(R.string.connect));
                syncContactLay.setVisibility(View.GONE);
                imgProfile.setVisibility(View.VISIBLE);
                imgProfileInvite.setVisibility(View.GONE);
                imgProfile.setContactProfileImageUrl(contact.getProfilePicture());
                // Code 1, request sent: only the status button shows, styled as sent, and no
                // action is offered.
                if ((contact.getContactStatus() == 1)) {
                    btnStatus.setText(context.getResources().getString(R.string.sent));
                    btnStatus.setVisibility(View.VISIBLE);
                    connectStatus = ConnectStatus.REQUEST_SENT;
                    btnMore.setVisibility(View.GONE);
                    btnAction.setVisibility(View.GONE);
                    btnStatus.setBackgroundResource(R.drawable.search_sent_drawable_corner);
                    btnStatus.setTextColor(Color.parseColor("#474747"));

                } else if (contact.getContactStatus() == 2) {
                    // Code 2, connected: the status and action buttons are hidden and only the
                    // more button remains.
                    btnStatus.setText(context.getResources().getString(R.string.connected));
                    btnStatus.setVisibility(View.GONE);
                    connectStatus = ConnectStatus.CONNECTED;
                    btnAction.setVisibility(View.GONE);
                    btnMore.setVisibility(View.VISIBLE);
                } else if (contact.getContactStatus() == 3) {
                    // Code 3, blocked: the status button shows the blocked label, with no action
                    // or more button.
                    btnStatus.setText(context.getResources().getString(R.string.blocked));
                    btnStatus.setVisibility(View.VISIBLE);
                    connectStatus = ConnectStatus.BLOCKED;
                    btnAction.setVisibility(View.GONE);
                    btnMore.setVisibility(View.GONE);

                }  else if (contact.getContactStatus() == 4) {
                    btnStatus.setVisibility(View.VISIBLE);
                    btnAction.setVisibility(View.VISIBLE);
                    btnMore.setVisibility(View.GONE);
                    connectStatus = ConnectStatus.PENDING_REQUEST;
                    btnAction.setText(context.getResources().getString(R.string.accept));
                    btnAction.setBackgroundResource(R.drawable.search_accept_drawble_corner);
                    btnAction.setTextColor(Color.parseColor("#ffffff"));
                    btnStatus.setText(context.getResources().getString(R.string.ignore_text));
                    btnStatus.setBackgroundResource(R.drawable.search_ignore_drawable_corner);
                    btnStatus.setTextColor(Color.parseColor("#292929"));
                }
                 else {
                    // Any other code, 0 included, treats the member as unconnected and shows only
                    // the add action.
                    btnAction.setText(context.getResources().getString(R.string.connect_add));
                    connectStatus = ConnectStatus.UNCONNECTED;
                    btnAction.setBackgroundResource(R.drawable.search_accept_drawble_corner);
                    btnAction.setTextColor(Color.parseColor("#ffffff"));
                    btnAction.setVisibility(View.VISIBLE);
                    btnStatus.setVisibility(View.GONE);
                    btnMore.setVisibility(View.GONE);
                }
            } else {
                // With no member id, the invite image replaces the profile photo and the status
                // and more buttons are hidden.
                btnMore.setVisibility(View.GONE);
                btnAction.setVisibility(View.VISIBLE);
                btnStatus.setVisibility(View.GONE);
                imgProfileInvite.setVisibility(View.VISIBLE);
                imgProfile.setVisibility(View.GONE);
                // Code 5 shows the invite action and code 0 shows the syncing layout with no
                // action. Other codes leave the sync layout and action text as this holder's
                // previous binding set them.
                if (contact.getContactStatus() == 5) {
                    syncContactLay.setVisibility(View.GONE);
                    btnAction.setVisibility(View.VISIBLE);
                    btnAction.setText(context.getResources().getString(R.string.invite));
                    btnAction.setBackgroundResource(R.drawable.search_invite_drawable_corner);
                    btnAction.setTextColor(Color.parseColor("#5951e5"));
                } else if (contact.getContactStatus() == 0) {
                    syncContactLay.setVisibility(View.VISIBLE);
                    btnAction.setVisibility(View.GONE);

                }
            }

            // The tag carries the bind-time position, so the handler reads whatever entry sits at
            // that index when clicked.
            btnAction.setTag(position);
            btnAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Presses within 1000 ms of the last accepted one on any row are ignored. For
                    // example, presses at 5000 and 5600 ms differ by 600, so the second is
                    // dropped, while a press at 6100 differs by 1100 and goes through.
                    if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();
                    int tagPosition = Integer.parseInt(v.getTag().toString());
                    PhoneContactTemp phoneContact = ContactSyncAdapter.this.contacts.get(tagPosition);
                    // This compares against the literal "accept", so the accept branch runs only
                    // when the button shows exactly that text, and it then reports a change to
                    // connected.
                    if (btnAction.getText().equals("accept")) {
                        callback.onStatusChange(position, ConnectStatus.CONNECTED, phoneContact);
                    } else {
                        // For a member, any other action marks the bound contact as request sent
                        // (code 1) and redraws its row before the callback runs.
                        if (!TextUtils.isEmpty(phoneContact.getSoulbookUserId())) {
                            contact.setContactStatus(1);
                            contacts.set(position, contact);
                            notifyItemChanged(tagPosition);
                        }
                    }
                    // Runs on every accepted press, after any status change above, with the entry
                    // at the tagged position.
                    callback.onActionClick((Button) v, phoneContact);
                }
            });

            //click to action btnMore
            btnMore.setTag(contact);
            // The tagged contact's code is mapped again at tap time, and only a connected contact
            // reaches onMoreAction.
            btnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() != null) {
                        PhoneContactTemp tag = (PhoneContactTemp) v.getTag();
                        connectStatus = statusFromCode(tag.getContactStatus());
                        if (connectStatus != null && connectStatus == ConnectStatus.CONNECTED) {
                            callback.onMoreAction(position, connectStatus, tag);
                        }

                    }
                }
            });

            //click to action btnStatus
            btnStatus.setTag(contact);
            btnStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() != null) {
                        PhoneContactTemp tag = (PhoneContactTemp) v.getTag();
                        connectStatus = statusFromCode(tag.getContactStatus());
                        // Ignore is matched on the literal text "Ignore" and reported as a change
                        // to unconnected. Otherwise pending, sent or connected contacts go to
                        // onMoreAction, and blocked or unconnected ones do nothing.
                        if (btnStatus.getText().equals("Ignore")) {
                            callback.onStatusChange(position, ConnectStatus.UNCONNECTED, tag);
                        } else if (connectStatus != null && (connectStatus == ConnectStatus.PENDING_REQUEST ||
                                connectStatus == ConnectStatus.REQUEST_SENT || connectStatus == ConnectStatus.CONNECTED)) {
                            callback.onMoreAction(position, connectStatus, tag);
                        }
                    }
                }
            });
        }

        /**
         * The header title is the entry's name; a null entry or null name gives an empty title.
         */
        public void bindHeader(PhoneContactTemp contact) {
            String headerTxt = "";
            if (contact != null && contact.getName() != null) {
                headerTxt = contact.getName();

            }
            lblHeader.setText(headerTxt);
        }
    }

}
