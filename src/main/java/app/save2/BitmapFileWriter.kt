/*
 * Compresses a bitmap to JPEG at quality 90 into a Croppy folder under the app cache directory and
 * returns the file path. The file is named by the current time in milliseconds, and the folder can
 * be wiped first.
 */
package app.save2

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class BitmapFileWriter(context: Context) {

    val context: Context = context.applicationContext

    @Throws(IOException::class)
    fun saveBitmap(bitmap: Bitmap, clearCache: Boolean): String {

        // Two saves within the same millisecond get the same name, and the later write replaces
        // the earlier file.
        val currentTimeStamp = System.currentTimeMillis().toString()

        val savedBitmapPath = "${context.cacheDir}/Croppy/$currentTimeStamp.jpg"

        // The wipe runs before the folder is created, so the new file is never deleted by it.
        if (clearCache) {
            try {
                // Failures while clearing are swallowed, so the save still proceeds.
                File("${context.cacheDir}/Croppy/").deleteRecursively()
            } catch (e: Exception) {
            }
        }

        val saveFolder = File(savedBitmapPath).parentFile
        saveFolder?.mkdirs()

        // Opening or writing the stream can throw IOException to the caller, and the finally block
        // still closes the stream.
        FileOutputStream(savedBitmapPath).run {
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, this)
                flush()
            } finally {
                close()
            }
        }

        return savedBitmapPath
    }
}
