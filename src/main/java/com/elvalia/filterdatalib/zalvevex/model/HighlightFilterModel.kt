package com.elvalia.filterdatalib.zalvevex.model

import app.filter4.FilterResult
import serialization.JsonKey

/**
 * As a data class, equality and hashCode include every constructor property, even mutable ones
 * like filterLoadingState, so changing one alters the hash of a model used as a set element or map
 * key.
 */
data class HighlightFilterModel(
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
