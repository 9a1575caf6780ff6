/*
 * Shows the users of one list as rows with a checkbox and lets a user be untagged by clicking that
 * checkbox. A row is shown only when its user's selected flag is set; other users stay in the list
 * but their rows are hidden with GONE. On a click the user is unselected, dropped from the
 * application's tagged users and reported to the listener with type 2. The user is then removed
 * from the list and every row is redrawn. The constructor keeps the caller's list object, so that
 * removal changes the caller's list as well.
 */
package com.pelrovex.soulbook.feedpost.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvavio.model.User;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.base.BaseViewHolder;
import com.pelrovex.soulbook.util.SoulImageView;

import in.dorvavio.mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter to bind the tagged contact list
 */
public class TaggedAdapter extends RecyclerView.Adapter<TaggedAdapter.TaggedViewHolder> {

    /**
     * Replaced by the constructor argument, which may be null; getItemCount and bindRow both allow
     * for that.
     */
    private List<User> users = new ArrayList<>();
    private Context context;
    private TaggedAdapterListener listener;

    /**
     * onTagRemoved is called before the user leaves the list, so position and model still refer to
     * the removed user.
     */
    public interface TaggedAdapterListener {
        /**
         * Used to remove the details in listener
         *
         * @param type     type id.
         * @param position row position
         * @param model    User details
         */
        void onTagRemoved(int type, int position, User model);
    }

    public TaggedAdapter(Context context, List<User> users, TaggedAdapterListener listener) {
        this.users = users;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Contains the Tagged view holder details
     */
    public static class TaggedViewHolder extends BaseViewHolder {

        @BindView(R.id.row_tagged)
        RelativeLayout mLinearRow;

        @BindView(R.id.iv_contact)
        SoulImageView mIVContact;

        @BindView(R.id.txt_iv_contact_name)
        AppCompatTextView mTxtContactName;

        @BindView(R.id.chk_tagged)
        AppCompatCheckBox mChkTagged;

        public TaggedViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        // Rows are bound by the adapter
        @Override
        protected void onBind(Object item) {
        }

    }

    /**
     * Init the view and function
     *
     * @param viewHolder view holder
     * @param position   row position
     */
    private void bindRow(@NonNull TaggedViewHolder viewHolder, int position) {
        // The size check guards only the empty case; position comes from RecyclerView and stays
        // below getItemCount.
        if (users != null && users.size() > 0 && users.get(position).isSelected()) {
            viewHolder.mLinearRow.setVisibility(View.VISIBLE);
            viewHolder.mTxtContactName.setText(users.get(position).getFullName());
            viewHolder.mIVContact.setProfileImageUrl(users.get(position).getProfilePicture());
            viewHolder.mChkTagged.setChecked(users.get(position).isSelected());

            // The listener captures the position at bind time; after a removal
            // notifyDataSetChanged rebinds every row with fresh positions. For example, untagging
            // B from [A, B, C] leaves [A, C], and C's row is rebound with position 1.
            viewHolder.mChkTagged.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a listener the click leaves the list and the application's tagged
                    // users unchanged.
                    if (listener != null) {
                        // The flag is cleared before the listener runs, so a listener scanning for
                        // unselected users finds this one. The list removal comes last so that
                        // position still points at this user during the calls.
                        users.get(position).setSelected(false);
                        SoulBookApplication.getInstance().removeTaggedUser(users.get(position));
                        listener.onTagRemoved(2, position, users.get(position));
                        users.remove(position);
                        notifyDataSetChanged();
                    }
                }
            });
        } else {
            // GONE also frees the row's space, so hidden users leave no gaps.
            viewHolder.mLinearRow.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return (users == null) ? 0 : users.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TaggedViewHolder viewHolder, int position) {
        bindRow(viewHolder, position);
    }

    @NonNull
    @Override
    public TaggedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = layoutInflater.inflate(R.layout.row_tagged_friends, parent, false);
        return new TaggedViewHolder(view);
    }

}
