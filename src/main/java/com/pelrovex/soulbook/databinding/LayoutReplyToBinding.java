/*
 * Holds typed references to the views of a RelativeLayout-rooted layout, found once by the static
 * bind method and kept in public final fields. bind looks up nine children by id in a fixed order
 * and reuses the root itself as replyToContainer. The first id that finds no view ends the lookup
 * with a NullPointerException naming that resource. There is no inflate method here, so the caller
 * must supply an already inflated root.
 */
package com.pelrovex.soulbook.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.dorvavio.mobile.R;

@SuppressWarnings("unused")
public final class LayoutReplyToBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView closeView;

    @NonNull
    public final TextView groupName;

    @NonNull
    public final ImageView imageCloseView;

    /**
     * Always the same object as rootView, since bind passes the root for both arguments.
     */
    @NonNull
    public final RelativeLayout replyToContainer;

    @NonNull
    public final ImageView replyImageView;

    @NonNull
    public final ImageView replyMsgType;

    @NonNull
    public final RelativeLayout replyToWithBg;

    @NonNull
    public final TextView replyUserMessage;

    @NonNull
    public final TextView replyUserName;

    @NonNull
    public final RelativeLayout rlImage;

    private LayoutReplyToBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeView,
            @NonNull TextView groupName, @NonNull ImageView imageCloseView,
            @NonNull RelativeLayout replyToContainer, @NonNull ImageView replyImageView,
            @NonNull ImageView replyMsgType, @NonNull RelativeLayout replyToWithBg,
            @NonNull TextView replyUserMessage, @NonNull TextView replyUserName,
            @NonNull RelativeLayout rlImage) {
        this.rootView = rootView;
        this.closeView = closeView;
        this.groupName = groupName;
        this.imageCloseView = imageCloseView;
        this.replyToContainer = replyToContainer;
        this.replyImageView = replyImageView;
        this.replyMsgType = replyMsgType;
        this.replyToWithBg = replyToWithBg;
        this.replyUserMessage = replyUserMessage;
        this.replyUserName = replyUserName;
        this.rlImage = rlImage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Each step stores the id before its lookup, so a null result followed by the break leaves id
     * naming the view that was not found. For example, a root without reply_msg_type stops there
     * and never looks up the four ids after it.
     */
    @NonNull
    public static LayoutReplyToBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.closeView;
            ImageView closeView = ViewBindings.findChildViewById(rootView, id);
            if (closeView == null) {
                break missingId;
            }

            id = R.id.groupName;
            TextView groupName = ViewBindings.findChildViewById(rootView, id);
            if (groupName == null) {
                break missingId;
            }

            id = R.id.imageCloseView;
            ImageView imageCloseView = ViewBindings.findChildViewById(rootView, id);
            if (imageCloseView == null) {
                break missingId;
            }

            // The root is not searched for but cast directly, so a root of another type fails here
            // with ClassCastException instead of the missing-view exception.
            RelativeLayout replyToContainer = (RelativeLayout) rootView;

            id = R.id.reply_imageView;
            ImageView replyImageView = ViewBindings.findChildViewById(rootView, id);
            if (replyImageView == null) {
                break missingId;
            }

            id = R.id.reply_msg_type;
            ImageView replyMsgType = ViewBindings.findChildViewById(rootView, id);
            if (replyMsgType == null) {
                break missingId;
            }

            id = R.id.replyToWithBg;
            RelativeLayout replyToWithBg = ViewBindings.findChildViewById(rootView, id);
            if (replyToWithBg == null) {
                break missingId;
            }

            id = R.id.reply_user_message;
            TextView replyUserMessage = ViewBindings.findChildViewById(rootView, id);
            if (replyUserMessage == null) {
                break missingId;
            }

            id = R.id.reply_user_name;
            TextView replyUserName = ViewBindings.findChildViewById(rootView, id);
            if (replyUserName == null) {
                break missingId;
            }

            id = R.id.rlImage;
            RelativeLayout rlImage = ViewBindings.findChildViewById(rootView, id);
            if (rlImage == null) {
                break missingId;
            }

            return new LayoutReplyToBinding((RelativeLayout) rootView, closeView, groupName,
                    imageCloseView, replyToContainer, replyImageView, replyMsgType, replyToWithBg,
                    replyUserMessage, replyUserName, rlImage);
        }
        // Only reached through a break, so id is the failing lookup; getResourceName turns it into
        // its full package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
