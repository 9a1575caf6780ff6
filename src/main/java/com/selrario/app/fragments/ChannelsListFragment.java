/*
 * Shows a list of channel accounts in one of two modes, picked by the "SCREEN_DATA" argument:
 * "CLIPS", where the user picks accounts to follow and then continues to the global feed, and
 * "CHANNELS", where the user searches and browses and follows or unfollows right away.
 * initializeViews requests the first page of accounts and observes combined account and follower
 * data; onChanged keeps only emissions whose search key matches the current query, puts contact
 * matches first, and either rebuilds the adapter or adds a page to it. The network callbacks
 * onSuccess, onError and onDataAvailable switch between shimmer, progress bar, list and error
 * text. They also clear isNetworkCallGoingthrough, which blocks paging while a fetch is running.
 * onCreate must set screenName before onCreateView reads it, and onViewCreated registers the
 * fragment as the network callback.
 */
package com.selrario.app.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrario.app.ClipsCallbackManager;
import com.selrario.app.R;
import com.selrario.app.adapters.ChannelsRecyclerAdapter;
import com.selrario.app.adapters.ClipsRecyclerviewScrollListener;
import com.selrario.app.audiorecorder.util.AudioSharedPrefUtil;
import com.selrario.app.database.ClipsDataProvider;
import com.selrario.app.database.model.AccountFollowerCombinedData;
import com.selrario.app.database.model.ChannelProfileData;
import com.selrario.app.database.model.FollowersData;
import com.selrario.app.database.model.UserProfileData;
import com.selrario.app.interfaces.ChannelsNetworksCallback;
import com.selrario.app.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the network callback, the LiveData observer, the adapter's selection listener, the click
 * handler for Continue and the profile icon, and the listener for the unsubscribe bottom sheet.
 */
public class ChannelsListFragment extends Fragment implements ChannelsNetworksCallback, Observer<AccountFollowerCombinedData>, ChannelsRecyclerAdapter.ChannelSelectionListener, View.OnClickListener, ChannelSubscriptionBottomSheetFragment.ChannelSubscriptionListener {

    private ShimmerFrameLayout shimmerLayout;
    private TextView tvScreenTitle;
    private String screenName;
    private TextView tvError;
    private RecyclerView rvChannels;

    /**
     * User ids shown as followed. In CHANNELS mode it is rebuilt from the stored follower rows on
     * each accepted onChanged; in CLIPS mode it only grows and shrinks as the user taps follow and
     * unfollow.
     */
    private ArrayList<String> followersIdList = new ArrayList<>();
    /**
     * Accounts picked in CLIPS mode; none of them is sent until Continue is tapped, and then all
     * go in one followAccount call.
     */
    private List<ChannelProfileData> followersToSend = new ArrayList<>();
    private TextView tvSearchHint;
    private SearchView etSearch;

    private ChannelsRecyclerAdapter channelsRecyclerAdapter;
    private TextView buttonSearch;
    /**
     * Chooses whether search queries by "Name" or by "Handle", and is passed to the adapter as a
     * boolean; clearing the query sets it back to Name.
     */
    private SearchType.Type searchType = new SearchType.Name();
    /**
     * True while an account fetch or search is pending. isLoading returns it, so the scroll
     * listener asks for no further page, and onChanged does not show the error view while it is
     * set.
     */
    boolean isNetworkCallGoingthrough = false;
    /**
     * Copied from the last accepted page's isLoadMore flag; onLoadMore does nothing while it is
     * false.
     */
    boolean loadMoreData = false;

    private ImageView ivProfile;
    private ImageView ivBack;
    private UserProfileData mCurrentUserData;
    private RelativeLayout rlFeedHint;
    private TextView tvContinue;
    ProgressBar progressBarSearch;

    /**
     * Observing with the view lifecycle owner ties the subscription to the view, so it ends when
     * the view is destroyed.
     */
    private void getAccountsAndFollowed() {
        ClipsCallbackManager.getInstance().getClipsUICallback().getAccountFollowerFromDB().observe(getViewLifecycleOwner(), this);
    }

    public static ChannelsListFragment getInstance() {
        return new ChannelsListFragment();
    }

    /**
     * With scrollRequest false a new adapter replaces the list and records searchKey for this
     * result set; with true the page goes into the existing adapter, and is dropped if no adapter
     * exists yet.
     */
    private void initializeAdapter(List<ChannelProfileData> data, List<String> followers, String searchKey, boolean scrollRequest) {
        if (!scrollRequest) {
            channelsRecyclerAdapter = new ChannelsRecyclerAdapter(getActivity(), data, followers, searchKey, searchType instanceof SearchType.Username, this);
            rvChannels.setAdapter(channelsRecyclerAdapter);
        } else {
            if (channelsRecyclerAdapter != null) channelsRecyclerAdapter.updateAdapter(followers, data);
        }
    }

    private View initializeViews(View rootView) {
        tvScreenTitle = rootView.findViewById(R.id.tvScreenTitle);
        ivProfile = rootView.findViewById(R.id.ivProfile);
        ivBack = rootView.findViewById(R.id.ivBack);
        rlFeedHint = rootView.findViewById(R.id.rlFeedHint);
        tvContinue = rootView.findViewById(R.id.tvContinue);
        shimmerLayout = rootView.findViewById(R.id.shimmerLayout);
        tvSearchHint = rootView.findViewById(R.id.tvSearchHint);
        rvChannels = rootView.findViewById(R.id.rvChannels);
        tvError = rootView.findViewById(R.id.tvError);
        etSearch = rootView.findViewById(R.id.etSearch);
        progressBarSearch = rootView.findViewById(R.id.progressBarSearch);
        buttonSearch = rootView.findViewById(R.id.buttonSearch);
        // The search button stays hidden until a query is typed.
        buttonSearch.setVisibility(View.GONE);
        etSearch.setOnQueryTextListener(new GenericTextWatcher());
        tvContinue.setOnClickListener(this);
        ivProfile.setOnClickListener(this);

        // Shimmer is the placeholder until the first data arrives.
        shimmerLayout.setVisibility(View.VISIBLE);
        tvSearchHint.setVisibility(View.GONE);
        // With a null or empty screenName neither branch runs, so the views keep their layout
        // defaults.
        if (!TextUtils.isEmpty(screenName)) {
            if (screenName.equalsIgnoreCase("CLIPS")) {
                // Continue starts disabled; updateUI enables it once at least one account is
                // picked.
                tvContinue.setFocusable(false);
                tvContinue.setClickable(false);
                tvScreenTitle.setText(getString(R.string.clips));
                tvContinue.setVisibility(View.VISIBLE);
                rlFeedHint.setVisibility(View.VISIBLE);
                ivProfile.setVisibility(View.VISIBLE);
                ivBack.setVisibility(View.GONE);
                etSearch.setVisibility(View.GONE);
            } else if (screenName.equalsIgnoreCase("CHANNELS")) {
                tvScreenTitle.setText(getString(R.string.explore_nav));
                tvContinue.setVisibility(View.GONE);
                rlFeedHint.setVisibility(View.GONE);
                etSearch.setVisibility(View.VISIBLE);
                ivProfile.setVisibility(View.GONE);
                ivBack.setVisibility(View.VISIBLE);
            }
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvChannels.setLayoutManager(layoutManager);
        rvChannels.addOnScrollListener(new ClipsRecyclerviewScrollListener(layoutManager, new ClipsRecyclerviewScrollListener.OnLoadListener() {
            @Override
            public void onLoadMore(int current_page) {
                // A page is fetched only when an adapter exists and the last page said more data
                // is available; an empty adapter, which has no last item, stops paging.
                if (null != channelsRecyclerAdapter && loadMoreData) {
                    ChannelProfileData lastChannel = channelsRecyclerAdapter.getLastItem();
                    if (null == lastChannel) {
                        return;
                    }
                    // An empty query pages through all accounts, using the last row's user id and
                    // rank as the cursor; otherwise the active search is paged, with the last row
                    // as the cursor.
                    if (etSearch.getQuery().length() <= 0) {
                        ClipsCallbackManager.getInstance().getClipsUICallback().getAllAccounts(lastChannel.getUserId(), lastChannel.getRank());
                        // Set right after the request so isLoading blocks duplicate page requests
                        // until onSuccess or onError clears it.
                        isNetworkCallGoingthrough = true;
                    } else {
                        search(etSearch.getQuery().toString(), true);
                    }
                }
            }

            @Override
            public boolean isLoading() {
                return isNetworkCallGoingthrough;
            }
        }));
        buttonSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(etSearch.getQuery().toString(), false);
                hideKeyboard();
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back first clears an active search and restores the default list; only with an
                // empty query does it leave the screen.
                if (!TextUtils.isEmpty(etSearch.getQuery().toString())) {
                    hideKeyboard();
                    etSearch.setQuery("", false);
                    etSearch.clearFocus();
                    search("", false);
                } else {
                    getActivity().onBackPressed();
                }
            }
        });
        // false shows the shimmer and hides the list and error until data arrives.
        showProgress(false);

        // The observer is attached before the first request, so the rows that request stores reach
        // onChanged.
        getAccountsAndFollowed();
        // Both cursor arguments are null, which requests the first page.
        ClipsCallbackManager.getInstance().getClipsUICallback().getAllAccounts(null, null);
        isNetworkCallGoingthrough = true;

        return rootView;
    }

    /**
     * A non-empty term needs a connection and shows a toast without one. A non-empty term deletes
     * all stored channels and then searches; an empty term resets the screen for the current mode
     * and sets searchType back to Name.
     */
    private void search(String searchTerm, boolean scrollRequest) {
        if (!TextUtils.isEmpty(searchTerm)) {
            Utils utils = new Utils();
            if (utils.isNetworkOnline(getActivity())) {
                buttonSearch.setVisibility(View.VISIBLE);
                tvSearchHint.setVisibility(View.GONE);
                rvChannels.setVisibility(View.VISIBLE);
                showProgress(true);
                ClipsDataProvider dataProvider = new ClipsDataProvider();
                isNetworkCallGoingthrough = true;
                dataProvider.deleteAllChannels();
                if (searchType instanceof SearchType.Name) {
                    // For scroll requests the adapter's last row is the search cursor; this
                    // assumes the adapter exists, which onLoadMore checks before calling.
                    ClipsCallbackManager.getInstance().getClipsUICallback().searchAccounts(searchTerm, "Name", scrollRequest ? channelsRecyclerAdapter.getLastItem() : null);
                } else {
                    ClipsCallbackManager.getInstance().getClipsUICallback().searchAccounts(searchTerm, "Handle", scrollRequest ? channelsRecyclerAdapter.getLastItem() : null);
                }
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.please_connect_to_internet), Toast.LENGTH_SHORT).show();
            }
        } else {
            buttonSearch.setVisibility(View.GONE);
            // In CLIPS mode an empty query reloads all accounts; in CHANNELS mode it shows the
            // search hint and hides the list instead.
            if (screenName.equalsIgnoreCase("CLIPS")) {
                tvSearchHint.setVisibility(View.GONE);
                rvChannels.setVisibility(View.VISIBLE);
                ClipsCallbackManager.getInstance().getClipsUICallback().getAllAccounts(null, null);
                isNetworkCallGoingthrough = true;
                showProgress(false);
            } else {
                tvSearchHint.setVisibility(View.VISIBLE);
                rvChannels.setVisibility(View.GONE);
            }
            searchType = new SearchType.Name();
        }
    }

    /**
     * true shows the search spinner and false shows the shimmer. Both hide the list and the error,
     * which stay hidden until onDataAvailable or showError runs.
     */
    private void showProgress(boolean flag) {
        Log.e("shimmerLayout -->", "showProgress: called");
        if (flag) {
            shimmerLayout.setVisibility(View.GONE);
            progressBarSearch.setVisibility(View.VISIBLE);
        } else {
            shimmerLayout.setVisibility(View.VISIBLE);
            progressBarSearch.setVisibility(View.GONE);
        }
        rvChannels.setVisibility(View.GONE);
        tvError.setVisibility(View.GONE);
    }

    private void showUnsubscribeDialog(ChannelProfileData channelInfo) {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        // The channel is passed as JSON, and this fragment is the listener, so the sheet's choice
        // comes back through onUnsubscribeClicked.
        ChannelSubscriptionBottomSheetFragment.getInstance(this, new Gson().toJson(channelInfo)).show(fragmentTransaction, "channel_subscription_bottom_sheet");
    }

    private void updateAdapter(List<ChannelProfileData> data, List<String> followers, boolean scrollRequest) {
        initializeAdapter(data, followers, etSearch.getQuery().toString(), scrollRequest);
    }

    private void updateAdapterFollowers() {
        // Assumes the adapter exists; it is only called from the CLIPS follow and unfollow paths,
        // which react to rows already in the list.
        channelsRecyclerAdapter.updateFollowers(followersIdList);
    }

    private void updateProfilePic() {
        mCurrentUserData = AudioSharedPrefUtil.getInstance().getUserData();
        if (mCurrentUserData != null && !TextUtils.isEmpty(mCurrentUserData.getProfilePicture())) {
            // The update timestamp is part of Glide's cache key, so a changed picture at the same
            // URL loads again instead of the cached image; the placeholder also covers load
            // errors.
            Glide.with(this).load(mCurrentUserData.getProfilePicture()).signature(new ObjectKey(mCurrentUserData.getUpdateAt())).apply(RequestOptions.placeholderOf(R.drawable.ic_profile_placeholder).circleCrop().error(R.drawable.ic_profile_placeholder)).into(ivProfile);
        }
    }

    /**
     * Only CLIPS mode changes Continue: one picked account turns it primary-coloured and
     * clickable, and removing the last pick greys and disables it again.
     */
    private void updateUI() {
        if (!TextUtils.isEmpty(screenName) && screenName.equalsIgnoreCase("CLIPS")) {
            if (followersIdList.size() > 0) {
                tvContinue.setTextColor(getActivity().getColor(R.color.colorPrimary));
                tvContinue.setClickable(true);
                tvContinue.setFocusable(true);
            } else {
                tvContinue.setTextColor(getActivity().getColor(R.color.time));
                tvContinue.setClickable(false);
                tvContinue.setFocusable(false);
            }
        }
    }

    @Override
    public void followAccount(ChannelProfileData userData) {
        if (userData != null) {
            // CHANNELS follows at once through the callback and sets the global feed's
            // follow-state flag; CLIPS only records the pick locally, skipping duplicates, and
            // refreshes the adapter and the Continue state.
            if (screenName.equalsIgnoreCase("CHANNELS")) {
                GlobalClipsFeedFragment.isFollowStateChanged = true;
                ClipsCallbackManager.getInstance().getClipsUICallback().followAccount(userData.getUserId(), false);
            } else {
                if (!followersToSend.contains(userData)) {
                    followersToSend.add(userData);
                }
                if (!followersIdList.contains(userData.getUserId())) {
                    followersIdList.add(userData.getUserId());
                }
                updateAdapterFollowers();
                updateUI();
            }
        }
    }

    public void hideKeyboard() {
        try {
            // Any exception is swallowed, so a call while detached, when getActivity() is null,
            // does nothing.
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            View v = getActivity().getCurrentFocus();
            if (null == v) {
                // Without a focused view a new View stands in, so there is still an object to take
                // a window token from.
                v = new View(getActivity());
            }
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onChanged(AccountFollowerCombinedData data) {
        Log.e("shouldUpdateData -->", "onChanged: called");
        boolean shouldUpdateData = false;
        // An emission counts only if its search key equals the current query, and a null or empty
        // key matches an empty query. For example, if the query is now "abc", a late emission for
        // "ab" is rejected, so stale results never replace newer ones.
        String searchText = data.getChannelProfileData().getSearchKey();
        String checkText = etSearch.getQuery().toString();
        if ((TextUtils.isEmpty(searchText) && TextUtils.isEmpty(checkText)) || (searchText != null && searchText.equals(checkText))) {
            shouldUpdateData = true;
        }
        List<ChannelProfileData> networkChannels = data.getChannelProfileData().getChannelProfileDataList();
        List<ChannelProfileData> contactsUserList = new ArrayList<>();

        if (!TextUtils.isEmpty(searchText)) {
            // For a search, contact matches come first in the list.
            List<ChannelProfileData> contactMatches = ClipsCallbackManager.getInstance().getClipsUICallback().fetchUsersFromContactDB(searchText);
            if (contactMatches.size() > 0) {
                contactsUserList.addAll(contactMatches);
            }
            if (networkChannels != null && networkChannels.size() > 0) {
                // A ChannelProfileData holding only a name is used as the "other accounts" header
                // between contact matches and network results; it is added only when network
                // results exist.
                ChannelProfileData channelProfileData = new ChannelProfileData();
                channelProfileData.setName(getString(R.string.other_accounts));
                contactsUserList.add(channelProfileData);
            }
        }
        // Accepted if the key matched and there is at least one network result or contact match.
        if ((networkChannels != null && networkChannels.size() > 0 && shouldUpdateData) || (shouldUpdateData && contactsUserList.size() > 0)) {
            // Only in non-CLIPS mode are follower ids rebuilt from stored data, skipping null rows
            // and null ids; CLIPS mode keeps the local picks.
            if (!TextUtils.isEmpty(screenName) && !screenName.equalsIgnoreCase("CLIPS")) {
                followersIdList = new ArrayList<>();
                for (FollowersData followers : data.getFollowersData()) {
                    if (null == followers || null == followers.getFollowerId()) {
                        continue;
                    }
                    followersIdList.add(followers.getFollowerId());
                }
            }
            if (networkChannels != null && networkChannels.size() > 0) {
                // loadMoreData is updated only from a non-empty network page.
                loadMoreData = data.getChannelProfileData().isLoadMore();
                contactsUserList.addAll(data.getChannelProfileData().getChannelProfileDataList());
            }
            updateAdapter(contactsUserList, followersIdList, data.getChannelProfileData().isScroll());
        } else {
            // An empty or mismatched emission shows the error only when no fetch is pending, so an
            // in-flight request is not interrupted by an error screen.
            if (!isNetworkCallGoingthrough) showError();
        }
    }

    @Override
    public void onChannelSelected(ChannelProfileData channelProfileData) {
        if (!TextUtils.isEmpty(screenName)) {
            // Selecting a channel opens its clips only in CHANNELS mode; in CLIPS mode a tap does
            // nothing here.
            if (screenName.equalsIgnoreCase("CHANNELS")) {
                ClipsCallbackManager.getInstance().getClipsUICallback().showChannelClips(new Gson().toJson(channelProfileData));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvContinue) {
            // Sends every picked account in one call, then moves to the global feed.
            ClipsCallbackManager.getInstance().getClipsUICallback().followAccount(followersToSend, false);
            ClipsCallbackManager.getInstance().getClipsUICallback().showGlobalFeed();
        } else if (v.getId() == R.id.ivProfile) {
            ClipsCallbackManager.getInstance().getClipsUICallback().goToProfile();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // screenName must be set here, before onCreateView, because initializeViews uses it to
        // choose the layout mode.
        if (null != getArguments() && !TextUtils.isEmpty(getArguments().getString("SCREEN_DATA"))) {
            screenName = getArguments().getString("SCREEN_DATA");
        }
        followersToSend.clear();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return initializeViews(inflater.inflate(R.layout.fragment_channels_list, container, false));
    }

    @Override
    public void onDataAvailable() {
        Log.e("shimmerLayout -->", "onDataAvailable: called");
        // Shows the list and hides every loading and error view.
        shimmerLayout.setVisibility(View.GONE);
        progressBarSearch.setVisibility(View.GONE);
        rvChannels.setVisibility(View.VISIBLE);
        tvError.setVisibility(View.GONE);

    }

    @Override
    public void onError() {
        // Rows already in the adapter stay visible after a failed fetch; the error view shows only
        // when the list is empty.
        Log.e("Clips -->", "onSuccess: called");
        isNetworkCallGoingthrough = false;
        if (null != channelsRecyclerAdapter && channelsRecyclerAdapter.getItemCount() > 0) {
            onDataAvailable();
        } else {
            showError();
        }
    }

    @Override
    public void onProgress() {

    }

    @Override
    public void onResume() {
        super.onResume();
        updateProfilePic();
    }

    @Override
    public void onSuccess(Object object) {
        // The argument is not read; the rows themselves arrive through onChanged.
        onDataAvailable();
        isNetworkCallGoingthrough = false;
    }

    @Override
    public void onUnsubscribeClicked(String userId) {
        if (null != channelsRecyclerAdapter) {
            // The adapter shows the unfollow before the request is sent.
            channelsRecyclerAdapter.updateUnFollow(userId);
        }
        ClipsCallbackManager.getInstance().getClipsUICallback().unFollowAccount(userId, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers for network callbacks; ClipsCallbackManager holds this fragment as its
        // ChannelsNetworksCallback.
        ClipsCallbackManager.getInstance().setChannelsNetworksCallback(this);
    }

    public void showError() {
        shimmerLayout.setVisibility(View.GONE);
        progressBarSearch.setVisibility(View.GONE);
        rvChannels.setVisibility(View.GONE);
        tvError.setVisibility(View.VISIBLE);
    }

    @Override
    public void unfollowAccount(ChannelProfileData userData) {
        etSearch.clearFocus();
        hideKeyboard();
        // CHANNELS mode opens the unsubscribe sheet only when more than one account is followed;
        // with one or none it shows a toast. In CLIPS mode the pick is removed by matching user
        // id.
        if (screenName.equalsIgnoreCase("CHANNELS")) {
            GlobalClipsFeedFragment.isFollowStateChanged = true;
            if (followersIdList != null && followersIdList.size() > 1) {
                showUnsubscribeDialog(userData);
            } else {
                Toast.makeText(getActivity(), getString(R.string.unfollow_alert), Toast.LENGTH_SHORT).show();
            }
        } else {
            for (int i = 0; i < followersToSend.size(); i++) {
                if (followersToSend.get(i).getUserId().equals(userData.getUserId())) {
                    // Index i is removed only when the list also contains userData by equals; the
                    // id is removed from followersIdList either way.
                    if (followersToSend.contains(userData)) {
                        followersToSend.remove(i);
                    }
                    if (followersIdList.contains(userData.getUserId())) {
                        followersIdList.remove(userData.getUserId());
                    }
                    updateAdapterFollowers();
                    updateUI();
                    break;
                }
            }
        }
    }

    private class GenericTextWatcher implements SearchView.OnQueryTextListener {

        @Override
        public boolean onQueryTextChange(String newText) {
            if (!TextUtils.isEmpty(newText)) {
                buttonSearch.setVisibility(View.VISIBLE);
                tvSearchHint.setVisibility(View.VISIBLE);
                rvChannels.setVisibility(View.GONE);
                tvError.setVisibility(View.GONE);
            } else {
                buttonSearch.setVisibility(View.GONE);
                // Clearing the query in CLIPS mode leaves the list visible; other modes show the
                // hint.
                if (!screenName.equalsIgnoreCase("CLIPS")) {
                    tvSearchHint.setVisibility(View.VISIBLE);
                    rvChannels.setVisibility(View.GONE);
                }
            }
            // Returning false leaves SearchView's own handling of the change in place.
            return false;
        }

        @Override
        public boolean onQueryTextSubmit(String newText) {
            search(newText, false);
            // Returning false lets SearchView carry out its default submit action after search
            // runs.
            return false;
        }
    }

    /**
     * Marker types told apart with instanceof; they hold no data.
     */
    static class SearchType {
        static class Type {
        }

        static class Name extends Type {
        }

        static class Username extends Type {
        }
    }
}
