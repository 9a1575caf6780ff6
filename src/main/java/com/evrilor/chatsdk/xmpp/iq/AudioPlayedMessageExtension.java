/*
 * Smack extension element written as an empty audioPlayed tag in a namespace the caller chooses.
 */
package com.evrilor.chatsdk.xmpp.iq;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * An audio-played receipt carries this empty element beside its JSON body, in the namespace given to the
 * constructor (the app's name), so servers and other clients can tell the message kind without
 * parsing the body.
 */
public class AudioPlayedMessageExtension implements ExtensionElement {
    public static final String ELEMENT = "audioPlayed";

    /**
     * Set once in the constructor and returned unchanged by getNamespace.
     */
    private final String namespace;

    public AudioPlayedMessageExtension(String namespace) {
        this.namespace = namespace;
    }

    @Override
    public String getElementName() {
        return ELEMENT;
    }

    @Override
    public String getNamespace() {
        return namespace;
    }

    @Override
    public CharSequence toXML(XmlEnvironment enclosingNamespace) {
        // Written as a self-closed tag, and the xmlns attribute is added only when it differs from
        // the enclosing namespace, so a nested use may omit it.
        return new XmlStringBuilder(this, enclosingNamespace).closeEmptyElement();
    }
}
