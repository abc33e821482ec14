/*
 * Checks that a TLS session matches the requested hostname by delegating to the platform's default
 * HttpsURLConnection verifier.
 */
package com.garberen.widget.api;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Vérificateur de nom d'hôte qui délègue au vérificateur standard
 */
public final class SystemHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        TokenManager tokenManager = ApiClient.INSTANCE.getTokenManager();
        // A null hostname or session fails verification without reaching the default verifier.
        if (hostname == null || session == null) {
            return false;
        }
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
