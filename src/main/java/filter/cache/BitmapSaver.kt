/*
 * Writes a bitmap as a JPEG at quality 90 into the filter cache directory when a Single
 * subscribes, then emits the file's Uri. It never signals an error: a null or recycled bitmap, or
 * any exception while writing, yields Uri.EMPTY instead.
 */
package filter.cache

import android.graphics.Bitmap
import android.net.Uri
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.io.File
import java.io.FileOutputStream

class BitmapSaver(
    private val bitmap: Bitmap?,
    private val cache: FilterCache,
    private val filterId: String
) : SingleOnSubscribe<Uri> {

    override fun subscribe(emitter: SingleEmitter<Uri>) {
        try {
            if (bitmap == null || bitmap.isRecycled) {
                emitter.onSuccess(Uri.EMPTY)
            } else {
                // The name joins the current millis and filterId: millis 123 with id "sepia" gives
                // filter123sepia.jpg. The same id saved in the same millisecond reuses the name.
                val file = File(cache.dir, "filter" + System.currentTimeMillis() + filterId + ".jpg")
                val out = FileOutputStream(file)
                out.use {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
                    out.flush()
                }
                emitter.onSuccess(Uri.fromFile(file))
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            emitter.onSuccess(Uri.EMPTY)
        }

    }

}
