/*
 * Connects ChatProfileFragment's view fields and two click handlers to an inflated view tree, and
 * releases them again in unbind. Each lookup fails at once if its id is missing or the view has
 * the wrong type. block_contact serves as both a field and a click target, while chatBack only
 * gets a click handler, so both views are kept here to remove their listeners later. unbind works
 * once; a second call throws.
 */
package com.pelrovex.soulbook.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.dorvavio.mobile.R;

public class ChatProfileFragment_ViewBinding implements Unbinder {
    private ChatProfileFragment target;
    private View blockContactView;
    private View chatBackView;

    @UiThread
    public ChatProfileFragment_ViewBinding(final ChatProfileFragment chatProfileFragment, View view) {
        this.target = chatProfileFragment;
        chatProfileFragment.toolbarName = (TextView) Utils.findRequiredViewAsType(view, R.id.toolbar_user_name, "field 'toolbarName'", TextView.class);
        chatProfileFragment.chat_background = (TextView) Utils.findRequiredViewAsType(view, R.id.chat_background, "field 'chat_background'", TextView.class);
        chatProfileFragment.clear_chat = (TextView) Utils.findRequiredViewAsType(view, R.id.clear_chat, "field 'clear_chat'", TextView.class);
        chatProfileFragment.view_profile = (TextView) Utils.findRequiredViewAsType(view, R.id.view_profile, "field 'view_profile'", TextView.class);
        chatProfileFragment.textProfileName = (TextView) Utils.findRequiredViewAsType(view, R.id.textProfileName, "field 'textProfileName'", TextView.class);
        chatProfileFragment.profileImage = (ImageView) Utils.findRequiredViewAsType(view, R.id.profile_image, "field 'profileImage'", ImageView.class);
        // One lookup serves both the blockContact field and the blockUser click handler, so the
        // description names both in the error raised when the view is missing.
        View findRequiredView = Utils.findRequiredView(view, R.id.block_contact, "field 'blockContact' and method 'blockUser'");
        chatProfileFragment.blockContact = (TextView) Utils.castView(findRequiredView, R.id.block_contact, "field 'blockContact'", TextView.class);
        this.blockContactView = findRequiredView;
        // DebouncingOnClickListener ignores further clicks until the current one has been
        // dispatched, so a fast double tap does not open two confirmation dialogs.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                chatProfileFragment.blockUser();
            }
        });
        chatProfileFragment.tvChatSearch = (TextView) Utils.findRequiredViewAsType(view, R.id.tvChatSearch, "field 'tvChatSearch'", TextView.class);
        // Kept as a plain View because only its visibility is changed.
        chatProfileFragment.blockContactViewLine = Utils.findRequiredView(view, R.id.block_contact_view_line, "field 'blockContactViewLine'");
        View findRequiredView2 = Utils.findRequiredView(view, R.id.chatBack, "method 'goBack'");
        this.chatBackView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                chatProfileFragment.goBack();
            }
        });
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        ChatProfileFragment chatProfileFragment = this.target;
        if (chatProfileFragment != null) {
            this.target = null;
            chatProfileFragment.toolbarName = null;
            chatProfileFragment.chat_background = null;
            chatProfileFragment.clear_chat = null;
            chatProfileFragment.view_profile = null;
            chatProfileFragment.textProfileName = null;
            chatProfileFragment.profileImage = null;
            chatProfileFragment.blockContact = null;
            chatProfileFragment.tvChatSearch = null;
            chatProfileFragment.blockContactViewLine = null;
            // Removing the listeners stops clicks from calling into a fragment whose views have
            // been released.
            this.blockContactView.setOnClickListener(null);
            this.blockContactView = null;
            this.chatBackView.setOnClickListener(null);
            this.chatBackView = null;
            return;
        }
        // Reached only when unbind runs again after the target was cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
