/*
 * Routes a decode result into the view model's LiveData: a bitmap goes to bitmapLiveData, while a
 * failure, or a success without a bitmap, sets errorLiveData.
 */
package com.elvalia.photoeditorlib.main

import app.image.ImageResult
import app.image.ImageResult.Failure
import app.image.ImageResult.Pending
import app.image.ImageResult.Success

internal class ImageResultConsumer(private val viewModel: PhotoEditorViewModel) : (ImageResult) -> Unit {

    override fun invoke(imageResult: ImageResult) {
        when (imageResult) {
            is Success -> {
                // A Success can still carry a null bitmap, which is reported as an error.
                imageResult.bitmap?.let {
                    viewModel.bitmapLiveData.value = it
                } ?: kotlin.run {
                    viewModel.errorLiveData.value = true
                }
            }
            is Failure -> {
                viewModel.errorLiveData.value = true
            }

            is Pending -> {}
        }
    }

}
