/*
 * Binds an incoming shared-contact message. It reads the contact JSON from addInfo and sets the
 * name, photo and either a message action or an invite action, along with the card width. Profile
 * details, when present, choose between messaging through messageActionListener (260dp wide) and
 * inviting (280dp wide). A phone number alone gives the invite action, and the save action is
 * always shown. Click listeners on hidden actions are cleared so that recycled holders do not fire
 * handlers for an earlier message.
 */
package com.pelrovex.soulbook.chat.holder;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.evrilor.chatsdk.messaging.database.model.MessageModel;
import com.ui.chat.messages.MessagesListStyle;
import com.ui.chat.utils.ChatContants;
import com.ui.chat.utils.ContactUtil;

import in.dorvavio.mobile.R;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomIncomingContactMessageViewHolder extends BaseIncomingMessageViewHolder {


    protected TextView contactNameView;
    protected TextView saveContactView;
    protected TextView messageContactView;
    protected TextView inviteToDorvavioView;
    protected CardView articleView;
    protected ImageView contactPhoto;
    protected RelativeLayout messageLayout, inviteLayout, saveLayout;

    public CustomIncomingContactMessageViewHolder(View itemView) {
        super(itemView);
        contactNameView = itemView.findViewById(R.id.textContactName);
        saveContactView = itemView.findViewById(R.id.textSaveContact);
        messageContactView = itemView.findViewById(R.id.textMessageContact);
        inviteToDorvavioView = itemView.findViewById(R.id.textInviteToDorvavio);
        articleView = itemView.findViewById(R.id.article_view);
        contactPhoto = itemView.findViewById(R.id.contact_photo);
        messageLayout = itemView.findViewById(R.id.rlMessage);
        inviteLayout = itemView.findViewById(R.id.rlInvite);
        saveLayout = itemView.findViewById(R.id.rlSave);
    }


    @Override
    public void applyStyle(MessagesListStyle style) {
        super.applyStyle(style);
    }

    @Override
    public void bind(final MessageModel model) {
        super.bind(model);

        if (model != null) {
            // This is the default width, kept when addInfo is empty or lacks both details and a
            // phone number.
            int width = ChatContants.dpToPx(260, MessageHolders.context);
            if (!TextUtils.isEmpty(model.getAddInfo())) {
                String phoneNo = null;
                String picStr = null;
                String name = null;
                String lastName = null;
                String realName = null;
                try {
                    JSONObject jsonObject = new JSONObject(model.getAddInfo());
                    // "contactName" is required. If it is missing, getString throws, and the catch
                    // below labels the card "Contact" with the action views as they were.
                    String contactNumber = jsonObject.getString("contactName");
                    if (jsonObject.has("mobileNumber"))
                        phoneNo = jsonObject.getString("mobileNumber");
                    if (TextUtils.isEmpty(contactNumber))
                        contactNameView.setText("Contact");
                    else contactNameView.setText(contactNumber);
                    if (jsonObject.has("dorvavioContactDetails")) {
                        // The nested details are read with getString and parsed again. This
                        // accepts either a JSON string or an embedded object, because getString
                        // returns an object's text form.
                        JSONObject mainObj = new JSONObject(jsonObject.getString("dorvavioContactDetails"));
                        String dorvavioProfileId = null;
                        if (mainObj.has("id"))
                            dorvavioProfileId = mainObj.getString("id");
                        // Each top-level field is taken only when present and non-empty; otherwise
                        // it stays null.
                        if (mainObj.has("profilePicture") && !TextUtils.isEmpty(mainObj.getString("profilePicture")))
                            picStr = mainObj.getString("profilePicture");
                        if (mainObj.has("name") && !TextUtils.isEmpty(mainObj.getString("name")))
                            name = mainObj.getString("name");
                        if (mainObj.has("lastName") && !TextUtils.isEmpty(mainObj.getString("lastName")))
                            lastName = mainObj.getString("lastName");
                        JSONObject profileDetail = null;
                        if (mainObj.has("profileSummaryWithConnectStatus")) {
                            profileDetail = mainObj.getJSONObject("profileSummaryWithConnectStatus");
                        }
                        // A profile summary overrides the picture, name and last name, and resets
                        // each to null when it lacks that key. Its phone comes from the details'
                        // own mobileNumber or becomes "", which replaces the top-level number.
                        if (profileDetail != null) {
                            if (profileDetail.has("profilePicture"))
                                picStr = profileDetail.getString("profilePicture");
                            else picStr = null;
                            if (profileDetail.has("name"))
                                name = profileDetail.getString("name");
                            else name = null;
                            if (profileDetail.has("lastName"))
                                lastName = profileDetail.getString("lastName");
                            else lastName = null;
                            if (mainObj.has("mobileNumber"))
                                phoneNo = mainObj.getString("mobileNumber");
                            else phoneNo = "";
                        }

                        // A null picture gives the placeholder. An empty string from the profile
                        // summary still goes to the image loader.
                        if (picStr != null)
                            imageLoader.loadImage(contactPhoto, picStr);
                        else
                            contactPhoto.setImageResource(R.drawable.ic_profile_placeholder);

                        // The full name is set only when both parts are non-empty; otherwise null
                        // is passed on.
                        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(lastName))
                            realName = String.format("%s %s", name, lastName);
                        String dorvavioContactDetails = MessageHolders.messageActionListener.buildContactDetails(contactNumber, realName, phoneNo, true);
                        // The presence of an id key in the details decides between the message
                        // action and the invite action.
                        if (dorvavioProfileId != null) {
                            width = ChatContants.dpToPx(260, MessageHolders.context);
                            messageContactView.setVisibility(View.VISIBLE);
                            messageLayout.setVisibility(View.VISIBLE);
                            inviteLayout.setVisibility(View.GONE);
                            inviteToDorvavioView.setVisibility(View.GONE);
                            // The listener on the hidden invite view is cleared, so a recycled
                            // holder cannot trigger an invite for this message.
                            inviteToDorvavioView.setOnClickListener(null);
                            messageContactView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MessageHolders.messageActionListener.onMessageContactClick(v, model, dorvavioContactDetails);
                                }
                            });
                        } else {
                            width = ChatContants.dpToPx(280, MessageHolders.context);
                            messageContactView.setVisibility(View.GONE);
                            inviteToDorvavioView.setVisibility(View.VISIBLE);
                            messageLayout.setVisibility(View.GONE);
                            inviteLayout.setVisibility(View.VISIBLE);
                            // The same clearing applies here to the hidden message view.
                            messageContactView.setOnClickListener(null);
                            inviteToDorvavioView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MessageHolders.messageActionListener.onInviteContactClick(v, model);
                                }
                            });
                        }
                    } else if (!TextUtils.isEmpty(phoneNo)) {
                        // Without profile details, a non-empty phone number alone gives the invite
                        // layout at 280dp.
                        width = ChatContants.dpToPx(280, MessageHolders.context);
                        messageContactView.setVisibility(View.GONE);
                        inviteToDorvavioView.setVisibility(View.VISIBLE);
                        messageLayout.setVisibility(View.GONE);
                        inviteLayout.setVisibility(View.VISIBLE);
                        messageContactView.setOnClickListener(null);
                        inviteToDorvavioView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MessageHolders.messageActionListener.onInviteContactClick(v, model);
                            }
                        });
                    } else {
                        // With neither details nor a number, all actions are hidden and the width
                        // stays 260dp.
                        messageContactView.setVisibility(View.GONE);
                        inviteToDorvavioView.setVisibility(View.GONE);
                        inviteLayout.setVisibility(View.GONE);
                        messageLayout.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    contactNameView.setText("Contact");
                }
            }
            saveContactView.setVisibility(View.VISIBLE);
            saveContactView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("message -->", "onClick: "+model.getAddInfo());
                    // Saving receives the raw addInfo JSON, not the fields parsed above.
                    ContactUtil.saveContact(MessageHolders.context, model.getAddInfo());
                }
            });
            // The width is written on every bind, so a recycled card never keeps a width from an
            // earlier message.
            contentLayout.getLayoutParams().width = width;
        }
    }

}
