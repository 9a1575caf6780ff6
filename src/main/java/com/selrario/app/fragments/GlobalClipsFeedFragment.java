/*
 * Shows a scrolling feed of global audio clips and drives their playback through a bound
 * ClipsPlayerService. The list is built from clips cached by ClipsDataProvider, and feed pages are
 * requested from the UI callback held by ClipsCallbackManager. Outcomes come back through
 * onSuccess and onError, which belong to the networks callback this fragment registers. A receiver
 * registered on each resume turns player status broadcasts and connectivity changes into updates
 * of the playing card. The clip currently in play is shared between these paths through
 * currentClipData. A language filter chosen in a bottom sheet is saved as JSON and swaps the
 * adapter's data set.
 */
package com.selrario.app.fragments;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selrario.app.ClipsCallbackManager;
import com.selrario.app.ClipsType;
import com.selrario.app.R;
import com.selrario.app.adapters.ClipsRecyclerviewScrollListener;
import com.selrario.app.adapters.GlobalClipsRecyclerAdapter;
import com.selrario.app.audiorecorder.app.main.RecordAudioActivity;
import com.selrario.app.audiorecorder.app.widget.PlayingAudioClipCard;
import com.selrario.app.audiorecorder.app.widget.TopAudioUploadView;
import com.selrario.app.audiorecorder.util.AudioSharedPrefUtil;
import com.selrario.app.database.ClipsDataBaseManager;
import com.selrario.app.database.ClipsDataProvider;
import com.selrario.app.database.ClipsInMemoryDataBaseManager;
import com.selrario.app.database.model.ClipsData;
import com.selrario.app.database.model.ClipsMap;
import com.selrario.app.database.model.PlayedClipsData;
import com.selrario.app.database.model.UserProfileData;
import com.selrario.app.interfaces.ClipsNetworksCallback;
import com.selrario.app.service.ClipsPlayerService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Acts as the listener for the filter sheet, the network results, adapter clicks, the playing
 * card's buttons and the pagination scroll listener, so all those flows meet in this one instance.
 */
public class GlobalClipsFeedFragment extends Fragment implements View.OnClickListener, LanguageBottomSheetFragment.FilterSelectionListener, ClipsNetworksCallback, GlobalClipsRecyclerAdapter.ClipsClickListener, PlayingAudioClipCard.CardActionListener, ClipsRecyclerviewScrollListener.OnLoadListener {

    private PlayingAudioClipCard playingCard;
    private ImageView playingCardShadow, ivFilter, ivFilterHighlight, ivProfile;
    private ProgressBar paginationProgress;
    //Declaration of Variable
    private RecyclerView rvClips;
    private GlobalClipsRecyclerAdapter globalClipsRecyclerAdapter;
    private AudioManager audio;
    private boolean isServiceBound;
    private ClipsPlayerService mClipsPlayerService;
    private ClipsData currentClipData;
    private ClipsBroadcastReceiver broadcastReceiver;
    private UserProfileData mCurrentUserData;
    private FloatingActionButton fabVoice;
    private ShimmerFrameLayout shimmerLayout;
    private RelativeLayout rlNoClips;
    private LinearLayout layoutNoClips;
    /**
     * Language ids picked in the filter sheet; an empty list means no filter, and play requests
     * then pass null languages to the service.
     */
    private ArrayList<Integer> selectedLanguages = new ArrayList<>();
    /**
     * Static flag set from outside this class; onResume rechecks the clip count when it is set and
     * then clears it, so each change is handled once.
     */
    public static boolean isFollowStateChanged;
    private Toolbar toolbar;
    /**
     * True from the moment a next page is requested until onSuccess or onError; isLoading reports
     * it so the scroll listener does not ask for the same page twice.
     */
    private boolean isPaginationLoading;
    /**
     * Adapter position that triggered the last page request, or -1 when no page request is
     * pending; onSuccess uses it to scroll on and then resets it.
     */
    private int lastVisibleItemPosition = -1;
    private TopAudioUploadView topAudioUploadView;
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Connection of the latest bind; each resume replaces it, and onDestroy unbinds whichever one
     * is current.
     */
    private ServiceConnection serviceConnection;

    public GlobalClipsFeedFragment() {
        // Required empty public constructor
    }

    public static GlobalClipsFeedFragment getInstance() {
        return new GlobalClipsFeedFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_global_clips_feed, container, false);
        // Views are looked up and the initial data chosen here, so the list is filled before
        // onViewCreated registers the networks callback.
        initializeViews(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Makes this fragment the receiver of fetch results, which onSuccess and onError need in
        // order to end the shimmer, refresh and pagination states.
        ClipsCallbackManager.getInstance().setClipsNetworksCallback(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    private View initializeViews(View view) {
        rlNoClips = view.findViewById(R.id.rlNoClips);
        paginationProgress = view.findViewById(R.id.paginationProgress);
        ivProfile = view.findViewById(R.id.ivProfile);
        shimmerLayout = view.findViewById(R.id.shimmerLayout);
        playingCard = view.findViewById(R.id.playingCard);
        playingCardShadow = view.findViewById(R.id.playingCardShadow);
        ivFilter = view.findViewById(R.id.ivFilter);
        ivFilterHighlight = view.findViewById(R.id.ivFilterHighlight);

        rvClips = view.findViewById(R.id.rvClips);

        fabVoice = view.findViewById(R.id.fabVoice);
        swipeRefreshLayout = view.findViewById(R.id.audioSwipeRefreshLayout);

        topAudioUploadView = view.findViewById(R.id.topAudioUploadView);
        layoutNoClips = view.findViewById(R.id.layoutNoClips);
        layoutManager = new LinearLayoutManager(getActivity());
        rvClips.setLayoutManager(layoutManager);
        // Uses the custom animator with change animations off, so play-state updates on a row
        // redraw it in place instead of cross-fading two holders.
        final SimpleItemAnimator animator = new ItemAnimator();
        animator.setSupportsChangeAnimations(false);
        rvClips.setItemAnimator(animator);

        //on refresh, stop any playing clip and fetch the feed again
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh first stops a playing clip and hides the card, so playback
                // does not keep pointing at rows that the new first page may replace.
                if (mClipsPlayerService != null && mClipsPlayerService.isPlaying()) {
                    mClipsPlayerService.retainAudioService();
                    mClipsPlayerService.stop();
                    playingCard.setVisibility(View.GONE);
                    playingCardShadow.setVisibility(View.GONE);
                }
                // An empty end key asks for the first page rather than a page after a given clip.
                fetchClips("");
            }
        });

        ivFilterHighlight.setVisibility(View.GONE);
        // Cached clips are shown at once when there are any; only an empty or missing cache shows
        // the shimmer and fetches the first page.
        RealmList<ClipsData> allClipsList = new ClipsDataProvider().getAllClipsList(ClipsType.GLOBAL_CLIPS.name());
        if (allClipsList != null && !allClipsList.isEmpty()) {
            initializeAdapter(allClipsList);
        } else {
            showProgress();
            fetchClips("");
        }
        ivFilter.setOnClickListener(this);
        fabVoice.setOnClickListener(this);
        ivProfile.setOnClickListener(this);
        // The record button gets a click listener but is hidden, so its branch in onClick runs
        // only if something else makes it visible.
        fabVoice.setVisibility(View.GONE);
        return view;
    }

    /**
     * Builds a new adapter over the given live collection, passing the language names from
     * resources and this fragment as click listener. Each call also adds another pagination scroll
     * listener bound to this fragment.
     */
    private void initializeAdapter(OrderedRealmCollection<ClipsData> allClipsList) {
        layoutNoClips.setVisibility(View.GONE);
        UserProfileData userData = AudioSharedPrefUtil.getInstance().getUserData();
        globalClipsRecyclerAdapter = new GlobalClipsRecyclerAdapter(ClipsType.GLOBAL_CLIPS, userData, allClipsList, getActivity(), Arrays.asList(getActivity().getResources().getStringArray(R.array.clips_languages)), null, this);
        globalClipsRecyclerAdapter.setLayoutManager(layoutManager);
        rvClips.addOnScrollListener(new ClipsRecyclerviewScrollListener(layoutManager, this));
        rvClips.setAdapter(globalClipsRecyclerAdapter);
    }

    private void showLanguageFilter() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // The sheet gets a copy of the selection, so changes made in it reach this fragment only
        // through onFilterLanguagesSelected.
        ArrayList<Integer> selected = new ArrayList<>();
        selected.addAll(selectedLanguages);
        DialogFragment bottomSheetFragment = LanguageBottomSheetFragment.getInstance(this, selected);
        // The sheet cannot be dismissed by tapping outside or pressing back, so it closes only
        // through its own controls.
        bottomSheetFragment.setCancelable(false);
        bottomSheetFragment.show(fragmentTransaction, "language_bottom_sheet");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivFilter) {
            showLanguageFilter();
        } else if (v.getId() == R.id.fabVoice) {
            ClipsCallbackManager.getInstance().getClipsUICallback().showVoiceRecorder(RecordAudioActivity.SCREEN_NAME_AUDIO_CAST);
        } else if (v.getId() == R.id.ivProfile) {
            ClipsCallbackManager.getInstance().getClipsUICallback().goToProfile();
        }
    }

    @Override
    public void onSubscribeClicked(boolean isSubscribed, ClipsData currentClipData) {

    }

    /**
     * Called by the networks callback and from local code whenever clips exist; it hides the
     * shimmer and the empty page and shows the list.
     */
    @Override
    public void onDataAvailable() {
        Log.e("shimmerLayout -->", "onDataAvailable: called");
        rlNoClips.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.GONE);
        rvClips.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyPage() {
        shimmerLayout.setVisibility(View.GONE);
        rvClips.setVisibility(View.GONE);
        rlNoClips.setVisibility(View.VISIBLE);
    }

    private void showProgress() {
        shimmerLayout.setVisibility(View.VISIBLE);
        rvClips.setVisibility(View.GONE);
        rlNoClips.setVisibility(View.GONE);
    }

    /**
     * Before swapping data, the current clip is marked neither playing nor buffering and playback
     * is stopped, because the filtered list may no longer hold the row that was playing.
     */
    @Override
    public void onFilterLanguagesSelected(ArrayList<Integer> selectedLanguages) {

        if (null != globalClipsRecyclerAdapter && null != currentClipData) {
            currentClipData.setPlaying(false);
            currentClipData.setBuffering(false);
            globalClipsRecyclerAdapter.updatePlayStatus(currentClipData);
        }

        if (mClipsPlayerService != null) {
            mClipsPlayerService.stop();
            playingCard.setVisibility(View.GONE);
            playingCardShadow.setVisibility(View.GONE);
        }

        if (this.selectedLanguages == null) {
            this.selectedLanguages = new ArrayList<>();
        } else {
            this.selectedLanguages.clear();
        }
        this.selectedLanguages.addAll(selectedLanguages);
        Gson gson = new Gson();
        // The selection is stored as a JSON array under "FILTERED_LANGUAGES"; for example, picking
        // ids 2 and 5 stores [2,5], and an empty pick stores [].
        String json = gson.toJson(this.selectedLanguages);
        AudioSharedPrefUtil.getInstance().setString("FILTERED_LANGUAGES", json);
        OrderedRealmCollection<ClipsData> allClipsList = null;
        // With any language picked, the highlight shows and clips come from the by-language query;
        // otherwise the full global list is used.
        if (!this.selectedLanguages.isEmpty()) {
            ivFilterHighlight.setVisibility(View.VISIBLE);
            allClipsList = new ClipsDataProvider().clipsByLanguage(this.selectedLanguages.toArray(new Integer[0]));
        } else {
            ivFilterHighlight.setVisibility(View.GONE);
            allClipsList = new ClipsDataProvider().getAllClipsList(ClipsType.GLOBAL_CLIPS.name());
        }
        initializeAdapter(allClipsList);
        // An empty or null result shows the empty page instead of a blank list.
        if (allClipsList == null || allClipsList.isEmpty()) showEmptyPage(); else onDataAvailable();
    }

    @Override
    public boolean isLoading() {
        return isPaginationLoading;
    }

    /**
     * The scroll listener passes the adapter position that reached the end of the list. A page is
     * requested when no paging map exists yet or when its next value is not empty. The activity id
     * of the clip at that position becomes the end key. For example, reaching position 19 whose
     * clip has activity id X stores 19 and fetches clips after X. A null clip or empty activity id
     * requests nothing and leaves the loading flag off.
     */
    @Override
    public void onLoadMore(int position) {
        ClipsMap clipsMap = new ClipsDataProvider().getClipsMap(ClipsType.GLOBAL_CLIPS.name());
        if (clipsMap == null || !TextUtils.isEmpty(clipsMap.getNext())) {
            ClipsData clipData = globalClipsRecyclerAdapter.getClipItem(position);
            if (null != clipData && !TextUtils.isEmpty(clipData.getActivityId())) {
                lastVisibleItemPosition = position;
                isPaginationLoading = true;
                paginationProgress.setVisibility(View.VISIBLE);
                fetchClips(clipData.getActivityId());
            }
        }
    }

    /**
     * All fetching goes through the UI callback; this fragment only chooses the end key.
     */
    private void fetchClips(String endKey) {
        ClipsCallbackManager.getInstance().getClipsUICallback().fetchLatestClips(endKey);
    }

    /**
     * A failed fetch clears the pagination and refresh spinners and leaves lastVisibleItemPosition
     * as it was.
     */
    @Override
    public void onError() {
        isPaginationLoading = false;
        paginationProgress.setVisibility(View.GONE);
        if (getActivity() != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * If no adapter was built yet, as when the first page was fetched over an empty cache, the
     * adapter is created from the now filled cache.
     */
    @Override
    public void onSuccess() {
        if (null == globalClipsRecyclerAdapter) {
            RealmList<ClipsData> allClipsList = new ClipsDataProvider().getAllClipsList(ClipsType.GLOBAL_CLIPS.name());
            initializeAdapter(allClipsList);
        }
        // After a page loads, the list moves one row past the row that asked for it when that row
        // exists, else to that row. With position 9: 20 items scroll to 10, 10 items scroll to 9,
        // and 9 items do not scroll.
        if (lastVisibleItemPosition > -1 && globalClipsRecyclerAdapter.getItemCount() > lastVisibleItemPosition) {
            int scrollTo = lastVisibleItemPosition;
            if (globalClipsRecyclerAdapter.getItemCount() > (lastVisibleItemPosition + 1)) {
                scrollTo = lastVisibleItemPosition + 1;
            }
            rvClips.getLayoutManager().scrollToPosition(scrollTo);
        }
        lastVisibleItemPosition = -1;
        updateAdapterDataCheck();
        isPaginationLoading = false;
        paginationProgress.setVisibility(View.GONE);
        if (getActivity() != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onPlayClicked(ClipsData clipData) {
        playClips(clipData, false);
    }

    @Override
    public void playClips(ClipsData clipData, boolean insertAndPlay) {
        if (getActivity() == null || mClipsPlayerService == null) {
            return;
        }
        // Only user play requests report a played reaction; progress reports do not.
        if (clipData != null && !insertAndPlay) {
            ClipsCallbackManager.getInstance().getClipsUICallback().updateClipsPlayedReaction(clipData.getActivityId());
        }

        if (null != currentClipData && null != clipData) {

            // A progress report for a clip other than the current one is ignored entirely.
            if (insertAndPlay && currentClipData.getId() != clipData.getId()) {
                return;
            } else if (insertAndPlay && (currentClipData.getId() == clipData.getId()) && !currentClipData.getBuffering()) {
                ClipsInMemoryDataBaseManager.getInstance().getRealm().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        ClipsData storedClip = realm.where(ClipsData.class).equalTo("id", currentClipData.getId()).findFirst();
                        if (storedClip == null) {
                            // When the in-memory store has no row with this id, the fragment's own
                            // clip object is written in its place.
                            storedClip = currentClipData;
                        }
                        storedClip.setCurrentProgress(clipData.getCurrentProgress());
                        storedClip.setPlaying(false);
                        storedClip.setBuffering(mClipsPlayerService.isPlaying());
                        realm.insertOrUpdate(storedClip);
                    }
                });
                ClipsDataBaseManager.getInstance().getRealm().executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        PlayedClipsData clipsData = realm.where(PlayedClipsData.class).equalTo("id", clipData.getId()).findFirst();
                        // A clip never played before gets a new record seeded with its id,
                        // activity id and player reference before its state is filled in.
                        if (clipsData == null) {
                            clipsData = new PlayedClipsData();
                            clipsData.setId(clipData.getId());
                            clipsData.setActivityId(clipData.getActivityId());
                            clipsData.setPlayerRef(clipData.getPlayerRef());
                        }
                        clipsData.setBuffering(mClipsPlayerService.isPlaying());
                        clipsData.setPlayed(clipData.getPlayed());
                        clipsData.setPlaying(false);
                        clipsData.setCurrentProgress(clipData.getCurrentProgress());
                        realm.insertOrUpdate(clipsData);
                    }
                });
            }
        }

        // A progress report stops here when the service is not playing or when either clip is
        // missing. Otherwise, like a play request, it pauses the service and restarts the feed
        // from that clip.
        if (insertAndPlay && !mClipsPlayerService.isPlaying()) {
            return;
        } else if (insertAndPlay && ((null == currentClipData || null == clipData))) {
            return;
        } else if (!insertAndPlay || (null != currentClipData && null != clipData)) {

            if (mClipsPlayerService.isPlaying()) {
                mClipsPlayerService.pause();
            }

            currentClipData = clipData;

            // Null tells the service to use no language filter; for example, an empty selection
            // sends null, and ids 3 and 7 send [3, 7].
            Integer[] selectedLanguageByUser = null;
            if (selectedLanguages != null && !selectedLanguages.isEmpty()) {
                selectedLanguageByUser = selectedLanguages.toArray(new Integer[0]);
            }

            // The service always receives the full global list, with the language selection passed
            // beside it.
            RealmList<ClipsData> allClipsList = new ClipsDataProvider().getAllClipsList(ClipsType.GLOBAL_CLIPS.name());
            mClipsPlayerService.playFeed(currentClipData, allClipsList, ClipsType.GLOBAL_CLIPS, ClipsType.GLOBAL_CLIPS.name(), selectedLanguageByUser, null);
            // Judging by how onServiceConnected passes getBuffering then getPlaying, true, false
            // shows the card in its buffering state until a status broadcast reports playback.
            playingCard.refresh(getActivity(), this, currentClipData, true, false);
            playingCard.setVisibility(View.VISIBLE);
            playingCardShadow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void pauseClips(ClipsData clipData) {
        if (null != mClipsPlayerService && mClipsPlayerService.isPlaying()) {
            mClipsPlayerService.pause();
        }

        if (null != currentClipData) {
            playingCard.refresh(getActivity(), this, currentClipData, false, false);
        }

        if (clipData != null && currentClipData != null) {

            // The current clip is cleared only when the paused clip is the current one. A later
            // progress report for that clip then finds no current clip and returns without
            // replaying.
            if (currentClipData.getId() == clipData.getId()) {
                currentClipData = null;
            }
        }

    }

    @Override
    public void onProfilePicClicked(ClipsData clipData) {
        if (null != clipData && null != clipData.getProfileData()) {
            ClipsCallbackManager.getInstance().getClipsUICallback().showChannelClips(new Gson().toJson(clipData.getProfileData()));
        }
    }

    @Override
    public void onPauseClicked(ClipsData clipData) {
        pauseClips(clipData);
    }

    /**
     * Skips ahead through the service; the card is then updated by the status broadcasts.
     */
    @Override
    public void onNextClicked() {
        if (mClipsPlayerService != null) {
            mClipsPlayerService.playNextClip(false);
        }
    }

    /**
     * Progress reports from the card reuse playClips with insertAndPlay set, which saves the
     * position of the current clip.
     */
    @Override
    public void onProgressUpdated(@NonNull ClipsData clipData) {
        playClips(clipData, true);
    }

    @Override
    public void onProgress() {

    }

    /**
     * Only the upload banner is refreshed here; the feed itself is refreshed by pulling down.
     */
    @Override
    public void onRefresh() {
        if (null != topAudioUploadView) {
            topAudioUploadView.refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume registers the receivers and binds the service again, since onPause
        // unregistered both receivers.
        topAudioUploadView.refresh();
        registerClipsReceiver();
        updateProfilePic();
        if (isFollowStateChanged) {
            updateAdapterDataCheck();
            isFollowStateChanged = false;
        }
    }

    /**
     * Uses the stored count of global clips, not the adapter's size: any count above zero shows
     * the list, zero shows the empty page.
     */
    private void updateAdapterDataCheck() {
        Long clipCount = new ClipsDataProvider().getAllClipsCount(ClipsType.GLOBAL_CLIPS.name());
        if (clipCount > 0) {
            onDataAvailable();
        } else {
            showEmptyPage();
        }
    }

    @Override
    public void onDeleted(ClipsData clipData) {
        if (clipData != null && mClipsPlayerService != null) {
            ClipsData currentClipsData = mClipsPlayerService.getCurrentClipsData();
            if (currentClipsData != null && currentClipsData.getId() == clipData.getId()) {
                mClipsPlayerService.stop();
                playingCard.setVisibility(View.GONE);
                playingCardShadow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Creates a new service connection on each call and binds with it before unbinding the
     * previous one. It also registers one receiver instance for system connectivity changes and
     * for the local player status broadcast.
     */
    public void registerClipsReceiver() {

        ServiceConnection previousConnection = serviceConnection;
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The binder is cast to the player service's own binder type to reach the service
                // instance.
                ClipsPlayerService.ClipsPalyerServiceBinder clipsPalyerServiceBinder = (ClipsPlayerService.ClipsPalyerServiceBinder) service;
                mClipsPlayerService = clipsPalyerServiceBinder.getService();
                isServiceBound = true;
                if (null != mClipsPlayerService) {
                    // The clip is taken from the service, so a clip started before this fragment
                    // was resumed is shown on the card again.
                    currentClipData = mClipsPlayerService.getCurrentClipsData();
                }
                if (null != currentClipData && null != playingCard) {
                    playingCard.setVisibility(View.VISIBLE);
                    playingCardShadow.setVisibility(View.VISIBLE);
                    // The card shows the buffering and playing flags stored on the clip itself.
                    playingCard.refresh(getActivity(), GlobalClipsFeedFragment.this, currentClipData, currentClipData.getBuffering(), currentClipData.getPlaying());
                } else {
                    playingCard.setVisibility(View.GONE);
                    playingCardShadow.setVisibility(View.GONE);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Losing the service connection ends the whole process.
                System.exit(0);
            }
        };
        // The audio manager is kept so the receiver can check the music stream volume when
        // playback starts.
        audio = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        broadcastReceiver = new ClipsBroadcastReceiver();
        IntentFilter connectionIntentFilter = new IntentFilter();
        connectionIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(broadcastReceiver, connectionIntentFilter);
        Intent serviceIntent = new Intent(getActivity(), ClipsPlayerService.class);
        getActivity().bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        // The binding of the previous resume goes only now, so the service and its clip live on.
        if (previousConnection != null) getActivity().unbindService(previousConnection);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, new IntentFilter("com.example.exoplayer.PLAYER_STATUS"));

    }

    @Override
    public void onPause() {
        super.onPause();
        if (broadcastReceiver != null) {
            // Both registrations made in registerClipsReceiver are undone, local first, then the
            // system one when an activity is still attached.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
            if (getActivity() != null) {
                getActivity().unregisterReceiver(broadcastReceiver);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds only the latest connection; earlier ones were already unbound in
        // registerClipsReceiver.
        if (serviceConnection != null && getActivity() != null) getActivity().unbindService(serviceConnection);
    }

    /**
     * Saves where the current clip stopped and pauses the service. The service progress is divided
     * by 1000 with integer division; for example, 1500 gives 1, which marks the clip played, while
     * 999 gives 0 and keeps its earlier played flag. The clip is then marked neither playing nor
     * buffering on the card and in the adapter.
     */
    private void retainAudioService() {
        if (mClipsPlayerService != null) {
            if (currentClipData != null) {
                long duration = mClipsPlayerService.getCurrentProgress() / 1000;

                if (duration >= 1)
                    currentClipData.setPlayed(true);
                else
                    currentClipData.setPlayed(currentClipData.getPlayed());

                currentClipData.setCurrentProgress(duration);
                currentClipData.setPlaying(false);
                currentClipData.setBuffering(false);

                if (currentClipData != null) {
                    playingCard.refresh(getActivity(), this, currentClipData, false, false);
                }

                if (globalClipsRecyclerAdapter != null) {
                    globalClipsRecyclerAdapter.updatePlayStatus(currentClipData);
                }
                mClipsPlayerService.pause();
            }
        }
    }

    /**
     * Registered for both connectivity changes and player status, so it checks the action first
     * and then which extra the intent carries.
     */
    public class ClipsBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

                NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);

                // On a disconnect a toast appears only if something was playing or buffering, but
                // the position is saved and playback paused in every disconnect case.
                if (networkInfo != null && networkInfo.getDetailedState() == NetworkInfo.DetailedState.DISCONNECTED) {
                    if (getActivity() != null && ((mClipsPlayerService != null && mClipsPlayerService.isPlaying()) || (currentClipData != null && (currentClipData.getBuffering() || currentClipData.getPlaying())))) {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.please_connect_to_internet), Toast.LENGTH_SHORT).show();
                    }
                    retainAudioService();
                }
            }

            if (intent.hasExtra("state")) {
                // playback state reported by the player service
                int playbackState = intent.getIntExtra("state", -1);
                if (null != mClipsPlayerService) {
                    currentClipData = mClipsPlayerService.getCurrentClipsData();
                    if (null != currentClipData) {
                        if (playbackState == PlaybackStateCompat.STATE_PLAYING) {
                            playingCard.refresh(getActivity(), GlobalClipsFeedFragment.this, currentClipData, false, true);
                            // A started clip with the music stream volume at zero adds a toast, so
                            // silent playback is not taken for a failure.
                            if ((currentClipData != null) && mClipsPlayerService.isPlaying() && audio.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                                Toast.makeText(context, "Volume is muted", Toast.LENGTH_LONG).show();
                            }
                        } else if (playbackState == PlaybackStateCompat.STATE_BUFFERING) {
                            playingCard.refresh(getActivity(), GlobalClipsFeedFragment.this, currentClipData, true, false);
                        } else if (playbackState == PlaybackStateCompat.STATE_STOPPED) {
                            playingCard.refresh(getActivity(), GlobalClipsFeedFragment.this, currentClipData, false, false);
                        }
                    }
                }

            } else if (intent.hasExtra("progress")) {
                // Progress updates the card only; the clip itself is refetched from the service
                // first, and 0 is used when the extra has no value.
                long progress = intent.getLongExtra("progress", 0);
                if (null != mClipsPlayerService) {
                    currentClipData = mClipsPlayerService.getCurrentClipsData();
                    if (null != currentClipData) {
                        playingCard.updateProgress(progress, currentClipData);
                    }
                }
            } else if (intent.hasExtra("PlayList_ended")) {
                boolean playlistended = intent.getBooleanExtra("PlayList_ended", false);
                // The card is hidden only when the end flag is true; a false value leaves it
                // showing.
                if (playlistended) {
                    playingCard.setVisibility(View.GONE);
                    playingCardShadow.setVisibility(View.GONE);
                }
            }
        }
    }

    private void updateProfilePic() {
        mCurrentUserData = AudioSharedPrefUtil.getInstance().getUserData();
        if (mCurrentUserData != null && !TextUtils.isEmpty(mCurrentUserData.getProfilePicture())) {
            // The signature is built from the profile's update time, so Glide loads the picture
            // again when that time changes instead of serving its cached image for the same URL.
            Glide.with(this).load(mCurrentUserData.getProfilePicture())
                    .signature(new ObjectKey(mCurrentUserData.getUpdateAt())).apply(RequestOptions.placeholderOf(R.drawable.ic_profile_placeholder).circleCrop()
                    .error(R.drawable.ic_profile_placeholder)).into(ivProfile);
        }
    }

    // Ends change animations at once instead of animating them
    private class ItemAnimator extends DefaultItemAnimator {
        @Override
        public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromLeft, int fromTop, int toLeft, int toTop) {
            // Both holders are reported finished at once, so RecyclerView can recycle them without
            // waiting for a cross-fade.
            if (oldHolder != null) {
                dispatchChangeFinished(oldHolder, true);
            }
            if (newHolder != null) {
                dispatchChangeFinished(newHolder, false);
            }
            // Returning false tells RecyclerView that no change animation is pending for this
            // pair.
            return false;
        }
    }
}
