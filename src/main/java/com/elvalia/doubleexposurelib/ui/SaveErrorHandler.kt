package com.elvalia.doubleexposurelib.ui

internal class SaveErrorHandler(private val fragment: SyvaVexFragment) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // Stream failures clear the saved result before reporting to the host.
        fragment.binding.saveState = SyvaVexSaveViewState(null)
        fragment.binding.hideProgress()

        fragment.onError?.invoke(e)
    }
}
