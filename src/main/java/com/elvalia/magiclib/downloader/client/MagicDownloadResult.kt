/*
 * Holds the outcome of one styling request, always tied to its MagicItem. Errors travel as
 * MagicDownloadError values, so the Single carries them through onSuccess rather than onError.
 */
package com.elvalia.magiclib.downloader.client

import android.graphics.Bitmap
import com.elvalia.magiclib.magiclibdata.data.model.MagicItem

sealed class MagicDownloadResult(
    open val magicItem: MagicItem
) {
    class MagicDownloadSuccess(
        override val magicItem: MagicItem,
        val bitmap: Bitmap?,
        val uid: String
    ) : MagicDownloadResult(magicItem)

    class MagicDownloadError(
        override val magicItem: MagicItem,
        val error: Throwable
    ) : MagicDownloadResult(magicItem)
}
