/*
 * Supplies a filter preview by fetching the model's remote preview URL through the file box and
 * emitting a FilteredBitmapData that pairs the filter id with the local file Uri. isSupported
 * admits only http or https URLs. createPreview wraps one file box request in a Single whose
 * cancellation disposes the subscription. Every path without a usable file, including a missing
 * URL or an error response, still succeeds with Uri.EMPTY.
 */
package com.elvalia.imagefilterlib.data.preview.provider

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.URLUtil

import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxImpl
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.filebox.core.FileBoxResponse
import java.io.File
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel

import filter.cache.FilterCache
import filterresult.FilteredBitmapData

import io.reactivex.disposables.Disposable
import io.reactivex.internal.operators.single.SingleCreate
import io.reactivex.schedulers.Schedulers

class UrlFilterPreviewDataProvider(
    fileBox: FileBoxImpl,
    internal val previewFileCache: FilterCache
) : PreviewProvider {

    private val fileBox: FileBox = fileBox

    /**
     * Accepts a model only when its preview URL is non-empty and has an http or https scheme, so
     * createPreview is normally reached with a fetchable URL.
     */
    override fun isSupported(baseFilterModel: BaseFilterModel) = (!baseFilterModel.filterPreviewUrl.isNullOrEmpty()
            && (URLUtil.isHttpUrl(baseFilterModel.filterPreviewUrl) || URLUtil.isHttpsUrl(baseFilterModel.filterPreviewUrl)))

    override fun createPreview(
        filterModelBitmap: Bitmap?,
        baseFilterModel: BaseFilterModel
    ): SingleCreate<FilteredBitmapData> {
        return SingleCreate<FilteredBitmapData> { emitter ->

            val previewUrl = baseFilterModel.filterPreviewUrl
            // A model without a URL still succeeds, pairing its filter id with Uri.EMPTY instead
            // of failing the Single.
            if (previewUrl.isNullOrEmpty()) {
                emitter.onSuccess(FilteredBitmapData(baseFilterModel.filterId, Uri.EMPTY))
            } else {
                val uriRequest = FileBoxRequest(baseFilterModel.filterPreviewUrl!!)

                var previewDisposable: Disposable? = null

                // Only Success and Error responses pass the filter and any other response kind is
                // dropped; the request is subscribed on the io scheduler.
                val disposable = fileBox.observeOnce(uriRequest)
                    .filter { fileResponse -> fileResponse is FileBoxResponse.Success || fileResponse is FileBoxResponse.Error }
                    .subscribeOn(Schedulers.io())
                    .subscribe({ fileResponse ->
                        val previewUri = (fileResponse as? FileBoxResponse.Success)?.record?.filePath?.let { Uri.fromFile(File(it)) }
                        // An Error response, or a Success whose record has no file path, gives a
                        // null Uri here and falls back to Uri.EMPTY.
                        if (previewUri == null) {
                            emitter.onSuccess(FilteredBitmapData(baseFilterModel.filterId, Uri.EMPTY))
                        } else {
                            emitter.onSuccess(
                                FilteredBitmapData(
                                    baseFilterModel.filterId,
                                    previewUri
                                )
                            )
                        }
                    }, { error -> emitter.onError(error) })

                // Disposes the pending work when the single is cancelled
                emitter.setCancellable {
                    previewDisposable?.dispose()
                    disposable.dispose()
                }
            }
        }
    }
}
