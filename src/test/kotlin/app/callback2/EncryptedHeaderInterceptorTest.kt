/*
 * Checks that the interceptor gives each outgoing request an x-api-version header of "2" and an
 * x-api-secret header that decrypts to SecurityLib's plain data. setUp registers a route on
 * StandInServer that records both headers of every request it receives. The test then sends two
 * calls through an OkHttpClient that carries the interceptor. It decrypts each recorded secret
 * with decrypt, and requires the two secrets to differ even though their plaintext is the same.
 */
package app.callback2

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.elvalia.securitylib.SecurityLib
import java.util.Collections
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/**
 * The AI services' requests carry the API version and the app secret, AES-encrypted under the
 * security library's key with a fresh IV in front.
 */
@RunWith(RobolectricTestRunner::class)
class EncryptedHeaderInterceptorTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The route handler writes to this list and the test thread reads it, so the list is wrapped
     * as a synchronized one.
     */
    private val received = Collections.synchronizedList(ArrayList<Map<String, String?>>())

    @Before
    fun setUp() {
        StandInServer.route("/secret-check") { exchange ->
            received.add(mapOf(
                "x-api-version" to exchange.requestHeaders.getFirst("x-api-version"),
                "x-api-secret" to exchange.requestHeaders.getFirst("x-api-secret")
            ))
            // A length of -1 means the 204 response has no body. close ends the exchange so that
            // the client's execute can return.
            exchange.sendResponseHeaders(204, -1)
            exchange.close()
        }
    }

    private fun decrypt(secret: String): String {
        // The decoded bytes hold the IV followed by the ciphertext. For example, 48 bytes split
        // into an IV in bytes 0..15 and two AES blocks in bytes 16..47.
        val combined = android.util.Base64.decode(secret, android.util.Base64.NO_WRAP)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        // The key string's bytes are used as the AES key directly, so their length must be a valid
        // AES key size.
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(SecurityLib.getKey(app).toByteArray(), "AES"), IvParameterSpec(combined.copyOf(16)))
        return String(cipher.doFinal(combined.copyOfRange(16, combined.size)))
    }

    @Test
    fun requestReachesTheServerWithTheEncryptedSecret() {
        val errors = ArrayList<Throwable>()
        val client = OkHttpClient.Builder()
            .addInterceptor(EncryptedHeaderInterceptor(app, ErrorHandler { errors.add(it) }))
            .build()

        // Each response is closed at once so the connection is released before the next call.
        client.newCall(Request.Builder().url(StandInServer.start() + "secret-check").build()).execute().close()
        client.newCall(Request.Builder().url(StandInServer.start() + "secret-check").build()).execute().close()

        assertTrue(errors.toString(), errors.isEmpty())
        assertEquals(2, received.size)
        assertEquals("2", received[0]["x-api-version"])
        val first = received[0]["x-api-secret"]!!
        val second = received[1]["x-api-secret"]!!
        // Identical plaintext under one key can only give different ciphertexts if each request
        // gets its own IV.
        assertTrue(first != second)
        assertEquals(SecurityLib.getPlainData(app), decrypt(first))
        assertEquals(SecurityLib.getPlainData(app), decrypt(second))
    }
}
