/*
 * Reacts to Smack roster presence and subscription events for the chat SDK. Presence changes are
 * reduced to an "available" or "unavailable" string and stored as UserPresenceData, but only for
 * the contact whose thread is currently on screen. Subscription requests trigger a profile lookup
 * through ContactSummaryUpdator; when a profile comes back, the matching ContactModel is refreshed
 * on the main thread and marked as a friend. Other events are only written to the debug log.
 */
package com.evrilor.chatsdk.xmpp.listener;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.evrilor.chatsdk.api.provider.ContactSummaryUpdator;
import com.evrilor.chatsdk.api.service.SDKManager;
import com.evrilor.chatsdk.messaging.database.dao.ContactModelDao;
import com.evrilor.chatsdk.messaging.database.dao.UserPresenceDao;
import com.evrilor.chatsdk.messaging.database.model.ContactModel;
import com.evrilor.chatsdk.messaging.database.model.UserPresenceData;

import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.roster.PresenceEventListener;
import org.jivesoftware.smack.roster.SubscribeListener;
import org.jxmpp.jid.BareJid;
import org.jxmpp.jid.FullJid;
import org.jxmpp.jid.Jid;

public class XMPPPresenceEventListener implements PresenceEventListener, SubscribeListener {

    /**
     * Created lazily on the first getInstance call and reused afterwards.
     */
    public static XMPPPresenceEventListener xmppPresenceEventListener;

    public static XMPPPresenceEventListener getInstance() {
        if (xmppPresenceEventListener == null) {
            xmppPresenceEventListener = new XMPPPresenceEventListener();
        }
        return xmppPresenceEventListener;
    }

    @Override
    public void presenceAvailable(FullJid address, Presence presence) {

        // Null events are ignored before anything is logged.
        if (address == null || presence == null) return;
        SDKManager.getInstance().setDebugLog("StanzaListener --> ", "presenceAvailable " + presence.getMode());

        // A missing mode or extended-away mode produces no presence record at all.
        if (presence.getMode() == null || presence.getMode().equals(Presence.Mode.xa))
            return;

        // Only the plain available mode counts as online. Every other mode, such as away or
        // do-not-disturb, is stored as "unavailable".
        if (presence.getMode().equals(Presence.Mode.available)) {

            processPresence("available", SDKManager.getInstance().getBareJid(address.o0().toString()));

        } else
            processPresence("unavailable", SDKManager.getInstance().getBareJid(address.o0().toString()));
    }

    /**
     * Stores presence only when userId equals the on-screen thread id, and does nothing when no
     * thread id is set. For example, with "alice@host" on screen and an available event from one
     * of alice's devices, one record is written with userId and threadId both "alice@host" and
     * message "available".
     */
    public void processPresence(String data, String userId) {

        if (!TextUtils.isEmpty(SDKManager.getInstance().getOnScreenThreadId())
                && userId.equals(SDKManager.getInstance().getOnScreenThreadId())) {
            UserPresenceData userPresenceData = new UserPresenceData();

            userPresenceData.setUserId(userId);
            userPresenceData.setThreadId(userId);
            userPresenceData.setMessage(data);

            UserPresenceDao.getInstance().insertUserPresenceData(userPresenceData);
        }
    }

    @Override
    public SubscribeListener.SubscribeAnswer processSubscribe(Jid from, Presence subscribeRequest) {

        SDKManager.getInstance().setDebugLog("StanzaListener --> ", "subscribeRequest Jid "
                + SDKManager.getInstance().getBareJid(from.o0().toString()));

        // Requests the sender's contact summary by bare JID, passing an empty string as the second
        // argument.
        ContactSummaryUpdator.getUpdator().updateContact(SDKManager.getInstance().getBareJid(from.o0().toString()),
                "",
                new ContactSummaryUpdator.SubscribeCallBack() {
                    @Override
                    public SubscribeListener.SubscribeAnswer subscribeCallback(ContactSummaryUpdator.Contact contactProfile) {
                        // A non-null profile schedules a contact update and approves the request,
                        // also requesting a subscription back if needed. A null profile denies the
                        // request.
                        if (contactProfile != null) {
                            // The contact write is posted to the main looper, so it runs after
                            // this callback has returned.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // Loads the stored contact for the bare JID and overwrites its
                                    // id, name, platform and image with the returned profile. It
                                    // then flags the contact as roster-updated and as a friend
                                    // before saving it again.
                                    ContactModel contactModel = ContactModelDao.getInstance()
                                            .getContactModel(SDKManager.getInstance().getBareJid(from.o0().toString()));
                                    contactModel.setId(SDKManager.getInstance().getBareJid(from.o0().toString()));
                                    contactModel.setName(contactProfile.contactName);
                                    Log.e("Chatsphere" ,"processSubscribe ---> " + contactProfile.contactName);
                                    contactModel.setPlatformName(contactProfile.platformName);
                                    contactModel.setImage(contactProfile.contactProfile);
                                    contactModel.setRosterUpdate(true);
                                    contactModel.setFriend(true);
                                    ContactModelDao.getInstance().insertContactModel(contactModel);
                                }
                            });
                            return SubscribeAnswer.ApproveAndAlsoRequestIfRequired;
                        } else {
                            return SubscribeAnswer.Deny;
                        }
                    }
                });
        return null;
    }

    @Override
    public void presenceError(Jid from, Presence presenceError) {
        SDKManager.getInstance().setDebugLog("StanzaListener --> ", "presenceError " + presenceError.getStatus());
    }

    @Override
    public void presenceSubscribed(BareJid address, Presence subscribedPresence) {
        SDKManager.getInstance().setDebugLog("StanzaListener --> ", "subscribedPresence " + subscribedPresence.getStatus());
    }

    /**
     * Every unavailable event goes through the same on-screen filter as available ones.
     */
    @Override
    public void presenceUnavailable(FullJid address, Presence presence) {
        processPresence("unavailable", SDKManager.getInstance().getBareJid(address.o0().toString()));
    }

    @Override
    public void presenceUnsubscribed(BareJid address, Presence unsubscribedPresence) {
        SDKManager.getInstance().setDebugLog("StanzaListener --> ", "unsubscribedPresence " + unsubscribedPresence.getStatus());
    }
}
