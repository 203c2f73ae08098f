/*
 * Carries a signed-URL call's body, the class its answer parses into, and optional headers.
 */
package com.elvalia.aifilterslib.core.datasource.remote.signedurl

import okhttp3.RequestBody

class SignedURLRemoteRequest<T>(
    requestBody: RequestBody,
    tClass: Class<T>,
    val headers: Map<String, String>?,
) {
    val request: RequestBody = requestBody
    val type: Class<T> = tClass
}
