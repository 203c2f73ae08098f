/*
 * Decodes an asset file into a Bitmap and closes the stream afterwards. Returns null when opening
 * fails with an IOException or the data cannot be decoded.
 */
package selrono

import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import java.io.IOException

fun AssetManager.loadBitmap(filePath: String): Bitmap? {
    return try {
        val inputStream = open(filePath)
        inputStream.use { BitmapFactory.decodeStream(it) }
    } catch (exception: IOException) {
        null
    }
}
