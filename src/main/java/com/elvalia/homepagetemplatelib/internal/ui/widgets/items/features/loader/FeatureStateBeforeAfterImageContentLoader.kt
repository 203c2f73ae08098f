package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.loader

import com.elvalia.homepagetemplatelib.internal.downloader.FileDownloader
import app.resource2.ImageSource
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.FeatureState
import kotlinx.coroutines.flow.flow

internal class FeatureStateBeforeAfterImageContentLoader(private val downloader: FileDownloader) {

    /**
     * Downloads item [FeatureState.BeforeAfterImage] media files
     * and emits the item after each completed step.
     *
     * @param item The item whose media is loaded.
     *
     * @return Flow of the item (initial, then with downloaded media)
     */
    fun loadItem(item: FeatureState.BeforeAfterImage) = flow {
        var itemCurrent = item

        // Emitted before any download so the item can render right away.
        emit(itemCurrent)

        val placeholderMediaState = itemCurrent.placeholderMediaState
        // The placeholder is fetched first so it can show while the before/after pair loads.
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

        val mediaStateBefore = itemCurrent.mediaStateBefore
        val mediaStateAfter = itemCurrent.mediaStateAfter

        // The pair is all-or-nothing. If either side is not a File, neither is downloaded and the
        // flow ends after the placeholder step.
        if (mediaStateBefore !is ImageSource.FileSource ||
            mediaStateAfter !is ImageSource.FileSource
        ) return@flow


        val mediaStateBeforeFileDownloadState = downloader.downloadFileSync(
            mediaUrl = mediaStateBefore.mediaUri
        )

        val mediaStateAfterFileDownloadState = downloader.downloadFileSync(
            mediaUrl = mediaStateAfter.mediaUri
        )

        // Both results are applied in one copy and sent in one emit, so collectors never see only
        // one side loaded. The flow emits one to three items in total.
        itemCurrent = itemCurrent.copy(
            mediaStateBefore = mediaStateBefore.copy(
                fileDownloadState = mediaStateBeforeFileDownloadState
            ),
            mediaStateAfter = mediaStateAfter.copy(
                fileDownloadState = mediaStateAfterFileDownloadState
            )
        )
        emit(itemCurrent)
    }
}
