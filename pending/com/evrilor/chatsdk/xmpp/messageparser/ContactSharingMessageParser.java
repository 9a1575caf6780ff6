/*
 * Converts contact-sharing messages between XMPPMessageBody and MessageModel, packing the contact
 * details into one JSON object in addInfo on the way in and unpacking them on the way out. The
 * shared fields (id, version, sender, type, forward flag, reply hint) are copied as in the other
 * parsers in this package.
 */
package com.evrilor.chatsdk.xmpp.messageparser;

import android.text.TextUtils;

import com.evrilor.chatsdk.api.service.SDKManager;
import com.evrilor.chatsdk.messaging.data.MessageModelConstant;
import com.evrilor.chatsdk.messaging.database.model.MessageModel;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contact sharing keeps its details in addInfo as a JSON object with keys contactName,
 * contactData, dorvavioContactDetails and mobileNumber.
 */
public class ContactSharingMessageParser {

    static ContactSharingMessageParser messageParser;

    public static ContactSharingMessageParser getInstance() {
        if (messageParser == null) messageParser = new ContactSharingMessageParser();
        return messageParser;
    }

    /**
     * Each addInfo key is written only when its source value is non-null, so a stored model may
     * hold any subset of the keys.
     */
    public MessageModel getContactSharingMessageModel(XMPPMessageBody messageBody) {
        MessageModel messageModel = new MessageModel();
        messageModel.setMsgId(messageBody.getId());
        messageModel.setMsgVer(messageBody.getVer());
        messageModel.setSenderName(messageBody.getSenderName());
        messageModel.setType(messageBody.getType());
        messageModel.setFwd(messageBody.getFwd());
        if (messageBody.getReply() != null) {
            messageModel.setReplyToMsgId(messageBody.getReply().getOrgMsgId());
            messageModel.setReplyToHint(GsonParser.getInstance().getGSON().toJson(messageBody.getReply()));
        }
        // The object starts empty, so a body with no contact details still stores "{}" rather than
        // null.
        JSONObject addInfo = new JSONObject();
        if (messageBody.getInfo().getContactInfo() != null) {
            try {
                JSONArray contactDataArray = new JSONArray();
                // Each contact entry becomes an object with fieldValue, fieldType, fieldName and
                // isSelected, in list order.
                for (int i=0; i<messageBody.getInfo().getContactInfo().size();i++) {
                    JSONObject contactDataJsonObject = new JSONObject();
                    contactDataJsonObject.put("fieldValue",messageBody.getInfo().getContactInfo().get(i).getFieldValue());
                    contactDataJsonObject.put("fieldType", messageBody.getInfo().getContactInfo().get(i).getFieldType());
                    contactDataJsonObject.put("fieldName", messageBody.getInfo().getContactInfo().get(i).getFieldName());
                    contactDataJsonObject.put("isSelected", messageBody.getInfo().getContactInfo().get(i).getIsSelected());
                    contactDataArray.put(contactDataJsonObject);
                }
                addInfo.put("contactData", contactDataArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (messageBody.getInfo().getContactName() != null){
            try {
                addInfo.put("contactName", messageBody.getInfo().getContactName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (messageBody.getInfo().getDorvavioUserInfo() != null) {
            try {
                // The details object is stored as a Gson JSON string inside addInfo, not as a
                // nested JSON object, which is why the send path parses that string again.
                addInfo.put("dorvavioContactDetails", GsonParser.getInstance().getGSON()
                        .toJson(messageBody.getInfo().getDorvavioUserInfo()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (messageBody.getInfo().getMobileNumber() != null) {
            try {
                addInfo.put("mobileNumber", messageBody.getInfo().getMobileNumber());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The message text comes from the info block, not from the body itself.
        messageModel.setMsg(messageBody.getInfo().getMessage());
        messageModel.setAddInfo(addInfo.toString());
        return messageModel;
    }

    /**
     * Rebuilds the wire body from a stored model. It always uses version 1 and the contact-sharing
     * type, and sends the forward flag only when it is true.
     */
    public XMPPMessageBody sendContactSharingMessageModel(MessageModel messageModel) {
        XMPPMessageBody messageBody = new XMPPMessageBody();
        messageBody.setId(messageModel.getMsgId());
        messageBody.setVer(1);
        if (messageModel.getFwd()) {
            messageBody.setFwd(messageModel.getFwd());
        }
        messageBody.setSenderName(SDKManager.getInstance().getContactName(messageModel));
        messageBody.setType(MessageModelConstant.CONTACT_SHARING_MESSAGE);
        if (!TextUtils.isEmpty(messageModel.getReplyToHint())) {
            ReplyHintData replyHint = GsonParser.getInstance().getGSON().
                    fromJson(messageModel.getReplyToHint(), ReplyHintData.class);
            replyHint.setOrgMsgId(messageModel.getReplyToMsgId());
            messageBody.setReply(ReplyHintTruncateParser.getInstance().getUpdateReplyHint(replyHint));
        }
        XMPPInfoModel infoModel = new XMPPInfoModel();
        infoModel.setMessage(messageModel.getMsg());

        // With empty addInfo, the info block carries only the message text.
        if(!TextUtils.isEmpty(messageModel.getAddInfo())){
            try {
                JSONObject jsonObject = new JSONObject(messageModel.getAddInfo());

                // Each key is read only if present, so missing keys leave the matching info fields
                // unset.
                if(jsonObject.has("contactName"))infoModel.setContactName(jsonObject.getString("contactName"));
                // getString on the array value yields its JSON text, which Gson turns into a
                // ContactDatum array. Arrays.asList then wraps that array in a fixed-size list.
                if(jsonObject.has("contactData")) infoModel.setContactInfo(Arrays.asList(GsonParser.getInstance().getGSON()
                        .fromJson(jsonObject.getString("contactData"),
                                ContactDataInfo.ContactDatum[].class)));
                if(jsonObject.has("mobileNumber"))infoModel.setMobileNumber(jsonObject.getString("mobileNumber"));
                if(jsonObject.has("dorvavioContactDetails")) infoModel.setDorvavioUserInfo(GsonParser.getInstance().getGSON()
                        .fromJson(jsonObject.getString("dorvavioContactDetails"),
                                ContactDataInfo.DorvavioContactDetails.class));

            } catch (JSONException e) {
                // A malformed addInfo keeps any fields set before the failing key, and the body is
                // still sent with that partial info.
                e.printStackTrace();
            }
        }

        messageBody.setInfo(infoModel);
        return messageBody;
    }
}
