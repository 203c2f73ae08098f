/*
 * Turns a before/after image item into a stream of item states that follow the downloads of both
 * images. loadItem first emits the item as given. Downloads start only when both images are file
 * sources, and their latest states are written into copies of the item. The flow is cold, so
 * downloadFile is called again on each collection.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.loader

import com.elvalia.homepagetemplatelib.internal.downloader.FileDownloader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.HorizontalState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import app.resource2.ImageSource

internal class HorizontalStateBeforeAfterMediaItemContentLoader(
    private val downloader: FileDownloader,
) {

    /**
     * Returns the flow that downloads the "before" and "after" media of "before after" items.
     */
    fun loadItem(
        item: HorizontalState.HorizontalItem.BeforeAfterImageItem
    ): Flow<HorizontalState.HorizontalItem.BeforeAfterImageItem> =
        flow {
            // emit the item initially
            emit(item)
            // and emit the updated item with downloaded content
            val mediaStateBefore = item.mediaStateBefore
            // If either image is not a file source, nothing is downloaded and the flow completes
            // after the initial emission, even when the other image is a file.
            if (
                mediaStateBefore is ImageSource.FileSource &&
                item.mediaStateAfter is ImageSource.FileSource
            ) {
                val firstFlow = downloader.downloadFile(
                    mediaStateBefore.mediaUri
                )
                val secondFlow = downloader.downloadFile(
                    (item.mediaStateAfter as ImageSource.FileSource).mediaUri
                )

                // No updated item goes out until both downloads have emitted at least once. After
                // that, each update to either image yields a new copy that holds the latest state
                // of both, and the flow ends when both downloads complete.
                emitAll(
                    combine(
                        flow = firstFlow,
                        flow2 = secondFlow,
                        transform = { firstResource, secondResource ->
                            item.copy(
                                mediaStateBefore = (item.mediaStateBefore as ImageSource.FileSource).copy(
                                    fileDownloadState = firstResource
                                ),
                                mediaStateAfter = (item.mediaStateAfter as ImageSource.FileSource).copy(
                                    fileDownloadState = secondResource
                                )
                            )
                        }
                    )
                )
            }
        }
}
