/*
 * Models the eraser prepare outcome as two cases: success with the EraserContext, image id and
 * correlation ID, or a wrapped error.
 */
package com.elvalia.aifilterslib.operations.eraser.usecase.prepare

import com.elvalia.aifilterslib.operations.eraser.usecase.prepare.error.PrepareEraserError
import eraser.EraserContext

sealed class PrepareEraserResult {

    data class Success(
        val context: EraserContext,
        val imageId: String,
        val correlationID : String
    ) : PrepareEraserResult()

    data class Failed(
        val error: PrepareEraserError
    ) : PrepareEraserResult()

}
