/*
 * Decodes an item's back and front layer images from locally cached files and reports the outcome
 * through an observable stream. subscribe emits LOADING, builds a url-to-path map from the file
 * box response, then decodes the back layer and the front layer in turn, closing each file stream
 * in finally. If either step threw, one ERROR carrying the last exception is emitted. Otherwise
 * SUCCESS carries both results. The stream then completes.
 */
package app.bitmaploader

import android.graphics.BitmapFactory
import com.elvalia.japperlib.data.Status
import com.elvalia.duotonelib.shapeloader.ItemLoadResult
import com.elvalia.filebox.core.FileBoxMultiResponse
import com.elvalia.pattern.PatternOnlineAdapter
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import app.data.resource.Resource
import java.io.File
import java.io.FileInputStream
import java.io.IOException

class BitmapLoadSubscriber(private val itemLoadResult: ItemLoadResult) :
    ObservableOnSubscribe<Resource<BitmapLoadResult>>, PatternOnlineAdapter.OnlineItemClickListener {

    @Throws(IOException::class)
    override fun subscribe(emitter: ObservableEmitter<Resource<BitmapLoadResult>>) {
        // The item must be LoadedWithFileBox, or this cast throws before LOADING is emitted.
        val cachedItem = itemLoadResult as ItemLoadResult.LoadedWithFileBox
        emitter.onNext(Resource(Status.LOADING, null, null))

        val cachedResponse = mutableMapOf<String, String>()
        updateFileResponse(cachedItem.fileBoxResponse, cachedResponse)

        val itemDataModel = cachedItem.itemDataModel
        var errorThrown: Exception? = null
        var backImageFileStream: FileInputStream? = null
        val backBitmapResult = try {

            // When no cached record matches the back-layer url, !! throws into the catch, so the
            // back result becomes null and the error is kept.
            val bitmapPath =
                cachedResponse[itemDataModel.layerData.backLayerImageData]!!
            backImageFileStream = File(bitmapPath).inputStream()

            // decodeStream returns null for data it cannot decode rather than throwing, so SUCCESS
            // can still carry a null bitmap.
            val backgroundBitmap = BitmapFactory.decodeStream(backImageFileStream)
            BackgroundBitmapLoadResult(backgroundBitmap)

        } catch (exception: Exception) {
            errorThrown = exception
            null
        } finally {
            // The stream stays null when the lookup or the file open failed, hence the safe call.
            backImageFileStream?.close()
        }


        // A failure on the front layer replaces any error kept from the back layer.
        var frontImageFileStream: FileInputStream? = null
        val frontBitmapResult = try {

            val bitmapPath =
                cachedResponse[itemDataModel.layerData.frontLayerImageData]!!
            frontImageFileStream = File(bitmapPath).inputStream()

            val bitmap = BitmapFactory.decodeStream(frontImageFileStream)
            ForegroundBitmapLoadResult(bitmap)

        } catch (exception: Exception) {
            errorThrown = exception
            null
        } finally {
            frontImageFileStream?.close()
        }

        // Example: the back decodes but the front url is missing, so ERROR is emitted with the
        // front's exception and the decoded back bitmap is dropped.
        if (errorThrown != null) {
            emitter.onNext(Resource(Status.ERROR, null, errorThrown))
        } else {
            val bitmapResult = BitmapLoadResult(backBitmapResult, frontBitmapResult)
            emitter.onNext(Resource(Status.SUCCESS, bitmapResult, null))
        }

        // Completion follows both the error and success outcomes.
        emitter.onComplete()

    }

    // Maps each cached record's url to the path of its local file.
    private fun updateFileResponse(
        fileBoxResponse: FileBoxMultiResponse,
        cachedResponse: MutableMap<String, String>
    ) {
        for (response in fileBoxResponse.responses) {
            // When two records share a url, the later record's path overwrites the earlier one.
            cachedResponse[response.record.url] = response.record.filePath
        }
    }

}
