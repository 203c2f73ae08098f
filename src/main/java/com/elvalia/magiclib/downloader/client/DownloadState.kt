package com.elvalia.magiclib.downloader.client

import com.elvalia.magiclib.magiclibdata.data.model.MagicItem

/**
 * Every state carries isDialogShowing. NoNeed is the only state without a MagicItem, so handlers
 * must not expect an item there.
 */
internal sealed class DownloadState(open val isDialogShowing: Boolean) {
    data class Ready(
        val magicItem: MagicItem,
        override val isDialogShowing: Boolean,
        val magicCachedFilePath: String?,
        val uid: String,
        val isFromCache: Boolean
    ) : DownloadState(isDialogShowing)

    data class NoNeed(
        override val isDialogShowing: Boolean
    ) : DownloadState(isDialogShowing)

    data class Error(
        val magicItem: MagicItem,
        override val isDialogShowing: Boolean,
        val error: Throwable,
    ) : DownloadState(isDialogShowing)

    data class Started(
        val magicItem: MagicItem,
        override val isDialogShowing: Boolean
    ) : DownloadState(isDialogShowing)
}
