/*
 * Failures of processing a photo, as a sealed exception type whose messages are never null.
 * AuthError also keeps the auth failure's code, type and payload.
 */
package com.elvalia.aifilterslib.operations.facelab.usecase.filters.error

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.model.SignedURLErrorResponse

/** Why processing a photo (finding its faces and listing its filters) failed. */
sealed class FiltersError(message: String) : Exception(message) {

    /**
     * The photo was processed but no face came back.
     */
    class NoFaceFoundError(message: String) : FiltersError(message)

    class ExcessiveUseError(message: String) : FiltersError(message)

    class AuthError(
        message: String,
        val code: Int,
        val authErrorType: SignedURLError.AuthError.Type,
        val errorPayload: SignedURLErrorResponse.Error?,
    ) : FiltersError(message)

    class Error(message: String) : FiltersError(message)
}
