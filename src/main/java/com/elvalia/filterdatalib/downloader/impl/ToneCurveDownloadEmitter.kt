/*
 * Supplies the subscribe logic behind ToneCurveFilterDetailDownloader.download, turning a tone
 * curve model into a stream of its loading states. Asset models are emitted once as Idle and
 * completed. Otherwise the curve file at filterCurvePath is requested once from the downloader's
 * fileBox. Each FileBoxResponse is mapped onto the same mutable model: Loading becomes Empty,
 * Success becomes Idle with the local file path, and Error becomes Failure, the last two ending
 * the stream.
 */
package com.elvalia.filterdatalib.downloader.impl


import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.filebox.core.FileBoxResponse
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.filterdatalib.zalvevex.model.Origin
import com.elvalia.filterdatalib.zalvevex.model.ToneCurveFilterModel
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import app.filter4.FilterResult

class ToneCurveDownloadEmitter(
    val baseFilterModel: BaseFilterModel,
    val toneCurveFilterDetailDownloader: ToneCurveFilterDetailDownloader
) : ObservableOnSubscribe<BaseFilterModel> {

    override fun subscribe(emitter: ObservableEmitter<BaseFilterModel>) {
        val toneCurveFilterModel = baseFilterModel as ToneCurveFilterModel

        if (toneCurveFilterModel.origin == Origin.ASSET) {
            toneCurveFilterModel.filterLoadingState = FilterResult.Idle
            emitter.onNext(toneCurveFilterModel)
            emitter.onComplete()
        } else {
            val fileBox = toneCurveFilterDetailDownloader.fileBox
            val request = FileBoxRequest(toneCurveFilterModel.filterCurvePath)
            val observeOnce = fileBox.observeOnce(request)

            // Registering the subscription with the emitter cancels the file request on dispose;
            // the type argument 1 does not change dispatch, because ActionConsumer forwards items
            // for every type alike.
            emitter.setDisposable(observeOnce.subscribe(ActionConsumer<Any?>(1, { t ->
                when (t) {
                    is FileBoxResponse.Loading -> {
                        toneCurveFilterModel.filterLoadingState = FilterResult.Empty()
                        emitter.onNext(toneCurveFilterModel)
                    }

                    is FileBoxResponse.Success -> {
                        toneCurveFilterModel.filterLoadingState = FilterResult.Idle
                        toneCurveFilterModel.filterCurveFilePath = t.record.filePath
                        emitter.onNext(toneCurveFilterModel)
                        emitter.onComplete()
                    }

                    is FileBoxResponse.Error -> {
                        toneCurveFilterModel.filterLoadingState = FilterResult.Failure(t.throwable)
                        emitter.onNext(toneCurveFilterModel)
                        emitter.onComplete()
                    }
                }
            })))
        }
    }
}
