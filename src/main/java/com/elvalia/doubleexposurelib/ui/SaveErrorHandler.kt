/*
 * Clears the save view state on the binding, flushes the binding, then hands the throwable to the
 * fragment's onError callback.
 */
package com.elvalia.doubleexposurelib.ui

internal class SaveErrorHandler(private val fragment: SyvaVexFragment) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        fragment.binding.setExposure(SyvaVexSaveViewState(null))
        fragment.binding.executePendingBindings()

        fragment.onError?.invoke(e)
    }
}
