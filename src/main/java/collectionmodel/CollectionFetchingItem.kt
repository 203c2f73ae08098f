package collectionmodel

import com.elvalia.stickerlibdata.repository.collection.FetchingStickerCollection

/**
 * A keyboard row for a collection whose details are still being fetched from the server.
 */
data class CollectionFetchingItem(
    val fetchingCollection: FetchingStickerCollection
)
