/*
 * Merges the main media and placeholder download states into one copy of an animated media item,
 * replacing the download state of each file source; it is the combine transform for items whose
 * two media are both files.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.loader

import app.resource2.ImageSource.FileSource
import com.elvalia.homepagetemplatelib.internal.downloader.DownloadState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState.CarouselItem.AnimatedMedia

internal class AnimatedMediaItemCombiner(
    private val item: AnimatedMedia
) : suspend (DownloadState, DownloadState) -> AnimatedMedia {
    override suspend fun invoke(
        mediaDownloadState: DownloadState,
        placeholderMediaDownloadState: DownloadState
    ): AnimatedMedia {
        // Both casts throw unless mediaState and placeholderMediaState are FileSource, so callers
        // must check this first, as AnimatedMediaItemFlow does.
        return item.copy(
            mediaState = (item.mediaState as FileSource).copy(
                fileDownloadState = mediaDownloadState
            ),
            placeholderMediaState = (item.placeholderMediaState as FileSource).copy(
                fileDownloadState = placeholderMediaDownloadState
            )
        )
    }
}
