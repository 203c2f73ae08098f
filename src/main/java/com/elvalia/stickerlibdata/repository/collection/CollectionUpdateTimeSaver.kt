/*
 * Saves the current time in milliseconds as the collection's update time in the preferences, keyed
 * by the collection id.
 */
package com.elvalia.stickerlibdata.repository.collection

import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity

internal class CollectionUpdateTimeSaver(private val repository: StickerCollectionRepository) : Function1<StickerCollectionEntity, Unit> {

    override fun invoke(collection: StickerCollectionEntity) = repository.evnoRixPreferences.setCollectionUpdateTime(collection.collectionId, System.currentTimeMillis())
}
