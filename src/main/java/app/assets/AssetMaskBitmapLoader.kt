/*
 * Reads a bundled mask picture when the Observable is subscribed and emits it as a single success
 * or error Resource. Every failure is caught by onErrorReturn, so the stream never ends with an
 * error.
 */
package app.assets

import android.graphics.BitmapFactory
import app.data.resource.Resource
import com.elvalia.doubleexposurelib.maskloader.MaskResult
import io.reactivex.Observable

/**
 * Decodes a bundled mask picture from the app's assets, at the path the mask item names.
 */
class AssetMaskBitmapLoader(private val assetsProvider: AssetsProvider) {

    fun loadMask(maskResult: MaskResult.HdrMaskResult): Observable<Resource<MaskBitmapResult>> {
        return Observable.fromCallable {
            // A mask item without a download URL fails before any asset is opened.
            val path = maskResult.maskItem.downloadUrl
                ?: throw IllegalArgumentException("Mask ${maskResult.maskItem.maskId} has no picture")
            // use closes the asset stream after decoding; a null decode result becomes an error.
            val bitmap = assetsProvider.assets.open(path).use { BitmapFactory.decodeStream(it) }
                ?: throw IllegalStateException("Mask picture $path can not be decoded")
            Resource.success(MaskBitmapResult(MaskBitmapHolder(bitmap)))
        }.onErrorReturn { Resource.error(it) }
    }
}
