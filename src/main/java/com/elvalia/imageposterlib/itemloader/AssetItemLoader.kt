/*
 * Pairs segmentation updates with the GPU filter updates for an item's data and wraps each pair in
 * an AssetLoadResult, with no download step.
 */
package com.elvalia.imageposterlib.itemloader

import com.elvalia.imageposterlib.gpuimage.GPUImageLoader
import com.elvalia.imageposterlib.itemloader.ItemLoadResult.AssetLoadResult
import com.elvalia.imageposterlib.zalvevex.BaseItem
import com.elvalia.imageposterlib.segmentation.SegmentationLoader
import io.reactivex.Observable

class AssetItemLoader(
    private val segmentationLoader: SegmentationLoader,
    private val gpuImageLoader: GPUImageLoader
) {
    fun loadItem(item: BaseItem): Observable<AssetLoadResult> {
        // combineLatest emits nothing until both sources have emitted once, then emits again
        // whenever either one does, reusing the other's latest value.
        return Observable.combineLatest(
            segmentationLoader.resultSubject,
            gpuImageLoader.applyFilter(item.data)
        ) { segmentationResult, gpuImageLoadResult ->
            AssetLoadResult(item, segmentationResult, gpuImageLoadResult)
        }
    }
}
