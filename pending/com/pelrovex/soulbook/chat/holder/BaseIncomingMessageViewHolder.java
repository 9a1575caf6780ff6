/*
 * Binds one incoming chat message onto an inflated row: forward marker, selection highlight, time
 * label, a reply preview and tap handlers for media bubbles. The constructor looks up every view
 * once by ID, and bind then runs each time the row shows a message, so each step sets visibility
 * and colours in both directions for a recycled row. The reply preview converts older hints,
 * parses the JSON hint with Gson and looks up the replied sender through ParentMessageFinder. A
 * chain of type checks then picks thumbnail, icon and label. Context, chat type and click listener
 * come from static members of MessageHolders.
 */
package com.pelrovex.soulbook.chat.holder;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dorvavio.Utils.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.evrilor.chatsdk.messaging.data.MessageModelConstant;
import com.evrilor.chatsdk.messaging.database.model.ContactModel;
import com.evrilor.chatsdk.messaging.database.model.MessageModel;
import com.evrilor.chatsdk.xmpp.XMPPClient;
import com.evrilor.chatsdk.xmpp.messageparser.ReplyHintData;
import com.pelrovex.soulbook.chat.utils.ChatFileUtils;
import com.pelrovex.soulbook.chat.utils.ChatWrapUtils;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;
import com.ui.chat.messages.MessagesListStyle;
import com.ui.chat.utils.ChatContants;
import com.ui.chat.utils.DateFormatter;
import com.ui.chat.utils.TextFormatter;

import in.dorvavio.mobile.R;

import java.io.File;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract holder for the incoming side; fields are filled by findViewById and stay null when a
 * subclass layout lacks that ID, which is why bind checks many of them before use.
 */
public abstract class BaseIncomingMessageViewHolder<MESSAGE extends MessageModel>
        extends MessageHolders.BaseMessageViewHolder<MESSAGE>
        implements MessageHolders.DefaultMessageViewHolder {



    /**
     * Reply preview views: replyTextView shows a plain-text reply, while replyMessageView shows a
     * label with a leading icon for media and other typed replies.
     */
    protected CardView replyView;
    protected TextView replyTextView, replyUserName, replyMessageView;
    protected TextView messageTimeView;
    protected TextView groupNameView;
    protected ImageView currentImage;
    /**
     * bubbleView is dimmed on selection and receives the tap listeners; backgroundView is the
     * full-row area painted with the selection colour.
     */
    protected ViewGroup bubbleView;
    protected ViewGroup backgroundView;
    /**
     * Coloured stripe beside the reply preview, tinted with the replied sender's colour or with
     * the primary colour for the local user.
     */
    protected FrameLayout leftBackground;
    protected LinearLayout forwardView;

    /**
     * Returns true only when the key exists and reads as boolean true; {"isGif":"true"} also
     * passes because org.json accepts that string, while a value such as "yes" throws
     * JSONException, which is logged and gives false.
     */
    public boolean isGifPayload(JSONObject data) {
        try {
            if (data.has("isGif") && data.getBoolean("isGif")) {
                return true;
            }
        } catch (JSONException e) {
            Logger.logException(e);
        }
        return false;
    }
    /**
     * Runs once per inflated row; bind reuses these references for every message the row later
     * shows.
     */
    public BaseIncomingMessageViewHolder(View itemView) {
        super(itemView);

        messageTimeView = itemView.findViewById(R.id.messageTime);

        replyView = itemView.findViewById(R.id.particular_reply_view);
        replyUserName = itemView.findViewById(R.id.reply_user_name);
        replyTextView = itemView.findViewById(R.id.reply_text_message);
        replyMessageView = itemView.findViewById(R.id.reply_user_message);
        currentImage = itemView.findViewById(R.id.currentImage);

        groupNameView = itemView.findViewById(R.id.groupName);

        backgroundView = itemView.findViewById(R.id.backgroundView);
        forwardView = itemView.findViewById(R.id.forwardView);

        bubbleView = itemView.findViewById(R.id.bubble);
        leftBackground=itemView.findViewById(R.id.leftBackground);
    }

    /**
     * Empty body, so a MessagesListStyle passed in has no effect on these views.
     */
    @Override
    public void applyStyle(MessagesListStyle style) {

    }

    /**
     * Steps run in a fixed order: forward marker, selection, time, reply preview, then tap
     * handlers; each is independent and guarded for its own missing views.
     */
    @Override
    public void bind(final MessageModel message) {


        // Set in both directions so a recycled row never keeps the marker of a forwarded message
        // it showed before.
        if (forwardView != null) {
            forwardView.setVisibility(message.getFwd() ? View.VISIBLE : View.GONE);
        }


        // Group updates, encryption notices and missed-call rows are left out of the selection
        // highlight; for them the background and alpha keep whatever this step last set on the
        // row.
        if (!message.getType().equalsIgnoreCase("groupUpdated") &&
                !message.getType().equalsIgnoreCase("encryptedMessage") &&
                !message.getType().equalsIgnoreCase("missedCall") &&
                !message.getType().equalsIgnoreCase("missedVideoCall") && backgroundView != null) {


            // Both branches set colour and alpha together, e.g. a row selected at 0.7 alpha
            // returns to 1.0 and a transparent background when it is bound to an unselected
            // message.
            if (message.isSelected()) {
                backgroundView.setBackgroundColor(MessageHolders.context.getResources().getColor(R.color.background_selection_color));
                bubbleView.setAlpha(0.7f);
            } else {
                backgroundView.setBackgroundColor(MessageHolders.context.getResources().getColor(android.R.color.transparent));
                bubbleView.setAlpha(1.0f);
            }
        }

        // Uses the holder's own isSelected() rather than the message flag above, so selector
        // drawables on the bubble follow the holder state.
        if (bubbleView != null) {
            bubbleView.setSelected(isSelected());
        }


        // The timestamp is taken as milliseconds since the epoch, as java.util.Date expects, and
        // shown with the time-only template.
        if (messageTimeView != null) {
            long time = message.getTimestamp();
            messageTimeView.setText(DateFormatter.format(
                    new Date(time), DateFormatter.Template.TIME));
        }


        // The preview is built only when a hint exists and the reply view is in the layout;
        // otherwise the else branch at the end hides it.
        if (replyView != null && !TextUtils.isEmpty(message.getReplyToHint())) {
            String hint = message.getReplyToHint();
            {
                // version 0 messages carry the reply hint in an older format
                if (message.getMsgVer() == 0) {
                    hint = new ChatWrapUtils().convertReplyHint(message, message.getReplyToHint());
                }
            }

            /**
             * bind the message list for reply view
             */
            if (!TextUtils.isEmpty(hint)) {
                // Malformed JSON is logged and treated as a null result; a null result or an empty
                // message hides the reply view.
                ReplyHintData getReplyHint = null;
                // JsonParseException also covers Gson syntax errors, so bad input leaves
                // getReplyHint null instead of crashing the bind.
                try {
                    getReplyHint = new Gson().fromJson(hint, ReplyHintData.class);
                } catch (JsonParseException e) {
                    Logger.logException(e);
                }
                ContactModel user = null;
                // Hidden up front so a recycled row shows the group line only when the current
                // hint carries a group name.
                groupNameView.setVisibility(View.GONE);


                if (getReplyHint != null && !TextUtils.isEmpty(getReplyHint.getMsg())) {
                    replyView.setVisibility(View.VISIBLE);

                    // The hint's name is a default; the contact lookup below can replace it with
                    // the stored name or with "You".
                    replyUserName.setText(getReplyHint.getName());


                    /*
                     *
                     * Look up the sender of the replied message to show either "You" or their name
                     *
                     * */
                    if (ParentMessageFinder.getInstance() != null) {

                        // Lookup key is the replied message ID plus the hint's sender ID and name;
                        // a null result keeps the hint name and leaves the colours as they are.
                        user = ParentMessageFinder.getInstance().getSenderContact(message.getReplyToMsgId(), getReplyHint.getId(),
                                getReplyHint.getName());

                        // Sender colouring applies only to another user, and only in a group chat
                        // or when the hint names a group; a one-to-one reply from another user
                        // without a group name keeps the current colours.
                        if (user != null && !TextUtils.isEmpty(user.getId()) && !user.getId().equals(XMPPClient.USER) && (MessageHolders.getChatType().equals("groupchat") || !TextUtils.isEmpty(getReplyHint.getGrpName()))) {
                            ChatFileUtils.applyUserColor(replyUserName, leftBackground, user.getId());
                            ChatFileUtils.setGroupNameColor(groupNameView, user.getId());
                        }

                        // Another user with a name shows that name; the local user, matched by ID
                        // against XMPPClient.USER, shows "You" in the primary colour on both the
                        // label and the stripe.
                        if (user != null && !TextUtils.isEmpty(user.getName()) && !TextUtils.isEmpty(user.getId()) && !user.getId().equals(XMPPClient.USER)) {
                            replyUserName.setText(user.getName());
                        } else if (user != null && !TextUtils.isEmpty(user.getId()) && user.getId().equals(XMPPClient.USER)) {
                            replyUserName.setText(R.string.you);
                            replyUserName.setTextColor(MessageHolders.context.getColor(R.color.colorPrimary));
                            leftBackground.setBackgroundTintList(ColorStateList.valueOf(MessageHolders.context.getColor(R.color.colorPrimary)));

                        }

                    }

                    /*
                     *
                     * check Group Name
                     *
                     * */
                    try {
                        // If decoding throws, the exception is logged and the group line stays
                        // hidden, because visibility is set only after the text.
                        if (!TextUtils.isEmpty(getReplyHint.getGrpName())) {
                            groupNameView.setText(MessageHolders.decodeText(getReplyHint.getGrpName()));
                            groupNameView.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        Logger.logException(e);
                    }

                    Log.e("replyHint --> ", "onBind: " + getReplyHint.getMsg());

                    // The hint message is treated as a media reference and resolved to a local
                    // file; a missing file sends the chain below to the branches driven by the
                    // hint's type string.
                    File thumbnailFile = ChatFileUtils.getLocalFile(MessageHolders.context, getReplyHint.getMsg());


                    // Defaults for the media case; non-visual branches below hide currentImage,
                    // and the final fallback swaps to the plain text view.
                    currentImage.setVisibility(View.VISIBLE);
                    replyMessageView.setVisibility(View.VISIBLE);
                    replyTextView.setVisibility(View.GONE);

                    // A local thumbnail is used only when it exists as a regular image or video
                    // file (or the reply is a GIF) and the replied message is not plain text;
                    // otherwise the chain falls through to the
                    // hint's own type string, so a media reply whose file was never downloaded
                    // still gets its icon and label from the remote thumbnail.
                    if (thumbnailFile != null && thumbnailFile.isFile() &&
                            !getReplyHint.getType().equalsIgnoreCase("text") && !getReplyHint.getType().equalsIgnoreCase("replyedText") &&
                            (ChatFileUtils.isImageFile(thumbnailFile.getAbsolutePath()) || ChatFileUtils.isVideoFile(thumbnailFile.getAbsolutePath()) || getReplyHint.getType().equalsIgnoreCase("GIF"))) {

                        // Inside the local-file branch the image test comes first, then a video
                        // that is not a GIF, then GIF; e.g. a GIF whose local file is a video
                        // skips the video branch and loads the hint thumbnail instead of the local
                        // file.
                        if (ChatFileUtils.isImageFile(thumbnailFile.getAbsolutePath())) { //check whether the URI is a image

                            if (currentImage != null && imageLoader != null) {
                                this.imageLoader.loadImage(currentImage, thumbnailFile.getAbsolutePath());
                            }
                            // A caption, decoded and formatted, replaces the generic label;
                            // without one the generic "photo" string is used.
                            if (!TextUtils.isEmpty(getReplyHint.getCaption())) { //check whether the reply has a caption

                                replyMessageView.setText(TextFormatter.applyFormatting(MessageHolders.decodeText(getReplyHint.getCaption())));

                            } else {
                                replyMessageView.setText(R.string.photo);
                            }
                            replyMessageView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_image_reply, 0, 0, 0);

                        }else if ((ChatFileUtils.isVideoFile(thumbnailFile.getAbsolutePath())) && !getReplyHint.getType().equalsIgnoreCase("GIF")) { //check whether the URI is a Video

                            if (currentImage != null && imageLoader != null) {
                                this.imageLoader.loadImage(currentImage, thumbnailFile.getAbsolutePath());
                            }

                            if (!TextUtils.isEmpty(getReplyHint.getCaption())) { //check whether the reply has a caption
                                replyMessageView.setText(TextFormatter.applyFormatting(MessageHolders.decodeText(getReplyHint.getCaption())));
                            } else {
                                replyMessageView.setText(R.string.video);
                            }
                            replyMessageView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_video_reply, 0, 0, 0);

                        } else if (getReplyHint.getType().equalsIgnoreCase("GIF")) { // Check for GIF

                            if (currentImage != null && imageLoader != null) {
                                imageLoader.loadImage(currentImage, getReplyHint.getThumbnail());
                            }

                            if (!TextUtils.isEmpty(getReplyHint.getCaption())) { // Check if the GIF contains a caption
                                replyMessageView.setText(TextFormatter.applyFormatting(MessageHolders.decodeText(getReplyHint.getCaption())));
                            } else {
                                replyMessageView.setText(R.string.gif);
                            }
                            replyMessageView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gifbutton, 0, 0, 0);
                        }

                    } else if (ChatFileUtils.isValidUrl(getReplyHint.getMsg()) && getReplyHint.getType().equalsIgnoreCase("post")) {


                        if (currentImage != null && imageLoader != null) {
                            this.imageLoader.loadImage(currentImage, getReplyHint.getMsg());
                        }
                        replyMessageView.setText(MessageHolders.context.getString(R.string.post));

                        replyMessageView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_push_pin, 0, 0, 0);
                    } else if (getReplyHint.getType().toLowerCase().contains("image")) {

                        if (currentImage != null && imageLoader != null) {
                            this.imageLoader.loadImage(currentImage, getReplyHint.getThumbnail());
                        }
                        if (!TextUtils.isEmpty(getReplyHint.getCaption())) { //check whether the reply has a caption

                            replyMessageView.setText(TextFormatter.applyFormatting(MessageHolders.decodeText(getReplyHint.getCaption())));

                        } else {
                            replyMessageView.setText(R.string.photo);
                        }
                        replyMessageView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_image_reply, 0, 0, 0);

                    } else if (getReplyHint.getType().toLowerCase().contains("video")) {

                        if (currentImage != null && imageLoader != null) {
                            this.imageLoader.loadImage(currentImage, getReplyHint.getThumbnail());
                        }

                        if (!TextUtils.isEmpty(getReplyHint.getCaption())) { //check whether the reply has a caption
                            replyMessageView.setText(TextFormatter.applyFormatting(MessageHolders.decodeText(getReplyHint.getCaption())));
                        } else {
                            replyMessageView.setText(R.string.video);
                        }
                        replyMessageView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_video_reply, 0, 0, 0);


                    } else if (getReplyHint.getType().toLowerCase().contains("document")) {

                        currentImage.setVisibility(View.GONE);

                        // Document previews show the decoded message text as their label; when it
                        // is empty the label is not set here.
                        if (!TextUtils.isEmpty(getReplyHint.getMsg())) {
                            replyMessageView.setText(MessageHolders.decodeText(getReplyHint.getMsg()));
                        }

                        Bitmap bmThumbnail;

                        if (!TextUtils.isEmpty(getReplyHint.getThumbnail())) {
                            String imageUrl = getReplyHint.getThumbnail();

                            // The literal placeholder "empty" marks a document without a thumbnail
                            // and skips the lookup.
                            if (!TextUtils.isEmpty(imageUrl) && (!imageUrl.equalsIgnoreCase("empty"))) {

                                // Chooses the sent-media folder when the replied sender's ID
                                // equals the stored user ID, else the received-media folder; with
                                // no contact found it uses the received folder.
                                boolean isFromCurrentUser = user != null && !TextUtils.isEmpty(user.getId()) && user.getId().equals(SharedPreferenceUtil.getInstance().getUserId());
                                File mediaFile;
                                if (isFromCurrentUser) {
                                     mediaFile = ChatFileUtils.getSentMediaFile(MessageHolders.context, ChatContants.getFileNameFromUrl(imageUrl));
                                } else {
                                     mediaFile = ChatFileUtils.getReceivedMediaFile(MessageHolders.context, ChatContants.getFileNameFromUrl(imageUrl));
                                }

                                if (mediaFile != null && mediaFile.isFile()) {

                                    // If no bitmap can be created, currentImage stays hidden as
                                    // set at the start of this branch.
                                    bmThumbnail = ChatFileUtils.createThumbnail(MessageHolders.context, mediaFile.getAbsolutePath());

                                    if (bmThumbnail != null) {
                                        currentImage.setVisibility(View.VISIBLE);


                                        // Center crop, then rounded corners of 0, 9 dp, 8 dp and
                                        // 0, which Glide applies to top-left, top-right,
                                        // bottom-right and bottom-left in that order.
                                        RequestOptions requestOptions = new RequestOptions()
                                                .diskCacheStrategy(DiskCacheStrategy.a)
                                                .l0(new CenterCrop(), new GranularRoundedCorners(0.0f, ChatContants.dpToPx(9, MessageHolders.context),
                                                        ChatContants.dpToPx(8, MessageHolders.context), 0.0f));
                                        Glide.with(MessageHolders.context)
                                                .h(requestOptions)
                                                .load(bmThumbnail)
                                                .J0(0.5f)
                                                .into(currentImage);
                                    }
                                }
                            }
                        }
                        // The document icon is set whether or not a thumbnail was found.
                        replyMessageView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_doc_reply, 0, 0, 0);
                    } else if (getReplyHint.getType().equals(MessageModelConstant.AUDIO_CAST_MESSAGE)) {

                        currentImage.setVisibility(View.GONE);

                        if (!TextUtils.isEmpty(getReplyHint.getMsg())) {
                            replyMessageView.setText(MessageHolders.decodeText(getReplyHint.getMsg()));
                        } else {
                            replyMessageView.setText(MessageHolders.context.getString(R.string.clips));
                        }

                        replyMessageView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_clips, 0, 0, 0);

                    } else if (getReplyHint.getType().toLowerCase().contains("audio")) {

                        currentImage.setVisibility(View.GONE);

                        if (!TextUtils.isEmpty(getReplyHint.getMsg())) {
                            replyMessageView.setText(MessageHolders.decodeText(getReplyHint.getMsg()));
                        }

                        replyMessageView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mic_reply, 0, 0, 0);


                    } else if (getReplyHint.getType().toLowerCase().contains("contact")) {
                        currentImage.setVisibility(View.GONE);

                        if (!TextUtils.isEmpty(getReplyHint.getMsg())) {
                            replyMessageView.setText(MessageHolders.decodeText(getReplyHint.getMsg()));
                        }

                        replyMessageView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_person_reply, 0, 0, 0);


                    } else if (getReplyHint.getType().toLowerCase().contains("video")) {

                        if (currentImage != null && imageLoader != null) {
                            this.imageLoader.loadImage(currentImage, getReplyHint.getThumbnail());
                        }

                        if (!TextUtils.isEmpty(getReplyHint.getCaption())) { //check whether the reply has a caption
                            replyMessageView.setText(TextFormatter.applyFormatting(MessageHolders.decodeText(getReplyHint.getCaption())));
                        } else {
                            replyMessageView.setText(R.string.video);
                        }
                        replyMessageView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_video_reply, 0, 0, 0);


                    } else if (getReplyHint.getType().toLowerCase().contains("image")) {


                        imageLoader.loadImage(currentImage, getReplyHint.getThumbnail());
                        replyMessageView.setText(MessageHolders.context.getString(R.string.photo));
                        replyMessageView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_image_reply, 0, 0, 0);


                    } else if (getReplyHint.getType().equalsIgnoreCase("post")) {

                        currentImage.setVisibility(View.GONE);
                        replyMessageView.setText(MessageHolders.context.getString(R.string.post));
                        replyMessageView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_push_pin, 0, 0, 0);

                    } else if (getReplyHint.getType().equalsIgnoreCase("GIF")) { // Check for GIF

                        if (currentImage != null && imageLoader != null) {
                            imageLoader.loadImage(currentImage, getReplyHint.getThumbnail());
                        }

                        if (!TextUtils.isEmpty(getReplyHint.getCaption())) { // Check if the GIF contains a caption
                            replyMessageView.setText(TextFormatter.applyFormatting(MessageHolders.decodeText(getReplyHint.getCaption())));
                        } else {
                            replyMessageView.setText(R.string.gif);
                        }
                        replyMessageView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gifbutton, 0, 0, 0);
                    }else {
                        replyMessageView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        currentImage.setVisibility(View.GONE);
                        replyTextView.setVisibility(View.VISIBLE);
                        replyTextView.setText(TextFormatter.applyFormatting(MessageHolders.decodeText(getReplyHint.getMsg())));
                        replyMessageView.setVisibility(View.GONE);

                    }
                } else {
                    // A hint that parsed but has no message, or did not parse, hides the whole
                    // preview.
                    replyView.setVisibility(View.GONE);
                }
            }
        } else {
            if (replyView != null) {
                replyView.setVisibility(View.GONE);
            }
        }

        // Tap handlers are attached only for image, video, shared image or video and document
        // messages; each listener captures this bind's message.
        if (bubbleView != null && (message.getType().equalsIgnoreCase(MessageModelConstant.IMAGE_MESSGAE) || message.getType().equalsIgnoreCase(MessageModelConstant.VIDEO_MESSAGE) || message.getType().equalsIgnoreCase(MessageModelConstant.EXTERNAL_SHARE_IMAGE) || message.getType().equalsIgnoreCase(MessageModelConstant.EXTERNAL_SHARE_VIDEO) || message.getType().equalsIgnoreCase(MessageModelConstant.DOCUMENT_SHARING_MESSAGE))) {

            bubbleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps go to the single static listener held by MessageHolders, which must be
                    // set before a media bubble is tapped.
                    MessageHolders.messageClickListener.onMessageClick(v, message);
                }
            });
            bubbleView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    MessageHolders.messageClickListener.onMessageLongClick(v, message);
                    // Returning true consumes the long press so that no ordinary click fires after
                    // it.
                    return true;
                }
            });
        }
    }
}
