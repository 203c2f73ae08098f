/*
 * Turns a failure, null or not, into a successful preview with an empty Uri for the model's
 * filterId, so the preview Single does not end in error here.
 */
package com.elvalia.imagefilterlib.data.preview.provider

import android.net.Uri
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import filterresult.FilteredBitmapData
import io.reactivex.SingleEmitter

internal class GpuPreviewErrorHandler constructor(
    private val emitter: SingleEmitter<FilteredBitmapData>,
    private val baseFilterModel: BaseFilterModel
) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        emitter.onSuccess(FilteredBitmapData(baseFilterModel.filterId, Uri.EMPTY))
    }
}
