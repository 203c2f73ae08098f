/*
 * Adapts a stream of download states into animated media items, sending each state downstream as a
 * copy of the item with the new main media download state.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.loader

import app.resource2.ImageSource.FileSource
import com.elvalia.homepagetemplatelib.internal.downloader.DownloadState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState.CarouselItem.AnimatedMedia
import kotlinx.coroutines.flow.FlowCollector

internal class AnimatedMediaMapCollector(
    private val downstream: FlowCollector<AnimatedMedia>,
    private val item: AnimatedMedia
) : FlowCollector<DownloadState> {
    override suspend fun emit(value: DownloadState) {
        // Each copy starts from the original item, so only the newest state is kept; the cast
        // requires mediaState to be a FileSource.
        downstream.emit(
            value = item.copy(
                mediaState = (item.mediaState as FileSource).copy(
                    fileDownloadState = value
                )
            )
        )
    }
}
