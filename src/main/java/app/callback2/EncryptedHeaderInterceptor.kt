/*
 * Works as an OkHttp interceptor that stamps each outgoing request with a version header and, when
 * encryption succeeds, a secret header, then passes the request down the chain. Any failure is
 * reported through the error handler's onError callback and only leaves out the secret header, so
 * the request still goes through.
 */
package app.callback2

import android.content.Context
import android.util.Base64
import com.elvalia.securitylib.SecurityLib
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the "x-api-version" header and an encrypted "x-api-secret" header to every request.
 * The secret is encrypted with AES/CBC/PKCS7Padding under a random 16 byte IV, which is
 * prepended to the ciphertext before Base64 encoding.
 */
class EncryptedHeaderInterceptor(
    private val appContext: Context,
    private val keyGenerator: ErrorHandler
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()

        // Add version header
        request.header("x-api-version", "2")

        // Add secret header
        val onError = keyGenerator.onError
        // The try/catch is an expression that yields the encoded string or null, and the secret
        // header is set only when it is non-null.
        try {
            val plainData = SecurityLib.getPlainData(appContext)
            val key = SecurityLib.getKey(appContext)

            val iv = ByteArray(16)
            SecureRandom().nextBytes(iv)
            // The key's UTF-8 bytes are used as is, so AES needs them to be 16, 24 or 32 bytes
            // long; any other length makes init throw, which lands in the catch.
            val keyData = SecretKeySpec(key.toByteArray(charset = Charsets.UTF_8), "AES")
            val cInstance = Cipher.getInstance("AES/CBC/PKCS7Padding")
            cInstance.init(Cipher.ENCRYPT_MODE, keyData, IvParameterSpec(iv))
            val encrypted = cInstance.doFinal(plainData.toByteArray(charset = Charsets.UTF_8))

            // The IV comes first, then the ciphertext: a 20-byte plaintext pads to 32 bytes of
            // ciphertext, so combined holds 48 bytes.
            val combined = ByteArray(iv.size + encrypted.size)
            System.arraycopy(iv, 0, combined, 0, iv.size)
            System.arraycopy(encrypted, 0, combined, iv.size, encrypted.size)

            val encoded = Base64.encodeToString(combined, Base64.NO_WRAP)

            // An empty encoding is reported through onError but still returned, so the header is
            // set to it.
            if (encoded.isNullOrEmpty()) {
                onError?.invoke(IllegalStateException("Empty encoded string is generated."))
            }

            encoded
        } catch (exception: Exception) {
            onError?.invoke(exception)
            exception.printStackTrace()
            null
        }?.let { encodedString ->
            request.header("x-api-secret", encodedString)
        }

        return chain.proceed(request.build())
    }
}
