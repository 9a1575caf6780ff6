package com.evrilor.chatsdk.api.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.evrilor.chatsdk.xmpp.XMPPClient;
import com.pelrovex.soulbook.SoulBookApplication;

import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.Map;

import in.dorvavio.mobile.ChatStandIns;
import in.dorvavio.mobile.StandIns;

/** The chat engine: a signed-in user's app logs in to the chat server with the chat token over TLS, and again after a drop. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ConnectionServiceTest {

    @BeforeClass
    public static void startServers() throws Exception {
        ChatStandIns.start();
    }

    @After
    public void signOut() {
        ChatStandIns.signOut();
    }

    @Test
    public void signedInUserLogsInToChatAndAgainAfterTheServerDrops() throws Exception {
        Map<String, Object> me = ChatStandIns.signUp("9100000001", "Asha");
        ChatStandIns.storeSession(me);

        SoulBookApplication.getInstance().connectXmpp();
        StandIns.waitFor("chat login", () -> loggedIn() != null);
        assertEquals(me.get("userId") + "@localhost", loggedIn().getUser().asBareJid().toString());
        // The token goes as SASL PLAIN, so only over TLS.
        assertTrue(loggedIn().isSecureConnection());
        // XMPPClient keeps Smack's ExtensionsInitializer off: carbons, forwarded messages (MAM), delays and last
        // activity must still be parsed.
        assertNotNull(ProviderManager.getExtensionProvider("received", "urn:xmpp:carbons:2"));
        assertNotNull(ProviderManager.getExtensionProvider("forwarded", "urn:xmpp:forward:0"));
        assertNotNull(ProviderManager.getExtensionProvider("delay", "urn:xmpp:delay"));
        assertNotNull(ProviderManager.getIQProvider("query", "jabber:iq:last"));

        String stream = loggedIn().getStreamId();
        ChatStandIns.archiveSyncEnded();
        ChatStandIns.prosody("stop");
        ChatStandIns.prosody("start");
        ChatStandIns.waitFor("login again after the drop", 60,
                () -> loggedIn() != null && !stream.equals(loggedIn().getStreamId()));
    }

    private static XMPPTCPConnection loggedIn() {
        XMPPTCPConnection c = XMPPClient.getInstance().connection;
        return c != null && c.isAuthenticated() ? c : null;
    }
}
