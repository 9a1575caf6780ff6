/*
 * Renders an incoming text chat bubble. bind sets the text size, collects the group sender name
 * and the quoted reply's author and text, and pads the message so the bubble is at least as wide
 * as those header strings. It then either formats the text or highlights search hits in it. Chat
 * type, search text and context are read from the MessageHolders statics, and ParentMessageFinder
 * is consulted only when its instance exists. applyStyle configures links on the same TextView
 * that bind fills, and highlightSearchText is static so it can be called without a holder.
 */
package com.pelrovex.soulbook.chat.holder;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvavio.Utils.Logger;
import com.google.gson.Gson;
import com.evrilor.chatsdk.api.service.SDKManager;
import com.evrilor.chatsdk.messaging.database.model.ContactModel;
import com.evrilor.chatsdk.messaging.database.model.MessageModel;
import com.evrilor.chatsdk.xmpp.XMPPClient;
import com.evrilor.chatsdk.xmpp.messageparser.ReplyHintData;
import com.pelrovex.soulbook.chat.utils.ChatWrapUtils;
import com.ui.chat.messages.MessagesListStyle;
import com.ui.chat.utils.ChatContants;
import com.ui.chat.utils.EmojiDetector;
import com.ui.chat.utils.TextFormatter;

import in.dorvavio.mobile.R;

public class CustomIncomingTextMessageViewHolder extends BaseIncomingMessageViewHolder {
  /**
   * Null when the inflated layout has no messageText view, in which case bind and applyStyle skip
   * all text work.
   */
  protected TextView messageText;

  public CustomIncomingTextMessageViewHolder(View itemView) {
    super(itemView);
    messageText = itemView.findViewById(R.id.messageText);
  }

  @Override
  public void bind(MessageModel message) {
    super.bind(message);

    if (messageText != null) {
      messageText.setVisibility(View.VISIBLE);
      // Messages made only of emoji get 25sp and all others get 16sp; both branches set a size, so
      // a recycled view never keeps the previous message's size.
      if(EmojiDetector.isOnlyEmoji(message.getMsg())){
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP,25);
      }
      else {
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
      }
      // Null or empty text becomes an empty string, while non-empty text gets a trailing space, so
      // "hi" becomes "hi " (length 3) before any length comparison below.
      String messageTxt = TextUtils.isEmpty(message.getMsg()) ? "" : message.getMsg();
      messageTxt = TextUtils.isEmpty(messageTxt) ? messageTxt : messageTxt + " ";
      String senderName = "";
      String parentUserName = "";
      String parentMessage = "";
      // The sender name is only gathered in group chats; in other chats it stays empty and never
      // drives padding.
      if (MessageHolders.getChatType().equalsIgnoreCase("groupchat")) {
        senderName = SDKManager.getInstance().getContactName(message);
      }
      if(!TextUtils.isEmpty(message.getReplyToHint())){
        ContactModel fndContact = null;
        String replyHint = message.getReplyToHint();

        // Version 0 messages carry the reply hint in an older layout, which is converted before
        // Gson parses it into ReplyHintData.
        if(message.getMsgVer()==0){
          replyHint = new ChatWrapUtils().convertLegacyReplyHint(message, message.getReplyToHint());
        }

        ReplyHintData replyHintData = new Gson().fromJson(replyHint, ReplyHintData.class);
        if ((replyHintData != null) && (!TextUtils.isEmpty(replyHintData.getName()))) {
          // Quotes of type text or replyedText keep the quoted text as is, while quotes of any
          // other type with non-empty text have it padded using calculatePadding with a target of
          // 80.
          if ((replyHintData.getType().equalsIgnoreCase("text")) || (replyHintData.getType().equalsIgnoreCase("replyedText"))) {
            if (!TextUtils.isEmpty(replyHintData.getMsg())) {
              parentMessage = replyHintData.getMsg();
            }
          }
          else if (!TextUtils.isEmpty(replyHintData.getMsg())) {

            parentMessage = replyHintData.getMsg();
            parentMessage = ChatContants.addPadding(parentMessage, ChatContants.calculatePadding(80,parentMessage));
          }
          if (ParentMessageFinder.getInstance() != null) {
            fndContact = ParentMessageFinder.getInstance().findContact(message.getReplyToMsgId(),replyHintData.getId(),replyHintData.getName());
          }
          // A found contact other than the current user (XMPPClient.USER) supplies its stored name
          // and the current user is shown with the localized "you" string; when neither applies,
          // the next step falls back to the name carried in the hint.
          if ((fndContact != null) && (!TextUtils.isEmpty(fndContact.getName())) && (!TextUtils.isEmpty(fndContact.getId())) && (!fndContact.getId().equals(XMPPClient.USER))) {
            parentUserName = fndContact.getName();
          }
          else if ((fndContact != null) && (!TextUtils.isEmpty(fndContact.getId())) && (fndContact.getId().equals(XMPPClient.USER))) {
            parentUserName = messageText.getContext().getString(R.string.you);
          }
          parentUserName = TextUtils.isEmpty(parentUserName) ? replyHintData.getName() : parentUserName;

          try {
            if(!TextUtils.isEmpty(replyHintData.getGrpName())) {
              parentUserName = parentUserName + replyHintData.getGrpName() + "" + "2";
            }
          } catch (Exception e){
            Logger.logException(e);
          }
        }
      }
      // Padding is needed only when the message is shorter than at least one non-empty header
      // string: the sender name, the quoted author or the quoted text.
      if(((!TextUtils.isEmpty(senderName))&&(messageTxt.length() < senderName.length()))||
              ((!TextUtils.isEmpty(parentUserName))&&(messageTxt.length() < parentUserName.length()))||
              ((!TextUtils.isEmpty(parentMessage))&&(messageTxt.length() < parentMessage.length()))){

        // status names the longest of the three strings, checked in the order sender, author,
        // quote; a later one wins only if strictly longer, so a tie keeps the earlier. Example:
        // sender 12 chars, author 20, quote 8 gives ParentUserName.
        String status = "0";
        int maxWidth = 0;
        if(!TextUtils.isEmpty(senderName)){
          maxWidth=senderName.length();
          status="SenderName";
        }
        if((!TextUtils.isEmpty(parentUserName))&&maxWidth < parentUserName.length()){
          maxWidth= parentUserName.length();
          status="ParentUserName";
        }
        if((!TextUtils.isEmpty(parentMessage))&&maxWidth < parentMessage.length()){
          status="ParentMsg";
        }
       // Every case pads the same way. A header of 30 or more chars pads toward 80, or by a fixed
       // 80 when the message is under 10 chars. A shorter header pads toward its own length plus
       // 15, or plus 25 for the quoted text.
       switch (status){
         case "SenderName":
           if((!TextUtils.isEmpty(senderName))&&(senderName.length()>=30)){
             if(messageTxt.length()>=10){
               messageTxt=ChatContants.addPadding(messageTxt, (ChatContants.calculatePadding(80,messageTxt)));
             }else {
               messageTxt=ChatContants.addPadding(messageTxt, 80);
             }
           }else {
             if((!TextUtils.isEmpty(senderName))){
               messageTxt=ChatContants.addPadding(messageTxt, ChatContants.calculatePadding(15 + (senderName.length() ), messageTxt));
             }else {
               messageTxt=ChatContants.addPadding(messageTxt, 0);
             }
           }
           break;
         case "ParentUserName":
           if((!TextUtils.isEmpty(parentUserName))&&(parentUserName.length()>=30)){
             if(messageTxt.length()>=10){
               messageTxt=ChatContants.addPadding(messageTxt, (ChatContants.calculatePadding(80,messageTxt)));
             }else {
               messageTxt=ChatContants.addPadding(messageTxt, 80);
             }
           }else {
             if(!TextUtils.isEmpty(parentUserName)){
               messageTxt=ChatContants.addPadding(messageTxt, ChatContants.calculatePadding(15 + (parentUserName.length() ), messageTxt));
             }else {
               messageTxt=ChatContants.addPadding(messageTxt, 0);
             }
           }
           break;
         case "ParentMsg":
           if((!TextUtils.isEmpty(parentMessage))&&(parentMessage.length()>=30)){
             if(messageTxt.length()>=10){
               messageTxt=ChatContants.addPadding(messageTxt, (ChatContants.calculatePadding(80,messageTxt)));
             }else {
               messageTxt=ChatContants.addPadding(messageTxt, 80);
             }
           }else {
             if(!TextUtils.isEmpty(parentMessage)){
               messageTxt=ChatContants.addPadding(messageTxt, ChatContants.calculatePadding(25 + (parentMessage.length()), messageTxt)) ;
             }else {
               messageTxt=ChatContants.addPadding(messageTxt,0);
             }
           }
           break;
       }

      }
      // Forwarded messages are padded by 15 minus their length, so "ok " (3 chars) gets 12 and
      // text of 15 or more chars gets none.
      if(message.getFwd()){
        if(messageTxt.length() < 15){
          messageTxt=ChatContants.addPadding(messageTxt, 15-messageTxt.length());
        }
      }
        // A non-empty search text routes through highlightSearchText, which also applies
        // TextFormatter; otherwise the text is only formatted.
        if((!TextUtils.isEmpty(MessageHolders.getSearchText()))){
            highlightSearchText(MessageHolders.getSearchText(),messageTxt, messageText);
        }else {
            messageText.setText(TextFormatter.format(messageTxt));
        }
    }
      // This runs even when messageText is null. Forwarded replies get a 1dp top and 5dp bottom
      // margin on forwardView and other forwarded messages only a 1dp bottom margin; non-forwarded
      // messages leave the margins untouched.
      if(message.getFwd()) {
          LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) forwardView.getLayoutParams();
          if(!TextUtils.isEmpty(message.getReplyToHint())){
            params.setMargins(0, ChatContants.dpToPx(1,MessageHolders.context), 0, ChatContants.dpToPx(5,MessageHolders.context));
          }else {
            params.setMargins(0, 0, 0, ChatContants.dpToPx(1,MessageHolders.context));
          }
      }
  }

    /**
     * Formats originalText, marks every case-insensitive match of textToHighlight with a
     * background colour span, then sets the result on txtView.
     */
    public static void highlightSearchText(String textToHighlight, String originalText, TextView txtView) {
        CharSequence charSequence = TextFormatter.format(originalText);
        // The cast requires TextFormatter.format to return a SpannableStringBuilder; any other
        // CharSequence throws ClassCastException here.
        SpannableStringBuilder modifiedText = (SpannableStringBuilder) charSequence;

        // Check if textToHighlight is null or empty
        if (TextUtils.isEmpty(textToHighlight)) {
            // No highlighting needed, set the original text
            txtView.setText(modifiedText);
            return;
        }

        // Both sides are lowercased on every pass, and each new search starts at the previous
        // match's end, so matches never overlap. Example: query "lo" in "Hello hello " marks spans
        // 3–5 and 9–11.
        int startPos = modifiedText.toString().toLowerCase().indexOf(textToHighlight.toLowerCase());
        if (startPos != -1) {
            int endPos;
            while (startPos > -1) {
                endPos = startPos + textToHighlight.length();
                modifiedText.setSpan(new BackgroundColorSpan(0xFFFFC300), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                startPos = modifiedText.toString().toLowerCase().indexOf(textToHighlight.toLowerCase(), endPos);
            }
            txtView.setText(modifiedText);
        } else {
            // No exact match, set the original text without highlighting
            txtView.setText(modifiedText);
        }
    }



    /**
     * Sets the style's auto-link mask and incoming link colour before configureLinksBehavior, so
     * links in bound text pick up both.
     */
    @Override
  public void applyStyle(MessagesListStyle style) {
    super.applyStyle(style);

    if (messageText != null) {
      messageText.setAutoLinkMask(style.getTextAutoLinkMask());
      messageText.setLinkTextColor(style.getIncomingTextLinkColor());
      configureLinksBehavior(messageText);
    }
  }
}
