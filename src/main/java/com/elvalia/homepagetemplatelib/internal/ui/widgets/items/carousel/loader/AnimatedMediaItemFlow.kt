/*
 * Drives loading of an animated media carousel item: it emits the item unchanged, then downloads
 * its file sources and emits updated copies as their download states change. When both media are
 * files, the two download flows are combined with AnimatedMediaItemCombiner; when only the main
 * media is a file, its states go through AnimatedMediaMapCollector.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.loader

import app.resource2.ImageSource.FileSource
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState.CarouselItem.AnimatedMedia
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll

internal class AnimatedMediaItemFlow(
    private val item: AnimatedMedia,
    private val loader: AnimatedMediaItemContentLoader
) : suspend (FlowCollector<AnimatedMedia>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<AnimatedMedia>) {
        collector.emit(item)
        // When mediaState is not a FileSource, nothing follows the first emission, even if the
        // placeholder is a file.
        if (item.mediaState is FileSource && item.placeholderMediaState is FileSource) {
            loader.fileDownloader.downloadFile(item.mediaState.mediaUri)
                .combine(
                    loader.fileDownloader.downloadFile(item.placeholderMediaState.mediaUri),
                    AnimatedMediaItemCombiner(item = item)
                ).let { collector.emitAll(it) }
        } else if (item.mediaState is FileSource) {
            // Here the placeholder is not downloaded and keeps its original state; only the main
            // media download state changes.
            loader.fileDownloader.downloadFile(item.mediaState.mediaUri)
                .collect(
                    collector = AnimatedMediaMapCollector(
                        downstream = collector,
                        item = item
                    )
                )
        }
    }
}
