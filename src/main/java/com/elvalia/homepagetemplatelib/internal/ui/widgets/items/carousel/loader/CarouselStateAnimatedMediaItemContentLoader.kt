package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.loader

import app.resource2.ImageSource
import com.elvalia.homepagetemplatelib.internal.downloader.FileDownloader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * A loader for animated media items in a carousel, responsible for downloading and updating the state of the media file.
 *
 * @param fileDownloader The downloader used to fetch file and get the download state.
 */
internal class CarouselStateAnimatedMediaItemContentLoader(private val fileDownloader: FileDownloader) {

    /**
     * Loads an animated media item and returns a flow of the updated item.
     *
     * If the media source is a file, it downloads the file and updates the item with the file download state.
     *
     * @param item The animated media item to load.
     * @return A flow emitting the updated animated media item.
     */
    fun loadItem(
        item: CarouselState.CarouselItem.AnimatedMedia
    ): Flow<CarouselState.CarouselItem.AnimatedMedia> {

        // Cold flow: each new collection calls downloadFile again. Nothing is downloaded before
        // collection starts.
        return flow {
            // Kept in a local so the is-check below smart-casts it to FileSource.
            val mediaState = item.mediaState
            // Sources that are not files produce an empty flow, so the original item is never
            // emitted for them.
            if (mediaState is ImageSource.FileSource) {
                // If the media source is a file, download it and update the item with the download state
                fileDownloader.downloadFile(mediaState.mediaUri).collect { newFileDownloadState ->
                    emit(
                        item.copy(
                            mediaState = mediaState.copy(
                                fileDownloadState = newFileDownloadState
                            )
                        )
                    )
                }
            }
        }
    }
}
