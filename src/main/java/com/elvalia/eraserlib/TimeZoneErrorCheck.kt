/*
 * Flags the invalid time zone case: true only for a prepare error that is an AuthError of type
 * INVALID_TIMEZONE. Apply errors, other prepare errors and other auth types all give false.
 */
package com.elvalia.eraserlib

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError
import com.elvalia.aifilterslib.operations.eraser.usecase.prepare.error.PrepareEraserError

val EraserErrorState.isInvalidTimeZone: Boolean
    get() {
        return if (this is EraserErrorState.PrepareErrorState) {
            val error = this.error
            if (error is PrepareEraserError.AuthError) {
                when (error.authErrorType) {
                    SignedURLError.AuthError.Type.INVALID_TIMEZONE -> {
                        true
                    }
                    else -> {
                        false
                    }
                }
            } else {
                false
            }
        } else {
            false
        }
    }
