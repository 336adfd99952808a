/*
 * Declares how a presented certificate chain is cleaned for a hostname, and builds an instance for
 * a trust manager through k_2.l().c.
 */
package net.ralmero;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

import rh.k_2;

public abstract class CertificateChainCleaner {
    public static CertificateChainCleaner forTrustManager(X509TrustManager trustManager) {
        return k_2.l().c(trustManager); }

    public abstract List clean(List chain, String hostname) throws SSLPeerUnverifiedException;
}
