/*
 * Shows a list of accounts during registration, with a shimmer placeholder while loading and a
 * Continue text that moves on to the global feed. When the view is built it asks the app-wide UI
 * callback to fetch registration accounts, installs an adapter with a null list, and then
 * registers itself with ClipsCallbackManager as the ChannelsNetworksCallback. Continue's colour,
 * clickability and focus follow the number of subscribed channels from ChannelsDataProvider,
 * recomputed in updateUI after a channel is written to Realm.
 */
package com.selrario.app.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrario.app.ClipsCallbackManager;
import com.selrario.app.R;
import com.selrario.app.adapters.RegistrationAccountsRecyclerAdapter;
import com.selrario.app.database.ChannelsDataProvider;
import com.selrario.app.database.ClipsDataBaseManager;
import com.selrario.app.database.model.ChannelProfileData;
import com.selrario.app.interfaces.ChannelsNetworksCallback;
import com.facebook.shimmer.ShimmerFrameLayout;

import io.realm.Realm;

import java.util.ArrayList;

public class RegistrationAccountsListFragment extends Fragment implements ChannelsNetworksCallback,
        View.OnClickListener, RegistrationAccountsRecyclerAdapter.AccountSelectionListener {

    private TextView tvContinue;
    private ShimmerFrameLayout shimmerLayout;
    private RecyclerView rvAccounts;
    private RegistrationAccountsRecyclerAdapter registrationAccountsRecyclerAdapter;
    private RelativeLayout rlFeedHint;

    public static RegistrationAccountsListFragment getInstance() {
        return new RegistrationAccountsListFragment();
    }

    /**
     * Builds a new adapter on each call. The first call passes null, so the adapter must accept a
     * null list.
     */
    private void initializeAdapter(ArrayList<ChannelProfileData> accountsList) {
        registrationAccountsRecyclerAdapter = new RegistrationAccountsRecyclerAdapter(accountsList, getActivity(), this);
        rvAccounts.setAdapter(registrationAccountsRecyclerAdapter);
    }

    private View initializeViews(View root) {

        rlFeedHint = root.findViewById(R.id.rlFeedHint);
        tvContinue = root.findViewById(R.id.tvContinue);
        shimmerLayout = root.findViewById(R.id.shimmerLayout);
        rvAccounts = root.findViewById(R.id.rvChannels);
        // setOnClickListener also makes the view clickable, so updateUI must run after this line
        // for its setClickable(false) to hold.
        tvContinue.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvAccounts.setLayoutManager(linearLayoutManager);
        // The shimmer stays visible and the list hidden until showData swaps them.
        showProgress();
        // Starts the fetch through the shared UI callback; network results reach whichever
        // ChannelsNetworksCallback the manager holds, which this fragment sets in onViewCreated.
        ClipsCallbackManager.getInstance().getClipsUICallback().fetchRegistrationAccounts();
        initializeAdapter(null);
        return root;
    }

    private void showData() {
        shimmerLayout.setVisibility(View.GONE);
        rvAccounts.setVisibility(View.VISIBLE);
    }

    private void showProgress() {
        shimmerLayout.setVisibility(View.VISIBLE);
        rvAccounts.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(Object data) {
        // Only logs; the delivered data is not used.
        Log.e("Clips -->", "onSuccess: called");
    }

    @Override
    public void onProgress() {
    }

    @Override
    public void onError() {
    }

    /**
     * Writes the channel inside a Realm transaction, where insertOrUpdate replaces any stored
     * object with the same primary key. It then refreshes Continue from the new subscribed count.
     */
    private void subscribeChannel(ChannelProfileData channel) {
        ClipsDataBaseManager.getInstance().getRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(channel);
            }
        });
        updateUI();
    }



    @Override
    public void onClick(View view) {
        // Moving on to the global feed goes through the shared UI callback; while updateUI has
        // made the text unclickable, this branch is not reached by taps.
        if(view.getId()==R.id.tvContinue) {
            ClipsCallbackManager.getInstance().getClipsUICallback().showGlobalFeed();
        }
    }

    @Override
    public void onFollowClicked(ChannelProfileData data) {
    }

    private void updateUI() {
        // Example: a count of 0 greys Continue and turns off clicks and focus; a count of 1 or
        // more shows it in the primary colour and turns both back on.
        int numberOfChannels = new ChannelsDataProvider().subscribedChannelsCount();
        Log.e("Subscribed Channel", "Count - "+numberOfChannels);
        if(numberOfChannels > 0) {
            tvContinue.setTextColor(getActivity().getColor(R.color.colorPrimary));
            tvContinue.setClickable(true);
            tvContinue.setFocusable(true);
        }else{
            tvContinue.setTextColor(getActivity().getColor(R.color.time));
            tvContinue.setClickable(false);
            tvContinue.setFocusable(false);

        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_channels_list, container, false);
        return initializeViews(view);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers this fragment as the manager's channels callback once the view exists, so
        // onSuccess, onProgress and onError are delivered here.
        ClipsCallbackManager.getInstance().setChannelsNetworksCallback(this);
    }

}
