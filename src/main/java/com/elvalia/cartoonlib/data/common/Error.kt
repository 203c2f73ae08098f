/*
 * Defines the closed set of failure causes wrapped in ToonArtResult.Failure. Three variants record
 * the request duration in milliseconds, and UnknownError also keeps the HTTP status code.
 */
package com.elvalia.cartoonlib.data.common

sealed class Error : Throwable() {
    data class ServerBitmapNullError(val duration: Long) : Error()
    data class UnknownError(val duration: Long, val code: Int) : Error()
    data class WrongDateTimeError(val duration: Long) : Error()
    data class Exception(val exception: java.lang.Exception) : Error()
    data class PreProcessError(val reason: String) : Error()
    object NoInternetError : Error()
}
