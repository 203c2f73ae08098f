/*
 * Holds a signed URL request's operation label, body and expected response class, with headers
 * always null.
 */
package com.elvalia.aifilterslib.core.repository.signedurl

import okhttp3.RequestBody

data class SignedURLRequest<T>(
    val operationType: String,
    val requestBody: RequestBody,
    val responseType: Class<T>
) {
    val headers: Map<String, String>? = null
}
