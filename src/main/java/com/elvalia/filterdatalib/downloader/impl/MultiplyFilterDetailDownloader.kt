/*
 * Fetches the multiply texture file for a multiply filter model and reports progress by changing
 * that model and re-emitting it. Asset-origin filters are marked Idle and complete immediately.
 * For other filters, one file box request is made for filterMultiplyPath. The responses move the
 * model through Empty while loading, then Idle with filterMultiplyFilePath set, or a Failure
 * state. Each of these changes is emitted downstream.
 */
package com.elvalia.filterdatalib.downloader.impl

import io.reactivex.Observable
import app.filter4.FilterResult
import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxImpl
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.filebox.core.FileBoxResponse
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.filterdatalib.zalvevex.model.MultiplyFilterModel
import com.elvalia.filterdatalib.zalvevex.model.Origin
import filter.download.FilterDetailDownloader
import io.reactivex.internal.operators.observable.ObservableCreate

class MultiplyFilterDetailDownloader(fileBox: FileBoxImpl) : FilterDetailDownloader {

  val fileBox: FileBox = fileBox

  override fun canHandle(filterModel: BaseFilterModel): Boolean {
    return filterModel is MultiplyFilterModel
  }

  override fun download(baseFilterModel: BaseFilterModel): Observable<BaseFilterModel> {
    return ObservableCreate<BaseFilterModel> { emitter ->
      val multiplyFilter = baseFilterModel as MultiplyFilterModel

      if (multiplyFilter.origin == Origin.ASSET) {
        multiplyFilter.filterLoadingState = FilterResult.Idle
        emitter.onNext(multiplyFilter)
        emitter.onComplete()
      } else {
        val request = FileBoxRequest(multiplyFilter.filterMultiplyPath)
        val disposable = fileBox.observeOnce(request).subscribe {
          // The model is emitted while the file is still loading, without completing.
          if (it is FileBoxResponse.Loading) {
            multiplyFilter.filterLoadingState = FilterResult.Empty()
            emitter.onNext(multiplyFilter)
          } else if (it is FileBoxResponse.Success) {
            multiplyFilter.filterLoadingState = FilterResult.Idle
            // The local file path is stored on the model before it is emitted, so subscribers see
            // it as soon as the state is Idle.
            multiplyFilter.filterMultiplyFilePath = it.record.filePath
            emitter.onNext(multiplyFilter)
            emitter.onComplete()
          } else if (it is FileBoxResponse.Error) {
            multiplyFilter.filterLoadingState = FilterResult.Failure(it.throwable)
            emitter.onNext(multiplyFilter)
            emitter.onComplete()
          }
        }
        // If the file box finishes synchronously, the emitter is already disposed by this point,
        // and setDisposable then disposes the subscription at once.
        emitter.setDisposable(disposable)
      }
    }
  }
}
