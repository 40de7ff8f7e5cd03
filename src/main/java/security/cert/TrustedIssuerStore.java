/*
 * Index of CA certificates keyed by subject name, used to find which stored certificate issued a
 * given certificate. The constructor groups the certificates by subject principal, keeping
 * insertion order. A lookup takes the certificate's issuer name, fetches the group with that
 * subject, and returns the first member whose public key verifies the certificate's signature.
 * Equality and the hash code depend only on the map.
 */
package security.cert;

import kotlin.jvm.internal.Intrinsics;

import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import okhttp3.internal.tls.TrustRootIndex;

public final class TrustedIssuerStore implements TrustRootIndex {
    /**
     * Each set holds the CA certificates that share one subject; the set drops a certificate equal
     * to one already added.
     */
    public final Map<X500Principal, Set<X509Certificate>> certsByPrincipal;

    public TrustedIssuerStore(X509Certificate... caCerts) {
        Intrinsics.checkParameterIsNotNull(caCerts, "caCerts");
        Map<X500Principal, Set<X509Certificate>> certsBySubject = new LinkedHashMap<>();
        for (X509Certificate caCert : caCerts) {
            X500Principal subject = caCert.getSubjectX500Principal();
            Intrinsics.checkExpressionValueIsNotNull(subject, "caCert.subjectX500Principal");
            Set<X509Certificate> certs = certsBySubject.get(subject);
            // The first certificate seen for a subject creates that subject's set, and later ones
            // with the same subject join it.
            if (certs == null) {
                certs = new LinkedHashSet<>();
                certsBySubject.put(subject, certs);
            }
            certs.add(caCert);
        }
        this.certsByPrincipal = certsBySubject;
    }

    // Returns the first stored certificate of the issuer whose key verifies cert, or null
    @Override
    public X509Certificate findByIssuerAndSignature(X509Certificate cert) {
        Intrinsics.checkParameterIsNotNull(cert, "cert");
        X500Principal issuerX500Principal = cert.getIssuerX500Principal();
        Set<X509Certificate> candidates = this.certsByPrincipal.get(issuerX500Principal);
        // If no stored CA has a matching subject, there is no issuer, and null is returned without
        // any signature check.
        if (candidates == null) return null;
        for (X509Certificate candidate : candidates) {
            boolean verified = false;
            // verify throws on a wrong key or a bad signature; any such exception just moves the
            // loop on to the next candidate.
            try {
                cert.verify(candidate.getPublicKey());
                verified = true;
            }
            catch (Exception ignored) {
            }
            if (verified) return candidate;
        }
        return null;
    }

    @Override
    public boolean equals(Object other) {
        // Two stores are equal when their maps hold equal subject-to-set mappings.
        return other == this || other instanceof TrustedIssuerStore && Intrinsics.areEqual(((TrustedIssuerStore) other).certsByPrincipal, this.certsByPrincipal);
    }

    @Override
    public int hashCode() {
        return this.certsByPrincipal.hashCode();
    }
}
