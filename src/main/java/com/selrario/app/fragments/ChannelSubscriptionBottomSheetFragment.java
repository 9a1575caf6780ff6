/*
 * Shows a bottom sheet that names an account and offers unfollow or cancel. The account comes in
 * as JSON and is parsed with Gson. The unfollow button gives the account's user id to the
 * listener, then closes the sheet.
 */
package com.selrario.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.selrario.app.R;
import com.selrario.app.database.model.ChannelProfileData;

/** Asks before unfollowing an account; the listener is told the account's id on confirming. */
public class ChannelSubscriptionBottomSheetFragment extends BottomSheetDialogFragment {

    public interface ChannelSubscriptionListener {
        void onUnsubscribeClicked(String userId);
    }

    private static final String ARG_CHANNEL_JSON = "channel_json";

    private ChannelSubscriptionListener listener;
    private ChannelProfileData channel;

    public static ChannelSubscriptionBottomSheetFragment getInstance(ChannelSubscriptionListener listener, String channelJson) {
        ChannelSubscriptionBottomSheetFragment fragment = new ChannelSubscriptionBottomSheetFragment();
        fragment.listener = listener;
        // Parsed at once, so the first onCreateView need not parse it again. The raw JSON is also
        // kept in the arguments below.
        fragment.channel = new Gson().fromJson(channelJson, ChannelProfileData.class);
        Bundle args = new Bundle();
        // The arguments bundle is kept when the system recreates the fragment. The parsed channel
        // and the listener are held only in fields, and those are lost.
        args.putString(ARG_CHANNEL_JSON, channelJson);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // After a recreation the channel field is null, so it is rebuilt from the saved JSON. The
        // listener cannot be rebuilt and stays null, so unfollow then only closes the sheet.
        if (channel == null && getArguments() != null) {
            channel = new Gson().fromJson(getArguments().getString(ARG_CHANNEL_JSON), ChannelProfileData.class);
        }
        View view = inflater.inflate(R.layout.channel_subscription_bottom_sheet, container, false);
        ((TextView) view.findViewById(R.id.tvUnfollowTitle)).setText(getString(R.string.unfollow_account, channel.getName()));
        view.findViewById(R.id.btnUnfollow).setOnClickListener(v -> {
            if (listener != null) {
                listener.onUnsubscribeClicked(channel.getUserId());
            }
            dismiss();
        });
        view.findViewById(R.id.btnCancel).setOnClickListener(v -> dismiss());
        return view;
    }
}
