package com.elvalia.filterdatalib.zalvevex.model

import app.filter4.FilterResult
import json.JsonKey

/**
 * Equality and hashCode cover every constructor property, including the mutable loading state, so
 * reassigning any var changes the hash. Properties without a JsonKey (loading state, type
 * container, origin) come from defaults or the caller.
 */
data class SepiaToneFilterModel(

    @JsonKey("id")
    override val filterId: String,

    @JsonKey("dataType")
    override val filterDataType: String,

    /**
     * [filterName] is the name of the filter.
     */
    @JsonKey("name")
    override var filterName: String,

    @JsonKey("metadata")
    override var filterMetaData: FilterMetaDataModel,

    override var filterLoadingState: FilterResult? = FilterResult.Loading,

    override var filterTypeContainer: FilterTypeContainer?,

    /**
     * [filterPreviewUrl] holds the icon url of the filter.
     */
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
