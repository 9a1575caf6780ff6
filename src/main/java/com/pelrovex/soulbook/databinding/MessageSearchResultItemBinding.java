/*
 * Holds typed references to the views of a list-item layout with a RelativeLayout root. A binding
 * is created either by inflate, which inflates the layout resource and then binds it, or by bind
 * on an existing root. bind looks up fourteen children by id in a fixed order and reuses the root
 * as rootContainer; the first missing id ends the lookup with a NullPointerException naming that
 * resource.
 */
package com.pelrovex.soulbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.dorvavio.mobile.R;

@SuppressWarnings("unused")
public final class MessageSearchResultItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView dialogDate;

    @NonNull
    public final View dialogDivider;

    @NonNull
    public final TextView dialogLastMessage;

    @NonNull
    public final AppCompatImageView dialogLastMessageStatus;

    @NonNull
    public final ImageView dialogLastMessageUserAvatar;

    @NonNull
    public final TextView dialogName;

    /**
     * The same object as rootView, because bind passes the root for both arguments.
     */
    @NonNull
    public final RelativeLayout rootContainer;

    @NonNull
    public final TextView dialogUnreadLastMessage;

    @NonNull
    public final LinearLayout headerContainer;

    @NonNull
    public final RelativeLayout messageBoxLayout;

    @NonNull
    public final LinearLayout messageContainer;

    @NonNull
    public final LinearLayout nameLayout;

    @NonNull
    public final RelativeLayout rlContainer;

    @NonNull
    public final RelativeLayout rlLastMessage;

    @NonNull
    public final TextView tvHeader;

    /**
     * Private, so instances come only from bind, which checks every looked-up view for null first.
     */
    private MessageSearchResultItemBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView dialogDate, @NonNull View dialogDivider,
            @NonNull TextView dialogLastMessage, @NonNull AppCompatImageView dialogLastMessageStatus,
            @NonNull ImageView dialogLastMessageUserAvatar, @NonNull TextView dialogName,
            @NonNull RelativeLayout rootContainer, @NonNull TextView dialogUnreadLastMessage,
            @NonNull LinearLayout headerContainer, @NonNull RelativeLayout messageBoxLayout,
            @NonNull LinearLayout messageContainer, @NonNull LinearLayout nameLayout,
            @NonNull RelativeLayout rlContainer, @NonNull RelativeLayout rlLastMessage,
            @NonNull TextView tvHeader) {
        this.rootView = rootView;
        this.dialogDate = dialogDate;
        this.dialogDivider = dialogDivider;
        this.dialogLastMessage = dialogLastMessage;
        this.dialogLastMessageStatus = dialogLastMessageStatus;
        this.dialogLastMessageUserAvatar = dialogLastMessageUserAvatar;
        this.dialogName = dialogName;
        this.rootContainer = rootContainer;
        this.dialogUnreadLastMessage = dialogUnreadLastMessage;
        this.headerContainer = headerContainer;
        this.messageBoxLayout = messageBoxLayout;
        this.messageContainer = messageContainer;
        this.nameLayout = nameLayout;
        this.rlContainer = rlContainer;
        this.rlLastMessage = rlLastMessage;
        this.tvHeader = tvHeader;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With attachToParent true, parent must be non-null because the root is added to it directly.
     * With false, parent may be null and only supplies layout parameters to the inflater.
     */
    @NonNull
    public static MessageSearchResultItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than the parent,
        // which is the view bind needs; attaching is then done by hand.
        View root = inflater.inflate(R.layout.message_search_result_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The order of lookups decides which id is reported. For example, a root lacking both
     * headerContainer and tvHeader fails on headerContainer, and the lookups after it never run.
     */
    @NonNull
    public static MessageSearchResultItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.dialogDate;
            TextView dialogDate = ViewBindings.findChildViewById(rootView, id);
            if (dialogDate == null) {
                break missingId;
            }

            id = R.id.dialogDivider;
            // Typed as plain View, so any kind of view with this id is accepted.
            View dialogDivider = ViewBindings.findChildViewById(rootView, id);
            if (dialogDivider == null) {
                break missingId;
            }

            id = R.id.dialogLastMessage;
            TextView dialogLastMessage = ViewBindings.findChildViewById(rootView, id);
            if (dialogLastMessage == null) {
                break missingId;
            }

            id = R.id.dialogLastMessageStatus;
            // The result is cast unchecked, so a view of another type with this id fails here with
            // ClassCastException, not with the missing-view exception.
            AppCompatImageView dialogLastMessageStatus = ViewBindings.findChildViewById(rootView, id);
            if (dialogLastMessageStatus == null) {
                break missingId;
            }

            id = R.id.dialogLastMessageUserAvatar;
            ImageView dialogLastMessageUserAvatar = ViewBindings.findChildViewById(rootView, id);
            if (dialogLastMessageUserAvatar == null) {
                break missingId;
            }

            id = R.id.dialogName;
            TextView dialogName = ViewBindings.findChildViewById(rootView, id);
            if (dialogName == null) {
                break missingId;
            }

            // The root is cast rather than searched for, so a root that is not a RelativeLayout
            // fails with ClassCastException.
            RelativeLayout rootContainer = (RelativeLayout) rootView;

            // The id constant is spelled with a capital R in Un while the field is not, so the
            // layout must use this exact id.
            id = R.id.dialogUnReadLastMessage;
            TextView dialogUnreadLastMessage = ViewBindings.findChildViewById(rootView, id);
            if (dialogUnreadLastMessage == null) {
                break missingId;
            }

            id = R.id.headerContainer;
            LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
            if (headerContainer == null) {
                break missingId;
            }

            id = R.id.message_box_lay;
            RelativeLayout messageBoxLayout = ViewBindings.findChildViewById(rootView, id);
            if (messageBoxLayout == null) {
                break missingId;
            }

            id = R.id.messageContainer;
            LinearLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
            if (messageContainer == null) {
                break missingId;
            }

            id = R.id.nameLay;
            LinearLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
            if (nameLayout == null) {
                break missingId;
            }

            id = R.id.rlContainer;
            RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlContainer == null) {
                break missingId;
            }

            id = R.id.rlLastMessage;
            RelativeLayout rlLastMessage = ViewBindings.findChildViewById(rootView, id);
            if (rlLastMessage == null) {
                break missingId;
            }

            id = R.id.tvHeader;
            TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvHeader == null) {
                break missingId;
            }

            // Sixteen arguments in the constructor's order. rootView appears twice, as the root
            // and as rootContainer, and several arguments share a type, so the compiler does not
            // check their order.
            return new MessageSearchResultItemBinding((RelativeLayout) rootView, dialogDate,
                    dialogDivider, dialogLastMessage, dialogLastMessageStatus,
                    dialogLastMessageUserAvatar, dialogName, rootContainer, dialogUnreadLastMessage,
                    headerContainer, messageBoxLayout, messageContainer, nameLayout, rlContainer,
                    rlLastMessage, tvHeader);
        }
        // Only reached by a break, so id still holds the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
