/*
 * Models the download flow as a closed set of states, each passing its dialog flag to the base so
 * isDialogShowing reads the same on every subtype.
 */
package com.elvalia.magiclib.downloader.client

import com.elvalia.magiclib.magiclibdata.data.model.MagicItem

internal sealed class DownloadState(open val isDialogShowing: Boolean) {
    /**
     * Only state carrying a uid and a nullable cached file path.
     */
    data class ReadyState(
        val magicItem: MagicItem,
        val dialogShowing: Boolean,
        val cachedFilePath: String?,
        val uid: String,
        val isFromCache: Boolean
    ) : DownloadState(dialogShowing)

    data class NoNeedState(
        val dialogShowing: Boolean
    ) : DownloadState(dialogShowing)

    data class ErrorState(
        val magicItem: MagicItem,
        val dialogShowing: Boolean,
        val error: Throwable,
    ) : DownloadState(dialogShowing)

    data class StartedState(
        val magicItem: MagicItem,
        val dialogShowing: Boolean
    ) : DownloadState(dialogShowing)
}
