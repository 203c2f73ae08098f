/*
 * Failures of an enhancement as one sealed exception type, so callers can match on the kind;
 * AuthError also keeps the signed-URL auth error's type.
 */
package com.elvalia.aifilterslib.operations.enhancement.usecase.enhancement.error

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError

sealed class EnhancementError(override val message: String?) : Exception(message) {
    class Error(message: String?) : EnhancementError(message)
    class AuthError(message: String?, val authErrorType: SignedURLError.AuthError.Type) : EnhancementError(message)
    class ExcessiveUseError(message: String?) : EnhancementError(message)
    class CountryRestrictionError(message: String?) : EnhancementError(message)
}
