package com.evrilor.chatsdk.xmpp.iq;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smackx.iqlast.packet.LastActivity;

/**
 * Asks for a contact's last activity (XEP-0012): an empty jabber:iq:last query of type get. The
 * caller addresses it to the contact's JID; the answer comes back as a LastActivity.
 */
public class LastIQ extends IQ {
    /** The contact asked about; kept so a pending request can be told apart in logs. */
    private final String userId;

    public LastIQ(String userId) {
        super(LastActivity.ELEMENT, LastActivity.NAMESPACE);
        this.userId = userId;
        setType(Type.get);
    }

    @Override
    public String toString() {
        return "LastIQ(" + userId + ") " + super.toString();
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        xml.setEmptyElement();
        return xml;
    }
}
