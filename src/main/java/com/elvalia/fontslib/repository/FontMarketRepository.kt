/*
 * Provides two stream-building helpers on the companion object, each of which takes the repository
 * and an emitter. emitMarkets emits a LOADING resource with no markets. It then combines the
 * fetched font data with the saved font ids through MarketResponseMerger and forwards each result.
 * emitDownloadedFont serves a font from the typeface cache when it is present. Otherwise it runs
 * the download, and on success it caches the typeface. Both branches of emitDownloadedFont record
 * the font id in the saved font store when they deliver a Success.
 */
package com.elvalia.fontslib.repository

import android.graphics.Typeface
import io.reactivex.Observable
import com.elvalia.fontslib.downloader.FontDownloadResponse
import com.elvalia.fontslib.loader.typeface.TypeFaceCache
import com.elvalia.fontslib.model.FontItem
import com.elvalia.fontslib.model.MarketItem
import com.elvalia.fontslib.preferences.SavedFontIdsSubscriber
import com.elvalia.fontslib.preferences.FontMarketPreferences as SavedFontStore
import com.elvalia.japperlib.data.Status
import app.fonts.FontDownloadManager
import app.fonts2.FontsRepository
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.ObservableEmitter
import io.reactivex.internal.operators.observable.ObservableFromPublisher
import app.data.resource.Resource
import io.reactivex.schedulers.Schedulers

class FontMarketRepository(
    val fontTypefaceCache: TypeFaceCache,
    val fontDownloaderFactory: FontDownloadManager,
    val fontMarketPreferences: SavedFontStore,
    val fontDataLoader: FontsRepository
) {
    companion object {

        fun emitMarkets(
            observer: ObservableEmitter<Resource<List<MarketItem>>>, repository: FontMarketRepository
        ) {
            observer.onNext(Resource(Status.LOADING, ArrayList<MarketItem>(), null))

            // fetch fontList
            val dataLoader = repository.fontDataLoader
            val fontListObservable = dataLoader.zalvevex.fetch(dataLoader.fontsData)

            // fetch savedFID
            val savedFontIds = Flowable.create(
                SavedFontIdsSubscriber(repository.fontMarketPreferences), BackpressureStrategy.BUFFER
            )
            val savedFontsObservable = ObservableFromPublisher(savedFontIds)

            // merge fontListObservable && savedFOntsObservable
            val combinedObservable =
                Observable.combineLatest(fontListObservable, savedFontsObservable, MarketResponseMerger())
            // subscribeOn moves the fetch and the combining onto the io scheduler. setDisposable
            // ties the inner subscription's lifetime to the outer emitter.
            observer.setDisposable(combinedObservable.subscribeOn(Schedulers.io())
                .subscribe(ActionCallback(1) { resource ->
                    observer.onNext(resource as Resource<List<MarketItem>>)
                }))
        }

        fun emitDownloadedFont(
            repository: FontMarketRepository, fontItem: FontItem,
            emitter: ObservableEmitter<FontDownloadResponse>
        ) {
            // The cache map is read under the cache's own lock, which is the same lock taken below
            // when a downloaded typeface is stored.
            val isCached: Boolean =
                synchronized(repository.fontTypefaceCache) { repository.fontTypefaceCache.typefaces[fontItem.fontId] != null }
            // getTypeface is called only when the map holds an entry. A null result still falls
            // through to the download path.
            val cachedTypeFace: Typeface? =
                if (isCached) repository.fontTypefaceCache.getTypeface(fontItem.fontId) else null

            if (cachedTypeFace != null) {
                // if font face exists
                // update font item
                repository.fontMarketPreferences.saveFontId(fontItem.fontId).subscribe()

                // emit success
                val typeface: Typeface = repository.fontTypefaceCache.getTypeface(fontItem.fontId)!!
                val success = FontDownloadResponse.Success(fontItem)
                success.typeface = typeface
                // A cache hit emits exactly one Success and completes without touching the
                // downloader.
                emitter.onNext(success)
                emitter.onComplete()
                return
            }

            val downloadObservable = repository.fontDownloaderFactory.download(fontItem)

            // Loading items pass straight through. Success and Error each end the stream with
            // onComplete, so an Error reaches the subscriber as an ordinary item rather than
            // through onError.
            downloadObservable.subscribe(
                ActionCallback(1) { item ->
                    val downloadResponse = item as FontDownloadResponse
                    when (downloadResponse) {
                        is FontDownloadResponse.Loading -> emitter.onNext(downloadResponse)

                        is FontDownloadResponse.Success -> {
                            val typefaceCache = repository.fontTypefaceCache
                            val fontId = downloadResponse.fontItem.fontId
                            val typeface: Typeface? = downloadResponse.typeface
                            // A Success without a typeface is still emitted and its id is still
                            // saved. Nothing is cached in that case, so the next request for that
                            // font downloads again.
                            synchronized(typefaceCache) {
                                if (typeface != null) {
                                    typefaceCache.typefaces[fontId] = typeface
                                }
                            }
                            repository.fontMarketPreferences.saveFontId(downloadResponse.fontItem.fontId).subscribe()
                            emitter.onNext(downloadResponse)
                            emitter.onComplete()
                        }

                        is FontDownloadResponse.Error -> {
                            emitter.onNext(downloadResponse)
                            emitter.onComplete()
                        }
                    }
                })

        }
    }
}
