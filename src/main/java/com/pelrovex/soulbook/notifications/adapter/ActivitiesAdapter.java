/*
 * Shows notification activities in a RecyclerView and routes taps to three abstract callbacks that
 * a subclass must implement: onPostClick, onPageClick and onUserClick. bindActivity fills each row
 * with an avatar, an HTML message, a relative time and a background that marks whether the item
 * was viewed. Each row stores its list position in its view tags, and the click listeners read
 * that position to find the tapped item in the shared list. The list passed to the constructor is
 * changed in place: clearItems, prependItems and appendItems all edit it. prependItems keeps only
 * items newer than the current first item and appendItems keeps only items older than the current
 * last one, which fits a list ordered newest first.
 */
package com.pelrovex.soulbook.notifications.adapter;

import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvavio.model.ActivitiesInfo;
import com.dorvavio.model.Page;
import com.dorvavio.model.Post;
import com.dorvavio.model.User;
import com.pelrovex.soulbook.notifications.presenter.NotificationMessagePresentor;
import com.pelrovex.soulbook.util.CustomTabHelper;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;
import com.pelrovex.soulbook.util.SoulImageView;
import com.pelrovex.soulbook.util.TimeUtils;

import in.dorvavio.mobile.R;

import java.util.ArrayList;
import java.util.Date;

/**
 * Adapter for notifications
 *
 * Recycler View Adapter that handles adding notifications to the recycler view
 **/

public abstract class ActivitiesAdapter extends RecyclerView.Adapter<ActivitiesAdapter.ViewHolder> {

    /**
     * The caller's list itself, not a copy, so the list methods below change the caller's data as
     * well.
     */
    private ArrayList<ActivitiesInfo> items;

    public ActivitiesAdapter(ArrayList<ActivitiesInfo> items) {

        this.items = items;
        // The returned user is not stored, so this call only has whatever effect getUser itself
        // has.
        SharedPreferenceUtil.getInstance().getUser();
    }

    /**
     * Method to open public page
     *
     * @param activitiesInfo Activity information were given as parameters
     **/
    private void openPageFor(ActivitiesInfo activitiesInfo) {

        // Copies four fields of the activity's site info into a new Page, putting the site
        // description into the title. The site info must be non-null here.
        Page publicPage = new Page();
        publicPage.setSiteId(activitiesInfo.getSiteInfo().getSiteId());
        publicPage.setName(activitiesInfo.getSiteInfo().getName());
        publicPage.setCategoryId(activitiesInfo.getSiteInfo().getCategoryId());
        publicPage.setTitle(activitiesInfo.getSiteInfo().getDescription());
        // The notification id is passed along so the subclass knows which notification led to the
        // page.
        onPageClick(publicPage, activitiesInfo.getNotificationId());

    }

    /**
     * Method to bind items in the activity items
     *
     * @param myActivity Activity information were given as parameters
     * @param viewHolder View holder of the list item
     * @param pListPosition Position in the list
     **/
    private void bindActivity(ActivitiesInfo myActivity, final ViewHolder viewHolder, final int pListPosition) {

        // The event type chooses the avatar. Types 40 and 34 use fixed drawables, type 37 uses the
        // page image or a placeholder, and every other type uses the sender's thumbnail when
        // privacy allows it.
        if (myActivity.getEventType() == 40) {

            viewHolder.soulImageFriendProfile.setImageResourceRounded(R.drawable.ic_dorvavio_profile);

        } else if (myActivity.getEventType() == 34) {

            viewHolder.soulImageFriendProfile.setImageResourceRounded(R.mipmap.ic_launcher_round);

        } else if (myActivity.getEventType() == 37) {

            if (myActivity.getSiteInfo() != null && !TextUtils.isEmpty(myActivity.getSiteInfo().getPageImageUrl())) {

                viewHolder.soulImageFriendProfile.setProfileImageUrlWithPlaceHolder(myActivity.getSiteInfo().getPageImageUrl());

            } else {

                viewHolder.soulImageFriendProfile.setImageResource(R.drawable.ic_profile_placeholder);
            }
        } else {

            // && binds tighter than ||, so the thumbnail shows when privacy is 1, or when privacy
            // is 2 and the sender is a friend. For example, privacy 2 with isMyFriend false falls
            // through to the placeholder.
            if (myActivity.getFromInfo() != null &&
                    (myActivity.getFromInfo().getProfilePrivacy() == 1 ||
                            myActivity.getFromInfo().getProfilePrivacy() == 2 && myActivity.getFromInfo().isMyFriend())) {

                viewHolder.soulImageFriendProfile.setProfileImageUrlWithPlaceHolder(myActivity.getFromInfo().getThumbnailUrl());

            } else {

                viewHolder.soulImageFriendProfile.setImageResource(R.drawable.ic_profile_placeholder);
            }
        }

        // The presenter returns markup, which Html.fromHtml turns into styled text.
        String message = NotificationMessagePresentor.getNotificationMessage(myActivity, viewHolder.rootView.getContext());
        viewHolder.textActivityContent.setText(Html.fromHtml(message));
        // getDate() is used as epoch milliseconds, because that is what the Date(long) constructor
        // expects.
        viewHolder.textTimeAgo.setText(TimeUtils.getInstance().getRelativeTime(new Date(myActivity.getDate()), viewHolder.rootView.getContext()));
        // The position is stored on every clickable view so the listeners below look the item up
        // through the clicked view's tag. The tag is an Integer, read back through toString and
        // parseInt.
        viewHolder.soulImageFriendProfile.setTag(pListPosition);
        viewHolder.activityInfoLay.setTag(pListPosition);
        viewHolder.rlActivies.setTag(pListPosition);
        viewHolder.textTimeAgo.setTag(pListPosition);

        // Viewed items get a white background and unviewed ones get gray. The tap handlers repaint
        // the row directly, and only some branches also set the model's viewed flag.
        if (myActivity.getIsViewed()) {

            viewHolder.rlActivies.setBackgroundColor(viewHolder.rootView.getContext().getResources().getColor(R.color.white));
        } else {

            viewHolder.rlActivies.setBackgroundColor(viewHolder.rootView.getContext().getResources().getColor(com.selrario.app.R.color.gray));
        }

        viewHolder.soulImageFriendProfile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Reads the position saved by this bind. The listener is replaced on every bind,
                // so a recycled row uses its current item.
                int position = Integer.parseInt(view.getTag().toString());
                ActivitiesInfo selectedActivity = items.get(position);
                viewHolder.rlActivies.setBackgroundColor(viewHolder.rootView.getContext().getResources().getColor(com.selrario.app.R.color.gray));

                // Types 37 and 40 open the page when site info exists. Otherwise the sender's
                // profile opens when the sender has a non-empty id, and with neither, the tap does
                // nothing.
                if (((selectedActivity.getEventType() == 37) || (selectedActivity.getEventType() == 40)) && selectedActivity.getSiteInfo() != null) {

                    openPageFor(selectedActivity);
                } else {

                    if (selectedActivity.getFromInfo() != null && !TextUtils.isEmpty(selectedActivity.getFromInfo().getId())) {

                        User user = new User();
                        user.setUserId(selectedActivity.getFromInfo().getId());
                        onUserClick(user, selectedActivity.getNotificationId());
                    }
                }
            }
        });

        viewHolder.rlActivies.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Same tag-based lookup as the avatar listener.
                int position = Integer.parseInt(view.getTag().toString());
                ActivitiesInfo selectedActivity = items.get(position);
                viewHolder.rlActivies.setBackgroundColor(viewHolder.rootView.getContext().getResources().getColor(R.color.white));
                // Created for every tap but only filled and used in the post branch.
                Post post = new Post();

                // Page events are marked viewed in the model before the page opens. Note that the
                // avatar path does not set this flag.
                if (selectedActivity.getEventType() == 37) {

                    selectedActivity.setIsViewed(true);
                    openPageFor(selectedActivity);
                } else if (selectedActivity.getPostInfo1() != null && selectedActivity.getPostInfo1().getPostId() != null) {

                    // param2 is compared, ignoring case, with the REJECTED state's number as text.
                    // A rejected post opens the terms page in a custom tab instead of the post and
                    // does not mark the item viewed.
                    if (selectedActivity.getParam2() != null && selectedActivity.getParam2().equalsIgnoreCase(String.valueOf(Post.EnumState.REJECTED.getNum()))) {

                        Uri url = Uri.parse("https://www.social-app.example/assets/terms-and-conditions.html");
                        CustomTabHelper customTab = new CustomTabHelper(viewHolder.rootView.getContext());
                        customTab.openUrl(url);
                    } else {

                        post.setPostId(selectedActivity.getPostInfo1().getPostId());
                        selectedActivity.setIsViewed(true);
                        onPostClick(post, selectedActivity.getNotificationId());
                    }
                } else if (selectedActivity.getFromInfo() != null && selectedActivity.getFromInfo().getId() != null) {

                    User user = new User();
                    user.setUserId(selectedActivity.getFromInfo().getId());
                    selectedActivity.setIsViewed(true);
                    onUserClick(user, selectedActivity.getNotificationId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    @Override
    public long getItemId(int position) {

        // The id is just the position, so an item's id changes whenever items are inserted above
        // it.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int pListPosition) {

        final ActivitiesInfo myActivity = items.get(pListPosition);
        // The whole binding, listeners included, is redone on each call, so no state from the
        // holder's previous item remains.
        bindActivity(myActivity, viewHolder, pListPosition);
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_activity_list_item, null);
        return new ViewHolder(v);
    }

    /**
     * Does not notify the adapter, so the shown rows stay stale until a later notify call.
     */
    public void clearItems() {

        items.clear();
    }

    /**
     * Keeps only new items dated after the current first item and inserts them at the top in the
     * order given. For example, with a first date of 1000, new dates 1200, 900 and 1000 keep only
     * 1200. An empty list takes every new item.
     */
    public void prependItems(ArrayList<ActivitiesInfo> newItems) {

        ArrayList<ActivitiesInfo> tempItems = new ArrayList<ActivitiesInfo>();

        if (items != null && items.size() > 0) {

            ActivitiesInfo lastItem = items.get(0);

            for (int i = 0; i < newItems.size(); i++) {

                if (newItems.get(i).getDate() > lastItem.getDate()) {

                    tempItems.add(newItems.get(i));
                }
            }
        } else {

            tempItems.addAll(newItems);
        }

        if (items != null) {

            items.addAll(0, tempItems);
        }

        // A full refresh, because the number of items inserted at the top varies.
        notifyDataSetChanged();
    }

    /**
     * Keeps only new items dated before the current last item and adds them at the end. For
     * example, with a last date of 500, new dates 600, 400 and 500 keep only 400. When the list is
     * empty nothing is added, unlike in prependItems.
     */
    public void appendItems(ArrayList<ActivitiesInfo> newItems) {

        ArrayList<ActivitiesInfo> tempItems = new ArrayList<ActivitiesInfo>();

        if (items != null && items.size() > 0) {

            ActivitiesInfo lastItem = items.get(items.size() - 1);

            for (int i = 0; i < newItems.size(); i++) {

                if (newItems.get(i).getDate() < lastItem.getDate()) {

                    tempItems.add(newItems.get(i));
                }
            }
        }

        if (items != null) {

            items.addAll(tempItems);
        }

        notifyDataSetChanged();
    }

    /**
     * Get last time stamp
     *
     * @return date time of the last item
     **/
    public String getLastDateTime() {

        // The list must not be empty, because get(size - 1) on an empty list throws
        // IndexOutOfBoundsException.
        return items.get(items.size() - 1).getDateTime();
    }

    /**
     * Called with a Post that has only its id set, plus the id of the notification that was
     * tapped.
     */
    public abstract void onPostClick(Post item, String notificationId);

    public abstract void onPageClick(Page item, String notificationId);

    /**
     * Called with a User that has only its user id set.
     */
    public abstract void onUserClick(User item, String notificationId);

    /**
     * Its fields are filled by ButterKnife.bind in the constructor. rootView is kept so the
     * binding code can reach a Context for resources and helpers.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.soulImageFriendProfile)
        SoulImageView soulImageFriendProfile;

        @BindView(R.id.textActivityContent)
        TextView textActivityContent;

        @BindView(R.id.activityInfoLay)
        LinearLayout activityInfoLay;

        @BindView(R.id.textTimeAgo)
        TextView textTimeAgo;

        @BindView(R.id.rl_activies)
        RelativeLayout rlActivies;

        View rootView;

        ViewHolder(View v) {

            super(v);
            this.rootView = v;
            // Runs after rootView is set and fills every @BindView field; a missing view fails
            // here.
            ButterKnife.bind(this, v);
        }
    }
}
