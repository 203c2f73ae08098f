package collectionmodel

import com.elvalia.stickerlibdata.repository.collection.downloading.DownloadingCollection

/**
 * A keyboard row for a collection whose sticker files are being downloaded.
 */
data class CollectionDownloadingItem(
    val downloadingCollection: DownloadingCollection
)
