package com.elvalia.japperlib.core

import com.elvalia.japperlib.data.Status
import io.reactivex.Observable
import zalvevex.facade.ZalvevexDataSource
import app.data.resource.Resource
import java.util.concurrent.ConcurrentHashMap
import io.reactivex.schedulers.Schedulers

/**
 * Fetches data for requests and shares a single in-flight observable per request url.
 */
class Zalvevex(
    private val repository: ZalvevexDataSource
) {
    /**
     * Keyed by request url. An entry lives only until its observable emits SUCCESS or ERROR, so a
     * later fetch starts a fresh download.
     */
    private val cache = ConcurrentHashMap<String, Observable<Resource<*>>>()

    fun dispose() {
        repository.dataSource.remoteDataSource.fileBox.destroy()
    }

    /**
     * Synchronized so two callers for the same url cannot both miss the cache and start separate
     * downloads.
     */
    @Synchronized
    @Suppress("UNCHECKED_CAST")
    fun <JsonModel : Any, DataModel : Any> fetch(
        zalvevexRequest: ZalvevexEndpoint<JsonModel, DataModel>
    ): Observable<Resource<DataModel>> {
        val cached = cache[zalvevexRequest.url]
        return if (cached != null) {
            cached as Observable<Resource<DataModel>>
        } else {
            // Every subscriber of one url reuses a single upstream download; replay(1) also hands the
            // last result to a subscriber that joins while it is being delivered.
            val observable = repository.observe(zalvevexRequest)
                .subscribeOn(Schedulers.io())
                .doOnNext { resource ->
                    // Finished requests leave the cache so the next fetch starts anew.
                    if ((resource.status == Status.SUCCESS || resource.status == Status.ERROR) && cache.containsKey(zalvevexRequest.url)) {
                        cache.remove(zalvevexRequest.url)
                    }
                }
                .replay(1).refCount() as Observable<Resource<*>>
            cache[zalvevexRequest.url] = observable

            observable as Observable<Resource<DataModel>>
        }
    }
}
