/*
 * Models the eraser apply outcome as two cases: success with the image id and applied URL, or a
 * wrapped error.
 */
package com.elvalia.aifilterslib.operations.eraser.usecase.apply

import com.elvalia.aifilterslib.operations.eraser.usecase.apply.error.ApplyEraserError

sealed class ApplyEraserResult {

    data class Success(
        val imageId: String, val appliedUrl: String
    ) : ApplyEraserResult()

    data class Failed(
        val error: ApplyEraserError
    ) : ApplyEraserResult()

}
