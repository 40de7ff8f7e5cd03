/*
 * Abstract hook that maps a certificate chain and a hostname to a cleaned chain, left to
 * subclasses.
 */
package security.cert;

import java.security.cert.Certificate;
import java.util.List;

public abstract class CertificateChainCleaner {
    public abstract List<Certificate> cleanChain(List<? extends Certificate> chain, String hostname);
}
