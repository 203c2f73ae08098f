package com.elvalia.facecroplib.facedetection

import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.imagefilterlib.data.preview.provider.AssetFilterPreviewDataProvider
import filterresult.FilteredBitmapData
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * Makes a filter's preview from the picture the filter data names in the app's assets, through
 * the asset provider.
 */
internal class AssetPreviewOnSubscribe(
    private val provider: AssetFilterPreviewDataProvider,
    private val baseFilterModel: BaseFilterModel
) : SingleOnSubscribe<FilteredBitmapData> {

    override fun subscribe(emitter: SingleEmitter<FilteredBitmapData>) {
        AssetFilterPreviewDataProvider.emitAssetPreview(provider, baseFilterModel, emitter)
    }
}
