/*
 * Adds swipe-to-reply to chat message rows in a RecyclerView. The constructor builds an
 * ItemTouchHelper around this callback and attaches it, so callers must not attach it again.
 * getSwipeDirs decides for each row whether a right swipe is allowed, onChildDraw slows the row
 * and paints a reply icon beside it, and onSwiped resets the row and reports its position through
 * onItemSwiped. Swiping stays off until setSwipeEnabled(true) is called, and is always off for
 * read-only lists.
 */
package com.pelrovex.soulbook.chat.utils;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrovex.soulbook.chat.holders.DateHeaderViewHolder;
import com.pelrovex.soulbook.chat.holders.EncryptedMessageViewHolder;
import com.pelrovex.soulbook.chat.holders.GroupUpdateMessageViewHolder;
import com.pelrovex.soulbook.chat.holders.IncomingDeletedViewHolder;
import com.pelrovex.soulbook.chat.holders.MissedCallViewHolder;
import com.pelrovex.soulbook.chat.holders.MissedVideoCallViewHolder;
import com.pelrovex.soulbook.chat.holders.OutgoingDeletedViewHolder;
import com.pelrovex.soulbook.chat.holders.UnreadMessageIndicatorViewHolder;

import in.dorvavio.mobile.R;

public abstract class SwipeItemListener extends ItemTouchHelper.SimpleCallback {

    /**
     * Reply icon drawn next to a row being swiped; its bounds are set again on every draw.
     */
    Drawable replyIcon;
    /**
     * Icon edge length in pixels, converted from 24dp for the current screen density.
     */
    float iconSize;
    ItemTouchHelper touchHelper;
    RecyclerView recyclerView;
    private boolean swipeEnabled;
    private boolean readOnly;

    public SwipeItemListener(RecyclerView mrecyclerView, boolean isReadOnly) {
        // No drag directions are given. The LEFT swipe flag passed here is overridden for each row
        // by getSwipeDirs, which offers only RIGHT.
        super(0, ItemTouchHelper.LEFT);
        readOnly = isReadOnly;
        recyclerView = mrecyclerView;
        replyIcon = ResourcesCompat.getDrawable(mrecyclerView.getResources(), R.drawable.ic_reply, mrecyclerView.getContext().getTheme());
        iconSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, mrecyclerView.getResources().getDisplayMetrics());
        touchHelper = new ItemTouchHelper(this);
        touchHelper.attachToRecyclerView(mrecyclerView);
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    /**
     * Returns 0 (no swipe) while swiping is disabled or the list is read-only. It also returns 0
     * for a date header, unread marker, deleted message, missed call, group update or encryption
     * notice row. Every other row can be swiped right only.
     */
    @Override
    public int getSwipeDirs(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if (!swipeEnabled || readOnly
                || viewHolder instanceof DateHeaderViewHolder
                || viewHolder instanceof UnreadMessageIndicatorViewHolder
                || viewHolder instanceof IncomingDeletedViewHolder
                || viewHolder instanceof OutgoingDeletedViewHolder
                || viewHolder instanceof MissedCallViewHolder
                || viewHolder instanceof MissedVideoCallViewHolder
                || viewHolder instanceof GroupUpdateMessageViewHolder
                || viewHolder instanceof EncryptedMessageViewHolder) {
            return 0;
        }
        return ItemTouchHelper.RIGHT;
    }

    /**
     * The row moves by a quarter of the finger's travel, so a 200px drag shifts it 50px. The icon
     * sits 10px from the row's left edge with its top at the row's vertical middle. Both swipe
     * directions use the same bounds, and empty bounds hide the icon when dX is 0.
     */
    @Override
    public void onChildDraw(@NonNull Canvas canvas, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(canvas, recyclerView, viewHolder, dX / 4, dY,
                actionState, isCurrentlyActive);
        View itemView = viewHolder.itemView;
        int itemHeight = itemView.getBottom() - itemView.getTop();
        int intrinsicWidth = Math.round(iconSize);
        int intrinsicHeight = Math.round(iconSize);
        if (dX > 0) {
            int left = itemView.getLeft() + 10;
            int right = itemView.getLeft() + intrinsicWidth + 10;
            int top = itemView.getTop() + (itemHeight / 2);
            int bottom = itemView.getTop() + (itemHeight / 2) + intrinsicHeight;

            replyIcon.setBounds(left, top, right, bottom);
        } else if (dX < 0) {
            int left = itemView.getLeft() + 10;
            int right = itemView.getLeft() + intrinsicWidth + 10;
            int top = itemView.getTop() + (itemHeight / 2);
            int bottom = itemView.getTop() + (itemHeight / 2) + intrinsicHeight;

            replyIcon.setBounds(left, top, right, bottom);
        } else {
            replyIcon.setBounds(0, 0, 0, 0);
        }
        replyIcon.draw(canvas);
    }

    /**
     * Returning false rejects every move, so rows are never reordered; no drag direction is
     * enabled in the constructor in any case.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        Log.e("SwipeListener", "moved");
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        // Detach and re-attach the helper to reset the swiped row
        touchHelper.attachToRecyclerView(null);
        touchHelper.attachToRecyclerView(recyclerView);
        // The subclass is told only after the helper has been reset. It receives the layout
        // position, which can differ from the adapter position while adapter updates are pending.
        onItemSwiped(viewHolder.getLayoutPosition());
    }

    public abstract void onItemSwiped(int position);
}
