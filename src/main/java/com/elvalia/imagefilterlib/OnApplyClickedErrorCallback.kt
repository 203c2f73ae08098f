package com.elvalia.imagefilterlib

/**
 * Mirrors the ERROR branch of OnApplyClickedResultCallback for failures reported as a throwable.
 */
internal class OnApplyClickedErrorCallback(
    private val fragment: ImageFilterFragment
) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        fragment.binding11.setFilterState(FilterSaveViewState(null))
        fragment.binding11.executePendingBindings()
        fragment.hasInitError = true
        fragment.onErrorListener?.invoke(throwable)
    }
}
