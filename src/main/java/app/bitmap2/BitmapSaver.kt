/*
 * Runs a bitmap through GPUImage with the filter group that FilterGroupMapper builds from a
 * FilterGroupViewState, then writes the rendered bitmap as a JPEG under the app cache directory.
 * saveFilteredBitmap renders first and then calls saveBitmap, returning the rendered bitmap
 * together with its path.
 */
package app.bitmap2

import android.content.Context
import android.graphics.Bitmap
import com.elvalia.imagefilterlib.FilterGroupMapper
import com.elvalia.imagefilterlib.FilterGroupViewState
import jp.co.cyberagent.android.gpuimage.GPUImage
import com.elvalia.imagefilterlib.R
import java.io.File
import java.io.FileOutputStream

class BitmapSaver(context: Context) {

    /**
     * Holds the application context rather than the caller's context, and uses it both for
     * GPUImage and for resolving the cache path.
     */
    private val appContext = context.applicationContext
    private val imageFilter = FilterGroupMapper(appContext)

    /**
     * Applies the selected filters to the bitmap (the same group the screen shows) and saves the
     * result.
     */
    fun saveFilteredBitmap(bitmap: Bitmap, filterGroupViewState: FilterGroupViewState): BitmapSaveResult {
        val gpuImage = GPUImage(appContext)
        gpuImage.setImage(bitmap)
        gpuImage.setFilter(imageFilter.mapViewState(filterGroupViewState))
        // Renders on GPUImage and returns a new bitmap; the input bitmap is only read.
        val filteredBitmap = gpuImage.bitmapWithFilterApplied
        return BitmapSaveResult(filteredBitmap, saveBitmap(filteredBitmap))
    }

    fun saveBitmap(bitmap: Bitmap): String? {
        // The name is the current time in milliseconds, so two saves within the same millisecond
        // resolve to the same file and the second overwrites the first.
        val fileName = "${System.currentTimeMillis()}"
        // Plain concatenation with no separator added: cache dir, then the directory resource,
        // then the name and ".jpg".
        val path = appContext.cacheDir.toString() + appContext.getString(R.string.directory) + fileName + ".jpg"
        val file = File(path)
        // Creates the target directory on first use; an existing directory is left as is.
        file.parentFile?.mkdirs()
        // use closes the stream even if compress throws; any IOException reaches the caller.
        FileOutputStream(path).use { outputStream ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            outputStream.flush()
        }
        return path
    }

}
