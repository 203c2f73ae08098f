/*
 * Saves the entity through the local data source, then emits the same entity instead of the save's
 * own result, so later steps keep working with it.
 */
package com.elvalia.stickerlibdata.repository.collection

import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import io.reactivex.SingleSource

internal class SaveCollectionFunction(private val repository: StickerCollectionRepository) : Function1<StickerCollectionEntity, SingleSource<out StickerCollectionEntity>> {

    override fun invoke(collection: StickerCollectionEntity): SingleSource<out StickerCollectionEntity> =
        repository.localCollectionDataSource.saveCollection(collection)
            .map { collection }
}
