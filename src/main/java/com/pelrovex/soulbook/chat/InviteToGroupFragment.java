/*
 * Shows a group's name and picture and lets the user copy or share a join text for that group.
 * onCreateView parses the "SCREEN_DATA" argument with Gson into groupMember, which copyInviteLink
 * and shareInviteLink both read. When the argument is missing or the parse throws, groupMember
 * stays null and both actions do nothing. The view binding is released in onDestroyView.
 */
package com.pelrovex.soulbook.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dorvavio.Utils.Logger;
import com.google.gson.Gson;
import com.evrilor.chatsdk.messaging.roomdb.GroupEntity;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.databinding.FragmentInviteToGroupBinding;
import com.pelrovex.soulbook.util.Utils;

import in.dorvavio.mobile.R;

public class InviteToGroupFragment extends Fragment {

    FragmentInviteToGroupBinding binding;
    private com.bumptech.glide.request.RequestOptions requestOptions;
    private GroupEntity groupMember;

    public static InviteToGroupFragment newInstance() {
        return new InviteToGroupFragment();
    }

    void copyInviteLink() {
        if (getActivity() != null && groupMember != null) {
            // The format string receives the unescaped group name twice, followed by the short
            // link.
            String copyUrl = getString(R.string.join_group_copy_txt, SoulBookApplication.getInstance().unescapeText(groupMember.getName()), SoulBookApplication.getInstance().unescapeText(groupMember.getName()), groupMember.getShortLink());
            Utils.copyToClipboard(getActivity(), copyUrl);
            Toast toast = Toast.makeText(requireActivity(), getString(R.string.link_copied), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    void shareInviteLink() {
        if (getActivity() != null && groupMember != null) {
            String copyUrl = getString(R.string.join_group_copy_txt, SoulBookApplication.getInstance().unescapeText(groupMember.getName()), SoulBookApplication.getInstance().unescapeText(groupMember.getName()), groupMember.getShortLink());
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, copyUrl);
            sendIntent.setType("text/plain");
            // A chooser with a null title lets the user pick any app that accepts plain text.
            startActivity(Intent.createChooser(sendIntent, null));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentInviteToGroupBinding.inflate(inflater, container, false);

        // Sets full disk caching, the group placeholder for both loading and errors, and a circle
        // crop. These options are applied only where a real image URL is loaded below.
        requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.ic_group_placeholder).placeholder(R.drawable.ic_group_placeholder).apply(RequestOptions.circleCropTransform());

        // The JSON must map onto GroupEntity; this screen reads only getName, getImage and
        // getShortLink from it.
        if (getArguments() != null && getArguments().getString("SCREEN_DATA") != null) {
            try {
                String screeData = getArguments().getString("SCREEN_DATA");
                groupMember = new Gson().fromJson(screeData, GroupEntity.class);
                binding.groupName.setText(SoulBookApplication.getInstance().unescapeText(groupMember.getName()));
                String groupImage = "";
                if (!TextUtils.isEmpty(groupMember.getImage())) {
                    groupImage = groupMember.getImage();
                    String[] actualProfilePath = groupImage.split("/");
                    if (TextUtils.isEmpty(groupImage) || actualProfilePath.length <= 4) {
                        Glide.with(getActivity()).load(R.drawable.ic_group_placeholder).thumbnail(0.5f).into(binding.imageGroupProfilePic);
                    } else {
                        // thumbnail(0.5f) first shows the image at half size while the full one
                        // loads.
                        Glide.with(getActivity()).applyDefaultRequestOptions(requestOptions).load(groupImage).thumbnail(0.5f).into(binding.imageGroupProfilePic);
                    }
                } else {
                    Glide.with(getActivity()).load(R.drawable.ic_group_placeholder).thumbnail(0.5f).into(binding.imageGroupProfilePic);
                }
            } catch (Exception ex) {
                Logger.logException(ex);
            }
        }
        binding.chatBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        binding.textCopyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyInviteLink();
            }
        });
        binding.textShareLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareInviteLink();
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the destroyed view hierarchy is not held after onDestroyView.
        binding = null;
    }
}
