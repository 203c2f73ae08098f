package com.elvalia.filterdatalib.zalvevex.model

import json.JsonKey
import app.filter4.FilterResult

/**
 * Only fields with a JsonKey are read from JSON. filterLoadingState, filterTypeContainer and
 * origin have no key, so code sets them. The loading state starts as Idle.
 */
data class BadTvTwoFilterModel(
    @field:JsonKey("id") override val filterId: String,
    @field:JsonKey("dataType") override val filterDataType: String,
    @field:JsonKey("name") override var filterName: String,
    @field:JsonKey("metadata") override var filterMetaData: FilterMetaDataModel,
    override var filterLoadingState: FilterResult? = FilterResult.Idle,
    override var filterTypeContainer: FilterTypeContainer?,
    @field:JsonKey("iconUrl") override var filterPreviewUrl: String? = null,
    @field:JsonKey("pro") override var availableType: AvailableType,
    @field:JsonKey("bgHex") override var filterBackgroundHex: String? = null,
    @field:JsonKey("fgHex") override var filterForegroundHex: String? = null,
    override var origin: Origin
) : BaseFilterModel()
