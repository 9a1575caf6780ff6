/*
 * Smack extension whose element name is the state string given to the constructor; it is always
 * empty and always in the chatstates namespace.
 */
package com.evrilor.chatsdk.xmpp.iq;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * A chat state beside the standard ones (XEP-0085): the element named by the state, e.g.
 * &lt;audio_record xmlns='http://jabber.org/protocol/chatstates'/&gt;, which MessageListener and
 * MucLight look for on the receiving side.
 */
public class AudioStateExtension implements ExtensionElement {
    public static final String NAMESPACE = "http://jabber.org/protocol/chatstates";

    /**
     * Used as the tag name itself, so it must be a legal XML name.
     */
    private final String state;

    public AudioStateExtension(String state) {
        this.state = state;
    }

    @Override
    public String getElementName() {
        return state;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public CharSequence toXML(XmlEnvironment enclosingNamespace) {
        // Written as a self-closed tag, and the xmlns is added only when the enclosing namespace
        // differs.
        return new XmlStringBuilder(this, enclosingNamespace).closeEmptyElement();
    }
}
