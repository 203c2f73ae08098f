/*
 * Converts a fetched remote collection into the database entity by delegating to
 * StickerCollectionEntityMapper.toEntity, so it can be used as a mapping step in a stream.
 */
package com.elvalia.stickerlibdata.repository.collection

import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerCollection

internal object RemoteCollectionToEntity : Function1<RemoteStickerCollection, StickerCollectionEntity> {

    override fun invoke(stickerCollection: RemoteStickerCollection): StickerCollectionEntity =
        StickerCollectionEntityMapper.toEntity(stickerCollection)
}
