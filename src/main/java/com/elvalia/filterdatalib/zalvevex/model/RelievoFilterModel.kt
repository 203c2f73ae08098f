package com.elvalia.filterdatalib.zalvevex.model

import app.filter4.FilterResult
import i8.b

/**
 * New instances start as FilterResult.Loading unless given a state. filterTypeContainer and origin
 * carry no annotation or default, so callers must supply them.
 */
data class RelievoFilterModel(
    @b("id") override val filterId: String,
    @b("dataType") override val filterDataType: String,
    @b("name") override var filterName: String,
    @b("metadata") override var filterMetaData: FilterMetaDataModel,
    override var filterLoadingState: FilterResult? = FilterResult.Loading,
    override var filterTypeContainer: FilterTypeContainer?,
    @b("iconUrl") override var filterPreviewUrl: String? = null,
    @b("pro") override var availableType: AvailableType,
    @b("bgHex") override var filterBackgroundHex: String? = null,
    @b("fgHex") override var filterForegroundHex: String? = null,
    override var origin: Origin
) : BaseFilterModel()
