package org.minidns.dnsserverlookup.android21;

import android.content.Context;

/**
 * Stand-in for MiniDNS's Android DNS-server lookup (org.minidns:minidns-android21, not served).
 * On Android it reads the DNS servers from the active network's LinkProperties; on the JVM the
 * XMPP connection resolves host names through the JVM's own resolver, so setting it up is a no-op.
 */
public class AndroidUsingLinkProperties {

    public static void setup(Context context) {
    }
}
