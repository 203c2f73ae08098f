/*
 * Outcome of preparing the eraser: success carries the EraserContext, image ID and correlation ID
 * together, and failure carries only a PrepareEraserError.
 */
package app.eraser

import app.eraser.context.EraserContext
import com.elvalia.aifilterslib.operations.eraser.usecase.prepare.error.PrepareEraserError

sealed class PrepareEraserResult {

    data class Success(
        val context: EraserContext,
        val imageId: String,
        val correlationID: String
    ) : PrepareEraserResult()

    data class Failed(
        val error: PrepareEraserError
    ) : PrepareEraserResult()
}
