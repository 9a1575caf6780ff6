/*
 * RecyclerView for chat messages that loads its MessagesListStyle when inflated. It also keeps and
 * exposes the LinearLayoutManager that setMessagesAdapter creates.
 */
package com.pelrovex.soulbook.chat.holders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.pelrovex.soulbook.chat.adapter.MessagesRecyclerAdapter;
import com.ui.chat.messages.MessagesListStyle;

public class MessagesList extends RecyclerView {

    private MessagesListStyle style;
    /**
     * Null until setMessagesAdapter runs, and getLinearLayoutManager returns it as is.
     */
    private LinearLayoutManager layoutManager;

    public MessagesList(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initStyle(context, attrs);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    private void initStyle(Context context, AttributeSet attrs) {
        this.style = MessagesListStyle.create(context, attrs);
    }

    public void removeTouchListener() {
        // Clears only a listener set through setOnTouchListener; item touch listeners added with
        // addOnItemTouchListener stay in place.
        setOnTouchListener(null);
    }

    /**
     * Each call adds another MessageItemDecorator, so calling this twice applies two decorations
     * to every item.
     */
    public void setMessagesAdapter(MessagesRecyclerAdapter adapter, boolean reverse) {
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, reverse);
        setLayoutManager(layoutManager);
        addItemDecoration(new MessageItemDecorator());
        setMotionEventSplittingEnabled(false);
        super.setAdapter(adapter);
    }

    /**
     * Kept separate from setMessagesAdapter, so the list keeps the default animator with change
     * animations until this is called.
     */
    public void disableChangeAnimations() {
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        setItemAnimator(animator);
    }

    public LinearLayoutManager getLinearLayoutManager() {
        return layoutManager;
    }

}
