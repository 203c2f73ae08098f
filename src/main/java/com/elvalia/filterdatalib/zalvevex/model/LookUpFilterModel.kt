/*
 * Describes one lookup-table filter as a Gson-mapped data class. The JSON keys id, dataType, name,
 * metadata, iconUrl, pro, bgHex, fgHex and lutUrl fill the matching properties, most of which
 * override BaseFilterModel members.
 */
package com.elvalia.filterdatalib.zalvevex.model

import com.google.gson.annotations.SerializedName
import app.filter4.FilterResult

/**
 * It keeps two LUT paths. filterLutPath is read from the lutUrl key. filterLutFilePath is nullable
 * and has no SerializedName annotation.
 */
data class LookUpFilterModel(
    @field:SerializedName("id")
    override val filterId: String,

    @field:SerializedName("dataType")
    override val filterDataType: String,

    @field:SerializedName("name")
    override var filterName: String,

    @field:SerializedName("metadata")
    override var filterMetaData: FilterMetaDataModel,

    override var filterLoadingState: FilterResult? = FilterResult.Loading,

    override var filterTypeContainer: FilterTypeContainer?,

    @field:SerializedName("iconUrl")
    override var filterPreviewUrl: String? = null,

    @field:SerializedName("pro")
    override var availableType: AvailableType,

    @field:SerializedName("bgHex")
    override var filterBackgroundHex: String? = null,

    @field:SerializedName("fgHex")
    override var filterForegroundHex: String? = null,

    override var origin: Origin,

    @field:SerializedName("lutUrl")
    var filterLutPath: String,

    var filterLutFilePath: String?
) : BaseFilterModel()
