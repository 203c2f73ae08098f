package com.elvalia.filterdatalib.zalvevex.model

import serialization.JsonKey
import app.filter4.FilterResult

/**
 * filterLutPath holds the JSON "lutUrl" value, while filterLutFilePath is nullable and carries no
 * JSON key. Unless another state is passed in, filterLoadingState starts as FilterResult.Loading.
 */
data class LookUpFilterModel(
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

    @field:JsonKey("lutUrl")
    var filterLutPath: String,

    var filterLutFilePath: String?
) : BaseFilterModel()
