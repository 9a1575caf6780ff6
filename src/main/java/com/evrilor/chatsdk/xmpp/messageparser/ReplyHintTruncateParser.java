/*
 * Lazily creates one shared instance whose method shortens an over-long msg and caption in place
 * and returns the same object.
 */
package com.evrilor.chatsdk.xmpp.messageparser;

import android.text.TextUtils;

public class ReplyHintTruncateParser {

    static ReplyHintTruncateParser replyHintTruncateParser;

    public static ReplyHintTruncateParser getInstance() {
        if(replyHintTruncateParser == null){
            replyHintTruncateParser = new ReplyHintTruncateParser();
        }
        return replyHintTruncateParser;
    }

    public ReplyHintData getUpdateReplyHint(ReplyHintData replyHintData){
        // Cuts only above 210 characters, and then to 200: a 250-character msg becomes 200, while
        // a 205-character one is kept.
        if(!TextUtils.isEmpty(replyHintData.getMsg()) && replyHintData.getMsg().length()>210){
            replyHintData.setMsg(replyHintData.getMsg().substring(0, 200));
        }
        if(!TextUtils.isEmpty(replyHintData.getCaption()) && replyHintData.getCaption().length()>210){
            replyHintData.setCaption(replyHintData.getCaption().substring(0, 200));
        }
        return replyHintData;
    }
}
