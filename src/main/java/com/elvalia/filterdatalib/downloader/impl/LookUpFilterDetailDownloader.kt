/*
 * Resolves the lookup-table file of a look-up filter model, working on the model object itself.
 * Asset filters are marked ready and emitted at once. Any other filter is requested once from the
 * file box by filterLutPath. Each file box response updates the model's loading state, and on
 * success its local file path, before the model is emitted again.
 */
package com.elvalia.filterdatalib.downloader.impl

import io.reactivex.Observable
import app.filter4.FilterResult
import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxImpl
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.filebox.core.FileBoxResponse
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.filterdatalib.zalvevex.model.LookUpFilterModel
import com.elvalia.filterdatalib.zalvevex.model.Origin
import filter.download.FilterDetailDownloader
import io.reactivex.internal.operators.observable.ObservableCreate

class LookUpFilterDetailDownloader(fileBox: FileBoxImpl) : FilterDetailDownloader {

  val fileBox: FileBox = fileBox

  override fun canHandle(filterModel: BaseFilterModel): Boolean {
    return filterModel is LookUpFilterModel
  }

  override fun download(baseFilterModel: BaseFilterModel): Observable<BaseFilterModel> {
    // Nothing runs until the observable is subscribed, and each new subscription repeats the work.
    return ObservableCreate<BaseFilterModel> { emitter ->

      val lookUpFilter = baseFilterModel as LookUpFilterModel

      if (lookUpFilter.origin == Origin.ASSET) {
        lookUpFilter.filterLoadingState = FilterResult.Idle
        emitter.onNext(lookUpFilter)
        emitter.onComplete()
      } else {
        val request = FileBoxRequest(lookUpFilter.filterLutPath)
        // Setting the disposable ties the file box subscription to the downstream, so disposing
        // the downstream cancels the request.
        emitter.setDisposable(fileBox.observeOnce(request).subscribe {
          // Loading emits the same model with an Empty state but does not complete, so more
          // emissions follow.
          if (it is FileBoxResponse.Loading) {
            lookUpFilter.filterLoadingState = FilterResult.Empty()
            emitter.onNext(lookUpFilter)
          } else if (it is FileBoxResponse.Success) {
            lookUpFilter.filterLoadingState = FilterResult.Idle
            lookUpFilter.filterLutFilePath = it.record.filePath
            emitter.onNext(lookUpFilter)
            emitter.onComplete()
          } else if (it is FileBoxResponse.Error) {
            lookUpFilter.filterLoadingState = FilterResult.Failure(it.throwable)
            emitter.onNext(lookUpFilter)
            emitter.onComplete()
          }
        })
      }
    }
  }
}
