package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.loader

import com.elvalia.homepagetemplatelib.internal.downloader.FileDownloader
import app.resource2.ImageSource
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.FeatureState
import kotlinx.coroutines.flow.flow

/**
 * Each collection of the flow returned by loadItem repeats the downloads, starting from the item
 * passed in.
 */
internal class FeatureStateStaticImageContentLoader(private val downloader: FileDownloader)  {

    /**
     * Downloads item [FeatureState.StaticImage] media files
     * and emits the item after each download.
     *
     * @param item The item whose media is loaded.
     *
     * @return Flow of the item (initial, then with downloaded media)
     */
    fun loadItem(item: FeatureState.StaticImage) = flow {
        var itemCurrent = item

        // Emitted before downloading so the item renders at once.
        emit(itemCurrent)
        val placeholderMediaState = itemCurrent.placeholderMediaState
        // The placeholder comes first so it can be shown while the main media downloads.
        if (placeholderMediaState is ImageSource.FileSource) {
            val placeholderMediaStateFileDownloadState = downloader.downloadFileSync(
                mediaUrl = placeholderMediaState.mediaUri
            )

            itemCurrent = itemCurrent.copy(
                placeholderMediaState = placeholderMediaState.copy(
                    fileDownloadState = placeholderMediaStateFileDownloadState
                )
            )

            emit(itemCurrent)
        }

        val mediaState = itemCurrent.mediaState
        if (mediaState is ImageSource.FileSource) {
            val mediaStateFileDownloadState = downloader.downloadFileSync(
                mediaUrl = mediaState.mediaUri
            )

            itemCurrent = itemCurrent.copy(
                mediaState = mediaState.copy(
                    fileDownloadState = mediaStateFileDownloadState
                )
            )

            // This is the last emit. With no File media, the flow yields only the initial item.
            emit(itemCurrent)
        }
    }
}
