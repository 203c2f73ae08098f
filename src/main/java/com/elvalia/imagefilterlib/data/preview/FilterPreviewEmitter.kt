/*
 * Produces a stream of preview list events for a list of filters. On subscribe it first emits a
 * list holding an empty Uri for each filter. It then asks the providers for each filter in turn on
 * the computation scheduler, replaces the matching entry and emits the list with that changed
 * item. At the end it emits the full list once more and completes.
 */
package com.elvalia.imagefilterlib.data.preview

import android.graphics.Bitmap
import android.net.Uri
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import filterresult.FilteredBitmapData
import filterresult.FilteredBitmapListEvent
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class FilterPreviewEmitter(
    private val filterModelList: List<BaseFilterModel>,
    private val controller: FilterPreviewDataController,
    private val bitmap: Bitmap?
) : ObservableOnSubscribe<FilteredBitmapListEvent> {

    override fun subscribe(emitter: ObservableEmitter<FilteredBitmapListEvent>) {

        // Built again for each subscription, in filter order; a null bitmap is passed on to the
        // providers unchanged.
        val filteredBitmapList = arrayListOf<FilteredBitmapData>()
        filterModelList.forEach {
            filteredBitmapList.add(FilteredBitmapData(it.filterId, Uri.EMPTY))
        }

        emitter.onNext(FilteredBitmapListEvent(filteredBitmapList, null))

        // concatMapSingle waits for one preview to finish before it starts the next, so updates
        // arrive in filter order.
        val disposable = Observable.fromIterable(filterModelList)
            .concatMapSingle {
                // First provider that supports the filter creates the preview, otherwise an empty one is used.
                // A failed preview is also empty, so the remaining previews are still built.
                controller.dataProvider.providers
                    .firstOrNull { provider ->
                        provider.isSupported(it)
                    }?.createPreview(bitmap, it)
                    ?.onErrorReturnItem(FilteredBitmapData(it.filterId, Uri.EMPTY))
                    ?: Single.just(FilteredBitmapData(it.filterId, Uri.EMPTY))
            }
            .doOnComplete {
                emitter.onNext(FilteredBitmapListEvent(filteredBitmapList, null))
                emitter.onComplete()
            }
            .subscribeOn(Schedulers.computation())
            .subscribe({
                // Only the first entry with this filterId is replaced, and a result whose id is
                // not in the list emits nothing.
                val index = filteredBitmapList.indexOfFirst { item -> item.filterId == it.filterId }
                if (index != -1) {
                    filteredBitmapList[index] = it
                    emitter.onNext(FilteredBitmapListEvent(filteredBitmapList, filteredBitmapList[index]))
                }
            }, {})

        // Disposing the downstream observer stops the previews that remain.
        emitter.setCancellable { disposable.dispose() }
    }
}
