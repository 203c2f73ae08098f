/*
 * Builds the preview providers around one FilterCache shared by all three and lists them as GPU,
 * asset, then URL. The GPU and asset checks split on whether the preview path is empty.
 */
package com.elvalia.imagefilterlib.data.preview.provider

import android.content.Context
import filter.cache.FilterCache
import com.elvalia.filebox.core.FileBoxImpl

internal class PreviewDataProviderHub(
    private val context: Context,
    previewFileBox: FileBoxImpl
) {

    private val previewFileCache = FilterCache(context)
    internal val providers = arrayListOf<PreviewProvider>()

    init {
        providers.add(
            GPUFilterPreviewDataProvider(
                context,
                previewFileCache
            )
        )
        providers.add(AssetFilterPreviewDataProvider(context, previewFileCache))
        providers.add(UrlFilterPreviewDataProvider(previewFileBox, previewFileCache))
    }
}
