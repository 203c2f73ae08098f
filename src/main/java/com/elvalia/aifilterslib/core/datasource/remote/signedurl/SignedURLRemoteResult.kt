/*
 * Either a signed-URL call's parsed response or the SignedURLError that stopped it.
 */
package com.elvalia.aifilterslib.core.datasource.remote.signedurl

sealed class SignedURLRemoteResult<out T> {
    data class Success<T>(val response: T) : SignedURLRemoteResult<T>()
    data class Failure(val failure: SignedURLError) : SignedURLRemoteResult<Nothing>()
}
