/*
 * Resolves the local files for a three-input filter model through a FileBox and reports progress
 * as a stream of that same mutable model. canHandle accepts only ThreeInputFilterModel instances,
 * and download defers all work until subscription. Asset models complete at once as Idle. Other
 * models are first emitted as Empty, then the front and back input URLs are fetched in one
 * multi-request. The outcome is written back as Idle with file paths, or as Failure, before
 * completion.
 */
package com.elvalia.filterdatalib.downloader.impl

import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxImpl
import com.elvalia.filebox.core.FileBoxMultiRequest
import com.elvalia.filebox.core.FileBoxMultiResponse
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.filterdatalib.zalvevex.model.Origin
import com.elvalia.filterdatalib.zalvevex.model.ThreeInputFilterModel
import filter.download.FilterDetailDownloader
import io.reactivex.Observable
import app.filter4.FilterResult

class ThreeInputFilterDetailDownloader(fileBox: FileBoxImpl) : FilterDetailDownloader {

    val fileBox: FileBox = fileBox

    override fun canHandle(filterModel: BaseFilterModel): Boolean {
        return filterModel is ThreeInputFilterModel
    }

    override fun download(baseFilterModel: BaseFilterModel): Observable<BaseFilterModel> {
        // The block runs once per subscription, so each subscriber mutates the shared model again
        // and starts its own request.
        return Observable.create<BaseFilterModel> { emitter ->
            val threeInputFilterModel = baseFilterModel as ThreeInputFilterModel

            when (baseFilterModel.origin) {
                Origin.ASSET -> {
                    threeInputFilterModel.filterLoadingState = FilterResult.Idle
                    emitter.onNext(threeInputFilterModel)
                    emitter.onComplete()
                }

                else -> {
                    // Emitted before the request starts so observers can show a loading state,
                    // which means non-asset paths yield two items rather than one.
                    threeInputFilterModel.filterLoadingState = FilterResult.Empty()
                    emitter.onNext(threeInputFilterModel)

                    val requestList = mutableListOf<FileBoxRequest>()
                    requestList.add(FileBoxRequest(threeInputFilterModel.frontInputPath))
                    requestList.add(FileBoxRequest(threeInputFilterModel.backInputPath))

                    // Registering the FileBox subscription with the emitter cancels the request
                    // when the downstream subscriber disposes.
                    emitter.setDisposable(fileBox
                        .get(
                            FileBoxMultiRequest(requestList)
                        )
                        .subscribe { fileBoxMultiResponse ->
                            if (fileBoxMultiResponse is FileBoxMultiResponse.Success) {
                                val responses = fileBoxMultiResponse.responses

                                // Match each downloaded record back to the input it was requested for
                                for (item in responses) {
                                    // Each record is matched by URL. A record whose URL matches
                                    // neither path is skipped, and that input's file path field
                                    // keeps its previous value.
                                    if (item.record.url == threeInputFilterModel.frontInputPath) {
                                        threeInputFilterModel.frontInputFilePath =
                                            item.record.filePath
                                    } else if (item.record.url == threeInputFilterModel.backInputPath) {
                                        threeInputFilterModel.backInputFilePath =
                                            item.record.filePath
                                    }
                                }

                                threeInputFilterModel.filterLoadingState = FilterResult.Idle
                                emitter.onNext(threeInputFilterModel)
                                emitter.onComplete()
                            } else if (fileBoxMultiResponse is FileBoxMultiResponse.Error) {
                                threeInputFilterModel.filterLoadingState =
                                    FilterResult.Failure(fileBoxMultiResponse.cause)
                                emitter.onNext(threeInputFilterModel)
                                emitter.onComplete()
                            }
                        })
                }
            }
        }
    }
}
