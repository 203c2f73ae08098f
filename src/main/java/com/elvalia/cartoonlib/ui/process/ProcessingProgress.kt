/*
 * Four processing states: cancelled, failed with a throwable, loading at a percentage, and
 * completed.
 */
package com.elvalia.cartoonlib.ui.process

sealed class ProcessingProgress {
    object Cancelled: ProcessingProgress()
    class Failed(val throwable: Throwable): ProcessingProgress()
    data class Loading(val percentage: Float): ProcessingProgress()
    object Completed: ProcessingProgress()
}
