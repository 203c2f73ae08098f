/*
 * Wraps JNI functions from the native library scrty, which is loaded once when the object is first
 * used, and supplies them with the app's signing certificate fingerprint. getCertificateHash reads
 * the first signature of the current package, parses it as X.509 and formats its SHA-1 digest with
 * bytesToHex. getKey, getToken and applyCertificatePinning pass that string to native code, while
 * getPlainData passes only the context. applyCertificatePinning casts the native result to
 * RawCertificatePinner and installs its socket factory and trust manager on the given OkHttp
 * builder.
 */
package com.elvalia.securitylib

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import java.io.ByteArrayInputStream
import java.security.MessageDigest
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Locale
import okhttp3.OkHttpClient

object SecurityLib {

  init {
    System.loadLibrary("scrty")
  }

  /**
   * Formats bytes as uppercase two-digit hex joined by colons. For [10, -1], 10 gives "a", padded
   * to "0A", and -1 gives "ffffffff", trimmed to "FF", so the result is "0A:FF". An empty array
   * gives an empty string.
   */
  fun bytesToHex(bytes: ByteArray): String {
    val result = StringBuilder(2 * bytes.size)

    for (index in bytes.indices) {
      var hexString = Integer.toHexString(bytes[index].toInt())

      if (hexString.length == 1) {
        hexString = "0".plus(hexString)
      }

      // Negative bytes are sign-extended; keep only the last two hex digits
      if (hexString.length > 2) {
        hexString = hexString.substring(hexString.length - 2, hexString.length)
      }

      result.append(hexString.uppercase(Locale.getDefault()))

      if (index < bytes.size - 1) {
        result.append(':')
      }
    }

    return result.toString()
  }

  @JvmStatic
  fun getKey(context: Context): String {
    return generateKey(context, getCertificateHash(context))
  }

  @JvmStatic
  fun getPlainData(context: Context): String {
    return generatePlainData(context)
  }

  @JvmStatic
  fun getToken(context: Context): String {
    return generateToken(context, getCertificateHash(context))
  }

  fun getCertificateHash(context: Context): String? {
    val packageManager = context.packageManager
    val packageName = context.packageName

    var packageInfo: PackageInfo? = null

    try {
      packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
    } catch (e: Exception) {
      e.printStackTrace()
    }

    // Only the first signature is hashed; any further signers are ignored.
    val signatures = packageInfo!!.signatures
    val certInputStream = ByteArrayInputStream(signatures[0].toByteArray())

    var certificateFactory: CertificateFactory? = null

    try {
      certificateFactory = CertificateFactory.getInstance("X509")
    } catch (e: Exception) {
      e.printStackTrace()
    }

    var x509Certificate: X509Certificate? = null

    try {
      x509Certificate = certificateFactory!!.generateCertificate(certInputStream) as X509Certificate
    } catch (e: Exception) {
      e.printStackTrace()
    }

    var certEncrypted: String? = null

    // Any exception in this block, including a null certificate from the steps above, is caught
    // and leaves the result null. The native calls then receive that null as the hash.
    try {
      val digest = MessageDigest.getInstance("SHA1")
      certEncrypted = bytesToHex(digest.digest(x509Certificate!!.encoded))
    } catch (e: Exception) {
      e.printStackTrace()
    }

    return certEncrypted
  }

  @JvmStatic
  fun applyCertificatePinning(context: Context, okHttpClientBuilder: OkHttpClient.Builder) {
    val rawCertificatePinner =
      getRawCertificatePinner(context, R.raw.sketch, getCertificateHash(context)) as RawCertificatePinner
    okHttpClientBuilder.sslSocketFactory(
      rawCertificatePinner.getSslSocketFactory(),
      rawCertificatePinner.getTrustManager()
    )
  }

  private external fun getRawCertificatePinner(
    context: Context,
    mode: Int,
    certHash: String?
  ): Any?

  private external fun generateKey(
    context: Context,
    certHash: String?
  ): String

  private external fun generatePlainData(
    context: Context
  ): String

  private external fun generateToken(
    context: Context,
    certHash: String?
  ): String
}
