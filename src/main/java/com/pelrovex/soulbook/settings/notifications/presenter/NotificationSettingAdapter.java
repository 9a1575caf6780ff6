/*
 * Binds a list of notification settings to cards, one card per setting, each with a title, an icon
 * and a column of toggle rows, one row per notification. Each view holder inflates enough rows for
 * the longest notification list in the adapter, and each bind shows, hides and fills those rows.
 * Flipping a toggle writes new enabled and status values into the matching notification in the
 * shared list and, for type ids below 9, reports it to the listener. onCreateViewHolder must run
 * before the holder constructor and before any bind, since it sets the inflater and context they
 * use.
 */
package com.pelrovex.soulbook.settings.notifications.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrovex.soulbook.settings.notifications.callback.NotificationSettingContract$NotificationsActionListener;
import com.pelrovex.soulbook.settings.notifications.model.NotificationSetting;
import com.pelrovex.soulbook.settings.notifications.model.NotificationType;
import com.pelrovex.soulbook.settings.notifications.model.Notifications;

import in.dorvavio.mobile.R;

import java.util.List;

/*
 * This class used to bind the values to set the notification setting object to adapter items.
 */
public class NotificationSettingAdapter extends RecyclerView.Adapter<NotificationSettingAdapter.MyViewHolder> {

    /**
     * Set in onCreateViewHolder just before the holder is built, because the holder constructor
     * inflates its rows with it.
     */
    private LayoutInflater inflater;
    /**
     * Shared by reference with the caller; toggle callbacks change the notifications inside it in
     * place.
     */
    private List<NotificationSetting> settings;
    /**
     * Taken from the parent in onCreateViewHolder and used by each bind to read the title and
     * header strings.
     */
    private Context context;
    private NotificationSettingContract$NotificationsActionListener listener;

    public NotificationSettingAdapter(List<NotificationSetting> settings, NotificationSettingContract$NotificationsActionListener listener) {
        this.settings = settings;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return settings.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        final NotificationSetting setting = settings.get(position);

        // The icon is chosen by comparing the title, ignoring case, with localized strings: the
        // chat title gets the chat icon, while the profile title and any other title get the user
        // icon.
        if (setting.getTitle().equalsIgnoreCase(context.getString(R.string.profile_notifications))) {
            holder.profileImage.setImageResource(R.drawable.ic_account_user);
        } else if (setting.getTitle().equalsIgnoreCase(context.getString(R.string.chat_notifications))) {
            holder.profileImage.setImageResource(R.drawable.ic_setting_chat);
        } else {
            holder.profileImage.setImageResource(R.drawable.ic_account_user);
        }

        holder.parentNameView.setCompoundDrawablePadding(15);
        holder.parentNameView.setText(setting.getTitle());

        // childCount is the number of rows already inflated in this holder, and newChildCount is
        // how many this setting needs; for example, a holder with 4 rows bound to a setting with 2
        // notifications hides rows 2 and 3.
        int childCount = holder.childContainer.getChildCount();
        int newChildCount = setting.getNotifications().size();

        if (newChildCount < childCount) {

            // hide extra child items as they are not going to use
            for (int j = newChildCount; j < childCount; j++) {
                holder.childContainer.getChildAt(j).setVisibility(View.GONE);
            }
        }

        // Rows below newChildCount are made visible again here, so a row hidden for a shorter
        // setting is shown when the holder is rebound to a longer one.
        for (int i = 0; i < newChildCount; i++) {

            // Relies on the holder having at least newChildCount rows, which holds while no
            // setting's list is longer than the longest one seen when the holder was created;
            // getChildAt returns null past the last child.
            final View item = holder.childContainer.getChildAt(i);
            item.setVisibility(View.VISIBLE);
            final Notifications notification = setting.getNotifications().get(i);

            TextView headerView = (TextView) item.findViewById(R.id.lblHeader);
            TextView descView = (TextView) item.findViewById(R.id.lblDesc);
            // The header text is picked by matching the type string, ignoring case, against each
            // known type name; both vibrate types share one string, and an unknown type shows its
            // raw type string.
            if (NotificationType.SYNC_CONTACTS_REMINDER.toString().equalsIgnoreCase(notification.getType())) {
                headerView.setText(context.getString(R.string.sync_contact_remainder));
            } else if (NotificationType.TAGGED_POST.toString().equalsIgnoreCase(notification.getType())) {
                headerView.setText(context.getString(R.string.tagged_post));
            } else if (NotificationType.REACTIONS_TO_POST.toString().equalsIgnoreCase(notification.getType())) {
                headerView.setText(context.getString(R.string.reactions_to_post));
            } else if (NotificationType.POST_ON_MY_WALL.toString().equalsIgnoreCase(notification.getType())) {
                headerView.setText(context.getString(R.string.post_on_my_wall));
            }else if (NotificationType.BIRTHDAY_REMINDER.toString().equalsIgnoreCase(notification.getType())) {
                headerView.setText(context.getString(R.string.birthday_remainder));
            } else if (NotificationType.FRIEND_REQUEST.toString().equalsIgnoreCase(notification.getType())) {
                headerView.setText(context.getString(R.string.connection_request));
            }  else if (NotificationType.FRIEND_REQUEST_ACCEPTED.toString().equalsIgnoreCase(notification.getType())) {
                headerView.setText(context.getString(R.string.connection_request_accept));
            } else if (NotificationType.VIBRATE_PROFILE.toString().equalsIgnoreCase(notification.getType())) {
                headerView.setText(context.getString(R.string.vibrate));
            } else if (NotificationType.NEW_MESSAGE.toString().equalsIgnoreCase(notification.getType())) {
                headerView.setText(context.getString(R.string.new_message));
            } else if (NotificationType.ADD_REMOVE_FROM_GROUP.toString().equalsIgnoreCase(notification.getType())) {
                headerView.setText(context.getString(R.string.added_removed_from_group));
            } else if (NotificationType.ADMIN_TO_GROUP.toString().equalsIgnoreCase(notification.getType())) {
                headerView.setText(context.getString(R.string.admin_to_group));
            } else if (NotificationType.VIBRATE_CHAT.toString().equalsIgnoreCase(notification.getType())) {
                headerView.setText(context.getString(R.string.vibrate));
            } else {
                headerView.setText(notification.getType());
            }

            descView.setText(notification.getDescription());

            final SwitchCompat toggle = (SwitchCompat) item.findViewById(R.id.toggleNotification);
            toggle.setOnCheckedChangeListener(null);

            // Status 0 and 2 both show the switch as off; any other value shows it as on.
            if (notification.getStatus() == 0 || notification.getStatus() == 2) {
                toggle.setChecked(false);
            } else {
                toggle.setChecked(true);
            }

            // The row index is stored on the switch so the callback can tell which notification of
            // this setting the row belongs to.
            toggle.setTag(i);
            // The listener is set after setChecked, so setting the initial state does not report a
            // change. On a reused holder, the old listener is removed before setChecked runs, so
            // it does not fire with the old position and index.
            toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // The index falls back to 0 when no tag is set; the tag is read back through
                    // its string form, so it must hold an integer.
                    int index = 0;

                    if (toggle.getTag() != null) {
                        index = Integer.valueOf(toggle.getTag().toString());
                    }

                    // position is the value captured when this row was bound, so the setting
                    // changed is the one bound at that time.
                    NotificationSetting element = settings.get(position);
                    Notifications notification = element.getNotifications().get(index);

                    // Turning on sets enabled and status to 1. Turning off sets enabled to 0, and
                    // sets status to 0 for type id 8 or to 2 for any other type.
                    if (isChecked) {
                        notification.setEnabled(1);
                        notification.setStatus(1);
                    } else {
                        notification.setEnabled(0);
                        if (notification.getTypeId() == 8) {
                            notification.setStatus(0);
                        } else {
                            notification.setStatus(2);
                        }
                    }

                    if (listener != null) {
                        if (notification.getTypeId() < 9) {

                            // Only type ids below 9 are reported to the listener.
                            listener.onNotificationChanged(notification, notification.getGroup());
                        }
                    }
                }
            });
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater and context are stored before the holder is built, because the MyViewHolder
        // constructor reads the inflater field.
        inflater = LayoutInflater.from(parent.getContext());
        this.context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_notification_setting_header, parent, false);
        return new MyViewHolder(itemView);
    }


    /**
     * An inner class, so it reads the adapter's settings and inflater; the number of rows it holds
     * is fixed when it is created.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView parentNameView;
        private LinearLayout childContainer;
        private ImageView profileImage;

        MyViewHolder(View itemView) {
            super(itemView);

            Context context = itemView.getContext();

            parentNameView = (TextView) itemView.findViewById(R.id.tv_parentName);
            childContainer = (LinearLayout) itemView.findViewById(R.id.ll_child_items);
            profileImage = (ImageView) itemView.findViewById(R.id.imgProfile);
            // The row container is hidden while rows are added and shown again once they are all
            // in place.
            childContainer.setVisibility(View.GONE);

            // chidNumber becomes the largest notification count over all settings; with lists of 4
            // and 2 notifications it is 4, so 4 rows are inflated.
            int chidNumber = 0;
            // Add max child view to linear layout
            for (int i = 0; i < settings.size(); i++) {
                int size = settings.get(i).getNotifications().size();
                if (size > chidNumber) {
                    chidNumber = size;
                }
            }

            for (int i = 0; i < chidNumber; i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Rows are inflated without a parent and get match-parent width and wrap-content
                // height when they are added.
                View childItem = inflater.inflate(R.layout.layout_notification_setting_item, null);
                childContainer.addView(childItem, params);
            }
            childContainer.setVisibility(View.VISIBLE);
        }
    }

}
