/*
 * Pairs the item being downloaded with its progress state for binding to the sheet.
 */
package com.elvalia.magiclib.ui.download

import com.elvalia.magiclib.magiclibdata.data.model.MagicItem

internal data class ImageDownloadDialogViewState(
    val magicItem: MagicItem?,
    val imageDownloadProgressState: ImageDownloadProgressState
)
