package com.elvalia.imagefilterlib.data.preview.provider

import app.data.resource.Resource
import lo.FilterItemUiModel

object GpuFilterExtractor : (Resource<FilterItemUiModel>) -> FilterItemUiModel {
    /**
     * Throws NullPointerException when the resource's data is null.
     */
    override fun invoke(it: Resource<FilterItemUiModel>): FilterItemUiModel = it.data!!
}
