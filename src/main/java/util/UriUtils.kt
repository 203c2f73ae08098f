package util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

object UriUtils {

    /**
     * A file uri gives its own path; a content uri gives the file path its provider stores in the
     * data column. Null when there is none.
     */
    fun getPath(context: Context, uri: Uri): String? {
        return when (uri.scheme) {
            ContentResolver.SCHEME_FILE -> uri.path
            ContentResolver.SCHEME_CONTENT -> {
                val projection = arrayOf(MediaStore.MediaColumns.DATA)
                context.contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
                    val index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                    if (index != -1 && cursor.moveToFirst()) cursor.getString(index) else null
                }
            }
            else -> null
        }
    }

    /**
     * Copies the uri's bytes unchanged into a new file in the cache folder and returns that file's
     * path; null when the uri cannot be read.
     */
    fun copyFileWithoutResizeOrCrop(context: Context, uri: Uri?): String? {
        if (uri == null) {
            return null
        }
        val inputStream = context.contentResolver.openInputStream(uri) ?: return null
        val file = inputStream.use { input ->
            File.createTempFile("image_", null, context.cacheDir).also {
                it.outputStream().use { output -> input.copyTo(output) }
            }
        }
        return file.absolutePath
    }
}
