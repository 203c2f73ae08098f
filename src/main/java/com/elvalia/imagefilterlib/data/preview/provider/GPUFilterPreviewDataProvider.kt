/*
 * Provides previews for filters with no preview path by rendering them on the GPU. It holds the
 * GPUImage and FilterMapper that GpuPreviewOnSubscribe reuses across subscriptions.
 */
package com.elvalia.imagefilterlib.data.preview.provider

import android.content.Context
import android.graphics.Bitmap
import filter.cache.FilterCache
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import app.filter.FilterMapper
import filterresult.FilteredBitmapData
import io.reactivex.Single
import jp.co.cyberagent.android.gpuimage.GPUImage

internal class GPUFilterPreviewDataProvider(
    context: Context,
    val previewFileCache: FilterCache // save purpose
) : PreviewProvider {

    val gpuImage: GPUImage = GPUImage(context)

    //gpu filter cache
    val gpuFilterCache: FilterMapper = FilterMapper(context.applicationContext)

    /**
     * Set by GpuPreviewOnSubscribe after the first image is loaded; later previews keep that image
     * even if given another bitmap.
     */
    var bitmapLoaded: Boolean = false

    override fun isSupported(baseFilterModel: BaseFilterModel): Boolean {
        return baseFilterModel.filterPreviewUrl.isNullOrEmpty()
    }

    override fun createPreview(
        bitmap: Bitmap?,
        baseFilterModel: BaseFilterModel
    ): Single<FilteredBitmapData> {
        // Create single.
        return Single.create(GpuPreviewOnSubscribe(bitmap, baseFilterModel, this))
    }
}
