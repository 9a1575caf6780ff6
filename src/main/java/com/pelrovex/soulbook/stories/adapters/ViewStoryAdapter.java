/*
 * Lists the viewers of a story with name, picture and like and reply markers, and lets the list be
 * narrowed to viewers who liked or viewers who replied. Two list references are kept: originalList
 * is the full input and displayedList is what the rows show. The filter always reads originalList,
 * replaces displayedList and then redraws every row. Tapping a row's view-reply text builds a JSON
 * description of that viewer and asks the application to open the chat screen with it.
 */
package com.pelrovex.soulbook.stories.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvavio.Utils.Logger;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.constants.ScreenName;
import com.pelrovex.soulbook.stories.listeners.ViewStoryListItemListener;
import com.pelrovex.soulbook.stories.model.StoryViewDetails;
import com.pelrovex.soulbook.util.SoulImageView;

import in.dorvavio.mobile.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewStoryAdapter extends RecyclerView.Adapter<ViewStoryAdapter.MyViewHolder> implements Filterable {

    /**
     * This context has to be an Activity, because the reply click casts it. It also supplies the
     * likes and replies labels that the filter compares against.
     */
    Context context;
    /**
     * Starts as the very same list object as originalList, so no copy exists until a filter result
     * replaces it.
     */
    List<StoryViewDetails> displayedList;
    List<StoryViewDetails> originalList;

    public ViewStoryAdapter(Context context, List<StoryViewDetails> storyViewDetailsList, ViewStoryListItemListener listener) {
        this.originalList = storyViewDetailsList;
        this.context = context;
        displayedList = storyViewDetailsList;
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty string restores the full list. Text equal to the likes or replies
                // label, ignoring case, keeps only those viewers. Any other text yields an empty
                // list, so "abc" shows no rows.
                String charString = charSequence.toString();
                List<StoryViewDetails> filteredList = new ArrayList<>();

                if (charString.isEmpty()) {
                    // The empty case returns originalList itself rather than a copy, so
                    // displayedList and originalList become the same object again.
                    filteredList = originalList;
                } else {
                    if (charSequence.toString().equalsIgnoreCase(context.getResources().getString(R.string.likes))) {
                        for (StoryViewDetails detail : originalList) {
                            if (detail.isLiked()) {
                                filteredList.add(detail);
                            }
                        }
                    } else if (charSequence.toString().equalsIgnoreCase(context.getResources().getString(R.string.replies))) {
                        for (StoryViewDetails detail : originalList) {
                            if (detail.isReplied()) {
                                filteredList.add(detail);
                            }
                        }
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Android calls publishResults on the main thread, so displayedList is only ever
                // swapped there, just before the full redraw.
                displayedList = (List<StoryViewDetails>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return displayedList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        StoryViewDetails storyViewDetails = displayedList.get(holder.getLayoutPosition());
        // With no picture URL the row shows the profile placeholder, not a reused row's picture.
        if (storyViewDetails.getProfilePicture() != null && !storyViewDetails.getProfilePicture().isEmpty())
            holder.profileImage.setProfileImageUrlRounded(storyViewDetails.getProfilePicture());
        else
            holder.profileImage.setImageResourceRounded(R.drawable.ic_profile_placeholder);
        holder.nameText.setText(storyViewDetails.getFullName());
        // The colour is set to black on every bind, so a recycled row always gets the same colour.
        holder.nameText.setTextColor(Color.BLACK);
        // The tag carries this row's viewer to the click handler below, which reads it back at
        // click time instead of capturing storyViewDetails.
        holder.viewReplyText.setTag(storyViewDetails);

        // The likeReplyLayout container follows only the liked flag; the replied check below never
        // changes it.
        if (storyViewDetails.isLiked()) {
            holder.likeReplyLayout.setVisibility(View.VISIBLE);
            holder.likedText.setVisibility(View.VISIBLE);
        } else {
            holder.likeReplyLayout.setVisibility(View.GONE);
            holder.likedText.setVisibility(View.GONE);
        }

        // The replied label and the view-reply link are shown or hidden together, based only on
        // the replied flag.
        if (storyViewDetails.isReplied()) {
            holder.repliedText.setVisibility(View.VISIBLE);
            holder.viewReplyText.setVisibility(View.VISIBLE);
        } else {
            holder.repliedText.setVisibility(View.GONE);
            holder.viewReplyText.setVisibility(View.GONE);
        }

        // A new listener is attached on every bind and replaces the one left from the row's
        // previous item.
        holder.viewReplyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    StoryViewDetails details = (StoryViewDetails) holder.viewReplyText.getTag();
                    // A null picture and a null liked message become empty strings, so the JSON
                    // always has both keys; JSONObject.put with a null value would remove the key
                    // instead.
                    String profile_url = "";
                    if (details.getProfilePicture() != null) {
                        profile_url = details.getProfilePicture();
                    }
                    String message_id = "";
                    if (details.getLikedMessage() != null) {
                        message_id = details.getLikedMessage();
                    }
                    JSONObject json = new JSONObject();
                    json.put("id", details.getViewerId());
                    json.put("type", "chat");
                    json.put("name", details.getFullName());
                    json.put("photo", profile_url);
                    json.put("online", false);
                    json.put("message_id", message_id);
                    // The chat screen receives the JSON as text. A context that is not an Activity
                    // throws ClassCastException here, and that exception is not caught, since only
                    // JSONException is.
                    SoulBookApplication.getInstance().openChat((Activity) context, ScreenName.CHAT_DETAIL, json.toString(), false);
                } catch (JSONException e) {
                    Logger.logException(e);
                }
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_view_story, viewGroup, false);
        return new MyViewHolder(v);
    }


    /**
     * This is an inner, non-static class, so each holder keeps a reference to its adapter; every
     * view is looked up once here and reused across binds.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView nameText;
        SoulImageView profileImage;
        TextView viewReplyText, likedText, repliedText;
        LinearLayout likeReplyLayout;

        public MyViewHolder(View itemView) {
            super(itemView);

            this.nameText = itemView.findViewById(R.id.TV_profile_name);
            this.profileImage = itemView.findViewById(R.id.IV_profile_image);
            this.viewReplyText = itemView.findViewById(R.id.TV_view_replay);
            this.likedText = itemView.findViewById(R.id.tv_liked);
            this.repliedText = itemView.findViewById(R.id.tv_replied);
            this.likeReplyLayout = itemView.findViewById(R.id.ll_like_reply);
        }
    }
}
