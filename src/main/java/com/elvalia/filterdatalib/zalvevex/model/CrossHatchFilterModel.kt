package com.elvalia.filterdatalib.zalvevex.model

import json.JsonKey
import app.filter4.FilterResult

/**
 * Data class equality covers every constructor property, including the mutable loading state and
 * origin, so two models with one filterId compare unequal once either changes.
 */
data class CrossHatchFilterModel(

    @JsonKey("id")
    override val filterId: String,

    @JsonKey("dataType")
    override val filterDataType: String,

    @JsonKey("name")
    override var filterName: String,

    @JsonKey("metadata")
    override var filterMetaData: FilterMetaDataModel,

    override var filterLoadingState: FilterResult? = FilterResult.Loading,

    override var filterTypeContainer: FilterTypeContainer?,

    @JsonKey("iconUrl")
    override var filterPreviewUrl: String? = null,

    @JsonKey("pro")
    override var availableType: AvailableType,

    @JsonKey("bgHex")
    override var filterBackgroundHex: String? = null,

    @JsonKey("fgHex")
    override var filterForegroundHex: String? = null,

    override var origin: Origin


) : BaseFilterModel()
