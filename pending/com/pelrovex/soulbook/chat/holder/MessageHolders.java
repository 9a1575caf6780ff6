/*
 * Maps chat messages to list view holders. getItemViewType turns each item into a built-in type
 * code (130–150) using resolveViewType, which reads the message's type string, caption and post
 * flag. It negates that code when the message counts as sent by the current sender, so the sign
 * carries the direction. createHolderForType decodes the signed code into one of the incoming or
 * outgoing HolderConfig slots, which the no-argument constructor builds and the register methods
 * override; instantiateHolder then inflates the layout and builds the holder class by reflection.
 * bindHolder attaches click listeners and calls the holder's bind. Much of the state lives in
 * public static fields (context, callback, current ids, caches), so every instance shares it.
 */
package com.pelrovex.soulbook.chat.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.dorvavio.Utils.Logger;
import com.evrilor.chatsdk.api.service.SDKManager;
import com.evrilor.chatsdk.messaging.data.MessageModelConstant;
import com.evrilor.chatsdk.messaging.database.model.MessageModel;
import com.ui.chat.audioview.BaseAudioView;
import com.ui.chat.commons.ImageLoader;
import com.ui.chat.commons.ViewHolder;
import com.ui.chat.messages.MessagesListStyle;
import com.ui.chat.utils.DateFormatter;
import com.ui.chat.utils.TextViewClickMovement;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import in.dorvavio.mobile.R;

import org.apache.commons.lang3.StringEscapeUtils;

public class MessageHolders {


    public static String getConversationId() {
        return conversationId;
    }

    public static void setConversationId(String conversationId) {
        MessageHolders.conversationId = conversationId;
    }

    /**
     * Static, so it holds one value for the whole process, not one per adapter. It is set through
     * setConversationId and read back through getConversationId.
     */
    public static  String conversationId ;
    public static int getDisplayMode() {
        return displayMode;
    }

    public static void setDisplayMode(int displayMode) {
        MessageHolders.displayMode = displayMode;
    }

    /**
     * Starts at -1 until setDisplayMode stores a mode.
     */
    public static int displayMode=-1;
    /**
     * instantiateHolder overwrites this with the parent's context each time it creates a holder.
     * DefaultDateHeaderViewHolder.bind reads it to load the today and yesterday strings.
     */
    public static  Context context;
    public static String mediaBaseUrl ;

    public  static  String getCurrentUserId() {
        return currentUserId;
    }

    /**
     * Although this is an instance method, it writes the static field, so an id set through any
     * instance is visible to all of them and to getCurrentUserId.
     */
    public  void setCurrentUserId(String currentUserId) {
        MessageHolders.currentUserId = currentUserId;
    }

    public static String currentUserId;

    /**
     * Decides whether a message belongs to a custom content type. resolveViewType asks it only
     * about messages that matched none of the built-in branches, and throws if it is null while
     * contentTypeConfigs has entries.
     */
    private ContentChecker contentChecker;
    /**
     * Custom content types, used by the fallback branch of resolveViewType and the default branch
     * of createHolderForType. Their byte type values have an absolute value of at most 128, below
     * the built-in codes 130–150, so the two ranges cannot clash.
     */
    private List<ContentTypeConfig> contentTypeConfigs = new ArrayList<>();

    /**
     * Built-in view type codes. A positive value means incoming and its negation means outgoing;
     * for example 131 is incoming text and -131 is outgoing text. getItemViewType applies the sign
     * and createHolderForType decodes it.
     */
    private static final short DEFAULT_TEXT_TYPE = 131;
    private static final short DEFAULT_IMAGE_TYPE = 132;
    private static final short DEFAULT_DATE_HEADER_TYPE = 130;
    private static final short DEFAULT_POST_TYPE = 133;
    private static final short DEFAULT_LIKED_STORY_TYPE = 136;
    private static final short DEFAULT_REPLIED_STORY_TYPE = 137;
    private static final short UPDATE_TYPE = 134;
    private static final short DELETED_TYPE = 135;
    private static final short DOCUMENT_SHARING_TYPE = 139;
    public static final short EXTERNAL_SHARING_IMAGE_TYPE = 140;
    public static final short EXTERNAL_SHARING_ARTICLE_TYPE = 141;
    public static final short AUDIO_VOICE_NOTES_TYPE = 142;
    public static final short MISSED_CAL_SHARING_TYPE = 143;
    public static final short ENCRYPTED_MESSAGE_SHARING_TYPE = 144;
    public static final short MISSED_VIDEO_CAL_SHARING_TYPE = 145;
    public static final short LINK_DESCRIPTION_TYPE = 147;
    public static final short EXTERNAL_AUDIO_TYPE = 148;
    public static final short SHARE_CONTACT_TYPE = 149;
    public static final short AUDIO_CAST_TYPE = 150;

    public static long lastSyncTime ;

    public static void setLastSyncTime(long lastSyncTime) {
        MessageHolders.lastSyncTime = lastSyncTime;
    }


    /**
     * One config per built-in view type and direction, each pairing a holder class with a layout
     * resource. The no-argument constructor fills in the default classes, and the register methods
     * replace both class and layout. layoutRes stays 0 until a register call sets it.
     */
    private  HolderConfig<MessageModel> dateHeaderConfig;
    private  HolderConfig<MessageModel> incomingTextConfig;
    private  HolderConfig<MessageModel> outgoingTextConfig;
    private  HolderConfig<MessageModel> incomingImageConfig;
    private  HolderConfig<MessageModel> outgoingImageConfig;
    private  HolderConfig<MessageModel> outgoingPostConfig;
    private  HolderConfig<MessageModel> outgoingLikedStoryConfig;
    private  HolderConfig<MessageModel> outgoingRepliedStoryConfig;
    private  HolderConfig<MessageModel> incomingRepliedStoryConfig;
    private  HolderConfig<MessageModel> incomingPostConfig;
    private  HolderConfig<MessageModel> incomingLikedStoryConfig;
    private  HolderConfig<MessageModel> groupUpdateConfig;
    private  HolderConfig<MessageModel> missedCallConfig;
    private  HolderConfig<MessageModel> missedVideoCallConfig;
    private  HolderConfig<MessageModel> incomingDeletedConfig;
    private  HolderConfig<MessageModel> outgoingDeletedConfig;
    private  HolderConfig<MessageModel> outgoingDocumentConfig;
    private  HolderConfig<MessageModel> incomingDocumentConfig;
    private  HolderConfig<MessageModel> outgoingExternalImageConfig;
    private  HolderConfig<MessageModel> incomingExternalImageConfig;
    private  HolderConfig<MessageModel> outgoingExternalArticleConfig;
    private  HolderConfig<MessageModel> incomingExternalArticleConfig;
    private  HolderConfig<MessageModel> outgoingVoiceNotesConfig;
    private  HolderConfig<MessageModel> outgoingExternalAudioConfig;
    private  HolderConfig<MessageModel> incomingVoiceNotesConfig;
    private  HolderConfig<MessageModel> incomingExternalAudioConfig;
    private  HolderConfig<MessageModel> encryptedMessageConfig;
    private  HolderConfig<MessageModel> incomingLinkSummaryConfig;
    private  HolderConfig<MessageModel> outgoingLinkSummaryConfig;
    private  HolderConfig<MessageModel> incomingContactConfig;
    private  HolderConfig<MessageModel> outgoingContactConfig;
    private  HolderConfig<MessageModel> incomingClipsConfig;
    private  HolderConfig<MessageModel> outgoingClipsConfig;

    /**
     * Static, so its entries are shared by every instance and stay until they are removed.
     */
    public static HashMap<String, Bitmap> bitmapCache = new HashMap<>();
    /**
     * A static list shared across instances; it stays null until something assigns it.
     */
    public  static  ArrayList<String>selectedIds;

    /**
     * resolveViewType consults this only for messages whose type string matched none of the
     * built-in types. It tries each custom config in list order and returns the first type for
     * which this returns true.
     */
    public interface ContentChecker {

        /*
         * For the boolean return value - TRUE if view type is the corresponding type of the contentClass
         */
        boolean matches2(MessageModel message, byte type);
    }

    /**
     * Receives media, document, audio, video, retry and link events from the holders. The
     * implementation is kept in the static callBack field; within this class only onLinkClicked is
     * invoked, from configureLinks.
     */
    public interface ImageDownloadCallBack {
        void onMessageDownloaded(MessageModel message);
        void onMessageSent(MessageModel message);
        void onMessageDeleted(MessageModel message);
        void onMessageUpdated(MessageModel message);
        void onImageClicked(View view, MessageModel message);
        void onImageLongClicked(View view, MessageModel message);
        String buildMediaUrl(String signedUrl, String watermarkUrl, String mediaUrl, boolean isDownload);
        void onFileDownloaded(String filePath);
        void onDocumentClicked(View view, MessageModel message, String filepath);

        void onAudioPlayed(BaseAudioView audioView);
        void onVideoClicked(View view, MessageModel message);
        void onVideoLongClicked(View view, MessageModel message);

        void onRetry();

        void onLinkClicked(String link);
    }

    /**
     * Set by the one-argument constructor. Because it is static, the most recently supplied
     * callback receives link clicks from every holder.
     */
    public static ImageDownloadCallBack callBack;


    /**
     * Stores the callback in the shared static field and does nothing else; only the no-argument
     * constructor creates the holder configs.
     */
    public MessageHolders(ImageDownloadCallBack imageDownloadCallBack) {
        callBack = imageDownloadCallBack;
    }

    /**
     * Builds a HolderConfig with its default holder class for each built-in incoming and outgoing
     * slot. layoutRes keeps its default of 0 until the matching register method sets a layout.
     */
    public MessageHolders() {
        dateHeaderConfig = new HolderConfig<>(DefaultDateHeaderViewHolder.class);
        incomingTextConfig = new HolderConfig<>(CustomIncomingTextMessageViewHolder.class);
        outgoingTextConfig = new HolderConfig<>(CustomOutcomingTextMessageViewHolder.class);
        incomingImageConfig = new HolderConfig<>(CustomIncomingImageMessageViewHolder.class);
        outgoingImageConfig = new HolderConfig<>(CustomOutcomingImageMessageViewHolder.class);
        outgoingPostConfig = new HolderConfig<>(CustomOutcomingPostMessageViewHolder.class);
        outgoingLikedStoryConfig = new HolderConfig<>(CustomOutcomingLikedStoryMessageViewHolder.class);
        outgoingRepliedStoryConfig = new HolderConfig<>(CustomOutcomingRepliedStoryMessageViewHolder.class);
        incomingRepliedStoryConfig = new HolderConfig<>(CustomIncomingRepliedStoryMessageViewHolder.class);
        incomingPostConfig = new HolderConfig<>(CustomIncomingPostMessageViewHolder.class);
        incomingLikedStoryConfig = new HolderConfig<>(CustomIncomingLikedStoryMessageViewHolder.class);
        groupUpdateConfig = new HolderConfig<>(CustomGroupMessageUpdateViewHolder.class);
        missedCallConfig = new HolderConfig<>(CustomMissedCallMessageUpdateViewHolder.class);
        missedVideoCallConfig = new HolderConfig<>(CustomMissedVideoCallMessageUpdateViewHolder.class);
        incomingDeletedConfig = new HolderConfig<>(CustomIncomingDeletedMessageViewHolder.class);
        outgoingDeletedConfig = new HolderConfig<>(CustomOutcomingDeletedMessageViewHolder.class);
        outgoingDocumentConfig = new HolderConfig<>(CustomOutcomingDocumentSharingMessageViewHolder.class);
        incomingDocumentConfig = new HolderConfig<>(CustomIncomingDocumentSharingMessageViewHolder.class);
        outgoingExternalImageConfig = new HolderConfig<>(CustomOutcomingExternalSharingImageMessageViewHolder.class);
        incomingExternalImageConfig = new HolderConfig<>(CustomIncomingExternalShareImageMessageViewHolder.class);
        outgoingExternalArticleConfig = new HolderConfig<>(CustomOutcomingExternalSharingArticleMessageViewHolder.class);
        incomingExternalArticleConfig = new HolderConfig<>(CustomIncomingExternalShareArticleMessageViewHolder.class);
        outgoingVoiceNotesConfig = new HolderConfig<>(CustomOutcomingAudioVoiceNotesMessageViewHolder.class);
        outgoingExternalAudioConfig = new HolderConfig<>(CustomOutcomingExternalAudioMessageViewHolder.class);
        incomingVoiceNotesConfig = new HolderConfig<>(CustomIncomingAudioVoiceNotesMessageViewHolder.class);
        incomingExternalAudioConfig = new HolderConfig<>(CustomIncomingExternalAudioMessageViewHolder.class);
        encryptedMessageConfig = new HolderConfig<>(CustomEncryptedMessageViewHolder.class);
        incomingLinkSummaryConfig = new HolderConfig<>(CustomIncomingLinkSummaryMessageViewHolder.class);
        outgoingLinkSummaryConfig = new HolderConfig<>(CustomOutgoingLinkSummaryMessageViewHolder.class);
        incomingContactConfig = new HolderConfig<>(CustomIncomingContactMessageViewHolder.class);
        outgoingContactConfig = new HolderConfig<>(CustomOutgoingContactMessageViewHolder.class);
        outgoingClipsConfig = new HolderConfig<>(CustomOutGoingClipsMessageViewHolder.class);
        incomingClipsConfig = new HolderConfig<>(CustomIncomingClipsMessageViewHolder.class);

    }

    /**
     * Every getItemViewType call overwrites this with the sender id it was given. showTime and
     * currentDate below are also static and are set through instance setters.
     */
    public static String currentSenderId;
    public static boolean showTime;
    public static Date currentDate;


    /**
     * Prepares a holder before its bind call. For MessageModel items the holder must be a
     * BaseMessageViewHolder, since it is cast, and clickListenersArray must be non-null. The
     * method stores the selection flag and image loader, attaches row and reply-view listeners,
     * and wires each entry of clickListenersArray, which is keyed by a view id inside the row.
     * Items that are not MessageModel skip all of this and only reach holder.bind.
     */
    @SuppressLint("ResourceType")
    protected void bindHolder(final ViewHolder holder, final Object item, boolean isSelected,
                              final ImageLoader imageLoader,
                              final View.OnClickListener onMessageClickListener, final View.OnClickListener onReplyClickListener, final View.OnLongClickListener messageLongClickListener,
                              final View.OnLongClickListener replyLongClickListener, final DateFormatter.Formatter dateHeadersFormatter,
                              final SparseArray<MessagesListAdapter.OnMessageViewClickListener> clickListenersArray) {

        if (item instanceof MessageModel) {
            BaseMessageViewHolder baseMessageViewHolder = ((BaseMessageViewHolder) holder);
            baseMessageViewHolder.highlighted = isSelected;
            baseMessageViewHolder.imageLoader = imageLoader;
            // Not every layout has a reply view. When one exists it is brought to the front among
            // its siblings so it gets touches above views that overlap it, and the null checks let
            // layouts without it pass.
            View replyImageView = holder.itemView.findViewById(R.id.particular_reply_view);
            if (replyImageView != null) {
                replyImageView.bringToFront();
                replyImageView.setOnClickListener(onReplyClickListener);
            }
            if (replyImageView != null) {
                replyImageView.setOnLongClickListener(replyLongClickListener);
            }
            // These replace any listeners set in an earlier bind of the same holder, because each
            // of these setters keeps only one listener per view.
            holder.itemView.setOnLongClickListener(messageLongClickListener);
            holder.itemView.setOnClickListener(onMessageClickListener);

            // The SparseArray keys are view ids. For example, an entry keyed by a button's id
            // makes that button, if the row has it, call its listener with the button and the
            // bound message. Ids missing from this layout are skipped.
            for (int i = 0; i < clickListenersArray.size(); i++) {
                final int key = clickListenersArray.keyAt(i);
                View view = holder.itemView.findViewById(key);
                if (view != null) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener is looked up by key at click time, so it is whatever
                            // the array holds for that id when the click happens. The view and
                            // message are the ones captured during this bind.
                            clickListenersArray.get(key).onMessageViewClick(view, (MessageModel) item);
                        }
                    });
                }
            }
        }

        // Runs for every item after the wiring above, so bind can rely on highlighted and
        // imageLoader already being set.
        holder.bind(item);
    }

    /**
     * Turns a signed view type from getItemViewType into a new holder. Positive codes select
     * incoming configs and negated codes select outgoing ones. Group update, missed call, missed
     * video call, encrypted and date header use the same config for both signs. For example, -140
     * (an outgoing captioned image or video) is created from outgoingExternalImageConfig.
     */
    protected ViewHolder createHolderForType(ViewGroup parent, int viewType, MessagesListStyle messagesListStyle) {
        switch (viewType) {
            case DEFAULT_DATE_HEADER_TYPE:
                return createHolderFromConfig(parent, dateHeaderConfig, messagesListStyle);
            case DEFAULT_LIKED_STORY_TYPE:
                return createHolderFromConfig(parent, incomingLikedStoryConfig, messagesListStyle);
            case DEFAULT_TEXT_TYPE:
                return createHolderFromConfig(parent, incomingTextConfig, messagesListStyle);
            case DEFAULT_IMAGE_TYPE:
                return createHolderFromConfig(parent, incomingImageConfig, messagesListStyle);
            case DEFAULT_POST_TYPE:
                return createHolderFromConfig(parent, incomingPostConfig, messagesListStyle);
            case DEFAULT_REPLIED_STORY_TYPE:
                return createHolderFromConfig(parent, incomingRepliedStoryConfig, messagesListStyle);
            case UPDATE_TYPE:
                return createHolderFromConfig(parent, groupUpdateConfig, messagesListStyle);
            // Group updates can arrive with either sign because getItemViewType negates any
            // message from the current sender; both signs map to the same holder.
            case -UPDATE_TYPE:
                return createHolderFromConfig(parent, groupUpdateConfig, messagesListStyle);
            case MISSED_CAL_SHARING_TYPE:
                return createHolderFromConfig(parent, missedCallConfig, messagesListStyle);
            case MISSED_VIDEO_CAL_SHARING_TYPE:
                return createHolderFromConfig(parent, missedVideoCallConfig, messagesListStyle);
            case DELETED_TYPE:
                return createHolderFromConfig(parent, incomingDeletedConfig, messagesListStyle);
            case -DEFAULT_LIKED_STORY_TYPE:
                return createHolderFromConfig(parent, outgoingLikedStoryConfig, messagesListStyle);
            case -DEFAULT_TEXT_TYPE:
                return createHolderFromConfig(parent, outgoingTextConfig, messagesListStyle);
            case -DELETED_TYPE:
                return createHolderFromConfig(parent, outgoingDeletedConfig, messagesListStyle);
            case -DEFAULT_IMAGE_TYPE:
                return createHolderFromConfig(parent, outgoingImageConfig, messagesListStyle);
            case -DEFAULT_POST_TYPE:
                return createHolderFromConfig(parent, outgoingPostConfig, messagesListStyle);
            case -DEFAULT_REPLIED_STORY_TYPE:
                return createHolderFromConfig(parent, outgoingRepliedStoryConfig, messagesListStyle);
            case -ENCRYPTED_MESSAGE_SHARING_TYPE:
                return createHolderFromConfig(parent, encryptedMessageConfig, messagesListStyle);
            case -DEFAULT_DATE_HEADER_TYPE:
                return createHolderFromConfig(parent, dateHeaderConfig, messagesListStyle);
            case ENCRYPTED_MESSAGE_SHARING_TYPE:
                return createHolderFromConfig(parent, encryptedMessageConfig, messagesListStyle);
            case -MISSED_CAL_SHARING_TYPE:
                return createHolderFromConfig(parent, missedCallConfig, messagesListStyle);
            case -MISSED_VIDEO_CAL_SHARING_TYPE:
                return createHolderFromConfig(parent, missedVideoCallConfig, messagesListStyle);
            case DOCUMENT_SHARING_TYPE:
                return createHolderFromConfig(parent, incomingDocumentConfig, messagesListStyle);
            case -DOCUMENT_SHARING_TYPE:
                return createHolderFromConfig(parent, outgoingDocumentConfig, messagesListStyle);
            case EXTERNAL_SHARING_IMAGE_TYPE:
                return createHolderFromConfig(parent, incomingExternalImageConfig, messagesListStyle);
            case -EXTERNAL_SHARING_IMAGE_TYPE:
                return createHolderFromConfig(parent, outgoingExternalImageConfig, messagesListStyle);
            case EXTERNAL_SHARING_ARTICLE_TYPE:
                return createHolderFromConfig(parent, incomingExternalArticleConfig, messagesListStyle);
            case -EXTERNAL_SHARING_ARTICLE_TYPE:
                return createHolderFromConfig(parent, outgoingExternalArticleConfig, messagesListStyle);
            case AUDIO_VOICE_NOTES_TYPE:
                return createHolderFromConfig(parent, incomingVoiceNotesConfig, messagesListStyle);
            case -AUDIO_VOICE_NOTES_TYPE:
                return createHolderFromConfig(parent, outgoingVoiceNotesConfig, messagesListStyle);
            case LINK_DESCRIPTION_TYPE:
                return createHolderFromConfig(parent, incomingLinkSummaryConfig, messagesListStyle);
            case -LINK_DESCRIPTION_TYPE:
                return createHolderFromConfig(parent, outgoingLinkSummaryConfig, messagesListStyle);
            case EXTERNAL_AUDIO_TYPE:
                return createHolderFromConfig(parent, incomingExternalAudioConfig, messagesListStyle);
            case -EXTERNAL_AUDIO_TYPE:
                return createHolderFromConfig(parent, outgoingExternalAudioConfig, messagesListStyle);
            case SHARE_CONTACT_TYPE:
                return createHolderFromConfig(parent, incomingContactConfig, messagesListStyle);
            case -SHARE_CONTACT_TYPE:
                return createHolderFromConfig(parent, outgoingContactConfig, messagesListStyle);
            case AUDIO_CAST_TYPE:
                return createHolderFromConfig(parent, incomingClipsConfig, messagesListStyle);
            case -AUDIO_CAST_TYPE:
                return createHolderFromConfig(parent, outgoingClipsConfig, messagesListStyle);
            default:
                for (ContentTypeConfig contentTypeConfig : contentTypeConfigs) {
                    // Custom types are compared by absolute value, and then the sign picks the
                    // holder. For example, a viewType of -5 matches a config of type 5 and uses
                    // its outgoingHolder, while +5 uses its incomingHolder.
                    if (Math.abs(contentTypeConfig.type) == Math.abs(viewType)) {
                        if (viewType > 0)
                            return createHolderFromConfig(parent, contentTypeConfig.incomingHolder, messagesListStyle);
                        else
                            return createHolderFromConfig(parent, contentTypeConfig.outgoingHolder, messagesListStyle);
                    }
                }

        }
        // Reached when neither a built-in case nor a custom config matches, which covers any code
        // outside the lists above.
        throw new IllegalStateException("Wrong message view type. Please, report this issue in description.");
    }

    /**
     * Passes the raw HolderConfig fields on, so the holder class reaches instantiateHolder
     * unchecked.
     */
    private ViewHolder createHolderFromConfig(ViewGroup parent, HolderConfig config, MessagesListStyle messagesListStyle) {
        return instantiateHolder(parent, config.layoutRes, config.holderClass, messagesListStyle);
    }

    @SuppressWarnings("Unchecked")
    private <HOLDER extends ViewHolder> ViewHolder instantiateHolder(ViewGroup parent, @LayoutRes int layoutRes,
                                                                     Class<HOLDER> holderClass, MessagesListStyle messagesListStyle) {
        // Updates the shared static context on every creation; DefaultDateHeaderViewHolder later
        // uses it to load strings.
        context = parent.getContext();
        // Inflated with attachToRoot false, so the view gets the parent's layout params without
        // being added to it. This step sits outside the try, so an inflation failure propagates as
        // it is rather than as UnsupportedOperationException.
        final Object binder =
                LayoutInflater.from(parent.getContext())
                        .inflate(layoutRes, parent, false);
        Constructor ctor = null;
        try {
            // Each holder class needs a constructor that takes a single View; setAccessible allows
            // a non-public constructor to be used as well.
            ctor = holderClass.getDeclaredConstructor(View.class);
            ctor.setAccessible(true);
            ViewHolder<MessageModel> viewHolder = (ViewHolder) ctor.newInstance((View) binder);
            // The style is applied only to holders that implement DefaultMessageViewHolder, and
            // only when a style was supplied; otherwise fields that applyStyle sets, such as the
            // date header's dateFormat, keep their defaults.
            if (viewHolder instanceof DefaultMessageViewHolder && messagesListStyle != null) {
                ((DefaultMessageViewHolder) viewHolder).applyStyle(messagesListStyle);
            }
            return viewHolder;
        } catch (Exception exception) {
            // Wraps, with the original as cause, any reflective failure, a missing View
            // constructor, or an exception thrown by the holder's constructor or applyStyle.
            throw new UnsupportedOperationException("Somehow we couldn't create the ViewHolder for message." +
                    " Please, report this issue on GitHub with full stacktrace in description.", exception);
        }
    }

    // Outgoing messages get the negated view type.
    protected int getItemViewType(Object message, String senderId) {
        // A message counts as outgoing when it has no contact model, its contact id is empty, or
        // the sender id the SDK reports for it equals senderId. Non-message items are treated as
        // date headers and also marked outgoing, giving -130, which createHolderForType maps to
        // the same date header config as 130.
        boolean isOutcoming;
        int viewType;
        currentSenderId = senderId;
        if (message instanceof MessageModel) {
            // The checks short-circuit in this order, so getId is read only when a contact model
            // exists, and the SDK lookup runs only when both the model and its id are present.
            isOutcoming = ((MessageModel) message).getContactModel() == null || TextUtils.isEmpty(((MessageModel) message).getContactModel().getId()) || SDKManager.getInstance().getSenderId((MessageModel) message).contentEquals(senderId);
            viewType = resolveViewType(((MessageModel) message));
        } else {
            isOutcoming = true;
            viewType = DEFAULT_DATE_HEADER_TYPE;
        }
        // For example, an incoming text message resolves to 131 and stays 131, while the same
        // message from the current sender becomes -131.
        return isOutcoming ? viewType * -1 : viewType;
    }

    /**
     * Picks a built-in type by testing the message's type string case-insensitively in a fixed
     * order, and the first match wins. So a documentSharing message with the post flag set still
     * gets 139, because the post check comes later. getType must be non-null, since
     * equalsIgnoreCase is called on it. Unknown types fall back to text unless a custom content
     * type claims them.
     */
    private short resolveViewType(MessageModel message) {
        short viewType;
        String caption = message.getCaption();
        // Logs the caption with a fixed prefix whenever one is present; this has no effect on the
        // chosen type.
        if (caption!=null)
        {Logger.d("Devlin"+caption);}
        if (message.getType().equalsIgnoreCase("encryptedMessage")) {
            viewType = ENCRYPTED_MESSAGE_SHARING_TYPE;
        } else if (message.getType().equalsIgnoreCase("groupUpdated")) {
            viewType = UPDATE_TYPE;
        } else if (message.getType().equalsIgnoreCase("missedCall")) {
            viewType = MISSED_CAL_SHARING_TYPE;
        } else if (message.getType().equalsIgnoreCase("missedVideoCall")) {
            viewType = MISSED_VIDEO_CAL_SHARING_TYPE;
        } else if (message.getType().equalsIgnoreCase("deleted")) {
            viewType = DELETED_TYPE;
        } else if (message.getType().equalsIgnoreCase("externalShareImage") || message.getType().equalsIgnoreCase("externalShareVideo") ) {
            if (message.getCaption() == null || TextUtils.isEmpty(message.getCaption())) {
                viewType = DEFAULT_IMAGE_TYPE;
            } else
                viewType = EXTERNAL_SHARING_IMAGE_TYPE;
        } else
        if (message.getType().equalsIgnoreCase("audioSharing")) {
                viewType = EXTERNAL_AUDIO_TYPE;
        } else if (message.getType().equalsIgnoreCase("externalShareArticle")) {
                viewType = EXTERNAL_SHARING_ARTICLE_TYPE;
        } else if (message.getType().equalsIgnoreCase("audioVoiceNotes")) {
            viewType = AUDIO_VOICE_NOTES_TYPE;
        } else if (message.getType().equalsIgnoreCase("likedStory")) {
            viewType = DEFAULT_LIKED_STORY_TYPE;
        } else if (message.getType().equalsIgnoreCase("repliedStory")) {
            viewType = DEFAULT_REPLIED_STORY_TYPE;
        } else if (message.getType().equalsIgnoreCase("documentSharing")) {
            viewType = DOCUMENT_SHARING_TYPE;
        } else if (message.getType().equalsIgnoreCase("shareContact")) {
            viewType = SHARE_CONTACT_TYPE;
        } else if (message.getPost()) {
            viewType = DEFAULT_POST_TYPE;
        } else if (message.getType().equalsIgnoreCase("image")
                || message.getType().equalsIgnoreCase("video")) {
            // For example, a video with caption "hi" gives 140, and a video with an empty caption
            // gives 132, the same split as the externalShare branch above.
            if (!TextUtils.isEmpty(message.getCaption()))
                viewType = EXTERNAL_SHARING_IMAGE_TYPE;
            else
                viewType = DEFAULT_IMAGE_TYPE;
        } else if (message.getType().equalsIgnoreCase("linkDescription")) {
            viewType = LINK_DESCRIPTION_TYPE;
        }
        else if (message.getType().equalsIgnoreCase(MessageModelConstant.DATE_MESSAGE_VIEW)) {
            viewType = DEFAULT_DATE_HEADER_TYPE;
        } else if (message.getType().equalsIgnoreCase(MessageModelConstant.AUDIO_CAST_MESSAGE)) {
            viewType = AUDIO_CAST_TYPE;
        } else {
            // Falls back to text (131), then checks each custom config in list order; the first
            // one the checker matches supplies its byte type as the result instead. With an empty
            // list the checker is never consulted, so a null checker throws only when custom
            // configs exist.
            viewType = DEFAULT_TEXT_TYPE;
            for (ContentTypeConfig contentTypeConfig : contentTypeConfigs) {
                if (contentChecker == null)
                    throw new IllegalArgumentException("ContentChecker cannot be null when using custom content types!");
                if (contentChecker.matches2(message, ContentTypeConfig.getType(contentTypeConfig)))
                    return (short) ContentTypeConfig.getType(contentTypeConfig);
            }
        }

        return viewType;
    }

    /**
     * Each register method replaces the holder class and layout of one slot and returns this, so
     * calls can be chained; the change only affects holders that createHolderForType creates
     * afterwards. This slot serves +150, incoming audio cast messages.
     */
    public MessageHolders registerIncomingClips(@NonNull Class<? extends BaseMessageViewHolder> holder,
                                                 @LayoutRes int layout) {
        this.incomingClipsConfig.holderClass = holder;
        this.incomingClipsConfig.layoutRes = layout;

        return this;
    }
    /**
     * Slot for -150, audio cast messages from the current sender.
     */
    public MessageHolders registerOutgoingClips(@NonNull Class<? extends BaseMessageViewHolder> holder,
                                                 @LayoutRes int layout) {
        this.outgoingClipsConfig.holderClass = holder;
        this.outgoingClipsConfig.layoutRes = layout;

        return this;
    }
    /**
     * Slot for -149, shareContact messages from the current sender.
     */
    public MessageHolders registerOutgoingContact(@NonNull Class<? extends BaseMessageViewHolder> holder,
                                                @LayoutRes int layout) {
        this.outgoingContactConfig.holderClass = holder;
        this.outgoingContactConfig.layoutRes = layout;

        return this;
    }

    /**
     * Slot for +149, incoming shareContact messages.
     */
    public MessageHolders registerIncomingContact(@NonNull Class<? extends BaseMessageViewHolder> holder,
                                                  @LayoutRes int layout) {
        this.incomingContactConfig.holderClass = holder;
        this.incomingContactConfig.layoutRes = layout;

        return this;
    }

    /**
     * Slot for -147, outgoing linkDescription messages.
     */
    public MessageHolders registerOutgoingLinkSummary(@NonNull Class<? extends BaseMessageViewHolder> holder,
                                                      @LayoutRes int layout) {
        this.outgoingLinkSummaryConfig.holderClass = holder;
        this.outgoingLinkSummaryConfig.layoutRes = layout;

        return this;
    }

    /**
     * Slot for +147, incoming linkDescription messages.
     */
    public MessageHolders registerIncomingLinkSummary(@NonNull Class<? extends BaseMessageViewHolder> holder,
                                                      @LayoutRes int layout) {
        this.incomingLinkSummaryConfig.holderClass = holder;
        this.incomingLinkSummaryConfig.layoutRes = layout;

        return this;
    }


    /**
     * Slot for +136, incoming likedStory messages.
     */
    public MessageHolders registerIncomingLikedStory(@NonNull Class<? extends BaseMessageViewHolder> holder,
                                                     @LayoutRes int layout) {
        this.incomingLikedStoryConfig.holderClass = holder;
        this.incomingLikedStoryConfig.layoutRes = layout;

        return this;
    }

    /**
     * Slot for +133: incoming messages with the post flag set whose type string matched none of
     * the earlier checks.
     */
    public MessageHolders registerIncomingPost(@NonNull Class<? extends BaseMessageViewHolder> holder,
                                               @LayoutRes int layout) {
        this.incomingPostConfig.holderClass = holder;
        this.incomingPostConfig.layoutRes = layout;

        return this;
    }

    /**
     * Slot for +137, incoming repliedStory messages.
     */
    public MessageHolders registerIncomingRepliedStory(@NonNull Class<? extends BaseMessageViewHolder> holder,
                                                       @LayoutRes int layout) {
        this.incomingRepliedStoryConfig.holderClass = holder;
        this.incomingRepliedStoryConfig.layoutRes = layout;

        return this;
    }

    /**
     * Slot for +131: incoming text, which is also the fallback for unknown types that no custom
     * config claims.
     */
    public MessageHolders registerIncomingText(@NonNull Class<? extends BaseMessageViewHolder> holder,
                                               @LayoutRes int layout) {
        this.incomingTextConfig.holderClass = holder;
        this.incomingTextConfig.layoutRes = layout;

        return this;
    }

    /**
     * Serves both 143 and -143, so missed calls use one holder whatever the direction.
     */
    public MessageHolders registerMissedCall(@NonNull Class<? extends BaseMessageViewHolder> holder,
                                             @LayoutRes int layout) {
        this.missedCallConfig.holderClass = holder;
        this.missedCallConfig.layoutRes = layout;

        return this;
    }

    /**
     * Serves both 145 and -145, so missed video calls use one holder whatever the direction.
     */
    public MessageHolders registerMissedVideoCall(@NonNull Class<? extends BaseMessageViewHolder> holder,
                                                  @LayoutRes int layout) {
        this.missedVideoCallConfig.holderClass = holder;
        this.missedVideoCallConfig.layoutRes = layout;

        return this;
    }

    /**
     * Slot for -142, outgoing audioVoiceNotes messages.
     */
    public MessageHolders registerOutgoingVoiceNotes(@NonNull Class<? extends BaseMessageViewHolder> holder,
                                                     @LayoutRes int layout) {
        this.outgoingVoiceNotesConfig.holderClass = holder;
        this.outgoingVoiceNotesConfig.layoutRes = layout;

        return this;
    }

    /**
     * Slot for -135, outgoing deleted messages.
     */
    public MessageHolders registerOutgoingDeleted(@NonNull Class<? extends BaseMessageViewHolder> holder,
                                                  @LayoutRes int layout) {
        this.outgoingDeletedConfig.holderClass = holder;
        this.outgoingDeletedConfig.layoutRes = layout;

        return this;
    }

    /**
     * Slot for -139, outgoing documentSharing messages.
     */
    public MessageHolders registerOutgoingDocument(@NonNull Class<? extends BaseMessageViewHolder> holder,
                                                   @LayoutRes int layout) {
        this.outgoingDocumentConfig.holderClass = holder;
        this.outgoingDocumentConfig.layoutRes = layout;

        return this;
    }

    /**
     * Slot for -148, outgoing audioSharing messages.
     */
    public MessageHolders registerOutgoingExternalAudio(@NonNull Class<? extends BaseMessageViewHolder> holder,
                                                        @LayoutRes int layout) {
        this.outgoingExternalAudioConfig.holderClass = holder;
        this.outgoingExternalAudioConfig.layoutRes = layout;

        return this;
    }

    /**
     * Slot for -141, outgoing externalShareArticle messages.
     */
    public MessageHolders registerOutgoingExternalArticle(@NonNull Class<? extends BaseMessageViewHolder> holder,
                                                          @LayoutRes int layout) {
        this.outgoingExternalArticleConfig.holderClass = holder;
        this.outgoingExternalArticleConfig.layoutRes = layout;

        return this;
    }

    /**
     * Slot for -140: outgoing captioned images, videos and external image or video shares.
     */
    public MessageHolders registerOutgoingExternalImage(@NonNull Class<? extends BaseMessageViewHolder> holder,
                                                        @LayoutRes int layout) {
        this.outgoingExternalImageConfig.holderClass = holder;
        this.outgoingExternalImageConfig.layoutRes = layout;

        return this;
    }


    /**
     * Slot for -132: outgoing uncaptioned images, videos and external image or video shares.
     */
    public MessageHolders registerOutgoingImage(@NonNull Class<? extends BaseMessageViewHolder> holder,
                                                        @LayoutRes int layout) {
        this.outgoingImageConfig.holderClass = holder;
        this.outgoingImageConfig.layoutRes = layout;

        return this;
    }

    /**
     * Slot for -136, outgoing likedStory messages.
     */
    public MessageHolders registerOutgoingLikedStory(@NonNull Class<? extends BaseMessageViewHolder> holder,
                                                     @LayoutRes int layout) {
        this.outgoingLikedStoryConfig.holderClass = holder;
        this.outgoingLikedStoryConfig.layoutRes = layout;

        return this;
    }

    /**
     * Slot for -133, outgoing messages with the post flag.
     */
    public MessageHolders registerOutgoingPost(@NonNull Class<? extends BaseMessageViewHolder> holder,
                                               @LayoutRes int layout) {
        this.outgoingPostConfig.holderClass = holder;
        this.outgoingPostConfig.layoutRes = layout;

        return this;
    }

    /**
     * Slot for -137, outgoing repliedStory messages.
     */
    public MessageHolders registerOutgoingRepliedStory(@NonNull Class<? extends BaseMessageViewHolder> holder,
                                                       @LayoutRes int layout) {
        this.outgoingRepliedStoryConfig.holderClass = holder;
        this.outgoingRepliedStoryConfig.layoutRes = layout;

        return this;
    }

    /**
     * Slot for -131: outgoing text and unclaimed unknown types.
     */
    public MessageHolders registerOutgoingText(@NonNull Class<? extends BaseMessageViewHolder> holder,
                                               @LayoutRes int layout) {
        this.outgoingTextConfig.holderClass = holder;
        this.outgoingTextConfig.layoutRes = layout;

        return this;
    }



    /**
     * Slot for +142, incoming audioVoiceNotes messages.
     */
    public MessageHolders registerIncomingVoiceNotes(@NonNull Class<? extends BaseMessageViewHolder> holder,
                                                     @LayoutRes int layout) {
        this.incomingVoiceNotesConfig.holderClass = holder;
        this.incomingVoiceNotesConfig.layoutRes = layout;

        return this;
    }

    /**
     * Slot for +135, incoming deleted messages.
     */
    public MessageHolders registerIncomingDeleted(@NonNull Class<? extends BaseMessageViewHolder> holder,
                                                  @LayoutRes int layout) {
        this.incomingDeletedConfig.holderClass = holder;
        this.incomingDeletedConfig.layoutRes = layout;

        return this;
    }

    /**
     * Slot for +139, incoming documentSharing messages.
     */
    public MessageHolders registerIncomingDocument(@NonNull Class<? extends BaseMessageViewHolder> holder,
                                                   @LayoutRes int layout) {
        this.incomingDocumentConfig.holderClass = holder;
        this.incomingDocumentConfig.layoutRes = layout;

        return this;
    }

    /**
     * Slot for +148, incoming audioSharing messages.
     */
    public MessageHolders registerIncomingExternalAudio(@NonNull Class<? extends BaseMessageViewHolder> holder,
                                                        @LayoutRes int layout) {
        this.incomingExternalAudioConfig.holderClass = holder;
        this.incomingExternalAudioConfig.layoutRes = layout;

        return this;
    }

    /**
     * Slot for +141, incoming externalShareArticle messages.
     */
    public MessageHolders registerIncomingExternalArticle(@NonNull Class<? extends BaseMessageViewHolder> holder,
                                                          @LayoutRes int layout) {
        this.incomingExternalArticleConfig.holderClass = holder;
        this.incomingExternalArticleConfig.layoutRes = layout;

        return this;
    }

    /**
     * Slot for +140: incoming captioned images, videos and external image or video shares.
     */
    public MessageHolders registerIncomingExternalImage(@NonNull Class<? extends BaseMessageViewHolder> holder,
                                                        @LayoutRes int layout) {
        this.incomingExternalImageConfig.holderClass = holder;
        this.incomingExternalImageConfig.layoutRes = layout;

        return this;
    }


    /**
     * Slot for +132: incoming uncaptioned images, videos and external image or video shares.
     */
    public MessageHolders registerIncomingImage(@NonNull Class<? extends BaseMessageViewHolder> holder,
                                                        @LayoutRes int layout) {
        this.incomingImageConfig.holderClass = holder;
        this.incomingImageConfig.layoutRes = layout;

        return this;
    }


    /**
     * Serves both 130 and -130: date messages and every item that is not a MessageModel.
     */
    public MessageHolders registerDateHeader(@NonNull Class<? extends BaseMessageViewHolder> holder,
                                             @LayoutRes int layout) {
        this.dateHeaderConfig.holderClass = holder;
        this.dateHeaderConfig.layoutRes = layout;

        return this;
    }

    /**
     * Serves both 134 and -134, groupUpdated messages in either direction.
     */
    public MessageHolders registerGroupUpdate(@NonNull Class<? extends BaseMessageViewHolder> holder,
                                              @LayoutRes int layout) {
        this.groupUpdateConfig.holderClass = holder;
        this.groupUpdateConfig.layoutRes = layout;

        return this;
    }

    /**
     * Serves both 144 and -144, encryptedMessage messages in either direction.
     */
    public MessageHolders registerEncryptedMessage(@NonNull Class<? extends BaseMessageViewHolder> holder,
                                                   @LayoutRes int layout) {
        this.encryptedMessageConfig.holderClass = holder;
        this.encryptedMessageConfig.layoutRes = layout;

        return this;
    }

    /**
     * Pairs a custom byte type with its incoming and outgoing holder configs. createHolderForType
     * reads the fields directly, and resolveViewType reads the type through getType.
     */
    private static class ContentTypeConfig {
        private byte type;
        private HolderConfig incomingHolder;
        private HolderConfig outgoingHolder;

        static HolderConfig getIncomingHolder(ContentTypeConfig contentTypeConfig) {
            return contentTypeConfig.incomingHolder;
        }
        static HolderConfig getOutgoingHolder(ContentTypeConfig contentTypeConfig) {
            return contentTypeConfig.outgoingHolder;
        }
        static byte getType(ContentTypeConfig contentTypeConfig) {
            return contentTypeConfig.type;
        }
    }

    /**
     * A mutable pair of holder class and layout resource, where layoutRes starts at 0. As a
     * non-static inner class, each instance is tied to the MessageHolders that created it.
     */
    private class HolderConfig<T extends MessageModel> {
        protected Class<? extends BaseMessageViewHolder> holderClass;
        protected int layoutRes;

        HolderConfig(Class<? extends BaseMessageViewHolder> holderClass) {
            this.holderClass = holderClass;
        }
    }

    /**
     * An optional hook for holders: instantiateHolder calls applyStyle once, right after
     * construction, when a style is supplied.
     */
    interface DefaultMessageViewHolder {

        void applyStyle(MessagesListStyle messagesListStyle);
    }

    /**
     * Shows a date label for a date message. It prefers, in this order, the today string, the
     * yesterday string, the custom formatter's output, and finally the timestamp formatted with
     * dateFormat.
     */
    public static class DefaultDateHeaderViewHolder extends BaseOutcomingMessageViewHolder {

        protected TextView dateTextView;
        protected String dateFormat;
        protected DateFormatter.Formatter formatter;

        public DefaultDateHeaderViewHolder(View itemView) {
            super(itemView);
            dateTextView = (TextView) itemView.findViewById(R.id.messageText);
        }

        @Override
        public void applyStyle(MessagesListStyle messagesListStyle) {
            // Falls back to the day-month-year template when the style gives no header format.
            dateFormat = messagesListStyle.getDateHeaderFormat();
            dateFormat = dateFormat == null ? DateFormatter.Template.STRING_DAY_MONTH_YEAR.getTemplate() : dateFormat;
        }

        @Override
        public void bind(MessageModel date) {
            if (dateTextView != null) {
                String text = null;
                // Relies on the static context that instantiateHolder sets, and instantiateHolder
                // has run before this holder can be bound.
                if (DateUtils.isToday(date.getTimestamp())) {
                    text = MessageHolders.context.getString(R.string.today);
                } else if (isYesterday(new Date(date.getTimestamp()))) {
                    text = MessageHolders.context.getString(R.string.yesterday);
                } else {
                    if (this.formatter != null) {
                        text = this.formatter.format(new Date(date.getTimestamp()));
                    }
                }
                // DateFormatter.format with dateFormat is used only when neither today, yesterday
                // nor the formatter produced text. For example, a timestamp three days old with no
                // formatter set is shown in dateFormat.
                dateTextView.setText(text == null ? DateFormatter.format(new Date(date.getTimestamp()),
                        dateFormat) : text);
            }
        }
    }

    static boolean isYesterday(Date date) {
        return isDateYesterday(date);
    }

    /**
     * Base class for message holders. bindHolder sets imageLoader and highlighted before each
     * bind, so subclasses can read them inside bind.
     */
    public abstract static class BaseMessageViewHolder<MESSAGE extends MessageModel> extends ViewHolder<MessageModel> {

        public ImageLoader imageLoader;
        /**
         * Copied from bindHolder's isSelected on every bind and exposed through isHighlighted.
         */
        boolean highlighted;

        public boolean isHighlighted() {
            return highlighted;
        }

        public BaseMessageViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Installs a movement method that sends links containing /gc/ to the shared callback and
         * otherwise keeps normal link handling, while forwarding touches to the row so its own
         * listeners still react. In selection mode it passes nothing to the row and returns false.
         */
        protected void configureLinks(TextView messageText) {
            // Turns off the TextView's own link clicking, so the onTouchEvent below decides what a
            // tap on a link does.
            messageText.setLinksClickable(false);
            messageText.setMovementMethod(new LinkMovementMethod() {

                @Override
                public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
                    boolean processed = false;
                    if (!MessagesListAdapter.isSelectionMode) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            String url = TextViewClickMovement.getClickedText(widget, buffer, event);
                            // Only an ACTION_UP on text that is a web URL containing /gc/ goes to
                            // callBack.onLinkClicked; any other tap falls through to the default
                            // LinkMovementMethod handling. callBack must already have been set by
                            // the one-argument constructor.
                            if (Patterns.WEB_URL.matcher(url).matches() && url.contains("/gc/")) {
                                callBack.onLinkClicked(url);
                                // The row still receives the up event, and returning false reports
                                // the touch as not handled by the link layer.
                                itemView.onTouchEvent(event);
                                return false;
                            } else {
                                processed = super.onTouchEvent(widget, buffer, event);
                            }
                        }
                        // Every event outside selection mode, including down and move, is
                        // forwarded to the row. Only ACTION_UP ever reaches the default link
                        // handling, so processed stays false for every other action.
                        itemView.onTouchEvent(event);
                    }
                    return processed;
                }

            });
        }
    }

    /**
     * Adds one day in milliseconds and asks whether the result falls today. For example, yesterday
     * at 23:30 plus 24 hours is today at 23:30, so the result is true, while two days ago at 10:00
     * lands on yesterday and gives false.
     */
    private static boolean isDateYesterday(Date date) {
        return DateUtils.isToday(date.getTime() + DateUtils.DAY_IN_MILLIS);
    }


    /**
     * Maps flags 1 to 7 to fixed hex color strings; any other value, including 0 and negatives,
     * gives white, #FFFFFF.
     */
    public static String getAvatarColor(int processFlag) {
        if (1 == processFlag)
            return "#E74C3C";
        if (2 == processFlag)
            return "#8E44AD";
        if (3 == processFlag)
            return "#3498DB";
        if (4 == processFlag)
            return "#16A085";
        if (5 == processFlag)
            return "#F39C12";
        if (6 == processFlag)
            return "#2ECC71";
        if (7 == processFlag)
            return "#515A5A";
        else
            return "#FFFFFF";
    }

    /**
     * A static accessor pair for the shared media base URL, so every instance and holder sees the
     * same value.
     */
    public static String getMediaBaseUrl() {
        return mediaBaseUrl;
    }

    public static void setMediaBaseUrl(String mediaBaseUrl) {
        MessageHolders.mediaBaseUrl = mediaBaseUrl;
    }

    /**
     * Instance setters that write static fields, so setting a value through one instance changes
     * it for every instance and holder.
     */
    public void setShowTime(boolean showTime) {
        MessageHolders.showTime = showTime;
    }

    public void setCurrentDate(Date currentDate) {
        MessageHolders.currentDate = currentDate;
    }

    /**
     * Returns the text after passing it through StringEscapeUtils.a. If that call throws, the
     * exception is swallowed and the input comes back unchanged.
     */
    public static String escapeText(String text)
    {
        try {
            text= StringEscapeUtils.a(text);
        } catch (Exception e) {

        }
        return text;
    }



}
