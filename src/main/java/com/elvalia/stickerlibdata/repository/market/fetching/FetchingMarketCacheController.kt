/*
 * Holds the latest download-progress Resource for each market id and broadcasts each new one.
 * cacheResult stores a result under its id and then pushes it through a PublishSubject. The
 * subscribe methods, run as Observable.create bodies, replay cached values first and then forward
 * live ones until the emitter is disposed.
 */
package com.elvalia.stickerlibdata.repository.market.fetching

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap
import app.data.resource.Resource

class FetchingMarketCacheController {
    val marketCache: ConcurrentHashMap<String, Resource<FetchingData>> =
        ConcurrentHashMap<String, Resource<FetchingData>>()

    private val marketSubject =
        PublishSubject.create<Resource<FetchingData>>()

    /**
     * The cached entry is matched by map key, but live results by data?.marketId, so live results
     * with null data never reach this emitter.
     */
    fun subscribeToMarket(
        marketId: String,
        observableEmitter: ObservableEmitter<Resource<FetchingData>>
    ) {
        marketCache
            .filter {
                it.key == marketId
            }
            .forEach {
                observableEmitter.onNext(it.value)
            }

        observableEmitter.setDisposable(marketSubject
            .filter {
                it.data?.marketId == marketId
            }
            .subscribe {
                observableEmitter.onNext(it)
            })
    }

    fun emitAllCached(observableEmitter: ObservableEmitter<Resource<FetchingData>>) {
        marketCache.forEach {
            observableEmitter.onNext(it.value)
        }

        observableEmitter.setDisposable(marketSubject.subscribe {
            observableEmitter.onNext(it)
        })
    }

    /**
     * Every market's download progress: the cached results first, then the live ones.
     */
    fun getFetchingStream(): Observable<Resource<FetchingData>> =
        Observable.create { emitAllCached(it) }

    /**
     * Each market id keeps only its newest result, so late subscribers see the latest progress.
     */
    @Synchronized
    fun cacheResult(result: Resource<FetchingData>, marketId: String) {
        marketCache[marketId] = result
        marketSubject.onNext(result)
    }
}
