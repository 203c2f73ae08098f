package com.elvalia.filterdatalib.zalvevex.model

import app.filter4.FilterResult
import json.JsonKey

/**
 * Equality and hash code use every constructor property, vars included, so changing loading state
 * or name after storing an instance in a hash set breaks lookup.
 */
data class PosterizeFilterModel(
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
