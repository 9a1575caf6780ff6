/*
 * Declares three views of a join-invite-link alert as public final fields of a ViewDataBinding
 * subclass. The constructor fills them once and forwards the binding component, root view and
 * local field count to the superclass.
 */
package com.pelrovex.soulbook.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AlertJoinInviteLinkViewBinding extends ViewDataBinding {

    @NonNull
    public final TextView communityContent;

    @NonNull
    public final ImageView communityImage;

    @NonNull
    public final TextView communityName;

    protected AlertJoinInviteLinkViewBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView communityContent, ImageView communityImage,
            TextView communityName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.communityContent = communityContent;
        this.communityImage = communityImage;
        this.communityName = communityName;
    }
}
