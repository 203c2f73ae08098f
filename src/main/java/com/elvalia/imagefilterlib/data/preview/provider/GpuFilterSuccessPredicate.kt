/*
 * Tests a filter Resource for success: true only when its status is SUCCESS, whatever its data
 * holds.
 */
package com.elvalia.imagefilterlib.data.preview.provider

import app.data.resource.Resource
import com.elvalia.japperlib.data.Status
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

internal object GpuFilterSuccessPredicate : (Resource<GPUImageFilter>) -> Boolean {
    override fun invoke(it: Resource<GPUImageFilter>): Boolean = it.status == Status.SUCCESS
}
