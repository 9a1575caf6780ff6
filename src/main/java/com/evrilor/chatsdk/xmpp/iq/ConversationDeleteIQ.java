/*
 * Builds a set-type IQ addressed to the XMPP domain, with an empty "remove" element in the archive
 * namespace that names one conversation and an end time. The constructor also records the stanza
 * id against the conversation id in SDKManager's deleteMessageIds map.
 */
package com.evrilor.chatsdk.xmpp.iq;

import com.evrilor.chatsdk.api.service.SDKManager;
import com.evrilor.chatsdk.xmpp.XMPPClient;

import org.jivesoftware.smack.packet.IQ;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.stringprep.XmppStringprepException;

public class ConversationDeleteIQ extends IQ {
    private static final String childElementName = "remove";
    private static final String childElementNamespace = "urn:xmpp:archive";

    private String conversationId;
    private String endTime;
    private String chatType;

    public ConversationDeleteIQ(String conversationId, String endTime, String chatType) {
        super(childElementName, childElementNamespace);
        // If JidCreate rejects the domain, the exception skips the field assignments and the map
        // entry, leaving all three fields null.
        try {
            setType(Type.set);
            setTo(JidCreate.bareFrom(XMPPClient.XMPP_DOMAIN));
            this.conversationId = conversationId;
            this.endTime = endTime;
            this.chatType = chatType;

            // The entry is keyed by this stanza's id and added when the IQ is built, before it is
            // sent.
            SDKManager.getInstance().deleteMessageIds.put(getStanzaId(), conversationId);

        } catch (XmppStringprepException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        // A chat type of "chat", in any case, addresses the plain XMPP domain, and every other
        // type uses the MUC domain. For example, conversationId "bob" with type "chat" gives
        // with="bob@" followed by XMPP_DOMAIN.
        if(chatType.equalsIgnoreCase("chat")){
            xml.attribute("with", conversationId+"@"+XMPPClient.XMPP_DOMAIN);
        }else {
            xml.attribute("with", conversationId+"@"+XMPPClient.MUC_DOMAIN);
        }
        xml.attribute("end", endTime);
        // Closes the opening tag with no child content, so the request consists of the with and
        // end attributes only.
        xml.rightAngleBracket();

        return xml;
    }
}
