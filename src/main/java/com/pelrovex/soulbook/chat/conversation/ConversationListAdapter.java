/*
 * Swipe-enabled RecyclerView adapter over untyped items, with no members of its own.
 */
package com.pelrovex.soulbook.chat.conversation;

import com.pelrovex.swipelayout.swipeListComponent.adapter.RecyclerSwipeAdapter;

public class ConversationListAdapter extends RecyclerSwipeAdapter<Object> {
}
