/*
 * Fetches a collection's description from the remote source and turns any failure into a normal
 * empty result, so a stream built on it keeps going. On failure it takes the fetching cache's
 * lock, removes the collection's entry and publishes an ERROR state that carries the throwable.
 */
package com.elvalia.stickerlibdata.repository.collection

import com.elvalia.japperlib.data.Status
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerCollection
import io.reactivex.SingleSource
import app.data.resource.Resource

internal class CollectionFetchFunction(private val repository: StickerCollectionRepository) : Function1<CollectionMetadata, SingleSource<out RemoteStickerCollection>> {

    override fun invoke(collectionMetadata: CollectionMetadata): SingleSource<out RemoteStickerCollection> =
        repository.remoteCollectionDataSource.fetchCollection(collectionMetadata)
            .onErrorReturn { throwable ->
                // drop collection (meta) from the fetching cache and emit the fetch error
                synchronized(repository.fetchingCacheController) {
                    val fetchingCollection = FetchingStickerCollection(
                        collectionId = collectionMetadata.collectionId,
                        collectionDataFetchState = CollectionDataFetchState.FETCH_ERROR,
                        downloadedItemCount = 0
                    )
                    // Removing the entry lets NotFetchingCollectionFilter pass this collection
                    // again on a later pass.
                    repository.fetchingCacheController.entries.remove(collectionMetadata.collectionId)
                    repository.fetchingCacheController.subject.onNext(
                        Resource(Status.ERROR, fetchingCollection, throwable)
                    )
                }

                // Because a value is returned instead of the error, downstream steps see a
                // success, and the failure is visible only through the cache's subject.
                RemoteStickerCollection.empty()
            }
}
