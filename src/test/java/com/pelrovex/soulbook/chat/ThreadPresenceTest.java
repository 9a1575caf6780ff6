/*
 * Runs one chat thread from both ends. One user drives the app's thread screen through a
 * Robolectric ActivityController, while the contact's raw Smack connection sends chat states and
 * reads presence directly. The header text is expected to move from online to typing… and back,
 * and then to a last-seen line after the contact disconnects. Typing in the input is expected to
 * reach the contact as a composing state, and the app's own presence is expected to go available
 * and then away as the activity stops. The steps depend on order: subscriptions are accepted
 * before presence is read, and the contact leaves before the screen comes back.
 */
package com.pelrovex.soulbook.chat;

import static com.pelrovex.soulbook.chat.ThreadDetailFragmentTest.openThreadWithBela;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.provider.ContactsContract;
import android.widget.TextView;

import com.evrilor.chatsdk.xmpp.XMPPClient;
import com.pelrovex.soulbook.contactsyncquick.ContactSyncActivityQuickTest;

import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.StanzaBuilder;
import org.jivesoftware.smack.roster.AbstractPresenceEventListener;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.chatstates.ChatStateManager;
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.FullJid;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import in.dorvavio.mobile.ChatStandIns;
import in.dorvavio.mobile.R;
import in.dorvavio.mobile.StandIns;

/** The thread's header (the contact online, typing, last seen) and the user's presence as the contact sees it (its own JVM: one app process). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ThreadPresenceTest {

    @BeforeClass
    public static void startServers() throws Exception {
        // Runs once for the whole class, so every test here shares the same servers.
        ChatStandIns.start();
    }

    @After
    public void signOut() {
        // JUnit runs @After after each test even when the test fails, so the sign-out happens
        // either way.
        ChatStandIns.signOut();
    }

    @Test
    public void contactShowsOnlineTypingAndLastSeenAndSeesTheUserOnlineThenAway() throws Exception {
        Map<String, Object> asha = ChatStandIns.signUp("9100000031", "Asha");
        Map<String, Object> bela = ChatStandIns.signUp("9100000032", "Bela");
        XMPPTCPConnection belasPhone = ChatStandIns.client(bela);
        // The listener runs on Smack's own thread while waitFor streams the list on the test
        // thread; a copy-on-write list keeps that iteration from throwing
        // ConcurrentModificationException.
        List<Message> belaGot = new CopyOnWriteArrayList<>();
        // The filter lets through only chat-type Message stanzas, so the cast cannot fail.
        belasPhone.addAsyncStanzaListener(s -> belaGot.add((Message) s), MessageTypeFilter.CHAT);
        // Bela's app approves Asha's request to see her presence (Asha is in her phone book too).
        Roster belasRoster = Roster.getInstanceFor(belasPhone);
        // Set before the thread opens, so the subscription request that the sync sends is approved
        // the moment it arrives.
        belasRoster.setSubscriptionMode(Roster.SubscriptionMode.accept_all);

        // Bela is in Asha's phone book: the inbox's contact sync asks to see her presence.
        Robolectric.buildContentProvider(ContactSyncActivityQuickTest.PhoneBook.class).create(ContactsContract.AUTHORITY);
        // Both contact permissions are granted so the app's runtime permission checks pass when it
        // reads the phone book.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        // The number matches the contact's signUp number, which lets the sync tie this row to her
        // account.
        ContactSyncActivityQuickTest.addContact(1, "Bela", "9100000032");
        ActivityController<InboxActivity> thread = openThreadWithBela(asha, bela);
        TextView status = thread.get().findViewById(R.id.last_online);
        // This first wait is given 30 seconds because it covers the sync, the subscription and the
        // first presence; the later waits use StandIns' own limit.
        ChatStandIns.waitFor("Bela shown online", 30, () -> "online".equals(status.getText().toString()));

        // The bare JID is the user's server userId at the localhost domain, the address that the
        // contact's stanzas are sent to.
        EntityBareJid ashasJid = JidCreate.entityBareFrom(asha.get("userId") + "@localhost");
        // A body-less chat message that carries only the composing chat-state element.
        belasPhone.sendStanza(StanzaBuilder.buildMessage().ofType(Message.Type.chat).to(ashasJid)
                .addExtension(new ChatStateExtension(ChatState.composing)).build());
        // The expected text ends in the single ellipsis character, not three dots.
        StandIns.waitFor("Bela shown typing", () -> "typing…".equals(status.getText().toString()));
        belasPhone.sendStanza(StanzaBuilder.buildMessage().ofType(Message.Type.chat).to(ashasJid)
                .addExtension(new ChatStateExtension(ChatState.paused)).build());
        // The paused state returns the header to "online" rather than last seen, because the
        // contact is still connected.
        StandIns.waitFor("Bela shown online again", () -> "online".equals(status.getText().toString()));

        ((TextView) thread.get().findViewById(R.id.message_input_text)).setText("Are");
        // hasExtension matches the element name "composing" in the chat-states namespace, which is
        // the element the app sends when text is typed.
        StandIns.waitFor("Bela told Asha is typing", () -> belaGot.stream().anyMatch(m -> m.hasExtension(ChatState.composing.name(), ChatStateManager.NAMESPACE)));

        // Bela sees Asha online while the app is on screen, away once it is not.
        belasRoster.sendSubscriptionRequest(ashasJid);
        // isAvailable is also true for an away presence, so the mode is checked as well.
        StandIns.waitFor("Asha seen online", () -> belasRoster.getPresence(ashasJid).isAvailable()
                && belasRoster.getPresence(ashasJid).getMode() == Presence.Mode.available);
        // Pause must come before stop in the ActivityController lifecycle; the stop is what is
        // expected to turn the app's presence to away.
        thread.pause().stop();
        StandIns.waitFor("Asha seen away", () -> belasRoster.getPresence(ashasJid).getMode() == Presence.Mode.away);

        // Bela leaves; back on the thread a while later Asha sees when Bela was last online.
        belasPhone.disconnect();
        // Real time is left to pass on the server between the contact's disconnect and the moment
        // the screen reads her last-seen time.
        Thread.sleep(6000);
        // The thread resumes once the app has dropped markOnline's "unavailable" for Bela, else that write can overwrite her idle seconds unread.
        AtomicBoolean belaMarkedUnavailable = new AtomicBoolean();
        EntityBareJid belasJid = JidCreate.entityBareFrom(bela.get("userId") + "@localhost");
        // The listener is registered on the app's own connection before thread.start(), so the
        // unavailable presence cannot arrive unseen.
        Roster.getInstanceFor(XMPPClient.getInstance().connection).addPresenceEventListener(new AbstractPresenceEventListener() {
            @Override
            public void presenceUnavailable(FullJid address, Presence unavailablePresence) {
                // The presence comes from the contact's full JID, with its old resource, so the
                // comparison is made on the bare JID.
                if (address.asBareJid().equals(belasJid)) belaMarkedUnavailable.set(true);
            }
        });
        // start() and resume() are split so the wait for the unavailable presence sits between
        // them.
        thread.start();
        StandIns.waitFor("Bela's old resource marked unavailable", belaMarkedUnavailable::get);
        thread.resume();
        // isShown is true only when the view and all its ancestors are visible, not just the
        // TextView itself.
        StandIns.waitFor("Bela's last seen", () -> "Last seen 1 minute ago".equals(status.getText().toString()) && status.isShown());
    }
}
