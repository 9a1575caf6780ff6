/*
 * Binds a live Realm collection of audio clips to RecyclerView rows, showing each clip's author,
 * artwork, counts, play state and hashtag links. A change listener on the Realm collection turns
 * its deletion, insertion and modification ranges into matching RecyclerView notifications. The
 * listener is added on construction or attach and removed on detach. Each bind works on a detached
 * copy of the clip, and play and pause taps write that copy back through async Realm transactions,
 * whose changes fire the listener and rebind the row. User actions go to the host's
 * ClipsClickListener or the shared ClipsCallbackManager UI callback, and a followers id list
 * shared with the host decides the Follow/Following labels.
 */
package com.selrario.app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrario.app.ClipsCallbackManager;
import com.selrario.app.ClipsType;
import com.selrario.app.R;
import com.selrario.app.database.ClipsInMemoryDataBaseManager;
import com.selrario.app.database.model.ClipTag;
import com.selrario.app.database.model.ClipsData;
import com.selrario.app.database.model.UserProfileData;
import com.selrario.app.utils.ReportEditTextPopup;
import com.selrario.app.utils.ReportPopupMenu;
import com.selrario.app.utils.TimeUtils;
import com.selrario.app.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollection;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/*
 * Creates Subclasses Of RecyclerView.ViewHolder instances.
 */
public class GlobalClipsRecyclerAdapter<T extends RealmModel, S extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<GlobalClipsRecyclerAdapter.ClipsViewHolder>{


    /**
     * Created once in the constructor and kept, so removeListener unregisters the exact instance
     * that addListener registered.
     */
    private final OrderedRealmCollectionChangeListener listener;
    private Context mContext;
    private ClipsType clipsType;
    private UserProfileData mCurrentUserProfile = null;
    /**
     * True while the listener is registered; it keeps the constructor and onAttachedToRecyclerView
     * from both registering it when each finds valid data.
     */
    private boolean isListenerAdd;
    /**
     * User ids the current user follows; it chooses the Follow/Following label in explore and
     * hashtag feeds and grows when the subscribe button follows someone.
     */
    private ArrayList<String> followersIdList = new ArrayList<>();
    /**
     * Passed to ClipsData.getLanguageString when building the share options.
     */
    private List<String> languageList;

    /**
     * Callbacks to the hosting screen. In this adapter, onSubscribeClicked comes from the
     * subscribe button, playClips and pauseClips from the play and pause icons,
     * onProfilePicClicked from the avatar and the name, and onDataAvailable from the change
     * listener whenever the collection is non-empty.
     */
    public interface ClipsClickListener {
        void onSubscribeClicked(boolean isSubscribed, ClipsData clipsData);
        void showEmptyPage();
        void playClips(ClipsData clipsData, boolean isFromProfile);
        void pauseClips(ClipsData clipsData);
        void onProfilePicClicked(ClipsData clipsData);
        void onDataAvailable();
        void onRefresh();
        void onDeleted(ClipsData clipsData);
    }

    private ClipsClickListener clipsClickListener;
    /**
     * Live Realm collection shown by the adapter; null gives an empty list and no listener.
     */
    @Nullable
    private OrderedRealmCollection<ClipsData> clipsList;
    private LinearLayoutManager layoutManager;

    /**
     * Stores the host's data and callbacks and starts listening at once when the collection is
     * non-null and valid. followersId must be an ArrayList or null because it is cast, not copied,
     * so the adapter and the caller share one list.
     */
    @SuppressWarnings("unchecked")
    public GlobalClipsRecyclerAdapter(ClipsType type, UserProfileData currentProfile,
                                      @Nullable OrderedRealmCollection<ClipsData> data, Context context, List<String> languageList, List<String> followersId,
                                      ClipsClickListener clipsClickListener) {
        clipsType = type;
        clipsList = data;
        mCurrentUserProfile = currentProfile;
        this.mContext = context;
        this.clipsClickListener = clipsClickListener;
        listener = createListener();
        this.languageList = languageList;
        followersIdList = (ArrayList<String>) followersId;
        if (isDataValid()) {
            addListener(clipsList);
        }
    }

    /**
     * Registers the change listener on a RealmResults or a RealmList; any other
     * OrderedRealmCollection type throws IllegalArgumentException.
     */
    private void addListener(@NonNull OrderedRealmCollection<ClipsData> data) {
        // The flag is cleared by removeListener, so this adapter registers its listener at most
        // once at a time.
        if (!isListenerAdd) {
            isListenerAdd = true;
            if (data instanceof RealmResults) {
                RealmResults<ClipsData> results = (RealmResults<ClipsData>) data;
                results.addChangeListener(listener);
            } else if (data instanceof RealmList) {
                RealmList<ClipsData> list = (RealmList<ClipsData>) data;
                list.addChangeListener(listener);
            } else {
                throw new IllegalArgumentException("RealmCollection not supported: " + data.getClass());
            }
        }
    }

    /**
     * Builds the lambda that maps Realm change notifications to RecyclerView notifications.
     */
    @NonNull
    private OrderedRealmCollectionChangeListener createListener() {
        return (collection, changeSet) -> {
            // Any callback on a non-empty collection tells the host that data is available, even
            // one that only carries modifications.
            if (collection != null && ((OrderedRealmCollection<ClipsData>) collection).size() > 0) {
                if (clipsClickListener != null) {
                    clipsClickListener.onDataAvailable();
                }
            }
            // Without a change set there are no ranges to map, so every row is refreshed.
            if (changeSet == null) {
                notifyDataSetChanged();
                return;
            }
            // Deletions are notified from the last range backwards so earlier positions stay valid.
            OrderedCollectionChangeSet.Range[] deletions = changeSet.getDeletionRanges();
            for (int i = deletions.length - 1; i >= 0; i--) {
                OrderedCollectionChangeSet.Range range = deletions[i];
                notifyItemRangeRemoved(range.startIndex, range.length);
            }

            // Insertion ranges index into the list as it is after the deletions, so they are
            // notified after the removals, in ascending order.
            OrderedCollectionChangeSet.Range[] insertions = changeSet.getInsertionRanges();
            for (OrderedCollectionChangeSet.Range range : insertions) {
                notifyItemRangeInserted(range.startIndex, range.length);
            }

            // Modified ranges rebind those rows; this is how play and pause state written by the
            // async transactions reaches the screen.
            OrderedCollectionChangeSet.Range[] modifications = changeSet.getChangeRanges();
            Log.e("collection --> ", "modifications: " + modifications.length);
            for (OrderedCollectionChangeSet.Range range : modifications) {
                notifyItemRangeChanged(range.startIndex, range.length);
            }
        };
    }

    /**
     * Listeners are only added or removed while the collection exists and is still valid.
     */
    private boolean isDataValid() {
        return clipsList != null && clipsList.isValid();
    }

    /**
     * Returns null instead of throwing when the index is at or past the end, e.g. index 5 on a
     * 5-item list.
     */
    public ClipsData getClipItem(int index) {
        if (clipsList != null && clipsList.size() > index) {
            return clipsList.get(index);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // A null collection counts as empty.
        if (clipsList != null) {
            return clipsList.size();
        } else {
            return 0;
        }
    }

    /**
     * Registers the listener again when the adapter is reattached after a detach; the flag keeps
     * this from duplicating the constructor's registration.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (isDataValid()) {
            addListener(clipsList);
        }
    }

    /**
     * Binds the row at the holder's layout position rather than the position argument. The clip is
     * copied out of Realm, so the click handlers below keep a detached snapshot, and their changes
     * to it persist only when written back in a transaction.
     */
    @Override
    public void onBindViewHolder(ClipsViewHolder holder, int position) {
        // When the list has shrunk below the holder's position, nothing is bound and the row keeps
        // its old content.
        if (clipsList.size() > holder.getLayoutPosition()) {
            ClipsData clipsData = ClipsInMemoryDataBaseManager.getInstance().getRealm().copyFromRealm(clipsList.get(holder.getLayoutPosition()));
            if (clipsData != null) {
                // The subscribe button, name and avatar are only touched when the clip has an
                // author id.
                if (clipsData.getProfileData()!=null && !TextUtils.isEmpty(clipsData.getProfileData().getUserId())) {
                    // The author is the current user, so the follow button is hidden;
                    // mCurrentUserProfile must be non-null here.
                    if (mCurrentUserProfile.getId().equalsIgnoreCase(clipsData.getProfileData().getUserId())) {
                        holder.getBtnSubscribe().setVisibility(View.GONE);
                    } else if (clipsType == ClipsType.GLOBAL_CLIPS || clipsType == ClipsType.MY_CLIPS
                            || clipsType == ClipsType.USER_CLIPS) {
                        // Global, own and single-user feeds never show the button.
                        holder.getBtnSubscribe().setVisibility(View.GONE);
                    } else if (clipsType == ClipsType.EXPLORE_CLIPS || clipsType == ClipsType.HASHTAG_CLIPS) {
                        // In explore and hashtag feeds the label reads Following when the author's
                        // id is in followersIdList and Follow otherwise; an empty list always
                        // gives Follow. Other feed types leave the button's visibility as the
                        // recycled row had it.
                        if (followersIdList != null && !followersIdList.isEmpty() && clipsData.getProfileData() != null && !TextUtils.isEmpty(clipsData.getProfileData().getUserId()) && followersIdList.contains(clipsData.getProfileData().getUserId())) {
                            holder.getBtnSubscribe().setText(mContext.getString(R.string.following_account));
                        } else {
                            holder.getBtnSubscribe().setText(mContext.getString(R.string.follow_account));
                        }
                        holder.getBtnSubscribe().setVisibility(View.VISIBLE);
                    }

                    // Without a name, the text and the verified badge keep whatever a recycled row
                    // showed before.
                    if (!TextUtils.isEmpty(clipsData.getProfileData().getName())) {
                        holder.getTvName().setText(clipsData.getProfileData().getName());
                        holder.getTvName().setVisibility(View.VISIBLE);
                        if (clipsData.getProfileData().getIsVerified()) {
                            holder.getTvName().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_verified_user_icon, 0);
                            holder.getTvName().setCompoundDrawablePadding(10);
                        } else {
                            holder.getTvName().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        }
                    }
                    // Avatar options: cache both the source and the transformed images, show the
                    // channel placeholder while loading and on error, and crop to a centred
                    // circle.
                    RequestOptions optionsProfile = new RequestOptions();
                    optionsProfile = optionsProfile.diskCacheStrategy(DiskCacheStrategy.ALL)
                            .error(R.drawable.ic_channel_placeholder)
                            .placeholder(R.drawable.ic_channel_placeholder)
                            .transform(new CenterCrop(), new CircleCrop());
                    // With a URL, the avatar gets a whitish ring background and 2dp padding so the
                    // ring shows around the picture; both are cleared again if the load fails.
                    if (!TextUtils.isEmpty(clipsData.getProfileData().getProfilePicUrl())) {
                        holder.getIvProfile().setBackground(mContext.getDrawable(R.drawable.circle_whitish_grey));
                        int convertPxToDp = Utils.convertDptoPixels(2, mContext);
                        holder.getIvProfile().setPadding(convertPxToDp, convertPxToDp, convertPxToDp, convertPxToDp);
                        holder.getIvProfile().setVisibility(View.VISIBLE);
                        try {
                            Glide.with(mContext).applyDefaultRequestOptions(optionsProfile)
                                    .load(clipsData.getProfileData().getProfilePicUrl())
                                    .listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                                            holder.getIvProfile().setBackground(null);
                                            holder.getIvProfile().setPadding(0, 0, 0, 0);
                                            // Returning false lets Glide still apply the error
                                            // placeholder after the ring is cleared.
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                            return false;
                                        }
                                    })
                                    .into(holder.getIvProfile());
                        } catch (Exception e) {
                            // Glide.with throws for a destroyed activity context; the row then
                            // falls back to a bare avatar.
                            Log.e("Image Loading", e.getMessage());
                            holder.getIvProfile().setBackground(null);
                            holder.getIvProfile().setPadding(0, 0, 0, 0);
                        }
                    } else {
                        // With no URL, the ring is dropped and the placeholder itself is loaded
                        // through the same circle crop.
                        holder.getIvProfile().setBackground(null);
                        holder.getIvProfile().setPadding(0, 0, 0, 0);
                        Glide.with(mContext).applyDefaultRequestOptions(optionsProfile)
                                .load(R.drawable.ic_channel_placeholder)
                                .into(holder.getIvProfile());
                    }
                }

                // Artwork is shown only when the clip has an image object id; otherwise the view
                // is hidden, so a recycled row doesn't keep another clip's picture.
                if (clipsData.getClipImage() != null && !TextUtils.isEmpty(clipsData.getClipImage().getObjectId())) {
                    holder.getIvClip().setVisibility(View.VISIBLE);
                    // The view's height is set from the clip image data before the load starts,
                    // not after the bitmap arrives.
                    Utils.setDynamicHeight(holder.getIvClip(), clipsData.getClipImage(), mContext);
                    RequestOptions optionsClip = new RequestOptions();
                    optionsClip = optionsClip.diskCacheStrategy(DiskCacheStrategy.ALL)
                            .error(R.drawable.blurred_placeholder_image)
                            .placeholder(R.drawable.ic_grey_rectangle_placeholder)
                            .transform(new RoundedCorners(Utils.convertDptoPixels(3, mContext)));
                    try {
                        // The image URL is the storage base from ClipsCallbackManager followed by
                        // the object id.
                        Glide.with(mContext).applyDefaultRequestOptions(optionsClip)
                                .load(ClipsCallbackManager.getInstance().getClipsImageStorage() + clipsData.getClipImage().getObjectId())
                                .into(holder.getIvClip());
                    } catch (Exception e) {
                        Log.e("Image Loading", e.getMessage());
                    }
                } else {
                    holder.getIvClip().setVisibility(View.GONE);
                }

                // The overflow menu offers the delete option when the clip's author is the
                // logged-in user and the report popup to everyone else.
                holder.getIvMore().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //current logged in user posted clip - show delete option
                        if (mCurrentUserProfile != null && !TextUtils.isEmpty(mCurrentUserProfile.getId())
                                && clipsData.getUserId().equalsIgnoreCase(mCurrentUserProfile.getId())) {
                            ClipsCallbackManager.getInstance().getClipsUICallback().showDeleteOption(clipsData);
                        } else {
                            // isMedia tells the report popup whether the clip carries an image,
                            // using the same test as the artwork above.
                            boolean isMedia = clipsData.getClipImage() != null && !TextUtils.isEmpty(clipsData.getClipImage().getObjectId());
                            new ReportPopupMenu(mContext, isMedia, new ReportEditTextPopup.ActionsListener() {
                                @Override
                                public void reported(int reportType, @NonNull String reportText) {
                                    // The chosen report type and free text are sent with the clip
                                    // and the reporter's profile through Utils.sendReportMail.
                                    Utils.sendReportMail(mContext,clipsData,reportType,reportText,mCurrentUserProfile);
                                }
                            }).show();
                        }
                    }
                });
                // Sharing first clicks the pause icon, so its handler stops playback and saves the
                // paused state, and then opens the share sheet with the clip's language label.
                holder.getIvShare().setOnClickListener((View v) -> {
                    holder.getIvPause().performClick();
                    ClipsCallbackManager.getInstance().getClipsUICallback().showShareOptions(clipsData, clipsData.getLanguageString(languageList));
                });
                // Only notifies the callback and plays a bounce; the liked icon itself changes on
                // a later bind, from isLiked.
                holder.getIvLike().setOnClickListener((View v) -> {
                    ClipsCallbackManager.getInstance().getClipsUICallback().likeClip(clipsData);
                    Animation likeAnimation = AnimationUtils.loadAnimation(mContext, R.anim.like_bounce_animation);
                    holder.getIvLike().startAnimation(likeAnimation);
                });
                // When the author isn't in followersIdList yet, the id is appended, all rows are
                // refreshed so every clip by that author reads Following, and the host is told
                // with true. Otherwise the host gets false to unfollow, and this handler doesn't
                // remove the id from the list.
                holder.getBtnSubscribe().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clipsClickListener != null) {
                            if (!followersIdList.contains(clipsData.getUserId())) {
                                followersIdList.add(clipsData.getUserId());
                                updateFollowers(followersIdList);
                                clipsClickListener.onSubscribeClicked(true, clipsData);
                            } else {
                                //already followed-> unfollow action triggred
                                clipsData.getChannelProfileData().setSubscribed(true);
                                clipsClickListener.onSubscribeClicked(false, clipsData);
                            }
                        }
                    }
                });
                // The duration is formatted as minutes and seconds by TimeUtils.
                holder.getTvDuration().setText(TimeUtils.getMinsSecs(mContext, clipsData.getDuration()));

                // Buffering and playing both show the pause icon, so a tap during buffering can
                // still stop the clip; only an idle clip shows play.
                if (clipsData.getBuffering()) {
                    holder.getIvPlay().setVisibility(View.GONE);
                    holder.getIvPause().setVisibility(View.VISIBLE);
                } else if (clipsData.getPlaying()) {
                    holder.getIvPlay().setVisibility(View.GONE);
                    holder.getIvPause().setVisibility(View.VISIBLE);
                } else {
                    holder.getIvPlay().setVisibility(View.VISIBLE);
                    holder.getIvPause().setVisibility(View.GONE);
                }

                // A timestamp of 0 or less clears the text, so a recycled row doesn't keep an old
                // value.
                if (clipsData.getPostedTimeStamp() > 0) {
                    holder.getTvTime().setText(TimeUtils.getTimeDifferenceString(clipsData.getPostedTimeStamp(), mContext));
                } else {
                    holder.getTvTime().setText("");
                }

                // A non-empty description gets clickable hashtag spans; an empty one clears the
                // title.
                if (!TextUtils.isEmpty(clipsData.getDescription())) {
                    updateHashTagSpan(holder.getTvTitle(), clipsData);
                } else {
                    holder.getTvTitle().setText("");
                }

                // The reactions row shows when any of likes, plays or shares is positive. Inside
                // it each count shows only when positive, with the singular word for exactly 1 and
                // the plural above 1. For example, 1 like and 3 plays show the like and listen
                // texts and hide the share text.
                if (clipsData.getLikeCount() > 0 || clipsData.getPlayCount() > 0 || clipsData.getShareCount() > 0) {
                    holder.getRlReactionsCount().setVisibility(View.VISIBLE);
                    if (clipsData.getLikeCount() > 0) {
                        holder.getTvLikesCount().setVisibility(View.VISIBLE);
                        // The number shown comes from the formatted count string, while the
                        // singular or plural word is chosen from the raw count.
                        String likesCount = clipsData.getLikeCountString();
                        String likesString = "";
                        if (clipsData.getLikeCount() == 1) {
                            likesString = mContext.getString(R.string.clip_like);
                        } else if (clipsData.getLikeCount() > 1) {
                            likesString = mContext.getString(R.string.clip_likes);
                        }
                        holder.getTvLikesCount().setText(likesCount + " " + likesString);
                    } else {
                        holder.getTvLikesCount().setVisibility(View.GONE);
                    }

                    if (clipsData.getPlayCount() > 0) {
                        holder.getTvListenCount().setVisibility(View.VISIBLE);
                        String playCount = clipsData.getPlayCountString();
                        String listensString = "";
                        if (clipsData.getPlayCount() == 1) {
                            listensString = mContext.getString(R.string.listen);
                        } else if (clipsData.getPlayCount() > 1) {
                            listensString = mContext.getString(R.string.listens);
                        }
                        holder.getTvListenCount().setText(playCount + " " + listensString);
                    } else {
                        holder.getTvListenCount().setVisibility(View.GONE);
                    }

                    if (clipsData.getShareCount() > 0) {
                        holder.getTvShareCount().setVisibility(View.VISIBLE);
                        String shareCount = clipsData.getShareCountString();
                        String shareString = "";
                        if (clipsData.getShareCount() == 1) {
                            shareString = mContext.getString(R.string.share_clips);
                        } else if (clipsData.getShareCount() > 1) {
                            shareString = mContext.getString(R.string.shares_clips);
                        }
                        holder.getTvShareCount().setText(shareCount + " " + shareString);
                    } else {
                        holder.getTvShareCount().setVisibility(View.GONE);
                    }

                } else {
                    holder.getRlReactionsCount().setVisibility(View.GONE);
                }

                // The icon follows the stored liked flag on every bind, so a recycled row never
                // keeps another clip's state.
                if (clipsData.isLiked()) {
                    holder.getIvLike().setImageResource(R.drawable.ic_liked_clips);
                } else {
                    holder.getIvLike().setImageResource(R.drawable.ic_like_clip);
                }

                // Play taps go through playClips, which checks the network and the microphone
                // first.
                holder.getIvPlay().setOnClickListener(view -> playClips(clipsData));
                // Pausing sets playing and buffering to false on the detached copy and stores it
                // asynchronously; the Realm change then rebinds the row to show play. The host is
                // told to pause right away, without waiting for the write.
                holder.getIvPause().setOnClickListener(view -> {
                    if (clipsClickListener != null) {
                        ClipsInMemoryDataBaseManager.getInstance().getRealm().executeTransactionAsync(new RealmAsyncClipsTransaction(clipsData) {
                            @Override
                            public void execute(Realm realm) {
                                mClipsData.setPlaying(false);
                                mClipsData.setBuffering(false);
                                realm.copyToRealmOrUpdate(mClipsData);
                            }
                        });
                        clipsClickListener.pauseClips(clipsData);
                    }
                });
                // The avatar and the name both open the author's profile through the same
                // callback.
                holder.getIvProfile().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(clipsClickListener!=null){
                            clipsClickListener.onProfilePicClicked(clipsData);
                        }
                    }
                });
                holder.getTvName().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(clipsClickListener!=null){
                            clipsClickListener.onProfilePicClicked(clipsData);
                        }
                    }
                });
            }
        }
    }

    /**
     * Starts playback only when the device is online and the microphone is free: buffering and a
     * possibly rewound progress are saved asynchronously, then the host is asked to play. If the
     * mic is free but there's no network, a connect-to-internet toast shows; if the mic is taken,
     * an on-call toast shows whatever the network state.
     */
    private void playClips(ClipsData clipsData) {
        if (new Utils().isNetworkOnline(mContext)
                && ClipsCallbackManager.getInstance().getClipsUICallback().isMicAvailable()) {
            if (clipsClickListener != null) {
                ClipsInMemoryDataBaseManager.getInstance().getRealm().executeTransactionAsync(new RealmAsyncClipsTransaction(clipsData) {
                    @Override
                    public void execute(Realm realm) {
                        long currentProgress = mClipsData.getCurrentProgress();
                        // A clip in its last 1% restarts from the beginning: progress 9950 of
                        // duration 10000 gives 0.995, above 0.99, so progress becomes 0, while
                        // 5000 of 10000 gives 0.5 and playback resumes there. The float cast keeps
                        // the division from truncating to 0.
                        if((currentProgress / (float)mClipsData.getDuration()) > 0.99){
                            currentProgress = 0;
                        }
                        mClipsData.setCurrentProgress(currentProgress);
                        mClipsData.setBuffering(true);
                        realm.copyToRealmOrUpdate(mClipsData);
                    }
                });
                // Always passes false for isFromProfile.
                clipsClickListener.playClips(clipsData, false);
            }
        } else if (ClipsCallbackManager.getInstance().getClipsUICallback().isMicAvailable()) {
            showErrorMessage();
        } else {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.on_call_alert), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Every row inflates the same item layout; the view type argument is ignored.
     */
    @Override
    public ClipsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.audio_cast_item_layout, viewGroup, false);
        return new ClipsViewHolder(v);
    }

    /**
     * Stops listening while no RecyclerView is attached; reattaching registers the listener again.
     */
    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (isDataValid()) {
            removeListener(clipsList);
        }
    }

    /**
     * Clears the flag first, then unregisters the same listener instance from whichever collection
     * type holds it; unsupported types throw as in addListener.
     */
    private void removeListener(@NonNull OrderedRealmCollection<ClipsData> data) {
        isListenerAdd = false;
        if (data instanceof RealmResults) {
            RealmResults<ClipsData> results = (RealmResults<ClipsData>) data;
            results.removeChangeListener(listener);
        } else if (data instanceof RealmList) {
            RealmList<ClipsData> list = (RealmList<ClipsData>) data;
            list.removeChangeListener(listener);
        } else {
            throw new IllegalArgumentException("RealmCollection not supported: " + data.getClass());
        }
    }

    /**
     * Looks up every child view of the item layout once, when the row is created, so binds only
     * call the getters.
     */
    public static class ClipsViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivClip;
        private ImageView ivProfile;
        private TextView tvName;
        private Button btnSubscribe;
        private TextView tvTitle;
        private TextView tvDuration;
        private TextView tvTime;
        private ImageView ivPlay;
        private ImageView ivPause;
        private TextView tvLikesCount;
        private TextView tvListenCount;
        private TextView tvShareCount;
        private RelativeLayout rlReactionsCount;
        private ImageView ivLike;
        private ImageView ivShare;
        private ImageView ivMore;


        public ClipsViewHolder(@NonNull View itemView) {
            super(itemView);
            ivClip = itemView.findViewById(R.id.ivClip);
            ivProfile = itemView.findViewById(R.id.ivProfile);
            tvName = itemView.findViewById(R.id.tvName);
            tvTime = itemView.findViewById(R.id.tvTime);
            btnSubscribe = itemView.findViewById(R.id.btnSubscribe);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            ivPlay = itemView.findViewById(R.id.ivPlay);
            tvDuration = itemView.findViewById(R.id.tvDuration);
            ivPause = itemView.findViewById(R.id.ivPause);
            tvLikesCount = itemView.findViewById(R.id.tvLikesCount);
            tvListenCount = itemView.findViewById(R.id.tvListenCount);
            tvShareCount = itemView.findViewById(R.id.tvShareCount);
            ivMore = itemView.findViewById(R.id.ivMore);
            ivShare = itemView.findViewById(R.id.ivShare);
            ivLike = itemView.findViewById(R.id.ivLike);
            rlReactionsCount = itemView.findViewById(R.id.rlReactionsCount);
        }

        public ImageView getIvClip() {
            return ivClip;
        }

        public ImageView getIvProfile() {
            return ivProfile;
        }

        public TextView getTvName() {
            return tvName;
        }

        public Button getBtnSubscribe() {
            return btnSubscribe;
        }

        public TextView getTvTitle() {
            return tvTitle;
        }

        public TextView getTvDuration() {
            return tvDuration;
        }

        public TextView getTvTime() {
            return tvTime;
        }

        public ImageView getIvPlay() {
            return ivPlay;
        }

        public ImageView getIvPause() {
            return ivPause;
        }

        public TextView getTvLikesCount() {
            return tvLikesCount;
        }

        public TextView getTvListenCount() {
            return tvListenCount;
        }

        public TextView getTvShareCount() {
            return tvShareCount;
        }

        public RelativeLayout getRlReactionsCount() {
            return rlReactionsCount;
        }

        public ImageView getIvLike() {
            return ivLike;
        }

        public ImageView getIvShare() {
            return ivShare;
        }

        public ImageView getIvMore() {
            return ivMore;
        }
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    private void showErrorMessage() {
        Toast.makeText(mContext, mContext.getResources().getString(R.string.please_connect_to_internet), Toast.LENGTH_SHORT).show();
    }

    /**
     * Replaces the followers reference without copying it and rebinds every row, since any number
     * of clips may share an author.
     */
    public void updateFollowers(ArrayList<String> followersIds) {
        followersIdList = followersIds;
        notifyDataSetChanged();
    }

    /**
     * Drops the id from the followers list and rebinds only the matching rows instead of the whole
     * list; clipsList must be non-null.
     */
    public void removeFollower(String subscribeId) {
        followersIdList.remove(subscribeId);
        List<Integer> indices = new ArrayList<>();
        for (int i = 0; i < clipsList.size(); i++) {
            if (subscribeId.contains(clipsList.get(i).getUserId())) {
                indices.add(i);
            }
        }
        for (Integer i : indices) {
            notifyItemChanged(i);
        }
    }

    /**
     * Wraps each occurrence of each tag name in the description with a clickable span coloured
     * colorPrimary and without underline; tapping it opens that tag's feed. A description with no
     * tags is still set, just without spans.
     */
    private void updateHashTagSpan(TextView tvStatus, ClipsData clipsData) {
        //to change hashtags color.
        String text = clipsData.getDescription();
        RealmList<ClipTag> clipTags = clipsData.getTags();
        if (!TextUtils.isEmpty(text)) {
            SpannableString spannableStatus = new SpannableString(text);
            if (clipTags != null && !clipTags.isEmpty()) {
                for (ClipTag clipTag : clipTags) {
                    if (clipTag != null && !TextUtils.isEmpty(clipTag.getName())) {
                        String hashTag = clipTag.getName();
                        // For tag "fun" in "Fun and fun", spans cover 0–3 and 8–11. The search
                        // resumes at index plus tag length, so overlapping matches are skipped and
                        // the loop ends when indexOf returns -1.
                        int index = text.toLowerCase().indexOf(hashTag.toLowerCase());
                        while (index >= 0) {
                            System.out.println(index);
                            spannableStatus.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View widget) {
                                    ClipsCallbackManager.getInstance().getClipsUICallback().showHashTagFeeds(clipTag);
                                }

                                @Override
                                public void updateDrawState(@NonNull TextPaint ds) {
                                    ds.setColor(mContext.getResources().getColor(R.color.colorPrimary));
                                    ds.setUnderlineText(false);
                                }
                            }, index, index + hashTag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            index = text.indexOf(hashTag, index + hashTag.length());
                        }
                    }
                }
            }
            // LinkMovementMethod routes taps to the ClickableSpans, and the transparent highlight
            // hides the tap background.
            tvStatus.setLinksClickable(true);
            tvStatus.setMovementMethod(LinkMovementMethod.getInstance());
            tvStatus.setText(spannableStatus, TextView.BufferType.SPANNABLE);
            tvStatus.setHighlightColor(Color.TRANSPARENT);
        }
    }

    /**
     * Writes the given clip to Realm synchronously on the calling thread with insertOrUpdate; the
     * resulting change notification rebinds any affected row.
     */
    public void updatePlayStatus(ClipsData clipsData) {
        ClipsInMemoryDataBaseManager.getInstance().getRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(clipsData);
            }
        });
    }

    /**
     * Realm transaction that carries the clip to save, so the anonymous subclasses in the click
     * handlers can modify and store mClipsData inside execute.
     */
    abstract static class RealmAsyncClipsTransaction implements Realm.Transaction {

        protected ClipsData mClipsData;

        /**
         * Blocks construction without a clip; only the one-argument constructor can be used.
         */
        private RealmAsyncClipsTransaction() throws Exception {
            throw new Exception("Donot initialize empty");
        }

        RealmAsyncClipsTransaction(ClipsData clipsData) {
            this.mClipsData = clipsData;
        }

        @Override
        public abstract void execute(Realm realm);
    }

    /**
     * DiffUtil callback over two follower id lists: items are the same when the references are
     * identical, and contents are the same when the strings are equal.
     */
    static class FollowerDIffUtil extends DiffUtil.Callback {

        List<String> oldList;
        List<String> newList;

        /**
         * Takes the new list first, then the old one.
         */
        FollowerDIffUtil(List<String> newList, List<String> oldList) {
            this.newList = newList;
            this.oldList = oldList;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return oldList.get(oldItemPosition) == newList.get(newItemPosition);
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
        }
    }
}
