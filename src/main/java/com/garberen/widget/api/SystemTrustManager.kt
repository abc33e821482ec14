/*
 * Checks TLS certificates by handing each client and server chain to the platform's default X509
 * trust manager, so only the system trust store decides which certificates are accepted.
 */
package com.garberen.widget.api

import java.security.KeyStore
import java.security.cert.X509Certificate

import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Gestionnaire de confiance SSL qui délègue la vérification des certificats
 * au magasin de confiance du système
 */
class SystemTrustManager : X509TrustManager {
    private val systemTrustManager: X509TrustManager =
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).run {
            // A null KeyStore makes the factory load the platform's default trust anchors.
            init(null as KeyStore?)
            // first() throws NoSuchElementException if the factory returns no X509TrustManager, so
            // construction fails in that case.
            trustManagers.filterIsInstance<X509TrustManager>().first()
        }

    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
        systemTrustManager.checkClientTrusted(chain, authType)
    }
    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
        systemTrustManager.checkServerTrusted(chain, authType)
    }
    override fun getAcceptedIssuers(): Array<X509Certificate> = systemTrustManager.acceptedIssuers
}
