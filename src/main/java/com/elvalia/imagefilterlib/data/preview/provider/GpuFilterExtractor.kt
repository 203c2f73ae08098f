/*
 * Takes the filter out of a Resource and throws NullPointerException when the resource carries no
 * data.
 */
package com.elvalia.imagefilterlib.data.preview.provider

import app.data.resource.Resource
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

object GpuFilterExtractor : (Resource<GPUImageFilter>) -> GPUImageFilter {
    override fun invoke(it: Resource<GPUImageFilter>): GPUImageFilter = it.data!!
}
