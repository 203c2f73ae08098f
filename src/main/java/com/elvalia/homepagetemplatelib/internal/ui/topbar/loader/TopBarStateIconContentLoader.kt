/*
 * Turns an optional top bar icon into a flow of icon states. The icon is always emitted first as
 * given. If its image is a file source, each state reported by the downloader for its media URI
 * follows as a new icon carrying that state. Deeplink and tint stay unchanged.
 */
package com.elvalia.homepagetemplatelib.internal.ui.topbar.loader

import app.resource2.ImageSource
import com.elvalia.homepagetemplatelib.internal.downloader.FileDownloader
import com.elvalia.homepagetemplatelib.internal.ui.topbar.TopBarState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

internal class TopBarStateIconContentLoader(
    private val fileDownloader: FileDownloader
) {
    fun loadIcon(icon: TopBarState.Icon?): Flow<TopBarState.Icon?> {
        return flow {
            // A null icon yields a single null, and the flow then completes.
            if (icon == null) {
                emit(null)
                return@flow
            } else {
                emit(icon)
            }

            // Any other image source ends the flow after the first emission.
            if (icon.icon is ImageSource.FileSource) {
                emitAll(
                    fileDownloader.downloadFile(
                        url = icon.icon.mediaUri
                    ).map { fileDownloadState ->
                        TopBarState.Icon(
                            deeplink = icon.deeplink,
                            icon = (icon.icon as ImageSource.FileSource).copy(
                                fileDownloadState = fileDownloadState
                            ),
                            iconTint = icon.iconTint
                        )
                    }
                )
            }
        }
    }
}
