package imageloader

import android.content.Context
import android.content.Intent
import java.io.File

/**
 * Reads the photo a gallery pick returned (the result intent's content Uri), copies it into the
 * cache and reports the copy's path.
 */
class IntentImageLoader(private val context: Context) {

    var onImageLoaded: ((String) -> Unit)? = null

    fun handleResult(data: Intent) {
        val uri = data.data ?: return
        val file = File(context.cacheDir, "picked_${System.currentTimeMillis()}.jpg")
        val copied = context.contentResolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { output -> input.copyTo(output) }
        }
        if (copied != null) {
            onImageLoaded?.invoke(file.absolutePath)
        }
    }
}
