/*
 * Turns a segmentation drip result into a stream of bitmap resources. subscribe first emits a
 * LOADING resource with an empty result, then decodes the drip and then the shadow image from
 * assets, and finally emits one SUCCESS or ERROR resource and completes. Each decode goes through
 * loadBitmap, which returns failures inside a pair instead of throwing, so a failed drip still
 * lets the shadow be tried. Used as a fragment result listener, the same object hands its owner
 * and payload to PhotoEditFlowStarter.
 */
package drip.loader

import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentResultListener
import com.elvalia.imagedriplib.Resource
import com.elvalia.imagedriplib.Status
import com.elvalia.imagedriplib.view.drip.driploader.DripLoadResult
import com.elvalia.superapplib.navigation.flow.PhotoEditFlowStarter
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.IOException
import java.io.InputStream

/**
 * Shared callback: loads the drip and shadow bitmaps when [owner] is an [AssetLoader],
 * or forwards a fragment result when [owner] is an [AppCompatActivity].
 */
class DripLoadTask(
    val owner: Any,
    val payload: Any
) : ObservableOnSubscribe<Resource<DripBitmapResult>>,
    FragmentResultListener {

    @Throws(IOException::class)
    override fun subscribe(emitter: ObservableEmitter<Resource<DripBitmapResult>>) {
        // The subscribe path needs an AssetLoader owner and a SegmentationDripResult payload; any
        // other pairing makes these casts throw.
        val assetLoader = owner as AssetLoader
        val dripLoadResult = payload as DripLoadResult.SegmentationDripResult

        val initialBitmapResultResource =
            Resource(Status.LOADING, DripBitmapResult(null, null), null)
        emitter.onNext(initialBitmapResultResource)

        val (dripBitmapItem, dripError) = loadDripBitmapItem(assetLoader, dripLoadResult)
        val (shadowBitmapItem, shadowError) = loadShadowBitmapItem(assetLoader, dripLoadResult)

        val currentResult = DripBitmapResult(dripBitmapItem, shadowBitmapItem)

        // A failure on either image gives ERROR, but currentResult still carries whichever bitmap
        // did load.
        if (dripError == null && shadowError == null) {
            emitter.onNext(Resource(Status.SUCCESS, currentResult, null))
        } else {
            emitter.onNext(
                Resource(
                    Status.ERROR,
                    currentResult,
                    dripError ?: Throwable(shadowError?.message ?: "")
                )
            )
        }

        emitter.onComplete()
    }

    private fun loadDripBitmapItem(
        assetLoader: AssetLoader,
        dripLoadResult: DripLoadResult.SegmentationDripResult
    ) = loadBitmap(assetLoader.assets, dripLoadResult.dripItem.dripUrl.orEmpty()) {
        DripBitmapItem.Loaded(it)
    }

    private fun loadShadowBitmapItem(
        assetLoader: AssetLoader,
        dripLoadResult: DripLoadResult.SegmentationDripResult
    ) = loadBitmap(assetLoader.assets, dripLoadResult.dripItem.shadowUrl.orEmpty()) {
        ShadowBitmapItem.Loaded(it)
    }

    /**
     * The create lambda wraps the decoded bitmap in the caller's item type, so drip and shadow
     * share this one path.
     */
    private fun <T> loadBitmap(
        assets: AssetManager,
        path: String,
        create: (Bitmap) -> T
    ): DripLoadResultPair<T> {
        var stream: InputStream? = null
        return try {
            stream = assets.open(path)
            DripLoadResultPair(create(BitmapFactory.decodeStream(stream)), null)
        } catch (exception: Exception) {
            DripLoadResultPair<T>(null, exception)
        } finally {
            // Runs on both outcomes; stream is still null if open itself failed.
            stream?.close()
        }
    }

    private data class DripLoadResultPair<T>(val bitmapItem: T?, val throwable: Throwable?)

    /**
     * Only valid when owner is an AppCompatActivity and payload is a PhotoEditFlowStarter.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        PhotoEditFlowStarter.onPhotoEditResult(
            owner as AppCompatActivity,
            payload as PhotoEditFlowStarter,
            requestKey,
            result
        )
    }
}
