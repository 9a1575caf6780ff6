/*
 * Shows a post's comments as one flat RecyclerView list, using the sectioned base adapter. Each
 * ParentCommentHeader becomes a header row, bound by bindSectionViewHolder, and its replies follow
 * as child rows, bound by bindChildViewHolder. Both binds show the real profile picture or a
 * placeholder under the same rule, and turn the created time into relative text. The bottom
 * listener fires when the last entry of the replies list is bound or, when that list is null or
 * empty, when the last header is bound. Tapping a header's reply view passes that comment's id to
 * the contract view.
 */
package com.pelrovex.soulbook.feedpost.commentsadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvavio.Utils.Logger;
import com.pelrovex.soulbook.feedpost.listeners.PostDetailContract;
import com.pelrovex.soulbook.feedpost.model.ParentCommentHeader;
import com.pelrovex.soulbook.feedpost.model.ReplyCommentChild;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;
import com.pelrovex.soulbook.util.SoulImageView;
import com.pelrovex.soulbook.util.TimeUtils;

import in.dorvavio.mobile.R;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

/**
 * Sectioned adapter showing parent comments as sections and their replies as child items.
 */
public class CommentsSectionAdapter extends SectionRecyclerViewAdapter<ParentCommentHeader, ReplyCommentChild, CommentsSectionAdapter.SectionViewHolder, CommentsSectionAdapter.ChildViewHolder> {

    /**
     * Only the size and last entry of this list are read here, to decide when the bottom listener
     * fires for a reply row.
     */
    private List<ReplyCommentChild> replies;
    /**
     * Same list the base adapter flattens; sectionPosition indexes it, both for the last-header
     * check and for the comment id lookup on reply clicks.
     */
    private List<ParentCommentHeader> parentHeaders;
    /**
     * Read once at construction, so a later change of user id is not seen by this adapter.
     */
    private String currentUserId;
    private Context context;
    /**
     * May be null; replyClick checks it before use.
     */
    private PostDetailContract.View contractView;
    /**
     * Both bind methods call this without a null check, so setOnBottomReachedListener needs to run
     * before the list is first bound.
     */
    private OnBottomReachedListener bottomListener;

    /**
     * The Child view holder.
     */
    class ChildViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView nameView;
        SoulImageView imageView;
        AppCompatTextView timeView;
        AppCompatTextView commentView;
        AppCompatTextView replyView;

        ChildViewHolder(View view) {
            super(view);
            nameView = (AppCompatTextView) view.findViewById(R.id.profile_child_name);
            imageView = (SoulImageView) view.findViewById(R.id.profile_child_image);
            timeView = (AppCompatTextView) view.findViewById(R.id.reply_child_time);
            replyView = (AppCompatTextView) view.findViewById(R.id.reply_child);
            commentView = (AppCompatTextView) view.findViewById(R.id.child_comment_txt);
        }
    }

    /**
     * The Section (parent comment) view holder.
     */
    class SectionViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView nameView;
        SoulImageView imageView;
        AppCompatTextView timeView;
        AppCompatTextView commentView;
        AppCompatTextView replyView;

        SectionViewHolder(View view) {
            super(view);
            nameView = (AppCompatTextView) view.findViewById(R.id.profile_name);
            imageView = (SoulImageView) view.findViewById(R.id.profile_image);
            timeView = (AppCompatTextView) view.findViewById(R.id.reply_time);
            replyView = (AppCompatTextView) view.findViewById(R.id.reply);
            commentView = (AppCompatTextView) view.findViewById(R.id.comment_txt);
        }
    }

    /**
     * This is constructor of CommentsSectionAdapter
     */
    public CommentsSectionAdapter(Context context,
                                  List<ReplyCommentChild> replies,
                                  List<ParentCommentHeader> parentHeaders,
                                  PostDetailContract.View mView,
                                  RecyclerView.AdapterDataObserver observer) {
        // The base adapter builds its row list from parentHeaders here, once; later changes to the
        // headers show only after replaceSections rebuilds it.
        super(context, parentHeaders);
        this.context = context;
        contractView = mView;
        this.replies = replies;
        this.parentHeaders = parentHeaders;
        currentUserId = SharedPreferenceUtil.getInstance().getUserId();
        // Lets the caller's observer receive this adapter's change notifications, such as the
        // notifyDataSetChanged from replaceSections.
        registerAdapterDataObserver(observer);
    }

    /**
     * Used for binding the Child layout values by passing parameter values(holder,sectionPosition,childPosition...)
     */
    @Override
    public void bindChildViewHolder(ChildViewHolder holder, final int sectionPosition, final int childPosition, ReplyCommentChild childObject) {
        // A new animation is loaded and started on every bind, so a recycled row replays it each
        // time it is bound again.
        Animation animFadeIn = AnimationUtils.loadAnimation(context, R.anim.item_animation_fall_down);
        holder.replyView.startAnimation(animFadeIn);

        // Displaying profile image
        if (currentUserId.equalsIgnoreCase(childObject.getUserId()) ||
                (childObject.getProfilePrivacy() == 1) ||
                (childObject.getProfilePrivacy() == 2 && childObject.isMyFriend())) {
            // The real picture shows when the viewer is the author (ids compared ignoring case),
            // privacy is 1, or privacy is 2 and the author is a friend; for example, privacy 2
            // with isMyFriend false gets the placeholder.
            holder.imageView.setProfileImageUrlRounded(childObject.getProfilePictureUrl());
        } else {
            holder.imageView.setImageResourceRounded(R.drawable.ic_profile_placeholder);
        }

        holder.nameView.setText(childObject.getName());
        holder.commentView.setText(childObject.getCommentText());
        Date dateTime;
        try {
            // If parsing throws, the exception is logged and the time view is left as it was.
            dateTime = TimeUtils.getInstance().dateFormat.parse(childObject.getCreatedTime());
            holder.timeView.setText(TimeUtils.getInstance().getRelativeTime(dateTime, context));
        } catch (ParseException e) {
            Logger.logException(e);
        }

        // childPosition counts within its own section, so the reply itself is compared with the
        // last entry of the whole replies list. Only that last reply fires the listener.
        if(!replies.isEmpty() && childObject == replies.get(replies.size() - 1)) {
            // The match uses ==, so only the same instance as the list's last entry fires; the
            // value passed is its position within its own section, e.g. 0 for the first reply of
            // any section.
            bottomListener.onBottomReached(childPosition);
        }
    }

    /**
     * Used for binding the Parent layout values by passing parameter values(holder,sectionPosition,section)
     */
    @Override
    public void bindSectionViewHolder(SectionViewHolder holder, final int sectionPosition, ParentCommentHeader section) {
        // Displaying profile image
        if (currentUserId.equalsIgnoreCase(section.getUserId()) ||
                (section.getProfilePrivacy() == 1) ||
                (section.getProfilePrivacy() == 2 && section.isMyFriend())) {
            holder.imageView.setProfileImageUrlRounded(section.getProfilePictureUrl());
        } else {
            holder.imageView.setImageResourceRounded(R.drawable.ic_profile_placeholder);
        }
        // Displaying user name, comment and posted time
        if (section.getName() != null && section.getName().length() != 0) {
            // Name, comment and time are set only for a non-empty name; otherwise the holder keeps
            // the text it already had.
            holder.nameView.setText(section.getName());
            holder.commentView.setText(section.getCommentText());
            Date dateTime;
            try {
                dateTime = TimeUtils.getInstance().dateFormat.parse(section.getCreatedTime());
                holder.timeView.setText(TimeUtils.getInstance().getRelativeTime(dateTime, context));
            } catch (ParseException e) {
                Logger.logException(e);
            }
        }

        // Covers the no-replies case, where no child row would fire the listener; e.g. with 4
        // headers and no replies it fires once, passing 3.
        if ((replies == null || replies.size() == 0) && sectionPosition == parentHeaders.size() - 1) {
            bottomListener.onBottomReached(sectionPosition);
        }
        // A new listener on each bind captures this row's section index.
        holder.replyView.setOnClickListener(new replyClick(sectionPosition));
    }

    /**
     * Inflates the layout for a child (reply) row
     */
    @Override
    public ChildViewHolder createChildViewHolder(ViewGroup parent, int childViewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies
        // layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.row_child_post_detail, parent, false);
        return new ChildViewHolder(view);
    }

    /**
     * Inflates the layout for a section (parent comment) row
     */
    @Override
    public SectionViewHolder createSectionViewHolder(ViewGroup parent, int sectionViewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_post_detail, parent, false);
        return new SectionViewHolder(view);
    }

    /**
     * Comment reply on clickListener for parent views
     */
    class replyClick implements View.OnClickListener {
        /**
         * Section index captured at bind time and used on click to look up the header in
         * parentHeaders.
         */
        int position;

        replyClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.reply) {
                if (contractView != null) {
                    try {
                        // The header's comment id goes to showErrorMessage; any exception, such as
                        // an index no longer in parentHeaders, is logged and the click does
                        // nothing more.
                        contractView.showErrorMessage((parentHeaders.get(position)).getCommentId());
                    }catch (Exception e){
                        Logger.logException(e);
                    }
                }
            }
        }
    }

    public interface OnBottomReachedListener {
        /**
         * Receives the within-section reply position when a reply row fires, or the header index
         * when the last header fires.
         */
        void onBottomReached(int position);
    }

    /**
     * Replaces any earlier listener; only one is held.
     */
    public void setOnBottomReachedListener(OnBottomReachedListener listener) {
        this.bottomListener = listener;
    }
}
