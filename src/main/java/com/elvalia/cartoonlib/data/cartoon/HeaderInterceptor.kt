/*
 * Stamps every outgoing request with app version, client OS and user-agent headers before passing
 * it down the chain.
 */
package com.elvalia.cartoonlib.data.cartoon

import android.content.Context
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor(private val appContext: Context) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val builder = request.newBuilder()

        // Falls back to "1.0" when the package lookup throws.
        val versionName = try {
            appContext.packageManager.getPackageInfo(appContext.packageName, 0).versionName
        } catch (exception: Exception) {
            "1.0"
        }

        // header() replaces any existing value rather than adding a duplicate.
        builder.header("X-app-version", versionName)
        builder.header("X-Client-OS", "google")
        builder.header("User-Agent", "examplestudio")

        return chain.proceed(builder.build())
    }
}
