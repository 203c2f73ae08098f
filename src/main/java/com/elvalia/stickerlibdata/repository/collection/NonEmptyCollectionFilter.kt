/*
 * Passes a remote collection only when its isEmpty flag is false, and rejects every other
 * collection.
 */
package com.elvalia.stickerlibdata.repository.collection

import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerCollection

internal object NonEmptyCollectionFilter : Function1<RemoteStickerCollection, Boolean> {

    override fun invoke(stickerCollection: RemoteStickerCollection): Boolean =
        !stickerCollection.isEmpty
}
