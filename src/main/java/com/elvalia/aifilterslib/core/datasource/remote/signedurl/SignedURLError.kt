package com.elvalia.aifilterslib.core.datasource.remote.signedurl

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.model.SignedURLErrorResponse

/**
 * Represents domain-specific errors that can occur while fetching signed URLs.
 */
sealed class SignedURLError(
    open override val message: String,
    open val code: Int,
) : Exception(message) {

    /**
     * Represents when the app has exceeded its allowed request limit.
     */
    class ExcessiveUseException(
        override val message: String,
        override val code: Int,
    ) : SignedURLError(message, code)

    /**
     * Represents authentication or invalid request errors.
     */
    data class AuthError(
        override val message: String,
        override val code: Int,
        val type: Type,
        val errorPayload: SignedURLErrorResponse.Error?,
    ) : SignedURLError(message, code) {
        /**
         * Picked from the error key of a 400 response: only REQUEST_NOT_RECOGNIZED and
         * INVALID_AUTH_MESSAGE map to specific types. Any other key, a missing key or an error
         * body that fails to parse gives UNKNOWN_AUTH.
         */
        enum class Type {
            UNKNOWN_AUTH,
            INVALID_APP_ID,
            INVALID_TIMEZONE
        }
    }

    /**
     * Represents catch-all or unknown errors, such as parsing failures or unexpected HTTP codes.
     */
    class UnknownError(
        override val message: String,
        override val code: Int,
    ) : SignedURLError(message, code)

    /**
     * Represents upload region/country restrictions (e.g., geo-blocked content).
     */
    data class UploadCountryRestrictionError(
        override val message: String,
        override val code: Int,
    ) : SignedURLError(message, code)
}
