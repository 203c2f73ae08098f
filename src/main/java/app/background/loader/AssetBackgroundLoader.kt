/*
 * Decodes a bitmap from an app asset as an RxJava source. On subscribe it emits LOADING, then
 * opens the asset named by the item's background URL through AssetProvider's AssetManager and
 * decodes it. It then emits exactly one SUCCESS or ERROR Resource and completes. Failures arrive
 * as an ERROR value carrying the exception, not through onError, so subscribers must check the
 * status.
 */
package app.background.loader

import android.graphics.BitmapFactory
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import com.elvalia.imagedriplib.Resource
import com.elvalia.imagedriplib.Status
import com.elvalia.imagedriplib.view.background.backgroundloader.BackgroundLoadState
import java.io.InputStream

/**
 * From Assets.
 */
class AssetBackgroundLoader(
    private val assetSource: AssetProvider,
    private val loadResult: BackgroundLoadState.Segmented
) : ObservableOnSubscribe<Resource<BackgroundBitmapResult>> {

    /**
     * Opening and decoding block, and they run on whatever thread the subscription happens on.
     */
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

        // This is assigned only as the last step of the try, so in the ERROR branch it is still
        // null and the emitted item is null.
        var backgroundBitmapResult: BackgroundBitmapResult? = null
        var errorCase: Exception? = null
        var inputStream: InputStream? = null

        try {
            val assets = assetSource.assets

            // load bitmap
            inputStream = assets.open(loadResult.backgroundItem.backgroundUrl ?: "")

            val bitmap = BitmapFactory.decodeStream(inputStream)
            backgroundBitmapResult = BackgroundBitmapResult(
                BackgroundBitmapItem.Asset(
                    bitmap
                )
            )
        } catch (e: Exception) {
            errorCase = e
        } finally {
            // The stream is closed on both success and failure. If the open itself failed, the
            // stream is still null and the close is skipped.
            inputStream?.close()
        }

        if (errorCase != null) {
            emitter.onNext(
                Resource(
                    Status.ERROR,
                    BackgroundBitmapResult(
                        backgroundBitmapResult?.backgroundBitmapItem
                    ),
                    errorCase
                )
            )
        } else {
            emitter.onNext(
                Resource(
                    Status.SUCCESS,
                    BackgroundBitmapResult(
                        backgroundBitmapResult?.backgroundBitmapItem
                    ),
                    null
                )
            )
        }

        emitter.onComplete()
    }
}
