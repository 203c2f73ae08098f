package com.elvalia.aitemplate.controller.remote.upload

import okhttp3.Interceptor
import okhttp3.Response

// Sends every request to the configured base URL, keeping method, headers, body and tags.
class BaseUrlInterceptor(private val appConfigHolder: AppConfigHolder) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = appConfigHolder.baseUrl
        // The whole URL is swapped, so any path or query string on the original request is
        // dropped.
        val newRequest = request.newBuilder().url(url).build()
        return chain.proceed(newRequest)
    }
}
