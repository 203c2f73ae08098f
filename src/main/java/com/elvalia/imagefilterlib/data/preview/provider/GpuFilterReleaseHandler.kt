/*
 * Destroys the held GPU filter when invoked and ignores the Uri, which may be null.
 */
package com.elvalia.imagefilterlib.data.preview.provider

import android.net.Uri
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

class GpuFilterReleaseHandler constructor(private val  gpuImageFilter: GPUImageFilter): (Uri?) -> Unit {
    override fun invoke(it: Uri?) {
        gpuImageFilter.destroy()
    }
}
