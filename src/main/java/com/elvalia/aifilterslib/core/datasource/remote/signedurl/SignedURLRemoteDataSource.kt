/*
 * Requests a signed URL from a fixed endpoint and turns the HTTP outcome into a
 * SignedURLRemoteResult. getSignedUrl picks the header or plain API call, then hands the Response
 * to parseResponse, which decodes the body's data into T using the request's type. Non-2xx codes
 * are mapped to SignedURLError subclasses, with a 400 body parsed for a key that selects the
 * AuthError type. Any Exception thrown by the call or by parsing becomes UnknownError with code
 * -1.
 */
package com.elvalia.aifilterslib.core.datasource.remote.signedurl

import com.google.gson.Gson
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.model.SignedURLAPIResponse
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.model.SignedURLErrorResponse
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.model.asLog
import java.io.IOException
import retrofit2.Response

/**
 * Handles HTTP communication with the signed URL API and maps
 * various server responses to domain-specific error types.
 */
class SignedURLRemoteDataSource(
    private val gson: Gson,
    private val signedURLAPI: SignedURLAPI,
    private val signedURL: String,
) {

    suspend fun <T> getSignedUrl(
        request: SignedURLRemoteRequest<T>,
    ): SignedURLRemoteResult<T> {
        return try {

            // Headers are sent only when the map is non-null and has at least one entry, so an
            // empty map uses the plain call.
            val isCustomHeadersAvailable = request.headers?.isNotEmpty() ?: false
            val response = if (isCustomHeadersAvailable && request.headers != null) {
                signedURLAPI.fetchSignedUrlWithHeaders<T>(request.headers, signedURL, request.request)
            } else {
                signedURLAPI.fetchSignedUrl<T>(signedURL, request.request)
            }
            // Parsing runs inside the try, so a Gson failure while decoding also ends in the catch
            // below.
            parseResponse(response = response, request)
        } catch (exception: Exception) {
            // When the exception has no message, toString on null gives the text "null".
            SignedURLRemoteResult.Failure(
                SignedURLError.UnknownError(
                    exception.message.toString(), -1
                )
            )
        }
    }

    @Throws(IOException::class)
    private fun <T> parseResponse(
        response: Response<SignedURLAPIResponse<T>>,
        request: SignedURLRemoteRequest<T>,
    ): SignedURLRemoteResult<T> {
        // Read before the success check so the empty-body failure can report the status code too.
        val code = response.raw().code
        if (response.isSuccessful) {
            val body = response.body()
            return if (body != null) {
                // Round-trips data through a JSON tree so Gson can re-read it as request.type;
                // asJsonObject throws if data serializes to an array or null.
                val json = gson.toJsonTree(body.data).asJsonObject.toString()
                val metadataItems = gson.fromJson<T>(json, request.type)
                SignedURLRemoteResult.Success(metadataItems)
            } else {
                SignedURLRemoteResult.Failure(
                    SignedURLError.UnknownError(
                        "Empty metadata body", code
                    )
                )
            }
        }

        // Only non-2xx responses get here, because both success branches return.
        return when (code) {
            403 -> {
                SignedURLRemoteResult.Failure(
                    SignedURLError.UploadCountryRestrictionError(
                        "Upload Country Restriction Error", code
                    )
                )
            }

            429 -> {
                SignedURLRemoteResult.Failure(
                    SignedURLError.ExcessiveUseException(
                        "Excessive Use Exception Error", code
                    )
                )
            }

            400 -> {
                val errorBodyString = response.errorBody()?.string()

                // runCatching turns malformed error JSON into a null parsedError instead of
                // throwing, which then yields UNKNOWN_AUTH.
                val parsedError = runCatching {
                    gson.fromJson(errorBodyString, SignedURLErrorResponse::class.java)
                }.getOrNull()

                val errorKey = parsedError?.error?.key
                // For example, key "INVALID_AUTH_MESSAGE" gives INVALID_TIMEZONE, while a missing
                // key gives UNKNOWN_AUTH.
                val errorType = when (errorKey) {
                    "REQUEST_NOT_RECOGNIZED" -> SignedURLError.AuthError.Type.INVALID_APP_ID
                    "INVALID_AUTH_MESSAGE" -> SignedURLError.AuthError.Type.INVALID_TIMEZONE
                    else -> SignedURLError.AuthError.Type.UNKNOWN_AUTH
                }

                SignedURLRemoteResult.Failure(
                    SignedURLError.AuthError(
                        message = parsedError.asLog(errorBodyString),
                        code = code,
                        type = errorType,
                        errorPayload = parsedError?.error
                    )
                )
            }

            else -> {
                // Any other code, e.g. 500 or 401, becomes UnknownError carrying the HTTP reason
                // phrase.
                SignedURLRemoteResult.Failure(
                    SignedURLError.UnknownError(response.raw().message, code)
                )
            }
        }
    }
}
