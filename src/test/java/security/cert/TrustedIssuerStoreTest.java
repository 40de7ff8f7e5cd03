/*
 * Tests TrustedIssuerStore with certificates that okhttp's HeldCertificate generates during the
 * run. Finding the issuing CA must match the subject name and the signature, a signer not in the
 * store gives null, and equality ignores order and duplicates.
 */
package security.cert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.security.cert.X509Certificate;

import okhttp3.tls.HeldCertificate;
import org.junit.Test;

public class TrustedIssuerStoreTest {

  /**
   * certificateAuthority(0) makes a CA that may sign only leaf certificates; each build makes a
   * new key pair, so two CAs with the same name are different issuers.
   */
  private static HeldCertificate ca(String name) {
    return new HeldCertificate.Builder().certificateAuthority(0).commonName(name).build();
  }

  private static X509Certificate leaf(HeldCertificate issuer) {
    return new HeldCertificate.Builder().signedBy(issuer).commonName("leaf").build().certificate();
  }

  @Test
  public void findsTheCaThatSignedTheCertificate() {
    // two CAs under one subject name: only the one whose key verifies is returned
    HeldCertificate other = ca("root");
    HeldCertificate signer = ca("root");
    TrustedIssuerStore store = new TrustedIssuerStore(other.certificate(), signer.certificate());
    // assertSame proves the store returns the stored instance itself, and not merely the first CA
    // whose name matches.
    assertSame(signer.certificate(), store.findByIssuerAndSignature(leaf(signer)));
  }

  @Test
  public void returnsNullForACertificateNoStoredCaSigned() {
    TrustedIssuerStore store = new TrustedIssuerStore(ca("root").certificate());
    // The first leaf has the stored issuer name "root" but another key, and the second has a name
    // not in the store; both give null.
    assertNull(store.findByIssuerAndSignature(leaf(ca("root"))));
    assertNull(store.findByIssuerAndSignature(leaf(ca("elsewhere"))));
  }

  @Test
  public void storesOfTheSameCertificatesAreEqual() {
    X509Certificate a = ca("a").certificate();
    X509Certificate b = ca("b").certificate();
    TrustedIssuerStore ab = new TrustedIssuerStore(a, b);
    // Order and repeated entries change neither equality nor the hash code, while a store missing
    // b is unequal.
    assertEquals(ab, new TrustedIssuerStore(b, a, a));
    assertEquals(ab.hashCode(), new TrustedIssuerStore(b, a).hashCode());
    assertNotEquals(ab, new TrustedIssuerStore(a));
  }
}
