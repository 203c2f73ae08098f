/*
 * Failures of preparing an eraser image as a sealed exception type; AuthError keeps the signed-URL
 * auth error's type so callers can tell auth failures apart.
 */
package com.elvalia.aifilterslib.operations.eraser.usecase.prepare.error

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError

sealed class PrepareEraserError(override val message: String?) : Exception(message) {
    class Error(message: String?) : PrepareEraserError(message)
    class AuthError(message: String?, val authErrorType: SignedURLError.AuthError.Type) : PrepareEraserError(message)
    class ExcessiveUseError(message: String?) : PrepareEraserError(message)
    class CountryRestrictionError(message: String?) : PrepareEraserError(message)
}
