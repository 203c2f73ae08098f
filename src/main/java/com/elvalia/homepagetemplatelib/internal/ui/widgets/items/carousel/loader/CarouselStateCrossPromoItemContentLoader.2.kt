package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.loader

import app.resource2.ImageSource
import com.elvalia.homepagetemplatelib.internal.downloader.FileDownloader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * CarouselStateCrossPromoItemContentLoader loads the content of a cross-promotion item.
 * It downloads the media file and updates the item state accordingly.
 *
 * @param fileDownloader The downloader used to fetch files and get their download states.
 */
internal class CarouselStateCrossPromoItemContentLoader(private val fileDownloader: FileDownloader) {

    /**
     * Loads the content of the given cross-promotion item.
     * Downloads the media file if it is a file source and emits updates on the download state.
     *
     * @param item The cross-promotion carousel item to load content for.
     * @return A flow that emits updates to the cross-promotion carousel item.
     */
    fun loadItem(
        item: CarouselState.CarouselItem.CrossPromo
    ): Flow<CarouselState.CarouselItem.CrossPromo> {
        // Cold flow: downloading starts only on collection and is repeated for each collector.
        return flow {
            // Kept in a local so the is-check smart-casts it and its mediaUri can be read.
            val mediaState = item.mediaState
            // A media state that is not a file leaves the flow empty. Collectors get no item at
            // all, not even the original.
            if (mediaState is ImageSource.FileSource) {
                // Each download state reported by downloadFile becomes one emitted copy of the
                // item, in the same order.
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
