/*
 * Indexes trusted CA certificates by subject name so that an issuer can be found for any
 * certificate. The constructor groups the given certificates into insertion-ordered sets keyed by
 * subject. findIssuer looks up the set whose subject matches the certificate's issuer, then tries
 * each candidate's public key in order and returns the first one that verifies the signature, or
 * null if none does. Two maps are equal when they hold the same grouping.
 */
package net.ralmero;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class TrustRootIndexMap implements TrustRootIndex{
    private final Map<X500Principal, Set<X509Certificate>> certificatesBySubject;

    public TrustRootIndexMap(X509Certificate... caCerts) {
        this.certificatesBySubject = new LinkedHashMap();
        for (X509Certificate caCert : caCerts) {
            X500Principal subjectX500Principal = caCert.getSubjectX500Principal();
            // Several CAs may share a subject name, so each key holds a set and duplicate
            // certificates collapse into one entry.
            Set<X509Certificate> set = this.certificatesBySubject.get(subjectX500Principal);
            if (set == null) {
                set = new LinkedHashSet(1);
                this.certificatesBySubject.put(subjectX500Principal, set);
            }
            set.add(caCert);
        }
    }

    @Override
    public X509Certificate findIssuer(X509Certificate cert) {
        X500Principal issuerX500Principal = cert.getIssuerX500Principal();
        Set<X509Certificate> set = this.certificatesBySubject.get(issuerX500Principal);
        if (set == null) {
            return null;
        }
        for (X509Certificate candidate : set) {
            PublicKey publicKey = candidate.getPublicKey();
            // Any verification exception, including a key type mismatch, only moves on to the next
            // candidate with the same subject.
            try {
                cert.verify(publicKey);
                return candidate;
            }
            catch (Exception ignored) {
                continue;
            }
        }
        return null;
    }

    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof TrustRootIndexMap)) {
            return false;
        }
        TrustRootIndexMap trustRootIndexMap = (TrustRootIndexMap)object;
        boolean equals = trustRootIndexMap.certificatesBySubject.equals(this.certificatesBySubject);
        boolean b2 = false;
        if (equals) {
            b2 = true;
        }
        return b2;
    }

    public int hashCode() {
        return this.certificatesBySubject.hashCode();
    }
}
