/*
 * Sets the view model's error flag for any throwable the decode stream raises.
 */
package com.elvalia.photoeditorlib.main

internal class ImageResultErrorConsumer(private val viewModel: PhotoEditorViewModel) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        viewModel.errorLiveData.value = true
    }
}
