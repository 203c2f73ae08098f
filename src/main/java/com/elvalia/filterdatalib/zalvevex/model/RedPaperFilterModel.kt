package com.elvalia.filterdatalib.zalvevex.model

import app.filter4.FilterResult
import i8.b

/**
 * Only filterId and filterDataType are fixed. Equality and hashing cover every mutable field, so
 * changing one after insertion breaks hash-based lookups.
 */
data class RedPaperFilterModel(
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
