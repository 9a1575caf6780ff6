package com.pelrovex.soulbook.feedpost.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvavio.Utils.Logger;
import com.dorvavio.model.User;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.base.BaseViewHolder;
import com.pelrovex.soulbook.feedpost.model.TaggedFriendsModel;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;

import in.dorvavio.mobile.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * This class implement the functionality
 * to Tag & Remove the Contacts in a RecyclerView
 */
public class TaggedFriendListAdapter extends RecyclerView.Adapter<TaggedFriendListAdapter.TaggedFriendViewHolder>
        implements TaggedAdapter.TaggedAdapterListener, AllContactsAdapter.AllContactsAdapterListener {

    private Context context;
    /**
     * Section order is fixed. Index 0 holds the tagged list and index 1 the contact list; the tag
     * callbacks read these indexes directly, so fewer than two sections throws.
     */
    private List<TaggedFriendsModel> friendSections;
    /**
     * This and selectedToRemove are scratch lists, cleared at the start of each callback.
     */
    private List<User> selectedToAdd = new ArrayList<>();
    private List<User> selectedToRemove = new ArrayList<>();
    private TaggedFriendsModel currentSection;
    private TaggedFriendsModel contactsSection;
    /**
     * Contains the Tagged & Contacts view details
     */
    TaggedAdapter taggedAdapter;
    AllContactsAdapter allContactsAdapter;
    /**
     * Filled when the tagged section (type 1) binds. The contacts section (type 3) leaves these
     * users out, so the tagged section must bind first for that exclusion to apply.
     */
    private List<User> taggedUsers = new ArrayList<>();

    /**
     * Define the adapter interface
     */
    public interface TaggedAdapterListener {

    }

    /**
     * Load the model to Tagged and Contacts list
     *
     * @param context        context
     * @param friendSections Loaded Contact List
     * @param listener       instance reference
     */
    public TaggedFriendListAdapter(Context context, List<TaggedFriendsModel> friendSections, TaggedAdapterListener listener) {
        // friendSections must not be null, because its size is read here.
        this.context = context;
        this.friendSections = friendSections;
        Logger.log("CONS List Size : " + friendSections.size());
    }

    /**
     * Contains the Tagged Friend view holder details
     */
    public static class TaggedFriendViewHolder extends BaseViewHolder {

        @BindView(R.id.mTxtTitle)
        AppCompatTextView mTitle;

        @BindView(R.id.inner_recyclerview)
        RecyclerView mInnerRV;


        public TaggedFriendViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        // Sections are bound by the adapter
        @Override
        protected void onBind(Object item) {
        }

    }

    /**
     * Creates a loop to find the duplicates in ContactList and remove
     *
     * @param users Eligible user list
     */
    private void removeDuplicates(List<User> users) {

        // An element is removed while another equal one remains later in the list, so the last
        // occurrence of each duplicate survives; equality is User.equals. For example, [a, b, a]
        // becomes [b, a]. Each step scans the whole list, so the cost grows with the square of its
        // size.
        for (ListIterator<User> iterator = users.listIterator(); iterator.hasNext(); ) {

            if (Collections.frequency(users, iterator.next()) > 1) {

                iterator.remove();

            }
        }
    }

    /**
     * Moves the unselected tagged users back to the contact list
     *
     * @param isType type id
     * @param pos    row position
     * @param model  model details
     */
    @Override
    public void onTagRemoved(int isType, int pos, User model) {
        if (selectedToRemove != null) {
            selectedToRemove.clear();
            // Collects tagged users whose selected flag was cleared and moves them into the
            // contact list.
            for (int i = 0; i < friendSections.get(0).getmTaggedList().size(); i++) {
                User m = friendSections.get(0).getmTaggedList().get(i);
                if (!friendSections.get(0).getmTaggedList().get(i).isSelected()) {
                    selectedToRemove.add(m);

                    // Each unselected match re-adds the whole accumulated list, so the contact
                    // list can gain repeated entries; removeDuplicates below collapses them.
                    friendSections.get(1).getmContactList().addAll(selectedToRemove);
                }
            }

            removeDuplicates(friendSections.get(1).getmContactList());

            // The application receives the sections only after the contact list has been
            // deduplicated.
            SoulBookApplication.getInstance().setTaggedFriendsList(friendSections);
            notifyDataSetChanged();

        }
    }

    @Override
    public int getItemCount() {
        return (friendSections == null) ? 0 : friendSections.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The section type selects both the holder layout and the bind branch: 1 is tagged, 3 is
        // all contacts.
        return friendSections.get(position).getmType();
    }

    /**
     * Triggers to listener to add the pass new details
     *
     * @param isType int type id
     * @param user   selected User details
     * @param pos    row position
     */
    @Override
    public void onUserTagged(int isType, User user, int pos) {
        if (selectedToAdd != null) {
            selectedToAdd.clear();
            // Copies every selected contact into the tagged list. As in onTagRemoved, repeated
            // addAll calls produce duplicates that removeDuplicates collapses further down.
            for (int i = 0; i < friendSections.get(1).getmContactList().size(); i++) {
                if (friendSections.get(1).getmContactList().get(i).isSelected()) {
                    User m = friendSections.get(1).getmContactList().get(i);
                    if (selectedToAdd != null) {
                        selectedToAdd.add(m);
                        friendSections.get(0).getmTaggedList().addAll(selectedToAdd);
                    }
                }
            }

            SoulBookApplication.getInstance().setTaggedFriendsList(friendSections);

            if (friendSections.size() > 0) {
                // The cast requires the tagged list to be an ArrayList, otherwise it throws
                // ClassCastException. The list is handed over before removeDuplicates runs on it.
                SoulBookApplication.getInstance().setTaggedUsers((ArrayList<User>) friendSections.get(0).getmTaggedList());
            }
            removeDuplicates(friendSections.get(0).getmTaggedList());

            // Persists the sections in their final state, after the tagged list has been
            // deduplicated.
            SharedPreferenceUtil.getInstance().saveTaggedFriendsList(friendSections);
            notifyDataSetChanged();
        }
    }

    /**
     * Bind section to find the matched section and type with position it is used
     *
     * @param viewHolder view holder instance
     * @param position   row position
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void bindSection(TaggedFriendViewHolder viewHolder, int position) {
        // Holds the section being bound; filterContacts reads the last bound contacts section.
        currentSection = friendSections.get(position);
        // With nested scrolling off, the outer list does the scrolling.
        viewHolder.mInnerRV.setNestedScrollingEnabled(false);
        //check view holder itemViewType here based on it fill data and show accordingly
        switch (viewHolder.getItemViewType()) {
            // tagged users
            case 1:
                viewHolder.mTitle.setText(R.string.str_tagged);
                Logger.log("CONS List Size Tagged : " + friendSections.size());
                Logger.log("CONS List Size Tagged : " + currentSection.getmTaggedList().size());
                taggedAdapter = new TaggedAdapter(context, currentSection.getmTaggedList(), this);
                viewHolder.mInnerRV.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                viewHolder.mInnerRV.setAdapter(taggedAdapter);
                // Records the tagged list so the contacts section can leave these users out.
                setTaggedUsers(currentSection.getmTaggedList());
                break;

            // all contacts
            case 3:
                viewHolder.mTitle.setText(R.string.str_all_contacts);
                contactsSection = currentSection;
                // Contacts are keyed by user id, so contacts sharing an id collapse to one before
                // tagged ids are removed. HashMap iteration does not keep the original contact
                // order.
                Map<String, User> map = new HashMap<>();
                if (taggedUsers != null && taggedUsers.size() > 0) {
                    for (int i = 0; i < currentSection.getmContactList().size(); i++) {
                        User contact = currentSection.getmContactList().get(i);
                        map.put(contact.getUserId(), contact);
                    }
                    for (int i = 0; i < taggedUsers.size(); i++) {
                        map.remove(taggedUsers.get(i).getUserId());
                    }
                    List<User> eligibleContacts = new ArrayList<>();
                    for (Map.Entry<String, User> entry : map.entrySet()) {
                        eligibleContacts.add(entry.getValue());
                    }
                    Logger.log("CONS List Size All Contacts : " + eligibleContacts.size());
                    // The filtered list replaces the section's contact list, so the exclusion
                    // carries into later binds and into filterContacts.
                    currentSection.setmContactList(eligibleContacts);
                    allContactsAdapter = new AllContactsAdapter(context, eligibleContacts, this);
                    viewHolder.mInnerRV.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                    viewHolder.mInnerRV.setAdapter(allContactsAdapter);
                } else {
                    allContactsAdapter = new AllContactsAdapter(context, currentSection.getmContactList(), this);
                    viewHolder.mInnerRV.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                    viewHolder.mInnerRV.setAdapter(allContactsAdapter);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Filter the users whose full name contains the search key
     *
     * @param list        all users
     * @param searchQuery search key
     * @return List of eligible user
     */
    public ArrayList<User> filterUsers(List<User> list, String searchQuery) {
        // searchQuery and every full name must be non-null. Matching is a case-insensitive
        // substring test, so "an" matches "Anita".
        String lowerCaseQuery = searchQuery.toLowerCase();
        final ArrayList<User> eligiblelist = new ArrayList<>();
        if (list != null) {
            for (User triggerPerson : list) {
                final String text = triggerPerson.getFullName().toLowerCase();
                if (text.contains(lowerCaseQuery)) {
                    eligiblelist.add(triggerPerson);
                }
            }
        }


        return eligiblelist;
    }

    /**
     * Shows the filtered contacts using above function
     *
     * @param searchQuery search key
     */
    public ArrayList<User> filterContacts(String searchQuery) {
        // A blank or whitespace-only query restores the full contact list. The method returns null
        // when the contacts adapter or section has not been bound yet.
        if (!searchQuery.trim().isEmpty()) {
            if (allContactsAdapter != null && contactsSection != null) {
                // The cast requires the section's contact list to be an ArrayList.
                ArrayList<User> filteredModelList = filterUsers((ArrayList<User>) contactsSection.getmContactList(), searchQuery);
                if (allContactsAdapter != null) {
                    allContactsAdapter.setUsers(filteredModelList);
                }
                return filteredModelList;
            }
        } else {
            if (allContactsAdapter != null && contactsSection != null) {
                ArrayList<User> users = (ArrayList<User>) contactsSection.getmContactList();
                if (allContactsAdapter != null) {
                    allContactsAdapter.setUsers(users);
                }
                return users;
            }
        }
        return null;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onBindViewHolder(@NonNull TaggedFriendViewHolder viewHolder, int position) {
        bindSection(viewHolder, position);
    }

    /**
     * Initialize the view an holder function
     *
     * @param viewGroup View group instance
     * @param viewType  Type id because there are two adapters
     * @return Holder instance
     */
    @NonNull
    @Override
    public TaggedFriendViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view;
        TaggedFriendViewHolder viewHolder;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Every view type inflates the same row layout. The types differ only in how bindSection
        // fills it.
        switch (viewType) {
            case 1:

                view = layoutInflater.inflate(R.layout.row_feed_recyclerview, viewGroup, false);
                Logger.log("TaggedFriendListAdapter Tagged : ");
                viewHolder = new TaggedFriendViewHolder(view);
                break;
            case 3:

                view = layoutInflater.inflate(R.layout.row_feed_recyclerview, viewGroup, false);
                Logger.log("TaggedFriendListAdapter Tagged Else: ");
                viewHolder = new TaggedFriendViewHolder(view);
                break;

            default:
                view = layoutInflater.inflate(R.layout.row_feed_recyclerview, viewGroup, false);
                Logger.log("TaggedFriendListAdapter Tagged Else: ");
                viewHolder = new TaggedFriendViewHolder(view);
                break;

        }

        viewHolder.mTitle.setVisibility(View.VISIBLE);
        return viewHolder;
    }

    /**
     * Keeps the reference rather than a copy, so later changes to the tagged list are seen here.
     */
    public void setTaggedUsers(List<User> users) {
        this.taggedUsers = users;
    }

}
