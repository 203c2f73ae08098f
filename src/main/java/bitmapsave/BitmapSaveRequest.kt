/*
 * Describes one bitmap save: the bitmap, its format, a string resource id naming the subfolder,
 * and a millisecond-timestamp file name fixed at construction. buildFilePath joins these, and
 * equality and hashing cover all five properties.
 */
package bitmapsave

import android.content.Context
import android.graphics.Bitmap
import com.elvalia.android_core.bitmapsaver.ImageFileExtension

class BitmapSaveRequest(
    val bitmap: Bitmap?,
    val imageFileExtension: ImageFileExtension,
    val directory: Int,
) {
    /**
     * Two requests created in the same millisecond get the same name and so the same path.
     */
    val fileName: String = System.currentTimeMillis().toString()
    val quality: Int = 100

    fun buildFilePath(appContext: Context): String {
        // No separator is inserted here, so the resource string must carry its own slashes. For
        // example, cache dir /c, resource /shots/, name 123 and extension name .png give
        // /c/shots/123.png.
        val directoryPath = appContext.cacheDir.toString() + appContext.getString(directory)
        return directoryPath + fileName + imageFileExtension.extensionName
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BitmapSaveRequest) return false
        return bitmap == other.bitmap &&
            imageFileExtension == other.imageFileExtension &&
            directory == other.directory &&
            fileName == other.fileName &&
            quality == other.quality
    }

    override fun hashCode(): Int {
        var result = bitmap?.hashCode() ?: 0
        result = 31 * result + imageFileExtension.hashCode()
        result = 31 * result + directory.hashCode()
        result = 31 * result + fileName.hashCode()
        result = 31 * result + quality.hashCode()
        return result
    }

    override fun toString(): String =
        "BitmapSaveRequest(bitmap=$bitmap, imageFileExtension=$imageFileExtension, directory=$directory, " +
            "fileName=$fileName, quality=$quality)"
}
