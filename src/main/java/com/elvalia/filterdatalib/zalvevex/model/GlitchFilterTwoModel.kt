package com.elvalia.filterdatalib.zalvevex.model

import app.filter4.FilterResult
import json.JsonKey

/**
 * Equality and hash cover every constructor property, including mutable ones like the loading
 * state, so changing a var changes equals/hashCode; don't mutate an instance stored in a set or
 * map key.
 */
data class GlitchFilterTwoModel(
    @field:JsonKey("id")
    override val filterId: String,
    @field:JsonKey("dataType")
    override val filterDataType: String,
    @field:JsonKey("name")
    override var filterName: String,
    @field:JsonKey("metadata")
    override var filterMetaData: FilterMetaDataModel,

    override var filterLoadingState: FilterResult? = FilterResult.Loading,

    override var filterTypeContainer: FilterTypeContainer?,

    @field:JsonKey("iconUrl")
    override var filterPreviewUrl: String? = null,

    @field:JsonKey("pro")
    override var availableType: AvailableType,

    @field:JsonKey("bgHex")
    override var filterBackgroundHex: String? = null,

    @field:JsonKey("fgHex")
    override var filterForegroundHex: String? = null,

    override var origin: Origin,
) : BaseFilterModel()
