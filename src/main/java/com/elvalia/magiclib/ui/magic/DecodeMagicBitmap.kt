/*
 * Decodes a ready download's cached file into a bitmap, and gives null when no cached path is set
 * or the file can't be decoded.
 */
package com.elvalia.magiclib.ui.magic

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.elvalia.magiclib.downloader.client.DownloadState

internal fun decodeMagicBitmap(magicDownloaderState: DownloadState.ReadyState): Bitmap? {
    val cachedFilePath = magicDownloaderState.cachedFilePath ?: return null
    return BitmapFactory.decodeFile(cachedFilePath)
}
