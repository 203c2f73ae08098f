/*
 * Outcome of applying the eraser: either the image ID with its applied URL, or an
 * ApplyEraserError.
 */
package app.eraser

import com.elvalia.aifilterslib.operations.eraser.usecase.apply.error.ApplyEraserError

sealed class ApplyEraserResult {
    data class Success(
        val imageId: String,
        val appliedUrl: String
    ) : ApplyEraserResult()

    data class Failed(
        val error: ApplyEraserError
    ) : ApplyEraserResult()
}
