/*
 * Shows one Friend as a story bubble. The constructor looks up the row's views and makes the whole
 * row clickable. onBind fills those views from the Friend each time the row is bound, and onClick
 * reports the layout position and the bound item to the listener that the adapter passed in.
 * onBind makes the progress bar visible before starting the image load, and every outcome of the
 * load hides it again. Any exception during binding is logged rather than thrown, so a bad Friend
 * leaves the row only partly filled.
 */
package com.pelrovex.soulbook.stories.adapters;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.dorvavio.Utils.Logger;
import com.pelrovex.soulbook.base.BaseViewHolder;
import com.pelrovex.soulbook.stories.listeners.ImageListener;
import com.pelrovex.soulbook.stories.listeners.StoryListItemListener;
import com.pelrovex.soulbook.stories.model.Friend;
import com.pelrovex.soulbook.util.SoulImageView;

import in.dorvavio.mobile.R;

import java.io.File;

public class StoryListViewHolder extends BaseViewHolder<Friend> implements View.OnClickListener {
    private AppCompatTextView nameText;

    private SoulImageView profileImage;
    private StoryListItemListener<Friend> listener;
    private LinearLayout picLayout;
    private ImageView addMomentIcon;
    private ProgressBar progressBar;

    StoryListViewHolder(View itemView, StoryListItemListener<Friend> listener) {
        super(itemView);
        this.listener = listener;
        bindViews(itemView);
    }


    private void bindViews(View itemView) {
        this.nameText = itemView.findViewById(R.id.TV_profile_name);
        this.profileImage = itemView.findViewById(R.id.IV_profile_image);
        LinearLayout mainLayout = itemView.findViewById(R.id.LL_main);
        this.picLayout = itemView.findViewById(R.id.fl_pic);
        this.addMomentIcon = itemView.findViewById(R.id.iv_add_moment);
        // This id comes from com.selrario.app.R, not from in.dorvavio.mobile.R like the other
        // views.
        this.progressBar = itemView.findViewById(com.selrario.app.R.id.progress);
        // Registering the holder itself sends a click anywhere on the row to onClick below.
        itemView.setOnClickListener(this);
    }

    @Override
    protected void onBind(Friend users) {
        try {
            // Padding is cleared to zero on every bind, so the image fills its view whatever the
            // row showed before.
            this.profileImage.setPadding(0, 0, 0, 0);
            this.progressBar.setVisibility(View.VISIBLE);
            this.profileImage.setClipToOutline(true);
            // TextUtils.isEmpty treats null and "" alike, so either one skips loading: the spinner
            // is hidden at once and the placeholder is shown. Otherwise the spinner stays until
            // one of the three callbacks hides it.
            if (!TextUtils.isEmpty(users.getUserImageUrl())) {
                this.profileImage.loadImage(users.getUserImageUrl(), R.drawable.ic_stories_placeholder, R.drawable.ic_stories_placeholder, new ImageListener() {
                    @Override
                    public void onLoadFailed() {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadCleared() {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResourceReady(Bitmap bitmap, File file) {
                        progressBar.setVisibility(View.GONE);
                    }
                });
            } else {
                progressBar.setVisibility(View.GONE);
                this.profileImage.showPlaceholder();
            }
            // The user's own entry shows the add icon until it has a story
            if (users.getName().equalsIgnoreCase("My Stories")) {
                this.nameText.setText(itemView.getContext().getString(R.string.my_moment));
                if (users.getStories() != null && users.getStories().size() > 0) {
                    this.addMomentIcon.setVisibility(View.GONE);
                } else {
                    this.addMomentIcon.setVisibility(View.VISIBLE);
                }
            } else {
                this.nameText.setText(users.getName());
                this.addMomentIcon.setVisibility(View.GONE);
            }
            // A read status of 0 draws the purple border; any other value, negatives included,
            // draws the grey one.
            if (users.getReadStatus() == 0) {
                // setBackground exists only from API 16, so older versions set the same drawable
                // through setBackgroundDrawable.
                if (Build.VERSION.SDK_INT < 16) {
                    this.picLayout.setBackgroundDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.moment_purple_border));
                } else {
                    this.picLayout.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.moment_purple_border));
                }
            } else {
                if (Build.VERSION.SDK_INT < 16) {
                    this.picLayout.setBackgroundDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.moment_grey_border));
                } else {
                    this.picLayout.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.moment_grey_border));
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }

    }


    @Override
    public void onClick(View view) {
        // getLayoutPosition gives the row's current place in the laid-out list, which can differ
        // from the adapter position while updates are still pending.
        this.listener.onItemClick(getLayoutPosition(), getItem());
    }
}
