/*
 * Shows a full-screen dialog for naming a group and showing its icon, and reports results through
 * ImageEditCallback. onCreateView fills the name field from the arguments, loads any existing
 * picture, and wires the done, back and icon taps. loadGroupIcon shows a new image behind a
 * progress bar and needs the views that onCreateView assigns. Both image loads share one set of
 * circular, disk-cached Glide options with a group placeholder.
 */
package com.pelrovex.soulbook.chat.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelrovex.soulbook.plugins.analytics.AnalyticsManager;
import com.pelrovex.soulbook.util.NetworkUtil;

import in.dorvavio.mobile.R;

public class GroupNameEditAlert extends DialogFragment {
    /**
     * These options are built per instance. They cache on disk with DiskCacheStrategy.ALL, use the
     * group placeholder both while loading and on error, and circle-crop the result.
     */
    RequestOptions requestOptions = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .error(R.drawable.ic_group_placeholder)
            .placeholder(R.drawable.ic_group_placeholder)
            .apply(RequestOptions.circleCropTransform());
    /**
     * The callback is set only through setCallback. Each use below checks it for null, so taps
     * before it is set are ignored.
     */
    ImageEditCallback callback;
    private ImageView groupIcon;
    private ProgressBar progressBar;

    public GroupNameEditAlert() {
        // Required empty public constructor
    }

    public static GroupNameEditAlert newInstance(String groupTitle) {
        GroupNameEditAlert frag = new GroupNameEditAlert();
        Bundle args = new Bundle();
        args.putString("group_name", groupTitle);
        frag.setArguments(args);
        return frag;
    }

    public void setCallback(ImageEditCallback callback) {
        this.callback = callback;
    }

    /**
     * Call this only after onCreateView, because progressBar and groupIcon are null until then.
     * thumbnail(0.5f) requests a half-size version alongside the full image. Both listener methods
     * hide the progress bar and return false, so Glide still puts the resource or the error
     * drawable into groupIcon.
     */
    public void loadGroupIcon(Uri imageUri) {
        progressBar.setVisibility(View.VISIBLE);
        Glide.with(getActivity())
                .applyDefaultRequestOptions(requestOptions)
                .load(imageUri)
                .thumbnail(0.5f)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(groupIcon);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only before the dialog is created, which is why it runs in
        // onCreate rather than onCreateView.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_groupname_edit, container);
        // This event is logged on every view creation, including after recreation.
        AnalyticsManager.getInstance().logEvent(getActivity(),"Chat_CreateGroup_Name");

        final Bundle args = getArguments();
        if (getDialog() != null) {
            // ADJUST_RESIZE lets the window resize around the soft keyboard instead of being
            // overlapped by it.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        final EditText toSend = (EditText) view.findViewById(R.id.group_name);
        FloatingActionButton namingDone = (FloatingActionButton) view.findViewById(R.id.done_btn);
        groupIcon = (ImageView) view.findViewById(R.id.group_icon);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.rlImage);
        ImageView imgBack = (ImageView) view.findViewById(R.id.imgBack);
        // args must be non-null here, and newInstance always sets it. newInstance writes only
        // group_name, so group_picture is null unless the arguments carry it.
        final String groupTitle = args.getString("group_name");
        String groupImage = args.getString("group_picture");
        toSend.setText(groupTitle);
        namingDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Four checks run in order: activity attached, network available, trimmed name
                // non-empty, parent fragment present. For example, "  Team A  " is submitted as
                // "Team A", and "   " shows group_title_error. Without a parent fragment, the tap
                // does nothing.
                if(getActivity() != null ) {
                    if (NetworkUtil.isNetworkAvailable(getActivity())) {
                        if (!TextUtils.isEmpty(toSend.getText().toString().trim())) {
                            if (getParentFragment() != null) {

                                hideKeyboard(v);
                                // The keyboard is hidden using v's window token before the dialog
                                // is cancelled, and the callback runs last.
                                getDialog().cancel();
                                if (callback != null) {
                                    callback.onNameSubmitted(toSend.getText().toString().trim());
                                }
                            }

                        } else {
                            Toast.makeText(getActivity(), R.string.group_title_error, Toast.LENGTH_SHORT).show();
                        }
                    }
                    else{
                        Toast.makeText(getActivity(), getActivity().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

        // Unlike loadGroupIcon, this load has no listener and leaves the progress bar alone.
        if (groupImage != null) {
            Glide.with(getActivity())
                    .applyDefaultRequestOptions(requestOptions)
                    .load(groupImage)
                    .thumbnail(0.5f)
                    .into(groupIcon);
        }

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().cancel();
            }
        });

        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.onIconClicked();
            }
        });

        return view;
    }

    /**
     * getActivity is non-null here because the only caller checks it first.
     */
    private void hideKeyboard(View v){
                InputMethodManager imm =
                        (InputMethodManager)getActivity()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);

                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public void onStart() {
        super.onStart();

        // DialogFragment shows its dialog during super.onStart, so this size replaces the window's
        // default; MATCH_PARENT on both sides fills the screen.
        Dialog dialog = getDialog();

        if(dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * onNameSubmitted receives the trimmed name, and onIconClicked fires on a tap of the image
     * area.
     */
    public interface ImageEditCallback {
        void onNameSubmitted(String groupTitle);
        void onIconClicked();
    }
}
