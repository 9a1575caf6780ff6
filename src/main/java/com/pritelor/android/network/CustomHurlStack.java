/*
 * Gives Volley an HTTP stack whose TLS uses the same trust manager as the signalling socket. The
 * socket factory is built once, when the stack is constructed. Any setup failure is logged and
 * leaves the stack with a null factory.
 */
package com.pritelor.android.network;

import com.android.volley.toolbox.HurlStack;
import com.pritelor.android.app.utils.Logger;
import com.pritelor.android.core.service.VoiceCallManager;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * Volley's HTTP stack with the call server's TLS: it trusts what VoiceCallManager's trust manager
 * trusts, the same trust the signalling socket uses.
 */
public class CustomHurlStack extends HurlStack {

    public CustomHurlStack() {
        // No URL rewriter. Only the socket factory is customised.
        super(null, sslSocketFactory());
    }

    private static SSLSocketFactory sslSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // No key managers, so no client certificate is offered. The one trust manager comes
            // from VoiceCallManager, and a null SecureRandom selects the default source.
            sslContext.init(null, new TrustManager[]{VoiceCallManager.getInstance().getTrustManagerProvider().getTrustManager()}, null);
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            Logger.e(e);
            return null;
        }
    }
}
