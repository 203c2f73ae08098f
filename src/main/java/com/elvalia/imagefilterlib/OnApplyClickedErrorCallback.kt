/*
 * Resets the save state, flushes bindings at once, marks the fragment as errored and passes the
 * throwable to its error listener, if one is set.
 */
package com.elvalia.imagefilterlib

internal class OnApplyClickedErrorCallback(
    private val fragment: ImageFilterFragment
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        fragment.binding.setFilterState(FilterSaveViewState(null))
        fragment.binding.executePendingBindings()
        fragment.hasInitError = true
        fragment.onErrorListener?.invoke(throwable)
    }
}
