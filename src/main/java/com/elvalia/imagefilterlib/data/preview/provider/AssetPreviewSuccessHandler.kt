/*
 * Completes a preview Single with the received Uri and the model's filterId; later calls are
 * ignored, as a SingleEmitter delivers only its first result.
 */
package com.elvalia.imagefilterlib.data.preview.provider

import android.net.Uri
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import filterresult.FilteredBitmapData
import io.reactivex.SingleEmitter

internal class AssetPreviewSuccessHandler constructor(
    private val emitter: SingleEmitter<FilteredBitmapData>,
    private val baseFilterModel: BaseFilterModel
) : (Uri) -> Unit {
    override fun invoke(it: Uri) {
        emitter.onSuccess(FilteredBitmapData(baseFilterModel.filterId, it))
    }
}
