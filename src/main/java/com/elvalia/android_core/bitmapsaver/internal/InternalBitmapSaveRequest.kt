package com.elvalia.android_core.bitmapsaver.internal

import android.content.Context
import android.graphics.Bitmap
import com.elvalia.android_core.bitmapsaver.common.FileExtension

/**
 * Bitmap save request.
 *
 * @param bitmap Bitmap instance.
 * @param directory String resource id of the directory name.
 * @param fileName Name of the file.
 * @param quality Quality of the bitmap. Only jpg is used.
 * @param fileExtension File extension.
 */
data class InternalBitmapSaveRequest(
    val bitmap: Bitmap?,
    val fileExtension: FileExtension = FileExtension.JPEG,
    val directory: Int,
    val fileName: String = System.currentTimeMillis().toString(),
    val quality: Int = 100
) {
    /**
     * Builds output file path.
     */
    fun buildFilePath(appContext: Context): String {
        val cacheDir = appContext.cacheDir.toString()
        val directoryName = appContext.getString(directory)
        val suffix = fileExtension.suffix
        // Parts are joined with no separators, so the directory string must carry its own slashes:
        // "/data/c" + "/img/" + "42" + ".jpg" gives "/data/c/img/42.jpg".
        return cacheDir + directoryName + fileName + suffix
    }
}
