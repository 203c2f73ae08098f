/*
 * Repository outcome of a signed-URL request: the response body, typed as asked, or its
 * SignedURLError.
 */
package com.elvalia.aifilterslib.core.repository.signedurl

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError

sealed class SignedURLResult<out T> {
    data class SignedUrlResult<T>(val body: T) : SignedURLResult<T>()
    data class Failure(val error: SignedURLError) : SignedURLResult<Nothing>()
}
