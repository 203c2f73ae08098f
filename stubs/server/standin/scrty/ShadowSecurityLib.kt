// Stand-in for the native library "scrty" (libscrty.so, not in the tree) behind SecurityLib's
// external functions, for the JVM runs (tests and the start command): Robolectric routes those
// functions here (robolectric.properties: instrumentedPackages, shadows). The values are made here
// from the app's certificate hash and package name, in the form the callers use: a 32-character
// AES key, an API token, a 20-character plain secret, and a certificate pinner built on the
// platform's trust store plus any "sha256/<base64>" pins listed in R.raw.sketch.
package standin.scrty

import android.content.Context
import android.util.Base64
import com.elvalia.securitylib.RawCertificatePinner
import com.elvalia.securitylib.SecurityLib
import java.security.KeyStore
import java.security.MessageDigest
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(SecurityLib::class)
class ShadowSecurityLib {

    @Implementation
    fun generateKey(context: Context, certHash: String?): String =
        hex(sha256("key:${context.packageName}:$certHash")).take(32)

    @Implementation
    fun generateToken(context: Context, certHash: String?): String =
        Base64.encodeToString(sha256("token:${context.packageName}:$certHash"), Base64.NO_WRAP)

    @Implementation
    fun generatePlainData(context: Context): String =
        hex(sha256("plain:${context.packageName}")).take(20)

    @Implementation
    fun getRawCertificatePinner(context: Context, mode: Int, certHash: String?): Any? {
        val pins = context.resources.openRawResource(mode).bufferedReader().readLines()
            .map { it.trim() }
            .filter { it.startsWith("sha256/") }
            .map { it.removePrefix("sha256/") }
            .toSet()
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        val platform = factory.trustManagers.filterIsInstance<X509TrustManager>().first()
        val pinning = object : X509TrustManager {
            override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String) =
                platform.checkClientTrusted(chain, authType)

            override fun checkServerTrusted(chain: Array<out X509Certificate>, authType: String) {
                platform.checkServerTrusted(chain, authType)
                if (pins.isNotEmpty() && chain.none { cert ->
                        Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(cert.publicKey.encoded), Base64.NO_WRAP) in pins
                    }) {
                    throw CertificateException("Certificate pinning failure: no pinned key in the chain.")
                }
            }

            override fun getAcceptedIssuers(): Array<X509Certificate> = platform.acceptedIssuers
        }
        val sslContext = SSLContext.getInstance("TLS")
        sslContext.init(null, arrayOf(pinning), null)
        return RawCertificatePinner(sslContext.socketFactory, pinning)
    }

    private fun sha256(text: String): ByteArray = MessageDigest.getInstance("SHA-256").digest(text.toByteArray())

    private fun hex(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }
}
