package com.elvalia.filterdatalib.zalvevex.model

import app.filter4.FilterResult
import serialization.JsonKey

/**
 * Fields tagged with JsonKey take their values from those JSON keys; loading state, type container
 * and origin have no key, so they default to Loading or come from the caller.
 */
data class ChromaBWFilterModel(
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
