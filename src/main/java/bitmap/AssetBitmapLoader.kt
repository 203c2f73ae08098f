package bitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.data.resource.Resource
import com.elvalia.imageposterlib.itemloader.ItemLoadResult
import io.reactivex.Observable

/**
 * Decodes a bundled poster item's background and foreground layers from the app's assets, each
 * with its blend mode. A layer whose file cannot be read has a null bitmap; an exception gives an
 * error resource.
 */
class AssetBitmapLoader(private val assetContext: AssetContext) {

    fun loadAssetBitmap(result: ItemLoadResult.AssetLoadResult): Observable<Resource<BitmapLoadResult>> {
        return Observable.fromCallable {
            val data = result.item.data
            Resource.success(
                BitmapLoadResult(
                    BackgroundBitmapLoadResult(decode(data.backgroundData.url), data.backgroundData.blendMode),
                    data.foregroundLayers.map { ForegroundBitmapLoadResult(decode(it.url), it.blendMode) }
                )
            )
        }.onErrorReturn { Resource.error(it) }
    }

    private fun decode(path: String): Bitmap? {
        if (path.isEmpty()) {
            return null
        }
        return assetContext.assets.open(path).use { BitmapFactory.decodeStream(it) }
    }
}
