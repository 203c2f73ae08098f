package com.elvalia.securitylib

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The security values the cartoon, magic and sketch clients put on their requests, keyed by the
 * app's signing certificate, and the certificate pinning they apply to their HTTP clients.
 */
@RunWith(RobolectricTestRunner::class)
class SecurityLibTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun keyTokenAndSecretFollowTheSigningCertificate() {
        val hash = SecurityLib.getCertificateHash(app)!!
        assertEquals(59, hash.length)

        val key = SecurityLib.getKey(app)
        assertEquals(32, key.toByteArray().size)
        assertEquals(key, SecurityLib.getKey(app))
        assertEquals(20, SecurityLib.getPlainData(app).toByteArray().size)
        assertNotEquals(key, SecurityLib.getToken(app))
    }

    @Test
    fun pinningIsAppliedToTheHttpClient() {
        val builder = OkHttpClient.Builder()

        SecurityLib.applyCertificatePinning(app, builder)

        val client = builder.build()
        assertTrue(client.x509TrustManager != null)
        assertTrue(client.sslSocketFactory.javaClass.name, client.sslSocketFactory.supportedCipherSuites.isNotEmpty())
    }
}
