/*
 * Turns one portrait asset into a bitmap for an Rx observable: subscribe emits LOADING with an
 * empty result, opens and decodes the asset named by the portrait item's url, then emits SUCCESS
 * or ERROR and completes.
 */
package app.bitmap3

import android.graphics.BitmapFactory
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import com.elvalia.japperlib.data.Status
import com.elvalia.portraitlib.view.portrait.portraitloader.PortraitLoadResult
import app.data.resource.Resource
import java.io.IOException
import java.io.InputStream

/**
 * Subscribes asset file operation and converts it to bitmap.
 *
 */
class PortraitBitmapSubscriber(private val assetSource: PortraitAssetSource,
                               private val portraitResult: PortraitLoadResult.Asset)
    : ObservableOnSubscribe<Resource<PortraitBitmapResult>> {

    @Throws(IOException::class)
    override fun subscribe(emitter: ObservableEmitter<Resource<PortraitBitmapResult>>) {
        var inputStream: InputStream? = null
        var bitmap: BitmapResult.Primary? = null

        //emit loading state
        emitter.onNext(Resource(Status.LOADING, PortraitBitmapResult(null), null))

        //process
        var processError: Exception? = null
        try {
            val assets = assetSource.assets
            inputStream = assets.open(portraitResult.portraitItem.portraitUrl ?: "")
            val decodedBitmap = BitmapFactory.decodeStream(inputStream)
            portraitResult.portraitItem.portraitUrl
            bitmap = BitmapResult.Primary(decodedBitmap)
        } catch (exception: Exception) {
            // Any exception from opening or decoding is kept rather than rethrown, so the emitter
            // still receives an ERROR item followed by onComplete instead of onError.
            processError = exception
        } finally {
            // Closing in finally releases the asset stream on both the success and the failure
            // path.
            inputStream?.close()
        }

        //emit results
        if (processError != null) {
            // bitmap is assigned only as the last step of the try, so on this path it is still
            // null and the result is empty.
            emitter.onNext(Resource(Status.ERROR, PortraitBitmapResult(bitmap), processError))
        } else {
            emitter.onNext(Resource(Status.SUCCESS, PortraitBitmapResult(bitmap), null))
        }

        emitter.onComplete()
    }
}
