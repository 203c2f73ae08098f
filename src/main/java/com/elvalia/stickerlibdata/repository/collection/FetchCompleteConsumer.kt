/*
 * Records a finished fetch. Under the fetching cache's lock it stores a SUCCESS entry with state
 * FETCH_COMPLETE and the entity's sticker count, e.g. 12 for twelve stickers, then publishes the
 * same state. The entry stays, so NotFetchingCollectionFilter keeps rejecting this collection
 * afterwards.
 */
package com.elvalia.stickerlibdata.repository.collection

import com.elvalia.japperlib.data.Status
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import app.data.resource.Resource

internal class FetchCompleteConsumer(private val repository: StickerCollectionRepository) : Function1<StickerCollectionEntity, Unit> {

    override fun invoke(collection: StickerCollectionEntity) = synchronized(repository.fetchingCacheController) {
        val fetchingCollection = FetchingStickerCollection(
            collectionId = collection.collectionId,
            collectionDataFetchState = CollectionDataFetchState.FETCH_COMPLETE,
            downloadedItemCount = collection.collectionStickers.size
        )
        repository.fetchingCacheController.entries[collection.collectionId] =
            Resource(Status.SUCCESS, fetchingCollection, null)
        repository.fetchingCacheController.subject.onNext(Resource(Status.SUCCESS, fetchingCollection, null))
    }
}
