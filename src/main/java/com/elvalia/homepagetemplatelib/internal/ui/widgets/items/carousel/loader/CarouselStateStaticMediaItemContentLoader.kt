package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.loader

import app.resource2.ImageSource
import com.elvalia.homepagetemplatelib.internal.downloader.FileDownloader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/**
 * A loader for static media items in a carousel, responsible for downloading and updating the state of the media and placeholder media files.
 *
 * @param fileDownloader The downloader used to fetch files and get their download states.
 */
internal class CarouselStateStaticMediaItemContentLoader(private val fileDownloader: FileDownloader) {

    /**
     * Loads a static media item and returns a flow of the updated item.
     *
     * If both media and placeholder media sources are files, it downloads them and updates the item with the file download states.
     * If only the media source is a file, it downloads it and updates the item with the file download state.
     *
     * @param item The static media item to load.
     * @return A flow emitting the updated static media item.
     */
    fun loadItem(
        item: CarouselState.CarouselItem.StaticMedia
    ): Flow<CarouselState.CarouselItem.StaticMedia> {

        // This loader emits the untouched item first, so collectors always get at least one value,
        // whatever the source types are.
        return flow {
            // Emit the initial state of the item
            emit(item)

            // Kept in a local so the is-check smart-casts it. placeholderMediaState is only read
            // through the item.
            val mediaState = item.mediaState
            // If only the placeholder is a file, nothing beyond the initial item is emitted and no
            // download starts.
            if (mediaState is ImageSource.FileSource && item.placeholderMediaState is ImageSource.FileSource) {
                // If both media and placeholder media are files, download them
                val mediaFlow =
                    fileDownloader.downloadFile(mediaState.mediaUri)

                val placeholderFlow =
                    fileDownloader.downloadFile((item.placeholderMediaState as ImageSource.FileSource).mediaUri)

                // Combine the flows to get the download states of both files
                emitAll(
                    mediaFlow.combine(placeholderFlow) { newMediaFileState, newPlaceholderMediaFileState ->
                        val currentMediaState = item.mediaState
                        val currentPlaceholderMediaState = item.placeholderMediaState
                        // combine waits until both downloads have reported once. Until then,
                        // collectors keep the initial item emitted above.
                        item.copy(
                            mediaState = (currentMediaState as ImageSource.FileSource).copy(
                                fileDownloadState = newMediaFileState
                            ),
                            placeholderMediaState = (currentPlaceholderMediaState as ImageSource.FileSource).copy(
                                fileDownloadState = newPlaceholderMediaFileState
                            )
                        )
                    })
            } else if (mediaState is ImageSource.FileSource) {
                // If only the media is a file, download it and emit updates
                fileDownloader.downloadFile(mediaState.mediaUri).collect { newMediaFileState ->
                    emit(
                        item.copy(
                            mediaState = mediaState.copy(
                                fileDownloadState = newMediaFileState
                            )
                        )
                    )
                }

            }
        }
    }
}
