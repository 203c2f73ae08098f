/*
 * Failures of applying the eraser: ExcessiveUseError for excessive use, Error for everything else.
 */
package com.elvalia.aifilterslib.operations.eraser.usecase.apply.error

sealed class ApplyEraserError(override val message: String?) : Exception(message) {
    class Error(message: String?) : ApplyEraserError(message)
    class ExcessiveUseError(message: String?) : ApplyEraserError(message)
}
