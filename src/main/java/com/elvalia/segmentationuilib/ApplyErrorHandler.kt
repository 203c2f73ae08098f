/*
 * On a failed apply, pushes LoadingViewState(true, false) to the binding, flushes it, sets isSaved
 * and forwards the throwable.
 */
package com.elvalia.segmentationuilib

internal class ApplyErrorHandler(
    private val fragment: SegmentationEditFragment
) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        fragment.binding.setViewState(LoadingViewState(true, false))
        fragment.binding.executePendingBindings()
        fragment.isSaved = true
        fragment.errorListener?.invoke(throwable)
    }
}
