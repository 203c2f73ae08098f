package com.elvalia.web2applib.remote

/**
 * Where the web-to-app events and the af_sub go. A system property points them at another host
 * (the local stand-in server).
 */
object RotationResult {
    const val BASE_URL_PROPERTY = "web2applib.baseUrl"
    private const val DEFAULT_BASE_URL = "https://web2app.service.example/"

    private val baseUrl: String
        get() = System.getProperty(BASE_URL_PROPERTY) ?: DEFAULT_BASE_URL

    val eventUrl: String
        get() = baseUrl + "event"

    val afSubUrl: String
        get() = baseUrl + "af-sub"
}
