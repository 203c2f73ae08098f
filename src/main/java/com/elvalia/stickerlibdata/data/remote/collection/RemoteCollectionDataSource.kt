package com.elvalia.stickerlibdata.data.remote.collection

import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata
import com.elvalia.stickerlibdata.data.remote.ServiceProvider
import com.elvalia.stickerlibdata.data.remote.StickerService
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerCollection
import io.reactivex.Single

/**
 * Responsible for fetching sticker sticker collections from remote data source through StickerService.
 *
 */
class RemoteCollectionDataSource(private val stickerService: StickerService) {

    fun fetchCollection(collectionMetadata: CollectionMetadata): Single<RemoteStickerCollection> {
        // For a collection with folder "animals" and id 7, the URL is API_URL +
        // "collection/animals/7.json".
        return Single.create { emitter ->
            val collectionUrl =
                ServiceProvider.apiUrl + ServiceProvider.API_DIRECTORY_COLLECTIONS + collectionMetadata.collectionFolderName + "/" + collectionMetadata.collectionId + ".json"

            // Any failure is replaced by an IllegalStateException that carries only the original
            // message, not its type.
            emitter.setDisposable(stickerService.getCollection(collectionUrl).subscribe(
                { stickerCollection ->
                    emitter.onSuccess(stickerCollection)
                },
                { error ->
                    emitter.tryOnError(IllegalStateException("Can not fetch stickers: ${error.message}"))
                }
            ))
        }
    }

    companion object {
        /** Hands a value to the callback a subscription of the collection fetch was given. */
        fun invokeCallback(function: (Any?) -> Unit, value: Any?) = function(value)

        /** The same for a callback that gives a result; the result is the callback's. */
        fun invokeLambda(function: (Any?) -> Any?, value: Any?): Any? = function(value)
    }
}
