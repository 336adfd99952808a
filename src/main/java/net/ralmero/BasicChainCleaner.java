/*
 * Rebuilds a certificate chain starting from the leaf, the first element of the given list,
 * following issuers until it reaches a self-signed trusted certificate. Each step first asks the
 * trust root index for a trusted issuer of the last certificate in the result. When the index has
 * none, the step looks among the remaining presented certificates for the one that signed it. The
 * result grows by one certificate per step, and after nine steps the chain is rejected as too
 * long. If no signer is found, the method returns the partial chain when a trusted certificate was
 * already added, and throws otherwise.
 */
package net.ralmero;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class BasicChainCleaner extends CertificateChainCleaner {
    private final TrustRootIndex trustRootIndex;

    public BasicChainCleaner(TrustRootIndex trustRootIndex) {
        this.trustRootIndex = trustRootIndex;
    }

    /**
     * Matches the issuer name against the signer's subject before the costly signature check; any
     * signature failure counts as not signed.
     */
    private boolean verifySignedBy(X509Certificate toVerify, X509Certificate signingCert) {
        if (!toVerify.getIssuerDN().equals(signingCert.getSubjectDN())) {
            return false;
        }
        try {
            toVerify.verify(signingCert.getPublicKey());
            return true;
        }
        catch (GeneralSecurityException unused) {
            return false;
        }
    }

    @Override
    public List clean(List list, String hostname) throws SSLPeerUnverifiedException {
        // Works on a copy so the caller's list is left untouched; removeFirst throws if the list
        // is empty.
        ArrayDeque arrayDeque = new ArrayDeque(list);
        ArrayList arrayList = new ArrayList();
        arrayList.add(arrayDeque.removeFirst());
        boolean foundTrustedCertificate = false;
        nextLink:
        for (int attempt = 0; attempt < 9; ++attempt) {
            X509Certificate toVerify = (X509Certificate) arrayList.get(arrayList.size() - 1);
            X509Certificate findIssuer = this.trustRootIndex.findIssuer(toVerify);
            if (findIssuer != null) {
                // Skips the duplicate when the leaf itself is the trusted root, so a lone
                // self-signed trusted leaf yields a one-element chain.
                if (arrayList.size() > 1 || !toVerify.equals(findIssuer)) {
                    arrayList.add(findIssuer);
                }
                // A self-signed trusted certificate ends the chain.
                if (verifySignedBy(findIssuer, findIssuer)) {
                    return arrayList;
                }
                // Continues with the trusted but not self-signed issuer as the new tail, and
                // remembers that trust was reached.
                foundTrustedCertificate = true;
            }
            else {
                Iterator iterator = arrayDeque.iterator();
                while (iterator.hasNext()) {
                    X509Certificate signingCert = (X509Certificate) iterator.next();
                    if (verifySignedBy(toVerify, signingCert)) {
                        // Removing the signer from the pool means the same presented certificate
                        // is never added to the chain twice.
                        iterator.remove();
                        arrayList.add(signingCert);
                        continue nextLink;
                    }
                }
                if (foundTrustedCertificate) {
                    return arrayList;
                }
                throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
            }
        }
        StringBuilder sb = new StringBuilder("Certificate chain too long: ");
        sb.append(arrayList);
        throw new SSLPeerUnverifiedException(sb.toString());
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof BasicChainCleaner)) {
            return false;
        }
        BasicChainCleaner basicChainCleaner = (BasicChainCleaner)other;
        // Two cleaners are equal exactly when their trust root indexes are equal.
        boolean b = basicChainCleaner.trustRootIndex.equals(this.trustRootIndex);
        boolean b2 = false;
        if (b) {
            b2 = true;
        }
        return b2;
    }

    public int hashCode() {
        return this.trustRootIndex.hashCode();
    }
}
