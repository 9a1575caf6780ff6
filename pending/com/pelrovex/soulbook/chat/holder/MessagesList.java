/*
 * A RecyclerView that accepts only a MessagesListAdapter. It parses a MessagesListStyle from its
 * XML attributes at construction. setAdapter(MessagesListAdapter) installs a reversed vertical
 * LinearLayoutManager, the custom item animator, spacing decoration, the style and a
 * RecyclerScrollMoreListener before attaching the adapter. The inherited RecyclerView.setAdapter
 * always throws.
 */
package com.pelrovex.soulbook.chat.holder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ui.chat.messages.MessagesListStyle;
import com.ui.chat.messages.RecyclerScrollMoreListener;

public class MessagesList extends RecyclerView {

    private MessagesListStyle style;
    private LinearLayoutManager layoutManager;

    public MessagesList(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initStyle(context, attrs);
        // Draws the list in a software layer rather than a hardware one.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public void setupAdapter(MessagesListAdapter adapter, boolean reverse) {
        // With reverse true, items are laid out from the bottom. The adapter receives this same
        // manager, and it receives the style parsed by the constructor.
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,
                reverse /* reverseLayout */);

        setCustomItemAnimator();
        setLayoutManager(layoutManager);
        addItemDecoration(new VerticalSpaceItemDecoration());
        adapter.setLayoutManager(layoutManager);
        adapter.setStyle(style);
        // Touch events are not split across children, so a single child receives each gesture.
        setMotionEventSplittingEnabled(false);
        addOnScrollListener(new RecyclerScrollMoreListener(layoutManager, adapter));
        // super.setAdapter is called because this class's override of the RecyclerView.Adapter
        // overload throws.
        super.setAdapter(adapter);
    }

    public void setDefaultItemAnimator(){
        // This stock animator with change animations off is an alternative to the custom animator
        // that setupAdapter installs.
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        setItemAnimator(itemAnimator);
    }

    public void setCustomItemAnimator(){
        ItemAnimator itemAnimator = new ItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        setItemAnimator(itemAnimator);
    }



    @Override
    public void setAdapter(final RecyclerView.Adapter adapter) {
        throw new IllegalArgumentException("You can't set adapter to MessagesList. Use #setAdapter(MessagesListAdapter) instead.");
    }

    public void setAdapter(final MessagesListAdapter adapter) {
        setupAdapter(adapter, true);
    }

    private void initStyle(Context context, AttributeSet attrs) {
        this.style = MessagesListStyle.parse(context, attrs);
    }

    /*
    * Item animator that finishes change animations immediately, so updating a single
    * holder does not animate.
    * */
    private class ItemAnimator extends DefaultItemAnimator {


        @Override
        public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                     int fromLeft, int fromTop, int toLeft, int toTop) {
            //ignoreD animate change
            if (oldHolder != null) {
                // The old holder is reported finished before the new one.
                dispatchChangeFinished(oldHolder, true);
            }
            if (newHolder != null) {
                dispatchChangeFinished(newHolder, false);
            }
            // Returning false tells RecyclerView no animation was scheduled, since both holders
            // have already been reported finished.
            return false;
        }
    }
    public LinearLayoutManager getLinearLayoutManager(){
        return layoutManager;
    }
}
