/*
 * Holds one filter entry as a Kotlin data class that overrides the properties of BaseFilterModel.
 * Gson's @SerializedName maps JSON keys such as "pro", "bgHex" and "iconUrl" onto them, while
 * filterLoadingState, filterTypeContainer and origin are read under their own names.
 */
package com.elvalia.filterdatalib.zalvevex.model

import app.filter4.FilterResult
import com.google.gson.annotations.SerializedName

/**
 * Data class equals, hashCode and copy cover every constructor property, including mutable ones
 * like filterLoadingState, so changing the state changes equality and the hash.
 */
data class BulgeFilterModel(
    @SerializedName("id")
    override val filterId: String,
    @SerializedName("dataType")
    override val filterDataType: String,
    @SerializedName("name")
    override var filterName: String,
    @SerializedName("metadata")
    override var filterMetaData: FilterMetaDataModel,
    override var filterLoadingState: FilterResult? = FilterResult.Loading,
    override var filterTypeContainer: FilterTypeContainer?,
    @SerializedName("iconUrl")
    override var filterPreviewUrl: String? = null,
    @SerializedName("pro")
    override var availableType: AvailableType,
    @SerializedName("bgHex")
    override var filterBackgroundHex: String? = null,
    @SerializedName("fgHex")
    override var filterForegroundHex: String? = null,
    override var origin: Origin
) : BaseFilterModel()
