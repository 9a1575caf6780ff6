/*
 * Builds a get IQ whose child is the empty last-activity query; the constructor alone sets its
 * type and recipient.
 */
package com.evrilor.chatsdk.xmpp.iq;

import com.evrilor.chatsdk.xmpp.XMPPClient;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smackx.iqlast.packet.LastActivity;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.stringprep.XmppStringprepException;

/**
 * Asks for a contact's last activity (XEP-0012): an empty jabber:iq:last query of type get,
 * addressed to the user's bare JID. The answer comes back as a LastActivity.
 */
public class LastIQ extends IQ {

    public LastIQ(String userId) {
        super(LastActivity.ELEMENT, LastActivity.NAMESPACE);
        setType(Type.get);
        try {
            // The bare JID joins userId, '@' and XMPP_DOMAIN, so u1 with domain d gives u1@d, with
            // no resource part.
            setTo(JidCreate.bareFrom(userId + "@" + XMPPClient.XMPP_DOMAIN));
        } catch (XmppStringprepException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        // The query carries no payload, so the child is closed as an empty element.
        xml.setEmptyElement();
        return xml;
    }
}
