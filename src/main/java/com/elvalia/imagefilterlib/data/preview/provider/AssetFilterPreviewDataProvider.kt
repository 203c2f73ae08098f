/*
 * Produces filter previews whose preview path names a bundled asset instead of a web address.
 * createPreview wraps the work in a Single via AssetPreviewOnSubscribe. emitAssetPreview opens and
 * decodes the asset, then saves the bitmap through the shared FilterCache on the IO scheduler,
 * passing the result to AssetPreviewSuccessHandler and any save error to the emitter. The save
 * subscription sits in a Ref that the cancellable registered last reads.
 */
package com.elvalia.imagefilterlib.data.preview.provider

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.webkit.URLUtil
import filter.cache.FilterCache
import com.elvalia.facecroplib.facedetection.AssetPreviewOnSubscribe
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import filterresult.FilteredBitmapData
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.disposables.Disposable
import java.io.IOException
import kotlin.jvm.internal.Ref
import io.reactivex.schedulers.Schedulers

internal class AssetFilterPreviewDataProvider(
    context: Context,
    private val previewFileCache: FilterCache
) :
    PreviewProvider {

    private val assetManager = context.assets

    override fun isSupported(baseFilterModel: BaseFilterModel): Boolean {
        return !baseFilterModel.filterPreviewUrl.isNullOrEmpty()
                && !URLUtil.isHttpUrl(baseFilterModel.filterPreviewUrl)
                && !URLUtil.isHttpsUrl(baseFilterModel.filterPreviewUrl)
    }

    override fun createPreview(
        bitmap: Bitmap?,
        baseFilterModel: BaseFilterModel
    ): Single<FilteredBitmapData> {
        // Create single.
        return Single.create(AssetPreviewOnSubscribe(this, baseFilterModel))
    }

    companion object {

        fun emitAssetPreview(
            provider: AssetFilterPreviewDataProvider,
            baseFilterModel: BaseFilterModel,
            emitter: SingleEmitter<FilteredBitmapData>
        ) {
            // Created first so the canceller below gets a Ref even when opening fails; it then
            // holds null.
            val savePreviewDisposable = Ref.ObjectRef<Disposable?>()

            try {

                //load preview bitmap from assets
                val assetStream = provider.assetManager.open(baseFilterModel.filterPreviewUrl!!)
                val bitmap = assetStream.use { BitmapFactory.decodeStream(it) }

                savePreviewDisposable.element =
                    provider.previewFileCache.saveFiltered(bitmap, baseFilterModel.filterId)
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                            AssetPreviewSuccessHandler(emitter, baseFilterModel),
                            { error -> emitter.onError(error) }
                        )

            } catch (exception: IOException) {
                // An IOException ends in success with Uri.EMPTY, not an error.
                emitter.onSuccess(FilteredBitmapData(baseFilterModel.filterId, Uri.EMPTY))
            }

            //handle cancellable
            emitter.setCancellable(AssetPreviewCanceller(savePreviewDisposable))
        }
    }
}
