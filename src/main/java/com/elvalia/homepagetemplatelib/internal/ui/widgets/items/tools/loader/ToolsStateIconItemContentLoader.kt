package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.loader

import com.elvalia.homepagetemplatelib.internal.downloader.FileDownloader
import app.resource2.ImageSource
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.ToolsState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class ToolsStateIconItemContentLoader(
    private val fileDownloader: FileDownloader
) {

    // Emits the item as is, then an updated copy after each file-backed icon is downloaded.
    fun loadItem(
        item: ToolsState.ToolsItem.IconItem
    ): Flow<ToolsState.ToolsItem.IconItem> {
        return flow {
            emit(item)

            // Carries each update forward, so the icon emission keeps the placeholder's download
            // state.
            var latestItemCopy = item

            val placeholderIcon = item.placeholderIcon
            if (placeholderIcon is ImageSource.FileSource) {
                // Downloads run one after another inside the collector: placeholder first, then
                // icon. Each is followed by one emission.
                val downloadState = fileDownloader.downloadFileSync(placeholderIcon.url)
                latestItemCopy = latestItemCopy.copy(
                    placeholderIcon = placeholderIcon.copy(
                        fileDownloadState = downloadState
                    )
                )

                emit(latestItemCopy)
            }

            val icon = item.icon
            // Non-file icons are not downloaded and cause no extra emission.
            if (icon is ImageSource.FileSource) {
                val downloadState = fileDownloader.downloadFileSync(icon.url)
                latestItemCopy = latestItemCopy.copy(
                    icon = icon.copy(
                        fileDownloadState = downloadState
                    )
                )

                emit(latestItemCopy)
            }
        }
    }
}
