/*
 * Hands out observables of filter previews for a bitmap. No work starts until one of them is
 * subscribed, and each subscription runs a new pass through FilterPreviewEmitter.
 */
package com.elvalia.imagefilterlib.data.preview

import android.content.Context
import android.graphics.Bitmap
import com.elvalia.filebox.core.FileBoxImpl
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.imagefilterlib.data.preview.provider.PreviewDataProviderHub
import filterresult.FilteredBitmapListEvent
import io.reactivex.internal.operators.observable.ObservableCreate

class FilterPreviewDataController(
    context: Context,
    previewFileBox: FileBoxImpl
) {
    /**
     * Internal so that FilterPreviewEmitter can read its providers; one hub serves every
     * observable this controller returns.
     */
    internal val dataProvider = PreviewDataProviderHub(
        context = context,
        previewFileBox = previewFileBox
    )

    fun getFilteredData(
        bitmap: Bitmap?,
        filterModelList: List<BaseFilterModel>
    ): ObservableCreate<FilteredBitmapListEvent> {
        val emitter = FilterPreviewEmitter(filterModelList, this, bitmap)
        return ObservableCreate(emitter)
    }
}
