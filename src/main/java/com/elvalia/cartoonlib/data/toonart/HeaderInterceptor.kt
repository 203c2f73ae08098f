/*
 * Adds a fixed set of headers to every outgoing OkHttp request and then passes the rebuilt request
 * down the chain. The headers are user agent, language, platform, client version, OS, package name
 * and a token from SecurityLib.
 */
package com.elvalia.cartoonlib.data.toonart

import android.content.Context
import androidx.core.os.LocaleListCompat
import com.elvalia.securitylib.SecurityLib
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor(val context: Context) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val requestBuilder = original.newBuilder()
        requestBuilder.header("User-Agent", "example")
        // Only the first entry of the default locale list is used, and an empty list falls back to
        // the tag "en".
        var defLocale = LocaleListCompat.getDefault()[0]
        var languageTag = defLocale?.toLanguageTag() ?: "en"
        requestBuilder.header("Accept-Language", languageTag)
        requestBuilder.header("X-FaceLab-Platform", "android")
        // Stays "1.0" if the package lookup throws, so a failed lookup never stops the request
        // from being sent.
        var versionName = "1.0"
        try {
            val packageManager = context.packageManager
            var infoPackageName = "com.example.unknown"
            try {
                infoPackageName = context.packageName
            } catch (ignored: Exception) {
            }
            versionName = packageManager.getPackageInfo(infoPackageName, 0).versionName
        } catch (ignored: Exception) {
        }

        requestBuilder.header("X-FaceLab-ClientVersion", versionName)
        requestBuilder.header("X-Client-OS", "google")
        // The package name is read again here with the same placeholder fallback, so this header
        // still gets a value if the context cannot supply it.
        var packageName = "com.example.unknown"
        try {
            packageName = context.packageName
        } catch (ignored: Exception) {
        }

        requestBuilder.header("X-Package-Name", packageName)
        requestBuilder.header("X-FaceLab-Token", SecurityLib.getToken(context))
        return chain.proceed(requestBuilder.build())
    }
}
