/*
 * Handles a finished download of a filter's preview file. It decodes the file at the response's
 * record path, saves the bitmap through the provider's FilterCache on the IO scheduler, and emits
 * either the saved Uri or the save error. The save subscription goes into the shared Ref so an
 * outside canceller can dispose it.
 */
package com.elvalia.imagefilterlib.data.preview.provider

import android.graphics.BitmapFactory
import android.net.Uri
import com.elvalia.filebox.core.FileBoxResponse
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import filterresult.FilteredBitmapData
import io.reactivex.SingleEmitter
import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.Ref
import io.reactivex.schedulers.Schedulers

internal class UrlFilterResultHandler(
    private val savePreviewDisposable: Ref.ObjectRef<Disposable?>,
    private val provider: UrlFilterPreviewDataProvider,
    private val baseFilterModel: BaseFilterModel,
    private val emitter: SingleEmitter<FilteredBitmapData>
) : Function1<FileBoxResponse, Unit> {

    override operator fun invoke(value: FileBoxResponse) {
        val downloadedPreviewPath = value.record.filePath
        // An empty path means there is no file to decode, and it is reported as Uri.EMPTY rather
        // than as an error.
        if (downloadedPreviewPath.isNotEmpty()) {
            val bitmap = BitmapFactory.decodeFile(downloadedPreviewPath)

            savePreviewDisposable.element =
                provider.previewFileCache.saveFiltered(bitmap, baseFilterModel.filterId)
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        { savedUri ->
                            emitter.onSuccess(FilteredBitmapData(baseFilterModel.filterId, savedUri))

                        }, { error -> emitter.onError(error) }
                    )
        } else {
            emitter.onSuccess(FilteredBitmapData(baseFilterModel.filterId, Uri.EMPTY))
        }
    }
}
