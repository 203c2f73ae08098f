/*
 * By default, draw data has nothing to download and no blend colour.
 */
package com.elvalia.cartoonlib.ui.edit.zalvevex.model

import com.elvalia.cartoonlib.ui.edit.downloader.DownloadType

interface BaseDrawData {
    fun downloadPaths(): List<String>? = null

    fun downloadType(): DownloadType = DownloadType.None

    fun blendColor(): String? = null
}
