/*
 * Eraser progress: applying at a percentage, failed with a retry flag, or ready to mask.
 */
package com.elvalia.eraserlib

sealed class EraserProcessState {
    data class Applying(val progressPercentage: Int) : EraserProcessState()
    class ErrorOccurred(val errorState: EraserErrorState, val showRetry: Boolean) : EraserProcessState()
    data class ReadyToMask(val showTutorial: Boolean) : EraserProcessState()
}
