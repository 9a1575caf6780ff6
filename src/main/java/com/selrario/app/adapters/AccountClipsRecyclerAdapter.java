/*
 * Shows a live Realm collection of user clips in a RecyclerView and keeps the list in step with
 * it. While the collection is valid and the adapter is attached, a change listener turns each
 * Realm change set into matching notifyItemRange calls. Each bind copies its row out of Realm and
 * fills the card with that copy: name and verified badge, profile picture, duration, play or pause
 * icon, posted time, description and reaction counts. The play and pause buttons write new play
 * state back through the in-memory Realm on a background thread, then pass a Gson-converted
 * ClipsData copy to ClipsClickListener.
 */
package com.selrario.app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrario.app.ClipsCallbackManager;
import com.selrario.app.ClipsType;
import com.selrario.app.R;
import com.selrario.app.database.ClipsInMemoryDataBaseManager;
import com.selrario.app.database.model.ClipsData;
import com.selrario.app.database.model.UserClipsData;
import com.selrario.app.utils.TimeUtils;
import com.selrario.app.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollection;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmResults;

import java.util.List;

/**
 * Adapter over a nullable OrderedRealmCollection of UserClipsData, where a null collection counts
 * as empty.
 */
public class AccountClipsRecyclerAdapter<T extends RealmModel, S extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<AccountClipsRecyclerAdapter.ClipsViewHolder> {

    private Context mContext;
    /**
     * Either a RealmResults or a RealmList, since addListener and removeListener reject any other
     * collection type.
     */
    private @Nullable
    OrderedRealmCollection<UserClipsData> clipsList;
    private String mCurrentUserId = null;
    private List<String> languageList;

    /**
     * Set by addListener so the constructor and onAttachedToRecyclerView cannot register the same
     * listener twice, and cleared by onDetachedFromRecyclerView.
     */
    private boolean isListenerAdd;
    /**
     * Created once and kept, because removeListener must pass the same instance that addListener
     * registered.
     */
    private final OrderedRealmCollectionChangeListener listener;

    private ClipsClickListener clipsClickListener;
    private LinearLayoutManager layoutManager;

    private ClipsType clipsType;

    /**
     * Callbacks into the hosting screen, reached from the change listener and from the row
     * buttons.
     */
    public interface ClipsClickListener {
        void onDataAvailable();

        void onDeleted(UserClipsData clipsData);

        void onRefresh();

        void showEmptyPage();

        void onProfilePicClicked(UserClipsData userClipsData);

        void pauseClips(ClipsData clipsdata);

        void playClips(ClipsData clipsdata, boolean fromDetailPage);
    }

    /**
     * The listener is assigned before addListener runs, because addListener registers whatever is
     * in the field. A collection that is null or no longer valid is not listened to until a later
     * attach finds it valid.
     */
    public AccountClipsRecyclerAdapter(ClipsType clipsType, String currentUserId
            , @Nullable OrderedRealmCollection<UserClipsData> data, Context context,
                                       List<String> languageList, ClipsClickListener clipsClickListener) {
        this.clipsType = clipsType;
        clipsList = data;
        mCurrentUserId = currentUserId;
        mContext = context;
        this.clipsClickListener = clipsClickListener;
        listener = createListener();
        this.languageList = languageList;

        boolean indeedValid = isDataValid();
        if (indeedValid)
            addListener(clipsList);
    }

    /**
     * On every change with a non-empty collection it calls onDataAvailable first, even when the
     * change only edits rows. A null change set makes it redraw the whole list.
     */
    private OrderedRealmCollectionChangeListener createListener() {
        return (collection, changeSet) -> {

            if (collection != null) {
                int size = ((OrderedRealmCollection) collection).size();
                if (size > 0) {
                    if (clipsClickListener != null) {
                        clipsClickListener.onDataAvailable();
                    }
                }
            }
            if (changeSet == null) {
                notifyDataSetChanged();
                return;
            }
            // Deletions are notified in reverse order.
            OrderedCollectionChangeSet.Range[] deletions = changeSet.getDeletionRanges();
            // Deletion ranges use indexes from the old list. Removing the highest range first
            // keeps the lower indexes correct: with ranges at 1 and 5, removing index 5 first
            // leaves index 1 pointing at the same row.
            for (int i = deletions.length - 1; i >= 0; i--) {
                OrderedCollectionChangeSet.Range range = deletions[i];
                notifyItemRangeRemoved(range.startIndex, range.length);
            }

            // Insertion ranges use indexes from the new list, so they are applied in ascending
            // order after all removals.
            OrderedCollectionChangeSet.Range[] insertions = changeSet.getInsertionRanges();
            for (OrderedCollectionChangeSet.Range range : insertions) {
                notifyItemRangeInserted(range.startIndex, range.length);
            }

            // Changed rows are rebound in place, which is how play and buffering flags written by
            // the play and pause transactions reach the icons.
            OrderedCollectionChangeSet.Range[] modifications = changeSet.getChangeRanges();
            Log.e("collection --> ", "modifications: " + (modifications.length));
            for (OrderedCollectionChangeSet.Range range : modifications) {
                notifyItemRangeChanged(range.startIndex, range.length);
            }
        };
    }

    /**
     * A Realm collection stops being valid when its Realm is closed or the object that owns it is
     * deleted, and listeners cannot be added to or removed from it then.
     */
    private boolean isDataValid() {
        return clipsList != null && clipsList.isValid();
    }

    /**
     * The flag is set before the type check, so the listener is added to the collection at most
     * once per attach cycle.
     */
    private void addListener(@NonNull OrderedRealmCollection<UserClipsData> data) {
        if (!isListenerAdd) {
            isListenerAdd = true;
            if (data instanceof RealmResults) {
                RealmResults<UserClipsData> results = (RealmResults<UserClipsData>) data;
                results.addChangeListener(listener);
            } else if (data instanceof RealmList) {
                RealmList<UserClipsData> list = (RealmList<UserClipsData>) data;
                list.addChangeListener(listener);
            } else {
                throw new IllegalArgumentException("RealmCollection not supported: " + data.getClass());
            }
        }
    }

    /**
     * Does not read or reset isListenerAdd, so the caller must clear the flag itself.
     */
    private void removeListener(@NonNull OrderedRealmCollection<UserClipsData> data) {
        if (data instanceof RealmResults) {
            RealmResults<UserClipsData> results = (RealmResults<UserClipsData>) data;
            results.removeChangeListener(listener);
        } else if (data instanceof RealmList) {
            RealmList<UserClipsData> list = (RealmList<UserClipsData>) data;
            list.removeChangeListener(listener);
        } else {
            throw new IllegalArgumentException("RealmCollection not supported: " + data.getClass());
        }

    }

    @Override
    public int getItemCount() {
        return clipsList != null ? clipsList.size() : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Registers the listener again after a detach. When the constructor has already registered
        // it, the flag makes this a no-op.
        if (isDataValid())
            addListener(clipsList);
    }

    @Override
    public void onBindViewHolder(ClipsViewHolder holder, int i) {

        // Uses the holder's layout position rather than the passed index, and skips the bind when
        // the list has shrunk below it.
        if (clipsList.size() > holder.getLayoutPosition()) {

            Realm realm = ClipsInMemoryDataBaseManager.getInstance().getRealm();
            // copyFromRealm makes an unmanaged snapshot. The click handlers below capture this
            // snapshot, so they see the values from bind time until the row is bound again.
            UserClipsData clipsData =
                    realm.copyFromRealm(clipsList.get(holder.getLayoutPosition()));
            if (clipsData == null)
                return;

            // Holders are recycled, so the name and badge from an earlier row are cleared before
            // the new values are set.
            holder.tvName.setText("");
            holder.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            if (clipsData.getProfileData() != null) {
                if (!TextUtils.isEmpty(clipsData.getProfileData().getName())) {
                    holder.tvName.setText(clipsData.getProfileData().getName());
                    holder.tvName.setVisibility(View.VISIBLE);

                    // Puts the verified drawable at the end of the name, with 10 pixels of
                    // padding.
                    if (clipsData.getProfileData().getIsVerified()) {
                        holder.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                R.drawable.ic_verified_user_icon, 0);
                        holder.tvName.setCompoundDrawablePadding(10);
                    }else {
                        holder.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0,0,0);
                    }
                }

                // Profile Pic
                RequestOptions options1 = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.ic_channel_placeholder)
                        .placeholder(R.drawable.ic_channel_placeholder)
                        .transform(new CenterCrop(), new CircleCrop());
                // Every bind with profile data logs the picture URL at error level.
                Log.e("clipsData -->", "onBindViewHolder: " + clipsData.getProfileData().getProfilePicUrl() );
                // With no URL, the placeholder drawable goes through the same Glide pipeline. It
                // gets the same circle crop and replaces any image left on a recycled holder.
                if (!TextUtils.isEmpty(clipsData.getProfileData().getProfilePicUrl())) {
                    holder.ivProfile.setVisibility(View.VISIBLE);
                    // An exception thrown while starting the URL load is logged, so the rest of
                    // the row still binds.
                    try {
                        Glide.with(mContext)
                                .applyDefaultRequestOptions(options1)
                                .load(clipsData.getProfileData().getProfilePicUrl())
                                .into(holder.ivProfile);
                    } catch (Exception e) {
                        Log.e("Image Loading", e.getMessage());
                    }
                } else {
                    Glide.with(mContext)
                            .applyDefaultRequestOptions(options1)
                            .load(R.drawable.ic_channel_placeholder)
                            .into(holder.ivProfile);
                }
            }

            holder.ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null mCurrentUserId never equals the clip's user id, so that case shows
                    // the report toast.
                    if (clipsData.getUserId().equals(mCurrentUserId)) {
                        Toast.makeText(mContext, "Delete should be shown", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "Report should be shown", Toast.LENGTH_SHORT).show();
                    }

                }
            });

            holder.ivShare.setOnClickListener(view -> {

                // Clicks the pause button in code first, which runs its handler (Realm write and
                // pauseClips) before the share options open.
                holder.ivPause.performClick();

                // The Gson round trip builds a ClipsData from the UserClipsData snapshot by field
                // name. The callback gets its own object, not the one held by this binding.
                ClipsData clipCopy = new Gson().fromJson(new Gson().toJson(clipsData), ClipsData.class);

                // The second argument is the clip's language text, resolved against the language
                // list passed to the constructor.
                ClipsCallbackManager.getInstance().getClipsUICallback().showShareOptions(clipCopy
                        , clipsData.getLanguageString(languageList));

            });

            holder.ivLike.setOnClickListener(view -> {
                // Like uses the same Gson conversion, so the callback never receives the bound
                // snapshot itself.
                ClipsData clipCopy = new Gson().fromJson(new Gson().toJson(clipsData), ClipsData.class);

                ClipsCallbackManager.getInstance().getClipsUICallback().likeClip(clipCopy);

            });


            long duration = clipsData.getDuration();
            // TimeUtils.getMinsSecs turns the clip's duration into the minutes-and-seconds label.
            holder.tvDuration.setText(TimeUtils.getMinsSecs(mContext, duration));

            /**
             * Play & Pause
             */
            if (clipsData.getBuffering()) {
                // While buffering, the pause icon is shown, the same as while playing, so the user
                // can stop a clip before it starts.
                holder.ivPlay.setVisibility(View.GONE);
                holder.ivPause.setVisibility(View.VISIBLE);
            } else if (clipsData.getPlaying()) {
                holder.ivPlay.setVisibility(View.GONE);
                holder.ivPause.setVisibility(View.VISIBLE);
            } else {
                // Only a clip that is neither buffering nor playing shows the play icon.
                holder.ivPlay.setVisibility(View.VISIBLE);
                holder.ivPause.setVisibility(View.GONE);
            }

            /**
             * Posted Time
             */
            if (clipsData.getPostedTimeStamp() > 0) {
                // Only a positive timestamp is turned into relative-time text.
                holder.tvTime.setText(TimeUtils.getTimeDifferenceString(clipsData.getPostedTimeStamp()
                        , mContext));
            }

            /**
             * Clip Description
             */
            if (!TextUtils.isEmpty(clipsData.getDescription())) {
                holder.tvTitle.setText(clipsData.getDescription());
            } else {
                // An empty description is cleared explicitly, so a recycled holder does not show
                // the previous title.
                holder.tvTitle.setText("");
            }

            /**
             * Reaction counts
             */
            if (clipsData.getLikeCount() > 0 || clipsData.getPlayCount() > 0
                    || clipsData.getShareCount() > 0) {
                // The row appears when at least one count is positive, and each count is then
                // shown or hidden on its own.
                holder.rlReactionsCount.setVisibility(View.VISIBLE);

                /**
                 * Like count
                 */
                if (clipsData.getLikeCount() > 0) {
                    holder.tvLikesCount.setVisibility(View.VISIBLE);
                    // The number comes from the model's own count string, and the label is
                    // singular only for exactly one. A count of 1 uses clip_like, and a count of 7
                    // uses clip_likes.
                    String likeCountString = clipsData.getLikeCountString();
                    String labelString = "";
                    if (clipsData.getLikeCount() == 1) {
                        labelString = mContext.getString(R.string.clip_like);
                    } else if (clipsData.getLikeCount() > 1) {
                        labelString = mContext.getString(R.string.clip_likes);
                    }
                    holder.tvLikesCount.setText(likeCountString
                            + " " + labelString);
                } else {
                    holder.tvLikesCount.setVisibility(View.GONE);
                }

                /**
                 * Listen count
                 */
                if (clipsData.getPlayCount() > 0) {
                    holder.tvListenCount.setVisibility(View.VISIBLE);
                    // Same rule as likes: one play uses the listen label, and two or more use
                    // listens.
                    String listenCountString = clipsData.getPlayCountString();
                    String labelString = "";
                    if (clipsData.getPlayCount() == 1) {
                        labelString = mContext.getString(R.string.listen);
                    } else if (clipsData.getPlayCount() > 1) {
                        labelString = mContext.getString(R.string.listens);
                    }

                    holder.tvListenCount.setText(listenCountString
                            + " " + labelString);
                } else {
                    holder.tvListenCount.setVisibility(View.GONE);
                }

                /**
                 * Share count
                 */
                if (clipsData.getShareCount() > 0) {
                    holder.tvShareCount.setVisibility(View.VISIBLE);
                    // Same singular and plural choice for shares, using share_clips or
                    // shares_clips.
                    String string = clipsData.getShareCountString();
                    String labelString = "";
                    if (clipsData.getShareCount() == 1) {
                        labelString = mContext.getString(R.string.share_clips);
                    } else if (clipsData.getShareCount() > 1) {
                        labelString = mContext.getString(R.string.shares_clips);
                    }
                    holder.tvShareCount.setText(string
                            + " " + labelString);
                } else {
                    holder.tvShareCount.setVisibility(View.GONE);
                }
            } else {
                // All three counts are zero or below, so the whole row is hidden.
                holder.rlReactionsCount.setVisibility(View.GONE);
            }

            holder.ivPlay.setOnClickListener(view -> {
                // When the device is offline, a toast is shown and nothing is written or called
                // back.
                if (new Utils().isNetworkOnline(mContext)) {
                    if (clipsClickListener != null) {

                        // The position is read again at click time, because the row may have moved
                        // since bind. NO_POSITION or an index past the end ends the click.
                        int position = holder.getLayoutPosition();
                        if (position == RecyclerView.NO_POSITION || position >= clipsList.size())
                            return;

                        Realm realm1 = ClipsInMemoryDataBaseManager.getInstance().getRealm();

                        // Copies the row as it is at click time, not the bind snapshot, and hands
                        // it to a write that runs on a Realm background thread.
                        realm1.executeTransactionAsync(new RealmAsyncClipsTransaction(realm1.copyFromRealm(clipsList.get(position))) {
                            @Override
                            public void execute(Realm realm) {
                                long currentProgress = mClipsData.getCurrentProgress();
                                // Progress as a fraction of the duration. For example, 9950 of
                                // 10000 gives 0.995, which is above 0.99 and restarts at 0, while
                                // 5000 of 10000 gives 0.5 and resumes there. A zero duration with
                                // positive progress gives Infinity, which also restarts.
                                double progressPercentage = currentProgress / (float) mClipsData.getDuration();

                                // Restart from the beginning when the clip was played to the end
                                if (progressPercentage > 0.99) {
                                    currentProgress = 0;
                                }

                                mClipsData.setCurrentProgress(currentProgress);
                                // Only buffering is set here. The change listener rebinds the row,
                                // and the buffering flag shows the pause icon.
                                mClipsData.setBuffering(true);
                                // Replaces the stored row that has the same primary key with the
                                // updated copy.
                                realm.copyToRealmOrUpdate(mClipsData);
                            }
                        });

                        if (clipsData != null) {
                            ClipsData clipCopy = new Gson().fromJson(new Gson().toJson(clipsData), ClipsData.class);
                            // The player callback gets a copy of the bind-time snapshot, and false
                            // marks the call as coming from the list.
                            clipsClickListener.playClips(clipCopy, false);
                        }
                    }
                } else {
                    showErrorMessage();
                }
            });

            holder.ivPause.setOnClickListener(view -> {
                if (clipsClickListener != null) {

                    // Pausing writes through the in-memory Realm, the same store that playing and
                    // updatePlayStatus use.
                    Realm realm2 = ClipsInMemoryDataBaseManager.getInstance().getRealm();

                    // Clears both playing and buffering on a fresh copy of the row, so the next
                    // rebind shows the play icon.
                    realm2.executeTransactionAsync(new RealmAsyncClipsTransaction(realm2.copyFromRealm(clipsList.get(holder.getLayoutPosition()))) {
                        @Override
                        public void execute(Realm realm) {
                            mClipsData.setPlaying(false);
                            mClipsData.setBuffering(false);
                            realm.copyToRealmOrUpdate(mClipsData);
                        }
                    });

                    if (clipsData != null) {
                        ClipsData clipCopy = new Gson().fromJson(new Gson().toJson(clipsData), ClipsData.class);
                        // The Realm write is asynchronous, so pauseClips may run before the stored
                        // flags have changed.
                        clipsClickListener.pauseClips(clipCopy);
                    }

                }
            });

            holder.ivProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clipsClickListener != null)
                        clipsClickListener.onProfilePicClicked(clipsData);
                }
            });
        }
    }

    @Override
    public ClipsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with attachToRoot false, because RecyclerView adds the item view itself.
        View itemLayoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.audio_cast_item_layout, viewGroup, false);
        return new ClipsViewHolder(itemLayoutView);
    }

    /**
     * Returns the live managed row, unlike bind, which works on a copy. It returns null when the
     * list is null or the position is not below its size.
     */
    public UserClipsData getClipItem(int position) {
        if (clipsList != null)
            if (clipsList.size() > position)
                return clipsList.get(position);

        return null;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // The listener is removed only while the collection is still valid. isListenerAdd is
        // reset then, so a later attach registers the listener again.
        boolean indeedValid1 = isDataValid();
        if (indeedValid1) {
            removeListener(clipsList);
            isListenerAdd = false;
        }
    }

    /**
     * Looks up every view of the item layout once, so binds do not search the view tree again.
     */
    public static class ClipsViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivProfile, ivPause, ivPlay, ivShare, ivLike, ivMore;
        private TextView tvName, tvTime, tvTitle, tvDuration, tvLikesCount, tvListenCount,
                tvShareCount;
        private RelativeLayout rlReactionsCount;

        public ClipsViewHolder(@NonNull View view) {
            super(view);

            ivProfile = view.findViewById(R.id.ivProfile);
            tvName = view.findViewById(R.id.tvName);
            tvTime = view.findViewById(R.id.tvTime);
            tvTitle = view.findViewById(R.id.tvTitle);
            ivPlay = view.findViewById(R.id.ivPlay);
            tvDuration = view.findViewById(R.id.tvDuration);
            ivPause = view.findViewById(R.id.ivPause);
            tvLikesCount = view.findViewById(R.id.tvLikesCount);
            tvListenCount = view.findViewById(R.id.tvListenCount);
            tvShareCount = view.findViewById(R.id.tvShareCount);
            ivMore = view.findViewById(R.id.ivMore);
            ivShare = view.findViewById(R.id.ivShare);
            ivLike = view.findViewById(R.id.ivLike);
            rlReactionsCount = view.findViewById(R.id.rlReactionsCount);
        }
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Shown by the play button when Utils reports the device offline.
     */
    private void showErrorMessage() {
        Toast.makeText(mContext, "Please check your internet connection or try again later", Toast.LENGTH_SHORT).show();
    }

    /**
     * Turns each occurrence of the two fixed tags into a clickable span in primary color, with no
     * underline, that shows a toast. The first match is found case-insensitively. Each later match
     * is searched case-sensitively, starting one character past the end of the previous match.
     */
    private void updateHashTagSpan(TextView textView, String text) {
        if (!TextUtils.isEmpty(text)) {
            String[] values = new String[]{"#news", "#covid"};
            SpannableString ss = new SpannableString(text);
            for (int i = 0; i < values.length; i++) {
                final String tag = values[i];
                int startIndexOfNext = text.toLowerCase().indexOf(tag.toLowerCase());
                while (startIndexOfNext >= 0) {
                    System.out.println(startIndexOfNext);
                    ss.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Toast.makeText(mContext, tag + " clicked!", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(mContext.getResources().getColor(R.color.colorPrimary));
                            ds.setUnderlineText(false);
                        }
                    }, startIndexOfNext, startIndexOfNext + tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    startIndexOfNext = text.indexOf(tag, startIndexOfNext + tag.length() + 1);
                }
                // LinkMovementMethod is needed for ClickableSpan taps to reach onClick, and the
                // transparent highlight stops a colored flash on tap. The text is set again after
                // each tag, and the last call carries the spans of both tags.
                textView.setLinksClickable(true);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setText(ss, TextView.BufferType.SPANNABLE);
                textView.setHighlightColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Carries an unmanaged UserClipsData into an async Realm write. Anonymous subclasses change
     * mClipsData inside execute and store it.
     */
    abstract static class RealmAsyncClipsTransaction implements Realm.Transaction {

        protected UserClipsData mClipsData;

        /**
         * The no-argument constructor throws, so instances come only from the constructor that
         * takes the clip copy.
         */
        private RealmAsyncClipsTransaction() throws Exception {
            throw new Exception("Donot initialize empty");
        }

        RealmAsyncClipsTransaction(@Nullable UserClipsData clipsData) {
            mClipsData = clipsData;
        }

        @Override
        abstract public void execute(Realm realm);
    }

    /**
     * Writes the given clip synchronously on the calling thread, inserting or replacing it by key.
     * The collection's change listener then rebinds the affected row with its new play state.
     */
    public void updatePlayStatus(UserClipsData userClipsData) {
        Realm realm3 = ClipsInMemoryDataBaseManager.getInstance().getRealm();
        realm3.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(userClipsData);

            }
        });
    }
}
