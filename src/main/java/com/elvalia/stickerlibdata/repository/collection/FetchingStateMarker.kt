/*
 * Marks a collection as being fetched. Under the fetching cache's lock it stores a LOADING entry
 * with state FETCHING and zero items, then publishes it. While that entry exists,
 * NotFetchingCollectionFilter turns this collection away until a fetch error removes the entry.
 */
package com.elvalia.stickerlibdata.repository.collection

import com.elvalia.japperlib.data.Status
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata
import app.data.resource.Resource

internal class FetchingStateMarker(private val repository: StickerCollectionRepository) : Function1<CollectionMetadata, Unit> {

    override fun invoke(collectionMetadata: CollectionMetadata) =
        synchronized(repository.fetchingCacheController) {
            val fetchingCollection = FetchingStickerCollection(
                collectionId = collectionMetadata.collectionId,
                collectionDataFetchState = CollectionDataFetchState.FETCHING,
                downloadedItemCount = 0
            )
            repository.fetchingCacheController.entries[collectionMetadata.collectionId] =
                Resource(Status.LOADING, fetchingCollection, null)
            repository.fetchingCacheController.subject.onNext(
                Resource(Status.LOADING, fetchingCollection, null)
            )
        }
}
