/*
 * Eraser fragment outcome: idle, or success carrying the action to perform.
 */
package com.elvalia.eraserlib

sealed class EraserFragmentResult {
    object Idle : EraserFragmentResult()
    data class Success(val action: EraserFragmentResultAction) : EraserFragmentResult()
}
