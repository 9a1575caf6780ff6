/*
 * Shows a shared contact card in an outgoing bubble. bind parses the message's addInfo JSON for a
 * contact name, a mobile number and a nested contact-details object. From what is present, it
 * chooses which action view is shown, which click handler each view gets, which profile image
 * loads and the bubble width in dp. The click handlers are static and forward only to
 * MessageHolders.messageListener or ContactUtil. A JSONException stops parsing silently, and views
 * keep whatever state was set before it.
 */
package com.pelrovex.soulbook.chat.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.evrilor.chatsdk.messaging.database.model.MessageModel;
import com.ui.chat.messages.MessagesListStyle;
import com.ui.chat.utils.ChatContants;
import com.ui.chat.utils.ContactUtil;

import in.dorvavio.mobile.R;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomOutgoingContactMessageViewHolder extends BaseOutcomingMessageViewHolder {
    protected ImageView articlePhoto;
    protected TextView contactName, messageContact, inviteToDorvavio, saveContact;
    protected CardView articleView;
    /**
     * This divider is hidden only in the case with neither contact details nor a mobile number.
     */
    View midline;

    public CustomOutgoingContactMessageViewHolder(View itemView) {
        super(itemView);
        articlePhoto = (ImageView) itemView.findViewById(R.id.article_photo);
        contactName = itemView.findViewById(R.id.textContactName);
        articleView = itemView.findViewById(R.id.article_view);
        messageContact = itemView.findViewById(R.id.textMessageContact);
        inviteToDorvavio = itemView.findViewById(R.id.textInviteToDorvavio);
        saveContact = itemView.findViewById(R.id.textSaveContact);
        midline = itemView.findViewById(R.id.midline);
    }

    @Override
    public void bind(MessageModel message) {
        super.bind(message);

        if (message != null) {
            // The width starts at 260dp and each branch below may replace it. The final value is
            // written to the bubble after parsing.
            int width = ChatContants.dpToPx(260, MessageHolders.context);
            if (!TextUtils.isEmpty(message.getAddInfo())) {
                try {
                    JSONObject jsonObject = new JSONObject(message.getAddInfo());

                    String cntName = null;
                    if (jsonObject.has("contactName")) {
                        cntName = jsonObject.getString("contactName");
                    }
                    // A missing or empty name shows the fixed label "Contact".
                    contactName.setText(!TextUtils.isEmpty(cntName) ? cntName : "Contact");
                    String mobileNumber = null;
                    if (jsonObject.has("mobileNumber")) {
                        mobileNumber = jsonObject.getString("mobileNumber");
                    }
                    String dorvavioContactId = null;
                    if (jsonObject.has("dorvavioContactDetails")) {
                        // getString followed by a new JSONObject accepts the details whether they
                        // are stored as a nested object or as a JSON string.
                        JSONObject dorvaVioContactDetails = new JSONObject(jsonObject.getString("dorvavioContactDetails"));
                        if (dorvaVioContactDetails.has("id")) {
                            dorvavioContactId = dorvaVioContactDetails.getString("id");
                        }
                        // With an id, the card offers messaging at 270dp. Without an id, it offers
                        // invite at 290dp. In both cases the hidden view's listener is cleared, so
                        // a recycled holder does not keep an earlier message's handler.
                        if (dorvavioContactId != null) {
                            width = ChatContants.dpToPx(270, MessageHolders.context);
                            messageContact.setVisibility(View.VISIBLE);
                            inviteToDorvavio.setVisibility(View.GONE);
                            // cntName is assigned twice, so the lambda needs this effectively
                            // final copy; the copy may be null.
                            final String finalCntName = cntName;
                            inviteToDorvavio.setOnClickListener(null);
                            messageContact.setOnClickListener(v -> openContact(message, finalCntName, v));
                        } else {
                            width = ChatContants.dpToPx(290, MessageHolders.context);
                            messageContact.setVisibility(View.GONE);
                            inviteToDorvavio.setVisibility(View.VISIBLE);
                            messageContact.setOnClickListener(null);
                            inviteToDorvavio.setOnClickListener(v -> onInviteClick(message, v));
                        }

                        String profilePicture = null;
                        if (dorvaVioContactDetails.has("profilePicture")) {
                            profilePicture = dorvaVioContactDetails.getString("profilePicture");
                        }

                        JSONObject profileSummaryWithConnectStatus = null;
                        if (dorvaVioContactDetails.has("profileSummaryWithConnectStatus")) {
                            profileSummaryWithConnectStatus = dorvaVioContactDetails.getJSONObject("profileSummaryWithConnectStatus");
                        }
                        // Image priority is the summary's profilePicture when the summary object
                        // exists, using the placeholder when that picture is absent. Otherwise the
                        // top-level profilePicture is used, and the placeholder when that is empty
                        // too.
                        if (profileSummaryWithConnectStatus != null) {
                            String summaryPicture = null;
                            if (profileSummaryWithConnectStatus.has("profilePicture")) {
                                summaryPicture = profileSummaryWithConnectStatus.getString("profilePicture");
                            }
                            if (summaryPicture != null) {
                                imageLoader.loadProfileImage(articlePhoto, summaryPicture);
                            } else {
                                articlePhoto.setImageResource(R.drawable.ic_profile_placeholder);
                            }
                        } else if (!TextUtils.isEmpty(profilePicture)) {
                            imageLoader.loadProfileImage(articlePhoto, profilePicture);
                        } else {
                            articlePhoto.setImageResource(R.drawable.ic_profile_placeholder);
                        }
                    } else if (TextUtils.isEmpty(mobileNumber)) {
                        // With no details and no number, both actions and the midline are hidden
                        // and the width stays 260dp.
                        messageContact.setVisibility(View.GONE);
                        inviteToDorvavio.setVisibility(View.GONE);
                        midline.setVisibility(View.GONE);
                    } else {
                        // A number without details offers only invite, at 280dp.
                        width = ChatContants.dpToPx(280, MessageHolders.context);
                        messageContact.setVisibility(View.GONE);
                        inviteToDorvavio.setVisibility(View.VISIBLE);
                        messageContact.setOnClickListener(null);
                        inviteToDorvavio.setOnClickListener(v -> onAddInfoInviteClick(message, v));
                    }
                    // The save action is shown whenever parsing reaches this point, and
                    // ContactUtil receives the raw addInfo string.
                    saveContact.setVisibility(View.VISIBLE);
                    saveContact.setOnClickListener(view -> onSaveContactClick(message, view));
                } catch (JSONException e) {
                    // Do nothing
                }
            }

            // The bubble width is set even when addInfo is empty, through the base holder's
            // bubbleView layout params.
            bubbleView.getLayoutParams().width = width;
        }
    }

    /**
     * Hands the listener the tapped view, the message and the name parsed in bind, which may be
     * null.
     */
    private static void openContact(MessageModel pMessageModel, String contactName, View v) {
        MessageHolders.messageListener.onMessageContactClick(v, pMessageModel, contactName);
    }

    private static void onInviteClick(MessageModel pMessageModel, View v) {
        MessageHolders.messageListener.onInviteContactClick(v, pMessageModel);
    }

    /**
     * Makes the same listener call as onInviteClick and is attached in the branch that has a
     * number but no details.
     */
    private static void onAddInfoInviteClick(MessageModel pMessageModel, View v) {
        MessageHolders.messageListener.onInviteContactClick(v, pMessageModel);
    }

    private static void onSaveContactClick(MessageModel pMessageModel, View v) {
        ContactUtil.saveContact(MessageHolders.context, pMessageModel.getAddInfo());
    }

    @Override
    public void applyStyle(MessagesListStyle sts) {
        super.applyStyle(sts);
    }
}
