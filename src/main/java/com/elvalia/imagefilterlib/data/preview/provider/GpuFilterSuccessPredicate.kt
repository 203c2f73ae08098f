package com.elvalia.imagefilterlib.data.preview.provider

import app.data.resource.Resource
import com.elvalia.imagefilterlib.Status
import lo.FilterItemUiModel

internal object GpuFilterSuccessPredicate : (Resource<FilterItemUiModel>) -> Boolean {
    /**
     * Passes only SUCCESS resources; any other status is rejected.
     */
    override fun invoke(it: Resource<FilterItemUiModel>): Boolean = it.status == Status.SUCCESS
}
