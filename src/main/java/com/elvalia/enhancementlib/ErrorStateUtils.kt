/*
 * True only for an EnhancementErrorState holding an AuthError of type INVALID_TIMEZONE. For other
 * states the as? cast yields null, so the check is false.
 */
package com.elvalia.enhancementlib

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError
import com.elvalia.aifilterslib.operations.enhancement.usecase.enhancement.error.EnhancementError

internal fun ErrorState.isInvalidTimezoneError(): Boolean {
    return (this as? ErrorState.EnhancementErrorState)?.error.run {
        this is EnhancementError.AuthError && authErrorType == SignedURLError.AuthError.Type.INVALID_TIMEZONE
    }
}
