package fensarel

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.bitmaploader.AppAssets
import app.bitmaploader.BackgroundBitmapLoadResult
import app.bitmaploader.BitmapLoadResult
import app.bitmaploader.ForegroundBitmapLoadResult
import app.data.resource.Resource
import com.elvalia.duotonelib.shapeloader.ItemLoadResult
import com.elvalia.japperlib.data.Status
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Loads the back and front layer images of a bundled (asset) duotone item from the app's assets:
 * LOADING, then SUCCESS with both layers (a layer whose path is empty has no bitmap) or ERROR when
 * an asset can't be read, then completes.
 */
class EraserResultState(
    private val kind: Int,
    private val appAssets: AppAssets,
    private val itemLoadResult: ItemLoadResult
) : ObservableOnSubscribe<Resource<BitmapLoadResult>> {

    override fun subscribe(emitter: ObservableEmitter<Resource<BitmapLoadResult>>) {
        emitter.onNext(Resource(Status.LOADING, null, null))
        val layerData = itemLoadResult.itemDataModel?.layerData
        try {
            val background = BackgroundBitmapLoadResult(layerData?.backLayerImageData?.let { readAsset(it) })
            val foreground = ForegroundBitmapLoadResult(layerData?.frontLayerImageData?.let { readAsset(it) })
            emitter.onNext(Resource(Status.SUCCESS, BitmapLoadResult(background, foreground), null))
        } catch (exception: Exception) {
            emitter.onNext(Resource(Status.ERROR, null, exception))
        }
        emitter.onComplete()
    }

    private fun readAsset(path: String): Bitmap? {
        if (path.isEmpty()) return null
        return appAssets.assets.open(path).use { BitmapFactory.decodeStream(it) }
    }
}
