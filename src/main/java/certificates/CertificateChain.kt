/*
 * Finds the CA certificate that signed a given certificate. The constructor indexes the CAs by
 * subject, and clean uses the certificate's issuer to pick candidates. It returns the first
 * candidate whose public key verifies the certificate's signature.
 */
package certificates

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

class CertificateChain(vararg caCerts: X509Certificate) : ChainCleaner {
    // CA certificates grouped by their subject, looked up by a certificate's issuer
    val certsByIssuer = LinkedHashMap<X500Principal, MutableSet<X509Certificate>>()

    init {
        for (cert in caCerts) {
            certsByIssuer.getOrPut(cert.subjectX500Principal) { mutableSetOf() } += cert
        }
    }

    override fun clean(cert: X509Certificate): X509Certificate? {
        // If no CA's subject matches the issuer, this returns null without checking any signature.
        val candidates = certsByIssuer[cert.issuerX500Principal] ?: return null
        return candidates.firstOrNull { caCert ->
            return@firstOrNull try {
                cert.verify(caCert.publicKey)
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    override fun equals(other: Any?) = other === this
            || other is CertificateChain
            && other.certsByIssuer == certsByIssuer

    override fun hashCode() = certsByIssuer.hashCode()
}
