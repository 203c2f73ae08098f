package app.apikey

import okhttp3.Interceptor
import okhttp3.Response

class ApiKeyInterceptor(private val host: String, private val apiKey: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Each request is rebuilt with host and apiKey passed to addHeader, then sent on.
        return chain.proceed(
            request.newBuilder()
                .addHeader("host", host)
                .addHeader("x-api-key", apiKey)
                .build()
        )
    }
}
