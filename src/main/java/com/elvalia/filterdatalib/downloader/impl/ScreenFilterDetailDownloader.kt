/*
 * Provides a screen filter model's blend file, updating the given model in place and emitting it
 * after every change. Filters bundled as assets need no file and complete immediately with an Idle
 * state. Any other filter starts one file box request for filterScreenPath. A Loading response
 * emits an Empty state. Success stores filterScreenFilePath and completes. An Error stores a
 * Failure and also completes.
 */
package com.elvalia.filterdatalib.downloader.impl

import io.reactivex.Observable
import app.filter4.FilterResult
import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxImpl
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.filebox.core.FileBoxResponse
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.filterdatalib.zalvevex.model.Origin
import com.elvalia.filterdatalib.zalvevex.model.ScreenFilterModel
import filter.download.FilterDetailDownloader
import io.reactivex.internal.operators.observable.ObservableCreate

class ScreenFilterDetailDownloader(fileBox: FileBoxImpl) : FilterDetailDownloader {

  val fileBox: FileBox = fileBox

  override fun canHandle(filterModel: BaseFilterModel): Boolean {
    return filterModel is ScreenFilterModel
  }

  override fun download(baseFilterModel: BaseFilterModel): Observable<BaseFilterModel> {
    return ObservableCreate<BaseFilterModel> { emitter ->

      val screenFilter = baseFilterModel as ScreenFilterModel
      if (screenFilter.origin == Origin.ASSET) {
        screenFilter.filterLoadingState = FilterResult.Idle
        emitter.onNext(screenFilter)
        emitter.onComplete()
      } else {
        val request = FileBoxRequest(screenFilter.filterScreenPath)
        // Disposing the downstream also disposes this file box subscription.
        emitter.setDisposable(fileBox.observeOnce(request).subscribe {
          if (it is FileBoxResponse.Loading) {
            screenFilter.filterLoadingState = FilterResult.Empty()
            // Loading may repeat, and each time the same object is emitted again.
            emitter.onNext(screenFilter)
          } else if (it is FileBoxResponse.Success) {
            screenFilter.filterLoadingState = FilterResult.Idle
            screenFilter.filterScreenFilePath = it.record.filePath
            emitter.onNext(screenFilter)
            emitter.onComplete()
          } else if (it is FileBoxResponse.Error) {
            // Errors do not terminate the stream with onError. Subscribers read the Failure state
            // instead.
            screenFilter.filterLoadingState = FilterResult.Failure(it.throwable)
            emitter.onNext(screenFilter)
            emitter.onComplete()
          }
        })
      }
    }
  }
}
