/*
 * Binds the views of the bots inbox item layout to typed fields, so callers can reach each child
 * without their own lookups. inflate builds the item under the parent's layout params, optionally
 * attaches it, and then hands the new root to bind. bind finds each required child by ID, and it
 * either returns a fully populated binding or throws an exception naming the first ID it could not
 * find. The root RelativeLayout is kept twice: as the private root that getRoot returns, and as
 * the public dialogRoot field. Every field is final, so a binding stays tied to the one view tree
 * it was built from.
 */
package com.pelrovex.soulbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

/**
 * Holds one reference per required child view. Instances come only from bind, because the
 * constructor is private.
 */
public final class BotsInboxItemLayoutBinding implements ViewBinding {
    /**
     * Holds the view passed to bind, cast to RelativeLayout. getRoot returns it, and dialogRoot
     * refers to the same object.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final ImageView dialogAvatar;

    @NonNull
    public final LinearLayout dialogContainer;

    /**
     * Filled from the view with ID dialogContainer_bottom, so renaming that layout ID needs a
     * matching change in bind.
     */
    @NonNull
    public final RelativeLayout dialogContainerBottom;

    @NonNull
    public final TextView dialogDate;

    /**
     * Typed as plain View, so any view class carrying this ID satisfies the lookup without a cast
     * error.
     */
    @NonNull
    public final View dialogDivider;

    @NonNull
    public final FrameLayout dialogDividerContainer;

    @NonNull
    public final ImageView dialogGroupAvatar;

    @NonNull
    public final TextView dialogLastMessage;

    /**
     * Declared as AppCompatImageView rather than ImageView. The view with this ID must be that
     * class or a subclass, or the assignment in bind fails with a ClassCastException.
     */
    @NonNull
    public final AppCompatImageView dialogLastMessageStatus;

    @NonNull
    public final ImageView dialogLastMessageUserAvatar;

    @NonNull
    public final LinearLayout dialogMainContainer;

    @NonNull
    public final TextView dialogName;

    /**
     * Not looked up by ID. bind stores the root view here as well, so this is the same object that
     * getRoot returns.
     */
    @NonNull
    public final RelativeLayout dialogRoot;

    @NonNull
    public final TextView dialogUnReadLastMessage;

    /**
     * Filled from the view with ID ivMute.
     */
    @NonNull
    public final ImageView muteIcon;

    /**
     * Filled from the view with ID ivWorkIndicator.
     */
    @NonNull
    public final ImageView workIndicator;

    @NonNull
    public final LinearLayout leftContainer;

    /**
     * Filled from the view with ID message_box_lay.
     */
    @NonNull
    public final RelativeLayout messageBoxLay;

    @NonNull
    public final LinearLayout nameLay;

    /**
     * A plain View, like dialogDivider, so its class is not checked when bound.
     */
    @NonNull
    public final View onlineIndicator;

    /**
     * Filled from the view with ID rlChatFg.
     */
    @NonNull
    public final RelativeLayout chatFgLayout;

    /**
     * Filled from the view with ID rlLastMessage.
     */
    @NonNull
    public final RelativeLayout lastMessageLayout;

    @NonNull
    public final ImageView selectionIcon;

    @NonNull
    public final TextView unreadCount;

    /**
     * Only bind calls this, with every argument already checked non-null. The parameter order must
     * match the call in bind, which passes the root both first and again in the dialogRoot
     * position; swapping two same-typed parameters would compile but bind the wrong views.
     */
    private BotsInboxItemLayoutBinding(@NonNull RelativeLayout rootLayout,
                                       @NonNull ImageView dialogAvatar,
                                       @NonNull LinearLayout dialogContainer,
                                       @NonNull RelativeLayout dialogContainerBottom,
                                       @NonNull TextView dialogDate,
                                       @NonNull View dialogDivider,
                                       @NonNull FrameLayout dialogDividerContainer,
                                       @NonNull ImageView dialogGroupAvatar,
                                       @NonNull TextView dialogLastMessage,
                                       @NonNull AppCompatImageView dialogLastMessageStatus,
                                       @NonNull ImageView dialogLastMessageUserAvatar,
                                       @NonNull LinearLayout dialogMainContainer,
                                       @NonNull TextView dialogName,
                                       @NonNull RelativeLayout dialogRoot,
                                       @NonNull TextView dialogUnReadLastMessage,
                                       @NonNull ImageView muteIcon,
                                       @NonNull ImageView workIndicator,
                                       @NonNull LinearLayout leftContainer,
                                       @NonNull RelativeLayout messageBoxLay,
                                       @NonNull LinearLayout nameLay,
                                       @NonNull View onlineIndicator,
                                       @NonNull RelativeLayout chatFgLayout,
                                       @NonNull RelativeLayout lastMessageLayout,
                                       @NonNull ImageView selectionIcon,
                                       @NonNull TextView unreadCount) {
        this.rootLayout = rootLayout;
        this.dialogAvatar = dialogAvatar;
        this.dialogContainer = dialogContainer;
        this.dialogContainerBottom = dialogContainerBottom;
        this.dialogDate = dialogDate;
        this.dialogDivider = dialogDivider;
        this.dialogDividerContainer = dialogDividerContainer;
        this.dialogGroupAvatar = dialogGroupAvatar;
        this.dialogLastMessage = dialogLastMessage;
        this.dialogLastMessageStatus = dialogLastMessageStatus;
        this.dialogLastMessageUserAvatar = dialogLastMessageUserAvatar;
        this.dialogMainContainer = dialogMainContainer;
        this.dialogName = dialogName;
        this.dialogRoot = dialogRoot;
        this.dialogUnReadLastMessage = dialogUnReadLastMessage;
        this.muteIcon = muteIcon;
        this.workIndicator = workIndicator;
        this.leftContainer = leftContainer;
        this.messageBoxLay = messageBoxLay;
        this.nameLay = nameLay;
        this.onlineIndicator = onlineIndicator;
        this.chatFgLayout = chatFgLayout;
        this.lastMessageLayout = lastMessageLayout;
        this.selectionIcon = selectionIcon;
        this.unreadCount = unreadCount;
    }

    @NonNull
    public static BotsInboxItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Passing false keeps the parent's layout params on the item while leaving attachment to
        // the step below. With attachToRoot true, LayoutInflater would return the parent instead
        // of the new item, and bind would then search the wrong tree.
        View root = inflater.inflate(R.layout.bots_inbox_item_layout,
                parent,
                false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly. When attachToParent is false, parent may be null and the item comes back
        // detached.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind receives the newly inflated item root in both cases, so the binding never wraps the
        // parent.
        return bind(root);
    }

    /**
     * Looks up each required child below view in a fixed order, with each lookup nested inside the
     * previous one's success. The first null therefore skips all remaining lookups and falls
     * through to the throw at the end. The children are searched beneath view, so view itself
     * never matches one of these IDs.
     */
    @NonNull
    public static BotsInboxItemLayoutBinding bind(@NonNull View view) {
        // id always holds the ID of the most recent lookup. When a lookup returns null, id is left
        // on that ID, so the exception names the first missing view in this order. Example: if
        // dialogAvatar is present but dialogContainer is absent, id is still R.id.dialogContainer
        // at the throw, even if later views are also missing.
        int id;
        id = R.id.dialogAvatar;
        // A view that has this ID but a class other than ImageView fails with a ClassCastException
        // at this assignment. It does not reach the missing-view exception.
        ImageView dialogAvatar = ViewBindings.findChildViewById(view, id);
        if (dialogAvatar != null) {
            id = R.id.dialogContainer;
            LinearLayout dialogContainer = ViewBindings.findChildViewById(view, id);
            if (dialogContainer != null) {
                id = R.id.dialogContainer_bottom;
                RelativeLayout dialogContainerBottom = ViewBindings.findChildViewById(view, id);
                if (dialogContainerBottom != null) {
                    id = R.id.dialogDate;
                    TextView dialogDate = ViewBindings.findChildViewById(view, id);
                    if (dialogDate != null) {
                        id = R.id.dialogDivider;
                        View dialogDivider = ViewBindings.findChildViewById(view, id);
                        if (dialogDivider != null) {
                            id = R.id.dialogDividerContainer;
                            FrameLayout dialogDividerContainer = ViewBindings.findChildViewById(view, id);
                            if (dialogDividerContainer != null) {
                                id = R.id.dialogGroupAvatar;
                                ImageView dialogGroupAvatar = ViewBindings.findChildViewById(view, id);
                                if (dialogGroupAvatar != null) {
                                    id = R.id.dialogLastMessage;
                                    TextView dialogLastMessage = ViewBindings.findChildViewById(view, id);
                                    if (dialogLastMessage != null) {
                                        id = R.id.dialogLastMessageStatus;
                                        AppCompatImageView dialogLastMessageStatus = ViewBindings.findChildViewById(view, id);
                                        if (dialogLastMessageStatus != null) {
                                            id = R.id.dialogLastMessageUserAvatar;
                                            ImageView dialogLastMessageUserAvatar = ViewBindings.findChildViewById(view, id);
                                            if (dialogLastMessageUserAvatar != null) {
                                                id = R.id.dialogMainContainer;
                                                LinearLayout dialogMainContainer = ViewBindings.findChildViewById(view, id);
                                                if (dialogMainContainer != null) {
                                                    id = R.id.dialogName;
                                                    TextView dialogName = ViewBindings.findChildViewById(view, id);
                                                    // The root is cast to RelativeLayout only after the
                                                    // first twelve children are found. A root of another
                                                    // class therefore raises a ClassCastException only
                                                    // when all twelve of those lookups have succeeded.
                                                    if (dialogName != null) {
                                                        // The root view also serves as the dialogRoot layout
                                                        RelativeLayout rootLayout = (RelativeLayout) view;
                                                        id = R.id.dialogUnReadLastMessage;
                                                        TextView dialogUnReadLastMessage = ViewBindings.findChildViewById(view, id);
                                                        if (dialogUnReadLastMessage != null) {
                                                            id = R.id.ivMute;
                                                            ImageView muteIcon = ViewBindings.findChildViewById(view, id);
                                                            if (muteIcon != null) {
                                                                id = R.id.ivWorkIndicator;
                                                                ImageView workIndicator = ViewBindings.findChildViewById(view, id);
                                                                if (workIndicator != null) {
                                                                    id = R.id.leftContainer;
                                                                    LinearLayout leftContainer = ViewBindings.findChildViewById(view, id);
                                                                    if (leftContainer != null) {
                                                                        id = R.id.message_box_lay;
                                                                        RelativeLayout messageBoxLay = ViewBindings.findChildViewById(view, id);
                                                                        if (messageBoxLay != null) {
                                                                            id = R.id.nameLay;
                                                                            LinearLayout nameLay = ViewBindings.findChildViewById(view, id);
                                                                            if (nameLay != null) {
                                                                                id = R.id.onlineIndicator;
                                                                                View onlineIndicator = ViewBindings.findChildViewById(view, id);
                                                                                if (onlineIndicator != null) {
                                                                                    id = R.id.rlChatFg;
                                                                                    RelativeLayout chatFgLayout = ViewBindings.findChildViewById(view, id);
                                                                                    if (chatFgLayout != null) {
                                                                                        id = R.id.rlLastMessage;
                                                                                        RelativeLayout lastMessageLayout = ViewBindings.findChildViewById(view, id);
                                                                                        if (lastMessageLayout != null) {
                                                                                            id = R.id.selectionIcon;
                                                                                            ImageView selectionIcon = ViewBindings.findChildViewById(view, id);
                                                                                            if (selectionIcon != null) {
                                                                                                id = R.id.unreadCount;
                                                                                                TextView unreadCount = ViewBindings.findChildViewById(view, id);
                                                                                                if (unreadCount != null) {
                                                                                                    // Reached only when all 23 lookups have returned
                                                                                                    // non-null. rootLayout appears twice in the
                                                                                                    // arguments: first as the binding root, and again in
                                                                                                    // the dialogRoot position.
                                                                                                    return new BotsInboxItemLayoutBinding(
                                                                                                            rootLayout,
                                                                                                            dialogAvatar,
                                                                                                            dialogContainer,
                                                                                                            dialogContainerBottom,
                                                                                                            dialogDate,
                                                                                                            dialogDivider,
                                                                                                            dialogDividerContainer,
                                                                                                            dialogGroupAvatar,
                                                                                                            dialogLastMessage,
                                                                                                            dialogLastMessageStatus,
                                                                                                            dialogLastMessageUserAvatar,
                                                                                                            dialogMainContainer,
                                                                                                            dialogName,
                                                                                                            rootLayout,
                                                                                                            dialogUnReadLastMessage,
                                                                                                            muteIcon,
                                                                                                            workIndicator,
                                                                                                            leftContainer,
                                                                                                            messageBoxLay,
                                                                                                            nameLay,
                                                                                                            onlineIndicator,
                                                                                                            chatFgLayout,
                                                                                                            lastMessageLayout,
                                                                                                            selectionIcon,
                                                                                                            unreadCount
                                                                                                    );
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName turns the ID left in id into its full resource name for the message. The
        // failure is reported as a NullPointerException, so a caller that wants to handle a layout
        // missing a child must catch that type.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the same RelativeLayout object as dialogRoot, with a narrower type than the View the
     * interface declares.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }
}
