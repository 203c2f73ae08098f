package com.elvalia.filterdatalib.zalvevex.model

import app.filter4.FilterResult
import json.JsonKey

/**
 * Fields tagged with JsonKey map to those JSON keys. Loading state, type container and origin
 * carry no key. Equality covers every var, including filterLoadingState.
 */
data class NegativeFilterModel(
    @field:JsonKey("id") override val filterId: String,
    @field:JsonKey("dataType") override val filterDataType: String,
    @field:JsonKey("name") override var filterName: String,
    @field:JsonKey("metadata") override var filterMetaData: FilterMetaDataModel,
    override var filterLoadingState: FilterResult? = FilterResult.Loading,
    override var filterTypeContainer: FilterTypeContainer?,

    @field:JsonKey("iconUrl") override var filterPreviewUrl: String? = null,
    @field:JsonKey("pro") override var availableType: AvailableType,
    @field:JsonKey("bgHex") override var filterBackgroundHex: String? = null,
    @field:JsonKey("fgHex") override var filterForegroundHex: String? = null,
    override var origin: Origin
) : BaseFilterModel()
