package com.elvalia.stickerlibdata.data.remote.category

import com.elvalia.stickerlibdata.data.remote.StickerService
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerCategory
import io.reactivex.Observable

/**
 * Responsible for fetching sticker categories from remote data source through StickerService.
 *
 */
class RemoteCategoryDataSource(private val stickerService: StickerService) {

    fun fetchStickerCategories(): Observable<List<RemoteStickerCategory>> {

        // Subscribers first get an empty list right away. After that they get the fetched list and
        // completion, or only an error.
        val dataSource = Observable.create<List<RemoteStickerCategory>> { emitter ->
            emitter.onNext(mutableListOf())

            try {
                emitter.setDisposable(stickerService.getStickerCategories().subscribe(
                    {

                        // The inner subscription is disposed together with this emitter. Results
                        // that arrive after the caller has disposed are dropped.
                        if (!emitter.isDisposed) {
                            emitter.onNext(it)
                            emitter.onComplete()
                        }
                    },
                    {
                        if (!emitter.isDisposed) {
                            emitter.onError(it)
                        }
                    }
                ))
            } catch (e: Exception) {
                // Catches exceptions thrown synchronously by the subscribe call.
                if (!emitter.isDisposed) {
                    emitter.onError(e)
                }
            }
        }

        return dataSource
    }

    companion object {
        /**
         * Hands a value to the callback a subscription of the category fetch was given (its
         * first, value callback).
         */
        fun invokeCallback(function: (Any?) -> Unit, value: Any?) = function(value)

        /** The same for the subscription's second (error) callback. */
        fun invokeSecondCallback(function: (Any?) -> Unit, value: Any?) = function(value)
    }
}
