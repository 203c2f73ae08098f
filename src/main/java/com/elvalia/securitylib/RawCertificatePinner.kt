package com.elvalia.securitylib

import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

/**
 * The TLS setup that pins the app's hosts to their certificates: a trust manager that accepts
 * only the pinned certificates, and the socket factory built on it. The native security library
 * makes it from the app's pin data.
 */
class RawCertificatePinner(
    private val sslSocketFactory: SSLSocketFactory,
    private val trustManager: X509TrustManager
) {
    fun getSslSocketFactory(): SSLSocketFactory = sslSocketFactory

    fun getTrustManager(): X509TrustManager = trustManager
}
