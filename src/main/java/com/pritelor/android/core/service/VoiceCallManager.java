/*
 * Gives the call engine its host settings through one lazily created instance: the server URL,
 * read from a system property with a fixed fallback; a TrustManagerProvider; and a storage
 * directory the host sets. The provider takes the platform's default X509 trust manager, which
 * CustomHurlStack also uses. Its two callbacks either renew tokens through TokenProvider or only
 * log.
 */
package com.pritelor.android.core.service;

import com.dorvavio.tokenmanager.TokenProvider;
import com.pritelor.android.app.utils.Logger;

import java.io.File;
import java.security.KeyStore;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * What the call engine takes from its host: the address of the call server (signalling over
 * socket.io, and the REST calls /iceServers, /userInfo, ...), the trust for its TLS, and the app's
 * scoped storage directory.
 */
public class VoiceCallManager {

    /**
     * The setting that names the call server: a system property, so the machine the app runs on
     * points it at its server.
     */
    public static final String SOCKET_URL_PROPERTY = "pritelor.socket.url";
    /**
     * Used whenever the system property is not set.
     */
    private static final String DEFAULT_SOCKET_URL = "https://callapi.example";

    /**
     * Created on the first getInstance() call and kept for the life of the process.
     */
    private static VoiceCallManager instance;

    /**
     * Written only through setScopedStorage; nothing here reads it.
     */
    private File scopedStorage;

    /**
     * The platform's trust (the JVM's or device's trust store). A 401 from the call server means
     * the tokens in the socket URL are stale, so they are renewed; a 409 means the user has the
     * most connections the server allows, which is only logged.
     */
    private final TrustManagerProvider trustManagerProvider = new TrustManagerProvider() {
        @Override
        public X509TrustManager getTrustManager() {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the platform's default trust store.
                factory.init((KeyStore) null);
                for (TrustManager trustManager : factory.getTrustManagers()) {
                    if (trustManager instanceof X509TrustManager) {
                        return (X509TrustManager) trustManager;
                    }
                }
            } catch (Exception e) {
                Logger.e(e);
            }
            // Reached when no X509TrustManager is offered or when setup threw. Callers then get
            // null.
            return null;
        }

        @Override
        public void onCallKeyRotation() {
            // Renews the tokens that go into the socket URL.
            TokenProvider.INSTANCE.refreshTokenFromApi();
        }

        @Override
        public void onCallMaxUser() {
            Logger.e("Signalling", "the call server refused the connection: too many connections for this user");
        }
    };

    public static VoiceCallManager getInstance() {
        if (instance == null) {
            instance = new VoiceCallManager();
        }
        return instance;
    }

    public String getSocketIp() {
        // The property is read on every call, so changing it affects every later read.
        return System.getProperty(SOCKET_URL_PROPERTY, DEFAULT_SOCKET_URL);
    }

    public TrustManagerProvider getTrustManagerProvider() {
        return trustManagerProvider;
    }

    public void setScopedStorage(File scopedStorage) {
        this.scopedStorage = scopedStorage;
    }

    public interface TrustManagerProvider {
        X509TrustManager getTrustManager();

        void onCallKeyRotation();

        void onCallMaxUser();
    }
}
