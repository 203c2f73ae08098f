/*
 * Renders one filter preview: it loads the source bitmap into the provider's shared GPUImage once,
 * applies the model's filter, saves the filtered bitmap through the FilterCache and emits the
 * saved Uri. Invalid input or a missing filtered bitmap yields Uri.EMPTY rather than an error. The
 * filter is released on each path that creates it, and the save subscription is kept in a Ref for
 * the cancellable.
 */
package com.elvalia.imagefilterlib.data.preview.provider

import android.graphics.Bitmap
import android.net.Uri
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import filterresult.FilteredBitmapData
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.Ref

internal class GpuPreviewOnSubscribe(
    private val bitmap: Bitmap?,
    private val filterModel: BaseFilterModel,
    private val provider: GPUFilterPreviewDataProvider
) : SingleOnSubscribe<FilteredBitmapData> {

    override fun subscribe(emitter: SingleEmitter<FilteredBitmapData>) {

        //check if bitmap is valid.
        if (bitmap == null || bitmap.isRecycled) {
            emitter.onSuccess(FilteredBitmapData(filterModel.filterId, Uri.EMPTY))
            return
        }

        //load bitmap into gpu image only once
        val isBitmapLoaded = provider.bitmapLoaded
        val gpuImage = provider.gpuImage
        // Only the first subscription's bitmap reaches the GPUImage; the flag is shared through
        // the provider.
        if (isBitmapLoaded.not()) {
            gpuImage.setImage(bitmap)
            provider.bitmapLoaded = true
        }

        //block until the gpu filter of the filter model is available
        val gpuFilterCache = provider.gpuFilterCache
        val gpuImageFilter = gpuFilterCache.createFilter(filterModel)

        gpuImage.setFilter(gpuImageFilter)

        val savePreviewDisposable = Ref.ObjectRef<Disposable?>()

        //save current bitmap to local
        val currentBitmap = gpuImage.bitmapWithFilterApplied
        if (currentBitmap != null && currentBitmap.isRecycled.not()) {

            provider.previewFileCache.saveFiltered(
                currentBitmap,
                filterModel.filterId
            )
                .doOnSuccess(GpuFilterReleaseHandler(gpuImageFilter))
                .doOnError { gpuImageFilter.destroy() }
                .subscribe(
                    GpuPreviewSuccessHandler(emitter, filterModel),
                    GpuPreviewErrorHandler(emitter, filterModel)
                )
                .let {
                    savePreviewDisposable.element = it
                }
        } else {
            //error while filtering return empty data
            gpuImageFilter.destroy()
            emitter.onSuccess(
                FilteredBitmapData(
                    filterModel.filterId,
                    Uri.EMPTY
                )
            )
        }

        //handle cancellable
        emitter.setCancellable(GpuPreviewCanceller(savePreviewDisposable))
    }
}
