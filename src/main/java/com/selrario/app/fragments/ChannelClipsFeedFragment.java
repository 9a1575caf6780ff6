/*
 * Shows one paged feed of audio clips for a channel, a theme or a hashtag, chosen by the
 * SCREEN_CODE argument, and lets the user play clips and follow the channel or tag. onCreate
 * parses SCREEN_DATA into profileData, mClipTheme or mClipTag and derives clipsMapKey, which is
 * then used for every Realm lookup, every fetch and every follow comparison. onCreateView shows
 * shimmer placeholders and fills the list from Realm, or requests the first page. Results return
 * through callbacks that onStart registers on the ClipsCallbackManager singleton and onStop
 * removes. Playback goes through ClipsPlayerService, which is bound in onResume together with a
 * receiver whose player-status and connectivity broadcasts keep the playing card and
 * currentClipData in step with the service.
 */
package com.selrario.app.fragments;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selrario.app.ClipsCallbackManager;
import com.selrario.app.ClipsType;
import com.selrario.app.R;
import com.selrario.app.adapters.ClipsRecyclerviewScrollListener;
import com.selrario.app.adapters.GlobalClipsRecyclerAdapter;
import com.selrario.app.audiorecorder.app.main.RecordAudioActivity;
import com.selrario.app.audiorecorder.app.widget.PlayingAudioClipCard;
import com.selrario.app.audiorecorder.util.AudioSharedPrefUtil;
import com.selrario.app.database.ChannelsDataProvider;
import com.selrario.app.database.ClipsDataBaseManager;
import com.selrario.app.database.ClipsDataProvider;
import com.selrario.app.database.ClipsInMemoryDataBaseManager;
import com.selrario.app.database.model.ChannelProfileData;
import com.selrario.app.database.model.ClipTag;
import com.selrario.app.database.model.ClipsData;
import com.selrario.app.database.model.ClipsMap;
import com.selrario.app.database.model.FollowersData;
import com.selrario.app.database.model.PlayedClipsData;
import com.selrario.app.database.model.Theme;
import com.selrario.app.database.model.UserProfileData;
import com.selrario.app.interfaces.AccountNetworksCallback;
import com.selrario.app.interfaces.CommonNetworkCallBacks;
import com.selrario.app.interfaces.TagNetworksCallback;
import com.selrario.app.interfaces.UserClipsNetworksCallback;
import com.selrario.app.service.ClipsPlayerService;
import com.selrario.app.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the listener for list rows, pagination, the playing card, the unfollow bottom sheet, the
 * followers LiveData and the account, clips and tag network results, so most behaviour arrives as
 * calls into this one instance.
 */
public class ChannelClipsFeedFragment extends Fragment implements View.OnClickListener, Observer<List<FollowersData>>, GlobalClipsRecyclerAdapter.ClipsClickListener, ChannelSubscriptionBottomSheetFragment.ChannelSubscriptionListener, ClipsRecyclerviewScrollListener.OnLoadListener, AccountNetworksCallback, UserClipsNetworksCallback, PlayingAudioClipCard.CardActionListener, TagNetworksCallback {

    // 1: user's channel, 2: own channel, 3: explore/theme, 4: hashtag
    private int screenCode = 0;
    /**
     * Shown by onLoadMore when a next page is requested and hidden again by onUserClipsSuccess or
     * onUserClipsError.
     */
    private ProgressBar paginationProgress;
    /**
     * Key of this feed: the user id on screens 1 and 2, the theme id on 3 and the tag id on 4. It
     * stays null when the argument or its id is missing or empty.
     */
    private String clipsMapKey;
    /**
     * Parsed from SCREEN_DATA on screens 1 and 2, replaced by onAccountInfoSuccess, and passed on
     * to playFeed, to the report flow and to the unfollow dialog.
     */
    private ChannelProfileData profileData;
    /**
     * Parsed from SCREEN_DATA on screen 4 and replaced by onTagInfoSuccess, after which
     * updateTagProfile refreshes the tag header.
     */
    private ClipTag mClipTag;
    private Button btnTagSubscribe;
    private RelativeLayout profileToolbar;
    private Theme mClipTheme;
    private LinearLayout profileclipsshimmer;
    private LinearLayout exploreclipsshimmer;
    private RelativeLayout skeletonProfileHeader;
    /**
     * True when clipsMapKey is among the follower ids; it picks the style of the follow button and
     * whether a tap follows or unfollows.
     */
    private boolean isSubscribed = false;
    /**
     * Follower ids rebuilt by onChanged; this same list object is handed to the adapter
     * constructor and again through updateFollowers.
     */
    private ArrayList<String> followersDataArrayList = new ArrayList<>();
    private RelativeLayout rlHashTagProfile;
    private RelativeLayout rlNoClips;
    private PlayingAudioClipCard playingCard;
    private ImageView playingCardShadow;
    /**
     * Clip the fragment treats as current. It is set by playClips, taken from the service on
     * connect and on state broadcasts, and cleared in pauseClips when the paused clip is the
     * current one.
     */
    private ClipsData currentClipData;
    private TextView tvClipsTotal, tvTagClips, tvTagClipsTotal, tvTagName, tvFollowersTotal;
    /**
     * Returned from isLoading. It is set true when onLoadMore starts a page request and false when
     * a clips result or error arrives.
     */
    private boolean isPaginationLoading;
    private ImageView ivBack, ivProfile;
    private TextView tvName;
    private TextView tvDesc;
    private TextView tvHandle;
    private Button btnSubscribe;
    private RecyclerView rvClips;
    private int lastVisibleItemPosition = -1;
    /**
     * Read from shared preferences in onCreate only when arguments exist. While it is null,
     * initializeAdapter builds no adapter.
     */
    private UserProfileData mCurrentUser;
    private ImageView imageBlackThreeDot;
    private FloatingActionButton fabVoice;
    private ShimmerFrameLayout shimmerLayout;
    /**
     * Null until the service connection reports in, so playClips, onNextClicked and the receiver
     * do nothing with the player before then.
     */
    private ClipsPlayerService mClipsPlayerService;
    private boolean isServiceBound;
    /**
     * Connection from the latest registerClipsReceiver call. A new one replaces it on each resume,
     * and onDestroy unbinds the last one.
     */
    private ServiceConnection mServiceCon;
    /**
     * Used by the receiver to warn when the music stream volume is 0 while a clip plays.
     */
    private AudioManager audio;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * A single instance is registered with the activity for connectivity and with
     * LocalBroadcastManager for player status. A fresh instance is created on every resume and
     * unregistered from both in onPause.
     */
    private ClipsBroadcastReceiver broadcastReceiver;
    /**
     * Null until initializeAdapter succeeds; callers check it before updating followers or play
     * status.
     */
    private GlobalClipsRecyclerAdapter clipsRecyclerAdapter;
    /**
     * Hidden on the explore and hashtag screens.
     */
    AppBarLayout toolbar_layout;

    /**
     * Returns a fragment without arguments; SCREEN_CODE and SCREEN_DATA must be set before
     * onCreate, otherwise screenCode stays 0 and clipsMapKey stays null.
     */
    public static ChannelClipsFeedFragment getInstance() {
        return new ChannelClipsFeedFragment();
    }

    /**
     * All setup, including the first data load, runs through initializeViews while the view is
     * created.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {

        return initializeViews(inflater.inflate(R.layout.fragment_channel_clips_feed, container, false));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Registers this fragment for account, user clips and tag info results on the shared manager;
     * onStop removes the same three registrations.
     */
    @Override
    public void onStart() {
        super.onStart();
        ClipsCallbackManager.getInstance().setAccountNetworksCallback(this);
        ClipsCallbackManager.getInstance().setUserClipsNetworksCallback(this);
        ClipsCallbackManager.getInstance().setTagInfoNetworksCallback(this);
    }

    /**
     * Relies on onCreate having set screenCode, clipsMapKey and the parsed argument objects. It
     * binds views, sets visibility per screen, starts the header requests, shows the shimmer and
     * then either shows cached clips or fetches the first page.
     */
    private View initializeViews(View layoutView) {
        tvTagClips = (TextView) layoutView.findViewById(R.id.tvTagClips);
        tvTagClipsTotal = (TextView) layoutView.findViewById(R.id.tvTagClipsTotal);
        tvTagName = (TextView) layoutView.findViewById(R.id.tvTagName);
        rlHashTagProfile = layoutView.findViewById(R.id.rlHashTagProfile);
        rlNoClips = layoutView.findViewById(R.id.rlNoClips);
        tvClipsTotal = layoutView.findViewById(R.id.tvClipsTotal);
        tvFollowersTotal = layoutView.findViewById(R.id.tvFollowersTotal);
        paginationProgress = layoutView.findViewById(R.id.paginationProgress);
        profileToolbar = layoutView.findViewById(R.id.profileToolbar);
        toolbar_layout = layoutView.findViewById(R.id.toolbar_layout);
        shimmerLayout = layoutView.findViewById(R.id.shimmerLayout);
        profileclipsshimmer = layoutView.findViewById(R.id.profileclipsshimmer);
        exploreclipsshimmer = layoutView.findViewById(R.id.exploreclipsshimmer);
        skeletonProfileHeader = layoutView.findViewById(R.id.skeletonProfileHeader);
        imageBlackThreeDot = layoutView.findViewById(R.id.imageBlackThreeDot);
        fabVoice = layoutView.findViewById(R.id.fabVoice);
        ivBack = layoutView.findViewById(R.id.ivBack);
        ivProfile = layoutView.findViewById(R.id.ivProfile);
        btnSubscribe = layoutView.findViewById(R.id.btnSubscribe);
        btnTagSubscribe = layoutView.findViewById(R.id.btnTagSubscribe);
        tvName = layoutView.findViewById(R.id.tvName);
        tvDesc = layoutView.findViewById(R.id.tvDesc);
        tvHandle = layoutView.findViewById(R.id.tvHandle);
        rvClips = layoutView.findViewById(R.id.rvClips);
        swipeRefreshLayout = layoutView.findViewById(R.id.audioSwipeRefreshLayout);
        playingCard = layoutView.findViewById(R.id.playingCard);
        playingCardShadow = layoutView.findViewById(R.id.playingCardShadow);

        // Must stay a LinearLayoutManager because initializeAdapter casts it for the scroll
        // listener.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvClips.setLayoutManager(layoutManager);

        // Together with the ItemAnimator override below, row change notifications rebind in place
        // with no change animation.
        ItemAnimator itemAnimator = new ItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        rvClips.setItemAnimator(itemAnimator);
        // All three start hidden. onDataAvailable or showEmptyPage later reveal the toolbar, and
        // only screen 2 shows the record button.
        rlNoClips.setVisibility(View.GONE);
        fabVoice.setVisibility(View.GONE);
        profileToolbar.setVisibility(View.GONE);

        // The explore screen has no profile or tag header at all, only the list.
        if (screenCode == 3) {
            rlHashTagProfile.setVisibility(View.GONE);
            toolbar_layout.setVisibility(View.GONE);
            imageBlackThreeDot.setVisibility(View.GONE);
        } else if (screenCode == 4) {
            // Tag screen: the header is filled at once from the parsed argument while a fresh tag
            // info request runs, and onTagInfoSuccess updates it. Both steps are skipped when the
            // tag id is empty.
            toolbar_layout.setVisibility(View.GONE);
            imageBlackThreeDot.setVisibility(View.GONE);
            rlHashTagProfile.setVisibility(View.VISIBLE);
            if (mClipTag != null) {
                if (!TextUtils.isEmpty(mClipTag.getId())) {
                    ClipsCallbackManager.getInstance().getClipsUICallback().getTagInfo(mClipTag.getId());
                    updateTagProfile();
                }
            }
        } else if (screenCode == 1 || screenCode == 2) {
            // Profile screens get margins of 7 dp above and 4 dp below the list. The overflow menu
            // is shown for another user's channel, while the own channel shows the record button
            // instead.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) swipeRefreshLayout.getLayoutParams();
            params.topMargin = Utils.convertDptoPixels(7.0F, getActivity());
            params.bottomMargin = Utils.convertDptoPixels(4.0F, getActivity());
            swipeRefreshLayout.setLayoutParams(params);
            rlHashTagProfile.setVisibility(View.GONE);
            imageBlackThreeDot.setVisibility(View.VISIBLE);
            if (screenCode == 2) {
                fabVoice.setVisibility(View.VISIBLE);
                imageBlackThreeDot.setVisibility(View.GONE);
            }
            // The follow button is hidden when the profile's user id matches the stored user id,
            // compared case-insensitively. The header is filled from the argument data until
            // onAccountInfoSuccess returns.
            if (profileData != null) {
                if (!TextUtils.isEmpty(profileData.getUserId())
                        && profileData.getUserId().equalsIgnoreCase(AudioSharedPrefUtil.getInstance().getUserId()))
                    btnSubscribe.setVisibility(View.GONE);
                ClipsCallbackManager.getInstance().getClipsUICallback().getAccountInfo(profileData.getUserId());
                updateProfileInfo();
            }
        }

        // Pull to refresh first saves progress and pauses through retainAudioService, then stops
        // the player and hides the card. It then requests the first page with an empty cursor.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (getClipsPlayerService() != null && getClipsPlayerService().isPlaying()) {
                    getClipsPlayerService().retainAudioService();
                    getClipsPlayerService().stop();
                    getPlayingCard().setVisibility(View.GONE);
                    getPlayingCardShadow().setVisibility(View.GONE);
                }

                fetchClips("");
            }
        });

        // The shimmer stays until onDataAvailable or showEmptyPage swaps it out.
        showProgress();

        // Cached clips for this key are shown at once. When there are none, the first page is
        // fetched and the adapter is created later in onUserClipsSuccess.
        RealmList<ClipsData> allClipsList = new ClipsDataProvider().getAllClipsList(clipsMapKey);
        if (allClipsList != null && !allClipsList.isEmpty()) {
            onDataAvailable();
            initializeAdapter(allClipsList);
        } else {
            fetchClips("");
        }

        ivBack.setOnClickListener(this);
        fabVoice.setOnClickListener(this);
        btnSubscribe.setOnClickListener(this);
        btnTagSubscribe.setOnClickListener(this);

        // The overflow popup is 160 by 40 dp, focusable, and dropped 50 px left of the anchor. Its
        // single item closes the popup and hands profileData as JSON to the report flow.
        imageBlackThreeDot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View anchor) {

                LayoutInflater inflater = (LayoutInflater) getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View popupView = inflater.inflate(R.layout.layout_report_copyright_popup, null, false);
                boolean focusable = true;
                final FrameLayout cardReportCopyRight = popupView.findViewById(R.id.cardReportCopyRight);
                final PopupWindow pw = new PopupWindow(popupView,getPixelTodp(160),getPixelTodp(40) ,focusable);

                cardReportCopyRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pw.dismiss();
                        ClipsCallbackManager.getInstance().getClipsUICallback().reportUserFlow(new Gson().toJson(profileData));
                    }
                });
                pw.showAsDropDown(anchor, -50, 0);
            }
        });

        // One-time read of stored followers, fed through the same onChanged path as the LiveData
        // observer set up in onResume. A null response and a failure are both ignored.
        ClipsCallbackManager.getInstance().getClipsUICallback().getFollowersFromDB(new CommonNetworkCallBacks() {
            @Override
            public void onSuccess(Object response) {
                if(response != null){
                    ChannelClipsFeedFragment.this.onChanged((List<FollowersData>) response);
                }
            }

            @Override
            public void onFailure(Object error) {

            }
        });

        return layoutView;
    }

    /**
     * Converts a dp value to whole pixels for the screen density; for example, 160 at density 2.0
     * gives 320, and any fraction is truncated by the cast.
     */
    public int getPixelTodp(int dp) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    /**
     * Returns without an adapter when no current user is stored. The scroll listener added with
     * the adapter drives pagination through onLoadMore and isLoading, so it is only attached when
     * an adapter exists.
     */
    private void initializeAdapter(OrderedRealmCollection<ClipsData> collection) {
        if (mCurrentUser == null)
            return;
        // The adapter gets the live Realm collection, the language names from the clips_languages
        // array and the shared follower id list.
        clipsRecyclerAdapter = new GlobalClipsRecyclerAdapter<>(getClipType(), mCurrentUser, collection, getActivity(), Arrays.asList(getActivity().getResources().getStringArray(R.array.clips_languages)), followersDataArrayList, this);
        rvClips.addOnScrollListener(new ClipsRecyclerviewScrollListener((LinearLayoutManager) rvClips.getLayoutManager(), this));
        rvClips.setAdapter(clipsRecyclerAdapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments every field stays at its default: screenCode 0, no key and no current
        // user.
        if (getArguments() != null) {
            screenCode = getArguments().getInt("SCREEN_CODE");
            mCurrentUser = AudioSharedPrefUtil.getInstance().getUserData();
            String screenData = getArguments().getString("SCREEN_DATA");
            // Each screen code parses SCREEN_DATA as JSON into its own model, then takes that
            // model's id as clipsMapKey only when the id is non-empty.
            if (screenCode == 2 || screenCode == 1) {
                if (!TextUtils.isEmpty(screenData)) {
                    profileData = new Gson().fromJson(screenData, ChannelProfileData.class);
                }
                if (profileData != null) {
                    if (!TextUtils.isEmpty(profileData.getUserId()))
                        clipsMapKey = profileData.getUserId();
                }
            } else if (screenCode == 3) {
                if (!TextUtils.isEmpty(screenData)) {
                    mClipTheme = new Gson().fromJson(screenData, Theme.class);
                }
                if (mClipTheme != null) {
                    if (!TextUtils.isEmpty(mClipTheme.getId()))
                        clipsMapKey = mClipTheme.getId();
                }
            } else if (screenCode == 4) {
                if (!TextUtils.isEmpty(screenData)) {
                    mClipTag = new Gson().fromJson(screenData, ClipTag.class);
                }
                if (mClipTag != null) {
                    if (!TextUtils.isEmpty(mClipTag.getId()))
                        clipsMapKey = mClipTag.getId();
                }
            }
        }
    }

    /**
     * Pauses the service if it is playing and redraws the current clip's card as neither buffering
     * nor playing.
     */
    @Override
    public void pauseClips(ClipsData nextClip) {
        if (mClipsPlayerService != null && mClipsPlayerService.isPlaying()) {
            mClipsPlayerService.pause();
        }
        if (currentClipData != null) {
            playingCard.refresh(getActivity(), this, currentClipData, false, false);
        }

        // When the paused clip has the same id as the current one, current is cleared, so later
        // progress updates for it stop at the null check in playClips.
        if (nextClip != null && currentClipData != null && currentClipData.getId() == nextClip.getId()) {
            currentClipData = null;
        }

    }

    /**
     * Serves two callers. With isProgressBar false it is a user play request; with true it is a
     * progress report from the card. Nothing happens until the activity is attached and the
     * service is bound.
     */
    @Override
    public void playClips(ClipsData newClip, boolean isProgressBar) {
        if (getActivity() == null || mClipsPlayerService == null)
            return;

        // Only real play requests report a played reaction, using the clip's activity id.
        if (newClip != null && !isProgressBar)
            ClipsCallbackManager.getInstance().getClipsUICallback().updateClipsPlayedReaction(newClip.getActivityId());

        if (currentClipData != null && newClip != null) {
            // Progress reports for any clip other than the current one are dropped. For the
            // current clip, when it is not buffering, its state is written to both Realms below.
            if (isProgressBar && currentClipData.getId() != newClip.getId()) return;
            else if (isProgressBar && currentClipData.getId() == newClip.getId() && !currentClipData.getBuffering()) {
                // Synchronous write to the in-memory Realm, updating only a row that already
                // exists for this id.
                ClipsInMemoryDataBaseManager.getInstance().getRealm().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(@NonNull Realm realm) {
                        ClipsData dbClipsData = realm.where(ClipsData.class).equalTo("id", currentClipData.getId()).findFirst();
                        if (dbClipsData != null) {
                            dbClipsData.setBuffering(mClipsPlayerService.isPlaying());
                            dbClipsData.setPlayed(currentClipData.getPlayed());
                            dbClipsData.setPlaying(false);
                            dbClipsData.setCurrentProgress(newClip.getCurrentProgress());
                            realm.insertOrUpdate(dbClipsData);
                        }
                    }
                });
                // Asynchronous write to the persistent Realm, creating the played-clip record
                // keyed by clip id when absent. mClipsPlayerService.isPlaying() is read when the
                // transaction runs, not when it is queued.
                ClipsDataBaseManager.getInstance().getRealm().executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(@NonNull Realm realm) {
                        PlayedClipsData playedData = realm.where(PlayedClipsData.class).equalTo("id", newClip.getId()).findFirst();
                        if (playedData == null) {
                            playedData = new PlayedClipsData();
                            playedData.setId(newClip.getId());
                            playedData.setActivityId(newClip.getActivityId());
                            playedData.setPlayerRef(newClip.getPlayerRef());
                        }
                        playedData.setBuffering(mClipsPlayerService.isPlaying());
                        playedData.setPlayed(newClip.getPlayed());
                        playedData.setPlaying(false);
                        playedData.setCurrentProgress(newClip.getCurrentProgress());
                        realm.insertOrUpdate(playedData);
                    }
                });
            }
        }

        // A progress report also stops here when the service is idle, or when either clip is
        // missing. A report on the current clip while the service plays falls through, so playback
        // restarts from newClip below.
        if (isProgressBar && !mClipsPlayerService.isPlaying()) return;
        if ((isProgressBar && currentClipData == null) || (isProgressBar && newClip == null)) {
            return;
        }
        // Pauses any clip that is playing before the feed is started again from the new clip.
        if (mClipsPlayerService.isPlaying()) {
            mClipsPlayerService.pause();
        }
        currentClipData = newClip;
        // The whole cached list for this key goes to playFeed, so the service receives the feed
        // and not just one clip.
        RealmList<ClipsData> allClipsList = new ClipsDataProvider().getAllClipsList(clipsMapKey);
        mClipsPlayerService.playFeed(currentClipData, allClipsList, getClipType(), clipsMapKey, null, profileData);
        // The card first shows the clip as buffering (fourth argument true, fifth false). The
        // PLAYING state broadcast later switches it to playing.
        playingCard.refresh(getActivity(), this, currentClipData, true, false);
        playingCard.setVisibility(View.VISIBLE);
        playingCardShadow.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing until the service is bound.
     */
    @Override
    public void onNextClicked() {
        if (mClipsPlayerService != null) {
            mClipsPlayerService.playNextClip(false);
        }

    }

    /**
     * Rebuilds the follower id list and sets isSubscribed when any id equals clipsMapKey. For
     * example, with key k and followers [a, k], isSubscribed becomes true and the list becomes [a,
     * k]; duplicate ids are kept.
     */
    @Override
    public void onChanged(List<FollowersData> followersData) {
        isSubscribed = false;
        followersDataArrayList.clear();
        for (FollowersData data : followersData) {
            if (clipsMapKey.equals(data.getFollowerId()))
                isSubscribed = true;
            followersDataArrayList.add(data.getFollowerId());
        }
        // The button is restyled even when the followed state did not change, and the adapter gets
        // the new ids when it exists.
        updateFollowButton();
        if (clipsRecyclerAdapter != null)
            clipsRecyclerAdapter.updateFollowers(followersDataArrayList);

    }

    /**
     * Only acts on profile screens. Empty name, description and handle fields are either left
     * unchanged (name) or hidden (description, handle).
     */
    private void updateProfileInfo() {
        if (profileData != null) {
            if (screenCode == 1 || screenCode == 2) {
                // Cached on disk, center-cropped and then circle-cropped; the channel placeholder
                // is used both while loading and on error.
                RequestOptions profilePicOption = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.ic_channel_placeholder)
                        .placeholder(R.drawable.ic_channel_placeholder)
                        .transform(new CenterCrop(), new CircleCrop());

                if (!TextUtils.isEmpty(profileData.getProfilePicUrl())) {
                    try {
                        Glide.with(getActivity())
                                .applyDefaultRequestOptions(profilePicOption)
                                .load(profileData.getProfilePicUrl())
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        // On failure the background and padding are cleared.
                                        // Returning false lets Glide still show the error
                                        // drawable.
                                        ivProfile.setBackground(null);
                                        ivProfile.setPadding(0, 0, 0, 0);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        return false;
                                    }
                                })
                                .into(ivProfile);
                    } catch (Exception e) {
                        Log.e("Image Loading", e.getMessage());
                    }
                } else {
                    // Without a picture URL the placeholder is loaded through the same crop
                    // options and the padding and background are cleared.
                    Glide.with(getActivity()).applyDefaultRequestOptions(profilePicOption)
                            .load(R.drawable.ic_channel_placeholder).into(ivProfile);
                    ivProfile.setPadding(0, 0, 0, 0);
                    ivProfile.setBackground(null);
                }
                if (!TextUtils.isEmpty(profileData.getName())) {
                    tvName.setText(profileData.getName());
                    // Verified channels get an icon right of the name with 10 px padding.
                    // Otherwise any earlier icon is removed.
                    if (profileData.getIsVerified()) {
                        tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_verified_user_icon, 0);
                        tvName.setCompoundDrawablePadding(10);
                    } else {
                        tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                }
                if (!TextUtils.isEmpty(profileData.getDescription())) {
                    tvDesc.setVisibility(View.VISIBLE);
                    tvDesc.setText(profileData.getDescription());
                } else {
                    tvDesc.setVisibility(View.GONE);
                }
                // The handle is shown with an @ prefix and hidden when empty.
                if (!TextUtils.isEmpty(profileData.getHandle())) {
                    tvHandle.setVisibility(View.VISIBLE);
                    tvHandle.setText(String.format("@%s", profileData.getHandle()));
                } else {
                    tvHandle.setVisibility(View.GONE);
                }

                tvClipsTotal.setText(profileData.getClipsCount());
                tvFollowersTotal.setText(profileData.getFollowersCount());
            }
        }
    }

    /**
     * Empty tag name or count leaves the earlier text in place.
     */
    private void updateTagProfile() {
        if (mClipTag != null) {
            if (!TextUtils.isEmpty(mClipTag.getName())) {
                tvTagName.setText(mClipTag.getName());
            }
            if (!TextUtils.isEmpty(mClipTag.getFormattedClipsCount())) {
                tvTagClipsTotal.setText(mClipTag.getFormattedClipsCount());
            }
        }
    }

    /**
     * Requires an attached activity for the drawables and colors.
     */
    private void updateFollowButton() {
        Button cBtnSubscribe = btnSubscribe;
        // The tag screen uses its own button, so the same state drives whichever header is
        // visible.
        if (screenCode == 4)
            cBtnSubscribe = btnTagSubscribe;
        // Not following shows a black button with white "follow" text; following shows a white
        // button with dark "following" text.
        if (!isSubscribed) {
            cBtnSubscribe.setBackground(getActivity().getDrawable(R.drawable.black_button_bg));
            cBtnSubscribe.setTextColor(getActivity().getColor(R.color.white));
            cBtnSubscribe.setText(getString(R.string.follow_account));
        } else {
            cBtnSubscribe.setBackground(getActivity().getDrawable(R.drawable.white_button_bg));
            cBtnSubscribe.setTextColor(getActivity().getColor(R.color.button_text_black));
            cBtnSubscribe.setText(getString(R.string.following_account));
        }
    }

    /**
     * A row's play tap is a user request, its progress callback is a progress report, and its
     * pause tap goes to pauseClips.
     */
    @Override
    public void onPlayClicked(@NonNull ClipsData clipsData) {
        playClips(clipsData, false);
    }

    @Override
    public void onProgressUpdated(@NonNull ClipsData clipData) {
        playClips(clipData, true);
    }

    @Override
    public void onPauseClicked(@NonNull ClipsData clipData) {
        pauseClips(clipData);
    }

    @Override
    public void onProfilePicClicked(ClipsData clipsData) {
        if (clipsData != null && clipsData.getProfileData() != null) {
            // Only the explore and tag feeds open the tapped clip's channel; on profile screens
            // the tap is ignored.
            if (screenCode == 3 || screenCode == 4) {
                ClipsCallbackManager.getInstance().getClipsUICallback().showChannelClips(new Gson().toJson(clipsData.getProfileData()));
            }
        }
    }

    /**
     * The back arrow finishes the activity, the record button opens the recorder for audio casts,
     * and both follow buttons share onSubscribeClicked.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivBack && getActivity() != null) {
            getActivity().finish();
        } else if (view.getId() == R.id.fabVoice) {
            ClipsCallbackManager.getInstance().getClipsUICallback().showVoiceRecorder(RecordAudioActivity.SCREEN_NAME_AUDIO_CAST);
        } else if (view.getId() == R.id.btnSubscribe || view.getId() == R.id.btnTagSubscribe) {
            onSubscribeClicked();
        }
    }

    public void onSubscribeClicked() {
        // This static flag on GlobalClipsFeedFragment is set before the checks below, so it is set
        // even when nothing else happens.
        GlobalClipsFeedFragment.isFollowStateChanged = true;
        // Only another user's channel with loaded profile data (screen 1) or a tag (screen 4)
        // reacts. The own channel, the explore feed and an empty key do nothing.
        if (!TextUtils.isEmpty(clipsMapKey) && ((profileData != null && screenCode == 1) || screenCode == 4)) {
            if (!isSubscribed) {
                subscribeChannel(clipsMapKey);
            } else {
                // A tag is unfollowed at once. A channel is only offered the unfollow sheet while
                // more than one account is followed; otherwise a toast refuses.
                if (screenCode == 4) {
                    onUnsubscribeClicked(clipsMapKey);
                } else if (screenCode == 1) {
                    if (new ChannelsDataProvider().getFollowingAccountsCount() > 1)
                        showUnsubscribeDialog(profileData);
                    else
                        Toast.makeText(getActivity(), getString(R.string.unfollow_alert), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Follows the tag only on the tag screen when the id matches the key, compared
     * case-insensitively. Otherwise it follows an account, which covers channels followed from
     * list rows on any screen.
     */
    private void subscribeChannel(String toId) {
        if (screenCode == 4 && toId.equalsIgnoreCase(clipsMapKey)) {
            ClipsCallbackManager.getInstance().getClipsUICallback().followTag(toId, true);
        } else {
            ClipsCallbackManager.getInstance().getClipsUICallback().followAccount(toId, true);
        }

        // Header state changes only for an exact match with the key and without waiting for any
        // result, so following another channel from a row leaves the header button alone.
        if (toId.equals(clipsMapKey)) {
            isSubscribed = true;
            updateFollowButton();
        }
    }

    /**
     * Also reached from the unfollow bottom sheet through its listener.
     */
    @Override
    public void onUnsubscribeClicked(String toId) {
        if (screenCode == 4 && toId.equalsIgnoreCase(clipsMapKey)) {
            ClipsCallbackManager.getInstance().getClipsUICallback().unFollowTag(toId, true);
        } else {
            ClipsCallbackManager.getInstance().getClipsUICallback().unFollowAccount(toId, true);
        }
        // The id is removed from the adapter's followers for any channel, while the header state
        // below only changes for this feed's key.
        if (clipsRecyclerAdapter != null)
            clipsRecyclerAdapter.removeFollower(toId);
        if (toId.equals(clipsMapKey)) {
            isSubscribed = false;
            updateFollowButton();
        }
    }

    /**
     * Uses the activity's support FragmentManager, so it requires an attached activity. This
     * fragment becomes the sheet's listener.
     */
    private void showUnsubscribeDialog(ChannelProfileData profileData) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ChannelSubscriptionBottomSheetFragment bottomOptionMenuSheetFragment = ChannelSubscriptionBottomSheetFragment.getInstance(ChannelClipsFeedFragment.this, new Gson().toJson(profileData));
        bottomOptionMenuSheetFragment.show(ft, "channel_subscription_bottom_sheet");
    }

    /**
     * Row follow buttons follow the clip's author directly. Unfollowing always opens the sheet
     * here, without the last-account check used by the header button.
     */
    @Override
    public void onSubscribeClicked(boolean followAction, ClipsData clipsData) {
        if (followAction) {
            subscribeChannel(clipsData.getUserId());
        } else {
            showUnsubscribeDialog(clipsData.getProfileData());
        }
    }

    /**
     * An empty cursor requests the first page; otherwise the activity id of a loaded clip marks
     * where the next page starts. Results come back via onUserClipsSuccess or onUserClipsError.
     */
    private void fetchClips(String before) {
        ClipsCallbackManager.getInstance().getClipsUICallback().fetchIndividualClips(getClipType(), clipsMapKey, before);
    }

    /**
     * Runs on every resume. LiveData ignores a repeat observe with the same observer and owner, so
     * observers do not pile up.
     */
    private void getFollowers() {
        ClipsCallbackManager.getInstance().getClipsUICallback().getFollowers().observe(getViewLifecycleOwner(), this);
    }

    private class ItemAnimator extends DefaultItemAnimator {

        /**
         * Finishes both holders at once and returns false, meaning no animation is pending, so
         * changed rows swap instantly.
         */
        @Override
        public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                     int fromLeft, int fromTop,
                                     int toLeft, int toTop) {
            if (oldHolder != null) dispatchChangeFinished(oldHolder, true);
            if (newHolder != null) dispatchChangeFinished(newHolder, false);
            return false;
        }
    }

    /**
     * Non-explore screens use the skeleton header and profile row shimmer; the explore screen uses
     * its own row shimmer.
     */
    private void showProgress() {
        shimmerLayout.setVisibility(View.VISIBLE);
        if (screenCode != 3) {
            skeletonProfileHeader.setVisibility(View.VISIBLE);
            profileclipsshimmer.setVisibility(View.VISIBLE);
            exploreclipsshimmer.setVisibility(View.GONE);
        } else {
            skeletonProfileHeader.setVisibility(View.GONE);
            profileclipsshimmer.setVisibility(View.GONE);
            exploreclipsshimmer.setVisibility(View.VISIBLE);
        }

        rvClips.setVisibility(View.GONE);
        rlNoClips.setVisibility(View.GONE);
    }

    @Override
    public void onDataAvailable() {
        // The explore loader callback, when set, is told which key has finished loading.
        ClipsCallbackManager.ExploreUiLoaderCallback exploreUICallback = ClipsCallbackManager.getInstance().getExploreUICallback();
        if (exploreUICallback != null) exploreUICallback.uiLoaded(clipsMapKey);
        rlNoClips.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.GONE);
        // The profile or tag toolbar appears on every screen except explore.
        if (screenCode != 3) {
            this.profileToolbar.setVisibility(View.VISIBLE);
        }
        rvClips.setVisibility(View.VISIBLE);
    }

    private void updateAdapterDataCheck() {
        // Counts the stored clips for this key after a fetch to choose between the list and the
        // empty view.
        Long count = new ClipsDataProvider().getAllClipsCount(clipsMapKey);
        if (count > 0) {
            onDataAvailable();
        } else {
            showEmptyPage();
        }
    }

    @Override
    public void showEmptyPage() {
        shimmerLayout.setVisibility(View.GONE);
        if (screenCode != 3) {
            this.profileToolbar.setVisibility(View.VISIBLE);
        }
        rvClips.setVisibility(View.GONE);
        rlNoClips.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
    }

    /**
     * The position comes from the scroll listener, which is only attached with the adapter, so the
     * adapter exists here.
     */
    @Override
    public void onLoadMore(int pos) {
        int posToConsider = pos;

        ClipsMap clipsMap = new ClipsDataProvider().getClipsMap(clipsMapKey);

        // An empty next cursor on the stored map means the last page is loaded. A missing map
        // still allows the request.
        if (clipsMap != null && TextUtils.isEmpty(clipsMap.getNext())) //means theres no more data
            return;
        // The activity id of the clip at that position becomes the cursor for the next page;
        // without an id nothing is requested.
        ClipsData data = clipsRecyclerAdapter.getClipItem(posToConsider);
        if (data != null && !TextUtils.isEmpty(data.getActivityId())) {
            isPaginationLoading = true;
            paginationProgress.setVisibility(View.VISIBLE);
            fetchClips(data.getActivityId());
        }
    }

    @Override
    public boolean isLoading() {
        return isPaginationLoading;
    }

    /**
     * Stops playback and hides the card only when the deleted clip has the same id as the clip the
     * service currently holds.
     */
    @Override
    public void onDeleted(ClipsData clipsData) {
        if (clipsData != null) {
            if(mClipsPlayerService != null){
                ClipsData curClip = mClipsPlayerService.getCurrentClipsData();
                if (curClip == null || curClip.getId() != clipsData.getId()) {
                    return;
                }
                if (mClipsPlayerService != null) {
                    mClipsPlayerService.stop();
                    playingCard.setVisibility(View.GONE);
                    playingCardShadow.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Only profile screens take the fresh profile, which also changes what playFeed and the report
     * flow receive afterwards.
     */
    @Override
    public void onAccountInfoSuccess(ChannelProfileData response) {
        if (response != null) {
            if (screenCode == 1 || screenCode == 2) {
                this.profileData = response;
                updateProfileInfo();
            }
        }
    }

    @Override
    public void onAccountInfoError() {

    }

    /**
     * Results are shared through the singleton, so results for other keys are ignored. The list
     * itself comes from Realm for this key.
     */
    @Override
    public void onUserClipsSuccess(String accountId, List<ClipsData> categoryClips) {
        if (accountId.equals(clipsMapKey)) {
            // Built here when the first load found no cached clips.
            if (clipsRecyclerAdapter == null) {
                RealmList<ClipsData> allClipsList = new ClipsDataProvider().getAllClipsList(clipsMapKey);
                initializeAdapter(allClipsList);
            }
            // Scrolls one past the remembered row when it exists. For example, with position 4:
            // ten items scroll to 5, five items scroll to 4, and four items do not scroll.
            if (lastVisibleItemPosition > -1) {
                if (clipsRecyclerAdapter.getItemCount() > lastVisibleItemPosition) {
                    int scrollTo;
                    if (clipsRecyclerAdapter.getItemCount() > (lastVisibleItemPosition + 1)) {
                        scrollTo = lastVisibleItemPosition + 1;
                    } else {
                        scrollTo = lastVisibleItemPosition;
                    }
                    rvClips.getLayoutManager().scrollToPosition(scrollTo);
                }
            }
            // Clears the remembered position, shows the list or the empty view from the stored
            // count, and ends the pagination and refresh indicators.
            lastVisibleItemPosition = -1;
            updateAdapterDataCheck();
            isPaginationLoading = false;
            this.paginationProgress.setVisibility(View.GONE);
            if (getActivity() != null)
                swipeRefreshLayout.setRefreshing(false);
        }

    }

    /**
     * Clears the loading state so a later scroll can retry; the list and shimmer are left as they
     * are.
     */
    @Override
    public void onUserClipsError() {
        isPaginationLoading = false;
        this.paginationProgress.setVisibility(View.GONE);
        if (getActivity() != null)
            swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Ignored off the tag screen and when null.
     */
    @Override
    public void onTagInfoSuccess(ClipTag clipTag) {
        if (screenCode == 4) {
            if (clipTag != null) {
                mClipTag = clipTag;
                updateTagProfile();
            }
        }
    }

    @Override
    public void onTagInfoError() {

    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the refresh spinner before the three registrations made in onStart are removed.
        swipeRefreshLayout.setRefreshing(false);
        ClipsCallbackManager.getInstance().removeAccountNetworksCallback(this);
        ClipsCallbackManager.getInstance().removeUserClipsNetworksCallback(this);
        ClipsCallbackManager.getInstance().removeTagInfoNetworksCallback(this);
    }

    /**
     * Every resume rebinds the service, re-registers the receiver and re-observes followers.
     */
    @Override
    public void onResume() {
        super.onResume();
        registerClipsReceiver();
        getFollowers();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (broadcastReceiver != null) {
            // Undoes both registrations made in registerClipsReceiver; the service binding is kept
            // across pause.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
            if (getActivity() != null) getActivity().unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * Unbinds only the latest connection. Earlier ones were already unbound in
     * registerClipsReceiver.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mServiceCon != null && getActivity() != null) getActivity().unbindService(mServiceCon);
    }

    private ClipsType getClipType() {
        switch (screenCode) {
            case 2:
                return ClipsType.MY_CLIPS;
            case 1:
                return ClipsType.USER_CLIPS;
            case 3:
                return ClipsType.EXPLORE_CLIPS;
            case 4:
                return ClipsType.HASHTAG_CLIPS;
        }
        // Any other code, including 0 when no arguments were set, is treated as a user feed.
        return ClipsType.USER_CLIPS;
    }

    /**
     * A single receiver handles both the activity's connectivity broadcasts and the local player
     * status broadcasts.
     */
    public class ClipsBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On disconnect a toast appears only while something is playing or the current clip is
            // buffering or playing, and retainAudioService then saves progress and pauses in every
            // case.
            if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                if (info != null) {
                    if (info.getDetailedState() == NetworkInfo.DetailedState.DISCONNECTED) {

                        if (getActivity() != null && (getClipsPlayerService() != null && getClipsPlayerService().isPlaying() || getCurrentClipData() != null && (getCurrentClipData().getBuffering() || getCurrentClipData().getPlaying()))) {
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.please_connect_to_internet), Toast.LENGTH_SHORT).show();
                        }
                        retainAudioService();
                    }
                }
            }
            // The extras are checked in the order state, progress, end of playlist, so an intent
            // is handled by at most one branch.
            if (intent.hasExtra("state")) {
                int playerState = intent.getIntExtra("state", -1);

                if (getClipsPlayerService() != null) {
                    // The current clip is taken from the service, so the fragment follows whatever
                    // clip the service now holds.
                    currentClipData = getClipsPlayerService().getCurrentClipsData();
                    if (currentClipData != null) {
                        // PLAYING shows the card as playing and warns when the music stream volume
                        // is 0; other states than the three checked are ignored.
                        if (playerState == PlaybackStateCompat.STATE_PLAYING) {
                            getPlayingCard().refresh(getActivity(), ChannelClipsFeedFragment.this, getCurrentClipData(), false, true);
                            if (currentClipData != null && getClipsPlayerService().isPlaying() && audio.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                                Toast.makeText(context, "Volume is muted", Toast.LENGTH_LONG).show();
                            }
                        } else if (playerState == PlaybackStateCompat.STATE_BUFFERING) {
                            // BUFFERING shows a spinner state and STOPPED shows the idle state.
                            getPlayingCard().refresh(getActivity(), ChannelClipsFeedFragment.this, getCurrentClipData(), true, false);
                        } else if (playerState == PlaybackStateCompat.STATE_STOPPED) {
                            getPlayingCard().refresh(getActivity(), ChannelClipsFeedFragment.this, getCurrentClipData(), false, false);
                        }
                    }

                }


            } else if (intent.hasExtra("progress")) {
                // Missing progress defaults to 0 and is ignored until the service holds a clip.
                long progress = intent.getLongExtra("progress", 0);
                if (getClipsPlayerService() != null && getClipsPlayerService().getCurrentClipsData() != null) {
                    getPlayingCard().updateProgress(progress, getClipsPlayerService().getCurrentClipsData());
                }
            } else if (intent.hasExtra("PlayList_ended")) {
                // Hides the card when the service reports its playlist has ended.
                boolean playListEnded = intent.getBooleanExtra("PlayList_ended", false);
                if (playListEnded) {
                    getPlayingCard().setVisibility(View.GONE);
                    getPlayingCardShadow().setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Builds a new connection and receiver on each call, binds first and then unbinds the previous
     * connection.
     */
    private void registerClipsReceiver() {
        ServiceConnection previousCon = mServiceCon;
        mServiceCon = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder ser) {
                // The binder is cast to the service's own binder class to reach the service
                // instance directly.
                ClipsPlayerService.ClipsPalyerServiceBinder binder = (ClipsPlayerService.ClipsPalyerServiceBinder) ser;
                setClipsPlayerService(binder.getService());
                setServiceBound(true);

                // A clip already known to the fragment wins; otherwise the service's current clip
                // is adopted.
                if (getCurrentClipData() == null && getClipsPlayerService() != null) {
                    setCurrentClipData(getClipsPlayerService().getCurrentClipsData());
                }

                // The card is restored with the clip's stored buffering and playing flags, or
                // hidden when there is no clip.
                if (getCurrentClipData() != null && getPlayingCard() != null) {
                    getPlayingCard().setVisibility(View.VISIBLE);
                    getPlayingCardShadow().setVisibility(View.VISIBLE);
                    getPlayingCard().refresh(getActivity(), ChannelClipsFeedFragment.this, getCurrentClipData(), getCurrentClipData().getBuffering(), getCurrentClipData().getPlaying());
                } else {
                    getPlayingCard().setVisibility(View.GONE);
                    getPlayingCardShadow().setVisibility(View.GONE);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName arg0) {
                // Losing the service connection ends the whole app process.
                System.exit(0);
            }
        };

        // Fetched here for the volume check in the receiver.
        audio = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        broadcastReceiver = new ClipsBroadcastReceiver();

        // The activity registration covers connectivity only; player status arrives through the
        // local broadcast filter below.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        getActivity().registerReceiver(broadcastReceiver, filter);
        Intent intent = new Intent(getActivity(), ClipsPlayerService.class);

        // BIND_AUTO_CREATE creates the service if it is not already running.
        getActivity().bindService(
                intent, mServiceCon, Context.BIND_AUTO_CREATE);
        // The binding of the previous resume goes only now, so the service and its clip live on.
        if (previousCon != null) getActivity().unbindService(previousCon);

        LocalBroadcastManager lbCast = LocalBroadcastManager.getInstance(getActivity());
        // The player status action is received here only through LocalBroadcastManager.
        lbCast.registerReceiver(broadcastReceiver, new IntentFilter("com.example.exoplayer.PLAYER_STATUS"));
    }

    private ClipsData getCurrentClipData() {
        return currentClipData;
    }

    private void setCurrentClipData(ClipsData currentClipData) {
        this.currentClipData = currentClipData;
    }

    /**
     * Saves the current clip's progress and state before pausing, and does nothing when the
     * service is unbound or no clip is current.
     */
    private void retainAudioService() {
        if (mClipsPlayerService != null) {
            if (currentClipData != null) {
                // The service progress is divided by 1000 with truncation; for example, 2500 gives
                // 2 and 800 gives 0.
                long duration = mClipsPlayerService.getCurrentProgress() / 1000;
                // A value of 1 or more marks the clip played; below that the played flag is kept
                // as it was.
                if (duration >= 1)
                    currentClipData.setPlayed(true);
                else
                    currentClipData.setPlayed(currentClipData.getPlayed());
                // The truncated value is stored as the clip's progress and both playing and
                // buffering flags are cleared.
                currentClipData.setCurrentProgress(duration);
                currentClipData.setPlaying(false);
                currentClipData.setBuffering(false);
                if (currentClipData != null) {
                    playingCard.refresh(getActivity(), this, currentClipData, false, false);
                }
                // The matching list row is redrawn with the saved state when the adapter exists.
                if (clipsRecyclerAdapter != null) {
                    clipsRecyclerAdapter.updatePlayStatus(currentClipData);
                }

                // The service is paused only after the card and the list show the stopped state.
                mClipsPlayerService.pause();
            }
        }
    }

    private void setServiceBound(boolean serviceBound) {
        isServiceBound = serviceBound;
    }

    private PlayingAudioClipCard getPlayingCard() {
        return playingCard;
    }

    private ImageView getPlayingCardShadow() {
        return playingCardShadow;
    }

    private ClipsPlayerService getClipsPlayerService() {
        return mClipsPlayerService;
    }

    private void setClipsPlayerService(ClipsPlayerService clipsPlayerService) {
        this.mClipsPlayerService = clipsPlayerService;
    }

}
