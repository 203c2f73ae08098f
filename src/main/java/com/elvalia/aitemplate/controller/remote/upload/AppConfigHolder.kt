/*
 * Holds the base URL that BaseUrlInterceptor sends every upload request to.
 */
package com.elvalia.aitemplate.controller.remote.upload

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

data class AppConfigHolder(
    val baseUrl: HttpUrl = "https://upload.example/".toHttpUrl()
)
