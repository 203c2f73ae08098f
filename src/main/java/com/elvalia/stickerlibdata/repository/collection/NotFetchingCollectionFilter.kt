/*
 * Passes a collection only when the fetching cache has no entry for its id, checked under the
 * cache's lock; loading and completed entries both block it.
 */
package com.elvalia.stickerlibdata.repository.collection

import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata

internal class NotFetchingCollectionFilter(
    private val repository: StickerCollectionRepository
) : Function1<CollectionMetadata, Boolean> {

    override fun invoke(collection: CollectionMetadata): Boolean =
        synchronized(repository.fetchingCacheController) {
            !repository.fetchingCacheController.entries.containsKey(collection.collectionId)
        }
}
