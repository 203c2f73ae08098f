package com.elvalia.filterdatalib.zalvevex.model

import app.filter4.FilterResult
import json.JsonKey

/**
 * Fields and JSON keys match SaturationFilterModel; the "pro" key fills availableType.
 * filterTypeContainer and origin have no JsonKey and no default, so every constructor call must
 * pass them.
 */
data class ScanLineFilterModel(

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


    override var origin: Origin

) : BaseFilterModel()
