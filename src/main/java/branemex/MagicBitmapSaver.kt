/*
 * Writes a bitmap as PNG into the BraneMex cache folder when a Single subscribes, stores the path
 * in pathCache under magicId and emits that path.
 */
package branemex

import android.graphics.Bitmap
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.io.File
import java.io.FileOutputStream

class MagicBitmapSaver(
    val bitmap: Bitmap?,
    val cache: BraneMex,
    val magicId: String,
) : SingleOnSubscribe<String> {

    override fun subscribe(emitter: SingleEmitter<String>) {

        if (this.bitmap == null || bitmap.isRecycled) {
            // A missing or recycled bitmap succeeds with an empty path and writes nothing.
            return emitter.onSuccess("")
        }

        // Create cache directory and file
        File(cache.cacheDir + cache.createdAt + magicId + ".png")?.parentFile?.mkdirs()
        // The name joins createdAt and magicId directly, so createdAt 42 and id "a" give
        // <cacheDir>42a.png.
        val outFile = FileOutputStream(cache.cacheDir + cache.createdAt + magicId + ".png")

        // Save to file
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outFile)
            outFile.flush()
        } finally {
            // The stream closes even if compress throws.
            outFile.close()
        }

        // Update cache
        cache.pathCache[magicId] = cache.cacheDir + cache.createdAt + magicId + ".png"

        emitter.onSuccess(cache.cacheDir + cache.createdAt + magicId + ".png")
    }
}
