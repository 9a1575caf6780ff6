/*
 * Binds one row for a message the current user sent: the forward marker, selection highlight, send
 * time, a preview card for the message being replied to, click handlers for media rows, and a
 * delivery-state icon beside the time. The constructor looks up every view once, and any of them
 * may be absent. bind then runs its blocks in a fixed order, and most blocks set both the shown
 * and the hidden state, so a recycled row takes on the new message's values. Static state on
 * MessageHolders (context, chat type, click listener, text processing) is read throughout, so it
 * must be set before any row is bound. The reply preview parses a JSON hint into ReplyHintData,
 * resolves the quoted sender through ParentMessageFinder, and chooses one layout by local file,
 * URL or hint type.
 */
package com.pelrovex.soulbook.chat.holder;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.text.TextUtils;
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
import com.pelrovex.soulbook.chat.fixtures.MessagesCreator;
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
 * Base holder for the sender's own message rows; binds selection, time, reply preview and
 * delivery-state icon. Every view field may be null when a layout lacks that id, so most uses are
 * null-checked.
 */
public abstract class BaseOutcomingMessageViewHolder<MESSAGE extends MessageModel>
        extends MessageHolders.BaseMessageViewHolder<MESSAGE> implements MessageHolders.DefaultMessageViewHolder {

    /**
     * groupNameView shows the quoted message's group name. The other three make up the reply card:
     * the quoted sender's name, a media or caption line, and a plain-text line. Only one of the
     * last two is visible after a bind.
     */
    protected TextView groupNameView, replyUserNameView, replyMessageView, replyTextView;
    /**
     * Thumbnail inside the reply card. It is hidden for audio, contact, post-without-URL and
     * plain-text previews, and for documents unless a thumbnail file decodes.
     */
    protected ImageView imageView;


    /**
     * Carries both the formatted time text and the delivery-state icon, which is set as its right
     * compound drawable.
     */
    protected TextView timeView;
    /**
     * Container for the whole reply preview. Its visibility decides whether anything set on the
     * reply views below is seen.
     */
    protected CardView replyCardView;
    /**
     * Dimmed while the message is selected. It receives the click listeners for media and document
     * rows.
     */
    protected ViewGroup bubbleView;
    /**
     * Row background that is tinted while the message is selected and made transparent otherwise.
     */
    protected ViewGroup backgroundView;
    protected LinearLayout forwardView;
    /**
     * Tinted with the quoted sender's colour, or with the primary colour when the quoted sender is
     * the current user.
     */
    protected FrameLayout leftBackgroundView;

    /**
     * findViewById returns null for any id missing from the row layout passed in, which is why
     * every field may be null. Looking the views up once here lets each bind reuse them.
     */
    public BaseOutcomingMessageViewHolder(View itemView) {
        super(itemView);
        timeView = itemView.findViewById(R.id.messageTime);
        replyCardView = itemView.findViewById(R.id.particular_reply_view);
        replyUserNameView = itemView.findViewById(R.id.reply_user_name);
        replyMessageView = itemView.findViewById(R.id.reply_user_message);
        replyTextView = itemView.findViewById(R.id.reply_text_message);
        groupNameView = itemView.findViewById(R.id.groupName);
        imageView = itemView.findViewById(R.id.currentImage);
        backgroundView = itemView.findViewById(R.id.backgroundView);
        bubbleView = itemView.findViewById(R.id.bubble);
        forwardView = itemView.findViewById(R.id.forwardView);
        leftBackgroundView = itemView.findViewById(R.id.leftBackground);

    }

    /**
     * Returns true only when the "isGif" key exists and is boolean true; a non-boolean value is
     * logged and treated as false.
     */
    public boolean isGifMessage(JSONObject resMsgData) {
        // The has() check keeps a missing key from throwing. org.json's getBoolean also accepts
        // the strings "true" and "false", so a string value of "true" returns true here.
        try {
            if (resMsgData.has("isGif") && resMsgData.getBoolean("isGif")) {
                return true;
            }
        } catch (JSONException e) {
            Logger.logException(e);
        }
        return false;
    }

    /**
     * Binds the blocks in order: forward marker, selection, time, reply card, click listeners,
     * then delivery icon. A block is skipped when its view is missing from the layout.
     */
    @Override
    public void bind(MESSAGE message) {
        if (forwardView != null) {
            // Set on every bind in both directions, so a recycled row never keeps the forward
            // marker of the previous message.
            forwardView.setVisibility(message.getFwd() ? View.VISIBLE : View.GONE);
        }
        // These four types are excluded from the selection highlight, so their rows never show the
        // selected tint or dimmed bubble.
        if (!message.getType().equalsIgnoreCase("groupUpdated") &&
                !message.getType().equalsIgnoreCase("encryptedMessage")
                && !message.getType().equalsIgnoreCase("missedCall") && !message.getType().equalsIgnoreCase("missedVideoCall")) {
            if (backgroundView != null) {
                if (message.isSelected()) {
                    // Only backgroundView is null-checked here; a layout with backgroundView but
                    // no bubble id would fail on the alpha call.
                    backgroundView.setBackgroundColor(MessageHolders.context.getResources().getColor(R.color.background_selection_color));
                    // 0.7 alpha dims the bubble under the selection tint. The else branch restores
                    // full opacity.
                    bubbleView.setAlpha(0.7f);
                } else {
                    // Both colours are reapplied on every bind because the row may have been
                    // showing a selected message before it was recycled.
                    backgroundView.setBackgroundColor(MessageHolders.context.getResources().getColor(android.R.color.transparent));
                    bubbleView.setAlpha(1f);
                }
            }
        }

        if (bubbleView != null) {
            // isSelected() is the holder's own selection state, separate from message.isSelected()
            // used above for the highlight.
            bubbleView.setSelected(isSelected());
        }


        if (timeView != null) {
            // The timestamp is read as epoch milliseconds. Only the time-of-day template is used,
            // so the date itself is not shown.
            long msgTime = message.getTimestamp();
            String time = DateFormatter.format(new Date(msgTime), DateFormatter.Template.TIME);
            timeView.setText(time);
        }
        // When there is no card view or no reply hint, control goes to the else branch at the end,
        // which hides the card.
        if (replyCardView != null && !TextUtils.isEmpty(message.getReplyToHint())) {
            String replyHintData = message.getReplyToHint();
            // A message version of 0 stores the hint in an older form, so it is rebuilt before
            // JSON parsing.
            if (message.getMsgVer() == 0) {
                // A new ChatWrapUtils is created on every bind that needs the older hint form
                // rebuilt.
                ChatWrapUtils chatWrapUtils = new ChatWrapUtils();
                replyHintData = chatWrapUtils.getReplyHint(message, message.getReplyToHint());
            }
            if (!TextUtils.isEmpty(replyHintData)) {
                // A hint that is not valid JSON for ReplyHintData is logged and hides the reply
                // card.
                ReplyHintData replyHintObj = null;
                try {
                    // Gson's malformed-JSON error is a subclass of JsonParseException, so a hint
                    // that is not JSON is caught here and leaves replyHintObj null.
                    replyHintObj = new Gson().fromJson(replyHintData, ReplyHintData.class);
                } catch (JsonParseException e) {
                    Logger.logException(e);
                }
                // Remains null unless ParentMessageFinder returns a contact. The document branch
                // reads it later to choose between the sent and received folders, and null selects
                // the received folder.
                ContactModel contactModel = null;

                // Hidden up front so a recycled row never keeps a group name from a previous
                // message; shown again below only when the hint carries one.
                groupNameView.setVisibility(View.GONE);

                // A hint with no msg hides the whole reply card, even if name or type are present.
                if (replyHintObj != null && !TextUtils.isEmpty(replyHintObj.getMsg())) {
                    replyCardView.setVisibility(View.VISIBLE);
                    // The hint's own name is the fallback. It is overwritten below when a local
                    // contact is found.
                    replyUserNameView.setText(replyHintObj.getName());
                    // With no ParentMessageFinder instance, the card keeps the hint's name and the
                    // current colours, and contactModel stays null.
                    if (ParentMessageFinder.getInstance() != null) {
                        // The contact is looked up by the reply-to message id together with the id
                        // and name carried in the hint.
                        contactModel = ParentMessageFinder.getInstance().findContact(message.getReplyToMsgId(), replyHintObj.getId(), replyHintObj.getName());
                        // Sender colours apply only to other users, and only in group chats or
                        // when the hint names a group.
                        if (contactModel != null && !TextUtils.isEmpty(contactModel.getId()) && !contactModel.getId().equals(XMPPClient.USER)) {
                            // The chat type must equal "groupchat" exactly here. Alternatively,
                            // any non-empty group name in the hint enables sender colours.
                            if (MessageHolders.getChatType().equals("groupchat") || !TextUtils.isEmpty(replyHintObj.getGrpName())) {
                                // The name text, the tinted side view and the group name are
                                // coloured from the quoted contact's id.
                                ChatFileUtils.applySenderColor(replyUserNameView, leftBackgroundView, contactModel.getId());
                                ChatFileUtils.applySenderGroupColor(groupNameView, contactModel.getId());
                            }
                        }
                        // The locally found contact name overrides the hint's name; the current
                        // user is shown as "you" in the primary colour instead.
                        if (contactModel != null && !TextUtils.isEmpty(contactModel.getName()) && !TextUtils.isEmpty(contactModel.getId()) && !contactModel.getId().equals(XMPPClient.USER))
                            replyUserNameView.setText(contactModel.getName());
                        else if (contactModel != null && !TextUtils.isEmpty(contactModel.getId()) && contactModel.getId().equals(XMPPClient.USER)){
                            // The current user is detected by comparing the contact id with
                            // XMPPClient.USER. In that case the name, text colour and side tint
                            // are all replaced with the "you" styling.
                            replyUserNameView.setText(R.string.you);
                            replyUserNameView.setTextColor(MessageHolders.context.getColor(R.color.colorPrimary));
                            leftBackgroundView.setBackgroundTintList(ColorStateList.valueOf(MessageHolders.context.getColor(R.color.colorPrimary)));
                        }
                    }

                    // Any failure formatting the group name is swallowed so the rest of the
                    // preview still binds.
                    try {
                        if (!TextUtils.isEmpty(replyHintObj.getGrpName())) {
                            // The group name is passed through processText before display and is
                            // shown only when the hint carries one.
                            groupNameView.setText(MessageHolders.processText(replyHintObj.getGrpName()));
                            groupNameView.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {

                    }

                    // A local copy of the quoted media wins over thumbnails; text types are
                    // excluded even if msg matches a file.
                    File tmpImgFile = ChatFileUtils.getLocalFile(MessageHolders.context, replyHintObj.getMsg());
                    // Defaults for media previews; the document, audio, contact, post and
                    // plain-text branches hide the image again.
                    imageView.setVisibility(View.VISIBLE);
                    // Defaults for media previews: the caption line is shown and the plain-text
                    // line is hidden. The fallback branch swaps them.
                    replyMessageView.setVisibility(View.VISIBLE);
                    replyTextView.setVisibility(View.GONE);
                    // Example: a hint with type "image" and msg "IMG_1.jpg", where that file
                    // exists locally as an image, takes this branch and loads the local path. If
                    // the file is missing, control falls through to the type-based branches, which
                    // load the hint's thumbnail instead.
                    if (tmpImgFile != null && tmpImgFile.isFile()
                            && !replyHintObj.getType().equalsIgnoreCase("text") && !replyHintObj.getType().equalsIgnoreCase("replyedText")
                            && (ChatFileUtils.isImageFile(tmpImgFile.getAbsolutePath()) || ChatFileUtils.isVideoFile(tmpImgFile.getAbsolutePath()))) {
                        // The image test runs first, so a path that passes both checks is treated
                        // as an image.
                        if (ChatFileUtils.isImageFile(tmpImgFile.getAbsolutePath())) {
                            if (imageView != null) {
                                // imageLoader comes from the base holder. When it is null,
                                // imageView keeps whatever drawable it already had.
                                if (imageLoader != null)
                                    imageLoader.loadImage(imageView, tmpImgFile.getAbsolutePath());
                            }
                            // A non-empty caption takes priority over the generic "Photo" label.
                            // It is run through processText and then TextFormatter.
                            if (!TextUtils.isEmpty(replyHintObj.getCaption()))
                                replyMessageView.setText(TextFormatter.format(MessageHolders.processText(replyHintObj.getCaption())));
                            else
                                replyMessageView.setText(R.string.photo);
                            // The icon is set as the left compound drawable of the caption line,
                            // so it sits beside the text.
                            replyMessageView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_image_reply, 0, 0, 0);

                        } else if (ChatFileUtils.isVideoFile(tmpImgFile.getAbsolutePath())) {
                            if (imageView != null) {
                                if (imageLoader != null)
                                    imageLoader.loadImage(imageView, tmpImgFile.getAbsolutePath());
                            }
                            // A local file detected as video is still labelled GIF when the hint
                            // type says so.
                            boolean isGif = replyHintObj.getType().equalsIgnoreCase("gif");
                            // The label priority is caption first, then "GIF" when the hint type
                            // is gif, then "Video". For example, type "gif" with no caption gives
                            // the GIF label and the GIF icon.
                            if (!TextUtils.isEmpty(replyHintObj.getCaption()))
                                replyMessageView.setText(TextFormatter.format(MessageHolders.processText(replyHintObj.getCaption())));
                            else if (isGif)
                                replyMessageView.setText(R.string.gif);
                            else
                                replyMessageView.setText(R.string.video);
                            if (isGif)
                                replyMessageView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gifbutton, 0, 0, 0);
                            else
                                replyMessageView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_video_reply, 0, 0, 0);
                        }
                    } else if (ChatFileUtils.isValidUrl(replyHintObj.getMsg()) && replyHintObj.getType().equalsIgnoreCase("post")) {
                        // This branch is taken only when msg is a valid URL and the type is
                        // "post". The URL itself is loaded as the image. A post whose msg is not a
                        // URL reaches the later post branch, which hides the image.
                        if (imageView != null) {
                            if (imageLoader != null)
                                imageLoader.loadImage(imageView, replyHintObj.getMsg());
                        }
                        replyMessageView.setText(MessageHolders.context.getString(R.string.post));
                        replyMessageView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_push_pin, 0, 0, 0);
                    } else if (replyHintObj.getType().toLowerCase().contains("image")) {
                        // Type matching here is a case-insensitive substring test. For example,
                        // "sharedImage" lowercases to "sharedimage" and matches.
                        if (imageView != null) {
                            if (imageLoader != null)
                                imageLoader.loadImage(imageView, replyHintObj.getThumbnail());
                        }
                        if (!TextUtils.isEmpty(replyHintObj.getCaption()))
                            replyMessageView.setText(TextFormatter.format(MessageHolders.processText(replyHintObj.getCaption())));
                        else
                            replyMessageView.setText(R.string.photo);
                        replyMessageView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_image_reply, 0, 0, 0);
                    } else if (replyHintObj.getType().toLowerCase().contains("video")) {
                        if (imageView != null) {
                            if (imageLoader != null)
                                imageLoader.loadImage(imageView, replyHintObj.getThumbnail());
                        }
                        if (!TextUtils.isEmpty(replyHintObj.getCaption()))
                            replyMessageView.setText(TextFormatter.format(MessageHolders.processText(replyHintObj.getCaption())));
                        else
                            replyMessageView.setText(R.string.video);
                        replyMessageView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_video_reply, 0, 0, 0);
                    } else if (replyHintObj.getType().equalsIgnoreCase("GIF")) {
                        // An exact, case-insensitive "gif" type contains neither "image" nor
                        // "video", so it reaches this branch rather than the ones above.
                        if (imageView != null) {
                            if (imageLoader != null)
                                imageLoader.loadImage(imageView, replyHintObj.getThumbnail());
                        }
                        if (!TextUtils.isEmpty(replyHintObj.getCaption()))
                            replyMessageView.setText(TextFormatter.format(MessageHolders.processText(replyHintObj.getCaption())));
                        else
                            replyMessageView.setText(R.string.gif);
                        replyMessageView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gifbutton, 0, 0, 0);
                    } else if (replyHintObj.getType().toLowerCase().contains("document")) {
                        // Document previews start without an image and show it again only if a
                        // thumbnail file is found and decodes.
                        imageView.setVisibility(View.GONE);
                        // The document's msg is shown as the preview text after processText.
                        if (!TextUtils.isEmpty(replyHintObj.getMsg()))
                            replyMessageView.setText(MessageHolders.processText(replyHintObj.getMsg()));


                        if (!TextUtils.isEmpty(replyHintObj.getThumbnail())) {
                            // The thumbnail value is turned into a file name through
                            // ChatContants.getFileName, and that name is looked up on disk.
                            String encodedImage = replyHintObj.getThumbnail();
                            // The literal "empty" marks a document without a thumbnail.
                            if (!TextUtils.isEmpty(encodedImage) && !encodedImage.equalsIgnoreCase("empty")) {
                                // The thumbnail is looked up in the sent or received folder
                                // depending on whether the quoted sender is the current user.
                                boolean isMessageSenderIsMe = contactModel != null && !TextUtils.isEmpty(contactModel.getId()) && contactModel.getId().equals(SharedPreferenceUtil.getInstance().getUserId());

                                File tempFileImage = null;
                                if (isMessageSenderIsMe) {
                                    tempFileImage = ChatFileUtils.getSentFile(MessageHolders.context, ChatContants.getFileName(encodedImage));
                                } else {
                                    tempFileImage = ChatFileUtils.getReceivedFile(MessageHolders.context, ChatContants.getFileName(encodedImage));
                                }

                                // A missing file, or a path that is not a regular file, leaves the
                                // image hidden.
                                if (tempFileImage != null && tempFileImage.isFile()) {
                                    // A null result from decoding also leaves the image hidden.
                                    Bitmap bitmap = ChatFileUtils.decodeBitmap(MessageHolders.context, tempFileImage.getAbsolutePath());

                                    if (bitmap != null) {
                                        imageView.setVisibility(View.VISIBLE);
                                        imageView.setImageBitmap(bitmap);

                                        // The decoded bitmap is set directly, then reloaded
                                        // through Glide with centre-crop and 9dp rounding on the
                                        // top-right and bottom-right corners only.
                                        RequestOptions options = new RequestOptions()
                                                .diskCacheStrategy(DiskCacheStrategy.a);
                                        options = options.l0(new CenterCrop(),
                                                new GranularRoundedCorners(0, ChatContants.dpToPx(9, MessageHolders.context), ChatContants.dpToPx(9, MessageHolders.context), 0));

                                        // Glide's thumbnail(0.5f) shows a half-resolution version
                                        // while the full load completes.
                                        Glide
                                                .with(MessageHolders.context)
                                                .h(options)
                                                .load(bitmap)
                                                .thumbnail(0.5f)
                                                .into(imageView);
                                    }
                                }
                            }

                        }
                        // The document icon is set whether or not a thumbnail was shown.
                        replyMessageView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_doc_reply, 0, 0, 0);
                    } else if (replyHintObj.getType().equals(MessageModelConstant.AUDIO_CAST_MESSAGE)) {
                        // This exact type comparison comes before the "audio" substring test, so
                        // this type takes this branch even if its value also contains that word.
                        imageView.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(replyHintObj.getMsg()))
                            replyMessageView.setText(MessageHolders.processText(replyHintObj.getMsg()));
                        else
                            replyMessageView.setText(MessageHolders.context.getString(R.string.clips));
                        replyMessageView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_clips, 0, 0, 0);
                    } else if (replyHintObj.getType().toLowerCase().contains("audio")) {
                        imageView.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(replyHintObj.getMsg()))
                            replyMessageView.setText(MessageHolders.processText(replyHintObj.getMsg()));
                        // The microphone icon marks an audio preview, with msg shown as text when
                        // present.
                        replyMessageView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mic_reply, 0, 0, 0);
                    } else if (replyHintObj.getType().toLowerCase().contains("contact")) {
                        imageView.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(replyHintObj.getMsg()))
                            replyMessageView.setText(MessageHolders.processText(replyHintObj.getMsg()));
                        // The person icon marks a shared contact, with msg shown as text when
                        // present.
                        replyMessageView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_person_reply, 0, 0, 0);
                    } else if (replyHintObj.getType().toLowerCase().contains("video")) {
                        if (imageView != null) {
                            if (imageLoader != null)
                                imageLoader.loadImage(imageView, replyHintObj.getThumbnail());
                        }
                        if (!TextUtils.isEmpty(replyHintObj.getCaption()))
                            replyMessageView.setText(TextFormatter.format(MessageHolders.processText(replyHintObj.getCaption())));
                        else
                            replyMessageView.setText(R.string.video);
                        replyMessageView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_video_reply, 0, 0, 0);
                    } else if (replyHintObj.getType().toLowerCase().contains("image")) {
                        imageLoader.loadImage(imageView, replyHintObj.getThumbnail());
                        if (!TextUtils.isEmpty(replyHintObj.getCaption()))
                            replyMessageView.setText(TextFormatter.format(MessageHolders.processText(replyHintObj.getCaption())));
                        else
                            replyMessageView.setText(R.string.photo);
                    } else if (replyHintObj.getType().equalsIgnoreCase("GIF")) {
                        if (imageView != null) {
                            if (imageLoader != null)
                                imageLoader.loadImage(imageView, replyHintObj.getThumbnail());
                        }
                        if (!TextUtils.isEmpty(replyHintObj.getCaption()))
                            replyMessageView.setText(TextFormatter.format(MessageHolders.processText(replyHintObj.getCaption())));
                        else
                            replyMessageView.setText(R.string.gif);
                        replyMessageView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gifbutton, 0, 0, 0);
                    } else if (replyHintObj.getType().equalsIgnoreCase("post")) {
                        // Reached by a "post" type whose msg is not a valid URL, so there is no
                        // image to load.
                        imageView.setVisibility(View.GONE);
                        replyMessageView.setText(MessageHolders.context.getString(R.string.post));
                        replyMessageView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_push_pin, 0, 0, 0);
                    } else {
                        // Fallback for text and unknown types: the preview moves to replyTextView
                        // and the compound icon is cleared.
                        replyMessageView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        imageView.setVisibility(View.GONE);
                        replyTextView.setVisibility(View.VISIBLE);
                        // Example: a hint with type "text" and msg "hi" lands here. The message is
                        // shown through processText and TextFormatter on the plain-text line.
                        replyTextView.setText(TextFormatter.format(MessageHolders.processText(replyHintObj.getMsg())));
                        replyMessageView.setVisibility(View.GONE);
                    }
                } else {
                    // Reached when parsing failed or the hint has an empty msg.
                    replyCardView.setVisibility(View.GONE);
                }
            }
        }  else {
            if (replyCardView != null) {
                // Hides the card for messages without a reply hint, so a recycled row does not
                // show a stale preview.
                replyCardView.setVisibility(View.GONE);
            }
        }

        // Click and long-click are attached only for media and document types; other rows keep
        // whatever listeners the view already has.
        if (bubbleView != null) {
            // Only these five message types get listeners, compared case-insensitively with the
            // model constants.
            if (message.getType().equalsIgnoreCase(MessageModelConstant.IMAGE_MESSGAE)
                    || message.getType().equalsIgnoreCase(MessageModelConstant.VIDEO_MESSAGE)
                    || message.getType().equalsIgnoreCase(MessageModelConstant.EXTERNAL_SHARE_IMAGE)
                    || message.getType().equalsIgnoreCase(MessageModelConstant.EXTERNAL_SHARE_VIDEO)
                    || message.getType().equalsIgnoreCase(MessageModelConstant.DOCUMENT_SHARING_MESSAGE)) {
                // A new listener is created on each bind and captures the current message, so a
                // recycled row reports the message it now shows.
                bubbleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Clicks go to the static listener on MessageHolders, which must be set
                        // before the user taps a row.
                        MessageHolders.messageClickListener.onMessageClick(v, message);
                    }
                });
                bubbleView.setOnLongClickListener(v -> {
                    MessageHolders.messageClickListener.onMessageLongClick(v, message);
                    // Returning true consumes the long press, so no ordinary click is also
                    // delivered for the same gesture.
                    return true;
                });
            }
        }



        if (timeView != null) {
            // A null state is treated as empty and falls into the default icon.
            String status = message.getState() != null ? message.getState() : "";
            // The parent message's state, when known, takes precedence over this message's own state
            String stateFromPrt = MessagesCreator.getInstance().getParentState(message);
            // Example: the message's own state is "sending" and the parent state is "seen", so
            // status becomes "seen". An empty parent state keeps the message's own state.
            status = !TextUtils.isEmpty(stateFromPrt) ? stateFromPrt : status;
            // Group chats show the delivered icon for both "seen" and unknown states; only
            // one-to-one chats show seen or sent.
            switch (status) {
                // The string switch is case-sensitive, so a value such as "Seen" falls to default.
                // status is never null at this point, so the switch cannot throw.
                case "seen":
                    // The padding is 5 pixels between the time text and the icon, applied the same
                    // way in every case.
                    timeView.setCompoundDrawablePadding(5);
                    // The chatType field is compared case-insensitively here, unlike the exact
                    // comparison used in the reply block.
                    if (MessageHolders.chatType.equalsIgnoreCase("groupchat")) {
                        timeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.message_delivery_icon, 0);

                    } else
                        timeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.message_seen_icon, 0);

                    break;
                case "delivered":
                    timeView.setCompoundDrawablePadding(5);
                    // Delivered uses the delivery icon in every chat type.
                    timeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.message_delivery_icon, 0);
                    break;
                case "sending":
                case "uploading":
                    // "sending" and "uploading" share the in-progress icon.
                    timeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.message_sending_icon, 0);
                    timeView.setCompoundDrawablePadding(5);
                    break;
                default:
                    // Covers "", "sent" and any unrecognised state. For example, an empty state in
                    // a one-to-one chat shows the sent icon, and in a group chat shows the
                    // delivery icon.
                    timeView.setCompoundDrawablePadding(5);
                    if (MessageHolders.chatType.equalsIgnoreCase("groupchat")) {
                        timeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.message_delivery_icon, 0);

                    } else
                        timeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.message_sent_icon, 0);
                    break;
            }
        }
    }

    /**
     * Ignores the style entirely. Styling for these rows comes from the layout and from bind.
     */
    @Override
    public void applyStyle(MessagesListStyle style) {

    }

}
