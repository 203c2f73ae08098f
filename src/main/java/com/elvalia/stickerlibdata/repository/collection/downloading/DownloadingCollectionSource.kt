/*
 * Builds the event stream for one collection's download state each time an Observable subscribes.
 * It first emits a placeholder LOADING item, then replays any cached state for the id from the
 * cache's map. It then forwards matching events from the cache's subject until disposal. Because
 * the subject does not replay, the map supplies the current state and the subject supplies later
 * ones.
 */
package com.elvalia.stickerlibdata.repository.collection.downloading

import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableEmitter
import com.elvalia.japperlib.data.Status
import com.elvalia.stickerlibdata.data.StickerCollection
import app.data.resource.Resource

class DownloadingCollectionSource(
    private val cache: DownloadingCollectionCache, private val collectionId: Int
) : ObservableOnSubscribe<Resource<StickerCollection>> {

    override fun subscribe(emitter: ObservableEmitter<Resource<StickerCollection>>) {

        /**
         * Empty sticker collection for cases of
         * 1- if no cache, then show just loading
         */
        val emptyDownloadingCollection = DownloadingCollection(
            collectionId = -1,
            isPremium = false,
            collectionName = "",
            collectionStickers = ArrayList(),
            availableAppTypes = ArrayList(),
            localeNames = ArrayList(),
            startIndex = 0,
            endIndex = 0
        )

        // Emitted before any cache read, so every subscriber gets at least one item even when no
        // cache entry exists.
        emitter.onNext(Resource(Status.LOADING, emptyDownloadingCollection, null))

        // Keys are unique, so at most one entry matches; filter copies it into a new map before
        // iterating.
        cache.entries
            .filter {
                it.key == collectionId
            }.forEach {
                when (it.value.status) {
                    Status.LOADING -> {
                        emitter.onNext(
                            Resource(
                                Status.LOADING,
                                it.value.data,
                                null
                            )
                        )
                    }

                    // The !! throws if a SUCCESS entry has no data, so cache writers must store
                    // data with SUCCESS.
                    Status.SUCCESS -> {
                        val success: Resource<StickerCollection> =
                            Resource(
                                Status.SUCCESS,
                                it.value.data!!,
                                null
                            )
                        emitter.onNext(success)
                    }

                    // Likewise, an ERROR entry must carry an error, and any data it holds is
                    // dropped.
                    Status.ERROR -> {
                        val error: Resource<StickerCollection> =
                            Resource(
                                Status.ERROR,
                                null,
                                it.value.error!!
                            )

                        emitter.onNext(error)
                    }

                    else -> {
                        // ignore
                    }
                }
            }

        // setDisposable ties this subject subscription to the emitter, so disposing the downstream
        // Observable also unsubscribes from the cache subject.
        emitter.setDisposable(cache.subject
            .filter {
                // Events whose data is null have a null collectionId, so they never match and are
                // not forwarded.
                it.data?.collectionId == collectionId
            }.subscribe {
                when (it.status) {
                    Status.LOADING -> emitter.onNext(
                        Resource(Status.LOADING, it.data, null)
                    )

                    Status.SUCCESS -> emitter.onNext(
                        Resource(Status.SUCCESS, it.data!!, null)
                    )

                    Status.ERROR -> emitter.onNext(
                        Resource(Status.ERROR, null, it.error!!)
                    )
                }
            })
    }
}
