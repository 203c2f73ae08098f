package com.elvalia.filterdatalib.downloader.impl

import app.filter4.FilterResult
import com.elvalia.filebox.core.FileBoxResponse
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.filterdatalib.zalvevex.model.MultiplyFilterModel
import io.reactivex.ObservableEmitter

/**
 * Handles one file box response for a remote multiply texture: Loading emits the model while it
 * downloads, Success stores the file path, Error stores the failure; both end the stream.
 */
fun <T> multiplyDownloadCallback(
    multiplyFilterModel: MultiplyFilterModel,
    emitter: ObservableEmitter<BaseFilterModel>
): (T) -> Unit = { response ->
    when (response) {
        is FileBoxResponse.Loading -> {
            multiplyFilterModel.filterLoadingState = FilterResult.Empty()
            emitter.onNext(multiplyFilterModel)
        }
        is FileBoxResponse.Success -> {
            multiplyFilterModel.filterLoadingState = FilterResult.Idle
            multiplyFilterModel.filterMultiplyFilePath = response.record.filePath
            emitter.onNext(multiplyFilterModel)
            emitter.onComplete()
        }
        is FileBoxResponse.Error -> {
            multiplyFilterModel.filterLoadingState = FilterResult.Failure(response.throwable)
            emitter.onNext(multiplyFilterModel)
            emitter.onComplete()
        }
    }
}
