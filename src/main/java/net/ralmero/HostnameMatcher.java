/*
 * Checks whether a server certificate covers a host by reading its subject alternative names.
 * verifyHostname first decides whether the host parses as an IP address. IP hosts are compared
 * case-insensitively against IP entries (type 7), and all other hosts against DNS entries (type 2)
 * using matchesDomainPattern. That matching normalises both names to end with a dot, lowercases
 * the pattern, and allows at most a single leading wildcard covering exactly one label. verify
 * applies this check to the first peer certificate of a TLS session, and any SSLException during
 * the lookup counts as a mismatch.
 */
package net.ralmero;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class HostnameMatcher implements HostnameVerifier {
    public static final HostnameMatcher INSTANCE = new HostnameMatcher();

    private HostnameMatcher() {
    }

    // Type 7 is an IP address entry, type 2 a DNS name entry.
    public static List<String> getSubjectAltNames(X509Certificate certificate) {
        // IP entries come first and DNS entries after them in the combined list.
        List<String> ipAddressNames = getSubjectAltNamesOfType(certificate, 7);
        List<String> dnsNames = getSubjectAltNamesOfType(certificate, 2);
        ArrayList arrayList = new ArrayList(ipAddressNames.size() + dnsNames.size());
        arrayList.addAll(ipAddressNames);
        arrayList.addAll(dnsNames);
        return arrayList;
    }

    private static List<String> getSubjectAltNamesOfType(X509Certificate certificate, int type) {
        ArrayList arrayList = new ArrayList();
        try {
            // Each entry is a list whose element 0 is the Integer type and element 1 is the value;
            // the method returns null when the certificate has no such extension.
            Collection<List<?>> subjectAlternativeNames = certificate.getSubjectAlternativeNames();
            if (subjectAlternativeNames == null) {
                return Collections.emptyList();
            }
            for (List<?> next : subjectAlternativeNames) {
                // Skips malformed entries that have fewer than two elements or null parts, instead
                // of failing.
                if (next != null && next.size() >= 2) {
                    Integer num = (Integer) next.get(0);
                    if (num != null) {
                        if (num.intValue() == type) {
                            String str = (String) next.get(1);
                            if (str != null) {
                                arrayList.add(str);
                            }
                        }
                    }
                }
            }
            return arrayList;
        } catch (CertificateParsingException unused) {
            return Collections.emptyList();
        }
    }

    private boolean verifyDnsName(String hostname, X509Certificate certificate) {
        // Lowercasing with the US locale keeps the result independent of the device language, for
        // example avoiding the Turkish dotless i.
        String lowerCase = hostname.toLowerCase(Locale.US);
        Iterator<String> it = getSubjectAltNamesOfType(certificate, 2).iterator();
        while (it.hasNext()) {
            if (matchesDomainPattern(lowerCase, it.next())) {
                return true;
            }
        }
        return false;
    }

    private boolean verifyIpAddress(String host, X509Certificate certificate) {
        List subjectAltNamesOfType = getSubjectAltNamesOfType(certificate, 7);
        int size = subjectAltNamesOfType.size();
        for (int i = 0; i < size; i++) {
            // The IP comparison is a plain string comparison, so differently written forms of the
            // same address do not match.
            if (host.equalsIgnoreCase((String) subjectAltNamesOfType.get(i))) {
                return true;
            }
        }
        return false;
    }

    public boolean verifyHostname(String host, X509Certificate certificate) {
        return okhttp3.internal.Util.canParseAsIpAddress(host)
                ? this.verifyIpAddress(host, certificate)
                : this.verifyDnsName(host, certificate);
    }

    public boolean matchesDomainPattern(String hostname, String pattern) {
        // Rejects empty names, a leading dot and a trailing double dot in either argument before
        // any comparison takes place.
        if (hostname == null || hostname.length() == 0 || hostname.startsWith(".") || hostname.endsWith("..") || pattern == null || pattern.length() == 0 || pattern.startsWith(".") || pattern.endsWith("..")) {
            return false;
        }
        // After this step "example.com" and "example.com." compare the same, because both end in
        // one dot.
        if (!hostname.endsWith(".")) {
            hostname = hostname + '.';
        }
        if (!pattern.endsWith(".")) {
            pattern = pattern + '.';
        }
        Locale locale = Locale.US;
        String lowerCase = pattern.toLowerCase(locale);
        if (!lowerCase.contains("*")) {
            return hostname.equals(lowerCase);
        }
        // Only a single leading "*." wildcard covering one label is accepted.
        if (!lowerCase.startsWith("*.") || lowerCase.indexOf(42, 1) != -1 || hostname.length() < lowerCase.length() || "*.".equals(lowerCase)) {
            return false;
        }
        // For the pattern "*.example.com." the suffix is ".example.com."; the host
        // "a.example.com." ends with it and leaves the prefix "a".
        String substring = lowerCase.substring(1);
        if (!hostname.endsWith(substring)) {
            return false;
        }
        int length = hostname.length() - substring.length();
        // Characters 46 and 42 are '.' and '*'; the match fails when the prefix has a dot, so
        // "a.b.example.com." gives prefix "a.b", and lastIndexOf finds position 1 and returns
        // false.
        return length <= 0 || hostname.lastIndexOf(46, length + -1) == -1;
    }

    public boolean verify(String host, SSLSession session) {
        try {
            // Element 0 of the peer certificates is the server's own certificate, which is the one
            // checked against the host.
            return this.verifyHostname(host, (X509Certificate) session.getPeerCertificates()[0]);
        } catch (SSLException e) {
            return false;
        }
    }
}
