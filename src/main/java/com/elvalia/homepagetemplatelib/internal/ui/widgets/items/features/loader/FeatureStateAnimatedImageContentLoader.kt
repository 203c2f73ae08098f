package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.loader

import com.elvalia.homepagetemplatelib.internal.downloader.FileDownloader
import app.resource2.ImageSource
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.FeatureState
import kotlinx.coroutines.flow.flow

/**
 * The returned flow is cold, so each collection repeats both downloads, starting from the item
 * passed in.
 */
internal class FeatureStateAnimatedImageContentLoader(private val downloader: FileDownloader) {

    /**
     * Downloads item [FeatureState.AnimatedImage] media files
     * and emits the item after each download.
     *
     * @param item The item whose media is loaded.
     *
     * @return Flow of the item (initial, then with downloaded media)
     */
    fun loadItem(item: FeatureState.AnimatedImage) = flow {
        var itemCurrent = item

        // Emitted before any download so the item can render at once. Media that is not a File is
        // never fetched.
        emit(itemCurrent)
        val placeholderMediaState = itemCurrent.placeholderMediaState
        // The placeholder is fetched first so it can show while the main media downloads.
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

        // Read from itemCurrent, whose placeholder copy leaves mediaState unchanged. The flow
        // emits one to three items: three when both are File, one when neither is.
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

            emit(itemCurrent)
        }
    }
}
