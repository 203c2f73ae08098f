/*
 * Supplies the subscribe logic for an Observable that yields a multiply filter model once its data
 * is ready. Asset-origin models are marked Idle, emitted and completed at once. Models of any
 * other origin request filterMultiplyPath once from the downloader's fileBox. Each response goes
 * through an ActionConsumer to multiplyDownloadCallback, which receives both the model and the
 * emitter.
 */
package com.elvalia.filterdatalib.downloader.impl

import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.filterdatalib.zalvevex.model.MultiplyFilterModel
import com.elvalia.filterdatalib.zalvevex.model.Origin
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import app.filter4.FilterResult

class MultiplyDownloadEmitter(
    val multiplyFilterModel: BaseFilterModel,
    val multiplyFilterDetailDownloader: MultiplyFilterDetailDownloader
) : ObservableOnSubscribe<BaseFilterModel> {

    override fun subscribe(emitter: ObservableEmitter<BaseFilterModel>) {
        // The constructor accepts any BaseFilterModel, but this cast throws ClassCastException at
        // subscription time for any other subtype.
        val localMultiplyFilterModel = multiplyFilterModel as MultiplyFilterModel

        if (localMultiplyFilterModel.origin == Origin.ASSET) {
            localMultiplyFilterModel.filterLoadingState = FilterResult.Idle
            emitter.onNext(localMultiplyFilterModel)
            emitter.onComplete()
        } else {
            multiplyFilterDetailDownloader.fileBox.observeOnce(FileBoxRequest(localMultiplyFilterModel.filterMultiplyPath))
                .subscribe(
                    ActionConsumer(
                        0,
                        multiplyDownloadCallback<Any?>(
                            localMultiplyFilterModel,
                            emitter
                        )
                    )
                )
        }
    }
}
