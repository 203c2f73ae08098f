/*
 * Produces one collection's fetch-state stream over FetchingCollectionCache. On subscribe it emits
 * a placeholder LOADING item, then any cached state for the id, then forwards later subject events
 * for that id until the subscriber disposes.
 */
package com.elvalia.stickerlibdata.repository.collection.fetching

import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableEmitter
import com.elvalia.japperlib.data.Status
import com.elvalia.stickerlibdata.data.StickerCollection
import com.elvalia.stickerlibdata.repository.collection.FetchingStickerCollection
import app.data.resource.Resource

class FetchingCollectionSource(
    private val cache: FetchingCollectionCache,
    private val collectionId: Int
) : ObservableOnSubscribe<Resource<StickerCollection>> {

    override fun subscribe(emitter: ObservableEmitter<Resource<StickerCollection>>) {
        // The placeholder is a newly built FetchingStickerCollection, so the first LOADING item
        // carries non-null data.
        emitter.onNext(
            Resource(
                Status.LOADING, FetchingStickerCollection(), null
            )
        )

        // Only the entry with the matching key is replayed; with no entry, subscribers see just
        // the placeholder until the subject emits.
        cache
            .entries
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

                    // SUCCESS needs data and ERROR needs an error; if either is missing, the !!
                    // throws inside subscribe, and Observable.create delivers that exception to
                    // the subscriber as onError.
                    Status.SUCCESS -> {
                        val success: Resource<StickerCollection> =
                            Resource(
                                Status.SUCCESS,
                                it.value.data!!,
                                null
                            )

                        emitter.onNext(success)
                    }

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

        // Only events published after this subscription are forwarded, since PublishSubject does
        // not replay.
        val subscription = cache.subject
            .filter {
                // Error events with null data have a null collectionId and never match.
                it.data?.collectionId == collectionId
            }.subscribe {
                when (it.status) {
                    Status.LOADING -> emitter.onNext(Resource(Status.LOADING, it.data, null))
                    Status.SUCCESS -> emitter.onNext(Resource(Status.SUCCESS, it.data!!, null))
                    Status.ERROR -> emitter.onNext(Resource(Status.ERROR, null, it.error!!))
                }
            }
        // Disposing the downstream Observable disposes this subject subscription.
        emitter.setDisposable(subscription)
    }
}
