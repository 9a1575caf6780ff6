/*
 * Binds a live Realm collection of MessageModel rows to a RecyclerView. View creation and binding
 * go to MessageHolders, and Realm change sets become RecyclerView notifications. The change
 * listener is added in onAttachedToRecyclerView when the collection passes hasValidMessages and is
 * removed in onDetachedFromRecyclerView; the RecyclerView stored on attach is read by the guards
 * before notify calls. Selection state lives on each MessageModel's selected flag, written inside
 * Realm transactions, and is mirrored in a msgId-keyed map and in two static fields. Helpers look
 * up positions by msgId, collect and sort selected messages, copy a message to the clipboard and
 * relay scroll paging to OnLoadMoreListener.
 */
package com.pelrovex.soulbook.chat.holder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.evrilor.chatsdk.api.service.SDKManager;
import com.evrilor.chatsdk.messaging.data.MessageModelConstant;
import com.evrilor.chatsdk.messaging.database.RealmManager;
import com.evrilor.chatsdk.messaging.database.model.SelraRioMessage;
import com.evrilor.chatsdk.messaging.database.model.MessageModel;
import com.evrilor.chatsdk.xmpp.XMPPClient;
import com.ui.chat.commons.ImageLoader;
import com.ui.chat.commons.ViewHolder;
import com.ui.chat.messages.MessagesListStyle;
import com.ui.chat.messages.RecyclerScrollMoreListener;
import com.ui.chat.utils.DateFormatter;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollection;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Implements RecyclerScrollMoreListener.OnLoadMoreListener, so scroll events arrive in onLoadMore
 * and onFirstVisibleChanged and are passed on to the nested OnLoadMoreListener set through
 * setLoadMoreListener.
 */
public class MessagesListAdapter<T extends RealmModel, S extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<ViewHolder>
        implements RecyclerScrollMoreListener.OnLoadMoreListener {

    /**
     * Static, so selection mode turned on in one adapter instance is seen by every instance. The
     * long-click listeners set it, and in this class only clearSelection resets it.
     */
    protected static boolean selectionMode;
    @Nullable
    private OrderedRealmCollection<MessageModel> messages;
    private MessageHolders holders;
    /**
     * Passed with each row to holders.getItemViewType to choose the view type.
     */
    public String userId;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ImageLoader imageLoader;
    private OnMessageClickListener messageClickListener;
    private OnMessageLongClickListener messageLongClickListener;
    private OnMessageViewClickListener messageViewClickListener;
    private OnMessageViewLongClickListener messageViewLongClickListener;
    /**
     * Handed to every bindHolder call together with the per-row click listeners.
     */
    private SparseArray<OnMessageViewClickListener> viewClickListeners = new SparseArray<>();
    /**
     * Keeps the change listener from being added twice; registerChangeListener sets it and
     * onDetachedFromRecyclerView clears it.
     */
    private boolean listenerRegistered;
    private OnLoadMoreListener loadMoreListener;
    private DateFormatter.Formatter dateFormatter;
    /**
     * Shared by all instances; this class only resets it to 0, in clearSelection.
     */
    public static int selectedCount;
    /**
     * Selected messages keyed by msgId. updateSelection keeps it in step, clearSelection empties
     * it and getFirstSelectedMessage reads it first.
     */
    private HashMap<String, MessageModel> selectedMessages = new HashMap<>();
    private Context context;
    private MessagesListStyle style;
    private MessageInsertCallbacks insertCallbacks;
    private SelectionListener selectionListener;

    /**
     * Built once in the constructor as a reference to applyChangeSet, so the same instance is both
     * added and later removed.
     */
    private final OrderedRealmCollectionChangeListener changeListener;

    public MessagesListAdapter(String senderId, MessageHolders holders,
                               ImageLoader imageLoader, Context context,
                               @Nullable OrderedRealmCollection<MessageModel> messages) {
        this.userId = senderId;
        this.holders = holders;
        this.imageLoader = imageLoader;
        this.context = context;
        this.messages = messages;
        changeListener = createChangeListener();
    }

    /**
     * Realm calls this with each change of the collection, and a null change set causes a full
     * refresh. While the RecyclerView is computing a layout the whole change set is skipped,
     * because RecyclerView does not accept notify calls during layout.
     */
    private void applyChangeSet(@NonNull Object snapshot,
                                @Nullable OrderedCollectionChangeSet changes) {
        if (changes == null) {
            notifyDataSetChanged();
            return;
        }

        // Deletions are notified in reverse order.
        if (!recyclerView.isComputingLayout()) {
            OrderedCollectionChangeSet.Range[] deletions = changes.c();
            for (int i = deletions.length - 1; i >= 0; i--) {
                OrderedCollectionChangeSet.Range range = deletions[i];
                notifyItemRangeRemoved(range.a, range.b);
            }

            OrderedCollectionChangeSet.Range[] insertions = changes.a();
            for (OrderedCollectionChangeSet.Range range : insertions) {
                notifyItemRangeInserted(range.a, range.b);
            }

            // After insertions, a list whose first visible position is 0 is scrolled to 0 again so
            // it stays at its first row. Otherwise it jumps to 0 only when the first message has a
            // non-empty type other than the date and encrypted types and a contact id equal to
            // XMPPClient.USER. Example: the user has scrolled back through history and a message
            // from another contact arrives, so nothing scrolls but onMessageInserted still fires.
            if (insertions.length > 0) {
                MessageModel firstMessage = messages.first();
                boolean isScrolledToTop = layoutManager != null
                        && layoutManager.findFirstVisibleItemPosition() == 0;

                if (layoutManager != null && isScrolledToTop) {
                    layoutManager.scrollToPosition(0);
                } else if (layoutManager != null && messages != null && firstMessage != null &&
                        !TextUtils.isEmpty(firstMessage.getType()) &&
                        !firstMessage.getType().equals(MessageModelConstant.DATE_MESSAGE_VIEW) &&
                        !firstMessage.getType().equals(MessageModelConstant.ENCRYPTED_MESSAGE) &&
                        firstMessage.getContactModel() != null &&
                        !TextUtils.isEmpty(firstMessage.getContactModel().getId()) &&
                        firstMessage.getContactModel().getId().equals(XMPPClient.USER)) {
                    layoutManager.scrollToPosition(0);
                }

                if (firstMessage != null) insertCallbacks.onMessageInserted(firstMessage);
            }

            // Modifications are reported last, after the removals and the insertions.
            OrderedCollectionChangeSet.Range[] modifications = changes.b();
            for (OrderedCollectionChangeSet.Range range : modifications) {
                notifyItemRangeChanged(range.a, range.b);
            }
        }
    }

    /**
     * Formats a message as text for copying
     */
    public interface Formatter<MessageModel> {
        /**
         * Within this interface MessageModel is a type variable, not the imported class;
         * copyMessage binds it to MessageModel.
         */
        String format(MessageModel message);
    }

    /**
     * To handle the callback of the messages list
     */
    public interface OnMessageClickListener {
        /**
         * Sent by the listener built in createSecondaryClickListener.
         */
        void onMessageSecondaryClick(View view, MessageModel message);
        /**
         * Sent on a row click only when the click is not handled as a selection.
         */
        void onMessageClick(View view, MessageModel message);
    }

    public interface OnMessageLongClickListener {
        /**
         * Sent on a long click only while no selectionListener is set.
         */
        void onMessageLongClick(MessageModel message);
    }

    public interface OnMessageViewClickListener {
        void onMessageViewClick(View view, MessageModel message);
    }

    public interface OnMessageViewLongClickListener {
        void onMessageViewLongClick(View view, MessageModel message);
    }

    public interface MessageInsertCallbacks {
        /**
         * Called after each change set that contains insertions, with the collection's first
         * message.
         */
        void onMessageInserted(MessageModel message);
    }

    /**
     * Has no methods; a non-null selectionListener switches clicks and long clicks into selection
     * handling.
     */
    public interface SelectionListener {
    }

    public interface OnLoadMoreListener {
        /**
         * Receives the page and total passed to onLoadMore.
         */
        void onLoadMoreRange(int page, int total);
        /**
         * Receives the position passed to onFirstVisibleChanged.
         */
        void onLoadMoreAt(int position);
    }

    /**
     * Puts newer timestamps first by comparing o2 with o1; with timestamps 100 and 200, the
     * message at 200 sorts ahead.
     */
    private static int compareByTimestampDesc(MessageModel o1, MessageModel o2) {
        return new Date(o2.getTimestamp()).compareTo(new Date(o1.getTimestamp()));
    }

    /**
     * Without a layout manager, applyChangeSet never scrolls after insertions.
     */
    void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * To handle Message click callbacks
     */
    public void setMessageClickListener(OnMessageClickListener messageClickListener) {
        this.messageClickListener = messageClickListener;
    }

    public void setMessageViewLongClickListener(OnMessageViewLongClickListener messageViewLongClickListener) {
        this.messageViewLongClickListener = messageViewLongClickListener;
    }

    void setStyle(MessagesListStyle style) {
        this.style = style;
    }

    /**
     * applyChangeSet calls this for every insertion batch whose first message is non-null.
     */
    public void setInsertCallbacks(MessageInsertCallbacks messageInsertCallbacks) {
        this.insertCallbacks = messageInsertCallbacks;
    }

    private OrderedRealmCollectionChangeListener createChangeListener() {
        return this::applyChangeSet;
    }


    /**
     * Each bind builds a new listener that captures its message. In selection mode with a
     * selectionListener set, a click only redraws that row, which is located again by msgId
     * because its position may have changed since binding. Otherwise both the message click
     * listener and the view click listener are told.
     */
    private View.OnClickListener createItemClickListener(final MessageModel message) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectionListener != null && selectionMode) {
                    if (!recyclerView.isComputingLayout())
                        notifyItemChanged(findPositionByMsgId(message.getMsgId()));
                } else {
                    dispatchClick(v, message);
                    dispatchViewClick(v, message);
                }
            }
        };
    }

    /**
     * With no selectionListener, a long click goes to both long-click listeners. With one, it
     * turns on selection mode and replays a click, so the click listener takes its selection
     * branch. The event is always consumed.
     */
    private View.OnLongClickListener createItemLongClickListener(final MessageModel message) {
        return new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (selectionListener == null) {
                    dispatchLongClick(message);
                    dispatchViewLongClick(view, message);
                } else {
                    selectionMode = true;
                    view.performClick();
                }
                return true;
            }
        };
    }

    /**
     * Behaves like createItemLongClickListener; bindHolder receives both.
     */
    private View.OnLongClickListener createMessageLongClickListener(final MessageModel message) {
        return new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (selectionListener == null) {
                    dispatchLongClick(message);
                    dispatchViewLongClick(view, message);
                } else {
                    selectionMode = true;
                    view.performClick();
                }
                return true;
            }
        };
    }

    private View.OnClickListener createSecondaryClickListener(final MessageModel message) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchSecondaryClick(v, message);
            }
        };
    }

    /**
     * Stores the RecyclerView read by every isComputingLayout guard, then adds the change listener
     * if hasValidMessages passes; with a null collection no listener is added.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        if (hasValidMessages()) {
            registerChangeListener(messages);
        }
    }

    /**
     * Removes changeListener from whichever Realm collection type it was added to, so a detached
     * adapter stops receiving change sets.
     */
    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (listenerRegistered) {
            listenerRegistered = false;
            if (messages instanceof RealmResults) ((RealmResults) messages).removeChangeListener(changeListener);
            else if (messages instanceof RealmList) ((RealmList) messages).removeChangeListener(changeListener);
        }
    }

    /**
     * To copy the text message
     */
    public String copyMessage(Context context, Formatter<MessageModel> formatter, boolean shouldCopyTextWithTimestamp, MessageModel selectedMessage) {
        // After copying it clears every selection, so a copy also ends selection mode.
        String text = buildCopyText(formatter, shouldCopyTextWithTimestamp, selectedMessage);
        copyToClipboard(context, text);
        clearSelection();
        return text;
    }

    /**
     * Without a formatter the message's toString is used. The appended "\n\n" is cut off again, so
     * the result equals the formatted text alone; "hi" gives "hi".
     */
    private String buildCopyText(Formatter<MessageModel> formatter, boolean shouldCopyTextWithTimestamp, MessageModel selectedMessage) {
        StringBuilder builder = new StringBuilder();
        builder.append(formatter == null ? selectedMessage.toString() : formatter.format(selectedMessage));
        builder.append("\n\n");
        int lastIndex = builder.length() - "\n\n".length();
        builder.replace(lastIndex, builder.length(), "");
        return builder.toString();
    }

    private void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard label and the content both receive the text.
        ClipData clip = ClipData.newPlainText(text, text);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Each dispatch helper does nothing when its listener is unset.
     */
    private void dispatchViewClick(View view, MessageModel message) {
        if (messageViewClickListener != null) {
            messageViewClickListener.onMessageViewClick(view, message);
        }
    }

    private void dispatchViewLongClick(View view, MessageModel message) {
        if (messageViewLongClickListener != null) {
            messageViewLongClickListener.onMessageViewLongClick(view, message);
        }
    }

    private void dispatchSecondaryClick(View view, MessageModel message) {
        if (messageClickListener != null) {
            messageClickListener.onMessageSecondaryClick(view, message);
        }
    }

    private void dispatchClick(View view, MessageModel message) {
        if (messageClickListener != null) {
            messageClickListener.onMessageClick(view, message);
        }
    }

    private void dispatchLongClick(MessageModel message) {
        if (messageLongClickListener != null) {
            messageLongClickListener.onMessageLongClick(message);
        }
    }

    /**
     * Registers at most once while attached; onDetachedFromRecyclerView removes it again. Only
     * RealmResults and RealmList are accepted; any other collection type throws
     * IllegalArgumentException.
     */
    private void registerChangeListener(@NonNull OrderedRealmCollection<MessageModel> collection) {
        if (!listenerRegistered) {
            listenerRegistered = true;
            if (collection instanceof RealmResults) {
                RealmResults realmResults = (RealmResults) collection;
                realmResults.h(changeListener);
            } else if (collection instanceof RealmList) {
                RealmList realmList = (RealmList) collection;
                realmList.i(changeListener);
            } else {
                throw new IllegalArgumentException("RealmCollection not supported: "
                        + collection.getClass());
            }
        }
    }

    /**
     * Returns ids newest first. Selected messages at timestamps 300, 100 and 200 come back in the
     * order 300, 200, 100.
     */
    public ArrayList<String> getSortedSelectedMessageIds(String userId) {
        ArrayList<String> messageList = new ArrayList<>();
        List<MessageModel> selectedMessages = getSelectedMessages(userId);
        Collections.sort(selectedMessages, (m1, m2) -> compareByTimestampDesc(m1, m2));
        for (MessageModel messageModel : selectedMessages)
            messageList.add(messageModel.getMsgId());

        return messageList;
    }

    /**
     * Sorts oldest first, unlike getSortedSelectedMessageIds. Every selected id goes under
     * "SelectedMessages", a key that is present even when the list is empty. Audio-cast messages
     * also have their addInfo parsed with Gson, and the activity id goes under "SelectedClips", a
     * key left out when no clip id was found.
     */
    public HashMap<String, ArrayList<String>> getSelectionSummary(String userId) {
        HashMap<String, ArrayList<String>> selectionMap = new HashMap<>();
        ArrayList<String> msgIds = new ArrayList<>();
        ArrayList<String> clipIds = new ArrayList<>();
        List<MessageModel> selectedMessages = getSelectedMessages(userId);
        Collections.sort(selectedMessages,
                (o1, o2) -> new Date(o1.getTimestamp()).compareTo(new Date(o2.getTimestamp())));
        for (MessageModel messageModel : selectedMessages) {
            if (messageModel != null) {
                msgIds.add(messageModel.getMsgId());
                if (messageModel.getType().equalsIgnoreCase(MessageModelConstant.AUDIO_CAST_MESSAGE)) {
                    // Gson returns null for null or empty JSON input, hence the null check.
                    SelraRioMessage castMessage = new Gson().fromJson(messageModel.getAddInfo(), SelraRioMessage.class);
                    if (castMessage != null)
                        clipIds.add(castMessage.getActivityId());
                }
            }
        }

        selectionMap.put("SelectedMessages", msgIds);

        if (!clipIds.isEmpty())
            selectionMap.put("SelectedClips", clipIds);

        return selectionMap;
    }

    /**
     * Prefers the in-memory map. With several entries, which one comes first follows HashMap
     * iteration order, not message order. When the map is empty it asks SDKManager's messageDao
     * for the user's selected messages and returns the element of messages at the index of the
     * first entry flagged selected, or null.
     */
    public MessageModel getFirstSelectedMessage(String userId) {
        if (selectedMessages.size() > 0)
            return (MessageModel) selectedMessages.values().toArray()[0];

        List<MessageModel> messageList = SDKManager.getInstance().messageDao.getSelectedMessage(userId);
        for (int index = 0; index < messageList.size(); index++) {
            if (messageList.get(index).isSelected()) {
                return messages.get(index);
            }
        }
        return null;
    }

    /**
     * Scans the whole live collection for the selected flag and returns a new list, which callers
     * may sort.
     */
    public ArrayList<MessageModel> getSelectedMessages(String userId) {
        ArrayList<MessageModel> messageList = new ArrayList<>();
        for (MessageModel message : messages) {
            if (message.isSelected())
                messageList.add(message);
        }
        return messageList;
    }

    /**
     * Ids come back in collection order.
     */
    public ArrayList<String> getSelectedIds(String userId) {
        ArrayList<String> messageList = new ArrayList<>();
        for (MessageModel message : messages) {
            if (message.isSelected())
                messageList.add(message.getMsgId());
        }
        return messageList;
    }

    public MessageModel getMessageAt(int index) {
        // Returns null unless index is below size.
        if (messages.size() > 0 && messages.size() > index){
            MessageModel messageModel = messages.get(index);
            return RealmManager.getInstance().getRealm().h0(messageModel);
        }
        return null;
    }

    /**
     * Unflags every selected row inside a Realm transaction and redraws each changed row, then
     * empties the map and resets both static fields. Unlike deselectAll, it also ends selection
     * mode.
     */
    public void clearSelection() {
        RealmManager.getInstance().getRealm().N0(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (int index = 0; index < messages.size(); index++) {
                    MessageModel item = messages.get(index);
                    if (item.isSelected()) {
                        item.setSelected(false);
                        if (!recyclerView.isComputingLayout()) {
                            notifyItemChanged(index);
                        }
                    }
                }
            }
        });
        selectedMessages.clear();
        selectionMode = false;
        selectedCount = 0;
    }

    /**
     * Linear scan that returns the first row whose non-empty msgId matches. It returns -1 when no
     * row matches, when the collection is null or when messages.c() is false.
     */
    public int findPositionByMsgId(String msgId) {
        if (messages != null && messages.c()) {
            for (int i = 0; i < messages.size(); i++) {
                MessageModel message = RealmManager.getInstance().getRealm().h0(messages.get(i));
                if (!TextUtils.isEmpty(message.getMsgId()) && message.getMsgId().contentEquals(msgId)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Like findPositionByMsgId, but a match whose type is empty or "deleted" in any case is
     * skipped, so -1 comes back if only such rows match.
     */
    public int findMessagePosition(String msg_id) {
        for (int i = 0; i < messages.size(); i++) {
            MessageModel message = RealmManager.getInstance().getRealm().h0(messages.get(i));
            if (!TextUtils.isEmpty(message.getMsgId()) && message.getMsgId().contentEquals(msg_id)) {
                if (!TextUtils.isEmpty(message.getType()) && !message.getType().equalsIgnoreCase("deleted"))
                return i;
            }
        }
        return -1;
    }


    /**
     * Counts only rows with a non-empty type other than the date, group-update, missed-call,
     * missed-video-call and encrypted types, and returns the index of the (unreadPos+1)th counted
     * row. Example: unreadPos 2 with rows [date, text, text, group update, text] counts indexes 1,
     * 2 and 4, so it returns 4. If the size is not above unreadPos, or too few rows count,
     * unreadPos is returned unchanged.
     */
    public int getValidUnreadMessagePosition(int unreadPos) {
        Log.e("unreadPos ->", "getValidUnreadMessagePosition: " + unreadPos);
        int pos = 0;
        int newPos = unreadPos + 1;
        int size = getCurrentPage();
        if(size > unreadPos) {
            for (int i = 0; i < size; i++) {
                MessageModel message = RealmManager.getInstance().getRealm().h0(messages.get(i));
                if (!TextUtils.isEmpty(message.getType()) && !message.getType().equalsIgnoreCase(MessageModelConstant.DATE_MESSAGE_VIEW) &&
                        !message.getType().equalsIgnoreCase(MessageModelConstant.GROUP_UPDATE_MESSAGE) &&
                        !message.getType().equalsIgnoreCase(MessageModelConstant.MISSED_CALL_MESSAGE) &&
                        !message.getType().equalsIgnoreCase(MessageModelConstant.MISSED_VIDEO_CALL_MESSAGE) &&
                        !message.getType().equalsIgnoreCase(MessageModelConstant.ENCRYPTED_MESSAGE)) {
                    pos++;
                    if (newPos == pos) {
                        return i;
                    }
                }
            }
        }
        return unreadPos;
    }

    @Override
    public int getCurrentPage() {
        return messages != null ? messages.size() : 0;
    }

    @Override
    public int getItemCount() {
        if (messages != null && messages.c() && messages.size() > 0) {
            return messages.size();
        }
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return holders.createHolderForType(parent, viewType, style);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MessageModel message = RealmManager.getInstance().getRealm().h0(messages.get(position));
        holders.bindHolder(holder, message, false, imageLoader,
                createItemClickListener(message), createSecondaryClickListener(message), createMessageLongClickListener(message), createItemLongClickListener(message),
                dateFormatter, viewClickListeners);
    }

    @Override
    public void onLoadMore(int page, int total) {
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMoreRange(page, total);
        }
    }

    @Override
    public void onFirstVisibleChanged(int position) {
        // Reads the field once into a local, so the null check and the call use the same listener.
        OnLoadMoreListener listener = this.loadMoreListener;
        if (listener != null) {
            listener.onLoadMoreAt(position);
        }
    }

    /**
     * Inside a Realm transaction, copies the message's selected flag to the first row with the
     * same msgId, mirrors it into selectedMessages and redraws that row. A msgId that is not in
     * the collection changes nothing.
     */
    public void updateSelection(MessageModel message) {
        RealmManager.getInstance().getRealm().N0(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (int index = 0; index < messages.size(); index++) {
                    if (messages.get(index).getMsgId().equals(message.getMsgId())) {
                        messages.get(index).setSelected(message.isSelected());

                        if (!message.isSelected())
                            selectedMessages.remove(message.getMsgId());
                        else
                            selectedMessages.put(message.getMsgId(), message);

                        if (!recyclerView.isComputingLayout())
                            notifyItemChanged(index);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Unflags and redraws the selected rows but, unlike clearSelection, leaves selectedMessages,
     * selectionMode and selectedCount as they are.
     */
    public void deselectAll() {
        RealmManager.getInstance().getRealm().N0(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (int index = 0; index < messages.size(); index++) {
                    if (messages.get(index).isSelected()) {
                        messages.get(index).setSelected(false);
                        if (!recyclerView.isComputingLayout())
                            notifyItemChanged(index);
                    }
                }
            }
        });
    }

    /**
     * Decides in onAttachedToRecyclerView whether the change listener is added.
     */
    private boolean hasValidMessages() {
        return messages != null && messages.c();
    }

    @Override
    public int getItemViewType(int position) {
        return holders.getItemViewType(messages.get(position), userId);
    }
}
