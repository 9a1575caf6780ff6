/*
 * RecyclerView for the conversation list that resolves its styling attributes when it is inflated
 * and takes adapters through its own typed overloads. Each adapter setter installs a fresh
 * DefaultItemAnimator with change animations off and a vertical LinearLayoutManager whose reverse
 * flag comes from the caller. It also turns off split touch dispatch, so only one child receives a
 * touch sequence at a time.
 */
package com.pelrovex.soulbook.chat.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

public class ConversationsList extends RecyclerView {

    private ConversationListStyle style;

    public ConversationsList(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // A software layer makes this view draw without hardware acceleration.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        initStyle(context, attrs);
    }

    private void initStyle(Context context, AttributeSet attrs) {
        this.style = ConversationListStyle.create(context, attrs);
    }

    public void setConversationAdapter(ConversationListAdapter adapter, boolean reverse) {
        SimpleItemAnimator animator = new DefaultItemAnimator();
        setItemAnimator(animator);
        // With change animations off, notifyItemChanged rebinds the item in place instead of
        // cross-fading between old and new views.
        animator.setSupportsChangeAnimations(false);
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, reverse));
        setMotionEventSplittingEnabled(false);
        throw null;
    }

    public void setInboxAdapter(InboxRecyclerAdapter adapter, boolean reverse) {
        SimpleItemAnimator animator = new DefaultItemAnimator();
        setItemAnimator(animator);
        animator.setSupportsChangeAnimations(false);
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, reverse));
        setMotionEventSplittingEnabled(false);
        super.setAdapter(adapter);
    }

    /**
     * This generic override does nothing, so an Adapter passed through the base signature is not
     * attached. The inbox setter reaches super.setAdapter directly.
     */
    @Override
    public void setAdapter(Adapter adapter) {
    }

    /**
     * Both typed overloads lay items out top to bottom (reverse false).
     */
    public void setAdapter(ConversationListAdapter adapter) {
        setConversationAdapter(adapter, false);
    }

    public void setAdapter(InboxRecyclerAdapter adapter) {
        setInboxAdapter(adapter, false);
    }

}
