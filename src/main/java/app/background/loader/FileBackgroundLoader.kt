/*
 * Decodes a bitmap from an already-downloaded file as an RxJava source. It emits LOADING, maps
 * each download response's record URL to its file path and looks up the item's background URL. It
 * then reads and decodes that file, emits one SUCCESS or ERROR Resource and completes. Errors
 * arrive as an ERROR value carrying the exception rather than through onError.
 */
package app.background.loader

import android.graphics.BitmapFactory
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import com.elvalia.imagedriplib.Resource
import com.elvalia.imagedriplib.Status
import com.elvalia.imagedriplib.view.background.backgroundloader.BackgroundLoadState
import java.io.File
import java.io.FileInputStream

/**
 * From Downloaded File.
 */
class FileBackgroundLoader(
    private val loadResult: BackgroundLoadState.Downloaded
) : ObservableOnSubscribe<Resource<BackgroundBitmapResult>> {

    override fun subscribe(emitter: ObservableEmitter<Resource<BackgroundBitmapResult>>) {
        emitter.onNext(
            Resource(
                Status.LOADING,
                BackgroundBitmapResult(
                    null
                ),
                null
            )
        )

        var bitmapResult: BackgroundBitmapResult? = null
        var errorCase: Exception? = null

        //background url to downloaded file path
        val filePathMap = loadResult.fileBoxMultiResponse.responses.associateBy (
            {
                it.record.url
            }, {
                it.record.filePath
            }
        )

        try {
            //get bitmap
            val file = File(filePathMap[loadResult.backgroundItem.backgroundUrl]!!)

            val inputStream = FileInputStream(file)
            // use closes the stream even if decoding throws.
            val bitmap = inputStream.use { BitmapFactory.decodeStream(it) }

            //success
            bitmapResult =
                BackgroundBitmapResult(
                    BackgroundBitmapItem.Local(
                        bitmap
                    )
                )
        } catch (e: Exception) {
            // bitmapResult is set only after decoding succeeds, so at this point its item is still
            // null.
            errorCase = e
        }

        if (errorCase != null) {
            emitter.onNext(
                Resource(
                    Status.ERROR,
                    BackgroundBitmapResult(
                        bitmapResult?.backgroundBitmapItem
                    ),
                    errorCase
                )
            )
        } else {
            emitter.onNext(
                Resource(
                    Status.SUCCESS,
                    BackgroundBitmapResult(
                        bitmapResult?.backgroundBitmapItem
                    ),
                    null
                )
            )
        }

        emitter.onComplete()
    }
}
