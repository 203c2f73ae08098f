package com.elvalia.filterdatalib.zalvevex.model

import i8.JsonKey
import app.filter4.FilterResult

/**
 * Filter model for vignette filter
 */
data class VignetteFilterModel(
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
    override var origin: Origin,
) : BaseFilterModel()
