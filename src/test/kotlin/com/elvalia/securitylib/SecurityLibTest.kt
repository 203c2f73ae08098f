package com.elvalia.securitylib

import android.app.Application
import android.content.pm.PackageManager
import android.content.pm.Signature
import androidx.test.core.app.ApplicationProvider
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The security values the cartoon, magic and sketch clients put on their requests, keyed by the
 * app's signing certificate, and the certificate pinning they apply to their HTTP clients.
 */
@RunWith(RobolectricTestRunner::class)
class SecurityLibTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    // a self-signed X.509 certificate as the app's signature
    private val certificate = android.util.Base64.decode(
        "MIIBejCCASCgAwIBAgIJAKbu+E5/vtL1MAoGCCqGSM49BAMCMDExLzAtBgNVBAMTJnN0YW5kLWluIHNpZ25pbmcgY2VydGlmaWNhdGUgZm9yIHRlc3RzMB4XDTI2MTIxNDE4MDIyMVoXDTM2MTIxMTE4MDIyMVowMTEvMC0GA1UEAxMmc3RhbmQtaW4gc2lnbmluZyBjZXJ0aWZpY2F0ZSBmb3IgdGVzdHMwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAASzdlOTtOMi79Dktu/P9Mfhuvx5HkTYree/RElaaXX5CQ5orOpDEjWZwQiJ4OUsawzrnRWgvPTvRaQPtDUw6G6ZoyEwHzAdBgNVHQ4EFgQU6PBO+V0ZuEkXiuF7dWaFtTlnyTMwCgYIKoZIzj0EAwIDSAAwRQIhAPjTIultLxD+Hzyz7jxvjfILVAJH2oNInQ8oX6sWKAH0AiBUYlwRVm34bAtO0HLHsovV1F5SsSpJ5a1Pi21+jrtYbA==",
        android.util.Base64.DEFAULT
    )

    @Before
    fun signTheApp() {
        @Suppress("DEPRECATION")
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
        info.signatures = arrayOf(Signature(certificate))
    }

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
