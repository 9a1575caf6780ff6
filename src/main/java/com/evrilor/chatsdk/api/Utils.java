/*
 * Helpers that build a device description string and convert between user or group ids and XMPP
 * addresses on XMPPClient.XMPP_DOMAIN.
 */
package com.evrilor.chatsdk.api;

import android.os.Build;

import com.evrilor.chatsdk.api.service.SDKUtils;
import com.evrilor.chatsdk.xmpp.XMPPClient;

import org.jxmpp.jid.BareJid;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;

public class Utils {

    //Return String in this format --> A|Manufacturer(Model)|Android version|app version details
    public static String getDeviceDetails() {
        // Example: with manufacturer M, model X, release R and app details V, this returns
        // A|M(X)|R|V.
        return String.format("A|%s(%s)|%s|%s", Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE, SDKUtils.Companion.getAppVersionDetails());
    }

    public static BareJid getUserJid(String userid) {
        BareJid jid = null;
        try {
            // A malformed id makes JidCreate throw; the stack trace is printed and null is
            // returned, so callers must check for null.
            jid = JidCreate.bareFrom(userid + "@" + XMPPClient.XMPP_DOMAIN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jid;
    }

    public static Jid getGroupJid(String groupId) {
        Jid jid = null;
        try {
            // Group addresses sit on the muclight subdomain, so group g maps to g@muclight.
            // followed by the domain, apart from user addresses.
            jid = JidCreate.entityBareFrom(groupId  +  "@muclight." + XMPPClient.XMPP_DOMAIN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jid;
    }

    public static String getGroupId(Jid jid) {
        // Inverse of getGroupJid, so getGroupId(getGroupJid("g")) gives "g"; the JID passed in
        // must be entity-bare and have a localpart.
        return jid.asEntityBareJidIfPossible().getLocalpart().toString();
    }

    public static String getUserId(Jid jid) {
        // Inverse of getUserJid, so getUserId(getUserJid("u")) gives "u"; the JID passed in must
        // have a localpart.
        return jid.getLocalpartOrNull().toString();
    }
}
