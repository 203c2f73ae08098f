package com.elvalia.filterdatalib.zalvevex.model

import app.filter4.FilterResult
import serialization.JsonKey

/**
 * Equality and hashCode cover every constructor property, including mutable ones like
 * filterLoadingState, so changing one alters both; new instances start with filterLoadingState as
 * FilterResult.Loading.
 */
data class MultiplyFilterModel(
    @JsonKey("id") override val filterId: String,
    @JsonKey("dataType") override val filterDataType: String,
    @JsonKey("name") override var filterName: String,
    @JsonKey("metadata") override var filterMetaData: FilterMetaDataModel,
    override var filterLoadingState: FilterResult? = FilterResult.Loading,
    override var filterTypeContainer: FilterTypeContainer?,
    @JsonKey("iconUrl") override var filterPreviewUrl: String? = null,
    @JsonKey("pro") override var availableType: AvailableType,
    @JsonKey("bgHex") override var filterBackgroundHex: String? = null,
    @JsonKey("fgHex") override var filterForegroundHex: String? = null,
    override var origin: Origin,
    @JsonKey("multiplyUrl") var filterMultiplyPath: String,
    var filterMultiplyFilePath: String?
) : BaseFilterModel()
