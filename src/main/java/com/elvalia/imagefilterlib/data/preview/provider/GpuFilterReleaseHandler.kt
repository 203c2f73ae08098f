package com.elvalia.imagefilterlib.data.preview.provider

import android.net.Uri
import lo.FilterItemUiModel

class GpuFilterReleaseHandler constructor(private val  gpuImageFilter: FilterItemUiModel): (Uri?) -> Unit {
    /**
     * Releases the filter whether or not a uri was produced.
     */
    override fun invoke(it: Uri?) {
        gpuImageFilter.release()
    }
}
