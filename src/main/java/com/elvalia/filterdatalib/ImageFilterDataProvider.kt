/*
 * Builds one file box, used by both the filter repository and the detail downloaders, and starts
 * fetching the filter catalog as soon as it is constructed. Each catalog result is republished
 * through responseSubject, and finished results also set proCount to the number of PRO items.
 * fetchFilterDetail hands a model to the first downloader that can handle it. It caches the
 * resulting shared observable by filterId, so repeated requests for the same filter reuse one
 * stream. The catalog subscription is held in disposables.
 */
package com.elvalia.filterdatalib

import android.content.Context
import io.reactivex.Observable
import app.data.resource.Resource
import app.ext.addDisposable
import app.filter4.FilterRepository
import io.reactivex.subjects.BehaviorSubject
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.createFileBox
import com.elvalia.filterdatalib.zalvevex.model.AvailableType
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.filterdatalib.zalvevex.model.FilterResponse
import filter.download.FilterDetailDownloaderList
import hu.akarnokd.rxjava2.schedulers.SharedScheduler
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class ImageFilterDataProvider(context: Context) {

  val disposables = CompositeDisposable()

  val filterSource: FilterRepository

  val downloaderManager: FilterDetailDownloaderList

  init {
    // The first config value is seven days in milliseconds, which is 604,800,000.
    val fileBox = createFileBox(
      context.applicationContext,
      FileBoxConfig(TimeUnit.DAYS.toMillis(7L), DirectoryType.EXTERNAL)
    )
    filterSource = FilterRepository(context.applicationContext, fileBox)
    // The downloaders read and write through the same file box instance as the repository.
    downloaderManager = FilterDetailDownloaderList(fileBox)
  }

  /**
   * Keeps the latest response: the filter screen's list providers subscribe only once the picture's
   * thumbnail is made, often after the catalog has arrived.
   */
  val responseSubject: BehaviorSubject<Resource<FilterResponse>> = BehaviorSubject.create()

  // Commonly used to cache
  val filterCache = hashMapOf<String, Observable<BaseFilterModel>>()

  /**
   * Detail downloads subscribe on this scheduler, which is built on the io pool.
   */
  val scheduler = SharedScheduler(Schedulers.io())

  /**
   * The count stays 0 until the first finished response that carries data. proCount is the
   * read-only view of it.
   */
  val proCountState: MutableStateFlow<Int> = MutableStateFlow(0)
  val proCount: StateFlow<Int> = proCountState.asStateFlow()

  init {
    // Kotlin runs initializers in textual order, so this block must stay below responseSubject and
    // proCountState. If it ran earlier, the callback could touch fields that are not yet assigned.
    disposables.addDisposable(
      filterSource.zalvevex.fetch(filterSource.filterCache)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
          responseSubject.onNext(it)

          // Loading results are still forwarded to responseSubject but leave the count alone. A
          // finished result with null data also leaves it unchanged.
          if (!it.isLoading) {
            it.data?.let { filterResponse ->

              // Number of PRO items across all filter categories
              val imageProFilterCount = filterResponse.filterList.count {
                it.availableType == AvailableType.PRO
              } +
                  filterResponse.adjustList.count {
                    it.availableType == AvailableType.PRO
                  } +
                  filterResponse.glitchList.count {
                    it.availableType == AvailableType.PRO
                  } +
                  filterResponse.overlayList.count {
                    it.availableType == AvailableType.PRO
                  }

              proCountState.value = imageProFilterCount
            }
          }
        }
    )
  }

  fun fetchFilterDetail(filterModel: BaseFilterModel): Observable<BaseFilterModel> {
    // A cache hit returns the same shared observable, so subscribers that overlap watch one
    // download rather than starting another.
    return if (filterCache.containsKey(filterModel.filterId)) {
      filterCache[filterModel.filterId]!!
    } else {

      // The first downloader whose canHandle returns true wins, so the order of the list decides
      // any overlap.
      val filterDetailDownloader =
        downloaderManager.downloaders.find { it.canHandle(filterModel) }

      val filterObservable = filterDetailDownloader?.download(filterModel)
        ?.subscribeOn(scheduler)
        ?.observeOn(AndroidSchedulers.mainThread())
        ?.share()

      if (filterObservable != null) {
        filterCache[filterModel.filterId] = filterObservable
        filterCache[filterModel.filterId]!!
      } else {
        // With no matching downloader, the model is emitted unchanged and is not cached, so the
        // next call searches the list again.
        Observable.just(filterModel)
      }
    }
  }
}
