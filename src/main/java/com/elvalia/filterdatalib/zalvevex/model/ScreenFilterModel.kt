package com.elvalia.filterdatalib.zalvevex.model

import app.filter4.FilterResult
import serialization.JsonKey

/**
 * Origin, type container and screen file path have no JsonKey or default, so callers must pass
 * them. Equality and hash include the mutable fields, so changing one changes both.
 */
data class ScreenFilterModel(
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
    @JsonKey("screenUrl") var filterScreenPath: String,
    var filterScreenFilePath: String?
) : BaseFilterModel()
