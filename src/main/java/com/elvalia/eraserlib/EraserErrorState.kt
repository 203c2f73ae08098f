/*
 * Holds the two eraser failure kinds, prepare errors and apply errors, in one sealed type so
 * callers can branch on which stage failed.
 */
package com.elvalia.eraserlib

import com.elvalia.aifilterslib.operations.eraser.usecase.apply.error.ApplyEraserError
import com.elvalia.aifilterslib.operations.eraser.usecase.prepare.error.PrepareEraserError

sealed class EraserErrorState {
    data class PrepareErrorState(val error: PrepareEraserError) : EraserErrorState()
    data class ApplyErrorState(val error: ApplyEraserError) : EraserErrorState()
}
