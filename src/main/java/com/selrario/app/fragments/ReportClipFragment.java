package com.selrario.app.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.selrario.app.R;
import com.selrario.app.audiorecorder.util.AudioSharedPrefUtil;
import com.selrario.app.database.model.ChannelProfileData;
import com.selrario.app.database.model.UserProfileData;
import com.selrario.app.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.google.gson.Gson;

public class ReportClipFragment extends Fragment implements TextWatcher {
    TextView textCancel,textAccountName;
    AppCompatImageView imageAccountProfilePic;
    /**
     * Raw JSON of the reported channel, kept only to build profileData.
     */
    private String profileJson;
    private UserProfileData mCurrentUser;
    private ChannelProfileData profileData;
    EditText editClipTitle;
    EditText editLinkToOriginalContent;
    EditText editTellUsWhyInfringed;
    Button buttonReport;
    EditText editEmailIdHere;
    /**
     * Starts the email chooser and receives its return.
     */
    ActivityResultLauncher<Intent> someActivityResultLauncher;

    public static ReportClipFragment getInstance() {
        return new ReportClipFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Result launchers must be registered before the fragment is started, and onCreate meets
        // that. The callback does not look at the result code, so any return from the chooser
        // shows the success toast and finishes the host activity.
        someActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        Toast.makeText(getActivity(),"Copyright reported successfully",Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                    }
                });
        super.onCreate(savedInstanceState);
        // Both the channel and the current user are read only when arguments exist; with no
        // arguments both stay null and the report cannot be sent.
        if (getArguments() != null) {
            profileJson = getArguments().getString("SCREEN_DATA");
            if (!TextUtils.isEmpty(profileJson)){
                // Gson maps the JSON onto ChannelProfileData; an empty or null string leaves
                // profileData null.
                profileData = new Gson().fromJson(profileJson, ChannelProfileData.class);
            }
            mCurrentUser = AudioSharedPrefUtil.getInstance().getUserData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_report_clip, container, false);
        initializeViews(view);
        return view;
    }

    private void initializeViews(View root) {
        imageAccountProfilePic = root.findViewById(R.id.imageAccountProfilePic);
        textAccountName = root.findViewById(R.id.textAccountName);
        textCancel = root.findViewById(R.id.textCancel);
        editClipTitle = root.findViewById(R.id.editClipTitle);
        buttonReport = root.findViewById(R.id.buttonReport);
        editEmailIdHere = root.findViewById(R.id.editEmailIdHere);
        editLinkToOriginalContent = root.findViewById(R.id.editLinkToOriginalContent);
        editTellUsWhyInfringed = root.findViewById(R.id.editTellUsWhyInfringed);

        // Cancel closes the whole host activity, not just this fragment.
        textCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Shared Glide options: cache all image data on disk, and show the placeholder while
        // loading and on error. The image is also cropped to fill and given corners rounded by 4
        // dp, converted to pixels for this screen's density.
        RequestOptions options =new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.ic_channel_placeholder)
                .placeholder(R.drawable.ic_channel_placeholder)
                .transform(new CenterCrop(), new RoundedCorners((int) Utils.convertDpToPixel(4, getActivity())));

        if(profileData != null && !TextUtils.isEmpty(profileData.getProfilePicUrl())){
            imageAccountProfilePic.setVisibility(View.VISIBLE);
            try {
                RequestBuilder<Drawable> glideBuilder = Glide
                        .with(getActivity())
                        .applyDefaultRequestOptions(options).load(profileData.getProfilePicUrl());
                // A non-null last-update value becomes the cache signature, so a changed value
                // loads a fresh image instead of the disk-cached one.
                if(profileData.getLastUpdate()!=null){
                    glideBuilder = glideBuilder.signature(new ObjectKey(profileData.getLastUpdate()));
                }
                glideBuilder.into(imageAccountProfilePic);
            } catch (Exception e) {
                Log.e("Image Loading",e.getMessage());
            }
        }else{
            // Without a channel or picture URL, the placeholder drawable itself is loaded with the
            // same crop and rounded corners.
            Glide.with(getActivity())
                    .applyDefaultRequestOptions(options).load(R.drawable.ic_channel_placeholder).into(imageAccountProfilePic);
        }
        // When the name is missing, the text view keeps the layout's default text.
        if(profileData != null && !TextUtils.isEmpty(profileData.getName())) {
            textAccountName.setText(profileData.getName());
        }

        // All four fields share one watcher, so afterTextChanged recomputes the button state after
        // an edit in any of them.
        editClipTitle.addTextChangedListener(this);
        editLinkToOriginalContent.addTextChangedListener(this);
        editTellUsWhyInfringed.addTextChangedListener(this);
        editEmailIdHere.addTextChangedListener(this);

        buttonReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String clipTitle = editClipTitle.getText().toString();
                String linktoOriginalContent = editLinkToOriginalContent.getText().toString();
                String tellUsWhyInfringed = editTellUsWhyInfringed.getText().toString();
                String emailId = editEmailIdHere.getText().toString();
                // An invalid email disables the button. The next edit in any field enables it
                // again, as long as all four fields are non-empty.
                if(!isValidEmailAddress(emailId)) {
                    buttonReport.setEnabled(false);
                    Toast.makeText(getActivity(),getString(R.string.enter_valid_email_id),Toast.LENGTH_SHORT).show();

                } else {
                // Reporting stops here when no user or channel was loaded, such as when the
                // fragment had no arguments.
                if (getCurrentUser(ReportClipFragment.this) == null || getProfileData(ReportClipFragment.this) == null) {
                    Toast.makeText(getActivity(), "Unable to report this clip.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The body has two parts: the readable complaint, then the ids, handles and names
                // of the clip owner and the reporter after a blank line. Any null value is printed
                // as "null" by %s.
                String report = String.format(
                        "The below complaint has come from %s %s,\nPhone Number: %s \nEmail ID: %s \nAccount Name: %s \nClip Title: %s \nLink to Original Source: %s \nWhy its Infringing: %s \n",
                        getCurrentUser(ReportClipFragment.this).getName(), getCurrentUser(ReportClipFragment.this).getLastName(), getCurrentUser(ReportClipFragment.this).getMobileNumber(), emailId,
                        getProfileData(ReportClipFragment.this).getName(), clipTitle, linktoOriginalContent, tellUsWhyInfringed);

                String clipDetails = String.format(
                        "\n\nclipOwnerId: %s\nclipOwnerHandle: %s\nclipOwnerName: %s\nreportingUserId: %s\nreportingUserHandle: %s\nreportingUserName: %s",
                        getProfileData(ReportClipFragment.this).getUserId(), getProfileData(ReportClipFragment.this).getHandle(), getProfileData(ReportClipFragment.this).getName(),
                        getCurrentUser(ReportClipFragment.this).getId(), getCurrentUser(ReportClipFragment.this).getHandle(), getCurrentUser(ReportClipFragment.this).getName()
                );

                // ACTION_SENDTO with a bare mailto: URI matches only apps that handle mailto
                // links, so other share targets are left out. The recipient, subject and body go
                // in as extras.
                Intent intent = new Intent(Intent.ACTION_SENDTO); // it's not ACTION_SEND
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"copyright@clips.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.copyright_complaint));
                intent.putExtra(Intent.EXTRA_TEXT, report+clipDetails);
                try {
                    // Wrapped in a chooser so the user picks the mail app. If nothing can handle
                    // the intent, the ActivityNotFoundException is caught and a toast is shown
                    // instead.
                    someActivityResultLauncher.launch(Intent.createChooser(intent, "Send email using..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getActivity(), "No email clients installed.", Toast.LENGTH_SHORT).show();
                }
                }
            }
        });
    }

    /**
     * Null or empty input returns false before any matching, and String.matches needs the whole
     * string to fit. The pattern asks for a local part of letters, digits, dots, underscores or
     * hyphens, then @, then dot-separated labels ending in a letters-only label. A local part
     * containing '+' fails, and so does a domain with no dot.
     */
    public static boolean isValidEmailAddress(String email) {
        if (email != null && email.length() > 0) {
            return email.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]+");
        }
        return false;
    }

    /**
     * Static readers of the fragment's loaded user and channel, used by the Report click handler;
     * each returns null when onCreate did not set it.
     */
    static UserProfileData getCurrentUser(ReportClipFragment account) {
        return account.mCurrentUser;
    }

    static ChannelProfileData getProfileData(ReportClipFragment account) {
        return account.profileData;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Only lengths are checked here, and the email format is checked later on click. Example: with
     * title, link and reason filled but email empty, the button stays disabled.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        String clipTitle = editClipTitle.getText().toString();
        String linktoOriginalContent = editLinkToOriginalContent.getText().toString();
        String tellUsWhyInfringed = editTellUsWhyInfringed.getText().toString();
        String emailId = editEmailIdHere.getText().toString();

        if(clipTitle.length() > 0 && linktoOriginalContent.length() > 0 && tellUsWhyInfringed.length() > 0 && emailId.length() > 0) {
            buttonReport.setEnabled(true);
        } else {
            buttonReport.setEnabled(false);
        }
    }
}
